/*
 * Shows book pages in a three-child ViewFlipper and turns pages on swipes, edge taps and flings.
 * It also handles two-finger brightness changes and double-tap zoom. Touches on the flipper record
 * the down points and then go to a GestureDetector, whose callbacks decide which way to turn. A
 * page turn first refills the off-screen child through pageData, and then calls showNext or
 * showPrevious. Page buttons are torn down on each turn and rebuilt by a Handler when the incoming
 * animation ends. Child view ids 0–2 match both their position in the flipper and the pageData
 * slot they display.
 */
package com.galdenex.book2_k00.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.SUtil;

public class pageViewFlipper extends LinearLayout implements
		View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
	private String TAG = "pageViewFlipper";
	public static int countIndexes = 3;
	public GestureDetector mDoubleTap;
	float downX, downY, upX, upY;
	ImageView curView;
	private Context fcontext;
	static final int NONE = 0;
    static final int ONE = 1;
    static final int MULTI = 2;
    /**
     * NONE, ONE, MULTI and TOUCHMODE are declared here but not read anywhere in this class.
     */
    static int TOUCHMODE = NONE;
    /**
     * Static flag set by a two-finger scroll so the fling that ends that gesture does not turn a
     * page.
     */
    static boolean Right_UP = false;
	float downX2, downY2;
	int m_nPageIndex;
	int flipperPageIndex = 1;

	ViewFlipper flipper;
	Drawable[] drawable = new Drawable[3];
	com.galdenex.book2_k00.page.pageData _PD;
	View[] views;

	public pageViewFlipper(Context context, ViewFlipper mflipper, int m_npageIndex) {
		super(context);
		fcontext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the pageview layout into this LinearLayout; the pages themselves are added to
		// the flipper passed in, not to this layout.
		inflater.inflate(com.torvatia.why.koreanhistory.R.layout.pageview, this, true);
		mDoubleTap = new GestureDetector(context, this);
		m_nPageIndex = m_npageIndex;
		flipper = mflipper;
		_PD = new pageData();
		// Child 1 is shown first, matching pageData slot 1, which holds the current page after
		// PageLoad.
		flipper.setDisplayedChild(1);
		flipper.setOnTouchListener(this);
		GLog.i(TAG, "cobrain, pageViewFlipper m_nPageIndex" + m_nPageIndex);
		_PD.PageLoad(m_nPageIndex);
		views = new ImageView[countIndexes];
		for (int i = 0; i < countIndexes; i++) {
			curView = new ImageView(fcontext);
			// The id equals the loop index and the flipper position. updateIndexes, loadPageAll
			// and getCurrent_Bitmap all find views by these ids.
			curView.setId(i);
			drawable[i] = new BitmapDrawable(_PD.m_pifPageData[i].getBMPAuto());
			drawable[i].setCallback(null);
			// Only the visible middle view gets a background here. The two side views stay empty
			// until a page turn or loadPageAll fills them.
			if (i == 1) {
				curView.setBackgroundDrawable(drawable[i]);
				curView.getBackground().setCallback(null);
			}
			views[i] = curView;
			flipper.addView(views[i]);
		}
	}

	/**
	 * Must run before showNext or showPrevious, because it reads the displayed child and refills
	 * the view that will sit beyond the new page. For example, if child 0 is shown and the turn
	 * goes forward, child 1 comes next, so view 2 gets the page after it.
	 */
	private void updateIndexes(boolean nextPage) {
		flipperPageIndex = flipper.getDisplayedChild();
		GLog.i(TAG, "cobrain, updateIndexes.DataInfo flipperPageIndex=" + flipperPageIndex);
		// Forward turns from child c refill view (c+2)%3 and backward turns refill view (c+1)%3.
		// The same index is used as the pageData slot.
		switch (flipperPageIndex) {
		case 0:
			if (nextPage) {
				_PD.OnPageNext(2);
				ImageView tt2 = (ImageView) flipper.findViewById(2);
				tt2.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
				tt2.getBackground().setCallback(null);
			} else {
				_PD.OnPageBack(1);
				ImageView tt1 = (ImageView) flipper.findViewById(1);
				tt1.setBackgroundDrawable(_PD.m_pifPageData[1].getDrawableBMP());
				tt1.getBackground().setCallback(null);
			}
			break;
		case 1:
			if (nextPage) {
				_PD.OnPageNext(0);
				ImageView tt0 = (ImageView) flipper.findViewById(0);
				tt0.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
				tt0.getBackground().setCallback(null);
			} else {
				_PD.OnPageBack(2);
				ImageView tt2 = (ImageView) flipper.findViewById(2);
				tt2.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
				tt2.getBackground().setCallback(null);
			}
			break;
		case 2:
			if (nextPage) {
				_PD.OnPageNext(1);
				ImageView tt1 = (ImageView) flipper.findViewById(1);
				tt1.setBackgroundDrawable(_PD.m_pifPageData[1].getDrawableBMP());
				tt1.getBackground().setCallback(null);
			} else {
				_PD.OnPageBack(0);
				ImageView tt = (ImageView) flipper.findViewById(0);
				// In this branch the drawable is handed to Glide and applied asynchronously, and
				// only on API 16 or later, where setBackground exists.
				Glide.with(fcontext).load(_PD.m_pifPageData[0].getDrawableBMP()).into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							tt.setBackground(resource);
						}
					}
				});
			}
			break;
		}
		buttonsStop();
	}

	/**
	 * Reloads all three pages around pageIndex and maps them onto the views relative to the
	 * displayed child d. The previous page goes to view (d+2)%3, the current page to d, and the
	 * next page to (d+1)%3. The page buttons are then rebuilt for the new page.
	 */
	public void loadPageAll(int pageIndex) {
		flipperPageIndex = flipper.getDisplayedChild();
		m_nPageIndex = pageIndex;
		buttonsStop();
		_PD.PageLoad(pageIndex);
		GLog.i(TAG, "cobrain, loadPageAll pageIndex" + pageIndex + ", flipperPageIndex = " + flipperPageIndex);
		switch (flipperPageIndex) {
		case 0:
			// With d=0: slot 0 (previous) goes to view 2, slot 1 (current) to view 0 and slot 2
			// (next) to view 1.
			ImageView tt2 = (ImageView) flipper.findViewById(2);
			tt2.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
			tt2.getBackground().setCallback(null);
			ImageView tt0 = (ImageView) flipper.findViewById(0);
			tt0.setBackgroundDrawable(_PD.m_pifPageData[1].getDrawableBMP());
			tt0.getBackground().setCallback(null);
			ImageView tt1 = (ImageView) flipper.findViewById(1);
			tt1.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
			tt1.getBackground().setCallback(null);
			break;
		case 1:
			ImageView tt3 = (ImageView) flipper.findViewById(0);
			tt3.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
			tt3.getBackground().setCallback(null);
			ImageView tt4 = (ImageView) flipper.findViewById(1);
			tt4.setBackgroundDrawable(_PD.m_pifPageData[1].getDrawableBMP());
			tt4.getBackground().setCallback(null);
			ImageView tt5 = (ImageView) flipper.findViewById(2);
			tt5.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
			tt5.getBackground().setCallback(null);
			break;
		case 2:
			ImageView tt6 = (ImageView) flipper.findViewById(1);
			tt6.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
			tt6.getBackground().setCallback(null);
			ImageView tt7 = (ImageView) flipper.findViewById(2);
			tt7.setBackgroundDrawable(_PD.m_pifPageData[1].getDrawableBMP());
			tt7.getBackground().setCallback(null);
			ImageView tt8 = (ImageView) flipper.findViewById(0);
			tt8.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
			tt8.getBackground().setCallback(null);
			break;
		}
		buttonsStop();
		((pageView) DM.m_PageActivity).loadButtons(pageIndex);
	}

	/**
	 * Same mapping as loadPageAll, but only for the two side pages; the displayed view keeps its
	 * background and buttons are not rebuilt.
	 */
	public void loadPagebothl(int pageIndex) {
		flipperPageIndex = flipper.getDisplayedChild();
		m_nPageIndex = pageIndex;
		GLog.i(TAG, "cobrain, loadPagebothl pageIndex" + pageIndex + ", flipperPageIndex = " + flipperPageIndex);
		_PD.PageLoadboth(pageIndex);
		switch (flipperPageIndex) {
		case 0:

			ImageView tt2 = (ImageView) flipper.findViewById(2);
			tt2.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
			tt2.getBackground().setCallback(null);
			ImageView tt0 = (ImageView) flipper.findViewById(1);
			tt0.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
			tt0.getBackground().setCallback(null);
			break;
		case 1:
			ImageView tt3 = (ImageView) flipper.findViewById(0);
			tt3.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
			tt3.getBackground().setCallback(null);
			ImageView tt4 = (ImageView) flipper.findViewById(2);
			tt4.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
			tt4.getBackground().setCallback(null);
			break;
		case 2:
			ImageView tt6 = (ImageView) flipper.findViewById(1);
			tt6.setBackgroundDrawable(_PD.m_pifPageData[0].getDrawableBMP());
			tt6.getBackground().setCallback(null);
			ImageView tt7 = (ImageView) flipper.findViewById(0);
			tt7.setBackgroundDrawable(_PD.m_pifPageData[2].getDrawableBMP());
			tt7.getBackground().setCallback(null);
			break;
		}
		
	}
	
	/**
	 * Stops and recycles the page's animated button frames, clears each button's animation, and
	 * empties the shared button layout. It is called on every page load and turn, before new
	 * buttons are created.
	 */
	private void buttonsStop() {
		//////////////////////////////////// 이미 생성된 버튼 삭제
		if (pageView.modalButtons != null) {
			int mc = pageView.modalButtons.length;// 버튼 갯수
			for (int i = 0; i < mc; i++) {
				// animDrawable is set to null after its frames are recycled, so this block runs at
				// most once per call, whatever the button count.
				if (pageView.animDrawable != null
						&& pageView.animDrawable.getNumberOfFrames() > 2) {
					SUtil.SLOG("dosl", "" + pageView.animDrawable.getNumberOfFrames());
					pageView.animDrawable.stop();
					for (int b = 0; b < pageView.animDrawable.getNumberOfFrames(); b++) {
						Drawable tempdr = pageView.animDrawable.getFrame(b);
						if (tempdr instanceof BitmapDrawable) {
							if (tempdr != null) {
								BitmapDrawable tt = (BitmapDrawable) tempdr;
								// Skips bitmaps already recycled, so a second pass over the same
								// frames does not fail.
								if (!tt.getBitmap().isRecycled()) {
									tt.getBitmap().recycle();
								}
							}
						}
						pageView.animDrawable.setCallback(null);
					}
					pageView.animDrawable = null;
				}
				pageView.modalButtons[i].setAnimation(null);
				pageView.modalButtons[i].clearAnimation();
			}
			SUtil.recursiveRecycle(pageView.modalButtons[0]);
		}
		pageView.modalButtons = null;
		pageView.mainLayout.removeAllViewsInLayout();
	}

	/**
	 * Runs on the thread that created this view; it rebuilds buttons for the page index that
	 * pageData holds after the turn.
	 */
	Handler mButtonrHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			buttonsStop();
			((pageView) DM.m_PageActivity).loadButtons(pageData.m_nPageIndex);
		};
	};

	/**
	 * Attached to each incoming page animation, so buttons reappear only after the slide finishes.
	 */
	Animation.AnimationListener loadButton = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mButtonrHandler.sendEmptyMessage(0);
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Ends a brightness gesture: the flag is cleared once fewer than two pointers remain, and
		// no page turn happens for this fling.
		if (Right_UP) {
			if (e2.getPointerCount() < 2) {
				Right_UP = false;
				// Stores the window brightness (0–1 range in LayoutParams) scaled by 500 into
				// DM.brightness.
				DM.brightness = SUtil.PAGE_SYS.getAttributes().screenBrightness * 500.0F;
			}
			return false;
		}
		upX = e2.getX();
		upY = e2.getY();

		if (pageView.menuViewbool == false) {
			// Forward turn when the finger moved left by more than 20 px, or when the press began
			// within reSizing_rate(100) of the right edge.
			if ((upX < downX) && ((downX - upX) > 20)
					|| (downX > DM.m_nDeviceWidth
							- SUtil.reSizing_rate(100.0F))) {
				// Turns stop at the last page; the wrap-around in pageData is not reached through
				// this check.
				if (pageData.m_nPageIndex + 1 < pageData.m_nPageCount) {
					Animation load = AnimationUtils.loadAnimation(fcontext,
							com.torvatia.why.koreanhistory.R.anim.push_left_in);
					flipper.setInAnimation(load);
					flipper.setOutAnimation(AnimationUtils.loadAnimation(
							fcontext, com.torvatia.why.koreanhistory.R.anim.push_left_out));
					load.setAnimationListener(loadButton);
					// flipperPageIndex is overwritten inside updateIndexes from the flipper
					// itself, so the view that gets refilled depends only on the displayed child.
					flipperPageIndex++;
					updateIndexes(true);
					flipper.showNext();

					return false;
				}
			}
			// Backward turn when the finger moved right by more than 20 px, or when the press
			// began within reSizing_rate(100) of the left edge; it stops at page 0.
			if ((upX > downX) && ((upX - downX) > 20)
					|| downX < SUtil.reSizing_rate(100.0F)) {
				if (pageData.m_nPageIndex - 1 >= 0) {
					Animation load = AnimationUtils.loadAnimation(fcontext,
							com.torvatia.why.koreanhistory.R.anim.push_right_in);
					flipper.setInAnimation(load);
					flipper.setOutAnimation(AnimationUtils.loadAnimation(
							fcontext, com.torvatia.why.koreanhistory.R.anim.push_right_out));
					load.setAnimationListener(loadButton);
					flipperPageIndex--;
					updateIndexes(false);
					flipper.showPrevious();
					return false;
				}
			}
			((pageView) fcontext).menuVisibleState();
		}else{
			((pageView) fcontext).menuVisibleState();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (e2.getPointerCount() >= 2) {
			// Brightness changes only while both fingers move the same vertical way and the first
			// has moved more than 20 px from its down point. deltaY is positive when the fingers move
			// up.
			if (downY > e2.getY(0) && downY2 > e2.getY(1)
					|| downY <= e2.getY(0) && downY2 <= e2.getY(1)) {
				float deltaY = downY - e2.getY(0);
				if ((deltaY > 20 || deltaY < -20))// 밝기
					SUtil.setBrightnessRelative(deltaY);
			}
			// Marks the gesture as two-finger so onFling ignores it until the fingers lift.
			Right_UP = true;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// A tap barely moves, so the 20 px swipe tests seldom pass here, and the edge zones decide
		// the turn. A tap elsewhere falls through to menuVisibleState.
		upX = e.getX();
		upY = e.getY();

		if (pageView.menuViewbool == false) {
		if ((upX < downX) && ((downX - upX) > 20)
				|| (downX > DM.m_nDeviceWidth
						- SUtil.reSizing_rate(100.0F))) {
			if (pageData.m_nPageIndex + 1 < pageData.m_nPageCount) {
				Animation load = AnimationUtils.loadAnimation(fcontext,
						com.torvatia.why.koreanhistory.R.anim.push_left_in);
				flipper.setInAnimation(load);
				flipper.setOutAnimation(AnimationUtils.loadAnimation(fcontext,
						com.torvatia.why.koreanhistory.R.anim.push_left_out));
				load.setAnimationListener(loadButton);
				flipperPageIndex++;
				updateIndexes(true);
				flipper.showNext();

				return false;
			}
		}
		if ((upX > downX) && ((upX - downX) > 20)
				|| downX < SUtil.reSizing_rate(100.0F)) {
			if (pageData.m_nPageIndex - 1 >= 0) {
				Animation load = AnimationUtils.loadAnimation(fcontext,
						com.torvatia.why.koreanhistory.R.anim.push_right_in);
				flipper.setInAnimation(load);
				flipper.setOutAnimation(AnimationUtils.loadAnimation(fcontext,
						com.torvatia.why.koreanhistory.R.anim.push_right_out));
				load.setAnimationListener(loadButton);
				flipperPageIndex--;
				updateIndexes(false);
				flipper.showPrevious();
				return false;
			}
		}
		((pageView) fcontext).menuVisibleState();
		}else{
			((pageView) fcontext).menuVisibleState();
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * Double-tap opens the zoom viewer at the tap position; the page does not turn.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		((pageView) DM.m_PageActivity).ZoomViewer(e.getX(), e.getY());
		return false;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		// Only touches on the flipper are handled; this listener is registered only on the
		// flipper.
		if (v != flipper)
			return false;
		else {
			// ACTION_MASK strips the pointer index so a second finger's down is recognised; its
			// start point feeds the two-finger direction test in onScroll.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX(0);
				downY = event.getY(0);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				downX2 = event.getX(1);
				downY2 = event.getY(1);
				break;
			}
			mDoubleTap.onTouchEvent(event);
			// Returns true to keep receiving the rest of the gesture stream; otherwise the
			// detector would never see the move and up events.
			return true;
		}
	}

	/**
	 * Returns the bitmap behind the currently displayed page by matching the displayed position to
	 * a child id, which relies on the ids set in the constructor.
	 */
	public Bitmap getCurrent_Bitmap() {
		int childId = flipper.getDisplayedChild();
		BitmapDrawable bmpDrawable = null;
		if (flipper instanceof ViewGroup) {
			ViewGroup viewer = flipper;
			int childCount = viewer.getChildCount();
			for (int j = 0; j < childCount; j++) {
				ImageView VIEW = (ImageView) viewer.getChildAt(j);
				if (childId == VIEW.getId()) {
					bmpDrawable = (BitmapDrawable) VIEW.getBackground();
				}
			}
		}
		return bmpDrawable.getBitmap();

	}
}
