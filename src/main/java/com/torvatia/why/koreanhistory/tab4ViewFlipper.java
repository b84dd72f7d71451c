/*
 * Runs a three-view ring on a given ViewFlipper to page through pageData pages by swiping. The
 * constructor loads pages through pageData and adds three TextViews with ids 0, 1 and 2, each
 * backed by one of the three loaded page bitmaps. onTouch compares the X of the down and up
 * events. A leftward swipe refills one slot and shows the next child; a rightward swipe does the
 * same and shows the previous child. Only one slot's page data and background change per swipe;
 * the other two keep theirs.
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galdenex.book2_k00.page.pageData;

public class tab4ViewFlipper extends LinearLayout implements View.OnTouchListener {
	/**
	 * Must stay 3: drawable has three slots, and updateIndexes handles only children 0, 1 and 2.
	 */
	public static int countIndexes = 3;
	ViewFlipper flipper;
	pageData _PD;
	int flipperPageIndex = 1;
	Drawable drawable[] = new Drawable[3];
	View[] views;
	TextView curView;
	float downX;
	float upX;
	private Context fcontext;

	public tab4ViewFlipper(android.content.Context context, ViewFlipper mflipper, int m_nPageIndex) {
		super(context);
		fcontext = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pageview, this, true);

		flipper = mflipper;  
		_PD = new pageData();
		flipper.setDisplayedChild(1); //set first page number

		flipper.setOnTouchListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 50;

		// Fills m_pifPageData, whose entries 0 to 2 become the backgrounds of the three views
		// below.
		_PD.PageLoad(m_nPageIndex);

		views = new TextView[countIndexes];
		for (int curIndex = 0; curIndex < countIndexes; curIndex++) {
			curView = new TextView(fcontext);

			// Each label is pageData's current index plus the slot number.
			curView.setText("" + (_PD.m_nPageIndex + curIndex));
			curView.setTextSize(32f);

			// These ids let updateIndexes find each slot with flipper.findViewById.
			curView.setId(curIndex);  //id 0 1 2

			drawable[curIndex] = new BitmapDrawable(_PD.m_pifPageData[curIndex]
					.getBMPAuto());
			drawable[curIndex].setCallback(null);
			curView.setBackgroundDrawable(drawable[curIndex]);
			curView.getBackground().setCallback(null);

			views[curIndex] = curView;

			flipper.addView(views[curIndex]);
		}

	}

	private void updateIndexes(boolean nextPage) {
		// Reads the child shown before the flip; showNext or showPrevious runs only after this
		// method returns.
		flipperPageIndex = flipper.getDisplayedChild();
		int tmp_PageIndex = _PD.m_nPageIndex + 1; //page 1 index값이 0 2가 1
		int tmp_PageCount = _PD.m_nPageCount - 2;
		switch (flipperPageIndex) {
		// Forward from child c refills slot (c + 2) mod 3, which after showNext sits just after
		// the new current child. For example, from child 1 slot 0 is refilled, child 2 is shown,
		// and 0 follows it in the ring. Backward refills slot (c + 1) mod 3, which after
		// showPrevious sits just before the new current child.
		case 0:
			if (nextPage) {
				_PD.OnPageNext(2);
				TextView tempView = (TextView) flipper.findViewById(2);
				tempView.setText("2page = " + (_PD.m_nPageIndex + 2));

				tempView.setBackgroundDrawable(_PD.m_pifPageData[2]

				.getDrawableBMP());
				tempView.getBackground().setCallback(null);
			} else {
				_PD.OnPageBack(1);
				TextView tempView = (TextView) flipper.findViewById(1);
				tempView.setText("" + (_PD.m_nPageIndex - 2));

				tempView.setBackgroundDrawable(_PD.m_pifPageData[1]
						.getDrawableBMP());
				tempView.getBackground().setCallback(null);
			}
			break;
		case 1:
			if (nextPage) {
				_PD.OnPageNext(0);
				TextView tempView = (TextView) flipper.findViewById(0);
				tempView.setText("0page = " + (_PD.m_nPageIndex + 2));

				tempView.setBackgroundDrawable(_PD.m_pifPageData[0]

				.getDrawableBMP());
				tempView.getBackground().setCallback(null);
			} else {
				_PD.OnPageBack(2);
				TextView tempView = (TextView) flipper.findViewById(2);
				tempView.setText("" + (_PD.m_nPageIndex - 2));

				tempView.setBackgroundDrawable(_PD.m_pifPageData[2]
						.getDrawableBMP());
				tempView.getBackground().setCallback(null);
			}
			break;
		case 2:
			if (nextPage) {
				_PD.OnPageNext(1);
				TextView tempView = (TextView) flipper.findViewById(1);
				tempView.setText("1page = " + (_PD.m_nPageIndex + 2));

				tempView.setBackgroundDrawable(_PD.m_pifPageData[1]

				.getDrawableBMP());
				tempView.getBackground().setCallback(null);
			} else {
				_PD.OnPageBack(0);
				TextView tempView = (TextView) flipper.findViewById(0);
				tempView.setText("" + (_PD.m_nPageIndex - 2));

				tempView.setBackgroundDrawable(_PD.m_pifPageData[0]
						.getDrawableBMP());
				tempView.getBackground().setCallback(null);
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on any other view are not consumed.
		if (v != flipper)
			return false;

		// Only the down and up positions matter; move events are consumed without effect.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			// Finger moved left, so the flipper pages forward. Equal positions flip nothing.
			if (upX < downX) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));

				flipperPageIndex++;
				updateIndexes(true);
				flipper.showNext();
			} else if (upX > downX) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));

				flipperPageIndex = flipperPageIndex - 1;
				updateIndexes(false);
				flipper.showPrevious();
			}
		}
		// Consuming ACTION_DOWN is what keeps the matching ACTION_UP coming to this listener.
		return true;
	}

}
