package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Data.Type.Item_CouponInfo;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.parser.WKHBanners;
import com.galdenex.book2_k00.parser.WKHBooks;
import com.galdenex.book2_k00.parser.WKHMypagebookItem;
import com.galdenex.book2_k00.setup.setup;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class Book2_Activity extends Activity {
	public static boolean	BANNERSTATE	= true;
	public static String	TAG			= "Book2_Activity";
	public static BannerThread	bannerThread;
	public	static String[]	IN_APP_RESULT = new String[5];
	public WKHApplication		app;
	boolean	network_check = false;
	int						main_mPrevPosition;
	LinearLayout			banner_maker;
	ViewPager				bannerPager;
	WKHBanners				bannerlist;
	RelativeLayout	k_mp_setting_gosetting1_layout;


	public void couponOpen(final ArrayList<Item_CouponInfo> couponitem, String date) {
		sqlINI sqlControl = new sqlINI();
		// The three book lists below are read once, after couponAble and before any reset, so the
		// later passes work from that snapshot rather than from rows they have just changed.
		couponAble(couponitem);
		//기존 쿠폰 데이터 체크후 추출 로직
		final List<WKHMypagebookItem> sqlItemlist = sqlControl.getINI_TotalBookList();
		final List<WKHMypagebookItem> sqlItemlist_d = sqlControl.getINI_BookType_LiveList("D");
		final List<WKHMypagebookItem> sqlItemlist_b = sqlControl.getINI_BookType_LiveList("B");
		
		int d_couponing_size = sqlItemlist_d.size();
		int b_couponing_size = sqlItemlist_b.size();
		ArrayList<Item_CouponInfo>	b_couponing_list = new ArrayList<Item_CouponInfo>();
		ArrayList<Item_CouponInfo>	d_couponing_list = new ArrayList<Item_CouponInfo>();
		
		List<WKHMypagebookItem> b_coupondisable_list = null;
		List<WKHMypagebookItem> d_coupondisable_list = null;

		//유료 무료 쿠폰 분류 
		int	caseint_d = 0;
		int	caseint_b = 0;
		// This pass only classifies coupons. Every expired coupon of a level repeats the same
		// query (level, date), so keeping just the last result loses nothing. Levels other than
		// "D" and "B" are ignored.
		for(Item_CouponInfo tempitem : couponitem){
			if (tempitem.level.equalsIgnoreCase("D")) {
				//무료쿠폰(사용가능) 에 대한 처리
				if (tempitem.use_stat.equalsIgnoreCase("true")) {
					d_couponing_list.add(tempitem);
				}else {
					//무료쿠폰 (사용 종료 된쿠폰)에 대한 BOOK LIST에 대한 처리
					d_coupondisable_list = sqlControl.getINI_BookType_KillList("D", date);
				}
				caseint_d++;
			}else if (tempitem.level.equalsIgnoreCase("B")) {
				//유료쿠폰 (사용가능) 에 대한 처리
				if (tempitem.use_stat.equalsIgnoreCase("true")) {
					b_couponing_list.add(tempitem);
				}else {
					//유료쿠폰(사용 종료 된쿠폰)에 대한 BOOK LIST에 대한 처리
					b_coupondisable_list = sqlControl.getINI_BookType_KillList("B", date);
				}
				caseint_b++;
			}
		}
		if (b_coupondisable_list != null) {
			for (WKHMypagebookItem wkhMypagebookItem : b_coupondisable_list) {
			
				// The text after the first two characters of bookID is a 1-based index into
				// bookList, so a suffix of "12" selects bookList.get(11). A non-numeric suffix
				// throws NumberFormatException, and 0 or a value past the list size throws
				// IndexOutOfBoundsException.
				int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
				sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
				sqlControl.bookDownInit(wkhMypagebookItem.bookID);
			}
		}
		if (d_coupondisable_list != null) {
			for (WKHMypagebookItem wkhMypagebookItem : d_coupondisable_list) {
			
				int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
				sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
				sqlControl.bookDownInit(wkhMypagebookItem.bookID);
			}
		}
			
		
		//무료쿠폰이 하나도 없으면 사용중인 무료쿠폰 책을 초기화
		if (caseint_d == 0) {
			if (sqlItemlist_d != null) {
				for (WKHMypagebookItem wkhMypagebookItem : sqlItemlist_d) {
					int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
					sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
					sqlControl.bookDownInit(wkhMypagebookItem.bookID);
				}
			}
		}
		//유료쿠폰이 하나도 없으면 사용중인 유료쿠폰 책을 초기화
		if (caseint_b == 0) {
			if (sqlItemlist_b != null) {
				for (WKHMypagebookItem wkhMypagebookItem : sqlItemlist_b) {
					int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
					sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
					sqlControl.bookDownInit(wkhMypagebookItem.bookID);
				}
			}
		}

		//무료쿠폰 OPEN 로직
		for(Item_CouponInfo tempitem : couponitem){
			if (tempitem.level.equalsIgnoreCase("D")) {
				String[]couponinglist = StringUtil.stringSplit(tempitem.req_package_id, "|");
				//무료쿠폰(사용가능) 에 대한 처리
				if (tempitem.use_stat.equalsIgnoreCase("true")) {
					for (String bookID : couponinglist) {
						// Empty segments from the "|" split, such as one left by a trailing
						// separator, are skipped.
						if (bookID.length() != 0) {
							int book_ = Integer.parseInt(bookID.substring(2,bookID.length()));
							sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 1, 0, tempitem.level);
						}
					}
				}
			}
		}
		sqlControl.close();
	}
	
	/**
	 * Posts a banner message every 10 seconds until BANNERSTATE is cleared. An interrupt is only
	 * logged and does not end the loop.
	 */
	public	class	BannerThread	extends	Thread {
		@Override
		public	void	run()	{
			while (BANNERSTATE) {
				mBannerHandler.sendEmptyMessage(0);
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					GLog.e(TAG, "[devteam] ", e);
				} catch (Exception e) {
					GLog.e(TAG, "[devteam] ", e);
				}
			}
		}
	}
	
	class JsonCallMenu  extends AsyncTask<String, Void, JSONObject>{
		String url;
		JSONObject json;
		HttpEntity entity;
		@Override
		protected JSONObject doInBackground(String... args) {
			try {
				// On any failure json stays null, which makes onPostExecute schedule a retry
				// instead of building the banners.
				json = getJSONfromURL(args[0]);
			} catch (Exception e) {
				GLog.e(TAG, "[devteam] ", e);
				network_check = false;
				async_networkERR();
			}
			
			return json;
		}
		
		@Override
		protected void onPostExecute(JSONObject json) {
			if (json != null) {
				WKHBooks theapp_book= app.getBooks();
				theapp_book.loadBookList(json);
				DM.m_json_success = true;
				JsonCallComplete();
				/*	for banner	*/
				bannerlist =  new WKHBanners();
				for (int i = 0; i < theapp_book.banners.items.size(); i++) {
					// The literal is on the left, so a null isDisplay is skipped rather than
					// throwing. The match is case-sensitive.
					if ("true".equals(theapp_book.banners.items.get(i).inapp.isDisplay)) {
						bannerlist.items.add(theapp_book.banners.items.get(i));
					}
				}
				LinearLayout temp_layout = findViewById(R.id.banner);
				temp_layout.getLayoutParams().height = SUtil.reSet_size_resolution(365, false);
				bannerPager = findViewById(R.id.banner_ViewPager);
				bannerPager.getLayoutParams().height = SUtil.reSet_size_resolution(330, false);
				banner_maker = (LinearLayout) findViewById(R.id.banner_maker);
				// 배너 어댑터
				bannerPagerAdapter pagerAdapter = new bannerPagerAdapter(
						DM.m_MenuActivity.getApplicationContext(),bannerlist);

		        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
						// getChildAt returns null when the page count and dot count differ. The
						// catch keeps a missing dot from breaking paging.
						try {
							banner_maker.getChildAt(main_mPrevPosition).setBackgroundResource(R.drawable.m_banner_dot);
							banner_maker.getChildAt(position).setBackgroundResource(R.drawable.m_banner_dot_on);
							main_mPrevPosition = position;
						} catch (Exception e) {
							GLog.e(TAG, "[devteam] ", e);
						}
					}
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
					public void onPageScrollStateChanged(int state) {}
				});
				bannerPager.setAdapter(pagerAdapter);
				bannerThread = new BannerThread();
				bannerThread.start();
				initPageMark();
			}else {
				// 응답이 없으면 잠시 후 다시 요청
				new Handler().postDelayed(new Runnable() {
					public void run() {
						
						// -1 and 0 request the same URL, 1 adds s=R, and any other value stops the
						// retry cycle.
						switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
						case	-1:
							new JsonCallMenu().execute("https://catalog.example/api/book.json_v40.php?t=K&m=A");
							break;
						case	0:
							new JsonCallMenu().execute("https://catalog.example/api/book.json_v40.php?t=K&m=A");
							break;
						case	1:
							new JsonCallMenu().execute("https://catalog.example/api/book.json_v40.php?t=K&m=A&s=R");
							break;
						}
					}
				}, 500);
			}
		}
	}
	
	public	 void	Pusrchase_Close(final String reStoreMail,final String storeInfo)	{

	}
	
	
	public	class	IN_APP_ASYNC	extends	AsyncTask<String, Integer, String>	{
		byte[] _return = new byte[10];
		@Override
		protected String doInBackground(String... args) {
			try {
				URL url = new URL(args[0]);
				url.openStream().read(_return);
			} catch (Exception e) {
				GLog.e(TAG, "[devteam] ", e);
				args[1] = "0";
			}
			
			return args[1];
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == "1") {
				for (int i = 0; i < Book2_Activity.IN_APP_RESULT.length; i++) {
					Book2_Activity.IN_APP_RESULT[i] = "";
				}
				setup.env.putSavePurchase(Book2_Activity.IN_APP_RESULT);
			}
		}
	}
	
	
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(DM.m_MenuActivity)
			.setTitle("샘플출판")
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setCancelable(true)
			.create()
			.show();
			return true;
		};

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(DM.m_MenuActivity)
			.setTitle("샘플출판")
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			})
			.create()
			.show();
			return true;
		};
	}

	private class mWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The decoded URL is split on ":" and the third field is shown, so a message that
			// itself contains ":" is cut at its first colon.
			if(url.startsWith("toapp:alert:")) {
				String alertMsg = null;
				try {
					alertMsg = URLDecoder.decode(url, "utf-8");
					alertMsg = StringUtil.stringSplit(alertMsg, ":")[2].toString();
				} catch (UnsupportedEncodingException e) {
					GLog.e(TAG, "[devteam] ", e);
				}
				new AlertDialog.Builder(DM.m_MenuActivity)
				.setTitle("확인")
				.setMessage(alertMsg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create()
				.show();
			} else if(url.startsWith("toapp:close")) {
				k_mp_setting_gosetting1_layout.performClick();
			} else {
				// Every other URL is loaded into this same WebView, and returning true keeps the
				// system from opening it elsewhere.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			GLog.i("devteam", "process check : onReceivedSslError");
			boolean supResult = false;
			Certificate server_cert = SFSSLSocketFactory.getX509Certificate(error.getCertificate());
			// Continues past the error only when the server certificate verifies against the
			// public key of the certificate bundled in the app and the host name matches. Every
			// other case falls back to the default WebViewClient handling, which cancels the load.
			if (server_cert != null && SFSSLSocketFactory.privateCert() != null
					&& !error.hasError(SslError.SSL_IDMISMATCH)) {
				try {
					// 앱에 포함된 인증서의 공개키로 서버 인증서를 검증
					server_cert.verify(SFSSLSocketFactory.privateCert().getPublicKey());
					supResult = true;
				} catch (Exception e) {
					GLog.e(TAG, "[devteam] ", e);
				}
			}

			if (supResult) {
				handler.proceed();
			} else {
				super.onReceivedSslError(view, handler, error);
			}
		}
	}
	Handler	mBannerHandler;

	public void couponClose() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> couponOpen_booklist = sqlControl.getINI_CouponOpenBookList();

		// "D" books are always reset and their downloaded files removed. "B" books get this
		// treatment only when download is 0. Both paths write purchase flag 1 with an empty coupon
		// type.
		for (WKHMypagebookItem tempitem : couponOpen_booklist) {
			int book_ = Integer.parseInt(tempitem.bookID.substring(2,tempitem.bookID.length()));
			if (tempitem.couponType.equalsIgnoreCase("D")) {
				sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 1, 0, "");
				sqlControl.bookDownInit(app.getBooks().bookList.get(book_-1).bookID);
				file_couponDwonDelete(app.getBooks().bookList.get(book_-1).bookID);
			}
			if (tempitem.couponType.equalsIgnoreCase("B")) {
				if (tempitem.download == 0) {
					sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 1, 0, "");
					sqlControl.bookDownInit(app.getBooks().bookList.get(book_-1).bookID);
					file_couponDwonDelete(app.getBooks().bookList.get(book_-1).bookID);
				}
			}
		}
		sqlControl.close();

	}
	public	void	couponAccountClose() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> couponOpen_booklist = sqlControl.getINI_CouponOpenBookList();
		// The live "B" list is read before the first loop writes to the database, so it still
		// contains rows that loop has changed.
		final List<WKHMypagebookItem> couponLive_booklist = sqlControl.getINI_BookType_LiveList("B");
		for (WKHMypagebookItem wkhMypagebookItem : couponOpen_booklist) {
		    if (wkhMypagebookItem.couponType.equalsIgnoreCase("B")) {
				//다운로드한 책인 경우
		        if (wkhMypagebookItem.download == 1) {
	        	    int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
					sqlControl.setINI_initBookUpdate(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, DM.m_DeviceID, wkhMypagebookItem.date, 1, 0, wkhMypagebookItem.couponType);
				}else {
					//다운로드하지 않은 책인 경우
					int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
					sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
				}
			}else {
			    // Any coupon type other than "B" is cleared and its files are deleted, whatever
			    // its download state.
			    int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
				sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
				sqlControl.bookDownInit(app.getBooks().bookList.get(book_-1).bookID);
				file_couponDwonDelete(app.getBooks().bookList.get(book_-1).bookID);
			}
		}

		for (WKHMypagebookItem wkhMypagebookItem : couponLive_booklist) {
			//다운로드한 책인 경우
		    if (wkhMypagebookItem.download == 1) {
	    	    int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
				sqlControl.setINI_initBookUpdate(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, DM.m_DeviceID, wkhMypagebookItem.date, 1, 0, wkhMypagebookItem.couponType);
			}else {
				//다운로드하지 않은 책인 경우
				int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
				sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
			}
		}
		sqlControl.close();
	}

	
	
	
	private void setCouponDel() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> sqlItemlist = sqlControl.getINI_TotalBookList();
		Log.e("testlog", "========setCouponDel start==========");
		for (WKHMypagebookItem wkhMypagebookItem : sqlItemlist) {
			Log.e("testlog", "쿠폰 Book ID :: " + wkhMypagebookItem.bookID);
			Log.e("testlog", "쿠폰 download :: " + wkhMypagebookItem.download);
			sqlControl.setINI_BOOK_DISABLE_DEL(wkhMypagebookItem.bookID);
		}
		Log.e("testlog", "========setCouponDel end==========");
		sqlControl.close();
	}
	
	private void setbookDisable() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> sqlItemlist = sqlControl.getINI_TotalBookList();
		Log.e("testlog", "========setbookDisable start==========");
		for (WKHMypagebookItem wkhMypagebookItem : sqlItemlist) {
			Log.e("testlog", "쿠폰 Book ID :: " + wkhMypagebookItem.bookID);
			Log.e("testlog", "쿠폰 download :: " + wkhMypagebookItem.download);
			// download values other than 1 and 0 are left untouched.
			if (wkhMypagebookItem.download == 1) {
				sqlControl.setINI_BOOK_DISABLE_UPDATE(wkhMypagebookItem.bookID);
			}else if (wkhMypagebookItem.download == 0) {
				sqlControl.setINI_BOOK_DISABLE_DEL(wkhMypagebookItem.bookID);
			}
		}
		Log.e("testlog", "========setbookDisable end==========");
		sqlControl.close();
		
	}
	
	
}
