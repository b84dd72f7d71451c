/*
 * A horizontal scroll view that keeps a seek bar's progress in step with its own scroll position.
 * The framework calls computeScroll while scrolling, and the override copies getScrollX() times
 * setup.thumnamilUnit into a seek bar. DM.m_sViewActivity and pageView.all_radio decide which seek
 * bar is updated. Syncing runs only after a listener has been set.
 */
package com.galdenex.book2_k00.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.galdenex.book2_k00.page.pageView;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.Book2_Activity;

public class CustomHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Edge directions passed to OnEdgeTouchListener.
	 */
	public enum DIRECTION {  LEFT, RIGHT , NONE}
	public interface OnEdgeTouchListener {
	    void onEdgeTouch(DIRECTION direction);
	  }

	public CustomHorizontalScrollView(Context context) {
	super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
	super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	}

	protected OnEdgeTouchListener onEdgeTouchListener;

	public void setOnEdgeTouchListener(OnEdgeTouchListener onEdgeTouchListener) {
	this.onEdgeTouchListener = onEdgeTouchListener;
	}

	/**
	 * Runs on every scroll step, including fling animations. For example, scrollX 120 with
	 * thumnamilUnit 3 sets progress 360.
	 */
	@Override
    public void computeScroll() {
        super.computeScroll();

        // The listener only acts as a switch here: with none set, no seek bar is updated.
        if(onEdgeTouchListener != null) {
        try{
        	// True selects the page-view seek bars; false selects Book2_Activity.seekBarSpeed.
        	if(DM.m_sViewActivity){
        		if(pageView.all_radio)
        			pageView.seekBaral.setProgress(getScrollX() * setup.thumnamilUnit);
        		else
        			pageView.seekBaral_bo.setProgress(getScrollX() * setup.thumnamilUnit);
        	}else{
        		if(Book2_Activity.seekBarSpeed != null)
        			Book2_Activity.seekBarSpeed.setProgress(getScrollX() * setup.thumnamilUnit);
        	}
        }catch (Exception e) {
			// Catches failures such as a seek bar that has not been created yet, so scrolling
			// keeps working.
			e.printStackTrace();
		}
        }
    }
	
}
