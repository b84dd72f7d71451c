package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Util.DateTimeUtil;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.menu.menuGridViewAdapter;
import com.galdenex.book2_k00.parser.WKHListBook;
import com.galdenex.book2_k00.setup.setup;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Book2_Activity extends Activity  {
	public static String TAG = "Book2_Activity";

	static menuGridViewAdapter MainGrid;
	public boolean mIsTavlet = false;
	//평판일때 true , 폰일때 false

	public WKHApplication app;
	public CheckBox[] btn_book_Check_Array;
	public RelativeLayout btn_layout_delete;
	public RelativeLayout btn_layout_edit;
	public Dialog mCouponDialog;
	public CouponListAdapter mCoupinAdapter = null;
	public String mCurrentAccount = "";
	public TextView mTxt_count = null;

	public int NORMAL_MODE = 0;
	public int mEditMode 			= NORMAL_MODE;

	/**
	 * Restores the edit button, hides the delete button and leaves edit mode. Checkboxes are
	 * re-enabled but hidden. With no checkbox array, only the buttons and mode are reset.
	 */
	public void reSet_Edit_Mode()
	{
		if(btn_layout_edit != null)
		{
			btn_layout_edit.setVisibility(View.VISIBLE);
		}

		if(btn_layout_delete != null)
		{
			btn_layout_delete.setVisibility(View.GONE);
		}

		mEditMode = NORMAL_MODE;

		if(btn_book_Check_Array == null)
		{
			return;
		}

		for(CheckBox ck : btn_book_Check_Array)
		{
			ck.setClickable(true);
			ck.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The dialog is built on DM.m_MenuActivity, not on this activity. Confirm with flag 0 kills
	 * the process, 1 deletes files, 2 deletes data, and any other flag does nothing. The second
	 * button only dismisses.
	 */
	public void alertMessage(final String alertMsg , String btnmsg1 ,String btnmsg2 ,boolean twoBTN , final int flag)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(DM.m_MenuActivity);

        builder.setMessage(alertMsg)
							.setCancelable(false)
	                       .setPositiveButton(btnmsg1, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {

	                        	   switch (flag)
	                        	   {
	                        	   		case 0:
	                        	   			android.os.Process.killProcess(android.os.Process.myPid());
	                        	   			break;
	                        	   		case 1:
	                        	   			file_Delete();
	                        	   			break;
	                        	   		case 2:
	                        	   			data_Delete();
	                        	   			break;
	                        	   }
	                           }
	                       });

        if(twoBTN)
        {
        	builder.setNegativeButton(btnmsg2, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                           }
	                       });
        }


        AlertDialog alert = builder.create();
        alert.show();
	}

	// returns the last book of the list when no ID matches
	private  WKHListBook getBookDATA(String StringIndex) {
	    // With an empty list this returns null.
	    Iterator<WKHListBook> mListBooks = app.getBooks().bookList.iterator();

	    WKHListBook book_temp = null;

	    while(mListBooks.hasNext())
	    {
	    	book_temp = mListBooks.next();
		    if(book_temp.bookID.equals(StringIndex))
		    {
			    break;
		    }
	    }

	    return book_temp;
	}

	public void device_Infor()
    {

    	TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String PhoneNumber = mTelephonyManager.getLine1Number();

    	if(PhoneNumber != null)
		{
		    PhoneNumber = PhoneNumberUtils.formatNumber(PhoneNumber);
		}

    }

    public void setDevice()
    {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		int densityDpi = metrics.densityDpi;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;

		Display display;

		WindowManager localWindowManager = (WindowManager)getSystemService("window");
		if (localWindowManager != null){
			display = localWindowManager.getDefaultDisplay();
			ConstanceDeviceInfo.DEVICE_WIGHT = display.getWidth();
			ConstanceDeviceInfo.DEVICE_HEIGHT = display.getHeight();
		}

    	// getDeviceSetting reads DEVICE_WIGHT and DEVICE_HEIGHT, so it must run after they are
    	// filled in. If the window manager is null, their earlier values are used.
    	getDeviceSetting();
    }

    public void getDeviceSetting()
    {
    	// Width decides the class: below 1080 is -1, exactly 1080 is 0, above is 1. For small
    	// devices the ratio is standard over actual, and for the other two it is actual over
    	// standard.
    	if(ConstanceDeviceInfo.DEVICE_WIGHT < 1080)
    	{

    		ConstanceDeviceInfo.FLAG_DEVICE_SIZE = -1;

    		ConstanceDeviceInfo.CANVAS_RATE_X = ConstanceDeviceInfo.DEVICE_STANDARD_W/ConstanceDeviceInfo.DEVICE_WIGHT;
    	  	ConstanceDeviceInfo.CANVAS_RATE_Y = ConstanceDeviceInfo.DEVICE_STANDARD_H/ConstanceDeviceInfo.DEVICE_HEIGHT;
    	}
    	else if(ConstanceDeviceInfo.DEVICE_WIGHT == 1080)
    	{
    		ConstanceDeviceInfo.FLAG_DEVICE_SIZE = 0;
    		ConstanceDeviceInfo.CANVAS_RATE_X = ConstanceDeviceInfo.DEVICE_WIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_W;
    	  	ConstanceDeviceInfo.CANVAS_RATE_Y = ConstanceDeviceInfo.DEVICE_HEIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_H;
    	}
    	else if(ConstanceDeviceInfo.DEVICE_WIGHT > 1080)
    	{
    		ConstanceDeviceInfo.FLAG_DEVICE_SIZE = 1;
    		ConstanceDeviceInfo.CANVAS_RATE_X = ConstanceDeviceInfo.DEVICE_WIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_W;
    	  	ConstanceDeviceInfo.CANVAS_RATE_Y = ConstanceDeviceInfo.DEVICE_HEIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_H;


    	  	// CANVAS_RATE_MINUS is set only for widths above 1080. It is 2 when the X ratio
    	  	// exceeds the Y ratio by more than 0.2, otherwise 1. For smaller widths it keeps its
    	  	// previous value.
    	  	double r =  ConstanceDeviceInfo.CANVAS_RATE_X - ConstanceDeviceInfo.CANVAS_RATE_Y;

    		if(r > 0.2)
    		{
				ConstanceDeviceInfo.CANVAS_RATE_MINUS = 2;
    		}
    		else
    		{
    			ConstanceDeviceInfo.CANVAS_RATE_MINUS = 1;
    		}
    	}

    	Log.i(TAG, "#######################################################");
    	Log.i(TAG, "========  개발 기준 W = ["+ConstanceDeviceInfo.DEVICE_STANDARD_W+"]");
    	Log.i(TAG, "========  개발 기준 H = ["+ConstanceDeviceInfo.DEVICE_STANDARD_H+"]");
    	Log.i(TAG, "========  구동 기준 W = ["+ConstanceDeviceInfo.DEVICE_WIGHT+"]");
    	Log.i(TAG, "========  구동 기준 H = ["+ConstanceDeviceInfo.DEVICE_HEIGHT+"]");
    	Log.i(TAG, "========  기기 비율 X = ["+ConstanceDeviceInfo.CANVAS_RATE_X+"]");
    	Log.i(TAG, "========  기기 비율 Y = ["+ConstanceDeviceInfo.CANVAS_RATE_Y+"]");
    	switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE)
    	{
	    	case 0 :
			{
				Log.i(TAG, "========  기기 선별 = [STANDARD_DEVICE]");
				break;
			}
	    	case -1 :
			{
				Log.i(TAG, "========  기기 선별 = [SMALL_DEVICE]");
				break;
			}
	    	case 1 :
			{
				Log.i(TAG, "========  기기 선별 = [LARGE_DEVICE]");
				break;
			}
    	}
    	Log.i(TAG, "#######################################################");

		mIsTavlet = isTablet(this);

		ConstanceDeviceInfo.IS_TABLET = mIsTavlet;

    }

    public boolean isTablet(Context context) {
		// Screen size class LARGE or above counts as a tablet.
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
		return (xlarge || large);
	}

	/**
	 * Confirm opens the system add-account settings. The dialog cannot be dismissed any other way.
	 */
	private void alertMessageSetting(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
							.setCancelable(false)
	                       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {

	                        	   Book2_Activity.this.startActivity(new Intent("android.settings.ADD_ACCOUNT_SETTINGS"));
	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}
	private void alertMessageOne(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
							.setCancelable(false)
	                       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}
	/**
	 * Confirm registers the coupon for the package currently selected in mCoupinAdapter, so the
	 * adapter must be set before this dialog is shown.
	 */
	private void alertMessageTwo(String message, final String couponText, final String coupon_level)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
							.setCancelable(false)
	                       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        	   //Confirm하면 선택한 패키지로 쿠폰 등록
	                        	   String selectPakage = mCoupinAdapter.getSelectItem();
	                        	   couponNetworkInsert(selectPakage, couponText, coupon_level);

	                           }
	                       })
	                       .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        	   //Cancel하면 그냥 종료
	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}

	public String getAccountInfo()
	{
		return setup.env.getSave_MainMail();
	}

	/**
	 * mTxt_count must be set before this is called.
	 */
	public void NumberCount(int cnt)
	{
		mTxt_count.setText(cnt + "");
	}



	/**
	 * Registers a coupon on a background thread and reports the outcome back through
	 * couponhandler.
	 */
	public void couponNetworkInsert(final String selectPakage, final String couponNumber, final String coupon_level)
	{
		final HttpClient httpClient = SFSSLSocketFactory.getHttpClientS();
    	// new Handler() binds to the calling thread's Looper, so handleMessage runs on the thread
    	// that called couponNetworkInsert. Dialog and grid updates have to stay in handleMessage,
    	// not in handleResponse, which runs on the worker thread.
    	final Handler couponhandler = new Handler()  {
          @Override
          public void handleMessage(Message msg)  {

          	  String result = msg.getData().getString("RESULT"); //쿠폰코드 결과
        	  String Resultmsg = msg.getData().getString("msg");	//정보 전달
        	  String coupon_level = msg.getData().getString("coupon_level");
        	  String couponList_str = msg.getData().getString("package_id");	//package 아이디

          	  // If JSON parsing failed the bundle is empty, so result is null and the else branch
          	  // shows the alert with a null message.
          	  if(result != null && result.equalsIgnoreCase("0000"))
          	  {
          		  // Usage is reported to the restore endpoint only after a coupon is registered,
          		  // and only after the dialog is closed and the grid refreshed.
          		  mCouponDialog.dismiss();
          		  MainGrid.notifyDataSetChanged();

          		  couponInsertUsesCount();
          	  }
          	  else
          	  {
          		alertMessageOne(Resultmsg);
          	  }

          }
        };

		ResponseHandler<String> responseInsertHandler = new ResponseHandler<String>(){

	 		@Override
	 		public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException
	 		{
	 			Bundle bundle = new Bundle();

	 			String responseInsertJson = EntityUtils.toString(response.getEntity(), "UTF-8");

	 			try {
					JSONObject ResultJson	= new JSONObject(responseInsertJson);
					String RESULTCODE		= ResultJson.getString("code");
					String RESULTMSG		= ResultJson.getString("msg");

					if(RESULTCODE.equalsIgnoreCase("0000"))
					{
						String coupon_level = ResultJson.getString("coupon_level");
						String package_id = ResultJson.getString("package_id");

						// Purchase rows are written here on the worker thread before the message
						// is posted, so the grid refresh in handleMessage already sees them.
						sqlINI getSql =  new sqlINI();

						// org.json's getString returns the text "null" for a JSON null, so that
						// text is treated the same as no packages.
						if(package_id != null && !package_id.equalsIgnoreCase("null"))
						{
							// package_id is split by "|"; each item carries the book number after a two-character prefix
							for(String packageItem : StringUtil.stringSplit(package_id, "|"))
							{
								if(packageItem.length() <= 2)
				 				   continue;

								// Each package item holds the book number after a two-character
								// prefix, and that number is 1-based into bookList. For example,
								// "XX12" gives "12", which writes the purchase for
								// bookList.get(11). Items of two characters or fewer, non-numeric
								// items and numbers outside 1..size are skipped without error.
								String pacakageSub = packageItem.substring(2, packageItem.length());
								int indexuntil;
								try
								{
									indexuntil = Integer.parseInt(pacakageSub.trim());
								}
								catch (NumberFormatException nfe)
								{
									continue;
								}

								if(indexuntil < 1 || indexuntil > app.getBooks().bookList.size())
									continue;

								String Date = DateTimeUtil.getCurrentDate();
								getSql.setINI_PURCHASE(app.getBooks().bookList.get(indexuntil - 1).no, app.getBooks().bookList.get(indexuntil - 1).bookID,DM.m_DeviceID,Date,1,0,coupon_level);
							}
						}

						getSql.close();
					}

					if(RESULTCODE != null)
					{
						bundle.putString("RESULT", RESULTCODE);
						bundle.putString("msg", RESULTMSG);

						if(RESULTCODE.equalsIgnoreCase("0000"))
						{
							bundle.putString("coupon_level", "");
				        	bundle.putString("package_id", "");	//package 아이디
						}
					}
					else
					{
						bundle.putString("RESULT", RESULTCODE);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
	 			Message message = couponhandler.obtainMessage();
	            message.setData(bundle);
	     		couponhandler.sendMessage(message);

	     	   return "";
			}


          };

          Thread couponinsert = new Thread(){
				public void run(){
				try {
					ArrayList<NameValuePair> postParams = PairsWrite(selectPakage,couponNumber, coupon_level);

						 StringBuffer strbuf = new StringBuffer();
						 int SortLoop = 0;

							   for(NameValuePair Item : postParams)
			 				   {
								   if(SortLoop != 0)
								   {
									   strbuf.append("&");
								   }

								   strbuf.append(Item);
								   SortLoop++;
							   }

							HttpParams httpParams = httpClient.getParams();

							// Connect and read timeouts are each 5000 ms, set on the client's
							// parameters before the request runs.
							HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
							HttpConnectionParams.setSoTimeout(httpParams, 5000);

							HttpPost firstPost = new HttpPost("https://ebook.bookstore.example/api/couponapi.php?");

							firstPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
							httpClient.execute(firstPost, responseInsertHandler);

				} catch (Exception e) {
					GLog.e(TAG,"[cobrain] ",e);

				}
			}
		};

		couponinsert.start();
	}


	/**
	 * Parameter order matches what the coupon endpoint receives. coupon_type is always "C" and
	 * app_platform is always "android".
	 */
	public ArrayList<NameValuePair> PairsWrite(String selectPakage, String couponNumber, String coupon_level)
    {
    	 StringBuffer strbuf = new StringBuffer();
		 int SortLoop = 1;

			   for(String Item : ConstanceDeviceInfo.ACCOUNTInfo)
			   {
				   strbuf.append(Item);

				   if(SortLoop != ConstanceDeviceInfo.ACCOUNTInfo.size())
				   {
					   strbuf.append("|");
				   }

				   SortLoop++;
			   }

		ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();

		Pairs.add(new BasicNameValuePair("user_id", mCurrentAccount));
		Pairs.add(new BasicNameValuePair("coupon_num", couponNumber));
		Pairs.add(new BasicNameValuePair("coupon_type", "C"));

		Pairs.add(new BasicNameValuePair("coupon_level", coupon_level));
		Pairs.add(new BasicNameValuePair("device_id", ConstanceDeviceInfo.DEVICE_ID));
		Pairs.add(new BasicNameValuePair("device_mac", ConstanceDeviceInfo.MAC_ADDRESS));
		// mIsTavlet is set only in getDeviceSetting. Until that has run it stays false and the
		// request reports "Mobile".
		if(mIsTavlet)
		{
			Pairs.add(new BasicNameValuePair("user_agent", "Tablet"));
		}
		else
		{
			Pairs.add(new BasicNameValuePair("user_agent", "Mobile"));
		}
		Pairs.add(new BasicNameValuePair("agent_ver", ConstanceDeviceInfo.OS_VER));
		Pairs.add(new BasicNameValuePair("app_ver", ConstanceDeviceInfo.APP_VERSION));

		Pairs.add(new BasicNameValuePair("app_platform", "android"));	//플랫폼 'android'로 고정
		Pairs.add(new BasicNameValuePair("package_id", selectPakage));

 		return Pairs;
    }

	/**
	 * This dialog stays cancelable, and its button only dismisses it.
	 */
	private void alertRestoreMsg(String message, String btn1)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(DM.m_MenuActivity);
        builder.setMessage(message)
	                       .setPositiveButton(btn1, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {

	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}

	/**
	 * Confirm closes the coupon flow through couponClose.
	 */
	private void alertCoupnInitMsg(String message, String btn1)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(DM.m_MenuActivity);
        builder.setMessage(message)
							.setCancelable(false)
	                       .setPositiveButton(btn1, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        	   couponClose();

	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}

	/**
	 * Reports coupon use to the restore endpoint on a background thread. The handler reads the
	 * result code but takes no action on any code.
	 */
	public void couponInsertUsesCount()
	{
		final HttpClient httpClient = SFSSLSocketFactory.getHttpClientS();
    	final Handler couponhandler = new Handler()  {
          @Override
          public void handleMessage(Message msg)  {

          	  String result = msg.getData().getString("RESULT"); //쿠폰코드 결과
        	  String code = msg.getData().getString("code");	//정보 전달
        	  String Resultmsg = msg.getData().getString("resultmsg");	//정보 전달

          	  // RESULT is always set when a message arrives, because only handleResponse posts
          	  // here.
          	  if(result.equalsIgnoreCase("success"))
          	  {
          		  if(code != null)
          		  {
          				if(code.equalsIgnoreCase("0001"))
          			{
          			}
          			else if(code.equalsIgnoreCase("0002"))
          			{
          			}
          			else if(code.equalsIgnoreCase("0003"))
          			{
          			}
          			else if(code.equalsIgnoreCase("0004"))
          			{
          			}
          			else if(code.equalsIgnoreCase("0005"))
          			{
          			}
          		  }


          	  }
          }
        };

		ResponseHandler<String> responseInsertHandler = new ResponseHandler<String>(){

	 		@Override
	 		public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException
	 		{
	 			Bundle bundle = new Bundle();

	 			String responseInsertJson = EntityUtils.toString(response.getEntity(), "UTF-8");

	 			try {
					JSONObject ResultJson	= new JSONObject(responseInsertJson);
					String RESULTCODE		= ResultJson.getString("code");
					String RESULTMSG		= ResultJson.getString("msg");

					if(RESULTCODE.equalsIgnoreCase("0000"))
					{

					}
				 	else if(RESULTCODE.equalsIgnoreCase("0001"))
				 	{

			      	}
				 	else if(RESULTCODE.equalsIgnoreCase("0002"))
				 	{
			      	}
				 	else if(RESULTCODE.equalsIgnoreCase("0003"))
				 	{

			      	}
				 	else if(RESULTCODE.equalsIgnoreCase("0004"))
				 	{

			      	}
					// "success" here means only that the JSON parsed with both code and msg
					// present. On a parse error RESULT is "fail", and the code and message are
					// left out.
					bundle.putString("RESULT", "success");

					if(RESULTCODE != null)
					{
						bundle.putString("code", RESULTCODE);
					}

					if(RESULTMSG != null)
					{
						bundle.putString("resultmsg", RESULTMSG);
					}
				} catch (JSONException e) {
					bundle.putString("RESULT", "fail");
				}
	 			Message message = couponhandler.obtainMessage();
	            message.setData(bundle);
	     		couponhandler.sendMessage(message);

	     	   return "";
			}


          };

          Thread couponinsert = new Thread(){
				public void run(){
				try {
					ArrayList<NameValuePair> postParams = InsertUsersPair();

							HttpParams httpParams = httpClient.getParams();

							HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
							HttpConnectionParams.setSoTimeout(httpParams, 5000);

							HttpPost firstPost = new HttpPost("https://ebook.bookstore.example/api/ebook_restore.php?");

							firstPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
							httpClient.execute(firstPost, responseInsertHandler);

				} catch (Exception e) {
					GLog.e(TAG,"[cobrain] ",e);

				}
			}
		};

		couponinsert.start();
	}

	public ArrayList<NameValuePair> InsertUsersPair()
    {
    	 StringBuffer strbuf = new StringBuffer();
		 // SortLoop starts at 1 so no "|" follows the last entry. For example, ["a", "b"] gives
		 // "a|b", and an empty list gives "".
		 int SortLoop = 1;

			   for(String Item : ConstanceDeviceInfo.ACCOUNTInfo)
			   {
				   strbuf.append(Item);

				   if(SortLoop != ConstanceDeviceInfo.ACCOUNTInfo.size())
				   {
					   strbuf.append("|");
				   }

				   SortLoop++;
			   }

		ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
		Pairs.add(new BasicNameValuePair("coupon_type", "C"));
		// Here user_id is every ACCOUNTInfo entry joined with "|". The coupon request sends
		// mCurrentAccount instead.
		Pairs.add(new BasicNameValuePair("user_id", strbuf.toString()));
		Pairs.add(new BasicNameValuePair("device_mac", ConstanceDeviceInfo.MAC_ADDRESS));
		Pairs.add(new BasicNameValuePair("device_id", ConstanceDeviceInfo.DEVICE_ID));

		if(mIsTavlet)
		{
			Pairs.add(new BasicNameValuePair("user_agent", "Tablet"));
		}
		else
		{
			Pairs.add(new BasicNameValuePair("user_agent", "Mobile"));
		}
		Pairs.add(new BasicNameValuePair("agent_ver", ConstanceDeviceInfo.OS_VER));
		Pairs.add(new BasicNameValuePair("app_ver", ConstanceDeviceInfo.APP_VERSION));
		Pairs.add(new BasicNameValuePair("app_platform", "android"));

 		return Pairs;
    }

}
