/*
 * Shows an info dialog whose four checkbox tabs switch a WebView between server pages. A phone or
 * tablet URL is chosen from a device-size flag and the screen layout. The close button returns
 * RESULT_CANCELED with "state" set to "close". Navigating to a coupon URL parses four values into
 * static fields and returns RESULT_OK with "state" set to "coupon". A certificate loaded from a
 * raw resource in onCreate lets the WebViewClient pass an SSL error only when that error is solely
 * an untrusted issuer and the server certificate verifies against it. A transparent loading
 * indicator shows from page start until finish or error.
 */
package com.galdenex.book2_k00.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.ProgressDialogTransparent;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.SUtil;
import com.torvatia.why.koreanhistory.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.PatternSyntaxException;

/**
 * 정보보기 정보
 *
 */
public class info_activity extends Activity {

	private static String TAG = "info_activity";

	private WebView info_webview;
	private Dialog mProgress;
	private ProgressDialogTransparent mProgressTransparent;

	/**
	 * Tablet-layout pages, one per tab, returned by deviceFlag and infotab1 for everything except
	 * a standard-size phone.
	 */
	private String mTab1Url = "https://ebook.vendor.example/api/history_info.php";
	private String mTab2Url = "https://ebook.vendor.example/api/information02.php";
	private String mTab3Url = "https://ebook.vendor.example/api/faq.php";
	private String mTab4Url = "https://ebook.vendor.example/api/notice.php";
	
	/**
	 * Phone-layout pages for the same four tabs, used only for a standard-size device whose screen
	 * is below large.
	 */
	private String mTab1Url_mobile = "https://ebook.vendor.example/api/history_info_mobile.php";
	private String mTab2Url_mobile = "https://ebook.vendor.example/api/information02_mobile.php";
	private String mTab3Url_mobile = "https://ebook.vendor.example/api/faq_mobile.php";
	private String mTab4Url_mobile = "https://ebook.vendor.example/api/notice_mobile.php";
	
	/**
	 * Stays null if the resource could not be read or parsed; onReceivedSslError then always falls
	 * back to the default handling.
	 */
	Certificate certificate = null;


	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setCallback(null);
		setContentView(R.layout.info_book_dialog);
		// Must be set before infotab1() below, which reads it to choose tab 1's URL.
		mIs_tablet = isTablet(this);
		try {
			final CertificateFactory cf = CertificateFactory.getInstance("X.509");
			final InputStream caInput = getResources().openRawResource(R.raw.chain_rootca_bundle);
			certificate = cf.generateCertificate(caInput);
			caInput.close();
		} catch (final Exception e) {
			GLog.e(TAG,"[cobrain] ",e);
		}
		
		LinearLayout param = (LinearLayout)findViewById(R.id.info_layout_root);
		
		param.getLayoutParams().width = SUtil.reSet_size_resolution(670, false);
		param.getLayoutParams().height = SUtil.reSet_size_resolution(762, false);

		ImageView popup_titl = (ImageView)findViewById(R.id.info_popup_title);
		popup_titl.getLayoutParams().width= SUtil.reSet_size_resolution(175, false);
		popup_titl.getLayoutParams().height= SUtil.reSet_size_resolution(75, false);
		
		info_webview = (WebView)findViewById(R.id.info_webview);
		info_webview.setBackgroundColor(Color.parseColor("#EDD7AC"));
		info_webview.getSettings().setJavaScriptEnabled(true);
		info_webview.setWebViewClient(new infoWebViewClientClass());
		info_webview.getSettings().setLoadWithOverviewMode(true);
		info_webview.getSettings().setUseWideViewPort(true);
		// Tab 1's page loads immediately; tabs 2 to 4 load only through their click listeners.
		infotab1();

		
		final CheckBox btn_infotab1 = (CheckBox)findViewById(R.id.btn_info_tab1);
		final CheckBox btn_infotab2 = (CheckBox)findViewById(R.id.btn_info_tab2);
		final CheckBox btn_infotab3 = (CheckBox)findViewById(R.id.btn_info_tab3);
		final CheckBox btn_infotab4 = (CheckBox)findViewById(R.id.btn_info_tab4);
		final ImageView btn_infoclose = (ImageView)findViewById(R.id.info_close);

		// 너비, 높이 동적 적용
		btn_infotab1.getLayoutParams().width = SUtil.reSet_size_resolution_dp(btn_infotab1.getBackground().getIntrinsicWidth(), false);
		btn_infotab1.getLayoutParams().height = SUtil.reSet_size_resolution_dp(btn_infotab1.getBackground().getIntrinsicHeight(), false);

		btn_infotab2.getLayoutParams().width = SUtil.reSet_size_resolution_dp(btn_infotab2.getBackground().getIntrinsicWidth(), false);
		btn_infotab2.getLayoutParams().height = SUtil.reSet_size_resolution_dp(btn_infotab2.getBackground().getIntrinsicHeight(), false);

		btn_infotab3.getLayoutParams().width = SUtil.reSet_size_resolution_dp(btn_infotab3.getBackground().getIntrinsicWidth(), false);
		btn_infotab3.getLayoutParams().height = SUtil.reSet_size_resolution_dp(btn_infotab3.getBackground().getIntrinsicHeight(), false);

		btn_infotab4.getLayoutParams().width = SUtil.reSet_size_resolution_dp(btn_infotab4.getBackground().getIntrinsicWidth(), false);
		btn_infotab4.getLayoutParams().height = SUtil.reSet_size_resolution_dp(btn_infotab4.getBackground().getIntrinsicHeight(), false);

		btn_infoclose.getLayoutParams().width = ReSizeUtil.resize_37;
		btn_infoclose.getLayoutParams().height = ReSizeUtil.resize_37;

		// 버튼 이벤트 핸들러 설정
		btn_infoclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SUtil.recursiveRecycle(info_activity.this.getWindow().getDecorView());

				Intent intent = getIntent();
				intent.putExtra("state", "close");
				setResult(RESULT_CANCELED, intent);
				finish();

			}
		});
		btn_infotab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click has already toggled the checkbox, so being checked means the tab was
				// just selected. The else branch re-checks a tab clicked while selected, which
				// keeps exactly one tab checked.
				if (btn_infotab1.isChecked()) {
					btn_infotab2.setChecked(false);
					btn_infotab3.setChecked(false);
					btn_infotab4.setChecked(false);
					infotab1();
				} else {
					btn_infotab1.setChecked(true);
				}
			}
		});

		btn_infotab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (btn_infotab2.isChecked()) {
					btn_infotab1.setChecked(false);
					btn_infotab3.setChecked(false);
					btn_infotab4.setChecked(false);
					info_webview.loadUrl(deviceFlag(2));
				}else {
					btn_infotab2.setChecked(true);
				}
			}
		});

		btn_infotab3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (btn_infotab3.isChecked()) {

					btn_infotab1.setChecked(false);
					btn_infotab2.setChecked(false);
					btn_infotab4.setChecked(false);
					info_webview.loadUrl(deviceFlag(3));
				}else {
					btn_infotab3.setChecked(true);
				}
			}
		});

		btn_infotab4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (btn_infotab4.isChecked()) {

					btn_infotab1.setChecked(false);
					btn_infotab2.setChecked(false);
					btn_infotab3.setChecked(false);
					info_webview.loadUrl(deviceFlag(4));
				}else {
					btn_infotab4.setChecked(true);
				}
			}
		});
	}

	/**
	 * The phone URL is chosen only when FLAG_DEVICE_SIZE is STANDARD_DEVICE and the screen is
	 * smaller than large. Every other combination gets the tablet URL. A tab outside 1 to 4, or any other flag
	 * value, returns an empty string.
	 */
	public String deviceFlag(int tab){
		String returnUrl = "";
		String urlPhone = "";		
		String urlTablet = "";		

		
		switch(tab){
		case 1:
			urlPhone = mTab1Url_mobile;
			urlTablet = mTab1Url;
			break;
		case 2:
			urlPhone = mTab2Url_mobile;
			urlTablet = mTab2Url;
			break;
		case 3:
			urlPhone = mTab3Url_mobile;
			urlTablet = mTab3Url;
			break;
		case 4:
			urlPhone = mTab4Url_mobile;
			urlTablet = mTab4Url;
			break;
		
		}
		// Example: with STANDARD_DEVICE on a large-layout screen, tab 3 yields mTab3Url.
		switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
		
		case ConstanceDeviceInfo.STANDARD_DEVICE:
			if (!mIs_tablet) {
				returnUrl = urlPhone;				
			}else{				
				returnUrl = urlTablet;
			}
			break;
		case ConstanceDeviceInfo.SMALL_DEVICE:
			if (!mIs_tablet) {				
				returnUrl = urlTablet;
			}else{				
				returnUrl = urlTablet;
			}
			break;
		case ConstanceDeviceInfo.LARGE_DEVICE:
			if (!mIs_tablet) {				
				returnUrl = urlTablet;	
			}else{				
				returnUrl = urlTablet;
			}
			break;
		}
				
		return returnUrl;
	}

	public boolean isTablet(Context context) {
		// Masks out the screen-size bits and compares them with LARGE, so large and xlarge layouts
		// count as tablets and small and normal ones do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public boolean mIs_tablet = false;
	public void setWebInitScale() {}

	/**
	 * Chooses the same URL that deviceFlag(1) would return, with "?" appended.
	 */
	private void infotab1() {		
		isTablet(info_activity.this);
		String urlInfoTab1 = "";

		switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
		case ConstanceDeviceInfo.STANDARD_DEVICE:
			if(!mIs_tablet){
				urlInfoTab1 = mTab1Url_mobile+"?";				
			}else{				
				urlInfoTab1 = mTab1Url+"?";
			}
			break;
		// When not a tablet, this case falls through to LARGE_DEVICE, so a small device always
		// gets the tablet URL. Any other flag leaves the URL empty.
		case ConstanceDeviceInfo.SMALL_DEVICE:
			if (mIs_tablet) {
				urlInfoTab1 = mTab1Url+"?";
				break;
			}
		case ConstanceDeviceInfo.LARGE_DEVICE:
			urlInfoTab1 = mTab1Url+"?";												
			break;
		}
		
		String os_ver		= ConstanceDeviceInfo.OS_VER;    
		String app_ver		= ConstanceDeviceInfo.APP_VERSION;
		String app_package		= getPackageName();
		setWebInitScale();	
		
		info_webview.loadUrl(urlInfoTab1);
		
	}
	class infoWebViewClientClass extends WebViewClient {
		
		/**
		 * The URL is percent-decoded as EUC-KR. Malformed escapes raise IllegalArgumentException
		 * and the raw URL is used instead, while UnsupportedEncodingException leaves realUrl empty
		 * so the coupon test fails. The super call returns false in WebViewClient, so the WebView
		 * still loads the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urls) {

			String realUrl = "";
			try {
				realUrl= URLDecoder.decode(urls, "EUC-KR");
				GLog.i(">>>>> 2 Information main > UrlLoading = [" + realUrl + "]");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch(IllegalArgumentException ie){
				GLog.i(">>>>> IllegalArgumentException Information main > UrlLoading = [" + urls + "]");
				realUrl = urls;
			}
			

			
			// A URL containing "/api/" and "coupon_type" (case-insensitive) ends the dialog as a
			// coupon result. After splitting on "&", at least five parts are needed. Each of parts
			// 1 to 4 keeps only its last character, so
			// "...&coupon_type=2&coupon_level=1&pkg_cnt=3&pkg_id=7" yields 2, 1, 3 and 7.
			if(findText(realUrl , "/api/") && findText(realUrl , "coupon_type")){
				String[] stIndexUrl = StringUtil.stringSplit(realUrl , "&");
				for(String a : stIndexUrl) {
					GLog.i("parse = ["+a+"]");
				}
				
				String info_url = stIndexUrl[0];
				String coupon_type = stIndexUrl[1] ;
				coupon_type = coupon_type.substring(coupon_type.length() -1 , coupon_type.length());
				
				String coupon_level = stIndexUrl[2] ;
				coupon_level = coupon_level.substring(coupon_level.length() -1 , coupon_level.length());
				
				String pkg_cnt = stIndexUrl[3] ;
				pkg_cnt = pkg_cnt.substring(pkg_cnt.length() -1 , pkg_cnt.length());
				
				String pkg_id = stIndexUrl[4] ;
				pkg_id = pkg_id.substring(pkg_id.length() -1 , pkg_id.length());
				
				GLog.i("urlAdd = ["+info_url+"]");
				GLog.i("coupon_type = ["+coupon_type+"]");
				GLog.i("coupon_level = ["+coupon_level+"]");
				GLog.i("pkg_cnt = ["+pkg_cnt+"]");
				GLog.i("pkg_id = ["+pkg_id+"]");
				
				// The four values are stored in static fields before the result is set, so they
				// are in place once this activity finishes.
				DM.m_CouponTYPE = coupon_type;
				DM.m_CouponLEVEL = coupon_level;
				DM.m_CouponPKG_CNT = pkg_cnt;
				DM.m_CouponPKG_ID = pkg_id;
				
				Intent intent = getIntent();
				intent.putExtra("state", "coupon");
				setResult(RESULT_OK, intent);
				finish();
			}
			return super.shouldOverrideUrlLoading(view, urls);

		}

		@Override
		public void onScaleChanged(WebView view , float oldScale, float newScale){
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Coupon URLs get no loading indicator; the match is case-insensitive and can be
			// anywhere in the URL.
			if(findText(url , "coupon_type")){
				return;
			}
			
			// A non-null mProgressTransparent marks that the indicator is showing. This stops a
			// second showLoading during one load, since showLoading itself is static.
			if ( mProgressTransparent == null ) {
				mProgressTransparent = new ProgressDialogTransparent ();
				ProgressDialogTransparent.showLoading(info_activity.this);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			// The field is reset so that the next page start shows the indicator again.
			ProgressDialogTransparent.hideLoading();
			mProgressTransparent = null;
		}
		

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The description is appended directly after "Loading Error" with no separator.
			Toast.makeText(info_activity.this, "Loading Error"
					+ description, Toast.LENGTH_SHORT).show();
			

			ProgressDialogTransparent.hideLoading();
			mProgressTransparent = null;
		}

		@Override
		public void onReceivedSslError(final WebView view,
				final SslErrorHandler handler, SslError error) {

			// The handler proceeds only when both certificates exist, the error is solely
			// SSL_UNTRUSTED, the server certificate is within its validity dates and its signature
			// verifies with the bundled certificate's public key. Every other path hands the error
			// to WebViewClient's default, which cancels the load.
			Certificate receiveCertificate = SFSSLSocketFactory.getX509Certificate(error.getCertificate());
			if(receiveCertificate != null && certificate != null && hasOnlyUntrustedError(error)){
				try {
					if (receiveCertificate instanceof X509Certificate) {
						((X509Certificate) receiveCertificate).checkValidity();
					}
					receiveCertificate.verify(certificate.getPublicKey());
					handler.proceed();
					return;
				} catch(Exception e){
					if( e instanceof CertificateException || e instanceof NoSuchAlgorithmException || e instanceof InvalidKeyException ||
							e instanceof NoSuchProviderException || e instanceof SignatureException){
						super.onReceivedSslError(view, handler, error);
						e.printStackTrace();
					}else{
						super.onReceivedSslError(view, handler, error);
						e.printStackTrace();
					}
				}
			}else{
				super.onReceivedSslError(view, handler, error);		
			}
		}

		/**
		 * True only when SSL_UNTRUSTED is set and none of the ID mismatch, expired, not-yet-valid,
		 * date-invalid or invalid flags are present.
		 */
		private boolean hasOnlyUntrustedError(SslError error) {
			return error.hasError(SslError.SSL_UNTRUSTED)
					&& !error.hasError(SslError.SSL_IDMISMATCH)
					&& !error.hasError(SslError.SSL_EXPIRED)
					&& !error.hasError(SslError.SSL_NOTYETVALID)
					&& !error.hasError(SslError.SSL_DATE_INVALID)
					&& !error.hasError(SslError.SSL_INVALID);
		}

	}
	public boolean findText(String url , String text){
		String content = url;
		String regEx = "(?i).*"+text+".*";

		try
		{
			if(content.matches(regEx))
			{
				  return true;
			}
			else
			{
				  return false;
			}
		}
		catch(PatternSyntaxException e){
			return false;
		}
		
	}
}
