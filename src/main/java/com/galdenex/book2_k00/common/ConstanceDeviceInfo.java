/*
 * Holds process-wide public static values for device screen class, scaling, identity, network and
 * push state, with no methods. Any class can read or write them directly, and the fields with no
 * initializer hold Java defaults (0, false or null) until something assigns them.
 */
package com.galdenex.book2_k00.common;

import java.util.ArrayList;

public class ConstanceDeviceInfo {
	//UI 기본 설정
	public final static int STANDARD_DEVICE	            = 0;
	/**
	 * Size classes −1, 0 and 1; FLAG_DEVICE_SIZE holds one of them and starts at STANDARD_DEVICE.
	 */
	public final static int SMALL_DEVICE	            = -1;
	public final static int LARGE_DEVICE	            = 1;
	public static int FLAG_DEVICE_SIZE	                = STANDARD_DEVICE;
	
	/**
	 * These share the value 1 with LARGE_DEVICE, so they cannot be mixed into FLAG_DEVICE_SIZE
	 * without clashing.
	 */
	public final static int LARGE_16_9_DEVICE		    = 1;
	public final static int LARGE_4_3_DEVICE		    = 2;
	public static int DEVICE_SIGNED;
	public static boolean WIFI_3G_FLAG;
	//정밀도 설정
	public static int CANVAS_RATE_MINUS = 1;
	
	public static int DEVICE_HEIGHT;
	public static int DEVICE_WIGHT;
		
	/**
	 * Reference portrait resolution of 1920 by 1080, kept as floats for ratio arithmetic.
	 */
	public static float DEVICE_STANDARD_H	            = 1920f; 
	public static float DEVICE_STANDARD_W	            = 1080f; 
	
	public static float CANVAS_RATE_X;
	public static float CANVAS_RATE_Y;

	public static float DEVICE_TITLE_BAR_HEIGHT         = 75f;
	public static boolean IS_TABLET                     = false;
	
	public static ArrayList<String> ACCOUNTInfo;
	public static String DEVICE_ID;
	public static String MODEL_NM;
	public static String PHONE_NUMBER;
	public static String USIM_YN;		//유심여부 판단 Y/N
	public static String MEDIA_SECT;		//웹/테블릿/모바일 구분
	public static String NETWORK_OPER;		//네트워크 사업자 정보(3G, Wi-fi 등)
	public static String OS_VER;			    //OS Version
	public static String SDK_VER;		//DEVICE SDK Version
	public static String APP_VERSION;		//Application Version
	public static int VERSION_CODE;			    //Version Code
	public static String NET_SECT;		//네트워크Type구분
	/**
	 * Starts as "" rather than null, unlike the other identity strings.
	 */
	public static String MAC_ADDRESS				    = "";		//MAC_ADDRESS
	public static String IP_ADDRESS;		//IP_ADDRESS
	public static String IP_ADDRESS_REMOVE_DOT;
	public static boolean PUSH_GO_FLAG			        = false;
		
	/**
	 * Push-routing state starts cleared: flag false, id 0, empty code and count 0.
	 */
	public static int PUSH_GO_NOTI_ID				    = 0;
	public static String PUSH_GO_CODE				    = "";
	public static int PUSH_GO_CODE_COUNT			    = 0;	
	public static String PUSH_ID;
	public static String SERVER_NAME;

}
