/*
 * Runs the consent screen that must be accepted before the app moves on, and routes to the next
 * screen once it has been. onCreate reads a saved flag through setup.env. Unless the flag is "1",
 * it builds a full-screen page whose ViewAnimator holds the consent page and its detail pages,
 * with three WebViews, three toggles and agree and disagree buttons. If the flag is "1", it starts
 * the next activity at once. onClick and onBackPressed move the animator between child 0 and the
 * detail pages. onPause finishes the activity, so it is not kept behind the screen it starts.
 */
package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.setup.setup;

public class RightAgreeActivity extends Activity {


	private  String TAG = "RightAgreeActivity";
	private Button btnRightAgree = null;
	private Button btnRightDisAgree = null;
	private Button btnuseinfoAgreedetail = null;
	
	private Animation slideInLeft = null;
	private Animation slideInRight = null;
	private Animation slideOutLeft = null;
	private Animation slideOutRight = null;

	private ViewAnimator animator = null;
	
	private boolean bUseAgreeInformation = false;
	private boolean bRightAgreeInformation = false;
	private boolean buseInformation = false;
	
	ToggleButton useAgreeChecked = null;
	ToggleButton rightAgreeChecked = null;
	ToggleButton useinfoAgreeChecked = null;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	 // setup.env is a static shared with the rest of the app, so it must be set here before
    	 // this method and the agree handler read from it.
    	 setup.env = AppConfigManager.getEnvironment(getApplicationContext());
    	 String save_RightAgree = setup.env.getSave_RightAgree();
    	
    	GLog.i(TAG, "RightAgreeActivity.onCreate");
    	// Any value other than exactly "1" shows the consent UI, an empty string included; "1" is
    	// written only by the agree handler below.
    	if (!save_RightAgree.equals("1")) {
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);

	        // The layout must contain the animator, the three WebViews, the three toggles and both
	        // buttons looked up below, because each result is used straight away without a null
	        // check.
	        setContentView(R.layout.page_rightagree);
	        
	        slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.settingslideagreeinleft); 
	        slideInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.settingslideagreeinright);
	        
	        slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.settingslideoutleft);
	        slideOutRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.settingslideagreeoutright);
	        
	        // Child 0 is the consent page; onClick advances one, two or three children from there
	        // to reach a detail page.
	        animator = (ViewAnimator) findViewById(R.id.rightagreeanimator);
	        WebView myWebView = (WebView)findViewById(R.id.page_rightagree_webview);
			// The first page is fetched over the network and the other two load bundled assets;
			// all three get the same settings: no JavaScript, vertical scrollbar only, UTF-8 text
			// and zoom controls.
			myWebView.getSettings().setJavaScriptEnabled(false);
			myWebView.setHorizontalScrollBarEnabled(false);
			myWebView.setVerticalScrollBarEnabled(true);
			myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			myWebView.getSettings().setDisplayZoomControls(true);
			myWebView.loadUrl("http://ebook.example/privatenew2.html");			
	        
	        WebView myWebView2 = (WebView)findViewById(R.id.page_useagree_webview);
			myWebView2.getSettings().setJavaScriptEnabled(false);
			myWebView2.setHorizontalScrollBarEnabled(false);
			myWebView2.setVerticalScrollBarEnabled(true);
			myWebView2.getSettings().setDefaultTextEncodingName("UTF-8");
			myWebView2.getSettings().setDisplayZoomControls(true);
			myWebView2.loadUrl("file:///android_asset/info/useagree.html");	
			
			WebView myWebView3 = (WebView)findViewById(R.id.page_useinfo_webview);
			myWebView3.getSettings().setJavaScriptEnabled(false);
			myWebView3.setHorizontalScrollBarEnabled(false);
			myWebView3.setVerticalScrollBarEnabled(true);
			myWebView3.getSettings().setDefaultTextEncodingName("UTF-8");
			myWebView3.getSettings().setDisplayZoomControls(true);
			myWebView3.loadUrl("file:///android_asset/info/useinfo.html");	
	        
	        useAgreeChecked = (ToggleButton) findViewById(R.id.btnUseAgree);
	        rightAgreeChecked = (ToggleButton) findViewById(R.id.btnRightAgree);
	        useinfoAgreeChecked = (ToggleButton) findViewById(R.id.btnuseinfoAgree);	
	        
	        btnRightAgree = (Button)findViewById(R.id.rightagree_close);
	        btnRightAgree.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The use-terms toggle is checked first and the privacy toggle second, so only
					// the first unchecked one gets a dialog; nothing is saved or started until
					// both are on.
					if(!useAgreeChecked.isChecked()) {
						showMessageDialog("이용약관에 동의하여 주세요");
					}else if(!rightAgreeChecked.isChecked()){
						showMessageDialog("개인정보처리방침에 동의하여 주세요");
					}
					else
					{
						useinfoAgreeChecked.isChecked();
						// Saving "1" makes the next onCreate skip the consent UI and route
						// straight on.
						setup.env.putSave_RightAgree("1");
						// Only a value of exactly "0" leads to GoogleSignInActivity; any other
						// value goes to PemissonCheck, and null does too, because "0".equals(null)
						// is false.
						if("0".equals(setup.env.getSave_IdUseAgree()))
						{
							Intent intent = new Intent(RightAgreeActivity.this, GoogleSignInActivity.class);
							startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(RightAgreeActivity.this, PemissonCheck.class);
							startActivity(intent);
						}
					}
				}
			});
	        
	        btnRightDisAgree = (Button)findViewById(R.id.rightdisagree_close);
	        btnRightDisAgree.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    // Declining ends the app's own process instead of returning to an earlier
				    // screen.
				    android.os.Process.killProcess(android.os.Process.myPid());
				    System.exit(1);
				}
			});
    	}
    	else
    	{
    		// This is the same choice the agree handler makes: a saved value equal to "0" goes to
    		// GoogleSignInActivity and anything else goes to PemissonCheck.
    		if (setup.env.getSave_IdUseAgree() != "0" && !setup.env.getSave_IdUseAgree().equals("0")) {
				Intent intent = new Intent(RightAgreeActivity.this, PemissonCheck.class);
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(RightAgreeActivity.this, GoogleSignInActivity.class);
				startActivity(intent);
			}
    	}
       
        super.onCreate(savedInstanceState);
    }
    
	/**
	 * The info buttons move forward only from child 0; if a detail page is already showing, a
	 * click does nothing. For example, btnUseAgreeInformation on child 0 makes one showNext call
	 * and lands on child 1.
	 */
	public void onClick(View v) {
		int id = v.getId();
		
		switch(id)
		{
		case R.id.btnUseAgreeInformation:
			if(animator.getDisplayedChild() == 0)
			{
				animator.setInAnimation(slideInLeft) ;
				animator.setOutAnimation(slideOutLeft) ;
				animator.showNext();
				bUseAgreeInformation = true;
			}
			break;
			
		// All three home buttons act exactly like the back key.
		case R.id.btn_gohome_1:
		case R.id.btn_gohome_2:
		case R.id.btn_gohome_3:
				onBackPressed();	
		break;
			
			
		// Two showNext calls from child 0 land on child 2.
		case R.id.btnRightAgreeInformation:
			if(animator.getDisplayedChild() == 0)
			{
				animator.setInAnimation(slideInLeft) ;
				animator.setOutAnimation(slideOutLeft) ;
				animator.showNext();
				animator.showNext();
				bRightAgreeInformation = true;
			}
			
		// Three showNext calls from child 0 land on child 3.
		case R.id.btnuseinfoAgreeInformation:
			if(animator.getDisplayedChild() == 0)
			{
				animator.setInAnimation(slideInLeft) ;
				animator.setOutAnimation(slideOutLeft) ;
				animator.showNext();
				animator.showNext();
				animator.showNext();
				buseInformation = true;
			}
			break;
		}
		
	}
	
	
	/**
	 * On child 0, back acts as the disagree button and ends the process. Otherwise it walks back
	 * to child 0. From child 3: the first call goes to 2, which is not 1, and since it is 2, two
	 * more calls reach 0. From child 2: 2 goes to 1, then 1 goes to 0. From child 1: one call
	 * reaches 0.
	 */
	@Override
	public void onBackPressed() {
		
		if(animator.getDisplayedChild() == 0)
		{
			btnRightDisAgree.performClick();
		}
		else 
		{
			animator.showPrevious();
			if(animator.getDisplayedChild() == 1)animator.showPrevious();
			if(animator.getDisplayedChild() == 2){
				animator.showPrevious();
				animator.showPrevious();
			}
		}
		
	}

	/**
	 * Any pause, including the one caused by starting the next activity, destroys this screen, so
	 * back never returns to it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	/**
	 * Shows a titled alert with a single confirm button whose listener is empty, so tapping it
	 * only dismisses the dialog.
	 */
	private void showMessageDialog(final String szMessage){
		final AlertDialog.Builder alert_ex = new AlertDialog.Builder(this);
		alert_ex.setTitle("이용안내");
		alert_ex.setMessage(szMessage);
		alert_ex.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which){

					}
				});
		alert_ex.show();
	}
}
