/*
 * Scales sizes and bitmaps from an 800 by 1232 reference layout to the current screen, and gathers
 * helpers for logging, memory reporting, screen brightness and releasing bitmaps held by views.
 * Scaling reads device dimensions, density and DM.m_rate from DM. setBrightnessRelative writes
 * through PAGE_SYS and PAGE_SYS_LP, which must be assigned before it is called. The release
 * helpers recycle bitmaps and detach drawables so that views no longer hold them.
 */
package com.galdenex.book2_k00.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SUtil
{

	/**
	 * Defaults to false; SLOG writes at error level only while it is true.
	 */
	private static boolean idDev;
	public static void SLOG(String TAG, String msg)
	{
		if(idDev == true)	
			Log.e(TAG, msg);
		else
			return;
	}
	
	/*********************************************************************
	 * 
	 * 해상도 문제로 인해 리사이징 작업시 사용되는 부분
	 * int 형 변수값을 입력하면 기기별 리사이징 작업을 수해하고 결과값을 돌려줌
	 * 기준 해상도는 800 x 1232
	 *
	 * 만일 현재 둘 값의 해상도 경우 기본 기준에서 10이 줄었다면 90%에 해당가는 값을 돌려줌....
	 *********************************************************************/
	public static int reSet_size_resolution_dp(int _val, boolean _state){
		
		int result = 0;
		float rate = 0.0f;
		
		// false scales by width against 800, true by height against 1232. Example at width 1600
		// and density 2.0: rate 2, so 10 becomes 20, then 10 after the density step.
		if(!_state)
		{
			//정방향 가로 위치
			 rate = Float.parseFloat(Integer.toString(DM.m_nDeviceWidth)) / Float.parseFloat("800"); // 기준 가로 대비 현재 가로 비율
		}
		else
		{			
			//정방향 세로 위치
			 rate = Float.parseFloat(Integer.toString(DM.m_nDeviceHeight)) / Float.parseFloat("1232");
		}
		
		// A zero device size gives rate 0; falling back to 1 returns the input unscaled instead of
		// 0.
		if(rate == 0.0f)rate = 1f; 
		result = (int)((float)_val * rate);

		//DIP값으로 변환.
		result = (int)(result / DM.mCdip.density);
		
		return result;
	}
	
	/**
	 * Same as the dp version without the density step: at width 1200 the rate is 1.5 and 30
	 * becomes 45.
	 */
	public static int reSet_size_resolution(int _val, boolean _state){
		
		int result = 0;
		float rate = 0.0f;
		
		if(!_state)
		{
			//정방향 가로 위치
			 rate = Float.parseFloat(Integer.toString(DM.m_nDeviceWidth)) / Float.parseFloat("800"); // 기준 가로 대비 현재 가로 비율
		}
		else
		{			
			//정방향 세로 위치
			 rate = Float.parseFloat(Integer.toString(DM.m_nDeviceHeight)) / Float.parseFloat("1232");
		}
		
		if(rate == 0.0f)rate = 1f; 
		result = (int)((float)_val * rate);
		return result;
	}
	
	public static float reSet_size_resolution(float _val, boolean _state){
		
		float fresult = 0f;
		float rate = 0.0f;
		
		if(!_state)
		{
			//정방향 가로 위치
			 rate = Float.parseFloat(Integer.toString(DM.m_nDeviceWidth)) / 800.0f; // 기준 가로 대비 현재 가로 비율
		}
		else
		{			
			//정방향 세로 위치
			 rate = Float.parseFloat(Integer.toString(DM.m_nDeviceHeight)) / 1232f;
		}
		
		if(rate == 0.0f)rate = 1f; 
		// Cast to int before widening back, so the fraction is dropped: 10.5 at rate 1.5 gives
		// 15.75 and returns 15.0.
		fresult = (int)(_val * rate);
		return fresult;
	}
	
	/*********************************************************************
	 * 해상도 문제로 인해 리사이징 작업시 사용되는 부분
	 * 가로 기준으로 계산을 해서 리턴함....
	 *********************************************************************/
	public static int reSet_size(int _val){

		int result = 0;
		float rate;

        rate = Float.parseFloat(Integer.toString(DM.m_nDeviceWidth)) / Float.parseFloat("800"); // 기준 가로 대비 현재 가로 비율

		if(rate == 0.0f)rate = 1f; 
		result = (int)((float)_val * rate);
		
		return result;
	}
	
	public static int reSizing_rate(float _val){
		int result = 0;
		// Adds 0.5 and truncates, which rounds half up for non-negative values: 101 at DM.m_rate
		// 1.5 gives 151.5 + 0.5 = 152.
		result = (int) ( (_val * DM.m_rate) + 0.5f );
		return result;
	}
	
	public static Bitmap reSizeBitmap(Bitmap bmp)
	{
		// Both sides are scaled by the same DM.m_rate, so the aspect ratio is kept apart from
		// rounding; filtering is on.
		return Bitmap.createScaledBitmap(bmp, reSizing_rate(bmp.getWidth()), reSizing_rate(bmp.getHeight()), true);
	}
	
	public static Bitmap reSizeBitmap(Bitmap bmp, int _X, int _Y)
	{
		// The target size comes from _X and _Y scaled by width, not from bmp's own size, so the
		// aspect ratio follows the arguments.
		return Bitmap.createScaledBitmap(bmp, reSet_size(_X), reSet_size(_Y), true);
	}
	
	public static BitmapDrawable reSizeBitmapDrawable(Bitmap bmp, int _X, int _Y)
	{
		Bitmap bitmap = Bitmap.createScaledBitmap(bmp, reSet_size(_X), reSet_size(_Y), true);
		BitmapDrawable result = new BitmapDrawable(bitmap);
        result.setCallback(null);
		return result;
	}
	
	public static BitmapDrawable BitmapDrawableDIP(Bitmap _val)
	{
		BitmapDrawable result = new BitmapDrawable(_val);
        result.setCallback(null);
		return result;
	}
	
	public static int getBitmapfileNameOfWidth(String fileName)
	{
		try {
			// Decodes with the shared DM.ops and returns that object's outWidth after this decode;
			// an exception yields 0.
			BitmapFactory.decodeFile(fileName, DM.ops);
			return DM.ops.outWidth;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static int getBitmapfileNameOfHeight(String fileName)
	{
		try {
			BitmapFactory.decodeFile(fileName, DM.ops);
			return DM.ops.outHeight;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static void MemoryCHK() {
	    // 힙을 조사함 (MB 단위)
	    Double maxMemory = new Double(Runtime.getRuntime().maxMemory()/1048576.0);
	    // Each figure is bytes divided by 1048576, that is MiB; output goes through SLOG, so it
	    // appears only while idDev is true.
	    Double totalMemory = new Double(Runtime.getRuntime().totalMemory()/1048576.0);
	    Double freeMemory = new Double(Runtime.getRuntime().freeMemory()/1048576.0);
	   
	    SLOG("memory", "Max Memory : " + String.format("%.2f", maxMemory));
	    SLOG("memory", "Total Memory : " + String.format("%.2f", totalMemory));
	    SLOG("memory", "Free Memory : " + String.format("%.2f", freeMemory));
	}
	
	

	

	/***********************************************************************
	 * Sets the brightness of the screen.
	 ***********************************************************************/
	// 가변값을 이용한 밝기조절 (70 ~ 500 범위로 제한)
	public static void setBrightnessRelative(float amt) {
		// Clamps DM.brightness + amt to 70..500 and divides by 500, giving 0.14..1.0: 450 + 100 =
		// 550 clamps to 500 and sets 1.0. DM.brightness itself is not updated here.
		float level = DM.brightness + amt;
		if (level < 70) { // 초기값이 0일경우 화면이 완전히 깨져보임
			level = 70;
	    } else if (level > 500) {
	    	level = 500;
	    }

		PAGE_SYS_LP.screenBrightness = level/(float)500;
		PAGE_SYS.setAttributes(PAGE_SYS_LP);
	}
	
	
	/**
	 * Must be set, together with PAGE_SYS_LP, before setBrightnessRelative runs, since it
	 * dereferences both.
	 */
	public static Window PAGE_SYS;		// 페이지에서 밝기를 계산
	public static WindowManager.LayoutParams PAGE_SYS_LP;

	/**
	 * Depth-first: each child is released before its parent removes all children, and an
	 * ImageView's drawable is cleared last.
	 */
	public static void recursiveRecycle(View root) {
		if (root == null)
			return;

		root.setBackgroundDrawable(null);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)root;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				recursiveRecycle(group.getChildAt(i));
			}

			// AdapterView throws on removeAllViews, so its children stay attached.
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}

		if (root instanceof ImageView) {
			((ImageView)root).setImageDrawable(null);
		}
	}
	
	/**
	 * A recycled bitmap can no longer be drawn, so callers must drop their references to it.
	 */
	public static void BITMAPNULL(Bitmap bmp)
	{
		if(bmp != null)
			bmp.recycle();
	}
	
	
	/**
	 * A background that is null or not a BitmapDrawable throws inside the try, and the catch still
	 * clears the background.
	 */
	public static void BITMAPDRAWABLENULL(ImageView v)
	{
		try 
		{
			// A bitmap that is already recycled is not recycled again, but the drawable is still
			// detached from the view.
			if(((BitmapDrawable)v.getBackground()).getBitmap() != null)
			{														
				if(!((BitmapDrawable)v.getBackground()).getBitmap().isRecycled()){
					((BitmapDrawable)v.getBackground()).getBitmap().recycle();			
				}
				
				((BitmapDrawable)v.getBackground()).setCallback(null);						
				v.setBackgroundDrawable(null);
			}
		} 
		catch (Exception e) 
		{
			v.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * Unlike the ImageView and LinearLayout overloads this one has no try, so a null or
	 * non-BitmapDrawable background throws to the caller; which overload runs depends on the
	 * argument's static type.
	 */
	public static void BITMAPDRAWABLENULL(View v)
	{
		if(((BitmapDrawable)v.getBackground()).getBitmap() != null)
		{							
			if(!((BitmapDrawable)v.getBackground()).getBitmap().isRecycled()){
				((BitmapDrawable)v.getBackground()).getBitmap().recycle();		
			}
			
			((BitmapDrawable)v.getBackground()).setCallback(null);
			v.setBackgroundDrawable(null);
		}

	}
	
	public static void BITMAPDRAWABLENULL(LinearLayout v)
	{
		try {
			if(((BitmapDrawable)v.getBackground()).getBitmap() != null)
			{							
				if(!((BitmapDrawable)v.getBackground()).getBitmap().isRecycled()){
					((BitmapDrawable)v.getBackground()).getBitmap().recycle();		
				}
				
				((BitmapDrawable)v.getBackground()).setCallback(null);					
				v.setBackgroundDrawable(null);
			}
		} catch (Exception e) {
			v.setBackgroundDrawable(null);
		}

	}
}
