package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Util.DeviceInfo;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.parser.PackageList;
import com.galdenex.book2_k00.parser.ReStoreInfo;
import com.galdenex.book2_k00.parser.WKHMypagebookItem;
import com.galdenex.book2_k00.setup.setup;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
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

public class Book2_Activity extends Activity {
    public static String TAG = "Book2_Activity";

    //디스플레이 모드
    public int DISPLAY_MAIN = 0;       // 메인화면
    public int mFlag_back_Key = 0;

    public int S_DIALOG = 0;    //팝업창 화면

    // 다운로드 async
    public AsyncTask<String, Integer, String> download_task;
    //진행률표시줄
    private ProgressBar dialog_Progress;
    //프로그레스바 텍스트 퍼센트
    private TextView dialog_Progress_text;
    //태블릿 여부
    public boolean mIsTavlet = false;

    // 불러오기
    Handler load_handler;
    /**
     * Static, so it is shared by every instance; the install thread's handler is expected to
     * dismiss it.
     */
    public static ProgressDialog zip_loading;    // 설치중 다이얼로그
    public static boolean zip_dialog;

    //인앱 결제 관리
    public In_App_Manager iam = new In_App_Manager();

    //네트워크 체크
    boolean network_check = false;

    Files files;
    PopupWindow k_mp_popupV;
    private Button bt_ok;

    /**
     * Static and shown during restore. Every restore outcome path (success, server error,
     * exception) dismisses it.
     */
    public static ProgressDialog Purchase_Rollback;

    public void DeviceInit() {
        GLog.i("appdev", "process check : public void DeviceInit()");
        setDevice();
        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), this);

        getAccountInfo();
        deviceInfo.setDeviceInfo();
    }

    public void asyncTask_Set() {

        download_task = new AsyncTask<String, Integer, String>() {

                /* bookId, purchaseId, result */

            @Override
            protected String doInBackground(String... params) {
                String ftpUrl = null;
                Environment.getExternalStorageDirectory().getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File dir;
                    // Only the last directory level is created. This path must match savePath
                    // below and the removeDir path in onPostExecute.
                    dir = new File(setup.IN_LOCALDIR);
                    try {
                        dir.mkdir();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    File dir;
                    dir = new File(setup.m_nStorageDirectory + setup.LOCALDIR);
                    try {
                        dir.mkdir();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                RandomAccessFile out = null;
                InputStream in = null;

                try {
                    String DownLoadFile = params[0] + ".zip";

                    // 0 and -1 request CONTENT_NORMAL, 1 requests CONTENT_QUALITY. Any other value
                    // leaves ftpUrl null, the request then fails, and the catch returns "2".
                    switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
                        case 0:
                            ftpUrl = "https://ebook.publisher.example/api/download.php?k=" + DM.m_DeviceID + "&i=" + setup.USER_ID + "&b=" + params[0] + "&t=" + setup.CONTENT_NORMAL + "&f=" + params[1];
                            break;
                        case 1:
                            ftpUrl = "https://ebook.publisher.example/api/download.php?k=" + DM.m_DeviceID + "&i=" + setup.USER_ID + "&b=" + params[0] + "&t=" + setup.CONTENT_QUALITY + "&f=" + params[1];
                            break;
                        case -1:
                            ftpUrl = "https://ebook.publisher.example/api/download.php?k=" + DM.m_DeviceID + "&i=" + setup.USER_ID + "&b=" + params[0] + "&t=" + setup.CONTENT_NORMAL + "&f=" + params[1];
                            break;
                    }

                    Log.i("ttt", ftpUrl);

                    String savePath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        savePath = setup.IN_LOCALDIR;
                    else
                        savePath = setup.m_nStorageDirectory + setup.LOCALDIR;

                    File file = new File(savePath + DownLoadFile);

                    if (!file.exists())
                        file.createNewFile();

                    out = new RandomAccessFile(file.getAbsolutePath(), "rw");
                    long nFileLength = out.length();
                    // 이미 받은 부분 뒤에서부터 이어서 기록
                    out.seek(nFileLength);

                    ftpUrl += "&byte=" + String.valueOf(nFileLength);

                    URL url = new URL(ftpUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("GET");
                    connection.connect();

                    long nFileSize = connection.getContentLength();

                        // An unknown length (-1) or a remaining length equal to the bytes already
                        // on disk marks the result as "2" (the network-error path), although the
                        // copy below still runs.
                        if (nFileSize < 0
                                || (nFileSize == nFileLength))
                            params[2] = "2";

                    in = connection.getInputStream();

                    byte[] buffer = new byte[1024];
                    // nFileSize is only the remaining part after the &byte offset, so the total
                    // adds the saved length back. With 400000 bytes saved and 600000 remaining,
                    // nTotal is 1000000, and 100000 more bytes read gives 50%.
                    long nTotal = nFileSize + nFileLength, bytesCopied = nFileLength;
                    int Progress = 0;

                    // If the length is -1, nTotal is one less than nFileLength, so nothing is
                    // read.
                    if (nFileLength < nTotal) {
                        int bytesRead = 0;

                        while ((bytesRead = in.read(buffer)) != -1) {
                            bytesCopied += bytesRead;
                            Progress = (int) ((bytesCopied * 100) / nTotal);
                            publishProgress(Progress);
                            out.write(buffer, 0, bytesRead);
                            // A cancel leaves the partial file in place; the next run resumes from
                            // its length.
                            if (isCancelled()) {
                                break;
                            }
                        }
                    }

                    out.close();
                    in.close();

                } catch (Exception e) {
                    try {
                        if (out != null)
                            out.close();

                        if (in != null)
                            in.close();

                    } catch (IOException ioe) {

                        ioe.printStackTrace();
                    }

                    // Any failure closes what was opened and reports "2", whatever params[2] held
                    // before.
                    params[2] = "2";
                }
                // params are bookId, purchaseId and the result code. The caller's third value is
                // returned unless a failure or short response above replaced it with "2".
                return params[2];
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the UI thread. Values are percentages from 0 to 100.
                dialog_Progress.setProgress(values[0]);                        // 프로그레스바 표시
                dialog_Progress_text.setText(values[0] + "%");        //퍼센트 업데이트
            }

            @Override

            protected void onPostExecute(final String result) {
                super.onPostExecute(result);
                if (result == "0") {
                    Toast.makeText(
                            DM.m_MenuActivity,
                            "미리 보기 다운 완료",
                            Toast.LENGTH_SHORT).show();

                    zip_loading = ProgressDialog.show(
                            Book2_Activity.this,
                            "설치중",
                            "잠시만 기다려 주세요...",
                            true);
                    Thread PageLoadBitmapThread = new Thread() {
                        public void run() {
                            try {
                                files.PageLoadBitmap(DM.m_nBookIndexString, "book.json");
                                // The handler gets the result as the message's what, so the result
                                // must be a numeric string.
                                load_handler.sendEmptyMessage(Integer.valueOf(result));
                            } catch (Exception e) {
                            }
                        }
                    };
                    PageLoadBitmapThread.start();
                } else if (result == "2") {

                    zip_dialog = false;
                    network_check = false;
                    async_networkERR();

                } else {
                    bt_ok.setText(R.string.QuickView);
                    zip_loading = ProgressDialog.show(
                            Book2_Activity.this,
                            "설치중",
                            "잠시만 기다려 주세요...",
                            true);

                    // The already unpacked book folder is removed before PageLoadBitmap runs
                    // again. This path follows the same API-level split as the download directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        Files.removeDir(setup.IN_LOCALDIR + DM.m_nBookIndexString);
                    else
                        Files.removeDir(setup.m_nStorageDirectory + setup.LOCALDIR + DM.m_nBookIndexString);

                    Thread PageLoadBitmapThread = new Thread() {
                        public void run() {
                            try {
                                files.PageLoadBitmap(DM.m_nBookIndexString, "book.json");
                                load_handler.sendEmptyMessage(Integer.valueOf(result));
                            } catch (Exception e) {
                            }
                        }
                    };
                    PageLoadBitmapThread.start();
                }
            }
        };
    }

    /**
     * The restore response handlers run on worker threads, so the toast is posted to the main
     * looper.
     */
    public void postToastMessage(final String msg) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        DM.m_MenuActivity,
                        msg,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each expired book is written back through setINI_EXPIRE_BOOK_UPDATE. The database is closed
     * after the loop.
     */
    public void coupon_offline_check() {
        //만료된 도서들을 조회하여 갱신한다.
        sqlINI sql = new sqlINI();

        Iterator iterator = sql.getINI_EXPIRE_Book_ID().iterator();
        while (iterator.hasNext()) {
            sql.setINI_EXPIRE_BOOK_UPDATE((WKHMypagebookItem) iterator.next());
        }
        sql.close();
    }

    public Handler MenuGrid_handler;
    public Handler CouponNoti_handler;
    public boolean couponeLimitNoti = false;

    /**
     * The request runs on its own thread. A response with code "0001" goes to CouponCheck, and any
     * other code dismisses Purchase_Rollback and toasts the server message. A thrown exception
     * only dismisses the dialog, with no message.
     */
    public void bookReStore(final String mUserID, final String mPurchaseID) {

        final String URL = "https://ebook.publisher.example/api/ebook_restore_v30.php?";

        final HttpClient http = SFSSLSocketFactory.getHttpClientS();

        ResponseHandler<String> responsebookReStoreHandler = new ResponseHandler<String>() {
            @Override
            public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                String j_result = "";
                j_result = EntityUtils.toString(response.getEntity(), "UTF-8");

                SUtil.SLOG("bookReStore", "bookReStore : " + j_result);

                Gson gson = new Gson();
                ReStoreInfo reStore = gson.fromJson(j_result, ReStoreInfo.class);

                if (reStore.code.equals("0001")) {
                    CouponCheck(reStore);
                } else {
                    if (Purchase_Rollback != null) {
                        if (Purchase_Rollback.isShowing()) {
                            Purchase_Rollback.dismiss();
                        }
                    }
                    postToastMessage(reStore.msg);
                }


                return "";
            }
        };

        (new Thread() {
            public void run() {

                try {

                    ArrayList<NameValuePair> nameValuePairs = RestoreUsersPairV2(mUserID, mPurchaseID);

                    HttpParams httpParameters = http.getParams();

                    // These 5-second timeouts are set on the client's shared parameters, not on
                    // this request alone.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 5000);

                    HttpPost httpPost = new HttpPost(URL);

                    GLog.i("DEVLOG", "bookReStore nameValuePairs toString : " + nameValuePairs.toString());

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    http.execute(httpPost, responsebookReStoreHandler);
                } catch (Exception e) {

                    GLog.e(TAG, "[app] ", e);

                    e.printStackTrace();

                    if (Purchase_Rollback != null) {
                        if (Purchase_Rollback.isShowing()) {
                            Purchase_Rollback.dismiss();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Posts only purchase_id. Responses are handled the same way as in bookReStore.
     */
    public void bookRePlayStore(String mUserID, final String mPurchaseID) {

        final String URL = "https://ebook.publisher.example/api/ebook_replaystore_v10.php?";

        final HttpClient http = SFSSLSocketFactory.getHttpClientS();

        ResponseHandler<String> responsebookReStoreHandler = new ResponseHandler<String>() {
            @Override
            public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                String j_result = "";
                j_result = EntityUtils.toString(response.getEntity(), "UTF-8");

                SUtil.SLOG("bookReStore", "bookReStore : " + j_result);

                Gson gson = new Gson();
                ReStoreInfo reStore = gson.fromJson(j_result, ReStoreInfo.class);

                if (reStore.code.equals("0001")) {
                    CouponCheck(reStore);
                } else {
                    if (Purchase_Rollback != null) {
                        if (Purchase_Rollback.isShowing()) {
                            Purchase_Rollback.dismiss();
                        }
                    }
                    postToastMessage(reStore.msg);
                }
                return "";
            }
        };

        (new Thread() {
            public void run() {
                try {
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("purchase_id", mPurchaseID));

                    HttpParams httpParameters = http.getParams();

                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 5000);

                    HttpPost httpPost = new HttpPost(URL);

                    GLog.i("DEVLOG", "bookReStore nameValuePairs toString : " + nameValuePairs.toString());

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    http.execute(httpPost, responsebookReStoreHandler);
                } catch (Exception e) {

                    GLog.e(TAG, "[app] ", e);

                    e.printStackTrace();
                    if (Purchase_Rollback != null) {
                        if (Purchase_Rollback.isShowing()) {
                            Purchase_Rollback.dismiss();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Called from the restore response handler. A Package_ID whose text after the first two
     * characters is not an integer throws there, ending the request through the caller's catch.
     */
    private void CouponCheck(ReStoreInfo chk_reStore) {

        int m_book_id;
        int m_book_but;
        String m_book_id_s;
        boolean CHAECK_PURCHASE;

        Iterator<PackageList> iterator = chk_reStore.package_list.iterator();
        while (iterator.hasNext()) {
            PackageList packageList = iterator.next();

            m_book_id_s = packageList.Package_ID;

            // The first two characters are dropped before parsing, so "XX123" gives book id 123.
            m_book_id = Integer.parseInt(m_book_id_s.substring(2, m_book_id_s.length()));

            sqlINI sql = new sqlINI();

            /*
                #. 구매 여부
                #. 사용기간 여부
            */
            CHAECK_PURCHASE = sql.getINI_STORE_PURCHASE(m_book_id_s);

            // 스토어 구매 도서는 항상 다시 기록
            if (packageList.Info.buy_store.equals("Y"))
                CHAECK_PURCHASE = false;

            // Only books not yet recorded as purchased are written. Store-bought books were forced
            // through above.
            if (!CHAECK_PURCHASE) {

                m_book_but = 0;
                int m_Freeuse = 0;

                if (packageList.Info.use_flag.equals("Y"))
                    m_Freeuse = 1;

                if (packageList.Info.buy_store.equals("Y"))
                    m_book_but = 1;

                // The device id is stored only for free-use or store-bought books; otherwise an
                // empty string is stored.
                sql.setINI_PURCHASE(m_book_id, m_book_id_s, (m_Freeuse == 1 || m_book_but == 1) ? DM.m_DeviceID : "",
                        packageList.Info.expiredate, m_Freeuse, m_book_but, "");

                // The period-limit notice is sent at most once while couponeLimitNoti stays true.
                // It is delayed 3 seconds, and a non-numeric period_limit is logged and skipped.
                if (!couponeLimitNoti) {
                    try {
                        if (Integer.parseInt(packageList.Info.period_limit) > 0) {
                            couponeLimitNoti = true;
                            Message msg_limit = new Message();
                            Bundle bundle_limit = new Bundle();
                            bundle_limit.putString("data", packageList.Info.limit_msg);
                            msg_limit.setData(bundle_limit);
                            CouponNoti_handler.sendMessageDelayed(msg_limit, 3000);
                        }
                    } catch (NumberFormatException e) {
                        GLog.e(TAG, "[app] ", e);
                    } catch (Exception e) {
                        GLog.e(TAG, "[app] ", e);
                    }
                }
            }
            sql.close();
        }
        // Whatever the package list held, the restore dialog is closed and the menu grid gets
        // message 0.
        if (Purchase_Rollback != null) {
            if (Purchase_Rollback.isShowing()) {
                Purchase_Rollback.dismiss();
            }
        }
        MenuGrid_handler.sendEmptyMessage(0);

    }

    public ArrayList<NameValuePair> RestoreUsersPairV2(String mUserID, String mPurchaseID) {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // All values are sent as form fields. The key names are what the restore endpoint reads.
        nameValuePairs.add(new BasicNameValuePair("coupon_type", DM.COUPON_TYPE));
        nameValuePairs.add(new BasicNameValuePair("user_id", mUserID));
        nameValuePairs.add(new BasicNameValuePair("device_mac", ConstanceDeviceInfo.MAC_ADDRESS));

        nameValuePairs.add(new BasicNameValuePair("device_id", ConstanceDeviceInfo.DEVICE_ID));     // 디바이스 아이디를 표준 파라미터로 사용

        if (mIsTavlet)
            nameValuePairs.add(new BasicNameValuePair("user_agent", "Tablet"));
        else
            nameValuePairs.add(new BasicNameValuePair("user_agent", "Mobile"));

        nameValuePairs.add(new BasicNameValuePair("app_platform", "android"));
        nameValuePairs.add(new BasicNameValuePair("purchase_id", mPurchaseID));

        // restore_flag is "Y" only when a purchase id was given. bookReStore from request 2008
        // passes "", so it sends "N".
        String _gubun = "N";
        if( !mPurchaseID.isEmpty() )
        _gubun = "Y";

        nameValuePairs.add(new BasicNameValuePair("restore_flag", _gubun));
        return nameValuePairs;
    }

    /**
     * The flag does not change the result: the list always holds just the saved main account.
     */
    public ArrayList<String> getAccountInfo(boolean gubun) {
        ArrayList<String> _ids = new ArrayList<String>();
        _ids.add(setup.env.getSave_MainMail()); //저장된 메인 계정

        return _ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        /*
         *      requestCode 별로 반환된 결과를 처리한다.
         */
        if (requestCode == 1004) {
            mFlag_back_Key = DISPLAY_MAIN;  // 메인으로 돌아오는 명령
        }else if (requestCode == 2004) {
            // The coupon dialog reopens unless no state came back or the state is "close".
            String state = data != null ? data.getStringExtra("state") : null;

            if (state != null && !state.equalsIgnoreCase("close")) {
                Dialog_CouponInsert();
                return;
            }
        }
        else if (requestCode == 2007) {

            if (data != null) {
                Bundle bundle1 = data.getExtras();
                Dialog_CouponInsert();
            }
        } else if (requestCode == 2008) {

            if (data != null) {

                Bundle bundle1 = data.getExtras();

                // Shown before the restore starts; bookReStore's callbacks close it.
                Purchase_Rollback = ProgressDialog.show(
                        this,
                        "구매내역 복원중",
                        "잠시만 기다려 주세요...",
                        true);

                // The chosen account is saved first, because bookReStore reads it back from
                // setup.env.
                setup.env.putSave_MainMail(bundle1.getString("authAccount"));

                iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity, S_DIALOG, false);
                bookReStore(setup.env.getSave_MainMail(), "");

                k_mp_popupV.dismiss();
            } else {

                // Without returned data no account was chosen, so restore cannot start.
                alertMessageOne("구글 앱스토어 계정이 설정되어 있어야 복원 가능합니다.\n계정 설정후 앱을 재실행 하여 주세요");
            }
        }
    }
}
