/*
 * Shows an image through a matrix that is placed once per image, then lets the user drag it with
 * one finger and pinch-zoom it with two. On the first layout after a new bitmap or resource, init
 * resets the matrix and initImgPos scales the image from a 768×1024 reference, sets the zoom
 * limits and scrolls toward point_x and point_y. Each touch event rebuilds matrix from a snapshot
 * taken at gesture start. matrixTuning then clamps scale and translation and copies the result
 * into savedMatrix2, which is the matrix displayed. A second release within 200 ms closes the page
 * activity's zoom dialog.
 */
package com.galdenex.book2_k00.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.SUtil;

public class ZoomViewer extends ImageView {
	// These matrices will be used to move and zoom image
	private Matrix matrix;
	private Matrix savedMatrix;//줌 전 매트릭스
	private Matrix savedMatrix2;//줌 후 매트릭스
	private Drawable mDrawable;

	// We can be in one of these 3 states
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * DRAG on the first finger down, ZOOM once a second finger lands more than 10 px away, NONE
	 * when any pointer lifts.
	 */
	private int mode = NONE;

	// Remember some things for zooming
	private PointF start = new PointF();
	private PointF mid = new PointF();
	/**
	 * Finger distance when the pinch began; each move scales by newDist / oldDist relative to
	 * savedMatrix.
	 */
	private float oldDist = 1f;

	public boolean mflag_log = false;

	/**
	 * Set by callers before the image is placed; initImgPos overwrites them with the clamped
	 * scroll offset, so calling it again starts from the shifted values.
	 */
	public float point_x = 0;
	public float point_y = 0;

	boolean isInit = false;

	/**
	 * Upper and lower scale limits enforced by matrixTuning, both computed in initImgPos.
	 */
	public float ZOOM_RATE = 0;
	public float ZOOM_MIN = 0;
	/**
	 * Time of the last ACTION_UP, or 0 before the first one and after a dismiss.
	 */
	private long m_nDoubleClickTime=0;
	public ZoomViewer(Context context) {
		this(context, null);
	}

	public ZoomViewer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomViewer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		matrix = new Matrix();
		savedMatrix = new Matrix();
		savedMatrix2 = new Matrix();
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The drawable is captured before super.onLayout, and init runs only once per image
		// because setImageBitmap and setImageResource clear isInit.
		mDrawable = getDrawable();
		super.onLayout(changed, left, top, right, bottom);
		if (isInit == false) {
			init();
			isInit = true;
		}

	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		GLog.i("setImageBitmap");
		super.setImageBitmap(bm);
		isInit = false;
	}

	@Override
	public void setImageResource(int res) {
		GLog.i("setImageResource");
		super.setImageResource(res);
		isInit = false;
	}

	protected void init() {
		matrix.reset();
		mDrawable = getDrawable();
		initImgPos();
		//현재 matrix를 Setting하겠다는 의미
		this.setImageMatrix(matrix);
	}

	/**
	 * Called from init right after the matrix is reset, so value starts as the identity and an
	 * image that fits the view keeps scale 1; when called directly it starts from the current
	 * matrix.
	 */
	public void initImgPos() {
		float[] value = new float[9];
		matrix.getValues(value);
		final int width = getWidth();
		final int height = getHeight();

		if(mDrawable==null)
		{
			return;
		}

		final int imageWidth = mDrawable.getIntrinsicWidth();
		final int imageHeight = mDrawable.getIntrinsicHeight();

		int scaleWidth = 0;
		int scaleHeight = 0;

        float valueHeight =  value[4];
		if (imageWidth > width || imageHeight > height) {
			// Example: a 1536×2048 image in a 1080×1920 view gets max(768/1536, 1024/2048) = 0.5;
			// rate = 1080/768 = 1.40625, so ZOOM_MIN = 0.703125, the shown scale is 0.5 × 1.40625
			// × 1.5 ≈ 1.055 and ZOOM_RATE ≈ 2.109.
			value[Matrix.MSCALE_X] = value[Matrix.MSCALE_Y] = Math.max((float) (768) / (float) (imageWidth), (float) (1024) / (float) (imageHeight));
		}

		SUtil.SLOG(" value[0]    11:",String.valueOf(value[Matrix.MSCALE_X]));
		SUtil.SLOG(" value[4]    22:",String.valueOf(value[Matrix.MSCALE_Y]));

		//ZOOM_MIN 설정
		float rate;
		rate = (float) width/ (float) 768;
		ZOOM_MIN = value[Matrix.MSCALE_X]*rate;
		scaleWidth = (int) (imageWidth * value[Matrix.MSCALE_X]);
		scaleHeight = (int) (imageHeight * value[Matrix.MSCALE_Y]);
		value[Matrix.MSCALE_X] = value[Matrix.MSCALE_X]*(rate*1.5f);
		value[Matrix.MSCALE_Y] = value[Matrix.MSCALE_Y]*(rate*1.5f);

		//ZOOM_RATE 설정
		ZOOM_RATE = ZOOM_MIN * 3;
		SUtil.SLOG(" ZOOM_RATE  :",String.valueOf(ZOOM_RATE));
		SUtil.SLOG(" ZOOM_MIN    :",String.valueOf(ZOOM_MIN));
		SUtil.SLOG(" DM.m_rate    :",String.valueOf(DM.m_rate));
		SUtil.SLOG(" value[0]    :",String.valueOf(value[Matrix.MSCALE_X]));
		SUtil.SLOG(" value[4]    :",String.valueOf(value[Matrix.MSCALE_Y]));
		SUtil.SLOG(" width    :",String.valueOf(width));
		SUtil.SLOG(" height    :",String.valueOf(height));
		SUtil.SLOG(" imageWidth    :",String.valueOf(imageWidth));
		SUtil.SLOG(" imageHeight    :",String.valueOf(imageHeight));
		SUtil.SLOG(" scaleWidth    :",String.valueOf(scaleWidth));
		SUtil.SLOG(" scaleHeight    :",String.valueOf(scaleHeight));
		SUtil.SLOG(" point_x    :",String.valueOf(point_x));
		SUtil.SLOG(" point_y    :",String.valueOf(point_y));

		// The 1.5 matches the extra scale just applied, then half the view (integer-divided) is
		// subtracted to centre the point; e.g. width 1080 and point_x 400 give 600 − 540 = 60,
		// while point_x 1000 gives 960, which is clamped to 540 since 960 + 540 ≥ 1080.
		point_x = point_x * 1.5f ;
		point_y = point_y * 1.5f ;

		point_x = point_x - (width / 2) ;
		point_y = point_y - (height / 2) ;

		// Offsets stay between 0 and half the view size, and postTranslate below applies them as
		// negatives, moving the image up and left.
		if (point_x < 0) {
			point_x = 0 ;
		} else if(((point_x + (width / 2)) ) >= width){
            point_x = width / 2;
		}

		if (point_y < 0) {
			point_y = 0;
		} else if(((point_y + (height / 2))) >= height){
            point_y = (height / 2);
		}

		//다시 계산해서 Matrix를 재설정해 준다
		matrix.setValues(value);
		matrix.postTranslate(-point_x, -point_y);
		this.setImageMatrix(matrix);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// savedMatrix snapshots the matrix so each ACTION_MOVE rebuilds the drag from it instead
		// of adding up small steps.
		case MotionEvent.ACTION_DOWN:
			//matrix 저장

			savedMatrix.set(matrix);
			//set the position(X,Y)
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
		      // a second tap within 200 ms closes the zoom dialog
		      if(System.currentTimeMillis()-200 < m_nDoubleClickTime && m_nDoubleClickTime < System.currentTimeMillis()+200)
		      {
		         {
		            mode = NONE;
		            restore(matrix);
					((pageView)DM.m_PageActivity).ZoomDialog.dismiss();
		            
		            m_nDoubleClickTime = 0;
		            return true;
		         }
		      }
		      
		      m_nDoubleClickTime = System.currentTimeMillis();
			break;
		// Lifting any one of several fingers ends the gesture, so a pinch cannot turn back into a
		// drag until all fingers lift and one comes down again.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			restore(matrix);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The 10 px threshold avoids starting a zoom when the two points nearly coincide,
			// where the ratio newDist / oldDist would swing wildly.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		//접속된 상태에서 계속 실행된다..
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y); // create the transformation in the matrix
				// of points
			} else if (mode == ZOOM) {
				// pinch zooming
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// setting the scaling of the
					// matrix...if scale > 1 means
					// zoom in...if scale < 1 means
					// zoom out
					// mid는 줌할때 줌의 중심점
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// 터치이벤트 처리 후 변경된 matrix를 tuning 해준다.
		matrixTuning(matrix, event);
		this.setImageMatrix(savedMatrix2);
		return true; // indicate event was handled
	}

	/**
	 * Reads the current values, writes them back unchanged and shows matrix, then resets matrix to
	 * the gesture snapshot and scales it by oOutput[0] and oOutput[1] around (oOutput[2],
	 * oOutput[3]); oOutput needs at least four entries, and the new scale appears only at the next
	 * setImageMatrix call.
	 */
	public void setMatrix(final float[] oOutput) {
		float value[] = new float[9];

		matrix.getValues(value);

		matrix.setValues(value);
		this.setImageMatrix(matrix);
		matrix.set(savedMatrix);

		matrix.postScale(oOutput[0], oOutput[1], +oOutput[2], +oOutput[3]);
	}

	// Determine the space between the first two fingers
	private float spacing(MotionEvent event) {
		// Needs at least two pointers; e.g. points 30 px apart horizontally and 40 px vertically
		// give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// Calculate the mid point of the first two fingers
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * With no drawable it returns without touching savedMatrix2, so the caller shows the last
	 * accepted matrix.
	 */
	private void matrixTuning(Matrix matrix, MotionEvent event) {
		float[] value = new float[9];
		matrix.getValues(value);
		float[] saveValue = new float[9];
		savedMatrix2.getValues(saveValue);//getValues 배열에 현재 매트릭스 값을 저장한다.


		final int width = getWidth();
		final int height = getHeight();

		Drawable d = getDrawable();//어떤 이미지를 가지고 있는 지
		if(d==null)
		{
			return;
		}

		final int imageWidth = d.getIntrinsicWidth();
		final int imageHeight = d.getIntrinsicHeight();

		int scaleWidth = (int) (imageWidth * value[Matrix.MSCALE_X]);
		int scaleHeight = (int) (imageHeight * value[Matrix.MSCALE_Y]);

		// Translation stays between width − scaleWidth and 0, keeping the image edges at or
		// outside the view's; e.g. width 1080 and scaleWidth 1600 allow −520 to 0. An image
		// narrower than the view gets a positive lower bound, which the next check turns into 0,
		// pinning it to the left.
		if (value[Matrix.MTRANS_X] < width - scaleWidth) {
			value[Matrix.MTRANS_X] = width - scaleWidth;
		}

		if (value[Matrix.MTRANS_Y] < height - scaleHeight) {
			value[Matrix.MTRANS_Y] = height - scaleHeight;
		}

		if (value[Matrix.MTRANS_X] > 0) {
			value[Matrix.MTRANS_X] = 0;
		}

		if (value[Matrix.MTRANS_Y] > 0) {
			value[Matrix.MTRANS_Y] = 0;
		}
		
		// A scale above ZOOM_RATE reverts both scale and translation to the last accepted values
		// in savedMatrix2, so zooming past the limit holds the previous image; the translation
		// limits above were computed with the rejected scale.
		if (value[Matrix.MSCALE_X]>ZOOM_RATE || value[Matrix.MSCALE_Y]>ZOOM_RATE )
		{
			value[Matrix.MSCALE_X]=saveValue[Matrix.MSCALE_X];
			value[Matrix.MSCALE_Y]=saveValue[Matrix.MSCALE_Y];
			value[Matrix.MTRANS_X]=saveValue[Matrix.MTRANS_X];
			value[Matrix.MTRANS_Y]=saveValue[Matrix.MTRANS_Y];
		}
		
		// A scale below ZOOM_MIN is raised to it without re-clamping translation, and only the X
		// scale is tested.
		if (value[Matrix.MSCALE_X]<ZOOM_MIN)
		{
			value[Matrix.MSCALE_Y]=ZOOM_MIN;
			value[Matrix.MSCALE_X]=ZOOM_MIN;
		}

		float value1=value[Matrix.MSCALE_X];
		float value2=value[Matrix.MSCALE_Y];


		matrix.setValues(value);
		savedMatrix2.set(matrix);
	}

	/**
	 * Reapplies the field matrix to the view.
	 */
	private void restore(Matrix matrix2) {
		this.setImageMatrix(matrix);
	}


}
