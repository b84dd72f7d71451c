/*
 * Shows each entry of a Slide's slidelist as a framed image page in a ViewPager. instantiateItem
 * loads the entry's image through Files, then picks a portrait or landscape frame by comparing the
 * image width, passed through SUtil, with 400 passed through SUtil the same way. The bitmap is
 * then rescaled to fit inside the chosen frame, and the ImageView is sized to match it. The count
 * is zero when slidelist is null, and each page's inflated layout is its own key in the pager.
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.SlideImageTask;
import com.galdenex.book2_k00.parser.Slide;

public class tab4PagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Bitmap srcBmp;
    private Files files;
    private Slide slide;
    private SlideImageTask slidetask;
    private String book_id;
    private ImageView tab4_main_src;
    private TextView title;

    public tab4PagerAdapter(Context context, Slide slide, String BOOK_ID, TextView title) {
        mContext = context;
        this.slide = slide;

        files = new Files();
        book_id = BOOK_ID;

        mInflater = LayoutInflater.from(mContext);
        this.title = title;
    }

    @Override
    public void finishUpdate(View container) {}

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {return null;}


    @Override
    public void startUpdate(View container) {}

    @Override
    public Object instantiateItem(View container, int position) {

        View imageLayout = mInflater.inflate(R.layout.tab4_main_layout, null);
        LinearLayout tab4_main_bg = (LinearLayout) imageLayout.findViewById(R.id.tab4_main_bg);

        tab4_main_src = (ImageView)imageLayout.findViewById(R.id.tab4_main_src);

        // The image name comes from the slide entry at the pager position, so positions line up
        // with slidelist order.
        Bitmap tmp = files.PageLoadBitmap(this.book_id,  slide.slidelist.get(position).image);
        // narrow images get the portrait frame, wider ones the landscape frame
        if(SUtil.reSet_size_resolution(tmp.getWidth(), false) < SUtil.reSet_size_resolution(400, false)) {
            // Frame 379 by 429 around an image of 332 by 384, leaving 47 and 45 units of border
            // before resizing.
            tab4_main_bg.setBackgroundResource(R.drawable.k_mp_h_bg);
            tab4_main_bg.getLayoutParams().width = SUtil.reSet_size_resolution(379, false);
            tab4_main_bg.getLayoutParams().height = SUtil.reSet_size_resolution(429, false);

            // createScaledBitmap is given a fixed width and height, so the picture is stretched to
            // 332 by 384 whatever its own aspect ratio.
            srcBmp = Bitmap.createScaledBitmap(tmp,
                    (int)SUtil.reSet_size_resolution(332, false),
                    (int)SUtil.reSet_size_resolution(384, false),
                    true);
        } else {
            // Frame 533 by 429 around an image of 481 by 384, leaving 52 and 45 units of border
            // before resizing.
            tab4_main_bg.setBackgroundResource(R.drawable.k_mp_w_bg);
            tab4_main_bg.getLayoutParams().width = SUtil.reSet_size_resolution(533, false);
            tab4_main_bg.getLayoutParams().height = SUtil.reSet_size_resolution(429, false);

            srcBmp = Bitmap.createScaledBitmap(tmp,
                    (int)SUtil.reSet_size_resolution(481, false),
                    (int)SUtil.reSet_size_resolution(384, false),
                    true);
        }

        // The ImageView takes the scaled bitmap's exact size, so the picture fills its view inside
        // the frame.
        tab4_main_src.getLayoutParams().width = srcBmp.getWidth();
        tab4_main_src.getLayoutParams().height = srcBmp.getHeight();

        tab4_main_src.setImageBitmap(srcBmp);
        // Removes the drawable's callback reference to the ImageView.
        tab4_main_src.getDrawable().setCallback(null);

        ((ViewPager)container).addView(imageLayout);

        return imageLayout;
    }

    @Override
    public int getCount() {
        // With a null slidelist the pager shows no pages, so instantiateItem is not asked for any
        // position.
        return (this.slide.slidelist == null ? 0 : this.slide.slidelist.size());
    }

    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager)pager).removeView((View)view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
