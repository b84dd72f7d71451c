/*
 * Extends the platform MediaController by adding an exit button to its button row once it is
 * attached. The button marks the movie as paused at position 0 in moviePlay's static fields, then
 * finishes DM.m_movieActivity. The context from the constructor is kept so the button layout can
 * be inflated later.
 */
package com.galdenex.book2_k00.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.torvatia.why.koreanhistory.R;

class CustomMediaController extends MediaController 
{
    /**
     * Kept for the LayoutInflater used in setAnchorView.
     */
    Context _context;
     
    public CustomMediaController(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        _context = context;
    }
     
    public CustomMediaController(Context context, boolean useFastForward) 
    {
        super(context, useFastForward);
        _context = context;
    }
     
    public CustomMediaController(Context context) 
    {
        super(context);
        _context = context;
    }
         
    /**
     * Depends on MediaController's internal view tree: child 0 must be a LinearLayout whose child
     * 0 is the LinearLayout row of buttons, with at least three children. Any other layout throws
     * ClassCastException or IndexOutOfBoundsException.
     */
    @Override
    public void setAnchorView(View view) {
         
        // Must run first, because the parent builds its child views here and the code below reads
        // them.
        super.setAnchorView(view);
 
        LinearLayout layouts = (LinearLayout)getChildAt(0);
         
        LinearLayout linearPrevioust = (LinearLayout)layouts.getChildAt(1);
        LinearLayout linear = (LinearLayout)layouts.getChildAt(0);
         
        LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
        //Add exit button
        LinearLayout vExit = (LinearLayout)inflater.inflate(R.layout.movieexit, null);
        vExit.setPadding(0, 0, 10, 0);
        ImageButton btnExit = (ImageButton)vExit.findViewById(R.id.movieexit);
        // Inserted at index 3, after the row's first three children; a row with fewer than three
        // throws.
        linear.addView(vExit, 3);
         
        OnClickListener l = new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Static pause state is written before the activity closes, with the saved
            	// position reset to 0.
            	moviePlay.m_bOnPause = true;
            	moviePlay.m_nPausePosition = 0;
                // Requires DM.m_movieActivity to be set, or this throws NullPointerException.
                DM.m_movieActivity.finish();
                return;
            }
        };
         
        //-----------------------
        //Handle button actions
        //-----------------------
         
        btnExit.setOnClickListener(l);    
    }
}
