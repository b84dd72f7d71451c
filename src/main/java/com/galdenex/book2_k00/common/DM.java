/*
 * Process-wide static data shared between screens: page data, references to the current
 * activities, view flags, coupon fields, download counters, scroll positions and device size.
 * Other classes in this package read it directly. GLog uses m_MenuActivity as the toast context,
 * CustomMediaController finishes m_movieActivity, and CustomHorizontalScrollView checks
 * m_sViewActivity.
 */
package com.galdenex.book2_k00.common;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.galdenex.book2_k00.page.pageData;

/**
 * DM = DataManager
 *
 */

public class DM
{
	/**
	 * A single pageData instance, created when DM is first loaded.
	 */
	public static pageData _PD = new pageData();
	/**
	 * Static Activity references keep those activities in memory until they are set back to null.
	 */
	public static Activity m_MenuActivity = null;
	public static Activity m_PageActivity = null;
	public static Activity m_movieActivity = null;
	public static Activity m_SignActivity = null;
	public static boolean m_sViewActivity = false; 	//pageview인지 menuview인지 판단하는 플래그
	public static int PagerCount = 0;
	public static boolean button_active = false;
	public static float brightness;
	
	public static BitmapFactory.Options ops;

	/**
	 * 160 is Android's baseline density in dpi, where one dp equals one pixel.
	 */
	public static float m_dip = 160;
	public static float m_rate = (float)1;
	
	public static DisplayMetrics mCdip;

	public static int m_nBookCount = 0;
	public static int m_nBookIndex = 0;
	
	public static boolean m_nBookIndexInit = false;
	
	public static String m_nBookIndexString;
	public static boolean m_fWorkOut = false;
	
	public static String m_CouponTYPE = "";
	public static String m_CouponPKG_ID = "";
	public static String m_CouponPKG_CNT = "";
	public static String m_CouponLEVEL = "";
	
	public static String COUPON_TYPE = "C";
	
	public static int m_nDownload = 0;
	public static int m_nFileSize = 0;
	public static boolean zipFile_open_check = false;
	public static int view_scroll_x;
	public static boolean _seek_check;
	public static int _seekbar_x;
	public static int _scroll_x;

	public static String m_nTab4IndexString;
	public static String m_nTab2IndexString;
	public static String m_nTab3IndexString;
	
	public static boolean m_json_success=false;
	/**
	 * Starts at −1, which lies outside any valid zero-based page index.
	 */
	public static int m_tab4_page_index=-1;

	/**
	 * Logged by Files when page images load.
	 */
	public static int m_nDeviceWidth;
	public static int m_nDeviceHeight;

	public static String m_DeviceID; // 기기ID
	public static String UNZIP_CODE = "";
	
	public static int Dialog_Async;	// Dialog Close Num
	
}
