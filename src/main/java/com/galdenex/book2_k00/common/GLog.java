/*
 * Logging wrappers around android.util.Log. Every method does nothing unless isDevEnv is true, and
 * isDevEnv is false by default. debugToastMessage shows a centred toast on the main thread under
 * the same switch.
 */
package com.galdenex.book2_k00.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * log 쉽게 출력하기 위한 Library
 * <ul>
 * <li>function : v,d,i,w,e,i(integer)</li>
 * </ul>
 */
public class GLog {

	/**
	 * Single switch for all output, including the debug toast.
	 */
	private static boolean isDevEnv;

	public static void v(String tag, String msg) {
		if(isDevEnv) Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if(isDevEnv) Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if(isDevEnv) Log.i(tag, msg);
	}

	/**
	 * Uses the fixed tag "cobrain".
	 */
	public static void i(String msg) {
		if(isDevEnv) Log.i("cobrain", msg);
	}

	/**
	 * Logged at info level, not error, under the tag "Exception".
	 */
	public static void Exception(String msg) {
		if(isDevEnv) Log.i("Exception",msg);
	}

	public static void Exception(String msg, Throwable tr) {
		if(isDevEnv) Log.i("Exception",msg, tr);
	}

	public static void w(String tag, String msg) {
		if(isDevEnv) Log.w(tag, msg);
	}
	
	public static void e(String tag, String msg) {
		if(isDevEnv) Log.e(tag, msg);
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		if(isDevEnv) Log.e(tag, msg, tr);
	}
	
	public static void i(String tag, int num) {
		if(isDevEnv) Log.i(tag, Integer.toString(num));
	}

	/**
	 * runtime debug를 위해 toast를 물려준다.
	 */
	public static void debugToastMessage(final String message) {
		if(isDevEnv){
			new Handler (Looper.getMainLooper())
					.post(new Runnable() {
						@Override
						public void run() {
							Toast debugToast = Toast.makeText(DM.m_MenuActivity, message, Toast.LENGTH_LONG);
							TextView v = (TextView) debugToast.getView().findViewById(android.R.id.message);
							// The message view may be missing, so it is centred only when found.
							if (v != null)
								v.setGravity(Gravity.CENTER);
							debugToast.show();
						}
					});
		}
	}
}
