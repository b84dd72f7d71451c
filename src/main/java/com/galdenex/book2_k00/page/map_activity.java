/*
 * Shows an untitled window with a transparent background, holding a WebView and four check boxes
 * that act as exclusive tabs, each loading its own page. The first tab's page loads on creation. A
 * nested WebViewClient shows a transparent loading indicator when a page starts and hides it when
 * the page finishes or fails, with a toast on failure. The close image finishes the activity.
 */
package com.galdenex.book2_k00.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdenex.book2_k00.common.ProgressDialogTransparent;
import com.torvatia.why.koreanhistory.R;

public class map_activity extends Activity {
	
	private Dialog mProgress;
	private WebView info_webview;
	private ProgressDialogTransparent mProgressTransparent;
	/**
	 * Tab pages, one per check box, loaded into the WebView with JavaScript enabled.
	 */
	private String mTab1Url = "http://books.example/api/information01.php";
	private String mTab2Url = "http://books.example/api/information02.php";
	private String mTab3Url = "http://books.example/api/faq.php";
	private String mTab4Url = "http://books.example/api/notice.php";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent background and missing title bar let the layout's own frame appear as a
		// dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The activity itself is registered as the window's callback, so window events such as
		// keys, touches and menus reach its handlers.
		getWindow().setCallback(this);

		setContentView(R.layout.info_book_dialog);

		info_webview = (WebView) findViewById(R.id.info_webview);
		info_webview.setBackgroundColor(Color.parseColor("#EDD7AC"));
        info_webview.getSettings().setJavaScriptEnabled(true); 
        info_webview.setWebViewClient(new infoWebViewClientClass());
        info_webview.loadUrl(mTab1Url);
        
		final CheckBox btn_infotab1 = (CheckBox) findViewById(R.id.btn_info_tab1);
		final CheckBox btn_infotab2 = (CheckBox) findViewById(R.id.btn_info_tab2);
		final CheckBox btn_infotab3 = (CheckBox) findViewById(R.id.btn_info_tab3);
		final CheckBox btn_infotab4 = (CheckBox) findViewById(R.id.btn_info_tab4);
		
		ImageView close = (ImageView)findViewById(R.id.info_close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map_activity.this.finish();
			}
		});
		
		btn_infotab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap toggles the box first. If it is now checked, the other three are cleared
				// and its page loads. If the tap unchecked the current tab, it is checked again,
				// so one tab stays selected and its page is not reloaded.
				if(btn_infotab1.isChecked()){
					btn_infotab2.setChecked(false);
					btn_infotab3.setChecked(false);
					btn_infotab4.setChecked(false);
					info_webview.loadUrl(mTab1Url);
				}else{
					btn_infotab1.setChecked(true);
				}
			}
		});
		
		btn_infotab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btn_infotab2.isChecked()){
					btn_infotab1.setChecked(false);
					btn_infotab3.setChecked(false);
					btn_infotab4.setChecked(false);
					info_webview.loadUrl(mTab2Url);
				}else{
					btn_infotab2.setChecked(true);
				}
			}
		});
		
		btn_infotab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btn_infotab3.isChecked()){
					btn_infotab1.setChecked(false);
					btn_infotab2.setChecked(false);
					btn_infotab4.setChecked(false);
					info_webview.loadUrl(mTab3Url);
				}else{
					btn_infotab3.setChecked(true);
				}
			}
		});
		
		btn_infotab4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btn_infotab4.isChecked()){
					btn_infotab1.setChecked(false);
					btn_infotab2.setChecked(false);
					btn_infotab3.setChecked(false);
					info_webview.loadUrl(mTab4Url);
				}else{
					btn_infotab4.setChecked(true);
				}
			}
		});
	}    
	class infoWebViewClientClass extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap facicon) {
			// mProgressTransparent serves only as a flag, since the indicator is shown through the
			// static showLoading; the null check keeps repeated onPageStarted calls during one
			// load from showing it again.
			if(mProgressTransparent == null) {
				mProgressTransparent = new ProgressDialogTransparent();
				ProgressDialogTransparent.showLoading(map_activity.this);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Clearing the flag lets the next page start show the indicator again.
			ProgressDialogTransparent.hideLoading();
			mProgressTransparent = null;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// On a failed load the description is shown in a toast, then the indicator is hidden
			// and the flag cleared just as when a page finishes.
			Toast.makeText(map_activity.this, "Loading Error" + description, Toast.LENGTH_SHORT).show();	
			
			ProgressDialogTransparent.hideLoading();
			mProgressTransparent = null;
		}
	}
	
}
