/*
 * Asks the user to pick a Google account on the device and agree to privacy terms, then saves the
 * choice and opens PemissonCheck. If the stored agreement flag is already "1", onCreate skips the
 * screen and goes straight on. On API 23 and later, the system account chooser's result comes back
 * through onActivityResult. On older versions getAccountInfo reads the accounts and either fills
 * the mail checkbox directly or shows a list dialog. Every selection path writes the chosen
 * address into chkMail, and the confirm button saves that text.
 */
package com.torvatia.why.koreanhistory;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.setup.setup;

import java.util.ArrayList;

public class IDUseAgree extends Activity{
	private Dialog dialog;
	/**
	 * Matched in onActivityResult to recognize the account chooser's result.
	 */
	private int REQUEST_CODE = 1004;
	public int ACCOUNT_PICK=2007;

	private String TAG = "IDUseAgree";
	private CheckBox chkMail = null;
	private CheckBox chkCouponRightAgree = null;
	private Button useconfirm = null;
	private Button useidload = null;
	private Button btnrightagreeok = null;

	public Dialog dialogagree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before any UI is built, because this value decides whether the screen is shown at
		// all.
		String save_IdUseAgree=setup.env.getSave_IdUseAgree();

		GLog.i(TAG, "IDUseAgree.onCreate");
		// Any value other than "1" shows the screen, including the "email" and "empty" markers
		// stored by the sign-in screen.
		if(!save_IdUseAgree.equals("1")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			setContentView(R.layout.activity_iduseagree);
			btnrightagreeok = (Button)findViewById(R.id.btnmainagreeok);
			 
			
			chkMail = (CheckBox)findViewById(R.id.chkemail);
			chkCouponRightAgree = (CheckBox)findViewById(R.id.chkCouponRightAgree);
			
			useconfirm = (Button)findViewById(R.id.btn_useconfirm);
			useidload = (Button)findViewById(R.id.btn_useidload);
			
			// The account choice starts as soon as the screen opens; on API 23 and later its
			// result arrives later in onActivityResult.
			chooseAccountIntent();
			dialogagree 			= new Dialog(this);
			dialogagree.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogagree.setContentView(R.layout.dialog_rightagree);
			
			useconfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks run in order: a selected address first, then consent; the value is
					// saved only when both are checked.
					if (!chkMail.isChecked()) {
						Toast.makeText(IDUseAgree.this, "이용할 이메일 주소를 체크하셔야 합니다.", Toast.LENGTH_SHORT).show();
					} else if (!chkCouponRightAgree.isChecked()) {
						Toast.makeText(IDUseAgree.this, "개인정보 이용동의 쳬크하셔야 합니다.", Toast.LENGTH_SHORT).show();
					} else {
						setup.env.putSave_IdUseAgree("1");
						// The checkbox label holds the account address that the chooser paths
						// placed there.
						setup.env.putSave_MainMail(chkMail.getText().toString());
					
						Intent intent = new Intent(IDUseAgree.this, PemissonCheck.class);
						startActivity(intent);
					
						finish();
					}
				}
			});

			//이용동의 선택시 약관 화면 표시
			btnrightagreeok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebView AboutWebView;
					final RelativeLayout gohome_id;

					AboutWebView = (WebView) dialogagree.findViewById(R.id.page_rightagree_webview);
					gohome_id = (RelativeLayout) dialogagree.findViewById(R.id.btn_gohome_2);
					// The terms page is shown read-only, with JavaScript off and only vertical
					// scrolling.
					AboutWebView.getSettings().setJavaScriptEnabled(false);
					AboutWebView.setHorizontalScrollBarEnabled(false);
					AboutWebView.setVerticalScrollBarEnabled(true);
					AboutWebView.getSettings().setDefaultTextEncodingName("UTF-8");
					AboutWebView.getSettings().setDisplayZoomControls(true);
					AboutWebView.loadUrl("http://ebook.publisher.example/privatenew2.html");

					WindowManager.LayoutParams lp = dialogagree.getWindow().getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.MATCH_PARENT;


					dialogagree.getWindow().setAttributes(lp);
					// The dialog is dismissed, not recreated, so later presses reuse the same
					// WebView and reload the page.
					dialogagree.show();

					gohome_id.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							dialogagree.dismiss();
						}
					});

				}
			});


			useidload.setOnClickListener(new View.OnClickListener() {					

				@Override
				public void onClick(View v) {
					chooseAccountIntent();
					
				}
			});
			
		} else {
			// The agreement was already given, so the user goes straight to PemissonCheck and this
			// activity closes.
			Intent intent = new Intent(IDUseAgree.this, PemissonCheck.class);
			startActivity(intent);
		
			finish();
		}
		// super.onCreate runs last in both branches, after the layout or the redirect has been set
		// up.
		super.onCreate(savedInstanceState);
	}
	
	private void chooseAccountIntent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The chooser is limited to the "com.google" account type and, when it succeeds,
			// returns the picked name under "authAccount".
			Intent accountPickerIntent = AccountManager.newChooseAccountIntent(null, null,
					new String[]{"com.google"}, null, null, null, null);
			startActivityForResult(accountPickerIntent, REQUEST_CODE);
		} else {

			// With exactly one Google account it is selected automatically and the load button is
			// hidden; the label text is taken from ConstanceDeviceInfo.ACCOUNTInfo, not from the
			// list just counted.
			if(getAccountInfo().size() == 1){
				chkMail.setVisibility(View.VISIBLE);
				chkMail.setText(ConstanceDeviceInfo.ACCOUNTInfo.get(0));
				chkMail.setChecked(true);
				useidload.setVisibility(View.GONE);
				return;
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(IDUseAgree.this);

			alert.setTitle("이용할 계정을 선택해 주세요.");

			ListView userList = new ListView(getApplicationContext());

			String curMain = setup.env.getSave_MainMail();
			ArrayList<String> display = null;
			// When a main mail is saved, the matching entry gets a "√ " prefix and the others get
			// four spaces so they line up; the order matches ACCOUNTInfo, so a clicked position
			// maps back to the plain name.
			if(!curMain.isEmpty()) {
				display = new ArrayList<>();
				for(String s : ConstanceDeviceInfo.ACCOUNTInfo){
					if(s.equals(curMain)){
						s = "\u221a "+s;
						display.add(s);
					}else{
						s = "    "+s;
						display.add(s);
					}
				}
			} else {
				// With no saved mail the account list is shown as it is, with no markers.
				display = ConstanceDeviceInfo.ACCOUNTInfo;
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getApplicationContext(), android.R.layout.simple_list_item_1,
					android.R.id.text1, display){
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {

					View view = super.getView(position, convertView, parent);

					TextView textView = (TextView) view.findViewById(android.R.id.text1);
					// Every row's text is drawn in blue.
					textView.setTextColor(Color.BLUE);

					return view;
				}
			};
			userList.setAdapter(adapter);

			userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The dialog field is assigned right after the list is built, so it is set
					// before any row can be clicked.
					dialog.dismiss();
					chkMail.setVisibility(View.VISIBLE);
					// The label uses the plain name from ACCOUNTInfo at the same position, without
					// the display prefix.
					chkMail.setText(ConstanceDeviceInfo.ACCOUNTInfo.get(position));
					chkMail.setChecked(true);
					useidload.setVisibility(View.GONE);
				}
			});

			alert.setView(userList);

			dialog = alert.create();
			dialog.show();
		}
	}

	/**
	 * Returns the names of accounts of type "com.google"; it is empty when the device has none.
	 */
	public ArrayList<String> getAccountInfo() {

		ArrayList<String> accountNames = new ArrayList<>();

		AccountManager manag = AccountManager.get(this);
		Account[] accounts = manag.getAccounts();
		String possibleEmail;

		for (Account account : accounts) {
			if (account.type.equals("com.google")) {
				account.describeContents();
				possibleEmail = account.name;
				accountNames.add(account.name);
			}
		}

		return accountNames;
	}

	private void alertMessageSetting(String message) {           
		new AlertDialog.Builder(this)         
				.setMessage(message)
				.setCancelable(false) 
				.setPositiveButton("확인", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id) {
					}
				}).show();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE) {
			// With no data, the user is told an address is needed, the checkbox is cleared and
			// hidden, and the load button returns so the chooser can be opened again.
			if(data != null){
				Bundle bundle = data.getExtras();
				String userID = bundle.getString("authAccount");
				bundle.getString("accountType");
				chkMail.setVisibility(View.VISIBLE);
				chkMail.setText(userID);
				chkMail.setChecked(true);
				useidload.setVisibility(View.GONE);
			}else {
				alertMessageSetting("구글계정 이메일 주소가 필요합니다.");
				chkMail.setChecked(false);
				chkMail.setVisibility(View.GONE);
				useidload.setVisibility(View.VISIBLE);
			}
			
		}
	}
}
