package com.galdenex.book2_k00.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.galdenex.book2_k00.common.ConstanceDeviceInfo;

public class ImageUtils {

	public ImageUtils() {}
	
	// 리소스 이미지를 상하 반전하여 반환
	public static Bitmap setImage_ABSolute_BanJeon(Context con, String ResName) {
		Matrix flip = new Matrix();
		flip.preScale(1.0f, -1.0f);
		Bitmap bitmap = bitmap_ResLoad(con.getApplicationContext(), getDrawableSkinID(con, ResName)); // 반전할 이미지
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
		return bitmap;
	}

	public static void Draw_To_Scale(Canvas canvas, Bitmap bitmap, float sx,
			float sy, Paint paint) {
		float fScaleX = getRate_Width(sx);
		float fScaleY = getRate_Height(sy);

		canvas.save();

		Matrix matrix = new Matrix();
		matrix.setScale(fScaleX, fScaleY);
		canvas.setMatrix(matrix);

		canvas.drawBitmap(bitmap, sx, sy, paint);
		canvas.restore();
	}

	public static Bitmap bitmap_ResLoad(Context con, int resID) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPurgeable = true;
		options.inDither = true;
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		options.inPreferQualityOverSpeed = true;
		options.inScaled = false; // 이 옵션이 true 인경우 디바이스의 높이 넓이에 따라서 적절히 Scale 이 되버린다..
									// 따라서 이 옵션을 false 로 줘버리면 ..사이즈 그대로 들어옴
		options.inDensity = DisplayMetrics.DENSITY_HIGH; // 디바이스 밀집도 - 팩토리 함수를 이용해서 들어오는 이미지들의 기본 밀집도를 설정한다고보면 됨

		DisplayMetrics dm = con.getResources().getDisplayMetrics();
		options.inTargetDensity = dm.densityDpi; // 보여질 디바이스에 밀집도 설정으로 보면 됨

		Bitmap returnBitmap = BitmapFactory.decodeResource(
				con.getResources(), resID, options);

		return returnBitmap;
	}

	// 디바이스에 UI 비율에 따라 X 값을 재계산
	public static float getRateDevice_Width(float sx) {
		float fScaleX = ConstanceDeviceInfo.CANVAS_RATE_X;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE: // 기존 UI 가 더 큰경우 - 줄이기
			sx /= fScaleX;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE: // 기존 UI 와 해상도가 같은경우
		case ConstanceDeviceInfo.LARGE_DEVICE: // 기본 UI 가 더 작은경우 . x 축 기준으로..
			sx *= fScaleX;
			break;
		default:
			return 0.0f;
		}
		return sx;
	}

	// 디바이스에 UI 비율에 따라 Y 값을 재계산
	public static float getRateDevice_Height(float sy) {
		float fScaleY = ConstanceDeviceInfo.CANVAS_RATE_Y;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE:// 기존 UI 가 더 큰경우 - 줄이기
			sy /= fScaleY;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE: // 기존 UI 와 해상도가 같은경우
			sy *= fScaleY;
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE: // 기본 UI 가 더 작은경우 . x 축 기준으로..
			float fScaleX = ConstanceDeviceInfo.CANVAS_RATE_X;
			sy *= fScaleX;
			break;
		default:
			return 0.0f;
		}
		return sy;
	}

	public static float getRateDevice_Width_New(float sx) {
		float fScaleX = ConstanceDeviceInfo.CANVAS_RATE_X;
		float fScaleY = ConstanceDeviceInfo.CANVAS_RATE_Y;

		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE: // 기존 UI 가 더 큰경우 - 줄이기
			sx /= fScaleX;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE: // 기존 UI 와 해상도가 같은경우
			sx *= fScaleX;
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE: // 기본 UI 가 더 작은경우 . x 축 기준으로..

			switch (ConstanceDeviceInfo.CANVAS_RATE_MINUS) // 디바이스가 더 작은
															// 경우 X 축을 기준으로 계산하고
															// X 축이 더 작은경우
															// X 를 기준으로계산..
			{
			case 1:
				sx *= fScaleX;
				break;
			case 2:
				sx *= fScaleY;
				break;
			default:
				return 0.0f;
			}

			break;
		default:
			return 0.0f;
		}
		return sx;
	}

	public static float getRateDevice_Height_New(float sy) {

		float fScaleY = ConstanceDeviceInfo.CANVAS_RATE_Y;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE:// 기존 UI 가 더 큰경우 - 줄이기
			sy /= fScaleY;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE: // 기존 UI 와 해상도가 같은경우
			sy *= fScaleY;
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE: // 기본 UI 가 더 작은경우 . x 축 기준으로..

			switch (ConstanceDeviceInfo.CANVAS_RATE_MINUS) // 디바이스가 더 작은
															// 경우 X 축을 기준으로 계산하고
															// X 축이 더 작은경우
															// X 를 기준으로계산..
			{
			case 1:
			case 2:
				sy *= fScaleY;
				break;
			default:
				return 0.0f;
			}

			break;
		default:
			return 0.0f;
		}
		return sy;

	}

	public static float getRate_Width(float width) {
		float fNum = ConstanceDeviceInfo.DEVICE_WIGHT;
		float fNum2 = ConstanceDeviceInfo.DEVICE_STANDARD_W;

		float fRatio = 0.0f;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE:
			fRatio = fNum / fNum2;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE:
			fRatio = fNum2 / fNum;
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE:
			fRatio = fNum / fNum2;
			break;
		}

		return fRatio;
	}

	public static float getRate_Height(float height) {
		float fNum = ConstanceDeviceInfo.DEVICE_HEIGHT;
		float fNum2 = ConstanceDeviceInfo.DEVICE_STANDARD_H;

		float fRatio = 0.0f;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE:
			fRatio = fNum / fNum2; 
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE:
			fRatio = fNum2 / fNum;  
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE:
			fRatio = fNum / fNum2; 
			break;
		}

		return fRatio;
	}

	public static float getRate_X(float x) {
		float fNum = ConstanceDeviceInfo.DEVICE_WIGHT;
		float fNum2 = ConstanceDeviceInfo.DEVICE_STANDARD_W;

		float fRatio = 0.0f;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE:// 디바이스가 더 큰 경우 , 값이 1 보다 커야 한다..
			fRatio = fNum / fNum2;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE:// 같은경우 비율값 1
			fRatio = fNum2 / fNum;
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE:// 기본 해상도가 큰경우
			fRatio = fNum / fNum2;
			break;
		}

		return fRatio;
	}

	public static float getRate_Y(float y) {

		float fNum = ConstanceDeviceInfo.DEVICE_HEIGHT;
		float fNum2 = ConstanceDeviceInfo.DEVICE_STANDARD_H;

		float fRatio = 0.0f;
		switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
		case ConstanceDeviceInfo.SMALL_DEVICE:
			fRatio = fNum / fNum2;
			break;
		case ConstanceDeviceInfo.STANDARD_DEVICE:
			fRatio = fNum2 / fNum;
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE:
			fRatio = fNum / fNum2;
			break;
		}

		return fRatio;
	}

	// 이름으로 drawable 의 id값을 얻어 오는 부분
	public static int getDrawableSkinID(Context con, String Res) {
		return con.getResources().getIdentifier(Res, "drawable",
				con.getPackageName());
	}

	public static int getDrawableSkinID_Color(Context con, String Res) {
		return con.getResources().getIdentifier(Res, "color",
				con.getPackageName());
	}

	// 이걸로 이미지 가져 오면됨
	// 넘어온 String 값에 두 자릿수 인덱스(01, 02 ...)가 붙은 이름의 id 가 리턴됨
	public static int getDrawableSkinID_Index(Context con, String strResMain,
			int idx) {
		String strRes = null;
		if (idx >= 10) {
			strRes = strResMain + idx;
		} else {
			strRes = strResMain + "0" + idx;
		}
		return con.getResources().getIdentifier(strRes, "drawable",
				con.getPackageName());
	}

	// X 값을 수정하여 변환해줌
	public static int reSet_size(int _val) {
		if (ConstanceDeviceInfo.DEVICE_WIGHT == ConstanceDeviceInfo.DEVICE_STANDARD_W)
			return _val;
		float value = ConstanceDeviceInfo.DEVICE_WIGHT
				/ ConstanceDeviceInfo.DEVICE_STANDARD_W;
		if (value == 0.0f)
			value = 1.0f;
		return (int) (_val * value);
	}

	// 함수 기능=> 해당 이미지를 디바이스 사이즈 대상 맞춰서 비율 계산해줌
	// X , Y 중 어디를 기준으로 계산할지 선정해 주면됨
	// 함수 사용예 EX) 캐릭터 이미지 리사이즈함수 => X 축이 작은경우에는 denstiy=160 320 480 640 X 사이즈 를
	// 기준으로 컨트롤 하면되고 만약 캐릭터가 Y 축이 더 작은경우에는 90 160 240 320 460 600 720 Y 축을 기준으로
	// 컨트롤 하면 됨
	public static int reSet_Rate_ImageSize_old(int _val, boolean b) {
		if (!b && ConstanceDeviceInfo.DEVICE_WIGHT == ConstanceDeviceInfo.DEVICE_STANDARD_W) // X
																								// 축기준
			return _val;
		else if (b
				&& ConstanceDeviceInfo.DEVICE_HEIGHT == ConstanceDeviceInfo.DEVICE_STANDARD_H) // Y
																								// 축기준
			return _val;

		float value = 1.0f;
		if (!b) // X 축 기준의 비율 값
			value = ConstanceDeviceInfo.DEVICE_WIGHT
					/ ConstanceDeviceInfo.DEVICE_STANDARD_W;
		else
			// Y 축 기준의 비율 값
			value = ConstanceDeviceInfo.DEVICE_HEIGHT
					/ ConstanceDeviceInfo.DEVICE_STANDARD_H;

		if (value == 0.0f)
			value = 1.0f;
		return (int) (_val * value);
	}

	public static Bitmap reSizeBitmap(Bitmap bitmap, int X, int Y) {

		Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap,
				reSet_size(X), reSet_size(Y), true);
		return resizeBitmap;
	}

	public static BitmapDrawable BitmapDrawableDIP(Bitmap _val) {
		BitmapDrawable bd = new BitmapDrawable(_val);
		bd.setCallback(null);
		return bd;
	}

	public static void rectDrawLine(Canvas canvas, int X, int Y, int width,
			int height, int Color_set) {
		float sx = X, sy = Y;
		Paint mPaint = new Paint();
		canvas.save();
		{
			canvas.translate(sx, sy);
			mPaint.setColor(Color_set);
			canvas.drawLine(0, 0, (width), 0, mPaint);
		}
		canvas.restore();

		canvas.save();
		canvas.translate(sx, sy);
		mPaint.setColor(Color_set);
		canvas.drawLine(0, 0, 0, (height), mPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(sx, sy);
		mPaint.setColor(Color_set);
		canvas.drawLine(width, 0, width, height, mPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(sx, sy);
		mPaint.setColor(Color_set);
		canvas.drawLine(0, height, width, height, mPaint);
		canvas.restore();

	}

}
