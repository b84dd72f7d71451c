package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.setup.setup;

public class Book2_Activity extends Activity {
	public LinearLayout layout_edit_root;
	public View main_k_home;
	public CheckBox btn_home;
	public CheckBox btn_mypage;

	public View main_k_mp;




	public CheckBox btn_mp_tab1;
	public CheckBox btn_mp_tab2;
	public CheckBox btn_mp_tab3;
	public CheckBox btn_mp_tab4;

	// INTERNET ERROR
	boolean network_check = false;
	ImageView network_ERROR;
	Button network_b;



	/**
	 * Drops the coupon key for bookid and, when that succeeds by the shown rule, clears its tab
	 * strings and removes its download folder.
	 */
	public void file_couponDwonDelete(String bookid) {

		//sqlite
		sqlINI control = new sqlINI();

		//(SDcard)해당 다운 디렉토리 삭제
		String sdPath;
		sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// The folder is removed only when Book_deleteDB returns false; a true result skips both
		// the tab reset and the file removal.
		if (!control.Book_deleteDB(bookid, 1)) {//couponKey :1 DB에서 쿠폰키 삭제
			tabString_reset(bookid);

			String ptGetPath = "";
			// From API 29 on, the folder sits under setup.IN_LOCALDIR; below that, it sits under
			// the storage directory plus setup.LOCALDIR.
			if(Build.VERSION.SDK_INT >= 29) {
				ptGetPath = setup.IN_LOCALDIR;
			}else {
				ptGetPath = setup.m_nStorageDirectory + setup.LOCALDIR;
			}
			Files.removeDir(ptGetPath + bookid);
		}
		control.close();
	}


	public void NetWork_set(final boolean network_check)
	{
		// With setup.LGLGLG set, the network_check argument is ignored and the view switches from
		// home to my page tab 1, but only if home is currently checked.
		if(setup.LGLGLG)
		{
			if(btn_home.isChecked())
			{
				btn_home.setChecked(false);
				btn_mypage.setChecked(true);
				main_k_home.setVisibility(View.GONE);
				main_k_mp.setVisibility(View.VISIBLE);
				//내용을 세팅
				reSet_Edit_Mode();
				layout_edit_root.setVisibility(View.VISIBLE);
				btn_mp_tab1.setChecked(true);

				network_b.setVisibility(View.GONE);//다시시도 버튼
				network_ERROR.setVisibility(View.GONE);

				// Tab 1 was checked just above, so this block runs whenever the outer one does.
				if(btn_mp_tab1.isChecked())
				{
					reSet_Edit_Mode();
					//세팅성 메뉴에 들어왔을경우

					layout_edit_root.setVisibility(View.VISIBLE);

					btn_mp_tab2.setChecked(false);
					btn_mp_tab3.setChecked(false);
					btn_mp_tab4.setChecked(false);

					LinearLayout k_mp_tab1_bg =  (LinearLayout)findViewById(R.id.btn_mp_tap1_bg);
					LinearLayout k_mp_tab2_bg =  (LinearLayout)findViewById(R.id.btn_mp_tap2_bg);
					LinearLayout k_mp_tab3_bg =  (LinearLayout)findViewById(R.id.btn_mp_tap3_bg);
					LinearLayout k_mp_tab4_bg =  (LinearLayout)findViewById(R.id.btn_mp_tap4_bg);

					LinearLayout k_mp_tab1_layout =  (LinearLayout)findViewById(R.id.k_mp_tab1_layout);
					LinearLayout k_mp_tab2_layout =  (LinearLayout)findViewById(R.id.k_mp_tab2_layout);
					LinearLayout k_mp_tab3_layout =  (LinearLayout)findViewById(R.id.k_mp_tab3_layout);
					RelativeLayout k_mp_tab4_layout = (RelativeLayout)findViewById(R.id.k_mp_tab4_layout);

					k_mp_tab1_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
					k_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
					k_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
					k_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);


					k_mp_tab1_layout.setVisibility(View.VISIBLE);
					k_mp_tab2_layout.setVisibility(View.GONE);
					k_mp_tab3_layout.setVisibility(View.GONE);
					k_mp_tab4_layout.setVisibility(View.GONE);

					myPageTab1Build();
				}
			}
		}else {
			// False shows the error image and retry button, scaled from base sizes such as 800 x
			// 1232 through SUtil.reSet_size_resolution. True recycles them instead.
			if (!network_check) {

				network_ERROR = (ImageView) findViewById(R.id.network_error);
				//레이아웃크기조정
				network_ERROR.getLayoutParams().width = SUtil.reSet_size_resolution(800, false);
				network_ERROR.getLayoutParams().height = SUtil.reSet_size_resolution(1232, false);

				network_ERROR.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_network_error_1));
				// Clearing the callback means the drawable keeps no reference back to the view.
				network_ERROR.getBackground().setCallback(null);


				network_b = (Button) findViewById(R.id.network_error_b);//다시시도 버튼
				// The cast requires the retry button's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) network_b.getLayoutParams();
				params.topMargin = SUtil.reSet_size_resolution(620, false);
				network_b.setLayoutParams(params);//위치지정
				network_b.getLayoutParams().width = SUtil.reSet_size_resolution(93, false);
				network_b.getLayoutParams().height = SUtil.reSet_size_resolution(110, false);
				network_b.setBackgroundDrawable(getResources().getDrawable(R.drawable.network_btn));

			} else {

				// These fields are assigned only in the false branch above.
				SUtil.recursiveRecycle(network_ERROR);
				SUtil.recursiveRecycle(network_b);
			}
		}
	}


	/*---------------------------------------------------------------
	//네트워크를 체크한다
	--------------------------------------------------------------*/
	public boolean Check_Network()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		boolean isWimax = false;
		if( wimax != null )
		{
			isWimax = wimax.isConnected();
		}
		// Online if any of mobile, wifi or wimax reports connected; a null NetworkInfo counts as
		// not connected.
		if((mobile!= null ? !mobile.isConnected() : true) && (wifi == null || !wifi.isConnected()) && !isWimax)
		{
			network_check = false;
		}
		else
		{
			network_check = true;
		}
		return network_check;
	}


}
