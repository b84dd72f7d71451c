package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.ImageCache.ImageRepository;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.parser.WKHBanners;
import com.galdenex.book2_k00.parser.WKHListBook;
import com.galdenex.book2_k00.setup.setup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * Main screen activity: rotating banners, the home and my-page tabs, the back-key flow and the
 * book detail dialog.
 */
public class Book2_Activity extends Activity{

	Button network_b;
	private Button bt_ok;
	private Button bt_no;
	private ProgressBar dialog_Progress;
	private TextView dialog_Progress_text;
	public CheckBox btn_mypage, btn_home;
	PopupWindow k_mp_popupV;

	LinearLayout banner_maker;
	WKHBanners bannerlist;
	int main_mPrevPosition;

	public static String TAG = Book2_Activity.class.getSimpleName();
	public static BannerThread bannerThread;
	public static boolean BANNERSTATE = true;

	//배너 광고 검색 화면 전환
	public static boolean mypageTab1Click = false;

	public LinearLayout layout_edit_root;
	
	//기본 메뉴 번호 flag
	public int DISPLAY_MAIN = 0;
	public int DISPLAY_MYBOOK = 1;
	public int DISPLAY_MYBOOK_RELAY = 2;
	public  int mFlag_back_Key =  DISPLAY_MAIN;

	public View main_k_home;
	public View main_k_mp;
	
	//다이얼로그 링크 버튼들
	private int S_DIALOG_PURCHASE_DOWN = 1;
	private int S_DIALOG_PURCHASE = 2;
	
	private boolean S_DIALOG_UPDATE = false;
	public int S_DIALOG = 0;

	public Dialog dialog;

	public In_App_Manager iam = new In_App_Manager();
	public AsyncTask<String, Integer, String> download_task;//다운로드 해야하는 부분
	boolean network_check = false;
	public int download_ing = 0;

	/**
	 * Posts message 0 every 10 seconds while BANNERSTATE is true; the flag is checked only after
	 * each sleep, so clearing it can still let one more message through, and an interrupt is
	 * logged without ending the loop.
	 */
	public class BannerThread extends Thread{
		public void run(){
			while(BANNERSTATE){
				mBannerHandler.sendEmptyMessage(0);
				try{
					sleep(10000); //10초에 한번씩 배너 전환
				} catch(InterruptedException e){
					GLog.e(TAG, "[cobrain] ",e);
				}catch(Exception e){
					GLog.e(TAG, "[cobrain] ",e);
				}
			}
		}
	}
	
	/**
	 * Builds and shows the detail dialog for one book, and records its bookID in
	 * DM.m_nBookIndexString. The download state read from sqlINI decides the button labels, and
	 * the click handlers below act on those labels.
	 */
	private Dialog readDialog(final WKHListBook BOOKDATA){
		// 아래 부분은 화면 객체 inflate 부분
	    
	LayoutInflater li = (LayoutInflater) DM.m_MenuActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.detail_book_dialog, (ViewGroup) findViewById(R.id.detail_layout_root));
		DM.m_nBookIndexString = BOOKDATA.bookID;
		
		LinearLayout dialog_layout = (LinearLayout) layout.findViewById(R.id.detail_layout_root);
        ViewGroup.LayoutParams params_frame = dialog_layout.getLayoutParams();
        params_frame.width = (int)SUtil.reSet_size_resolution(733,false);
        params_frame.height = (int)SUtil.reSet_size_resolution(367,false);
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(params_frame.width, params_frame.height);
        
		//        다이얼로그 객체 생성
		dialog = new Dialog(DM.m_MenuActivity);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout,LayoutParams);

		//        닫기 버튼 동작

		LinearLayout close = (LinearLayout) layout.findViewById(R.id.detail_close_layout);
        close.setPadding(0, 0, SUtil.reSet_size_resolution(20,false), 0);

		ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
        close_deatil.getLayoutParams().width = (int)ReSizeUtil.resize_45;
        close_deatil.getLayoutParams().height = (int)ReSizeUtil.resize_45;

		LinearLayout linear_f = (LinearLayout) layout.findViewById(R.id.textView1_layout);
        linear_f.setPadding((int)SUtil.reSet_size_resolution(46,false), (int)ReSizeUtil.resize_30,(int)SUtil.reSet_size_resolution(58,false),(int)ReSizeUtil.resize_10);

		TextView text = (TextView) layout.findViewById(R.id.textView1);

		text.setText(BOOKDATA.description);
		text.setTextColor(setup.DFC);

		
		//        바로보기, 구매버튼
		bt_ok = (Button)dialog.findViewById(R.id.dialog_buy);
		bt_no = (Button)dialog.findViewById(R.id.dialog_review);
		dialog_Progress = (ProgressBar)dialog.findViewById(R.id.dialog_Progress);
		dialog_Progress_text = (TextView)dialog.findViewById(R.id.dialog_Progress_text);

        bt_ok.getLayoutParams().width = (int)SUtil.reSet_size_resolution(90,false);
        bt_ok.getLayoutParams().height = (int)SUtil.reSet_size_resolution(32,false);
        bt_no.getLayoutParams().width = (int)SUtil.reSet_size_resolution(90,false);
        bt_no.getLayoutParams().height = (int)SUtil.reSet_size_resolution(32,false);

		text.setLineSpacing(SUtil.reSet_size_resolution_dp(4,false), 1);
		text.setTextSize(ReSizeUtil.resize_dp_15);
		bt_ok.setTextSize(SUtil.reSet_size_resolution_dp(14,false));
		bt_no.setTextSize(SUtil.reSet_size_resolution_dp(14,false));

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int)SUtil.reSet_size_resolution(270,false),(int)SUtil.reSet_size_resolution(10,false));
        lp2.leftMargin = (int)SUtil.reSet_size_resolution(30,false);
        dialog_Progress.setLayoutParams(lp2);
        dialog_Progress_text.setPadding(0,0, (int)ReSizeUtil.resize_20, (int)SUtil.reSet_size_resolution(2,false));
        dialog_Progress_text.setTextSize(ReSizeUtil.resize_dp_15);

		ImageView bookCoverImg  = (ImageView) layout.findViewById(R.id.detail_image);

		if(setup.on_off_flag) {
			ImageRepository.INSTANCE.setImageBitmap(BOOKDATA.detailThumbURL,bookCoverImg);
		}
		else
		{
			String full_path = setup.m_nStorageDirectory + setup.LOCALDIR;

			// API 29 and up use setup.IN_LOCALDIR, older devices the storage directory plus
			// LOCALDIR; the same choice is repeated wherever local files are opened.
			if (Build.VERSION.SDK_INT>=29) {
				full_path = setup.IN_LOCALDIR;
			}else {
				full_path = setup.m_nStorageDirectory + setup.LOCALDIR;
			}


			Bitmap bm = BitmapFactory.decodeFile(full_path + BOOKDATA.bookID + "_detail@2x.png",DM.ops);
			if(bm != null) {
				bookCoverImg.setImageBitmap(bm);
			}
		}

		sqlINI sql_down =new sqlINI();			// 다운로드 정보확인에 따른 다이얼로그 문구 및 버튼 기능 설정
		S_DIALOG = sql_down.getINI_Download(BOOKDATA.bookID);	//다운로드 하려는 토픽화인하여 다이얼로그 기능 설정
		sql_down.close();

        // This field is shared by every dialog, so it is reset here before the version check.
        S_DIALOG_UPDATE = false; //업데이트 기능을 확인 하는 변수
        sqlINI Ssql = new sqlINI();
        String Dcurrentversion = Ssql.getINI_DownLoadVersion(BOOKDATA.bookID);
        Ssql.close();
        
        //다운로드 되었거나 구매 후 DWONLOAD 중일때
        if(S_DIALOG == S_DIALOG_PURCHASE_DOWN || S_DIALOG == S_DIALOG_PURCHASE) //구매후 다운로드
        {
        	//최초 토픽 관련 설정으로 0의 값을 가진다.
        	//만일 버전이 동일하면 미리보기 버튼은 제거되어야한다.
        	if((Dcurrentversion.equals("0")) || BOOKDATA.version.equals(Dcurrentversion))
        	{
        		bt_no.setVisibility(View.INVISIBLE);
        	}
        	else //아니면 업데이트 기능을 한다.
        	{
        		S_DIALOG_UPDATE = true;
        	}
        }
         
        // State 1 shows QuickView, or update when update mode is on; state 2 shows download; every
        // other value, including 0 and 3, shows the price label.
        switch(S_DIALOG)
        {
            case 1 : //Ssql.getINI_Download(DM.m_nBookIndexString) 값의 1 은 다운로드 설정
            {
            	if(S_DIALOG_UPDATE) //업데이트 상태
            	{
                    bt_ok.setText(R.string.update);
                    bt_no.setVisibility(View.INVISIBLE);
                    break;
            	}
            	bt_ok.setText(R.string.QuickView);
                break;
            }
            case 2 : //값의 2 는 구매 후 다운로드 가능 상태
            {
            	bt_ok.setText(R.string.download);
                break;                    
            }
            case 3 :
            {
            	bt_ok.setText("\u20A9"+StringUtil.makeStringWithComma(BOOKDATA.inapp.price)+"구매");
                break;
            }
            default :
            {
            	bt_ok.setText("\u20A9"+StringUtil.makeStringWithComma(BOOKDATA.inapp.price)+"구매");
                break;//S_DIALOG = 0 : 인앱 구매 버튼 활성화 대기 
            }
        }

		close_deatil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing also fires the dismiss listener, which clears DM.button_active.
				SUtil.recursiveRecycle(dialog.getWindow().getDecorView());
				dialog.dismiss();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				//	Button Click FlAG Activity
				DM.button_active = false;
			}
		});

		bt_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
                GLog.i(TAG, "readDialog.onClick. S_DIALOG Val is "+String.valueOf(S_DIALOG));
				boolean view_flag = false;
				boolean down_flag = false;

				// The action is chosen by comparing the current button text with string resources,
				// so the label is the state. The stop label matches none of them, which is what
				// routes a tap during a download to the cancel branch.
				if(bt_ok.getText().toString().equalsIgnoreCase(getString(R.string.QuickView))) view_flag = true;
				if(bt_ok.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
					S_DIALOG = S_DIALOG_PURCHASE;
					down_flag = true;
				}
				if(bt_ok.getText().toString().equalsIgnoreCase(getString(R.string.update))) {
					S_DIALOG = S_DIALOG_PURCHASE;
					down_flag = true;
				}

				// download_ing is 0 when idle, 1 while a download runs and 2 after the user stops
				// it. Stopping brings back the close icon and the download label, so the next tap
				// starts a new download.
				if(download_ing == 1 && view_flag == false && down_flag==false)
				{
					// 다운로드 중지
					ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
					close_deatil.setVisibility(View.VISIBLE);
					download_ing=2;
					bt_ok.setText(R.string.download);
					download_task.cancel(true);
				}
				else {
					// The download and update labels both set S_DIALOG to S_DIALOG_PURCHASE just
					// above, so both reach this branch.
					if (S_DIALOG == S_DIALOG_PURCHASE) //인 앱 중 이미 구매하였고 다운로드가 가능한 상태
					{
						download_ing =0;
						dialog_Progress.setVisibility(View.VISIBLE);
						dialog_Progress_text.setVisibility(View.VISIBLE);
						ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
						close_deatil.setVisibility(View.INVISIBLE);
						bt_ok.setText(R.string.stop);
						download_ing=1;

						// An AsyncTask can be executed only once, so a fresh task is set up before
						// every execute. The third argument "1" selects the full book and "0" the
						// preview.
						asyncTask_Set();

						download_task.execute(BOOKDATA.bookID, BOOKDATA.downloadURL, "1");
						// While downloading, the dialog cannot be cancelled and the close icon is
						// hidden, so the task is stopped only through the stop button.
						dialog.setCancelable(false);
					} else if (S_DIALOG == S_DIALOG_PURCHASE || S_DIALOG_UPDATE) {

						download_ing =0;
						dialog_Progress.setVisibility(View.VISIBLE);
						dialog_Progress_text.setVisibility(View.VISIBLE);
						ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
						close_deatil.setVisibility(View.INVISIBLE);
						bt_ok.setText(R.string.stop);
						download_ing=1;

						asyncTask_Set();

						download_task.execute(BOOKDATA.bookID, BOOKDATA.downloadURL, "1");

						dialog.setCancelable(false);
					} else if (S_DIALOG == S_DIALOG_PURCHASE_DOWN && !S_DIALOG_UPDATE) //다운로드 된 상태서...
					{
						dialog.setCancelable(true);
						String full_path = Environment.getExternalStorageDirectory().getAbsolutePath();

						String full_path_name = setup.m_nStorageDirectory + setup.LOCALDIR;

						if (Build.VERSION.SDK_INT>=29) {
							full_path_name = setup.IN_LOCALDIR;
						}else {
							full_path_name = setup.m_nStorageDirectory + setup.LOCALDIR;
						}

						File uDir = new File(full_path_name + DM.m_nBookIndexString);
						File bDir = new File(full_path_name + DM.m_nBookIndexString + "zip");

						boolean iscompleted = false;

						// Exactly one of the unpacked folder (bookID) or the archive (bookID +
						// "zip", with no dot) counts as complete. Both present, or neither, shows
						// the message asking the user to delete the book and download it again.
						if (uDir.isDirectory() && bDir.exists()) {
							iscompleted = false;
						} else if (!uDir.isDirectory() && !bDir.exists()) {
							iscompleted = false;
						} else {
							iscompleted = true;
						}

						if (!iscompleted) {

							AlertDialog.Builder oDialog = new AlertDialog.Builder(Book2_Activity.this);
							oDialog.setMessage("마이 페이지에서 해당 책을 삭제 후 재 다운로드 해주세요.");
							oDialog.setCancelable(false);

							oDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							oDialog.show();

						} else {
							sViwer();
							dialog.dismiss();
						}
					} else {		//또는 구매하고
						//인앱 결제 function 으로 넘어올때,
						iam.IN_APP_purchas_info(BOOKDATA.bookID, false, DM.m_MenuActivity, S_DIALOG, false);
						dialog.dismiss();
					}
				}
			}
		});

        bt_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(S_DIALOG_UPDATE){ //업데이트 다이얼로그
			    	dialog_Progress.setVisibility(View.VISIBLE);
			    	dialog_Progress_text.setVisibility(View.VISIBLE);
                    
			    	ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
			    	close_deatil.setVisibility(View.INVISIBLE);
			    	asyncTask_Set();
	    			download_task.execute(BOOKDATA.bookID, BOOKDATA.downloadURL,"1");//1:원본, 0:미리보기
	    			bt_ok.setEnabled(false);
		    		bt_no.setEnabled(false);
		    		dialog.setCancelable(false);
                }
                else
                {
                	// State 0 downloads the preview URL in mode "0"; state 3 opens the viewer.
                	// sEnabled(false) runs on every path that is not an update.
                	if(S_DIALOG == 0)
                	{
                		dialog_Progress.setVisibility(View.VISIBLE);
                		dialog_Progress_text.setVisibility(View.VISIBLE);
                		dialog.setCancelable(false);
                		// 미리보기 버튼 동작
			    		ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
			    		close_deatil.setVisibility(View.INVISIBLE);
                		asyncTask_Set();
			    		download_task.execute(BOOKDATA.bookID, BOOKDATA.previewDownloadURL, "0");
                	}
                	else if(S_DIALOG == 3)
                	{
                		dialog.setCancelable(true);
                		sViwer();
                		dialog.dismiss();
                	}
                	sEnabled(false);
                }
    		}
    	});

		dialog_Progress.setVisibility(View.INVISIBLE);
		dialog_Progress_text.setVisibility(View.INVISIBLE);
	    dialog.show();
	    
	    return dialog;
	}
	
	/**
	 * 지정한 폴더와 그 안의 파일을 모두 삭제한다.
	 * @Method Name	: DeleteDir
	 * @param path
	 * void
	 */
	void DeleteDir(String path){
		// path must be an existing, readable directory; otherwise listFiles returns null and the
		// loop throws. Children are deleted first because File.delete fails on a directory that is
		// not empty.
		File file = new File(path);
		File[] childFile = file.listFiles();

		for(File child: childFile){
			if(child.isDirectory()) DeleteDir(child.getAbsolutePath());
			else child.delete();
		}
		file.delete();
	}
	
	/**
	 * Hides the home view and the dialog; hide rather than dismiss keeps the dialog so the retry
	 * button can show it again. The retry restores the buttons and the close icon only after
	 * Check_Network sets network_check.
	 */
	private void async_networkERR()
	{
		final View main_k_home = findViewById(R.id.main_k_home_layout);
		main_k_home.setVisibility(View.INVISIBLE);
		NetWork_set(false);
		this.dialog.hide();
	    network_b.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Check_Network();
    			if(network_check)
    			{
    				main_k_home.setVisibility(View.VISIBLE);
    				bt_ok.setEnabled(true);
    	    		bt_no.setEnabled(true);
    			    NetWork_set(true);
					ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
					close_deatil.setVisibility(View.VISIBLE);
    			    dialog.show();
    			}
    		}
    	});
	}
	
	/**
	 * Adds one dot per banner with the first one lit, and main_mPrevPosition 0 matches that lit
	 * dot; an empty banner list adds no dots.
	 */
	private void initPageMark(){
		/* 배너 개수만큼 페이지 표시 점을 만든다. */
		for(int i=0; i<bannerlist.items.size(); i++){
			ImageView pageMark = new ImageView(DM.m_MenuActivity.getApplicationContext());

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ReSizeUtil.resize_20,ReSizeUtil.resize_20);
			pageMark.setLayoutParams(layout);
			if(i==0){
				pageMark.setBackgroundResource(R.drawable.m_banner_dot_on);
			}
			else{
				pageMark.setBackgroundResource(R.drawable.m_banner_dot);
			}
			banner_maker.addView(pageMark);
		}
		main_mPrevPosition = 0;
	}

	/**
	 * Online, the JSON is fetched with POST; offline, it is read from book.json.json in the local
	 * folder. Any failure ends in null: if the request fails, the stream is null, reading it
	 * throws and is caught, result stays "", and parsing "" throws, so null is returned.
	 */
	public static JSONObject getJSONfromURL(String url) {

		InputStream is=null;
		String result = "";
		JSONObject jArray = null;
		if(setup.on_off_flag){
			//HTTP
			try {
				HttpClient httpclient = SFSSLSocketFactory.getHttpClientS();
				HttpPost httppost = new HttpPost((url));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {

			}

			try {
				// Lines are joined back together with "\n"; the line breaks make no difference to
				// the JSON parse.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				GLog.e(TAG, "[cobrain] ", e);
			}
		}
		else if(!setup.on_off_flag){
			//Local
			try {
				String local_path = setup.m_nStorageDirectory+setup.LOCALDIR;

				if (Build.VERSION.SDK_INT>=29) {
					local_path = setup.IN_LOCALDIR;
				}else {
					local_path = setup.m_nStorageDirectory+setup.LOCALDIR;
				}

				FileInputStream fis = new FileInputStream(local_path+"book.json.json");
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				StringBuilder sb = new StringBuilder();
				String line = null;
				try {
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
				} catch (IOException e) {
					GLog.e(TAG, "[cobrain] ", e);
				}
				result = sb.toString();

			} catch (FileNotFoundException e) {
				GLog.e(TAG, "[cobrain] ", e);
			}
		}
	    try{
	        jArray = new JSONObject(result);
	    }
	    catch(Exception e){}
	    return jArray;
	}
 	
	@Override
	public void onResume() {
		super.onResume();
	    mypageTab1Click = false;
	    DM.m_sViewActivity = false;
		// Cookie sync is started here and stopped in onPause.
		if(CookieSyncManager.getInstance()!=null) CookieSyncManager.getInstance().startSync();
		DM.button_active = false;
		Check_Network();
		// BANNERSTATE is static and shared across instances. A new thread is started only when the
		// previous one was stopped and the network is up, so two loops never run from here at the
		// same time.
		if(!BANNERSTATE && network_check){
			BANNERSTATE = true;
			bannerThread = new BannerThread();
			bannerThread.start();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(CookieSyncManager.getInstance()!=null) CookieSyncManager.getInstance().stopSync();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*****************************************************************
	* Method Name	: onBackPressed
	* Description	: 기기에 내장된 [Back] 버튼을 클릭한 경우 이벤트를 정의한다.
	* Argument		: 
	* Return Type	: void
	 *****************************************************************/
	@Override
	public void onBackPressed() { // 뒤로가기 버튼 눌림 이벤트를 정의

		//	Button Click FlAG Activity
		DM.button_active = false;

		// On main, Back asks to quit. On the my-book page, it returns to the home tab and waits
		// for a working network before resetting edit mode. On the relay view, it closes the popup
		// and goes back to the my-book state.
		if (mFlag_back_Key== DISPLAY_MAIN) {

			alertMessage("종료하시겠습니까?", getString(R.string.txt_end), getString(R.string.txt_cancel), true, 0);

		} else if (mFlag_back_Key ==DISPLAY_MYBOOK){

			btn_home.setChecked(true);
			mFlag_back_Key = DISPLAY_MAIN;
			layout_edit_root.setVisibility(View.INVISIBLE);
			btn_mypage.setChecked(false);
			main_k_home.setVisibility(View.VISIBLE);
			main_k_mp.setVisibility(View.GONE);

			Check_Network();
			if (!network_check) {
				NetWork_set(false);
				network_b.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Check_Network();
						if (network_check) {
							NetWork_set(true);
							reSet_Edit_Mode();
						}
					}
				});
			} else {
				reSet_Edit_Mode();
			}

		} else if (mFlag_back_Key ==DISPLAY_MYBOOK_RELAY){

			mFlag_back_Key = DISPLAY_MYBOOK;
			k_mp_popupV.dismiss();

		}
	}
	

}
