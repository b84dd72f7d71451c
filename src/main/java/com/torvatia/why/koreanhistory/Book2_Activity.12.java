package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Data.Type.Item_CouponInfo;
import com.galdenex.book2_k00.Util.DateTimeUtil;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.menu.menuGridViewAdapter;
import com.galdenex.book2_k00.setup.setup;
import java.io.IOException;
import java.util.ArrayList;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coupon restore and coupon date checks against the server. Each request runs on a worker thread,
 * and the result comes back through a Handler that the calling method creates, so these methods
 * must be called from a thread with a Looper, normally the UI thread.
 */
public class Book2_Activity extends Activity {

	public static String TAG = "Book2_Activity";

	public WKHApplication app;

	public boolean mIsTavlet = false;


	static menuGridViewAdapter MainGrid;

	public In_App_Manager iam = new In_App_Manager();

	public int S_DIALOG = 0;



	//쿠폰오픈!!
	public void couponRestoreOpen(ArrayList<Item_CouponInfo> couponitem, String servertime) {

		//구매 했던 목록들 복원
		sqlINI ini = new sqlINI();
		couponAble(couponitem);

		ArrayList<Item_CouponInfo> listAllcoupn = new ArrayList<Item_CouponInfo>();
		ArrayList<Item_CouponInfo> listPurchcoupn = new ArrayList<Item_CouponInfo>();

		for (Item_CouponInfo coupon : couponitem) {
			if (coupon.level.equalsIgnoreCase("D")) {
				if (coupon.use_stat.equalsIgnoreCase("true"))
					listAllcoupn.add(coupon);
			} else { //B type .
				if (coupon.level.equalsIgnoreCase("B")) {
					if (coupon.use_stat.equalsIgnoreCase("true"))
						listPurchcoupn.add(coupon);
				}
			}
		}



		for(Item_CouponInfo coupon: couponitem){
			if(coupon.level.equalsIgnoreCase("D")){
				// A D-level coupon is not checked for an empty req_package_id. An empty id yields
				// no usable entries because of the length check below.
				String bookid[] = StringUtil.stringSplit(coupon.req_package_id,"|");
				if(coupon.use_stat.equalsIgnoreCase("true")) {
					for (String s : bookid) {
						if (s.length() != 0) {
							// The first two characters of each entry are dropped and the rest is
							// read as a 1-based index into bookList. For example, "AB12" gives
							// bookno 12, which is bookList.get(11). An entry shorter than two
							// characters, or one with a non-numeric rest, throws past the
							// JSONException catch. The worker thread then logs it and no message
							// is sent.
							int bookno = Integer.parseInt(s.substring(2,s.length()));
							// Out-of-range numbers are skipped rather than failing the whole
							// restore.
							if (bookno < 1 || bookno > app.getBooks().bookList.size())
								continue;
							ini.setINI_PURCHASE(app.getBooks().bookList.get(bookno-1).no, app.getBooks().bookList.get(bookno - 1).bookID, DM.m_DeviceID, coupon.expiredate, 1, 0,coupon.level);
						}
					}
				}
			}

			if(coupon.level.equalsIgnoreCase("B")){
				String bookid[] = StringUtil.stringSplit(coupon.req_package_id,"|");
				// B-level coupons are only applied when req_package_id is non-empty.
				if(coupon.req_package_id.length() != 0){
					if(coupon.use_stat.equalsIgnoreCase("true")) {
						for (String s : bookid) {
							if (s.length() != 0) {
								int bookno = Integer.parseInt(s.substring(2,s.length()));
								if (bookno < 1 || bookno > app.getBooks().bookList.size())
									continue;
								ini.setINI_PURCHASE(app.getBooks().bookList.get(bookno-1).no, app.getBooks().bookList.get(bookno - 1).bookID, DM.m_DeviceID, coupon.expiredate, 1, 0, coupon.level);
							}
						}
					}

				}
			}
		}



		ini.close();
	}
	public void CouponRestoreCheck(){

		final HttpClient client = SFSSLSocketFactory.getHttpClientS();

		// The restore result is not inspected. Whether it is success or fail, the purchase info is
		// reloaded and the grid refreshed. If the request throws before a message is sent, none of
		// this runs.
		final Handler couponhandler = new Handler() {
			public void handleMessage(Message message) {
				String result = message.getData().getString("RESULT");

				if (result.equals("success")) {
					String datamsg = message.getData().getString("msg");
				}

				else if(result.equalsIgnoreCase("0003")){

				}

				iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity,S_DIALOG,false);

				MainGrid.notifyDataSetChanged();

			}
		};

		final ResponseHandler<String>	responseDateCheckHandler 	= new ResponseHandler<String>()
		{
			// This runs on the worker thread, so couponRestoreOpen and its database writes also
			// run off the UI thread.
			public String handleResponse(HttpResponse response)	throws ClientProtocolException, IOException
			{
				Bundle data         = new Bundle();

		 	    String buff 		= EntityUtils.toString(response.getEntity(), "UTF-8");

		 	    try
				{
		 	    	JSONObject jsonobject_data = new JSONObject(buff);				//정보

		 	    	String code = jsonobject_data.getString("code");				//결과

		 	    	String errmsg = jsonobject_data.getString("msg");

		 	    	String servertime = "";

		 	    	// When the server sends no servertime, today's local date in yyyy-MM-dd format
		 	    	// is used instead.
		 	    	if(jsonobject_data.isNull("servertime")) {
		 	    		servertime = DateTimeUtil.getCurrentDate("yyyy-MM-dd");
		 	    	}else
		 	    		servertime = jsonobject_data.getString("servertime");

		 	    	boolean isSuccess = false;

		 	    	// 정상.
		 	    	if(code.equalsIgnoreCase("0001")) {

			 	    	if(!jsonobject_data.isNull("coupon_type_C")) {

			 	    		//쿠폰에 대한 정보를 가져온다.
			 	    		JSONArray jsonArray = jsonobject_data.getJSONArray("coupon_type_C");
							ArrayList<Item_CouponInfo> listcouponitem = new ArrayList<Item_CouponInfo>();

							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject obj = jsonArray.getJSONObject(i);

								//쿠폰 정보.
								Item_CouponInfo couponinfo = new Item_CouponInfo();
								// A missing field makes getString throw JSONException, and the
								// whole response is treated as "fail". D-level coupons also
								// require diffday and msg.
								couponinfo.level = obj.getString("coupon_level");
								couponinfo.req_package_id = obj.getString("req_package_id");
								couponinfo.expiredate = obj.getString("expiredate");
								couponinfo.period_reg = obj.getString("period_reg");
								couponinfo.use_date = obj.getString("use_date");
								couponinfo.use_stat = obj.getString("use_stat");
								if(couponinfo.level.equalsIgnoreCase("D")) {
									couponinfo.diffday = obj.getString("diffday");
									couponinfo.msg = obj.getString("msg");
									data.putString("code", code);
									// If several D-level coupons arrive, the last one's msg is the
									// one kept.
									data.putString("msg", couponinfo.msg);
								}
								listcouponitem.add(couponinfo);
							}
							couponRestoreOpen(listcouponitem, servertime);
							isSuccess = true;
						}
		 	    	}

		 	    	else if(code.equalsIgnoreCase("0002")){

		 	    	}
					else if(code.equalsIgnoreCase("0003")){

		 	    	}


		 	    	if(isSuccess) {
		 	    		data.putString("RESULT", "success");
		 	    		data.putString("code", code);
		 	    	}
		 	    	else
		 	    		data.putString("RESULT", "fail");



				} catch (JSONException e)
				{
					data.putString("RESULT", "fail");
					// JSON 데이타가 아닐 경우.
					e.printStackTrace();
				}

		 	    Message message = couponhandler.obtainMessage();

		 	    message.setData(data);

		 	    couponhandler.sendMessage(message);

				return "";

			}
		};

		new Thread() {
			public void run() {

				try {

					//account Information.
					ConstanceDeviceInfo.ACCOUNTInfo = getAccountInfo(true);

					ArrayList<NameValuePair> params = restorePairsWrite();

					int cnt = 0;
					StringBuffer buff = new StringBuffer();
					for(NameValuePair i : params){
						if(cnt != 0){
							buff.append("&");
						}

						buff.append(i);
						cnt+=1;
					}

					// setup paramaters
					HttpParams httpParameters =
							client.getParams();

					// Both timeouts are 5000 ms. They are set on the client's own parameters, so
					// they apply to every request made through this client.
					HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
					HttpPost	httpPost 			= new HttpPost("https://ebook.publisher.example/api/couponinfo_list.php?");

					// Parameters go in the form-encoded POST body, not in the query string.
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));


					client.execute(httpPost, responseDateCheckHandler);


				} catch (Exception e) {
					GLog.e(TAG, "[devtag] ", e);

				}

			}

		}.start();

	}
	/**
	 * Builds the form fields for the coupon list request. Account ids are joined with "|" and no
	 * trailing separator, so ["a","b","c"] becomes "a|b|c" and an empty list becomes "".
	 */
	public ArrayList<NameValuePair> 	restorePairsWrite()
	{
		ArrayList<NameValuePair> 			pair 		= new ArrayList<NameValuePair>();

		StringBuffer accountinfo = new StringBuffer();

		int cnt = 1;

		for(String accountID : ConstanceDeviceInfo.ACCOUNTInfo){
			accountinfo.append(accountID);
			if(cnt != ConstanceDeviceInfo.ACCOUNTInfo.size())
				accountinfo.append("|");
			cnt+=1;

		}


		pair.add(new BasicNameValuePair("user_id"  		, 	accountinfo.toString()								));
		pair.add(new BasicNameValuePair("coupon_type"  , 	"C"						));
		pair.add(new BasicNameValuePair("device_id"  	, 	ConstanceDeviceInfo.DEVICE_ID										));
		pair.add(new BasicNameValuePair("device_mac"  		, 	ConstanceDeviceInfo.MAC_ADDRESS							));


		// user_agent is "Tablet" or "Mobile" depending on mIsTavlet.
		if(mIsTavlet)
			pair.add(new BasicNameValuePair("user_agent"  	, 	"Tablet"																));
		else
			pair.add(new BasicNameValuePair("user_agent"  	, 	"Mobile"																));

		pair.add(new BasicNameValuePair("agent_ver"  	, 	ConstanceDeviceInfo.OS_VER											));
		pair.add(new BasicNameValuePair("app_ver"  		, 	ConstanceDeviceInfo.APP_VERSION										));
		pair.add(new BasicNameValuePair("app_platform"  , 	"android"															));


		return pair;
	}
	// flag 1: device usage check before the coupon date check, flag 2: before the coupon restore
	public void couponRestroeUsesCount(final int flag){

		final HttpClient client = SFSSLSocketFactory.getHttpClientS();

		final Handler couponhandler = new Handler() {
			public void handleMessage(Message message) {
				// A "fail" result carries no code, so a bad or unparsable response leads to no
				// follow-up call at all.
				String result = message.getData().getString("RESULT");
				String code = message.getData().getString("code");
				String resultmsg = message.getData().getString("resultmsg");

				result.equals("success");

				if(code != null) {
					// For flag 1, every known code except "0003" continues to CouponDateCheck.
					// "0003" stops with an alert that shows the server message, or built-in text
					// when the server sent none. Unknown codes do nothing.
					if(flag == 1) {
						if(code.equalsIgnoreCase("0001")) {
							CouponDateCheck();
						}
						else if(code.equalsIgnoreCase("0002")) {
							CouponDateCheck();
						}
						else if(code.equalsIgnoreCase("0003")) {
							if(resultmsg == null)
								alertCoupnInitMsg("\ub514\ubc14\uc774\uc2a4 \uc0ac\uc6a9 \uac2f\uc218\uac00 \uc81c\ud55c \ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.", "\ud655\uc778");
							else
								alertCoupnInitMsg(resultmsg, "\ud655\uc778");
						}
						else if(code.equalsIgnoreCase("0004")) {
							CouponDateCheck();
						}
						else if(code.equalsIgnoreCase("0005")) {
							CouponDateCheck();
						}
					}
					else if(flag == 2) {
						// For flag 2, only "0001" runs the coupon restore. The other known codes
						// reload purchase info directly, without restoring.
						if(code.equalsIgnoreCase("0001")) {
							CouponRestoreCheck();
						}
						else if(code.equalsIgnoreCase("0002")) {
							iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity,S_DIALOG,false);
						}
						else if(code.equalsIgnoreCase("0003")) {
							iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity,S_DIALOG,false);
						}
						else if(code.equalsIgnoreCase("0004")) {
							iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity,S_DIALOG,false);
						}
						else if(code.equalsIgnoreCase("0005")) {
							iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity,S_DIALOG,false);
						}
					}
				}

			}
		};

		final ResponseHandler<String>	responseRestroeHandler 	= new ResponseHandler<String>()
		{
			public String handleResponse(HttpResponse response)	throws ClientProtocolException, IOException
			{
				Bundle data         = new Bundle();

		 	    String buff 		= EntityUtils.toString(response.getEntity(), "UTF-8");

		 	    try
				{
		 	    	JSONObject jsonobject_data = new JSONObject(buff);				//정보

		 	    	String code = jsonobject_data.getString("code");				//결과

		 	    	// "msg" is required. Without it, parsing fails and the handler receives no
		 	    	// code.
		 	    	String errmsg = jsonobject_data.getString("msg");

		 	    	if(code.equalsIgnoreCase("0001")) {
		 	    	}
		 	    	else if(code.equalsIgnoreCase("0002")){
		 	    	}
					else if(code.equalsIgnoreCase("0003")){
		 	    	}
					else if(code.equalsIgnoreCase("0004")){
		 	    	}

		 	    	// "success" only means the JSON parsed. The code itself is passed on for the
		 	    	// handler to act on.
		 	    	data.putString("RESULT", "success");

		 	    	if(code != null)
						data.putString("code", code);

		 	    	if(errmsg != null)
		 	    		data.putString("resultmsg", errmsg);



				} catch (JSONException e)
				{
					// JSON 데이타가 아닐 경우.
					data.putString("RESULT", "fail");
				}

		 	    Message message = couponhandler.obtainMessage();

		 	    message.setData(data);

		 	    couponhandler.sendMessage(message);

				return "";

			}
		};

		new Thread() {
			public void run() {

				try {

					// RestoreUsersPair reads ACCOUNTInfo as it currently is, because this method
					// does not refresh it first.
					ArrayList<NameValuePair> params = RestoreUsersPair();

					// setup paramaters
					HttpParams httpParameters =
							client.getParams();

					HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
					HttpPost	httpPost 			= new HttpPost("https://ebook.publisher.example/api/ebook_restore.php?");

					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));


					client.execute(httpPost, responseRestroeHandler);


				} catch (Exception e) {
					GLog.e(TAG, "[devtag] ", e);

				}

			}

		}.start();

	}
	/**
	 * Builds the same fields as restorePairsWrite, in a different order, with the account ids
	 * joined the same way.
	 */
	public ArrayList<NameValuePair> 	RestoreUsersPair()
	{
		ArrayList<NameValuePair> 			pair 		= new ArrayList<NameValuePair>();


		StringBuffer buff = new StringBuffer();
		int cnt = 1;
		for(String key : ConstanceDeviceInfo.ACCOUNTInfo) {

			buff.append(key);
			if(cnt != ConstanceDeviceInfo.ACCOUNTInfo.size())
				buff.append("|");

			cnt+=1;
		}

		pair.add(new BasicNameValuePair("coupon_type"  	, 	"C"						));
		pair.add(new BasicNameValuePair("user_id"  		, 	buff.toString()							));
		pair.add(new BasicNameValuePair("device_mac"  		, 	ConstanceDeviceInfo.MAC_ADDRESS							));
		pair.add(new BasicNameValuePair("device_id"  	, 	ConstanceDeviceInfo.DEVICE_ID										));


		if(mIsTavlet)
			pair.add(new BasicNameValuePair("user_agent"  	, 	"Tablet"																));
		else
			pair.add(new BasicNameValuePair("user_agent"  	, 	"Mobile"																));

		pair.add(new BasicNameValuePair("agent_ver"  	, 	ConstanceDeviceInfo.OS_VER											));
		pair.add(new BasicNameValuePair("app_ver"  		, 	ConstanceDeviceInfo.APP_VERSION										));
		pair.add(new BasicNameValuePair("app_platform"  , 	"android"															));


		return pair;
	}

	/**
	 * Asks the server for coupon dates and applies them through couponOpen. On success, the
	 * D-level msg is saved with putSave_BookDay and shown as a toast.
	 */
	public void CouponDateCheck(){

		final HttpClient client = SFSSLSocketFactory.getHttpClientS();

		final Handler couponhandler = new Handler() {
			public void handleMessage(Message message) {
				String result = message.getData().getString("RESULT");

				if (result.equals("success")) {
					String datamsg = message.getData().getString("msg");
					// datamsg is only present when at least one D-level coupon was in the
					// response.
					if(datamsg != null){
						setup.env.putSave_BookDay(datamsg);
						Toast.makeText(getApplicationContext(), datamsg, Toast.LENGTH_LONG).show();
					}
				}

				else if(result.equalsIgnoreCase("0003")){

				}

				MainGrid.notifyDataSetChanged();

			}
		};

		final ResponseHandler<String>	responseDateCheckHandler 	= new ResponseHandler<String>()
		{
			public String handleResponse(HttpResponse response)	throws ClientProtocolException, IOException
			{
				Bundle data         = new Bundle();

		 	    String buff 		= EntityUtils.toString(response.getEntity(), "UTF-8");

		 	    try
				{
		 	    	JSONObject jsonobject_data = new JSONObject(buff);					//정보

		 	    	String code = jsonobject_data.getString("code");				//결과

		 	    	String errmsg = jsonobject_data.getString("msg");

		 	    	String servertime = "";

		 	    	if(jsonobject_data.isNull("servertime")) {
		 	    		servertime = DateTimeUtil.getCurrentDate("yyyy-MM-dd");
		 	    	}else
		 	    		servertime = jsonobject_data.getString("servertime");

		 	    	boolean isSuccess = false;

		 	    	// 정상.
		 	    	if(code.equalsIgnoreCase("0001")) {

			 	    	if(!jsonobject_data.isNull("coupon_type_C")) {

			 	    		//쿠폰에 대한 정보를 가져온다.
			 	    		JSONArray jsonArray = jsonobject_data.getJSONArray("coupon_type_C");
							ArrayList<Item_CouponInfo> listcouponitem = new ArrayList<Item_CouponInfo>();



							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject obj = jsonArray.getJSONObject(i);

								//쿠폰 정보.
								Item_CouponInfo couponinfo = new Item_CouponInfo();
								couponinfo.level = obj.getString("coupon_level");
								couponinfo.req_package_id = obj.getString("req_package_id");
								couponinfo.expiredate = obj.getString("expiredate");
								couponinfo.period_reg = obj.getString("period_reg");
								couponinfo.use_date = obj.getString("use_date");
								couponinfo.use_stat = obj.getString("use_stat");
								if(couponinfo.level.equalsIgnoreCase("D")) {
									couponinfo.diffday = obj.getString("diffday");
									couponinfo.msg = obj.getString("msg");
									data.putString("code", code);
									data.putString("msg", couponinfo.msg);
								}
								listcouponitem.add(couponinfo);
							}
							couponOpen(listcouponitem, servertime);
							isSuccess = true;
						}
		 	    	}

		 	    	else if(code.equalsIgnoreCase("0002")){
		 	    		// "0002" and "0003" run their close actions on the worker thread and
		 	    		// report "fail" to the handler.
		 	    		couponAccountClose();
		 	    	}
		 	    	else if(code.equalsIgnoreCase("0003")){

		 	    		couponClose();

		 	    	}



		 	    	if(isSuccess)
		 	    		data.putString("RESULT", "success");
		 	    	else
		 	    		data.putString("RESULT", "fail");



				} catch (JSONException e)
				{
					data.putString("RESULT", "fail");
					// JSON 데이타가 아닐 경우.
					e.printStackTrace();
				}

		 	    Message message = couponhandler.obtainMessage();
		 	    message.setData(data);

		 	    couponhandler.sendMessage(message);

				return "";

			}
		};

		new Thread() {
			public void run() {

				try {


					//account Information.
					ArrayList<String> accountinfos = getAccountInfo(true);
					// This is stored in the shared ACCOUNTInfo, which PairsDateWrite and the later
					// restore calls then read.
					ConstanceDeviceInfo.ACCOUNTInfo = accountinfos;

					//파라메터 정보이다.
					ArrayList<NameValuePair> params = PairsDateWrite();


					StringBuffer buff = new StringBuffer();
					int cnt = 0;
					for(NameValuePair item : params){
						if(cnt != 0)
							buff.append("&");

						buff.append(item);
						cnt+=1;
					}

							// setup paramaters
					HttpParams httpParameters =
							client.getParams();

					// Set the timeout in milliseconds until a connection is established.
					// The default value is zero, that means the timeout is not used.
					int timeoutConnection = 5000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);


					int timeoutSocket = 5000;
					// Set the default socket timeout (SO_TIMEOUT)
					// in milliseconds which is the timeout for waiting for data.
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

					HttpPost	httpPost 			= new HttpPost("https://ebook.publisher.example/api/couponinfo_list.php?");

					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));


					client.execute(httpPost, responseDateCheckHandler);


				} catch (Exception e) {
					GLog.e(TAG, "[devtag] ", e);

				}

			}

		}.start();

	}
	public ArrayList<NameValuePair> 	PairsDateWrite()
	{
		ArrayList<NameValuePair> 			pair 		= new ArrayList<NameValuePair>();

		StringBuffer accountinfo = new StringBuffer();

		int cnt = 1;

		for(String accountID : ConstanceDeviceInfo.ACCOUNTInfo){
			accountinfo.append(accountID);
			if(cnt != ConstanceDeviceInfo.ACCOUNTInfo.size())
				accountinfo.append("|");
			cnt+=1;

		}


		pair.add(new BasicNameValuePair("user_id"  		, 	accountinfo.toString()								));
		pair.add(new BasicNameValuePair("coupon_type"  , 	"C"						));
		pair.add(new BasicNameValuePair("device_id"  	, 	ConstanceDeviceInfo.DEVICE_ID										));
		pair.add(new BasicNameValuePair("device_mac"  		, 	ConstanceDeviceInfo.MAC_ADDRESS							));


		if(mIsTavlet)
			pair.add(new BasicNameValuePair("user_agent"  	, 	"Tablet"																));
		else
			pair.add(new BasicNameValuePair("user_agent"  	, 	"Mobile"																));

		pair.add(new BasicNameValuePair("agent_ver"  	, 	ConstanceDeviceInfo.OS_VER											));
		pair.add(new BasicNameValuePair("app_ver"  		, 	ConstanceDeviceInfo.APP_VERSION										));
		pair.add(new BasicNameValuePair("app_platform"  , 	"android"															));





		return pair;
	}
	/**
	 * Applies active coupons to the local store. D-level coupons are written with setINI_PURCHASE
	 * and the device id. B-level coupons are written with setINI_initBookUpdate and an empty
	 * device id. Book entries are parsed the same way as in couponRestoreOpen.
	 */
	public void couponAble(ArrayList<Item_CouponInfo> couponinfo){

		sqlINI ini = new sqlINI();

		for(Item_CouponInfo coupn : couponinfo){
			if(coupn.level.equalsIgnoreCase("D")){
				String bookid[] = StringUtil.stringSplit(coupn.req_package_id,"|");
				if(coupn.use_stat.equalsIgnoreCase("true")) {
					for (String s : bookid) {
						if (s.length() != 0) {
							int bookno = Integer.parseInt(s.substring(2,s.length()));
							if (bookno < 1 || bookno > app.getBooks().bookList.size())
								continue;
							ini.setINI_PURCHASE(app.getBooks().bookList.get(bookno-1).no, app.getBooks().bookList.get(bookno - 1).bookID, DM.m_DeviceID, coupn.expiredate, 1, 0,coupn.level);
						}
					}
				}
			}
			if(coupn.level.equalsIgnoreCase("B")){
				if(coupn.req_package_id.length() != 0){
					String bookid[] = StringUtil.stringSplit(coupn.req_package_id,"|");
					if(coupn.use_stat.equalsIgnoreCase("true")) {
						for (String s : bookid) {
							if (s.length() != 0) {
								int bookno = Integer.parseInt(s.substring(2,s.length()));
								if (bookno < 1 || bookno > app.getBooks().bookList.size())
									continue;
								ini.setINI_initBookUpdate(app.getBooks().bookList.get(bookno-1).no, app.getBooks().bookList.get(bookno - 1).bookID, "", coupn.expiredate, 1, 0, coupn.level);
							}
						}
					}
				}
			}
		}
		// An exception inside the loop leaves this line unreached.
		ini.close();

	}


}
