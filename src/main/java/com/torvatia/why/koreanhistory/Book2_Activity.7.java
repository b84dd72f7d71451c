package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.ImageCache.ImageRepository;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.setup.setup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Book2_Activity extends Activity {
    // Tag name
    public static String TAG = "Book2_Activity";

    // ---------------------------------------------------------------------------------------
    // 객체 생성 및 인스턴스 변수
    // ---------------------------------------------------------------------------------------
    public WKHApplication app;

    // ---------------------------------------------------------------------------------------
    // 외부 인스턴스 변수
    // ---------------------------------------------------------------------------------------

    // public custom object

    public In_App_Manager iam = new In_App_Manager();

    public int S_DIALOG = 0;

    public Dialog dialog;

    // ---------------------------------------------------------------------------------------
    // 레이아웃 인스턴스 변수
    // ---------------------------------------------------------------------------------------


    RelativeLayout k_mp_setting_gosetting1_layout;


    RelativeLayout setting21page;
    LinearLayout setting22page ;
    TextView setting_login_state;
    TextView setting_login_cookies_id;
    EditText login_id;
    EditText login_pass;
    CookieManager cookieManager;

    int LOGINSTATE_LOGOUT = 0;
    int LOGINSTATE_LOGIN = 1;
    int LOGINSTATE = LOGINSTATE_LOGOUT;
    // settingpage에 목록리스트팝업
    PopupWindow k_mp_popupV;

    public Handler MenuGrid_handler;

    //내서재 로그인 /로그아웃 히스토리
    private void membership(View view){

        final WebView mWebView = (WebView)view.findViewById(R.id.setting_login_webview);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new mWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setInitialScale(1);
        String url = "https://ebook.publisher.example/api/member01.php";
        mWebView.loadUrl(url);

    }
    public boolean app_Login_Check() {
        String cookieStrings = cookieManager.getCookie("");
        if (cookieStrings == null) {
            app_Logout();
            return false;
        }
        String[] cookies = StringUtil.stringSplit(cookieStrings, ";");

        for (int i = 0; i < cookies.length; i++) {
            if (cookies[i].indexOf("cookieKeyid") != -1) {
                setup.USER_ID = StringUtil.getString_Index(cookies[i], "=");
            }
            if (cookies[i].indexOf("cookieKeynum") != -1) {
                setup.USER_ID_INDEX = StringUtil.getString_Index(cookies[i], "=");
            }
        }

        if (!"".equals(setup.USER_ID))
            LOGINSTATE = LOGINSTATE_LOGIN;

        return true;
    }
    //로그아웃
    public void app_Logout() {

        cookieManager.removeAllCookie();

        setup.USER_ID = "";
        setup.USER_ID_INDEX = "";

        cookieManager.setCookie("", "");

        LOGINSTATE = LOGINSTATE_LOGOUT;
        setbookDisable();

    }

    public void loginProcess() {
        final HttpClient http = SFSSLSocketFactory.getHttpClientS();
        /* 핸들러가 실행되고나서 로그아웃페이지가 초기화된다. */
        final Handler loginhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("RESULT");
                if ("success".equals(response)) {
                    setting_login_state.setText(login_id.getText());
                    k_mp_setting_gosetting1_layout.performClick();
                    setting21page.setVisibility(View.GONE);
                    setting22page.setVisibility(View.VISIBLE);
                    GLog.i(cookieManager.getCookie("").toString());
                    LOGINSTATE = LOGINSTATE_LOGIN;
                    setting_login_cookies_id.setText(setup.USER_ID);
                    //id 달라질경우
                    String reStoreMail = setup.env.getSave_MainMail();
                    if (!reStoreMail.isEmpty()) {
                        Log.e("log_tag", "APPDEV 기존 메일과 다름 reStoreMail : "+reStoreMail);
                        Log.e("log_tag", "APPDEV 기존 메일과 다름 : "+setup.USER_ID);
                        if (!reStoreMail.equals(setup.USER_ID)) {
                            Log.e("log_tag", "APPDEV 기존 메일과 다름 삭제 처리진행: "+setup.USER_ID);
                            setCouponDel();
                            MenuGrid_handler.sendEmptyMessage(0);
                        }
                    }
                    setup.env.putSave_MainMail(setup.USER_ID);

                    k_mp_popupV.dismiss();
                } else {
                    new AlertDialog.Builder(Book2_Activity.this)
                            .setTitle("로그인")
                            .setMessage("다시 시도해주세요")
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }
                                    }).create().show();
                }
            }
        };

        // 서버 응답을 처리하는 핸들러
        final ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
            @Override
            public String handleResponse(HttpResponse response)
                    throws ClientProtocolException, IOException {

                HttpEntity entity = response.getEntity();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        entity.getContent(), "UTF-8"));

                String line = "";
                String result = "";

                while ((line = br.readLine()) != null)
                    result += line;

                Bundle bun = new Bundle();
                if (!result.equals("0")) {
                    List<Cookie> cookies = ((DefaultHttpClient) http)
                            .getCookieStore().getCookies();
                    if (!cookies.isEmpty()) {
                        for (int i = 0; i < cookies.size(); i++) {
                            String cookieString = cookies.get(i).getName()
                                    + "=" + cookies.get(i).getValue();
                            cookieManager.setCookie("",
                                    cookieString);
                        }
                    } else {
                        // 세션 문제인지, 쿠키 받는부분이 막혀있는지 쿠키를 못받을때 임시 처리
                        try {
                            JSONObject loginJSON = new JSONObject(result);
                            // JSON 인경우 변수저장
                            setup.USER_ID = loginJSON.get("my_id").toString();
                            setup.USER_ID_INDEX = loginJSON.get("my_idx").toString();

                            cookieManager.setCookie("",
                                    "cookieKeyid=" + loginJSON.get("my_id").toString());
                            cookieManager.setCookie("",
                                    "cookieKeynum=" + loginJSON.get("my_idx").toString());
                            // Handler로 전달할 데이터를 묶는다.
                            bun.putString("RESULT", "success");

                        } catch (JSONException e) {
                            GLog.e(TAG, "[devteam] ", e);
                        }


                    }

                    CookieSyncManager.getInstance().sync(); // 항상후에 sync

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        GLog.e(TAG, "[devteam] ", e);
                    }

                } else {
                    bun.putString("RESULT", "failed");
                }

                Message msg = loginhandler.obtainMessage();
                msg.setData(bun);
                loginhandler.sendMessage(msg);
                return "";
            }
        };
        // 네트워크 작업을 위한 스레드 생성함


        Thread th = new Thread() {

            public void run() {
                try {
                    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("u", login_id
                            .getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair("p", login_pass
                            .getText().toString()));

                    // 네트워크 타임아웃 설정
                    HttpParams params = http.getParams();
                    HttpConnectionParams.setConnectionTimeout(params, 5000);
                    HttpConnectionParams.setSoTimeout(params, 5000);

                    // 서버에 연결
                    HttpPost httpPost = new HttpPost("");
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            "UTF-8"));

                    // 서버 응답으로 핸들러 실행
                    http.execute(httpPost, responseHandler);
                } catch (Exception e) {
                    GLog.e(TAG, "[devteam] ", e);
                }
            }

        };
        th.start(); // 스레드 시작..

    }
    //모달창
    private PopupWindow k_mp_Popup_tab2(View vw,View textView){
        LayoutInflater inflater = (LayoutInflater) DM.m_MenuActivity.getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.k_mp_popup,
                null);

        k_mp_popupV = new PopupWindow(layout, SUtil.reSet_size_resolution(200, false),
                SUtil.reSet_size_resolution(300, false), false);
        k_mp_popupV.setBackgroundDrawable(new BitmapDrawable());
        k_mp_popupV.getBackground().setCallback(null);
        k_mp_popupV.setOutsideTouchable(true);
        // 사이즈 재설정
        // 팝업 최상단 버튼
        LinearLayout popup_top = (LinearLayout)layout.findViewById(R.id.k_mp_popup_top);
        popup_top.getLayoutParams().width = SUtil.reSet_size_resolution(35, false);
        popup_top.getLayoutParams().height = SUtil.reSet_size_resolution(19, false);
        // 팝업 free북 텍스트
        TextView k_mp_popup_title = (TextView)layout.findViewById(R.id.k_mp_popup_title);
        LinearLayout.LayoutParams k_mp_popup_title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        k_mp_popup_title_params.gravity = Gravity.CENTER;
        k_mp_popup_title_params.setMargins(SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false));
        k_mp_popup_title.setLayoutParams(k_mp_popup_title_params);
        k_mp_popup_title.setTextSize(SUtil.reSet_size_resolution_dp(20, false));
        // 팝업 커버 layout
        LinearLayout k_mp_popup_BGlayout = (LinearLayout)layout.findViewById(R.id.k_mp_popup_BGlayout);
        k_mp_popup_BGlayout.setPadding(SUtil.reSet_size_resolution(5, false), SUtil.reSet_size_resolution(1, false), SUtil.reSet_size_resolution(5, false), SUtil.reSet_size_resolution(5, false));
        ArrayList<infoclass> my_bookName_Array = new ArrayList<infoclass>();
        sqlINI bookname_dml = new sqlINI();
        my_bookName_Array = bookname_dml.getINI_MyBookName();
        bookname_dml.close();
        //listView tab set
        ListView listView  = (ListView)layout.findViewById(R.id.k_mp_popup_listView);
        listViewAdapter_tab2 adapter = new listViewAdapter_tab2(getApplicationContext(), my_bookName_Array,vw,textView);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        k_mp_popupV.showAsDropDown(vw, SUtil.reSet_size_resolution(33, false), SUtil.reSet_size_resolution(5, false));
        return k_mp_popupV;
    }

    private PopupWindow k_mp_Popup_tab3(View vw,View textView){
        LayoutInflater inflater = (LayoutInflater) DM.m_MenuActivity.getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.k_mp_popup,
                null);

        k_mp_popupV = new PopupWindow(layout, SUtil.reSet_size_resolution(200, false),
                SUtil.reSet_size_resolution(300, false), false);
        k_mp_popupV.setBackgroundDrawable(new BitmapDrawable());
        k_mp_popupV.getBackground().setCallback(null);
        k_mp_popupV.setOutsideTouchable(true);
        // 사이즈 재설정
        // 팝업 최상단 버튼
        LinearLayout popup_top = (LinearLayout)layout.findViewById(R.id.k_mp_popup_top);
        popup_top.getLayoutParams().width = SUtil.reSet_size_resolution(35, false);
        popup_top.getLayoutParams().height = SUtil.reSet_size_resolution(19, false);
        // 팝업 free북 텍스트
        TextView k_mp_popup_title = (TextView)layout.findViewById(R.id.k_mp_popup_title);
        LinearLayout.LayoutParams k_mp_popup_title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        k_mp_popup_title_params.gravity = Gravity.CENTER;
        k_mp_popup_title_params.setMargins(SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false));
        k_mp_popup_title.setLayoutParams(k_mp_popup_title_params);
        k_mp_popup_title.setTextSize(SUtil.reSet_size_resolution_dp(20, false));
        // 팝업 커버 layout
        LinearLayout k_mp_popup_BGlayout = (LinearLayout)layout.findViewById(R.id.k_mp_popup_BGlayout);
        k_mp_popup_BGlayout.setPadding(SUtil.reSet_size_resolution(5, false), SUtil.reSet_size_resolution(1, false), SUtil.reSet_size_resolution(5, false), SUtil.reSet_size_resolution(5, false));
        ArrayList<infoclass> my_bookName_Array = new ArrayList<infoclass>();
        sqlINI bookname_dml = new sqlINI();
        my_bookName_Array = bookname_dml.getINI_MyBookName();
        bookname_dml.close();
        //listView tab set
        ListView listView  = (ListView)layout.findViewById(R.id.k_mp_popup_listView);
        listViewAdapter_tab3 adapter = new listViewAdapter_tab3(getApplicationContext(), my_bookName_Array,vw,textView);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        k_mp_popupV.showAsDropDown(vw, 33, 5);
        return k_mp_popupV;
    }

    private PopupWindow k_mp_Popup_tab4(View vw,View textView){
        LayoutInflater inflater = (LayoutInflater) DM.m_MenuActivity
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.k_mp_popup,
                null);

        k_mp_popupV = new PopupWindow(layout, SUtil.reSet_size_resolution(200, false),
                SUtil.reSet_size_resolution(300, false), false);
        k_mp_popupV.setBackgroundDrawable(new BitmapDrawable());
        k_mp_popupV.getBackground().setCallback(null);
        k_mp_popupV.setOutsideTouchable(true);
        // 사이즈 재설정
        // 팝업 최상단 버튼
        LinearLayout popup_top = (LinearLayout)layout.findViewById(R.id.k_mp_popup_top);
        popup_top.getLayoutParams().width = SUtil.reSet_size_resolution(35, false);
        popup_top.getLayoutParams().height = SUtil.reSet_size_resolution(19, false);
        // 팝업 free북 텍스트
        TextView k_mp_popup_title = (TextView)layout.findViewById(R.id.k_mp_popup_title);
        LinearLayout.LayoutParams k_mp_popup_title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        k_mp_popup_title_params.gravity = Gravity.CENTER;
        k_mp_popup_title_params.setMargins(SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false),SUtil.reSet_size_resolution(10, false));
        k_mp_popup_title.setLayoutParams(k_mp_popup_title_params);
        k_mp_popup_title.setTextSize(SUtil.reSet_size_resolution_dp(20, false));
        // 팝업 커버 layout
        LinearLayout k_mp_popup_BGlayout = (LinearLayout)layout.findViewById(R.id.k_mp_popup_BGlayout);
        k_mp_popup_BGlayout.setPadding(SUtil.reSet_size_resolution(5, false), SUtil.reSet_size_resolution(1, false), SUtil.reSet_size_resolution(5, false), SUtil.reSet_size_resolution(5, false));
        ArrayList<infoclass> my_bookName_Array = new ArrayList<infoclass>();
        sqlINI bookname_dml = new sqlINI();
        my_bookName_Array = bookname_dml.getINI_MyBookName();
        bookname_dml.close();
        //listView tab set
        ListView listView  = (ListView)layout.findViewById(R.id.k_mp_popup_listView);
        listViewAdapter_tab4 adapter = new listViewAdapter_tab4(getApplicationContext(), my_bookName_Array,vw,textView);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        k_mp_popupV.showAsDropDown(vw, 33, 5);
        return k_mp_popupV;
    }



    public Dialog noticeDialog() {
        final View v = ((LayoutInflater) DM.m_MenuActivity.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notice_book_dialog, null);

        // 공지가 있을 때만 새 다이얼로그를 띄우고, 없으면 기존 필드를 돌려준다
        if (app.getBooks().notice != null && app.getBooks().notice.noticeID != null) {
            final Dialog dialog = new Dialog(getApplicationContext(), R.style.TransDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v, new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(670, false), SUtil.reSet_size_resolution(762, false)));
            dialog.setCancelable(false);


            final CheckBox againCheck = (CheckBox) v.findViewById(R.id.notice_check);

            final ImageButton inAppClose = (ImageButton) v.findViewById(R.id.notice_close);
            inAppClose.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {

                    if (againCheck.isChecked()) {

                        Date date = new Date();

                        date.setDate(date.getDate() + 7);

                        String cookieString = "" + app.getBooks().notice.noticeID + "" + "=" + "true" + "; " + "expires=" + date.toGMTString();

                        cookieManager.setCookie("", cookieString);

                        CookieSyncManager.getInstance().sync();

                    }

                    dialog.dismiss();

                }
            });
            //체크박스 리스너 추가
            againCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            LinearLayout.LayoutParams paramsLNotice1 = (LinearLayout.LayoutParams) ((LinearLayout) v.findViewById(R.id.notice_view_l)).getLayoutParams();
            paramsLNotice1.topMargin = SUtil.reSet_size_resolution(20, false);
            paramsLNotice1.bottomMargin = SUtil.reSet_size_resolution(10, false);


            ImageView imageNotice1 = (ImageView) v.findViewById(R.id.notice_view);
            ImageRepository.INSTANCE.setImageBitmap(app.getBooks().notice.imageURL, imageNotice1);
            imageNotice1.getLayoutParams().width = SUtil.reSet_size_resolution(app.getBooks().notice.imageWidth, false);
            imageNotice1.getLayoutParams().height = SUtil.reSet_size_resolution(app.getBooks().notice.imageHeight, false);

            //notice_bell
            ImageView notice_bell = (ImageView) v.findViewById(R.id.notice_bell);

            notice_bell.getLayoutParams().width = SUtil.reSet_size_resolution(64, false);
            notice_bell.getLayoutParams().height = SUtil.reSet_size_resolution(147, false);
            RelativeLayout.LayoutParams paramsNotice1 = new RelativeLayout.LayoutParams(SUtil.reSizing_rate(64.0F),
                    SUtil.reSizing_rate(147.0F));
            paramsNotice1.leftMargin = SUtil.reSet_size_resolution(50, false);
            notice_bell.setLayoutParams(paramsNotice1);

            //notice_title
            ImageView notice_title = (ImageView) v.findViewById(R.id.notice_title);

            notice_title.getLayoutParams().width = SUtil.reSet_size_resolution(176, false);
            notice_title.getLayoutParams().height = SUtil.reSet_size_resolution(76, false);
            RelativeLayout.LayoutParams paramsNotice2 = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(176, false),
                    SUtil.reSet_size_resolution(76, false));
            paramsNotice2.topMargin = SUtil.reSet_size_resolution(50, false);
            paramsNotice2.addRule(RelativeLayout.CENTER_HORIZONTAL);

            notice_title.setLayoutParams(paramsNotice2);
            //notice_close
            RelativeLayout.LayoutParams paramsNotice3 = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(37, false), SUtil.reSet_size_resolution(37, false));
            paramsNotice3.setMargins(0, SUtil.reSet_size_resolution(15, false), SUtil.reSet_size_resolution(15, false), SUtil.reSet_size_resolution(15, false));
            paramsNotice3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            inAppClose.setLayoutParams(paramsNotice3);
            LinearLayout notice_check_l = (LinearLayout) v.findViewById(R.id.notice_check_l);
            LinearLayout.LayoutParams params_noticeCheckL = (LinearLayout.LayoutParams) notice_check_l.getLayoutParams();
            params_noticeCheckL.setMargins(SUtil.reSet_size_resolution(13, false), 0, 0, 0);

            notice_check_l.setLayoutParams(params_noticeCheckL);

            // notice_check  checkbox id
            CheckBox notice_check = (CheckBox) v.findViewById(R.id.notice_check);
            notice_check.getLayoutParams().width = SUtil.reSet_size_resolution(30, false);
            notice_check.getLayoutParams().height = SUtil.reSet_size_resolution(29, false);
            TextView check_text = (TextView) v.findViewById(R.id.check_text);
            check_text.setTextSize(SUtil.reSet_size_resolution_dp(24, false));

            switch (app.getBooks().notice.openType) {
                case 0: {
                    imageNotice1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iam.IN_APP_purchas_info(app.getBooks().notice.contentLink, false, DM.m_MenuActivity, S_DIALOG, false);


                        }
                    });

                    break;
                }
                case 1: {
                    imageNotice1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iam.IN_APP_purchas_info(app.getBooks().notice.inappPid, false,
                                    DM.m_MenuActivity, 0, true);


                        }
                    });
                    break;
                }
                case 2: {
                    imageNotice1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(app.getBooks().notice.contentLink));
                            startActivity(intent);
                        }
                    });
                    break;
                }
                case 3: {
                    imageNotice1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(app.getBooks().notice.inappPid));
                            DM.m_MenuActivity.startActivity(intent);
                        }
                    });
                    break;
                }


            }


            dialog.show();
            return dialog;
        }
        return this.dialog;
    }

}
