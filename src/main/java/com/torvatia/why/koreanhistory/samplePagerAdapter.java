/*
 * Pages through the book pages from start to end, inclusive, in a ViewPager. Each page is an
 * inflated layout whose ImageView shows, as its background, the page bitmap that Files loads.
 * Position p maps to page p + start, so with start 5 and end 9 there are five positions, 0 to 4,
 * showing pages 5 to 9. The layout object itself is the key the pager tracks, and saveState
 * returns null, so no pager state is saved.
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
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;

public class samplePagerAdapter extends PagerAdapter {
	
	private Context mContext;
    private LayoutInflater mInflater;
    private Bitmap srcBmp;
    private Files files;
    private int start;
    private int end;
    private String book_id;
    private LinearLayout.LayoutParams tmpRL;
    private ImageView src;
    private TextView currentPage;
    
	public samplePagerAdapter(Context context, String BOOK_ID, int startPage, int endPage) {
		mContext = context;
		files = new Files();
		book_id = BOOK_ID;
		start = startPage;
		end = endPage;
		// One LayoutParams object, sized by ReSizeUtil.resize_768 and resize_1024, is shared by
		// every page's ImageView.
		tmpRL = new LinearLayout.LayoutParams(ReSizeUtil.resize_768,ReSizeUtil.resize_1024);
	
		mInflater = LayoutInflater.from(mContext);
		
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
		
		View imageLayout = mInflater.inflate(R.layout.sample_main_layout, null);
        src = (ImageView)imageLayout.findViewById(R.id.sample_main_src);
        src.setLayoutParams(tmpRL);
        
        // srcBmp and src are overwritten on each call, so they refer only to the page created
        // last.
        srcBmp = files.PageLoadStream(this.book_id,  position + start);
        src.setBackgroundDrawable(SUtil.BitmapDrawableDIP(srcBmp));
        // Removes the drawable's callback reference to the ImageView.
        src.getBackground().setCallback(null);
        
        ((ViewPager)container).addView(imageLayout);
        
		return imageLayout;
	}

	@Override
	public int getCount() {
		// Counts both ends; start 5 and end 5 gives one page.
		return end-start+1;
	}

	@Override
	public void destroyItem(View pager, int position, Object view) {
		((ViewPager)pager).removeView((View)view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the view and its key are the same
		// object.
		return view == object;
	}
	
}
