/*
 * LinearLayout that can inflate tab4_main_layout into itself and keep references to its background
 * frame and image view. Neither constructor calls initView, so both references stay null until
 * initView runs.
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class tab4_main_Linear extends LinearLayout {

    LinearLayout mBackground = null;
    ImageView mImageView = null;
    Context mContext = null;
    
    public tab4_main_Linear(Context context) {
        super(context);
    }

    public tab4_main_Linear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)getContext()
            .getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching, then added as a child; the findViewById calls
        // below need it to be a child already.
        addView(inflater.inflate(R.layout.tab4_main_layout, this, false));
        mBackground = (LinearLayout)findViewById(R.id.tab4_main_bg);
        mImageView = (ImageView)findViewById(R.id.tab4_main_src);
    	// Makes this wrapper transparent, so only the inflated frame is drawn.
    	setBackgroundColor(0x00000000);
    }
}
