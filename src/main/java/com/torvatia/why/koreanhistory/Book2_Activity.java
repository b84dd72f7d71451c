/*
 * Drives the main menu of a book reader: it loads the book catalogue as JSON, fills the home grid
 * and an auto-scrolling banner pager, and routes a tapped book through a detail dialog that
 * downloads, installs and opens it in pageView. A one-second Timer hands intro removal to
 * mHandler, which may then show a notice popup tied to a cookie. The four My Page tabs read the
 * local sqlINI store and per-book JSON files. Login, coupon entry, restore and expiry checks post
 * forms on worker threads, answer through Handlers created on the UI thread and write purchase
 * state back into sqlINI. State shared with other screens lives in static fields of DM, setup and
 * ConstanceDeviceInfo, so onCreate runs DeviceInit before any sizing or device-dependent request.
 */
package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.viewpager.widget.ViewPager;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Data.Type.Item_Coupon;
import com.galdenex.book2_k00.Data.Type.Item_CouponInfo;
import com.galdenex.book2_k00.ImageCache.ImageRepository;
import com.galdenex.book2_k00.Util.DateTimeUtil;
import com.galdenex.book2_k00.Util.DeviceInfo;
import com.galdenex.book2_k00.Util.GetVersionData;
import com.galdenex.book2_k00.Util.ImageUtils;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.CustomHorizontalScrollView;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.LodingTask;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.SlideImageTask;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.common.fbUserInfo;
import com.galdenex.book2_k00.menu.menuGridViewAdapter;
import com.galdenex.book2_k00.page.pageView;
import com.galdenex.book2_k00.parser.ItemType;
import com.galdenex.book2_k00.parser.PackageList;
import com.galdenex.book2_k00.parser.ReStoreInfo;
import com.galdenex.book2_k00.parser.Slide;
import com.galdenex.book2_k00.parser.WKHBanners;
import com.galdenex.book2_k00.parser.WKHBooks;
import com.galdenex.book2_k00.parser.WKHListBook;
import com.galdenex.book2_k00.parser.WKHMypagebookItem;
import com.galdenex.book2_k00.info.info_activity;
import com.galdenex.book2_k00.popup.Dialog_Data_Delete;
import com.galdenex.book2_k00.setup.setup;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main menu screen with two top-level views, home and my page, which act as a two-way toggle. My
 * page has four tabs that act as a radio group.
 *
 * Main screen activity: rotating banners, the home and my-page tabs, the back-key flow and the
 * book detail dialog.
 *
 * Builds the My Page tabs: a shelf of downloaded books (tab 1), the item and person grids for a
 * selected book (tabs 2 and 3), and a slide viewer with a speed bar (tab 4). Sizes are given in
 * design units and scaled through SUtil.reSet_size_resolution.
 *
 * Coupon restore and coupon date checks against the server. Each request runs on a worker thread,
 * and the result comes back through a Handler that the calling method creates, so these methods
 * must be called from a thread with a Looper, normally the UI thread.
 */
public class Book2_Activity extends Activity {
    /**
     * Message codes accepted by the static mainHandler below.
     */
    private static final int MSG_MP_TAB2 = 2;
    private static final int MSG_MP_TAB3 = 3;

    /**
     * Request code for pageView, started by both sViwer overloads through DM.m_MenuActivity.
     * onActivityResult answers it by setting mFlag_back_Key to DISPLAY_MAIN, so a Back press after
     * returning asks to quit.
     */
    public static final int REQ_MYPAGE = 1004;
    /**
     * onActivityResult and the information row in k_mp_setting compare with the literal 2004
     * rather than this constant, so all three have to change together.
     */
    public static final int REQ_COUPON = 2004;
    /**
     * Compared as the literal 2007 in onActivityResult, where any returned Intent opens the coupon
     * entry dialog.
     */
    public static final int ACCOUNT_PICK = 2007;
    /**
     * Compared as the literal 2008 in onActivityResult: the authAccount extra of the returned
     * Intent becomes the saved main mail before a purchase restore starts.
     */
    public static final int RESTORE_ACCOUNT_PICK = 2008;
    /**
     * Flags for couponRestroeUsesCount. STARTUP forwards usable codes to CouponDateCheck, RESTORE
     * forwards code 0001 to CouponRestoreCheck. JsonCallComplete passes STARTUP and bookReStore
     * passes RESTORE.
     */
    public static final int FLAG_COUPON_STARTUP = 1;
    public static final int FLAG_COUPON_RESTORE = 2;

    public View main_k_home; // 메인 화면임.
    public View main_k_mp; // 마이페이지임.

    /**
     * Static, so MenuGrid_handler and the coupon handlers can reach the adapter built in
     * JsonCallComplete. It stays null until the catalogue has loaded once, which is why
     * MenuGrid_handler tests it first.
     */
    static menuGridViewAdapter MainGrid;
    /**
     * Guards the shelf against opening the viewer twice: a cover tap sets it before calling
     * sViwer, and onResume clears it when this screen comes back.
     */
    public static boolean mypageTab1Click;
    public static String TAB2_BOOK;
    public static String TAB3_BOOK;
    public static String TAB4_BOOK;
    public CheckBox btn_mypage;
    public CheckBox btn_home;
    /**
     * Tab checkboxes behave as a radio group: each click listener re-checks its own box when a tap
     * would uncheck it, so a tap on the selected tab cannot clear the selection.
     */
    public CheckBox btn_mp_tab1;
    public CheckBox btn_mp_tab2;
    public CheckBox btn_mp_tab3;
    public CheckBox btn_mp_tab4;

    /**
     * One checkbox per shelf book, in the order returned by getINI_MyBookList. A book marked for
     * deletion has its box shown and made non-clickable, so the delete code reads isClickable() ==
     * false as "selected".
     */
    public CheckBox[] btn_book_Check_Array;

    public WKHApplication app;
    public Dialog dialog;
    /**
     * Direction of the banner auto-scroll: true steps forward, false steps back. mBannerHandler
     * turns it around at the first and last page.
     */
    boolean BANNERUPDOWN = true;
    public FrameLayout intro_Image;
    public Dialog dialogagree;

    private Button bt_ok, bt_no;
    EditText login_id, login_pass;
    GridView menuGrid;

    public String mCouponTYPE = "";
    public String mCouponLEVEL = "";
    public String mCouponPKG_CNT = "";
    public String mCouponPKG_ID = "";
    /**
     * Set in getDeviceSetting from isTablet. It picks the user_agent value "Tablet" or "Mobile" in
     * the coupon, login-free restore and usage requests.
     */
    public boolean mIsTavlet = false;
    public CouponListAdapter mCoupinAdapter = null;
    public AccountListAdapter mAccountAdapter = null;
    public String mCurrentAccount = "";
    /**
     * Layout switch for the coupon dialog: 1 hides the input, title, count and list areas; 2 shows
     * the book list only for level A coupons. Dialog_CouponInsert sets it to 2 before building.
     */
    public int mCouponFlag = FLAG_COUPON_STARTUP;
    private ProgressBar dialog_Progress;
    private TextView dialog_Progress_text;
    private JSONObject jsonTemp;
    public Dialog mCouponDialog;
    /**
     * Counter of selected books in the coupon dialog. NumberCount writes it and the confirm button
     * parses it back with Integer.parseInt, so it must hold digits only.
     */
    public TextView mTxt_count = null;

    /**
     * Values of mEditMode. In EDIT_DEL_MODE a shelf cover tap toggles that book's delete mark
     * instead of opening the viewer.
     */
    public int NORMAL_MODE = 0;
    public int EDIT_DEL_MODE = 1;

    /**
     * Values of mFlag_back_Key, read by onBackPressed: MAIN asks whether to quit, MYBOOK returns
     * to the home view, MYBOOK_RELAY dismisses k_mp_popupV and falls back to MYBOOK.
     */
    public int DISPLAY_MAIN = 0;
    public int DISPLAY_MYBOOK = 1;

    public int DISPLAY_MYBOOK_RELAY = 2;

    public int mFlag_back_Key = 0;

    /**
     * Download states read from sqlINI.getINI_Download for the book in the detail dialog.
     * readDialog's switch uses the same numbers as the literals 1, 2 and 3, and any other value
     * shows the price label.
     */
    private int S_DIALOG_NONE = 0;
    private int S_DIALOG_PURCHASE_DOWN = 1;
    private int S_DIALOG_PURCHASE = 2;
    private int S_DIALOG_PREVIEW = 3;
    /**
     * Set by readDialog when a downloaded or purchased book has a stored version that is neither
     * "0" nor equal to the catalogue version; it turns the main button into Update.
     */
    private boolean S_DIALOG_UPDATE = false;
    public int S_DIALOG = S_DIALOG_NONE;

    public In_App_Manager iam = new In_App_Manager();// 상품 인앱
    /**
     * Five-slot purchase record loaded from setup.env in onCreate. A non-empty slot 2 makes
     * onCreate call IN_APP_SERVER_PUSH, which sends slots 0 to 4 as the pid, p, c, d and b query
     * values; IN_APP_ASYNC blanks every slot and saves them after a reply.
     */
    public static String[] IN_APP_RESULT = new String[5];

    public LinearLayout layout_edit_root;
    public RelativeLayout layout_id;
    public RelativeLayout layout_pw;
    public RelativeLayout btn_layout_edit, btn_layout_delete;

    // 편집모드(선택삭제)
    public int mEditMode = NORMAL_MODE;

    /**
     * 타이머 관련클래스객체
     */
    public Timer mTimer = new Timer();

    /**
     * Count of runs of task. The first run comes at once, so mainTime reaches 3 on the third run,
     * about two seconds after scheduling, and that run ends the intro.
     */
    public int mainTime = 0;

    /**
     * Copies of the help and keep-login settings in setup.env. k_mp_setting loads them, and each
     * toggle flips the flag, swaps the drawable and saves the new value.
     */
    public boolean mFlag_display = true;
    public boolean mFlag_login_keep = true;

    public static String TAG = "Book2_Activity";

    /**
     * Set once CouponCheck has queued a period-limit toast, so later packages, and later restores
     * in this instance, do not queue another; nothing in this class sets it back to false.
     */
    public boolean couponeLimitNoti = false;

    /**
     * Item IDs of the book shown in tab 3, read from sqlINI.getINI_item_ID in myPageTab3Open.
     * Being static, it keeps the last tab-3 list across instances of this screen.
     */
    public static ArrayList<String> myItem3;

    // -----------------------------k_mp_tab2
    PopupWindow k_mp_popupV;

    // -------------------------------------------k_mp_tab3-------------------------//
    private GridView gridview_tab3;
    private gridView_my_tab3Adapter item3Adapter;
    /**
     * Values seen in this class: 0 before a download, 1 while download_task runs (the main button
     * then acts as Stop), 2 after the user stops it. load_handler sets it back to 0 after an
     * install.
     */
    public int download_ing = 0;// 다운로드 중인 갯수를 판별하기 위함
    /**
     * Last seek bar progress. The thumbnail strip is scrolled to scrollIndex / setup.thumnamilUnit
     * pixels.
     */
    int scrollIndex;

    // ------------------------------------------마이페이지----------------------------------//
    LinearLayout book_menu;

    Slide slide;
    TextView slide_title;
    tab4PagerAdapter tab4Adapter;
    LinearLayout slidethumbn;
    ViewPager tab4ViewPager;
    /**
     * Number of slides in the open tab-4 book. The next button stops at tab4ViewPagerCount - 1,
     * and slideCheck_handler pins the seek bar to max for the last four slides.
     */
    int tab4ViewPagerCount;
    CustomHorizontalScrollView tab4slidescroll;
    boolean tab4slideState = false;
    /**
     * Ratio of seek bar range to strip overflow, computed in slideThumnail and cut to two
     * decimals.
     */
    float slideAseekRate = 1.0f;
    String loginMail = null;


    /**
     * Loop condition of BannerThread. onResume starts a new thread only when this is false and the
     * network is up, and sets it back to true.
     */
    public static boolean BANNERSTATE = true;
    LinearLayout layout_k_mp_tab3_select;
    LinearLayout layout_k_mp_tab4_select;
    LinearLayout layout_k_mp_tab2_select;

    // -----------------setting------------------//
    TextView setting_pre;
    RelativeLayout setting21page;
    RelativeLayout layout_history_Link;
    TextView setting_login_state;
    public static SeekBar seekBarSpeed;
    TextView setting_login_cookies_id;
    LinearLayout setting22page;
    ImageView mp_tab_select_arrow;
    TextView mp_tab_select;
    RelativeLayout k_mp_setting_gosetting1_layout;
    // -----------------main------------------//
    LinearLayout my_home;
    LinearLayout banner_maker;

    // 배너데이터
    WKHBanners bannerlist;
    ViewPager bannerPager;

    // 네트워크연결여부
    boolean network_check = false;

    /**
     * Slide page currently selected in tab 4. slideThumnailBG moves the highlight away from it,
     * and a title tap opens the viewer at this slide's page.
     */
    private int mPrevPosition;
    /**
     * Index of the banner dot currently drawn as on; the banner page listener turns it off before
     * turning on the new one.
     */
    int main_mPrevPosition;

    /**
     * Login state of the settings popup. The popup's back button reads it to decide how far the
     * ViewAnimator steps back and which title to show.
     */
    int LOGINSTATE_LOGOUT = 0;
    int LOGINSTATE_LOGIN = 1;
    int LOGINSTATE_LOGIN_MEMBERSHIP = 2;
    int LOGINSTATE = LOGINSTATE_LOGOUT;

    int LOGINSTATE_RIGHTAGREE = 3;

    Button network_b;
    ImageView network_ERROR;

    // ------------------------------------//

    public static ProgressDialog Purchase_Rollback;
    /**
     * load_handler installs a finished download only while this is true; a failed download (result
     * "2") sets it to false.
     */
    public static boolean zip_dialog;
    /**
     * Install progress shown while a downloaded zip is loaded; load_handler dismisses it on both
     * the success and the failure path.
     */
    public static ProgressDialog zip_loading;

    /**
     * Helper for book assets: PageLoadBitmap, PageJsonStream and MyPageBookCover all go through
     * it.
     */
    Files files;

    public static Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MP_TAB2:

                    break;
                case MSG_MP_TAB3:


                    break;
            }
        }
    };

    // -----------------메인화면 용 슬라이드------------------//
    public static BannerThread bannerThread;

    public Dialog mDialog;
    public Dialog_Data_Delete mDlgdel;
    // ------------------ Dialog ------------------
    public Dialog dilaogrestorenoti;

    public static boolean Set_ITEM = false;


    /**
     * Flags passed to alertMessage: 0 (the same value as APP_END) ends the process, FILE_DELETE
     * runs file_Delete and DATA_DELETE runs data_Delete.
     */
    public final int DATA_DELETE = 2;

    /**
     * Posts one banner step to mBannerHandler every ten seconds while BANNERSTATE is true.
     * mBannerHandler is created with this Activity on the UI thread, so the page change itself
     * runs there.
     */
    public class BannerThread extends Thread {
        @Override
        public void run() {
            while (BANNERSTATE) {
                mBannerHandler.sendEmptyMessage(0);
                try {
                    sleep(10000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop goes on until BANNERSTATE becomes
                    // false.
                    GLog.e(TAG, "[cobrain] ", e);
                } catch (Exception e) {
                    GLog.e(TAG, "[cobrain] ", e);
                }
            }
        }
    }

    /**
     * Runs once a second on the Timer's own thread. Views cannot be touched there, so it only
     * counts and hands the intro removal to mHandler on the UI thread.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            try {
                mainTime++;
                // Worked: mainTime goes 1, 2, 3, and 3 % 60 == 3 fires on the third run. cancel()
                // stops this task, so the message is sent once.
                if (mainTime % 60 == 3) {
                    task.cancel();
                    Message message = mHandler.obtainMessage(APP_END);
                    message.what = APP_END;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                GLog.e(TAG, "[cobrain] ", e);
            }
        }
    };

    // 메인화면 띄운후 인트로 이미지 제거.
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == APP_END) {
                task.cancel();
                // Hide the intro and drop its background so the large intro image is no longer
                // referenced.
                intro_Image.setVisibility(View.GONE);
                intro_Image.setBackgroundDrawable(null);
                // Offline start: instead of server data, show the last book-day message that
                // CouponDateCheck saved with putSave_BookDay.
                if (!network_check) {
                    String save_BookDay = setup.env.getSave_BookDay();
                    Toast.makeText(getApplicationContext(), save_BookDay, Toast.LENGTH_LONG).show();
                }

                try {
                    // A null cookie string for the empty URL means no notice cookie was ever
                    // stored, so the notice shows. Otherwise it shows only when the stored cookies
                    // do not contain the current noticeID; noticeDialog's close button stores
                    // noticeID=true under the same empty URL.
                    if (cookieManager.getCookie("") == null) {
                        noticeDialog();
                    } else {
                        if (app.getBooks().notice != null) {
                            if (app.getBooks().notice.noticeID != null) {
                                if (cookieManager.getCookie("")
                                        .indexOf(app.getBooks().notice.noticeID) == -1) {
                                    noticeDialog();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    GLog.e(TAG, "[cobrain] ", e);
                }
            }
        }
    };

    public final int APP_END = 0;
    public final int FILE_DELETE = 1;

    CookieManager cookieManager;

    /**
     * Rebuilt by asyncTask_Set before every execute, because an AsyncTask instance can run only
     * once.
     */
    public AsyncTask<String, Integer, String> download_task;

    /**
     * Prev and next buttons of tab 4 move the slide pager by one page, clamped to 0 ..
     * tab4ViewPagerCount - 1.
     */
    private View.OnClickListener viewpagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.k_mp_tab4_hp_left:
                    int old_idx = tab4ViewPager.getCurrentItem();
                    if (old_idx > 0) {
                        tab4ViewPager.setCurrentItem(old_idx - 1);
                    }
                    break;
                case R.id.k_mp_tab4_hp_right:
                    int new_idx = tab4ViewPager.getCurrentItem();
                    if (new_idx < tab4ViewPagerCount - 1) {
                        tab4ViewPager.setCurrentItem(new_idx + 1);
                    }
                    break;
            }
        }
    };

    /**
     * msg.what is the selected slide index. Progress is index * MAIN_SLIDESIZE * thumnamilUnit,
     * e.g. index 2 gives 2 * MAIN_SLIDESIZE * thumnamilUnit; the last four slides set the bar to
     * its max instead. The seek listener then scrolls the strip to match.
     */
    public Handler slideCheck_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int Index = msg.what;
            if (tab4ViewPagerCount - 4 <= Index) {
                seekBarSpeed.setProgress(seekBarSpeed.getMax());
            } else {
                seekBarSpeed.setProgress(ReSizeUtil.MAIN_SLIDESIZE * Index
                        * setup.thumnamilUnit);
            }
        }
    };

    /**
     * Home grid tap. With network it stores the book's ID and grid position in DM and opens the
     * detail dialog; without it, the error screen appears with a retry button that only clears it
     * once a connection is back.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Check_Network();
            if (network_check == true) {
                DM.m_nBookIndexString = app.getBooks().bookList.get(position).bookID;
                DM.m_nBookIndex = position;

                // When setup.on_off_flag is false, every catalogue book is first passed to
                // setINI_Download with the device ID and flags 1 and 0.
                if (setup.on_off_flag == false) {
                    sqlINI ini = new sqlINI();
                    for (int i = 0; i < app.getBooks().bookList.size(); i++) {
                        ini.setINI_Download(
                                app.getBooks().bookList.get(i).bookID,
                                app.getBooks().bookList.get(i).title,
                                DM.m_DeviceID, 1, 0,
                                app.getBooks().bookList.get(i).version);
                    }

                    ini.close();
                }
                // getBookDATA falls back to the last catalogue book when no ID matches, and to
                // null on an empty list.
                readDialog(getBookDATA(DM.m_nBookIndexString));
            } else {
                NetWork_set(false);

                network_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Check_Network();
                        if (network_check) {
                            NetWork_set(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Lets worker threads and other screens refresh the home grid, since notifyDataSetChanged must
     * run on the UI thread.
     */
    public Handler MenuGrid_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GLog.i("cobrain", "MenuGrid_Handler.handleMessage Called");
            if (MainGrid != null)
                MainGrid.notifyDataSetChanged();
        }
    };

    /**
     * Shows the "data" string of the message as a long toast; CouponCheck posts to it with a
     * three-second delay.
     */
    public Handler CouponNoti_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(DM.m_MenuActivity, msg.getData().getString("data"),
                    Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Receives the result of the install thread started in download_task.onPostExecute.
     * DM.zipFile_open_check false means loading failed: both dialogs close and the user is told to
     * delete and download again.
     */
    Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (DM.zipFile_open_check == false) {
                zip_loading.dismiss(); // -- ProgressDialog dimess --//
                dialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        DM.m_MenuActivity);
                alert.setTitle("파일 로딩 실패");

                alert.setMessage("마이 페이지에서 해당 책을 삭제 후 재 다운로드 해주세요.");

                alert.setCancelable(false);
                alert.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        });
                alert.show();
            } else {
                if (zip_dialog == true) {
                    sqlINI ini = new sqlINI();

                    // msg.what is the download result code parsed from the task's string. 0
                    // (preview) passes an empty device ID with flags 0 and 1 to setINI_Download;
                    // any other value passes DM.m_DeviceID with flags 1 and 0.
                    if (msg.what == 0) {
                        ini.setINI_Download(
                                app.getBooks().bookList.get(DM.m_nBookIndex).bookID,
                                app.getBooks().bookList.get(DM.m_nBookIndex).title,
                                "", 0, 1,
                                app.getBooks().bookList.get(DM.m_nBookIndex).version);

                    } else {
                        ini.setINI_Download(
                                app.getBooks().bookList.get(DM.m_nBookIndex).bookID,
                                app.getBooks().bookList.get(DM.m_nBookIndex).title,
                                DM.m_DeviceID, 1, 0,
                                app.getBooks().bookList.get(DM.m_nBookIndex).version);
                    }
                    ini.close();
                    download_ing = 0;

                    // Order: make the detail dialog cancelable again, close the install progress,
                    // start the viewer, close the detail dialog, re-enable its buttons, refresh
                    // the home grid.
                    dialog.setCancelable(true);
                    zip_loading.dismiss();


                    sViwer();

                    dialog.dismiss();
                    sEnabled(true);
                    MenuGrid_handler.sendEmptyMessage(0);
                }
            }
        }
    };

    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog_Progress_text.setText(msg.getData().getString("msg"));
        }
    };

    /**
     * Ping-pong auto-scroll. Worked with 3 banners: pages go 0, 1, 2, then 1, 0, then 1 again,
     * because page 0 turns the direction forward and the last page turns it back.
     */
    Handler mBannerHandler = new Handler() {
        int postion;

        @Override
        public void handleMessage(Message msg) {
            // bannerPager stays null until JsonCallMenu has loaded the catalogue, so early ticks
            // are ignored.
            if (bannerPager == null) {
                return;
            }
            postion = bannerPager.getCurrentItem();

            if (postion == 0) {
                BANNERUPDOWN = true;
            } else if (postion == bannerlist.items.size() - 1) {
                BANNERUPDOWN = false;
            }

            if (BANNERUPDOWN == true) {
                bannerPager.setCurrentItem(postion + 1);
            } else {
                bannerPager.setCurrentItem(postion - 1);
            }
        }
    };

    /**
     * Run this first for this scene
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLog.i("appdev", "process check : onCreate");

        // Base paths for every download, cover and book.json lookup: Q and later use IN_LOCALDIR
        // under the app's data directory, older versions use LOCALDIR under external storage.
        setup.m_nStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        setup.LOCALDIR = "/Android/data/" + getPackageName() + "/";
        setup.IN_LOCALDIR = "/data/data/"+getPackageName() +"/";

        app = (WKHApplication) getApplication();

        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE) ;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DM.UNZIP_CODE = getString(R.string.yearimunzip).toString();
        // Dialogs, toasts and startActivityForResult calls throughout this class go through
        // DM.m_MenuActivity, so it is set before any of them can run.
        DM.m_MenuActivity = this;

        setContentView(R.layout.activity_book2_);
        // Cleared on each start; the home tab and retry buttons request the catalogue again while
        // it stays false.
        DM.m_json_success = false;
        String sBeforeKey = "";

        // The device key is the device ID (ANDROID_ID from Q on, the telephony ID before,
        // Build.DEVICE when null) followed by Build.SERIAL and Build.MODEL, with spaces removed
        // below. Worked: ID "a1b2", serial "S9" and model "Model X" give "a1b2S9ModelX".
        TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        String deviceID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceID = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
        } else {
            deviceID = tm.getDeviceId();
            String serial = Build.SERIAL;
        }

        if (deviceID == null) {sBeforeKey +=  Build.DEVICE;}
        else {sBeforeKey +=  deviceID;}

        sBeforeKey +=  Build.SERIAL;

        sBeforeKey +=  Build.MODEL ;

        // Must run before the URL switch and sizing below: it sets
        // ConstanceDeviceInfo.FLAG_DEVICE_SIZE, the canvas ratios and mIsTavlet.
        DeviceInit();

        // 기기 정보 얻어오기
        device_Infor();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DM.m_nDeviceWidth = metrics.widthPixels;
        DM.m_nDeviceHeight = metrics.heightPixels;
        DM.m_dip = metrics.densityDpi;
        DM.mCdip = metrics;
        // Width ratio to a 768-pixel design width; e.g. a 1080-pixel screen gives 1080 / 768 =
        // 1.40625.
        DM.m_rate = ((float) DM.m_nDeviceWidth) / ((float) 768);

        // inScaled false makes BitmapFactory decode at the file's own pixel size, without density
        // scaling, wherever DM.ops is passed.
        DM.ops = new BitmapFactory.Options();
        DM.ops.inScaled = false;

        // Called after the display metrics are stored in DM above.
        ReSizeUtil.init();

        // This key is sent as k in the download and purchase log URLs and passed to sqlINI with
        // download and purchase records.
        DM.m_DeviceID = sBeforeKey.replace(" ", "");

        setup.env = AppConfigManager.getEnvironment(DM.m_MenuActivity.getApplicationContext());

        DM.button_active = false;

        // CookieSyncManager needs an instance before onResume, onPause and the login and notice
        // code call getInstance on it; startSync begins background syncing of WebView cookies.
        cookieManager = CookieManager.getInstance();
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        cookieManager.setAcceptCookie(true);

        // Creates an initial download_task so a Stop tap has a task object to cancel.
        this.asyncTask_Set();

        // 부가 기능을 담당하는 Obejct 설정
        files = new Files();

        // find id
        ImageButton btn_Setting;
        btn_Setting = ((ImageButton) findViewById(R.id.main_top_setting));

        // 공통 ui 설정
        btn_home = (CheckBox) findViewById(R.id.btn_home);
        btn_mypage = (CheckBox) findViewById(R.id.btn_mp);

        /*메뉴 화면 컨트롤 용*/
        main_k_home = findViewById(R.id.main_k_home_layout);
        main_k_mp = findViewById(R.id.main_k_mp_layout);

        /*마이 페이지 컨트롤용*/
        btn_mp_tab1 = (CheckBox) findViewById(R.id.btn_mp_tap1);
        btn_mp_tab2 = (CheckBox) findViewById(R.id.btn_mp_tap2);
        btn_mp_tab3 = (CheckBox) findViewById(R.id.btn_mp_tap3);
        btn_mp_tab4 = (CheckBox) findViewById(R.id.btn_mp_tap4);

        final LinearLayout btn_mp_tab1_bg = (LinearLayout) findViewById(R.id.btn_mp_tap1_bg);
        final LinearLayout btn_mp_tab2_bg = (LinearLayout) findViewById(R.id.btn_mp_tap2_bg);
        final LinearLayout btn_mp_tab3_bg = (LinearLayout) findViewById(R.id.btn_mp_tap3_bg);
        final LinearLayout btn_mp_tab4_bg = (LinearLayout) findViewById(R.id.btn_mp_tap4_bg);

        final LinearLayout tab1_layout = (LinearLayout) findViewById(R.id.k_mp_tab1_layout);
        final LinearLayout tab2_layout = (LinearLayout) findViewById(R.id.k_mp_tab2_layout);
        final LinearLayout tab3_layout = (LinearLayout) findViewById(R.id.k_mp_tab3_layout);
        final RelativeLayout tab4_layout = (RelativeLayout) findViewById(R.id.k_mp_tab4_layout);

        network_ERROR =(ImageView)findViewById(R.id.network_error);
        network_b = (Button) findViewById(R.id.network_error_b);
        network_ERROR.setVisibility(View.GONE);
        network_b.setVisibility(View.GONE);

        LinearLayout btn_bar = (LinearLayout) findViewById(R.id.btn_mp_tap_bar);
        btn_bar.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);

        layout_edit_root = (LinearLayout)findViewById(R.id.layout_edit_root);
        // The edit and delete bar belongs to the shelf tab, so it stays hidden on the home view.
        layout_edit_root.setVisibility(View.INVISIBLE);

        btn_layout_edit = (RelativeLayout)findViewById(R.id.btn_layout_edit);
        btn_layout_delete = (RelativeLayout)findViewById(R.id.btn_layout_delete);
        btn_layout_delete.setVisibility(View.GONE);

        ImageButton btn_edit = (ImageButton)findViewById(R.id.btn_edit);
        ImageButton btn_cancel = (ImageButton)findViewById(R.id.btn_cancel);
        ImageButton btn_db_delete = (ImageButton)findViewById(R.id.btn_db_delete);
        ImageButton btn_delete = (ImageButton)findViewById(R.id.btn_delete);

        /*인트로 화면 처리용*/
        intro_Image = (FrameLayout)findViewById(R.id.intro_Image);
        // A clickable overlay consumes touches, so the menu beneath cannot be used while the intro
        // is showing.
        intro_Image.setClickable(true);
        intro_Image.setVisibility(View.VISIBLE);
        if(ConstanceDeviceInfo.FLAG_DEVICE_SIZE == ConstanceDeviceInfo.STANDARD_DEVICE){
            intro_Image.setBackgroundResource(R.drawable.intro_final_1080_1920);
        }

        // Tabs 2 to 4 start hidden; the tab listeners show exactly one of the four layouts.
        tab2_layout.setVisibility(View.GONE);
        tab3_layout.setVisibility(View.GONE);
        tab4_layout.setVisibility(View.GONE);

        // Online: request the catalogue, large devices adding s=R to the query. Offline: only the
        // expired-book pass over sqlINI runs.
        Check_Network();
        if(network_check) {
            switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
                case ConstanceDeviceInfo.SMALL_DEVICE:
                    new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                    Log.i("testurl", "https://books.example/api/book.json_v40.php");
                    break;
                case ConstanceDeviceInfo.STANDARD_DEVICE:
                    new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                    Log.i("testurl", "https://books.example/api/book.json_v40.php");
                    break;
                case ConstanceDeviceInfo.LARGE_DEVICE:
                    new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A&s=R");
                    Log.i("testurl", "https://books.example/api/book.json_v40.php");
                    break;
            }
        } else {
            coupon_offline_check();
        }

        // Enter delete mode: the edit button is replaced by the delete buttons, and cover taps now
        // mark books.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_layout_edit.setVisibility(View.GONE);
                btn_layout_delete.setVisibility(View.VISIBLE);
                mEditMode = EDIT_DEL_MODE;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet_Edit_Mode();
            }
        });

        btn_db_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the first marked box (non-clickable) with noneCheck false; if
                // it finishes, nothing is marked and noneCheck is true. A null or empty array also
                // counts as nothing marked, so the confirm dialog appears only with at least one
                // mark.
                boolean noneCheck = false;
                if (btn_book_Check_Array == null || btn_book_Check_Array.length == 0) {
                    noneCheck = true;
                } else {
                    for (int i = 0; i < btn_book_Check_Array.length; i++) {
                        if (!btn_book_Check_Array[i].isClickable()) {
                            noneCheck = false;
                            break;
                        }
                        noneCheck = true;
                    }
                }
                if(!noneCheck) {
                    alertMessage(getString(R.string.mypage_data_del_text), "삭제", "취소", true, DATA_DELETE);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean noneCheck = false;
                if (btn_book_Check_Array == null || btn_book_Check_Array.length == 0) {
                    noneCheck = true;
                } else {
                    for (int i = 0; i < btn_book_Check_Array.length; i++) {
                        if (!btn_book_Check_Array[i].isClickable()) {
                            noneCheck = false;
                            break;
                        }
                        noneCheck = true;
                    }
                }
                if(!noneCheck) {
                    alertMessage(getString(R.string.mypage_file_del_text), "삭제", "취소", true, FILE_DELETE);
                }
            }
        });

        // onclick listener
        btn_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k_mp_setting(v);
            }
        });

        // Switching to home frees My Page content: shelf views and checkbox images are recycled,
        // tab 2 and 3 grids get empty adapters keyed "000", and the slide pager gets an empty
        // Slide.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_home.isChecked()) {
                    layout_edit_root.setVisibility(View.INVISIBLE);
                    mFlag_back_Key = DISPLAY_MAIN;
                    btn_mypage.setChecked(false);
                    main_k_home.setVisibility(View.VISIBLE);

                    LinearLayout linearLayout_mp_tab1_main = (LinearLayout)findViewById(R.id.linearLayout_mp_tab1_main);
                    for(int i=0;i<linearLayout_mp_tab1_main.getChildCount();i++ ){
                        SUtil.recursiveRecycle(linearLayout_mp_tab1_main.getChildAt(i));
                    }

                    if(btn_book_Check_Array != null){
                        for(int i=0; i< btn_book_Check_Array.length; i++){
                            SUtil.recursiveRecycle(btn_book_Check_Array[i]);
                        }
                    }

                    ItemType it = new ItemType();
                    gridView_my_tab2Adapter tab2_adapter = new gridView_my_tab2Adapter(getApplicationContext(), it, null,"000");
                    GridView gv = (GridView)findViewById(R.id.mp_tab2_grid);
                    gv.setAdapter(tab2_adapter);
                    SUtil.recursiveRecycle(gv);

                    ItemType it_tab3 = new ItemType();
                    gridView_my_tab3Adapter tab3_adapter = new gridView_my_tab3Adapter(getApplicationContext(), it_tab3, null,"000");
                    GridView gv_tab3 = (GridView)findViewById(R.id.mp_tab3_grid);
                    gv_tab3.setAdapter(tab3_adapter);
                    SUtil.recursiveRecycle(gv_tab3);

                    // Saves the tab-4 slide page so myPageTab4Open can restore it later; it resets
                    // the index to -1 after restoring.
                    if (DM.m_nTab4IndexString != null){
                        if (tab4ViewPager != null) {
                            DM.m_tab4_page_index = tab4ViewPager.getCurrentItem();
                        }
                    }

                    // 변수 초기화
                    tab4ViewPager = (ViewPager)findViewById(R.id.tab4_ViewPager);
                    slide_title = (TextView)findViewById(R.id.k_mp_tab4_view_title);
                    // 데이터 정리

                    slide = new Slide();

                    tab4Adapter = new tab4PagerAdapter(DM.m_MenuActivity, slide, "000", slide_title);
                    tab4ViewPager.setAdapter(tab4Adapter);

                    SUtil.recursiveRecycle(slidethumbn);

                    main_k_mp.setVisibility(View.GONE);

                    // Offline shows the error screen; online but with no catalogue loaded yet
                    // requests it again.
                    Check_Network();
                    if (!network_check) {
                        NetWork_set(false);
                    } else if (!DM.m_json_success) {
                        switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
                            case ConstanceDeviceInfo.SMALL_DEVICE:
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case ConstanceDeviceInfo.STANDARD_DEVICE:
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case ConstanceDeviceInfo.LARGE_DEVICE:
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A&s=R");
                                break;
                        }
                    }
                } else {
                    // A tap on the already checked home box unchecks it; re-checking keeps home
                    // selected.
                    btn_home.setChecked(true);
                }
            }
        });

        btn_mypage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening My Page rebuilds whichever tab is checked; tabs 2 to 4 also reopen the
                // book last chosen there, held in DM.m_nTab2IndexString, m_nTab3IndexString and
                // m_nTab4IndexString.
                if (btn_mypage.isChecked()) {

                    reSet_Edit_Mode();
                    layout_edit_root.setVisibility(View.VISIBLE);
                    mFlag_back_Key = DISPLAY_MYBOOK;

                    btn_home.setChecked(false);

                    main_k_mp.setVisibility(View.VISIBLE);
                    main_k_home.setVisibility(View.GONE);
                    // My Page works from local data, so the network error overlay is hidden here.
                    NetWork_set(true);
                    /*탭 컨트롤용*/
                    if (btn_mp_tab1.isChecked()) {
                        reSet_Edit_Mode();
                        layout_edit_root.setVisibility(View.VISIBLE);

                        btn_mp_tab2.setChecked(false);
                        btn_mp_tab3.setChecked(false);
                        btn_mp_tab4.setChecked(false);

                        btn_mp_tab1_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
                        btn_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
                        btn_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
                        btn_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);

                        tab1_layout.setVisibility(View.VISIBLE);
                        tab2_layout.setVisibility(View.GONE);
                        tab3_layout.setVisibility(View.GONE);
                        tab4_layout.setVisibility(View.GONE);
                        myPageTab1Build();
                    } else {
                        if (btn_mp_tab2.isChecked()) {
                            reSet_Edit_Mode();
                            layout_edit_root.setVisibility(View.INVISIBLE);

                            btn_mp_tab1.setChecked(false);
                            btn_mp_tab3.setChecked(false);
                            btn_mp_tab4.setChecked(false);

                            btn_mp_tab1_bg.setBackgroundColor(Color.TRANSPARENT);
                            btn_mp_tab2_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
                            btn_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
                            btn_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);

                            tab1_layout.setVisibility(View.GONE);
                            tab2_layout.setVisibility(View.VISIBLE);
                            tab3_layout.setVisibility(View.GONE);
                            tab4_layout.setVisibility(View.GONE);
                            myPageTab2Build();
                            if (DM.m_nTab2IndexString != null) {
                                myPageTab2Open(DM.m_nTab2IndexString);
                            }
                        } else {
                            if (btn_mp_tab3.isChecked()) {
                                reSet_Edit_Mode();
                                layout_edit_root.setVisibility(View.INVISIBLE);

                                btn_mp_tab1.setChecked(false);
                                btn_mp_tab2.setChecked(false);
                                btn_mp_tab4.setChecked(false);

                                btn_mp_tab1_bg.setBackgroundColor(Color.TRANSPARENT);
                                btn_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
                                btn_mp_tab3_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
                                btn_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);

                                tab1_layout.setVisibility(View.GONE);
                                tab2_layout.setVisibility(View.GONE);
                                tab3_layout.setVisibility(View.VISIBLE);
                                tab4_layout.setVisibility(View.GONE);
                                myPageTab3Build();
                                if (DM.m_nTab3IndexString != null) {
                                    myPageTab3Open(DM.m_nTab3IndexString);
                                }
                            } else {
                                if (btn_mp_tab4.isChecked()) {
                                    reSet_Edit_Mode();
                                    layout_edit_root.setVisibility(View.INVISIBLE);

                                    btn_mp_tab1.setChecked(false);
                                    btn_mp_tab2.setChecked(false);
                                    btn_mp_tab3.setChecked(false);

                                    btn_mp_tab1_bg.setBackgroundColor(Color.TRANSPARENT);
                                    btn_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
                                    btn_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
                                    btn_mp_tab4_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);

                                    tab1_layout.setVisibility(View.GONE);
                                    tab2_layout.setVisibility(View.GONE);
                                    tab3_layout.setVisibility(View.GONE);
                                    tab4_layout.setVisibility(View.VISIBLE);

                                    myPageTab4Build();
                                    if (DM.m_nTab4IndexString != null) {
                                        myPageTab4Open(DM.m_nTab4IndexString);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    btn_mypage.setChecked(true);
                }
            }
        });

        btn_mp_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_mp_tab1.isChecked()) {
                    GLog.i("appdev", "process check : onCreate.btn_mp_tab1.setOnClickListener");

                    // The tab 1 to 3 listeners save the tab-4 page before switching, so returning
                    // to tab 4 restores the slide; tab 4's own listener skips this.
                    if (DM.m_nTab4IndexString != null){
                        if (tab4ViewPager != null) {
                            DM.m_tab4_page_index = tab4ViewPager.getCurrentItem();
                        }
                    }

                    reSet_Edit_Mode();
                    layout_edit_root.setVisibility(View.VISIBLE);

                    btn_mp_tab2.setChecked(false);
                    btn_mp_tab3.setChecked(false);
                    btn_mp_tab4.setChecked(false);

                    btn_mp_tab1_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
                    btn_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);

                    tab1_layout.setVisibility(View.VISIBLE);
                    tab2_layout.setVisibility(View.GONE);
                    tab3_layout.setVisibility(View.GONE);
                    tab4_layout.setVisibility(View.GONE);
                    myPageTab1Build();
                } else {
                    btn_mp_tab1.setChecked(true);
                }
            }
        });
        btn_mp_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_mp_tab2.isChecked()) {
                    if (DM.m_nTab4IndexString != null){
                        if (tab4ViewPager != null) {
                            DM.m_tab4_page_index = tab4ViewPager.getCurrentItem();
                        }
                    }
                    reSet_Edit_Mode();
                    layout_edit_root.setVisibility(View.INVISIBLE);

                    btn_mp_tab1.setChecked(false);
                    btn_mp_tab3.setChecked(false);
                    btn_mp_tab4.setChecked(false);

                    btn_mp_tab1_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab2_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
                    btn_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);

                    tab1_layout.setVisibility(View.GONE);
                    tab2_layout.setVisibility(View.VISIBLE);
                    tab3_layout.setVisibility(View.GONE);
                    tab4_layout.setVisibility(View.GONE);
                    myPageTab2Build();
                    if (DM.m_nTab2IndexString != null) {
                        myPageTab2Open(DM.m_nTab2IndexString);
                    }
                } else {
                    btn_mp_tab2.setChecked(true);
                }
            }
        });
        btn_mp_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_mp_tab3.isChecked()) {
                    if (DM.m_nTab4IndexString != null){
                        if (tab4ViewPager != null) {
                            DM.m_tab4_page_index = tab4ViewPager.getCurrentItem();
                        }
                    }
                    reSet_Edit_Mode();
                    layout_edit_root.setVisibility(View.INVISIBLE);

                    btn_mp_tab1.setChecked(false);
                    btn_mp_tab2.setChecked(false);
                    btn_mp_tab4.setChecked(false);

                    btn_mp_tab1_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab3_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);
                    btn_mp_tab4_bg.setBackgroundColor(Color.TRANSPARENT);

                    tab1_layout.setVisibility(View.GONE);
                    tab2_layout.setVisibility(View.GONE);
                    tab3_layout.setVisibility(View.VISIBLE);
                    tab4_layout.setVisibility(View.GONE);
                    myPageTab3Build();
                    if (DM.m_nTab3IndexString != null) {
                        myPageTab3Open(DM.m_nTab3IndexString);
                    }
                } else {
                    btn_mp_tab3.setChecked(true);
                }
            }
        });
        btn_mp_tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_mp_tab4.isChecked()) {
                    reSet_Edit_Mode();
                    layout_edit_root.setVisibility(View.INVISIBLE);

                    btn_mp_tab1.setChecked(false);
                    btn_mp_tab2.setChecked(false);
                    btn_mp_tab3.setChecked(false);

                    btn_mp_tab1_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab2_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab3_bg.setBackgroundColor(Color.TRANSPARENT);
                    btn_mp_tab4_bg.setBackgroundResource(R.drawable.k_mp_tab_act_bg);

                    tab1_layout.setVisibility(View.GONE);
                    tab2_layout.setVisibility(View.GONE);
                    tab3_layout.setVisibility(View.GONE);
                    tab4_layout.setVisibility(View.VISIBLE);
                    myPageTab4Build();
                    if (DM.m_nTab4IndexString != null) {
                        myPageTab4Open(DM.m_nTab4IndexString);
                    }
                } else {
                    btn_mp_tab4.setChecked(true);
                }
            }
        });

        // timer의 시작
        mTimer.schedule(task, 0, 1000);

        // Offline at start: the retry button reruns the catalogue request for this device size
        // once a connection is back.
        if(!network_check) {
            NetWork_set(false);
            network_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Check_Network();

                    if(network_check){
                        NetWork_set(true);

                        switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
                            case ConstanceDeviceInfo.SMALL_DEVICE:
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case ConstanceDeviceInfo.STANDARD_DEVICE:
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case ConstanceDeviceInfo.LARGE_DEVICE:
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A&s=R");
                                break;
                        }
                    }
                }
            });
        }

        ImageView comm_emblem = (ImageView)findViewById(R.id.comm_emblem);
        comm_emblem.getLayoutParams().width = SUtil.reSet_size_resolution(120,false);
        comm_emblem.getLayoutParams().height = SUtil.reSet_size_resolution(53,false);

        comm_emblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A saved purchase record with a non-empty slot 2 is sent again through
        // IN_APP_SERVER_PUSH; getSavePurchase must return at least three non-null slots here.
        IN_APP_RESULT = setup.env.getSavePurchase();

        if(!IN_APP_RESULT[2].equals("")){
            IN_APP_SERVER_PUSH();
        }

        // 버튼 아이템 사이즈 설정
        btn_Setting.getLayoutParams().width = SUtil.reSet_size_resolution (49,false);
        btn_Setting.getLayoutParams().height = SUtil.reSet_size_resolution (34,false);
        RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams)btn_Setting.getLayoutParams();
        rp1.rightMargin = ReSizeUtil.resize_10;
        btn_Setting.setLayoutParams(rp1);

        btn_home.getLayoutParams().width = SUtil.reSet_size_resolution (98,false);
        btn_home.getLayoutParams().height = SUtil.reSet_size_resolution (34,false);

        btn_mypage.getLayoutParams().width = SUtil.reSet_size_resolution (98,false);
        btn_mypage.getLayoutParams().height = SUtil.reSet_size_resolution (34,false);

        RelativeLayout.LayoutParams rp3 = (RelativeLayout.LayoutParams)btn_edit.getLayoutParams();
        rp3.setMargins(ReSizeUtil.resize_10,0,0,0);
        btn_edit.setLayoutParams(rp3);

        RelativeLayout.LayoutParams rp4 = (RelativeLayout.LayoutParams)btn_cancel.getLayoutParams();
        rp4.setMargins(ReSizeUtil.resize_10,0,0,0);
        btn_cancel.setLayoutParams(rp4);

        RelativeLayout.LayoutParams rp5 = (RelativeLayout.LayoutParams)btn_db_delete.getLayoutParams();
        rp5.setMargins(ReSizeUtil.resize_10,0,0,0);
        btn_db_delete.setLayoutParams(rp5);

        RelativeLayout.LayoutParams rp6 = (RelativeLayout.LayoutParams)btn_delete.getLayoutParams();
        rp6.setMargins(ReSizeUtil.resize_10,0,0,0);
        btn_delete.setLayoutParams(rp6);

        btn_edit.getLayoutParams().width = ReSizeUtil.resize_49;
        btn_edit.getLayoutParams().height = ReSizeUtil.resize_34;

        btn_cancel.getLayoutParams().width = ReSizeUtil.resize_49;
        btn_cancel.getLayoutParams().height = ReSizeUtil.resize_34;

        btn_db_delete.getLayoutParams().width = ReSizeUtil.resize_49;
        btn_db_delete.getLayoutParams().height = ReSizeUtil.resize_34;

        btn_delete.getLayoutParams().width = ReSizeUtil.resize_49;
        btn_delete.getLayoutParams().height = ReSizeUtil.resize_34;

        // 버전 정보 체크.
        GLog.i("appdev", "process check : onCreate12");

        // The version check runs as its own task; a failure to start it is only logged.
        try {
            GetVersionData versionData = new GetVersionData(this);
            versionData.execute();
        } catch (Exception e) {
            GLog.e(TAG, "cobrain",e);
        }

        GLog.i("appdev", "process check : onCreate13.end");

        // Both dialogs are created once here and reused each time the settings popup shows the
        // policy page or the restore notice.
        dialogagree = new Dialog(this);
        dialogagree.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogagree.setContentView(R.layout.dialog_rightagree);

        dilaogrestorenoti = new Dialog(this);
        dilaogrestorenoti.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilaogrestorenoti.setContentView(R.layout.dialog_restorenoti);
    }

    public void DeviceInit() {
        GLog.i("appdev", "process check : public void DeviceInit()");
        // setDevice comes first because it sets the device size class that later sizing and URL
        // choices read.
        setDevice();
        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), this);

        getAccountInfo();
        deviceInfo.setDeviceInfo();
    }

    /**
     * Creates a fresh download task. Arguments: book ID, download URL, result code ("1" for the
     * full book, "0" for a preview). doInBackground resumes a partial zip and returns the code
     * unchanged, or "2" on failure.
     */
    public void asyncTask_Set() {

        download_task = new AsyncTask<String, Integer, String>() {

                /* bookId, purchaseId, result */

            @Override
            protected String doInBackground(String... params) {
                String ftpUrl = null;
                Environment.getExternalStorageDirectory().getAbsolutePath();
                // Make sure the download directory exists; mkdir only creates the last path level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File dir;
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
                    // The download is stored as "<bookID>.zip" in the base path.
                    String DownLoadFile = params[0] + ".zip";

                    // The t value picks content quality from the device class (CONTENT_QUALITY on
                    // large devices), and f carries the second argument.
                    switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
                        case ConstanceDeviceInfo.STANDARD_DEVICE:
                            ftpUrl = "https://ebook.publisher.example/api/download.php?k=" + DM.m_DeviceID + "&i=" + setup.USER_ID + "&b=" + params[0] + "&t=" + setup.CONTENT_NORMAL + "&f=" + params[1];
                            break;
                        case ConstanceDeviceInfo.LARGE_DEVICE:
                            ftpUrl = "https://ebook.publisher.example/api/download.php?k=" + DM.m_DeviceID + "&i=" + setup.USER_ID + "&b=" + params[0] + "&t=" + setup.CONTENT_QUALITY + "&f=" + params[1];
                            break;
                        case ConstanceDeviceInfo.SMALL_DEVICE:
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

                    // An empty file is created when none exists, so the resume logic below sees
                    // length 0.
                    if (!file.exists())
                        file.createNewFile();

                    // Resume: writing starts at the end of what is already on disk. Worked: a
                    // 307200-byte partial file adds &byte=307200 and new bytes are appended after
                    // it.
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

                        // An unknown length (-1) or one equal to the bytes already on disk sets
                        // the result to "2", which onPostExecute shows as the network error
                        // screen.
                        if (nFileSize < 0
                                || (nFileSize == nFileLength))
                            params[2] = "2";

                    in = connection.getInputStream();

                    byte[] buffer = new byte[1024];
                    // nTotal is the remaining size plus what is on disk. Worked: 400 bytes on disk
                    // and 600 to fetch give a total of 1000; after 100 more bytes, progress = 500
                    // * 100 / 1000 = 50%.
                    long nTotal = nFileSize + nFileLength, bytesCopied = nFileLength;
                    int Progress = 0;

                    if (nFileLength < nTotal) {
                        int bytesRead = 0;

                        while ((bytesRead = in.read(buffer)) != -1) {
                            bytesCopied += bytesRead;
                            Progress = (int) ((bytesCopied * 100) / nTotal);
                            publishProgress(Progress);
                            out.write(buffer, 0, bytesRead);
                            // The Stop button cancels the task; the loop ends after the buffer
                            // just read has been written, and the partial file stays for the next
                            // resume.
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

                    // Any failure closes whatever streams were opened and returns "2".
                    params[2] = "2";
                }
                return params[2];
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the UI thread, so the dialog's bar and percent text can be set directly.
                dialog_Progress.setProgress(values[0]);                        // 프로그레스바 표시
                dialog_Progress_text.setText(values[0] + "%");        //퍼센트 업데이트
            }

            @Override

            protected void onPostExecute(final String result) {
                super.onPostExecute(result);
                // "0" is a finished preview: toast, then install. A cancelled AsyncTask skips
                // onPostExecute entirely, so a stopped download never reaches this point.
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
                                // Loading runs off the UI thread; success sends the numeric result
                                // to load_handler, and an exception sets DM.zipFile_open_check
                                // false and sends 0.
                                files.PageLoadBitmap(DM.m_nBookIndexString, "book.json");
                                load_handler.sendEmptyMessage(Integer.valueOf(result));
                            } catch (Exception e) {
                                DM.zipFile_open_check = false;
                                load_handler.sendEmptyMessage(0);
                            }
                        }
                    };
                    PageLoadBitmapThread.start();
                } else if (result == "2") {

                    // Result "2": the download failed, so the install is not attempted and the
                    // error screen replaces the home view.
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

                    // A full download first removes the book's old unpacked folder, then loads the
                    // new zip.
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
                                DM.zipFile_open_check = false;
                                load_handler.sendEmptyMessage(0);
                            }
                        }
                    };
                    PageLoadBitmapThread.start();
                }
            }
        };
    }

    /**
     * Callable from worker threads: the Handler is bound to the main Looper, so the toast is shown
     * on the UI thread.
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
     * Passes every book returned by getINI_EXPIRE_Book_ID to setINI_EXPIRE_BOOK_UPDATE; onCreate
     * runs this instead of the catalogue request when offline.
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

    /**
     * Restores purchases for an account. The usage check for FLAG_COUPON_RESTORE starts in
     * parallel, then the RestoreUsersPairV2 form is posted on a new thread.
     */
    public void bookReStore(final String mUserID, final String mPurchaseID) {

        final String URL = "https://ebook.publisher.example/api/ebook_restore_v30.php?";

        couponRestroeUsesCount(FLAG_COUPON_RESTORE);

        final HttpClient http = SFSSLSocketFactory.getHttpClientS();

        // Runs on the worker thread: the JSON reply is mapped by Gson to ReStoreInfo. Code "0001"
        // goes to CouponCheck; anything else closes Purchase_Rollback and shows reStore.msg
        // through postToastMessage.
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

                    // Five-second connect and read timeouts on the shared client parameters.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 5000);

                    HttpPost httpPost = new HttpPost(URL);

                    GLog.i("DEVLOG", "bookReStore nameValuePairs toString : " + nameValuePairs.toString());

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    // execute calls the response handler on this same worker thread.
                    http.execute(httpPost, responsebookReStoreHandler);
                } catch (Exception e) {

                    GLog.e(TAG, "[app] ", e);

                    e.printStackTrace();

                    // A failed request still closes the restore progress dialog so it does not
                    // stay on screen.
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
     * Same reply handling as bookReStore, but only purchase_id is posted, and no usage check is
     * started.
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
                    // The user ID argument is not put in the form here; only purchase_id is sent.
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
     * Runs on the worker thread for each package in a successful restore reply, then closes the
     * restore dialog and refreshes the home grid through MenuGrid_handler.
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

            // The numeric book number follows a two-character prefix, e.g. "AB12" gives 12, so the
            // rest of Package_ID must be digits.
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

            // A record is written when sqlINI does not already report a store purchase, or
            // whenever buy_store is "Y".
            if (!CHAECK_PURCHASE) {

                m_book_but = 0;
                int m_Freeuse = 0;

                if (packageList.Info.use_flag.equals("Y"))
                    m_Freeuse = 1;

                if (packageList.Info.buy_store.equals("Y"))
                    m_book_but = 1;

                // Free use comes from use_flag "Y", store purchase from buy_store "Y"; the device
                // ID is kept only when either applies, otherwise an empty string is passed.
                sql.setINI_PURCHASE(m_book_id, m_book_id_s, (m_Freeuse == 1 || m_book_but == 1) ? DM.m_DeviceID : "",
                        packageList.Info.expiredate, m_Freeuse, m_book_but, "");

                // The period-limit toast is queued once: a period_limit above 0 sets
                // couponeLimitNoti and posts limit_msg three seconds later; a non-numeric limit is
                // logged and skipped.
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
        if (Purchase_Rollback != null) {
            if (Purchase_Rollback.isShowing()) {
                Purchase_Rollback.dismiss();
            }
        }
        MenuGrid_handler.sendEmptyMessage(0);

    }

    /**
     * Form for the restore request. restore_flag is "Y" when a purchase ID is given and "N" for an
     * empty one, as bookReStore(mail, "") sends; the purchase ID must not be null.
     */
    public ArrayList<NameValuePair> RestoreUsersPairV2(String mUserID, String mPurchaseID) {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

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

        String _gubun = "N";
        if( !mPurchaseID.isEmpty() )
        _gubun = "Y";

        nameValuePairs.add(new BasicNameValuePair("restore_flag", _gubun));
        return nameValuePairs;
    }

    /**
     * Returns a one-item list holding the saved main mail. Callers store it in
     * ConstanceDeviceInfo.ACCOUNTInfo, so user_id values built from that list are this mail alone.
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
        if (requestCode == REQ_MYPAGE) {
            // Back from pageView: the next Back press asks to quit.
            mFlag_back_Key = DISPLAY_MAIN;  // 메인으로 돌아오는 명령
        }else if (requestCode == 2004) {
            // Back from the information screen: any state extra other than "close" opens the
            // coupon entry dialog; a missing extra or null Intent does nothing.
            String state = data != null ? data.getStringExtra("state") : null;

            if (state != null && !state.equalsIgnoreCase("close")) {
                Dialog_CouponInsert();
                return;
            }
        }
        else if (requestCode == 2007) {

            // Any returned Intent opens the coupon entry dialog; the extras are read but not
            // otherwise used.
            if (data != null) {
                Bundle bundle1 = data.getExtras();
                Dialog_CouponInsert();
            }
        } else if (requestCode == 2008) {

            if (data != null) {

                Bundle bundle1 = data.getExtras();

                // The account picked here becomes the main mail; the restore progress then stays
                // up until a restore path closes it.
                Purchase_Rollback = ProgressDialog.show(
                        this,
                        "구매내역 복원중",
                        "잠시만 기다려 주세요...",
                        true);

                setup.env.putSave_MainMail(bundle1.getString("authAccount"));

                iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity, S_DIALOG, false);
                bookReStore(setup.env.getSave_MainMail(), "");

                // k_mp_popupV must be non-null here, as it is when the settings popup started this
                // request.
                k_mp_popupV.dismiss();
            } else {

                alertMessageOne("구글 앱스토어 계정이 설정되어 있어야 복원 가능합니다.\n계정 설정후 앱을 재실행 하여 주세요");
            }
        }
    }

    /**
     * Builds and shows the coupon entry dialog from DM.m_CouponLEVEL and DM.m_CouponPKG_CNT.
     * pkg_cnt must parse as an int; for level A it is the number of books the user must pick.
     */
    public Dialog Dialog_CouponInsert()
    {
        String pakage =DM.m_CouponTYPE;
        String level =DM.m_CouponLEVEL;
        String pkg_cnt =DM.m_CouponPKG_CNT;
        String pkg_id =DM.m_CouponPKG_ID;

        // Always 2 in this method, so the layout choice below takes the flag 2 branch.
        mCouponFlag = 2;
        int nOrdinal = Integer.parseInt(pkg_cnt);


        LayoutInflater li = (LayoutInflater) DM.m_MenuActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.dialog_coupon, (ViewGroup) findViewById(R.id.layout_information_root));

        RelativeLayout TitleRoot	= (RelativeLayout)layout.findViewById(R.id.layout_information_title_root);
        // CANVAS_RATE_MINUS 2 marks large screens whose width ratio exceeds the height ratio by
        // more than 0.2; they use the _New width rate.
        if(ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            TitleRoot.getLayoutParams().width		= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            TitleRoot.getLayoutParams().width		= (int)ImageUtils.getRateDevice_Width(1000);

        TitleRoot.getLayoutParams().height			= (int)ImageUtils.getRateDevice_Height(84);

        RelativeLayout subRoot						= (RelativeLayout)layout.findViewById(R.id.layout_information_subroot);

        if (ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            subRoot.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            subRoot.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width(1000);

        ImageView topView							= (ImageView)layout.findViewById(R.id.layout_top);

        if (ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            topView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            topView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width(1000);

        topView.getLayoutParams().height			= (int)ImageUtils.getRateDevice_Height(94);
        topView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.setImage_ABSolute_BanJeon(this, "popup_06_bottom")));

        ImageView bootomView							= (ImageView)layout.findViewById(R.id.layout_bootton);

        if (ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            bootomView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            bootomView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width(1000);

        bootomView.getLayoutParams().height			= (int)ImageUtils.getRateDevice_Height(94);


        Button btn_close = (Button)layout.findViewById(R.id.btn_close);
        btn_close.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(60);
        btn_close.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(60);
        btn_close.setOnClickListener(new View .OnClickListener(){
            @Override
            public void onClick(View v) {
                mCouponDialog.dismiss();
            }
        });


        List<String> packContents = new ArrayList<String>();

        LinearLayout mLayout_input = (LinearLayout)layout.findViewById(R.id.layout_input);
        final EditText edit_num1 = (EditText)layout.findViewById(R.id.edit_num1);
        final EditText edit_num2 = (EditText)layout.findViewById(R.id.edit_num2);
        TextView mTxtEmail = (TextView)layout.findViewById(R.id.txtemail);

        // ASCII keyboards help type coupon letters and digits.
        edit_num1.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        edit_num2.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);

        // Each half is upper-cased and capped at five characters, giving a ten-character coupon
        // code.
        edit_num1.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});
        edit_num2.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});


        edit_num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) { }
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) { }
            @Override
            public void afterTextChanged(Editable s) {
                // After five characters the cursor jumps to the second half.
                if (edit_num1.getText().length() > 4) {
                    edit_num2.requestFocus();
                }
            }
        });


        // Input boxes are smaller on large screens with CANVAS_RATE_MINUS 2.
        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case ConstanceDeviceInfo.SMALL_DEVICE:	case ConstanceDeviceInfo.STANDARD_DEVICE:
                edit_num1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                edit_num1.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);
                edit_num2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                edit_num2.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);
                break;
            case ConstanceDeviceInfo.LARGE_DEVICE:
                switch(ConstanceDeviceInfo.CANVAS_RATE_MINUS){
                    case 1:

                        edit_num1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                        edit_num1.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);
                        edit_num2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                        edit_num2.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);

                        break;
                    case 2:
                        edit_num1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(150);
                        edit_num1.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(54);
                        edit_num2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(150);
                        edit_num2.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(54);

                        break;
                }
                break;
        }



        Button btn_coupon = (Button)layout.findViewById(R.id.btn_CouponConfirm);

        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case ConstanceDeviceInfo.SMALL_DEVICE:	case ConstanceDeviceInfo.STANDARD_DEVICE:
                btn_coupon.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(200);
                btn_coupon.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(85);
                break;
            case ConstanceDeviceInfo.LARGE_DEVICE:
                switch(ConstanceDeviceInfo.CANVAS_RATE_MINUS){
                    case 1:

                        btn_coupon.getLayoutParams().width = (int)ImageUtils.getRateDevice_Height(200);
                        btn_coupon.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(85);
                        break;
                    case 2:
                        btn_coupon.getLayoutParams().width = (int)ImageUtils.getRateDevice_Height(120);
                        btn_coupon.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(51);
                        break;
                }
                break;
        }


        RelativeLayout mLayout_total_couponImag = (RelativeLayout)layout.findViewById(R.id.layout_total_couponImag);

        ImageView mImg_b_type = (ImageView)layout.findViewById(R.id.img_b_type);

        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case ConstanceDeviceInfo.SMALL_DEVICE:	case ConstanceDeviceInfo.STANDARD_DEVICE:
                mImg_b_type.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(390);
                break;
            case ConstanceDeviceInfo.LARGE_DEVICE:

                mImg_b_type.getLayoutParams().width = (int)ImageUtils.getRateDevice_Height(390);

                break;
        }
        mImg_b_type.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(287);

        LinearLayout mLayoutCount = (LinearLayout)layout.findViewById(R.id.layout_countText);
        mLayoutCount.getLayoutParams().width =  (int)ImageUtils.getRateDevice_Width(750);
        mTxt_count = (TextView)layout.findViewById(R.id.txt_count);
        mTxt_count.setText("0");

        TextView mTxtMax = (TextView)layout.findViewById(R.id.txt_Max);
        mTxtMax.setText(""+nOrdinal);

        mTxtEmail.setText(setup.env.getSave_MainMail());


        RelativeLayout mImgTitle = (RelativeLayout)layout.findViewById(R.id.layout_img_title);

        ImageView mImgPackTitle = (ImageView)layout.findViewById(R.id.img_packText);
        mImgPackTitle.getLayoutParams().width =  (int)ImageUtils.getRateDevice_Width(750);
        mImgPackTitle.getLayoutParams().height =  (int)ImageUtils.getRateDevice_Height(117);

        RelativeLayout mLayoutList = (RelativeLayout)layout.findViewById(R.id.layout_listView_pack);
        mLayoutList.getLayoutParams().width =  (int)ImageUtils.getRateDevice_Width(750);
        mLayoutList.getLayoutParams().height =  (int)ImageUtils.getRateDevice_Height(830);

        ListView mPackListView = (ListView)layout.findViewById(R.id.listview_packages);

        // Ten color pairs, one pair per group of five book numbers.
        String[]	NormaBookColor = {"#e80012", "#bd5401", "#005cab", "#179e96", "#ed7821", "#1aa1e8", "#e31270", "#5eb23b", "#1f2687", "#7d1a85"};
        String[]	NormaBookColorLight = {"#f8b2b7", "#ebcbb2", "#b2cee6", "#b9e2df", "#fad6bc", "#bae3f8", "#f7b7d4", "#cee8c4", "#bbbddb", "#d8bada"};

        ArrayList<Item_Coupon> packList = new ArrayList<Item_Coupon>();

        int colorCount = 0;

        int current_page = 0;
        sqlINI mINIDB = new sqlINI();
        for(WKHListBook ss : app.getBooks().bookList){
            Item_Coupon bookItem = new Item_Coupon();
            // Two-digit label: number 7 becomes "07권", 12 stays "12권".
            if (ss.no < 10)
                bookItem.bookIndex = "0" + ss.no + "권";
            else
                bookItem.bookIndex = ss.no + "권";
            bookItem.bookName = ss.title;
            // Color is taken before the step below. Worked: books 1-5 get index 0, 6-10 index 1,
            // and 46-50 index 9, after which the index wraps to 0 for book 51.
            bookItem.color1 = NormaBookColor[colorCount];
            bookItem.color2 = NormaBookColorLight[colorCount];
            bookItem.checkFlag=false;

            // every fifth book moves on to the next color
            if (ss.no % 5 == 0) {
                colorCount ++;
            }
            if (colorCount > 9) {
                colorCount = 0;
            }

            // current_page walks the same bookList as ss, so it names the same book; already
            // purchased books start ticked.
            if(mINIDB.getINI_PURCHASE(app.getBooks().bookList.get(current_page).bookID))
                bookItem.checkFlag=true;
            packList.add(bookItem);
            current_page ++;
        }

        final String coupon_level =level;
        mINIDB.close();

        // The adapter gets nOrdinal as the largest number of books that can be picked.
        mCoupinAdapter = new CouponListAdapter(this, packList, nOrdinal);
        mPackListView.setAdapter(mCoupinAdapter);

        // 인증하기 버튼 동작
        btn_coupon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                mCoupinAdapter.getcheck();
                // The code is the two halves joined; fewer than ten characters asks the user to
                // re-enter it.
                String couponNumber = edit_num1.getText().toString()+edit_num2.getText().toString();
                // 인증번호 길이 부족하면 다시 입력하라는 메시지 띄우기
                if (couponNumber.length() < 10) {
                    alertMessageOne("쿠폰번호를 확인후 다시 입력해주세요.");
                }
                else {
                    // selCount is the number shown in the counter, maxCount the package size from
                    // pkg_cnt.
                    int selCount = Integer.parseInt(mTxt_count.getText().toString());
                    int maxCount = Integer.parseInt(pkg_cnt);

                    // Non-A coupons always send the package "S001".
                    String selectPakage="S001";

                    // Level A needs at least one picked book; fewer than maxCount asks for
                    // confirmation, and alertMessageTwo sends the selection when confirmed.
                    if(coupon_level.equalsIgnoreCase("A")){
                        // 선택한게 없으면 선택하라는 메시지 띄우기
                        if (selCount == 0) {
                            alertMessageOne("권을 선택해주세요.");

                            return;
                        }
                        if (selCount < maxCount) {
                            alertMessageTwo("선택하신 권수가 모자릅니다. 그래도 진행할까요?", couponNumber, coupon_level);
                            return;
                        }
                        selectPakage =mCoupinAdapter.getSelectItem();

                        couponNetworkInsert(selectPakage, couponNumber, coupon_level);

                    }else{
                        couponNetworkInsert(selectPakage, couponNumber, coupon_level);
                    }
                }

            }
        });

        // Flag 1 hides the whole picker and input area; flag 2 shows the list parts for level A
        // and the coupon image for other levels.
        if(mCouponFlag == 1)
        {
            mLayout_input.setVisibility(View.GONE);
            mImgTitle.setVisibility(View.GONE);
            mLayoutCount.setVisibility(View.GONE);
            mLayoutList.setVisibility(View.GONE);
        }
        else if(mCouponFlag == 2)
        {
            if(coupon_level.equalsIgnoreCase("A")){
                mImgTitle.setVisibility(View.VISIBLE);
                mLayoutCount.setVisibility(View.VISIBLE);
                mLayoutList.setVisibility(View.VISIBLE);
                mLayout_total_couponImag.setVisibility(View.GONE);
                mImg_b_type.setVisibility(View.GONE);
            }else{
                mImgTitle.setVisibility(View.GONE);
                mLayoutCount.setVisibility(View.GONE);
                mLayoutList.setVisibility(View.GONE);
                mLayout_total_couponImag.setVisibility(View.VISIBLE);
                mImg_b_type.setVisibility(View.VISIBLE);
            }
        }
        // Large screens with CANVAS_RATE_MINUS 2 use the _New width and a height 600 pixels
        // shorter.
        RelativeLayout.LayoutParams rl = null;
        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case ConstanceDeviceInfo.SMALL_DEVICE:	case ConstanceDeviceInfo.STANDARD_DEVICE:
                rl = new RelativeLayout.LayoutParams((int)ImageUtils.getRateDevice_Width(1000.f),(int)ImageUtils.getRateDevice_Height(1405.f));
                break;
            case ConstanceDeviceInfo.LARGE_DEVICE:
                rl = new RelativeLayout.LayoutParams((int)ImageUtils.getRateDevice_Width(1000.f),(int)ImageUtils.getRateDevice_Height(1405.f));
                switch(ConstanceDeviceInfo.CANVAS_RATE_MINUS){
                    case 2:
                        rl = new RelativeLayout.LayoutParams((int)ImageUtils.getRateDevice_Width_New(1000.f),(int)ImageUtils.getRateDevice_Height(1405.f)-600);
                        break;
                }
                break;
        }

        // The dialog is kept in mCouponDialog so the close button and a successful registration
        // can dismiss it.
        mCouponDialog = new Dialog(DM.m_MenuActivity);
        mCouponDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mCouponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCouponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCouponDialog.setCanceledOnTouchOutside(true);

        mCouponDialog.setContentView(layout, rl);
        mCouponDialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface paramDialogInterface) {
            }
        });
        mCouponDialog.show();

        return mCouponDialog;

    }

    /**
     * Shows the data delete layout in a full-screen transparent dialog that closes on Back or a
     * touch outside.
     */
    public void Data_File_Del_AlertPopup(){
        LayoutInflater li = (LayoutInflater)DM.m_MenuActivity.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.dialog_data_del, (ViewGroup)findViewById(R.id.layout_del_root));


        Dialog delDialog = new Dialog(DM.m_MenuActivity);
        delDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = delDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 넓이
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 높이
        delDialog.getWindow().setAttributes(lp);
        delDialog.setContentView(layout);
        delDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        delDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        delDialog.getWindow().setCallback(delDialog);
        delDialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface paramDialogInterface) {
            }
        });
        delDialog.setCancelable(true);
        delDialog.show();
    }

    /**
     * Shows the same delete layout inside Dialog_Data_Delete, kept in mDlgdel.
     */
    public void data_File_Del_AlertPopup_new(){
        LayoutInflater li = (LayoutInflater)DM.m_MenuActivity.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.dialog_data_del, (ViewGroup)findViewById(R.id.layout_del_root));

        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mDlgdel = new Dialog_Data_Delete(this, layout);
        mDlgdel.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
        mDlgdel.setCancelable(true);
        mDlgdel.setCanceledOnTouchOutside(true);
        mDlgdel.show();
    }


    /**
     * Clears any tab selection pointing at a deleted book so a tab does not try to load its files;
     * for tab 4 the saved page index is reset to -1 as well.
     */
    public void tabString_reset(String mString_id){
        if(DM.m_nTab2IndexString != null)
            if(DM.m_nTab2IndexString.equals(mString_id))
                DM.m_nTab2IndexString = null;

        if(DM.m_nTab3IndexString != null)
            if(DM.m_nTab3IndexString.equals(mString_id))
                DM.m_nTab3IndexString = null;

        if(DM.m_nTab4IndexString != null){
            if(DM.m_nTab4IndexString.equals(mString_id)){
                DM.m_nTab4IndexString = null;
                DM.m_tab4_page_index = -1;
            }
        }
    }

    /**
     * Deletes the database entries (mode 2) of the marked books. It relies on btn_book_Check_Array
     * and getINI_MyBookList being in the same order, as myPageTab1Build builds them.
     */
    public void data_Delete(){
        boolean mcheckFlag=false;
        int del_index=0;

        sqlINI mINIDB = new sqlINI();
        List<WKHMypagebookItem> bookArray = mINIDB.getINI_MyBookList();

        // btn_book_Check_Array must be non-null; the delete button checks this before its confirm
        // dialog.
        for(CheckBox sCheckBox : btn_book_Check_Array) {
            if(!sCheckBox.isClickable()){

                boolean deletebook =mINIDB.Book_deleteDB(bookArray.get(del_index).bookID.toString(), 2);
                if(!deletebook)
                    mcheckFlag=true;
            }
            del_index++;
        }

        mINIDB.close();
        // The shelf is rebuilt and edit mode ended only when every Book_deleteDB call returned
        // false.
        if(!mcheckFlag){
            myPageTab1Build();

            btn_layout_edit.setVisibility(View.VISIBLE);
            btn_layout_delete.setVisibility(View.GONE);

            mEditMode = NORMAL_MODE;
            for(CheckBox sCheckBox : btn_book_Check_Array) {
                sCheckBox.setClickable(true);
                sCheckBox.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Deletes the marked books' downloaded data: Book_deleteDB mode 1, then, for each call
     * returning false, the tab selections are cleared and the book folder removed.
     */
    public void file_Delete(){

        boolean mcheckFlag=false;
        int del_index=0;

        sqlINI mINIDB = new sqlINI();
        List<WKHMypagebookItem> bookArray = mINIDB.getINI_MyBookList();

        Files mFile=new Files();
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        for(CheckBox sCheckBox : btn_book_Check_Array) {
            // Non-clickable boxes are the marked books; del_index walks the book list in step with
            // the boxes.
            if(!sCheckBox.isClickable()){
                String mBook_id =bookArray.get(del_index).bookID.toString();
                boolean deletebook =mINIDB.Book_deleteDB(mBook_id, 1);
                if(!deletebook){
                    tabString_reset(mBook_id);
                    String mLocalPath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mLocalPath = setup.IN_LOCALDIR+mBook_id;
                    }else {
                        mLocalPath = setup.m_nStorageDirectory + setup.LOCALDIR+mBook_id;
                    }
                    Files.removeDir(mLocalPath);
                    mcheckFlag=true;

                }
            }
            del_index++;
        }

        mINIDB.close();
        // The shelf is rebuilt and edit mode ended when at least one folder was removed.
        if(mcheckFlag){
            myPageTab1Build();

            btn_layout_edit.setVisibility(View.VISIBLE);
            btn_layout_delete.setVisibility(View.GONE);

            mEditMode = NORMAL_MODE;
            for(CheckBox sCheckBox : btn_book_Check_Array) {
                sCheckBox.setClickable(true);
                sCheckBox.setVisibility(View.INVISIBLE);
            }
        }
    }



	/**
	 * Removes one book's coupon key (mode 1) and, when Book_deleteDB returns false, its tab
	 * selections and downloaded folder; couponClose and couponAccountClose call it per book.
	 */
	public void file_couponDwonDelete(String bookid) {

		//sqlite
		sqlINI control = new sqlINI();

		//(SDcard)해당 다운 디렉토리 삭제
		String sdPath;
		sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// API level 29 is Q, the same split between internal and external paths as elsewhere.
		if (!control.Book_deleteDB(bookid, 1)) {//couponKey :1 DB에서 쿠폰키 삭제
			tabString_reset(bookid);

			String ptGetPath = "";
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
		// With setup.LGLGLG set the argument is ignored: if home is showing, the view switches to
		// My Page tab 1 with the error overlay hidden.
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
			// 1232 through SUtil.reSet_size_resolution. True hides and recycles them instead.
			if (!network_check) {

				// Views are looked up and sized again each time, because the true branch passes
				// them to SUtil.recursiveRecycle.
				network_ERROR = (ImageView) findViewById(R.id.network_error);
				//레이아웃크기조정
				network_ERROR.getLayoutParams().width = SUtil.reSet_size_resolution(800, false);
				network_ERROR.getLayoutParams().height = SUtil.reSet_size_resolution(1232, false);

				network_ERROR.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_network_error_1));
				network_ERROR.getBackground().setCallback(null);


				network_b = (Button) findViewById(R.id.network_error_b);//다시시도 버튼
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) network_b.getLayoutParams();
				params.topMargin = SUtil.reSet_size_resolution(620, false);
				network_b.setLayoutParams(params);//위치지정
				network_b.getLayoutParams().width = SUtil.reSet_size_resolution(93, false);
				network_b.getLayoutParams().height = SUtil.reSet_size_resolution(110, false);
				network_b.setBackgroundDrawable(getResources().getDrawable(R.drawable.network_btn));
				network_ERROR.setVisibility(View.VISIBLE);
				network_b.setVisibility(View.VISIBLE);

			} else {
				network_ERROR.setVisibility(View.GONE);
				network_b.setVisibility(View.GONE);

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
		// Connected when mobile, Wi-Fi or WiMAX reports connected; a type with no NetworkInfo
		// counts as disconnected. The result is also kept in network_check, which many callers
		// read right after.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		boolean isWimax = false;
		if( wimax != null )
		{
			isWimax = wimax.isConnected();
		}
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

    /**
     * Builds the settings popup on each gear tap. Its ViewAnimator uses child 0 for the settings
     * list, 1 for the login page and 2 for the membership web page; the popup is kept in
     * k_mp_popupV, which the tab pickers also use.
     */
    public PopupWindow k_mp_setting(View popview) {
        LayoutInflater layoutInflater = (LayoutInflater) DM.m_MenuActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View k_mp_pop_linear = layoutInflater.inflate(R.layout.k_mp_setting, null);
        // 370 by 550 design units; the height is scaled with the second flag set to true.
        k_mp_popupV = new PopupWindow(k_mp_pop_linear,
                SUtil.reSet_size_resolution(370, false),
                SUtil.reSet_size_resolution(550, true), false);
        // A background drawable plus outside-touchable and focusable lets a tap outside or Back
        // close the popup.
        k_mp_popupV.setBackgroundDrawable(new BitmapDrawable());
        k_mp_popupV.getBackground().setCallback(null);
        k_mp_popupV.setOutsideTouchable(true);
        k_mp_popupV.setFocusable(true);
        k_mp_popupV.setTouchable(true);

        final RelativeLayout Login_setting = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_login_setting);
        final RelativeLayout Logout = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_logout);
        final RelativeLayout login_status = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_login_status);
        final RelativeLayout buy_zero = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_buy_zero);
        final RelativeLayout buy_zero2 = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_buy_zero2);
        final ViewAnimator animator = (ViewAnimator) k_mp_pop_linear.findViewById(R.id.animator);
        final TextView setting_title = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_setting_title);
        setting_pre = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_setting_gosetting1);
        k_mp_setting_gosetting1_layout = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_setting_gosetting1_layout);
        final ImageButton setting_login = (ImageButton) k_mp_pop_linear.findViewById(R.id.setting_login);
        final ImageButton setting_membership = (ImageButton) k_mp_pop_linear.findViewById(R.id.setting_membership);
        setting_login_state = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_state);
        setting_login_cookies_id = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_id);

        LinearLayout padding = (LinearLayout) k_mp_pop_linear.findViewById(R.id.k_mp_popup_setting_padding);
        padding.setPadding(
                SUtil.reSet_size_resolution(5, false), // left
                0, // top
                SUtil.reSet_size_resolution(5, false), // right
                SUtil.reSet_size_resolution(5, false)); // bottom
        k_mp_setting_gosetting1_layout.setGravity(Gravity.CENTER);
        padding.setGravity(Gravity.CENTER);
        setting_pre.setTextSize(SUtil.reSet_size_resolution_dp(11, false));
        setting_title.setTextSize(ReSizeUtil.resize_dp_20);
        final TextView commontext = (TextView) k_mp_pop_linear.findViewById(R.id.logintext);
        LinearLayout.LayoutParams commontext_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        commontext_lp.setMargins(
                ReSizeUtil.resize_15,
                SUtil.reSet_size_resolution(17, false),
                0,
                0);
        commontext.setLayoutParams(commontext_lp);
        commontext.setTextSize(SUtil.reSet_size_resolution_dp(15, false));
        //////////////레이아웃 통
        LinearLayout.LayoutParams buybtn_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SUtil.reSet_size_resolution(40, false));
        buybtn_params.setMargins(
                SUtil.reSet_size_resolution(10, false), // left
                SUtil.reSet_size_resolution(6, false), // top
                SUtil.reSet_size_resolution(10, false), // right
                0);
        Login_setting.setPadding(
                SUtil.reSet_size_resolution(10, false), // left
                0,
                SUtil.reSet_size_resolution(10, false), // right
                0);
        Login_setting.setLayoutParams(buybtn_params);
        Logout.setPadding(
                SUtil.reSet_size_resolution(10, false), // left
                0,
                SUtil.reSet_size_resolution(10, false), // right
                0);
        Logout.setLayoutParams(buybtn_params);
        login_status.setPadding(
                SUtil.reSet_size_resolution(10, false), // left
                0,
                SUtil.reSet_size_resolution(10, false), // right
                0);
        login_status.setLayoutParams(buybtn_params);
        // The account row stands in for the hidden login row: a tap opens the login page.
        login_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_setting.performClick();
            }
        });
        ////////////아이디//////////////
        TextView LoginInformation = (TextView) k_mp_pop_linear.findViewById(R.id.login_information);
        LoginInformation.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        TextView loginId = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_email);
        TextView loginTxt = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_txt);
        TextView logoutTxt = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_logouttxt);
        loginId.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        loginTxt.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        logoutTxt.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        loginId.setText(setup.env.getSave_MainMail());
        // The login row is hidden; the account row below forwards taps to it.
        commontext.setVisibility(View.GONE);
        LoginInformation.setVisibility(View.GONE);
        Login_setting.setVisibility(View.GONE);
        RelativeLayout rightagree = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_rightagree);
        rightagree.setPadding(
                SUtil.reSet_size_resolution(10, false), // left
                0,
                SUtil.reSet_size_resolution(10, false), // right
                0);
        rightagree.setLayoutParams(buybtn_params);
        TextView text_rightagree_information = (TextView) rightagree.findViewById(R.id.txt_rightagree_information);
        text_rightagree_information.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        WebView webview_rightagree = (WebView) k_mp_pop_linear.findViewById(R.id.rightaggre_webview);
        // JavaScript stays off for the bundled terms page.
        webview_rightagree.getSettings().setJavaScriptEnabled(false);
        webview_rightagree.setHorizontalScrollBarEnabled(false);
        webview_rightagree.setVerticalScrollBarEnabled(true);
        webview_rightagree.getSettings().setDefaultTextEncodingName("UTF-8");
        webview_rightagree.loadUrl("file:///android_asset/info/agree.html");
        TextView loginstate_course = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_state_course);
        loginstate_course.setTextSize(SUtil.reSet_size_resolution_dp(17, false));
        setting_login_state = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_state);
        setting_login_state.setTextSize(SUtil.reSet_size_resolution_dp(14, false));
        TextView restoretext = (TextView) k_mp_pop_linear.findViewById(R.id.restoretext);
        restoretext.setTextSize(ReSizeUtil.resize_dp_15);
        restoretext.setLayoutParams(commontext_lp);
        buy_zero.setLayoutParams(buybtn_params);
        buy_zero2.setLayoutParams(buybtn_params);
        TextView option = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_buy_zerotext);
        TextView option2 = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_buy_zerotext2);
        option.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        option2.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        final TextView Setting_info = (TextView) k_mp_pop_linear.findViewById(R.id.Setting_info);
        Setting_info.setTextSize(ReSizeUtil.resize_dp_12);
        LinearLayout.LayoutParams Setting_infoparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Setting_infoparams.setMargins(
                0,
                SUtil.reSet_size_resolution(12, false),
                0,
                0);
        Setting_info.setLayoutParams(Setting_infoparams);
        Setting_info.setGravity(Gravity.CENTER);

        // No agreed ID: the restore row and mail are hidden and the logout row reads as login.
        if (setup.env.getSave_IdUseAgree() == "empty" || setup.env.getSave_IdUseAgree().equals("empty")) {
            buy_zero.setVisibility(View.GONE);
            loginId.setVisibility(View.GONE);
            loginTxt.setVisibility(View.GONE);
            logoutTxt.setText("로그인");
        }

        TextView Setting_Help = (TextView) k_mp_pop_linear.findViewById(R.id.Setting_Help);
        Setting_Help.setTextSize(ReSizeUtil.resize_dp_15);
        Setting_Help.setLayoutParams(commontext_lp);
        RelativeLayout Setting_help = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_Help);
        Setting_help.setLayoutParams(buybtn_params);
        Setting_help.setPadding(
                SUtil.reSet_size_resolution(10, false), // left
                0, // top
                SUtil.reSet_size_resolution(10, false), // right
                0);
        TextView Setting_helptext = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_HelpText);
        Setting_helptext.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        final ImageView btn_display_check = (ImageView) k_mp_pop_linear.findViewById(R.id.btn_display_check);
        RelativeLayout.LayoutParams btn_display_check_params;
        btn_display_check_params = new RelativeLayout.LayoutParams(
                SUtil.reSet_size_resolution(81, false),
                SUtil.reSet_size_resolution(23, false));
        btn_display_check_params.setMargins(
                0,
                0,
                SUtil.reSet_size_resolution(5, false),
                0);
        btn_display_check_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn_display_check_params.addRule(RelativeLayout.CENTER_VERTICAL);
        btn_display_check.setLayoutParams(btn_display_check_params);
        // A tap on the help row is forwarded to its toggle.
        Setting_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_display_check.performClick();
            }
        });

        final TextView Information = (TextView) k_mp_pop_linear.findViewById(R.id.informationtext);
        Information.setTextSize(ReSizeUtil.resize_dp_15);
        Information.setLayoutParams(commontext_lp);
        RelativeLayout Information1 = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_information);
        Information1.setLayoutParams(buybtn_params);
        Information1.setPadding(
                SUtil.reSet_size_resolution(10, false), // left
                0, // top
                SUtil.reSet_size_resolution(10, false), // right
                0);
        // The information screen answers request 2004 with its "state" extra (onActivityResult).
        Information1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Book2_Activity.this, info_activity.class), 2004);
            }
        });
        TextView InformationText = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_informationtext);
        InformationText.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        final TextView setting_version = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_version);
        setting_version.setTextSize(SUtil.reSet_size_resolution_dp(14, false));
        // Shows the installed versionName; a missing package is only logged.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            setting_version.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(TAG, "[cobrain] ", e);
        }
        // The server information text is cleared and hidden.
        TextView txt_server_information = k_mp_pop_linear.findViewById(R.id.txt_server_information);
        txt_server_information.setText("");
        txt_server_information.setVisibility(View.GONE);
        LinearLayout setting_main_2_1 = k_mp_pop_linear.findViewById(R.id.setting_main_2_1);
        RelativeLayout.LayoutParams setting_main_2_1_params1 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SUtil.reSet_size_resolution(250, false));
        setting_main_2_1_params1.setMargins(SUtil.reSet_size_resolution(10, false),
                SUtil.reSet_size_resolution(20, false),
                SUtil.reSet_size_resolution(10, false),
                0);
        setting_main_2_1.setLayoutParams(setting_main_2_1_params1);
        LinearLayout setting_main_1floor_2_1 = k_mp_pop_linear.findViewById(R.id.setting_main_1floor_2_1);
        LinearLayout.LayoutParams setting_main_1floor_params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SUtil.reSet_size_resolution(90, false));
        setting_main_1floor_params1.setMargins(0,
                SUtil.reSet_size_resolution(10, false),
                0,
                0);
        setting_main_1floor_2_1.setLayoutParams(setting_main_1floor_params1);
        setting_main_1floor_2_1.setPadding(SUtil.reSet_size_resolution(6, false), 0, 0, 0);
        RelativeLayout setting_main_1_2_2_loginLayout = k_mp_pop_linear.findViewById(R.id.setting_loginLayout);
        setting_main_1_2_2_loginLayout.setPadding(SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(5, false));
        login_id = k_mp_pop_linear.findViewById(R.id.setting_login_id);
        login_id.getLayoutParams().height = SUtil.reSet_size_resolution(35, false);
        login_id.setTextSize(ReSizeUtil.resize_dp_15);
        login_pass = k_mp_pop_linear.findViewById(R.id.setting_login_pass);
        login_pass.getLayoutParams().height = SUtil.reSet_size_resolution(35, false);
        login_pass.setTextSize(ReSizeUtil.resize_dp_15);
        TextView setting_loginText = k_mp_pop_linear.findViewById(R.id.setting_loginText);
        setting_loginText.setTextSize(ReSizeUtil.resize_dp_15);
        RelativeLayout setting_main_2floor_2_1 = k_mp_pop_linear.findViewById(R.id.setting_main_2floor_2_1);
        LinearLayout.LayoutParams setting_main_2floor_params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SUtil.reSet_size_resolution(45, false));
        setting_main_2floor_2_1.setLayoutParams(setting_main_2floor_params1);
        setting_main_2floor_2_1.setPadding(SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(9, false),
                SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(5, false));

        TextView setting_main_1_2_2_membership = k_mp_pop_linear.findViewById(R.id.setting_membershipText);
        setting_main_1_2_2_membership.getLayoutParams().height = SUtil.reSet_size_resolution(36, false);
        setting_main_1_2_2_membership.setTextSize(ReSizeUtil.resize_dp_15);
        setting_main_1_2_2_membership.setGravity(Gravity.CENTER);
        RelativeLayout setting_main_3floor_2_1 = k_mp_pop_linear.findViewById(R.id.setting_main_3floor_2_1);
        LinearLayout.LayoutParams setting_main_3floor_params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setting_main_3floor_params1.setMargins(SUtil.reSet_size_resolution(14, false),
                SUtil.reSet_size_resolution(9, false),
                SUtil.reSet_size_resolution(9, false),
                SUtil.reSet_size_resolution(14, false));
        setting_main_3floor_2_1.setLayoutParams(setting_main_3floor_params1);
        TextView txt_login_keep = k_mp_pop_linear.findViewById(R.id.txt_login_keep);
        txt_login_keep.setTextSize(ReSizeUtil.resize_dp_15);
        final ImageView btn_login_keep_check = k_mp_pop_linear.findViewById(R.id.btn_login_keep_check);
        btn_login_keep_check.getLayoutParams().width = SUtil.reSet_size_resolution(81, false);
        btn_login_keep_check.getLayoutParams().height = SUtil.reSet_size_resolution(24, false);


        RelativeLayout setting_main_4floor_2_1 = k_mp_pop_linear.findViewById(R.id.setting_main_4floor_2_1);
        LinearLayout.LayoutParams setting_main_4floor_params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setting_main_4floor_params1.setMargins(0,
                SUtil.reSet_size_resolution(16, false),
                0,
                0);
        setting_main_4floor_2_1.setLayoutParams(setting_main_4floor_params1);

        TextView txt_gaude = k_mp_pop_linear.findViewById(R.id.txt_gaude);
        txt_gaude.setTextSize(SUtil.reSet_size_resolution_dp(14, false));

        TextView txt_yearim = k_mp_pop_linear.findViewById(R.id.txt_yearim);
        LinearLayout.LayoutParams txt_yearim_params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_yearim_params1.setMargins(0,
                0,
                0,
                SUtil.reSet_size_resolution(15, false));
        txt_yearim.setTextSize(ReSizeUtil.resize_dp_15);


        LinearLayout login_layout2 = (LinearLayout) k_mp_pop_linear.findViewById(R.id.k_mp_login_setting2);
        LinearLayout.LayoutParams login_layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SUtil.reSet_size_resolution(46, false));
        login_layout_params.setMargins(
                SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(5, false),
                SUtil.reSet_size_resolution(5, false),
                0);
        login_layout2.setLayoutParams(login_layout_params);
        TextView login_idText = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_login_idText);
        LinearLayout.LayoutParams idParmas = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        idParmas.setMargins(
                SUtil.reSet_size_resolution(15, false),
                0,
                SUtil.reSet_size_resolution(30, false),
                0);
        login_idText.setLayoutParams(idParmas);
        login_idText.setTextSize(SUtil.reSet_size_resolution_dp(17, false));
        setting_login_cookies_id.setTextSize(SUtil.reSet_size_resolution_dp(14, false));

        TextView setting_membership_logout_text = (TextView) k_mp_pop_linear.findViewById(R.id.setting_membership_logout_text);
        setting_membership_logout_text.setTextSize(SUtil.reSet_size_resolution_dp(17, false));
        final LinearLayout setting_membership_logout = (LinearLayout) k_mp_pop_linear.findViewById(R.id.setting_membership_logout);
        setting_membership_logout.setLayoutParams(login_layout_params);
        // Load the stored help and keep-login settings into the flags and toggle images.
        if (setup.env.getSaveHelp()) {
            mFlag_display = true;
            btn_display_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_1));
            btn_display_check.getBackground().setCallback(null);
        } else {
            mFlag_display = false;
            btn_display_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_2));
            btn_display_check.getBackground().setCallback(null);
        }
        if (setup.env.getSaveLoginkeep()) {
            mFlag_login_keep = true;
            btn_login_keep_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_1));
            btn_login_keep_check.getBackground().setCallback(null);
        } else {
            mFlag_login_keep = false;
            btn_login_keep_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_2));
            btn_login_keep_check.getBackground().setCallback(null);
        }
        // Html.fromHtml renders the coloured guide sentence.
        String guideHtml = "<font color='#231f20'>아이디가 없으신 분은 </font><font color='#d87715'>회원가입 후</font><font color='#231f20'> 이용하여 주십시오.</font>";
        txt_gaude.setText(Html.fromHtml(guideHtml));

        Animation Slide_left_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_in_left);
        final Animation Slide_right_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_in_right);
        final Animation Slide_left_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_out_left);
        final Animation Slide_right_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_out_right);

        setting21page = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_setting21);
        setting22page = (LinearLayout) k_mp_pop_linear.findViewById(R.id.k_mp_setting22);
        // No user ID shows the login form page; an ID shows the logged-in page and marks the state
        // as logged in.
        if (setup.USER_ID == null || setup.USER_ID.length() == 0) {
            setting21page.setVisibility(View.VISIBLE);
            setting22page.setVisibility(View.INVISIBLE);
        } else {
            LOGINSTATE = LOGINSTATE_LOGIN;
            setting_login_state.setText(setup.USER_ID);
            setting_login_cookies_id.setText(setup.USER_ID);
            setting21page.setVisibility(View.INVISIBLE);
            setting22page.setVisibility(View.VISIBLE);
        }

        layout_id = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.layout_id);
        layout_pw = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.layout_pw);
        // Done or Next in the ID field makes the password field focusable; returning false lets
        // the keyboard's default action go on.
        login_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    login_pass.setFocusable(true);
                }
                return false;
            }
        });
        // Tapping the ID field or its frame clears it.
        layout_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_id.setText("");
            }
        });
        login_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_id.setText("");
            }
        });
        // Done or Next in the password field starts loginProcess at once.
        login_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {

                    login_pass.setFocusable(true);
                    loginProcess();
                }
                return false;
            }
        });
        login_pass.requestFocus();
        login_pass.setFocusable(true);
        login_pass.setFocusableInTouchMode(true);
        login_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_pass.setText("");
            }
        });
        layout_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_pass.setText("");
            }
        });
        // Logout from the membership page clears cookies and IDs, then steps the animator back.
        setting_membership_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_Logout();
                setting_login_state.setText(R.string.Sign_in);
                k_mp_setting_gosetting1_layout.performClick();
            }
        });
        setting_membership_logout_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_membership_logout.performClick();
            }
        });
        setting_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginProcess();
            }
        });
        // Logout row: confirm, then go to GoogleSignInActivity and finish this screen. The No
        // button shares the listener, which acts only on BUTTON_POSITIVE.
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog.OnClickListener dialogPos = new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == Dialog.BUTTON_POSITIVE) {

                            // "email" accounts lose coupon data and main mail and get agreement
                            // "0" before sign-in.
                            if (setup.env.getSave_IdUseAgree().equals("email")) {
                                setCouponDel();
                                setup.env.putSave_MainMail("");
                                setup.env.putSave_IdUseAgree("0");
                                Intent signInIntent = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                startActivity(signInIntent);
                                finish();
                            } else if (setup.env.getSave_IdUseAgree() == "empty" || setup.env.getSave_IdUseAgree().equals("empty")) {
                                setup.env.putSave_IdUseAgree("0");
                                Intent signInIntent = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                startActivity(signInIntent);
                                finish();
                            } else {
                                // Other accounts also lose the Firebase user and book access, then
                                // are signed out of Firebase and the Google client, whose access
                                // is revoked.
                                setCouponDel();
                                fbUserInfo.fbUser = null;
                                setup.env.putSave_MainMail("");
                                setbookDisable();
                                FirebaseAuth.getInstance().signOut();
                                // Uses DM.m_SignActivity's context, so the sign-in screen must
                                // have set it.
                                GoogleSignIn.getClient(DM.m_SignActivity.getApplicationContext(), new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).signOut();
                                GoogleSignIn.getClient(DM.m_SignActivity.getApplicationContext(), new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).revokeAccess();
                                Intent signInIntent = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                startActivity(signInIntent);
                                finish();
                            }

                        }
                    }
                };
                if (setup.env.getSave_IdUseAgree() != "empty") {
                    setup.env.getSave_IdUseAgree().equals("empty");
                }

                new AlertDialog.Builder(DM.m_MenuActivity).setMessage("로그인 화면으로 이동합니다.").setPositiveButton("Yes", dialogPos).setNegativeButton("No", dialogPos).show();


            }
        });
        // Each tap flips mFlag_display, saves it with putSaveHelp and swaps the toggle image.
        btn_display_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlag_display) {
                    mFlag_display = false;
                    btn_display_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_2));
                    btn_display_check.getBackground().setCallback(null);
                    setup.env.putSaveHelp(mFlag_display);
                } else {
                    mFlag_display = true;
                    setup.env.putSaveHelp(mFlag_display);
                    btn_display_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_1));
                    btn_display_check.getBackground().setCallback(null);
                }
            }
        });

        btn_login_keep_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlag_login_keep) {
                    mFlag_login_keep = false;
                    btn_login_keep_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_2));
                    setup.env.putSaveLoginkeep(mFlag_login_keep);


                    btn_login_keep_check.getBackground().setCallback(null);
                } else {
                    mFlag_login_keep = true;
                    setup.env.putSaveLoginkeep(mFlag_login_keep);
                    btn_login_keep_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.k_b_login_btn_1));

                    btn_login_keep_check.getBackground().setCallback(null);

                }
            }
        });
        // Back button of the popup. LOGOUT and LOGIN step back one page to settings; MEMBERSHIP
        // steps back to the login page and resets the state to LOGOUT; RIGHTAGREE steps back three
        // pages.
        k_mp_setting_gosetting1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LOGINSTATE == LOGINSTATE_LOGOUT) {
                    setting_title.setText(R.string.Setting);
                    k_mp_setting_gosetting1_layout.setVisibility(View.INVISIBLE);
                    animator.setInAnimation(Slide_right_in);
                    animator.setOutAnimation(Slide_right_out);
                    animator.showPrevious();
                    setting21page.setVisibility(View.VISIBLE);
                    setting22page.setVisibility(View.GONE);
                } else if (LOGINSTATE == LOGINSTATE_LOGIN) {
                    setting_title.setText(R.string.Setting);
                    k_mp_setting_gosetting1_layout.setVisibility(View.INVISIBLE);
                    animator.setInAnimation(Slide_right_in);
                    animator.setOutAnimation(Slide_right_out);
                    animator.showPrevious();
                } else if (LOGINSTATE == LOGINSTATE_LOGIN_MEMBERSHIP) {
                    // Leaving the membership page returns to the login page with the settings
                    // label as back text.
                    setting_title.setText(R.string.Login);
                    setting_pre.setText(R.string.Setting);
                    animator.setInAnimation(Slide_right_in);
                    animator.setOutAnimation(Slide_right_out);
                    animator.showPrevious();
                    LOGINSTATE = LOGINSTATE_LOGOUT;
                } else if (LOGINSTATE == LOGINSTATE_RIGHTAGREE) {
                    // Three showPrevious calls return from the deepest page to settings.
                    k_mp_setting_gosetting1_layout.setVisibility(View.INVISIBLE);
                    setting_title.setText("설정");
                    animator.setInAnimation(Slide_right_in);
                    animator.setOutAnimation(Slide_right_out);
                    animator.showPrevious();
                    animator.showPrevious();
                    animator.showPrevious();
                }
            }
        });
        // Opens the login page only from child 0. With login cookies present the state becomes
        // LOGIN; otherwise both fields are cleared.
        Login_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animator.getDisplayedChild() == 0) {
                    animator.setInAnimation(Slide_left_in);
                    animator.setOutAnimation(Slide_left_out);
                    animator.showNext();
                    setting_title.setText(R.string.Login);
                    k_mp_setting_gosetting1_layout.setVisibility(View.VISIBLE);
                    // app_Login_Check also runs app_Logout when no cookies are stored.
                    if (app_Login_Check()) LOGINSTATE = LOGINSTATE_LOGIN;
                    else {
                        login_id.setText("");
                        login_pass.setText("");
                    }
                }
            }
        });
        // Opens the policy page in the full-screen agreement dialog, only from the settings list.
        rightagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (animator.getDisplayedChild() == 0) {
                    // 약관동의 더보기

                    WebView webview_rightagree_popup = (WebView) dialogagree.findViewById(R.id.page_rightagree_webview);
                    RelativeLayout notibtn = (RelativeLayout) dialogagree.findViewById(R.id.btn_gohome_2);
                    webview_rightagree_popup.getSettings().setJavaScriptEnabled(false);
                    webview_rightagree_popup.setHorizontalScrollBarEnabled(false);
                    webview_rightagree_popup.setVerticalScrollBarEnabled(true);
                    webview_rightagree_popup.getSettings().setDefaultTextEncodingName("UTF-8");
                    webview_rightagree_popup.getSettings().setDisplayZoomControls(true);
                    // JavaScript stays off for the policy page.
                    webview_rightagree_popup.loadUrl("http://policy.example/privatenew2.html");
                    final WindowManager.LayoutParams agreeparams = dialogagree.getWindow().getAttributes();

                    agreeparams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    agreeparams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogagree.getWindow().setAttributes(agreeparams);
                    dialogagree.show();


                    notibtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogagree.dismiss();
                        }
                    });


                }


            }
        });
        // Restores store purchases only, without the coupon restore request.
        buy_zero2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Purchase_Rollback = ProgressDialog.show(Book2_Activity.this, "구매내역 복원중", "잠시만 기다려 주세요...",
                        true);
                iam.IN_APP_purchas_info(null, true, DM.m_MenuActivity, S_DIALOG, false);
                String temp = setup.env.getSave_MainMail();
                k_mp_popupV.dismiss();
            }
        });
        // Restore notice dialog: shows the main mail that will be sent, and OK starts bookReStore.
        buy_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WindowManager.LayoutParams lp = dilaogrestorenoti.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dilaogrestorenoti.getWindow().setAttributes(lp);
                dilaogrestorenoti.show();

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                int width = size.x;
                int height = size.y;
                // Sized after show to 80% by 23% of the screen; e.g. 1080 by 1920 gives 864 by 441
                // pixels.
                dilaogrestorenoti.getWindow().setLayout((int) (width * 0.8f), (int) (height * 0.23f));

                Button couponok = (Button) dilaogrestorenoti.findViewById(R.id.btn_couponuseok);
                Button couponno = (Button) dilaogrestorenoti.findViewById(R.id.btn_couponuseno);
                TextView restorenotititle = (TextView) dilaogrestorenoti.findViewById(R.id.tvrestorenotititle);
                TextView txtcouponnoti = (TextView) dilaogrestorenoti.findViewById(R.id.txtcouponnoti);
                txtcouponnoti.setText("이용권 데이터 복원시 원활한 서비스 제공 위해 등록하신 "+ "'" + setup.env.getSave_MainMail() + "'" + " 메일주소를 수집하여 당사에 전송 합니다." + "\n");
                restorenotititle.setTextSize(SUtil.reSet_size_resolution_dp(30, false));
                couponok.setTextSize(SUtil.reSet_size_resolution_dp(22, false));
                couponno.setTextSize(SUtil.reSet_size_resolution_dp(22, false));
                txtcouponnoti.setTextSize(SUtil.reSet_size_resolution_dp(22, false));
                couponok.getLayoutParams().width = ReSizeUtil.resize_196;
                couponok.getLayoutParams().height = ReSizeUtil.resize_53;
                couponno.getLayoutParams().width = ReSizeUtil.resize_196;
                couponno.getLayoutParams().height = ReSizeUtil.resize_53;
                couponok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restore uses the saved main mail with an empty purchase ID, so
                        // restore_flag is "N".
                        Purchase_Rollback = ProgressDialog.show(Book2_Activity.this, "구매내역 복원중", "잠시만 기다려 주세요...",
                                true);
                        String temp = setup.env.getSave_MainMail();
                            bookReStore(temp, "");

                        dilaogrestorenoti.dismiss();



                    }
                });
                couponno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dilaogrestorenoti.dismiss();
                    }
                });
            }
        });
        // Opens the membership web page only from the login page (child 1) and sets the state so
        // Back returns there.
        setting_membership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animator.getDisplayedChild() == 1) {
                    animator.setInAnimation(Slide_left_in);
                    animator.setOutAnimation(Slide_left_out);
                    animator.showNext();
                    setting_title.setText(R.string.MemberShip);
                    setting_pre.setText(R.string.Login);
                    membership(k_mp_pop_linear);
                    LOGINSTATE = LOGINSTATE_LOGIN_MEMBERSHIP;
                }
            }
        });
        // A negative x offset, scaled from -330 dp, places the popup to the left of the gear
        // button.
        int xOffset = SUtil.reSet_size_resolution_dp(-330, false);
        k_mp_popupV.showAsDropDown(popview, xOffset, 5);
        k_mp_popupV.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Views of the popup are recycled once it closes.
                SUtil.recursiveRecycle(k_mp_pop_linear);
            }
        });
        return k_mp_popupV;
    }

    //내서재 로그인 /로그아웃 히스토리
    private void membership(View view){

        // Loads the member page with JavaScript on; mWebViewClient handles toapp: links and
        // MyWebChromeClient turns JS alerts into dialogs.
        final WebView mWebView = (WebView)view.findViewById(R.id.setting_login_webview);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new mWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Scale 1 together with wide viewport and overview mode fits the whole page width into the
        // view.
        mWebView.setInitialScale(1);
        String url = "https://ebook.publisher.example/api/member01.php";
        mWebView.loadUrl(url);

    }
    /**
     * Copies login cookies into setup. Returns false and logs out when the server URL has no
     * cookies; returns true otherwise, even if neither key is present.
     */
    public boolean app_Login_Check() {
        String cookieStrings = cookieManager.getCookie(setup.WEB_SERVER_URL);
        if (cookieStrings == null) {
            app_Logout();
            return false;
        }
        // Cookies come as "name=value; name=value"; the values of cookieKeyid and cookieKeynum are
        // taken with StringUtil.getString_Index and "=".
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

        // Clears every WebView cookie, so the notice cookie is lost as well.
        cookieManager.removeAllCookie();

        setup.USER_ID = "";
        setup.USER_ID_INDEX = "";

        cookieManager.setCookie("", "");

        LOGINSTATE = LOGINSTATE_LOGOUT;
        // Logging out also changes book access through setbookDisable.
        setbookDisable();

    }

    /**
     * Posts the login fields as u and p on a worker thread; the reply is handled on that thread
     * and the outcome goes to loginhandler on the UI thread.
     */
    public void loginProcess() {
        final HttpClient http = SFSSLSocketFactory.getHttpClientS();
        /* 핸들러가 실행되고나서 로그아웃페이지가 초기화된다. */
        final Handler loginhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // RESULT is "success" or "failed"; a missing value, as after a JSON error, is
                // treated as failure.
                String response = msg.getData().getString("RESULT");
                if ("success".equals(response)) {
                    setting_login_state.setText(login_id.getText());
                    k_mp_setting_gosetting1_layout.performClick();
                    setting21page.setVisibility(View.GONE);
                    setting22page.setVisibility(View.VISIBLE);
                    GLog.i(cookieManager.getCookie(setup.WEB_SERVER_URL).toString());
                    LOGINSTATE = LOGINSTATE_LOGIN;
                    setting_login_cookies_id.setText(setup.USER_ID);
                    //id 달라질경우
                    String reStoreMail = setup.env.getSave_MainMail();
                    // When a saved main mail differs from the new USER_ID, the old account's
                    // coupon data is deleted and the grid refreshed before the new mail is saved.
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
                    // Failure only shows a retry alert; the popup stays open.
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

                // Reads the whole reply body as UTF-8 text into result.
                HttpEntity entity = response.getEntity();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        entity.getContent(), "UTF-8"));

                String line = "";
                String result = "";

                while ((line = br.readLine()) != null)
                    result += line;

                Bundle bun = new Bundle();
                // A body of "0" means the login was rejected.
                if (!result.equals("0")) {
                    // The cookie store is read from DefaultHttpClient, so getHttpClientS must
                    // return one.
                    List<Cookie> cookies = ((DefaultHttpClient) http)
                            .getCookieStore().getCookies();
                    if (!cookies.isEmpty()) {
                        for (int i = 0; i < cookies.size(); i++) {
                            String cookieString = cookies.get(i).getName()
                                    + "=" + cookies.get(i).getValue();
                            // Each client cookie is copied into the WebView CookieManager for
                            // WEB_SERVER_URL, then app_Login_Check reads cookieKeyid and
                            // cookieKeynum back.
                            cookieManager.setCookie(setup.WEB_SERVER_URL,
                                    cookieString);
                        }
                        // The id comes in the cookies (cookieKeyid, cookieKeynum).
                        app_Login_Check();
                        bun.putString("RESULT", "success");
                    } else {
                        // 세션 문제인지, 쿠키 받는부분이 막혀있는지 쿠키를 못받을때 임시 처리
                        try {
                            // With no cookies the body is read as JSON with my_id and my_idx,
                            // stored in setup and saved as the same two cookies; a non-JSON body
                            // leaves RESULT unset.
                            JSONObject loginJSON = new JSONObject(result);
                            // JSON 인경우 변수저장
                            setup.USER_ID = loginJSON.get("my_id").toString();
                            setup.USER_ID_INDEX = loginJSON.get("my_idx").toString();

                            cookieManager.setCookie(setup.WEB_SERVER_URL,
                                    "cookieKeyid=" + loginJSON.get("my_id").toString());
                            cookieManager.setCookie(setup.WEB_SERVER_URL,
                                    "cookieKeynum=" + loginJSON.get("my_idx").toString());
                            // Handler로 전달할 데이터를 묶는다.
                            bun.putString("RESULT", "success");

                        } catch (JSONException e) {
                            GLog.e(TAG, "[devteam] ", e);
                        }


                    }

                    // Flush cookies to storage, then wait 500 ms before notifying; loginhandler
                    // reads the cookie back right away.
                    CookieSyncManager.getInstance().sync(); // 항상후에 sync

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        GLog.e(TAG, "[devteam] ", e);
                    }

                } else {
                    bun.putString("RESULT", "failed");
                }

                // The message goes to loginhandler, created on the UI thread, so its view updates
                // run there.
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
                    // The field values are read when the thread runs.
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
                    HttpPost httpPost = new HttpPost(setup.WEB_SERVER_LOGIN_URL);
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
        // Drop-down list of downloaded book names for choosing tab 2's book; listViewAdapter_tab2
        // gets the anchor and the label view to update.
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
        // Tab 2 scales the drop-down offset; the tab 3 and tab 4 pickers pass raw pixels 33 and 5.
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
        // Raw pixel offsets, unlike the scaled offsets used by tab 2.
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



    /**
     * Shows the catalogue notice image when app.getBooks().notice has a noticeID; otherwise it
     * shows nothing and returns the dialog field, the detail dialog or null.
     */
    public Dialog noticeDialog() {
        final View v = ((LayoutInflater) DM.m_MenuActivity.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notice_book_dialog, null);

        // 공지가 있을 때만 새 다이얼로그를 띄우고, 없으면 기존 필드를 돌려준다
        if (app.getBooks().notice != null && app.getBooks().notice.noticeID != null) {
            // A local dialog; the field of the same name is only returned on the no-notice path.
            final Dialog dialog = new Dialog(this, R.style.TransDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v, new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(670, false), SUtil.reSet_size_resolution(762, false)));
            dialog.setCancelable(false);


            final CheckBox againCheck = (CheckBox) v.findViewById(R.id.notice_check);

            final ImageButton inAppClose = (ImageButton) v.findViewById(R.id.notice_close);
            inAppClose.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {

                    // With "do not show again" ticked, a cookie with the notice ID is stored
                    // before closing.
                    if (againCheck.isChecked()) {

                        Date date = new Date();

                        // Date corrects overflow, e.g. day 28 plus 7 becomes day 4 or so of the
                        // next month.
                        date.setDate(date.getDate() + 7);

                        // Cookie text is "<noticeID>=true; expires=<GMT date>"; mHandler looks for
                        // the noticeID in the cookies of the empty URL.
                        String cookieString = "" + app.getBooks().notice.noticeID + "" + "=" + "true" + "; " + "expires=" + date.toGMTString();

                        // Stored under the empty URL, the same key mHandler reads.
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
            // The image loads from its URL through ImageRepository; the size comes from the
            // notice's own width and height, scaled.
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

            // openType picks the tap action: 0 and 1 go to IN_APP_purchas_info with contentLink or
            // inappPid, 2 opens contentLink and 3 opens inappPid as a URI.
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
                            // ACTION_VIEW on the link lets the system choose an app for it.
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
        // Returned when there is no notice to show.
        return this.dialog;
    }

    public Dialog personPopupDialog(final String BOOKID, String detailImage) {
        // Shows one detail image of a book in a dialog sized from the bitmap's own width and
        // height; PageLoadBitmap must return a bitmap.
        LayoutInflater inflater = (LayoutInflater) DM.m_MenuActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.page_person, null);

        final Dialog dialog = new Dialog(DM.m_MenuActivity, R.style.TransDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageButton close = (ImageButton) layout.findViewById(R.id.person_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView person_for = (ImageView) layout.findViewById(R.id.person_for);

        Bitmap map1 = files.PageLoadBitmap(BOOKID, detailImage);

        person_for.getLayoutParams().width = SUtil.reSet_size_resolution(map1.getWidth(), false);
        person_for.getLayoutParams().height = SUtil.reSet_size_resolution(map1.getHeight(), false);
        person_for.setBackgroundDrawable(SUtil.BitmapDrawableDIP(map1));
        person_for.getBackground().setCallback(null);

        ImageView person_top = (ImageView) layout.findViewById(R.id.person_top);
        person_top.getLayoutParams().width = SUtil.reSet_size_resolution(192, false);
        person_top.getLayoutParams().height = SUtil.reSet_size_resolution(100, false);

        ImageView person_deco = (ImageView) layout.findViewById(R.id.person_deco);
        person_deco.getLayoutParams().width = SUtil.reSet_size_resolution(242, false);
        person_deco.getLayoutParams().height = SUtil.reSet_size_resolution(242, false);

        LinearLayout per = (LinearLayout) layout.findViewById(R.id.person_main);

        per.setPadding(0, 0, 0, SUtil.reSet_size_resolution(15, false));
        per.getLayoutParams().width = SUtil.reSet_size_resolution(700, false);
        per.getLayoutParams().height = SUtil.reSet_size_resolution(600, false);

        LinearLayout.LayoutParams person_close_Param = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(37, false), SUtil.reSet_size_resolution(37, false));
        person_close_Param.setMargins(0, SUtil.reSet_size_resolution(15, false), SUtil.reSet_size_resolution(15, false), SUtil.reSet_size_resolution(15, false));

        close.setLayoutParams(person_close_Param);

        dialog.show();

        return dialog;
    }

    public void PopupClose() {
        k_mp_popupV.dismiss();
        return;
    }

    private void myPageTab1Build() {
        // Rebuilds the shelf from getINI_MyBookList: four books per TableRow, each with a delete
        // checkbox, cover and tap handler.
        sqlINI objIni = new sqlINI();
        List<WKHMypagebookItem> mybooks = objIni.getINI_MyBookList();
        objIni.close();

        int totalItemCount = mybooks.size();
        // rows is count / 4 + 1, raised to 5 when below 6. Worked: 7 books give 2, then 5 rows; 20
        // books give 6 rows; 24 books give 7.
        int mod = totalItemCount / 4;
        int rows = mod + 1;

        if (btn_book_Check_Array != null) {
            for (CheckBox checkboxs : btn_book_Check_Array) {
            }
            // Boxes from the previous build are dropped and a new array sized to the book list is
            // made.
            btn_book_Check_Array = null;
        }

        btn_book_Check_Array = new CheckBox[mybooks.size()];

        // Empty rows still draw the rack background.
        if (rows < 6) {
            rows = 5;
        }

        LinearLayout body = (LinearLayout) findViewById(R.id.linearLayout_mp_tab1_main);

        if (body != null) {
            int child = body.getChildCount();
            if (child > 0) {
                body.removeAllViews();
            }
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final RelativeLayout.LayoutParams btn_book_Param = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(27, false), SUtil.reSet_size_resolution(28, false));
        btn_book_Param.setMargins(SUtil.reSet_size_resolution(100, false), SUtil.reSet_size_resolution(110, false), 0, 0);
        //TableRow전체 행 / 
        int booklistCnt = 0;

        for (int i = 0; i < rows; i++) {

            TableRow tableRow = new TableRow(getApplicationContext());

            // The first row is taller (258) and uses the rack top image; the others are 224.
            if (i == 0) {
                tableRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SUtil.reSet_size_resolution(258, false)));
                tableRow.setBackgroundResource(R.drawable.k_mp_bc_rack1_top);
            } else {
                tableRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SUtil.reSet_size_resolution(224, false)));
                tableRow.setBackgroundResource(R.drawable.k_mp_bc_rackbg3);
            }

            for (int j = 0; j < 4; j++) {
                // booklistCnt counts empty slots too, so the last row's unused places add nothing.
                if (booklistCnt < totalItemCount) {
                    //book_info
                    RelativeLayout book = (RelativeLayout) inflater.inflate(R.layout.layout_k_mp_tab1_book, null);
                    RelativeLayout tab1_book_bc = (RelativeLayout) book.findViewById(R.id.mp_tab1_bookBG);
                    tab1_book_bc.getLayoutParams().width = SUtil.reSet_size_resolution(138, false);
                    tab1_book_bc.getLayoutParams().height = SUtil.reSet_size_resolution(166, false);

                    final ImageView thumbImg = (ImageView) book.findViewById(R.id.mp_tab1_book);
                    final CheckBox btn_book_Check = (CheckBox) book.findViewById(R.id.btn_book_Check);

                    btn_book_Check.setLayoutParams(btn_book_Param);

                    //book_check
                    btn_book_Check.setId(booklistCnt);
                    btn_book_Check_Array[booklistCnt] = btn_book_Check;

                    File checkNewFile = null;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        String path = setup.IN_LOCALDIR + mybooks.get(booklistCnt).bookID.toString() + "/cover.png"; //cover.png
                        checkNewFile = new File(path);
                    } else {
                        String path1 = setup.m_nStorageDirectory + setup.LOCALDIR + mybooks.get(booklistCnt).bookID.toString() + "/cover.png"; //cover.png
                        checkNewFile = new File(path1);
                    }

                    // A book without a downloaded cover gets a 1 by 1 bitmap.
                    if (checkNewFile.isFile()) {
                        thumbImg.setImageBitmap(files.MyPageBookCover(mybooks.get(booklistCnt).bookID.toString()));
                    } else {
                        thumbImg.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
                    }

                    // The tag carries the list position back to the tap handler.
                    thumbImg.setTag(booklistCnt);
                    thumbImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // In delete mode a tap toggles the mark: shown and non-clickable means
                            // marked.
                            if (mEditMode == EDIT_DEL_MODE) {
                                if (btn_book_Check.isClickable() == true) {
                                    btn_book_Check.setClickable(false);
                                    btn_book_Check.setVisibility(View.VISIBLE);
                                } else {
                                    btn_book_Check.setClickable(true);
                                    btn_book_Check.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                sqlINI objIni = new sqlINI();
                                // Here DM.m_nBookIndex gets the last bookmark of the book, not its
                                // catalogue position as in the home grid.
                                int lastBookIndex = objIni.getINI_LastBookMark(mybooks.get(Integer.valueOf(v.getTag().toString())).bookID.toString());
                                objIni.close();

                                DM.m_nBookIndex = lastBookIndex;

                                DM.m_nBookIndexString = mybooks.get(Integer.valueOf(v.getTag().toString())).bookID.toString();
                                // A second tap before onResume clears mypageTab1Click is ignored.
                                if (mypageTab1Click == false) {
                                    mypageTab1Click = true;
                                    sViwer(); // Viewer Start
                                }
                            }
                        }
                    });

                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.setMargins(SUtil.reSet_size_resolution(60, false), 0, -SUtil.reSet_size_resolution(18, false), SUtil.reSet_size_resolution(20, false));

                    tableRow.addView(book, layoutParams);

                    if (i > 0)
                        layoutParams.topMargin += 10;
                }
                booklistCnt++;
            }
            body.addView(tableRow);
        }
    }

    //MyPage_Tab2
    private void myPageTab2Build() {
        // Wires the tab-2 book picker and resets the tab when its chosen book is no longer
        // downloaded.
        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab2_select);
        layout_k_mp_tab2_select = (LinearLayout) findViewById(R.id.layout_k_mp_tab2_select);
        layout_k_mp_tab2_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k_mp_Popup_tab2(v, mp_tab_select);
            }
        });
        // A tag on the label means a book was chosen earlier; when getINI_Download no longer
        // returns 1 for it, the grid is emptied and the no-selection image shown.
        if (mp_tab_select.getTag() != null) {
            sqlINI objIni = new sqlINI();
            int status = objIni.getINI_Download(DM.m_nTab2IndexString);
            objIni.close();

            if (status != 1) {
                ItemType tabLocal = new ItemType();
                gridView_my_tab2Adapter tab2Adapter = new gridView_my_tab2Adapter(getApplicationContext(), tabLocal, null, "000");
                final GridView gridview_tab2 = (GridView) findViewById(R.id.mp_tab2_grid);
                gridview_tab2.setAdapter(tab2Adapter);

                mp_tab_select.setText(R.string.Select_Korean_history);
                mp_tab_select.setTag(null);

                ImageView k_mp_tab2_noSelect = (ImageView) findViewById(R.id.k_mp_tab2_noSelect);
                k_mp_tab2_noSelect.setVisibility(View.VISIBLE);
            }
        }

        ImageView k_mp_tab2_noSelect = (ImageView) findViewById(R.id.k_mp_tab2_noSelect);
        k_mp_tab2_noSelect.getLayoutParams().width = SUtil.reSet_size_resolution(448, false);
        k_mp_tab2_noSelect.getLayoutParams().height = SUtil.reSet_size_resolution(373, false);

        mp_tab_select.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(165, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_1.setMargins(SUtil.reSet_size_resolution(30, false), SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select.setLayoutParams(layoutParams_1);
        mp_tab_select_arrow = (ImageView) findViewById(R.id.k_mp_tab2_select_arrow);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(36, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_2.setMargins(0, SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select_arrow.setLayoutParams(layoutParams_2);

    }

    /**
     * Shows the item grid for a book: item IDs from sqlINI, item definitions from the book's
     * item.json.
     */
    public void myPageTab2Open(String BOOK_ID) {

        ImageView k_mp_tab2_noSelect = (ImageView) findViewById(R.id.k_mp_tab2_noSelect);
        k_mp_tab2_noSelect.setVisibility(View.INVISIBLE);
        sqlINI objIni = new sqlINI();
        ArrayList<String> index = objIni.getINI_item_ID(BOOK_ID);
        objIni.close();

        JSONObject itemJson = files.PageJsonStream(BOOK_ID, "item.json");
        // The shared ItemType from app.getItems is refilled here; myPageTab3Open refills the same
        // object with people.
        ItemType objlist = app.getItems();
        objlist.loadItem_items_List(itemJson);
        gridView_my_tab2Adapter myTab2Adapter = new gridView_my_tab2Adapter(getApplicationContext(), objlist, index, BOOK_ID);
        final GridView grid = (GridView) findViewById(R.id.mp_tab2_grid);
        grid.setAdapter(myTab2Adapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(SUtil.reSet_size_resolution(40, false), SUtil.reSet_size_resolution(30, false),
                SUtil.reSet_size_resolution(40, false), 0);
        grid.setLayoutParams(layoutParams);
        grid.setVerticalSpacing(SUtil.reSet_size_resolution(30, false));
    }

    //MyPage_Tab3
    private void myPageTab3Build() {
        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab3_select);
        layout_k_mp_tab3_select = (LinearLayout) findViewById(R.id.layout_k_mp_tab3_select);
        layout_k_mp_tab3_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k_mp_Popup_tab3(v, mp_tab_select);
            }
        });
        // Same reset as tab 2, keyed on DM.m_nTab3IndexString.
        if (mp_tab_select.getTag() != null) {
            sqlINI objIni = new sqlINI();
            int status = objIni.getINI_Download(DM.m_nTab3IndexString);
            objIni.close();

            if (status != 1) {

                ItemType tabLocal = new ItemType();
                gridView_my_tab3Adapter tab3Adapter = new gridView_my_tab3Adapter(getApplicationContext(), tabLocal, null, "000");
                final GridView gridview_tab3 = (GridView) findViewById(R.id.mp_tab3_grid);
                gridview_tab3.setAdapter(tab3Adapter);

                mp_tab_select.setText(R.string.Select_Korean_history);
                mp_tab_select.setTag(null);

                ImageView k_mp_tab3_noSelect = (ImageView) findViewById(R.id.k_mp_tab3_noSelect);
                k_mp_tab3_noSelect.setVisibility(View.VISIBLE);
            }
        }

        ImageView k_mp_tab3_noSelect = (ImageView) findViewById(R.id.k_mp_tab3_noSelect);
        k_mp_tab3_noSelect.getLayoutParams().width = SUtil.reSet_size_resolution(448, false);
        k_mp_tab3_noSelect.getLayoutParams().height = SUtil.reSet_size_resolution(373, false);

        mp_tab_select.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(165, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_1.setMargins(SUtil.reSet_size_resolution(30, false), SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select.setLayoutParams(layoutParams_1);
        mp_tab_select_arrow = (ImageView) findViewById(R.id.k_mp_tab3_select_arrow);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(36, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_2.setMargins(0, SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select_arrow.setLayoutParams(layoutParams_2);
    }

    /**
     * Shows the people grid for a book from person.json, with the book's item IDs in myItem3.
     */
    public void myPageTab3Open(String BOOK_ID) {
        ImageView k_mp_tab3_noSelect = (ImageView) findViewById(R.id.k_mp_tab3_noSelect);
        k_mp_tab3_noSelect.setVisibility(View.INVISIBLE);

        sqlINI objIni = new sqlINI();
        myItem3 = objIni.getINI_item_ID(BOOK_ID);
        objIni.close();

        JSONObject personJson = files.PageJsonStream(BOOK_ID, "person.json");
        ItemType objlist = app.getItems();
        objlist.loadpersonList(personJson);

        item3Adapter = new gridView_my_tab3Adapter(getApplicationContext(), objlist, myItem3, BOOK_ID);
        gridview_tab3 = (GridView) findViewById(R.id.mp_tab3_grid);
        gridview_tab3.setAdapter(item3Adapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(SUtil.reSet_size_resolution(40, false), SUtil.reSet_size_resolution(30, false),
                SUtil.reSet_size_resolution(40, false), 0);
        gridview_tab3.setLayoutParams(layoutParams);
        gridview_tab3.setVerticalSpacing(SUtil.reSet_size_resolution(30, false));

    }

    //MyPage_Tab4 
    private void myPageTab4Build() {

        // Prepares tab 4: the seek bar, the book picker and, when the chosen book is no longer
        // downloaded, an empty slide pager and hidden slide areas.
        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab4_select);
        tab4slidescroll = (CustomHorizontalScrollView) findViewById(R.id.k_mp_tab4_scrollView);
        tab4slidescroll.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
            @Override
            public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
                // edge touches are ignored
            }
        });

        // Static field: the first build on this screen looks the bar up, and later builds only
        // reset its progress to 0, keeping that bar.
        if (seekBarSpeed != findViewById(R.id.seek)) {
            seekBarSpeed = (SeekBar) findViewById(R.id.seek);
        } else {
            seekBarSpeed.setProgress(0);
        }

        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab4_select);
        layout_k_mp_tab4_select = (LinearLayout) findViewById(R.id.layout_k_mp_tab4_select);
        layout_k_mp_tab4_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k_mp_Popup_tab4(v, mp_tab_select);
            }
        });
        if (mp_tab_select.getTag() != null) {
            sqlINI objIni = new sqlINI();
            int status = objIni.getINI_Download(DM.m_nTab4IndexString);
            objIni.close();

            // getINI_Download no longer returning 1 resets the tab; tab4ViewPager must have been
            // set by the home button or an earlier myPageTab4Open.
            if (status != 1) {
                slide_title = (TextView) findViewById(R.id.k_mp_tab4_view_title);
                slide = new Slide();
                tab4Adapter = new tab4PagerAdapter(DM.m_MenuActivity, slide, "000", slide_title);
                tab4ViewPager.setAdapter(tab4Adapter);

                RelativeLayout k_mp_tab4_view_hide = (RelativeLayout) findViewById(R.id.k_mp_tab4_view_hide);
                k_mp_tab4_view_hide.setVisibility(View.INVISIBLE);
                RelativeLayout layout_k_mp_tab4_SeekBar = (RelativeLayout) findViewById(R.id.layout_k_mp_tab4_SeekBar);
                layout_k_mp_tab4_SeekBar.setVisibility(View.INVISIBLE);
                mp_tab_select.setText(R.string.Select_Korean_history);
                mp_tab_select.setTag(null);

                ImageView k_mp_tab4_noSelect = (ImageView) findViewById(R.id.k_mp_tab4_noSelect);
                k_mp_tab4_noSelect.setVisibility(View.VISIBLE);
            }
        }

        ImageView k_mp_tab4_noSelect = (ImageView) findViewById(R.id.k_mp_tab4_noSelect);
        k_mp_tab4_noSelect.getLayoutParams().width = SUtil.reSet_size_resolution(448, false);
        k_mp_tab4_noSelect.getLayoutParams().height = SUtil.reSet_size_resolution(373, false);

        mp_tab_select.setTextSize(SUtil.reSet_size_resolution_dp(18, false));

        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(165, false), ReSizeUtil.resize_39);
        layoutParams_1.setMargins(ReSizeUtil.resize_30, ReSizeUtil.resize_20, 0, 0);
        mp_tab_select.setLayoutParams(layoutParams_1);
        mp_tab_select_arrow = (ImageView) findViewById(R.id.k_mp_tab4_select_arrow);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(36, false), ReSizeUtil.resize_39);
        layoutParams_2.setMargins(0, ReSizeUtil.resize_20, 0, 0);
        mp_tab_select_arrow.setLayoutParams(layoutParams_2);

        // Progress p scrolls the strip to p / thumnamilUnit pixels, e.g. 1500 / 10 = 150 when the
        // unit is 10.
        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                scrollIndex = i;
                tab4slidescroll.scrollTo(scrollIndex / setup.thumnamilUnit, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
    }

	/**
	 * Loads slide.json into the shared app.getISlide() object; with at least one slide it sets the
	 * seek range, builds the pager and thumbnails, and restores a saved page once.
	 */
	public void myPageTab4Open(String BOOK_ID) {
		((ImageView) findViewById(R.id.k_mp_tab4_noSelect)).setVisibility(View.INVISIBLE);
		// A fresh book starts at slide 0 with the strip at its left end.
		mPrevPosition = 0;
		scrollIndex = 0;
		// The slide title tap reads DM.m_nTab4IndexString, but this book ID is also kept as the
		// current book.
		DM.m_nBookIndexString = BOOK_ID;
		((RelativeLayout) findViewById(R.id.k_mp_tab4_view_hide)).setVisibility(View.VISIBLE);
		((RelativeLayout) findViewById(R.id.layout_k_mp_tab4_SeekBar)).setVisibility(View.VISIBLE);

		JSONObject slideJson = files.PageJsonStream(BOOK_ID, "slide.json");

		slide = this.app.getISlide();
		slide.loadSlide_List(slideJson);

		tab4ViewPagerCount = slide.slidelist.size();
		// A book with no slides leaves the tab with the areas shown and nothing loaded.
		if (tab4ViewPagerCount > 0) {

			// Max is (slides * MAIN_SLIDESIZE - screen width) * thumnamilUnit. Worked: with 20
			// slides, a slide size of 196, unit 10 and a 1080-pixel screen, (3920 - 1080) * 10 =
			// 28400.
			seekBarSpeed.setMax(tab4ViewPagerCount * ReSizeUtil.MAIN_SLIDESIZE * setup.thumnamilUnit - (DM.m_nDeviceWidth * setup.thumnamilUnit));

			tab4ViewPager = (ViewPager) findViewById(R.id.tab4_ViewPager);
			slide_title = (TextView) findViewById(R.id.k_mp_tab4_view_title);
			layout_history_Link = (RelativeLayout) findViewById(R.id.layout_title);
			ImageButton btnSubNext = (ImageButton) findViewById(R.id.k_mp_tab4_hp_right);
			ImageButton btnSubPrev = (ImageButton) findViewById(R.id.k_mp_tab4_hp_left);

			slidethumbn = (LinearLayout) findViewById(R.id.k_mp_tab4_thumbnail);
			tab4Adapter = new tab4PagerAdapter(DM.m_MenuActivity, slide, BOOK_ID, slide_title);

			tab4ViewPager.setAdapter(tab4Adapter);

			// A saved page from leaving tab 4 is reopened; otherwise the first title is shown.
			if (DM.m_tab4_page_index != -1) {
				tab4ViewPager.setCurrentItem(DM.m_tab4_page_index);
				slide_title.setText(slide.slidelist.get(DM.m_tab4_page_index).title);
			} else {
				slide_title.setText(slide.slidelist.get(0).title);
			}
			// 다음/이전 버튼 처리
			btnSubNext.setOnClickListener(this.viewpagerClickListener);
			btnSubPrev.setOnClickListener(this.viewpagerClickListener);

			LinearLayout Viewpather = (LinearLayout) findViewById(R.id.k_mp_tab4_view_bg);
			RelativeLayout.LayoutParams layoutMain = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(593, false),
					SUtil.reSet_size_resolution(466, false));
			layoutMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Viewpather.setLayoutParams(layoutMain);
			Viewpather.setGravity(Gravity.CENTER);

			// 슬라이드 메인 Viewpathger
			tab4ViewPager.getLayoutParams().width = ReSizeUtil.resize_560;
			tab4ViewPager.getLayoutParams().height = ReSizeUtil.resize_450;

			// 온,오프 버튼 값 조절
			RelativeLayout.LayoutParams layoutNext = (RelativeLayout.LayoutParams) btnSubNext.getLayoutParams();
			layoutNext.setMargins(0, 0, ReSizeUtil.resize_20, 0);
			btnSubNext.setLayoutParams(layoutNext);
			btnSubNext.getLayoutParams().width = ReSizeUtil.resize_59;
			btnSubNext.getLayoutParams().height = ReSizeUtil.resize_59;
			RelativeLayout.LayoutParams layoutPrev = (RelativeLayout.LayoutParams) btnSubPrev.getLayoutParams();
			layoutPrev.setMargins(ReSizeUtil.resize_20, 0, 0, 0);
			btnSubPrev.setLayoutParams(layoutPrev);
			btnSubPrev.getLayoutParams().width = ReSizeUtil.resize_59;
			btnSubPrev.getLayoutParams().height = ReSizeUtil.resize_59;

			// 슬라이드 타이틀 영역 margin값
			RelativeLayout layout_title_area = (RelativeLayout) findViewById(R.id.layout_title_area);
			RelativeLayout.LayoutParams layoutParams_title_area = (RelativeLayout.LayoutParams) layout_title_area.getLayoutParams();
			layoutParams_title_area.setMargins(0, ReSizeUtil.resize_30, 0, 0);
			layout_title_area.setLayoutParams(layoutParams_title_area);

			RelativeLayout.LayoutParams layoutParams_history_Link = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(500, false),
					SUtil.reSet_size_resolution(41, false));
			layoutParams_history_Link.setMargins(0, ReSizeUtil.resize_30, 0, 0);
			layoutParams_history_Link.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout_history_Link.setLayoutParams(layoutParams_history_Link);
			slide_title.setTextSize(ReSizeUtil.resize_dp_15);

			ImageView historyImg = (ImageView) findViewById(R.id.k_mp_tab4_view_title_sub);
			RelativeLayout.LayoutParams layoutParams_historyImg = (RelativeLayout.LayoutParams) historyImg.getLayoutParams();
			historyImg.getLayoutParams().width = SUtil.reSet_size_resolution(87, false);
			historyImg.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);
			layoutParams_historyImg.setMargins(ReSizeUtil.resize_10, ReSizeUtil.resize_30, 0, 0);

			LinearLayout layout_k_mp_tab4_SeekBar_BG = (LinearLayout) findViewById(R.id.layout_k_mp_tab4_SeekBar_BG);
			layout_k_mp_tab4_SeekBar_BG.getLayoutParams().height = SUtil.reSet_size_resolution(209, false);

			LinearLayout fastscroll_height = (LinearLayout) findViewById(R.id.k_mp_tab4_fastscroll);
			fastscroll_height.setPadding(ReSizeUtil.resize_20, 0, ReSizeUtil.resize_20, 0);

			// The seek thumb is decoded at pixel size and scaled to resize_40 square.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k_b_th_scr_ic, DM.ops);
			bitmap = Bitmap.createScaledBitmap(bitmap, ReSizeUtil.resize_40, ReSizeUtil.resize_40, true);
			Drawable d = SUtil.BitmapDrawableDIP(bitmap);
			seekBarSpeed.setThumb(d);
			seekBarSpeed.setThumbOffset(ReSizeUtil.resize_15);

			slide_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the viewer at the current slide's page minus one, passed as pageIndex.
					DM.m_nBookIndexString = DM.m_nTab4IndexString;
					sViwer(slide.slidelist.get(mPrevPosition).page - 1);
				}
			});

			layout_history_Link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DM.m_nBookIndexString = DM.m_nTab4IndexString;
					sViwer(slide.slidelist.get(mPrevPosition).page - 1);
				}
			});

			tab4ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					try {
						slide_title.setText(slide.slidelist.get(position).title);
						slideCheck_handler.sendEmptyMessage(position);
						// While a saved page is pending (index not -1) the highlight is left to
						// the restore code below.
						if (DM.m_tab4_page_index == -1) {
							slideThumnailBG(mPrevPosition, position);
						}
						mPrevPosition = position;
					} catch (Exception e) {
						GLog.e(TAG, "[cobrain] ", e);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

			// Thumbnails are built after the pager so the restore below finds their IDs.
			slideThumnail(BOOK_ID);

			// Restores once: the highlight moves from 0 to the saved page, the seek bar follows,
			// and the saved index is reset to -1.
			if (DM.m_tab4_page_index != -1) {
				mPrevPosition = DM.m_tab4_page_index;
				slideThumnailBG(0, DM.m_tab4_page_index);
				slideCheck_handler.sendEmptyMessage(DM.m_tab4_page_index);
				DM.m_tab4_page_index = -1;
			}
		}
	}

	/**
	 * Builds one thumbnail per slide in the strip, the first highlighted, each loading its image
	 * asynchronously.
	 */
	private void slideThumnail(String BOOK_ID) {
		// Ratio of seek range to strip overflow. Worked: a max of 5000 over an overflow of 4041
		// pixels gives 1.2373…
		slideAseekRate = seekBarSpeed.getMax() / ((SUtil.reSet_size_resolution(196.0f, false) * slide.slidelist.size()) - DM.m_nDeviceWidth);
		// Keeps two decimals by truncation: 1.2373 × 100 = 123.73, cut to 123, then 1.23.
		slideAseekRate = (int) (slideAseekRate * 100f) / 100f;

		int thum_l_width = ReSizeUtil.resize_196;
		int thum_l_height = SUtil.reSet_size_resolution(158, false);

		int thum_m_width = SUtil.reSet_size_resolution(178, false);
		int thum_m_height = SUtil.reSet_size_resolution(142, false);

		int thum_h_bg_width = ReSizeUtil.resize_10;

		// Old thumbnails are removed before rebuilding.
		if (slidethumbn != null && slidethumbn.getChildCount() > 0) {
			slidethumbn.removeAllViews();
		}

		slidethumbn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		for (int i = 0; i < slide.slidelist.size(); i++) {
			// //////////////////////////////// 배경 ///////////////////////////////////
			LinearLayout slideThumnailLstBG = new LinearLayout(getApplicationContext());
			// Only the first thumbnail starts highlighted; slideThumnailBG moves it later.
			if (i == 0) {
				slideThumnailLstBG.setBackgroundResource(R.drawable.k_th_sel);
			}

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(thum_l_width, thum_l_height);
			layout.setMargins(0, thum_h_bg_width, 0, 0);
			slideThumnailLstBG.setGravity(Gravity.CENTER);
			slideThumnailLstBG.setLayoutParams(layout);
			// id는 slideThumnailBG()에서 다시 찾는다
			slideThumnailLstBG.setId(i + 10000);
			// //////////////////////////////// 이미지 ///////////////////////////////////
			LinearLayout slideThumnailImgBG = new LinearLayout(getApplicationContext());
			slideThumnailImgBG.setBackgroundResource(R.drawable.k_mp_thum_h_bg);
			LinearLayout.LayoutParams Imglayout = new LinearLayout.LayoutParams(thum_m_width, thum_m_height);
			slideThumnailImgBG.setGravity(Gravity.CENTER);
			slideThumnailImgBG.setLayoutParams(Imglayout);
			slideThumnailImgBG.setTag(i);

			slideThumnailLstBG.addView(slideThumnailImgBG);
			// ////////////////////////////////////////////////////////////////////////
			ImageView slideThumnailImg = new ImageView(getApplicationContext());

			RelativeLayout.LayoutParams Inlayout = new RelativeLayout.LayoutParams(thum_m_width, thum_m_height);
			slideThumnailImg.setLayoutParams(Inlayout);
			// SlideImageTask fills the image view from the book's thumbImage file.
			SlideImageTask task = new SlideImageTask(slideThumnailImg);
			task.execute(BOOK_ID, slide.slidelist.get(i).thumbImage);

			slideThumnailImg.setPadding(0, 0, 0, 0);

			slideThumnailImgBG.addView(slideThumnailImg);
			// 관련 이미지 클릭시 해당 슬라이드 이미지 보기
			slideThumnailImg.setTag(i);
			slideThumnailImgBG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A thumbnail tap selects that slide in the pager.
					tab4ViewPager.setCurrentItem(Integer.parseInt(v.getTag().toString()));
				}
			});
			slidethumbn.addView(slideThumnailLstBG);
		}
	}

	/**
	 * Moves the highlight between the frames with IDs 10000 + index; both must exist in the strip.
	 */
	private void slideThumnailBG(int befor, int after) {
		LinearLayout layoutBefor = (LinearLayout) findViewById(befor + 10000);
		layoutBefor.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		LinearLayout layoutAfter = (LinearLayout) findViewById(after + 10000);
		layoutAfter.setBackgroundResource(R.drawable.k_th_sel);
	}

	/**
	 * Sets up the home grid after the catalogue loads, and starts the startup coupon check when a
	 * main mail is saved.
	 */
	private void JsonCallComplete() {
		menuGrid = (GridView) findViewById(R.id.grid_menu);

		RelativeLayout GridBG = (RelativeLayout) findViewById(R.id.main_GridBG);
		GridBG.setPadding(ReSizeUtil.resize_30, ReSizeUtil.resize_30, ReSizeUtil.resize_30, ReSizeUtil.resize_30);
		menuGrid.setPadding(0, ReSizeUtil.resize_10, 0, ReSizeUtil.resize_10);
		menuGrid.setVerticalSpacing(SUtil.reSet_size_resolution(20, true));

		// GridView Adpter
		MainGrid = new menuGridViewAdapter(app);

		// GridView 설정
		menuGrid.setAdapter(MainGrid);
		menuGrid.setOnItemClickListener(itemClickListener);

		// The startup usage check leads to CouponDateCheck for usable reply codes.
		if (!setup.env.getSave_MainMail().isEmpty()) couponRestroeUsesCount(FLAG_COUPON_STARTUP);
	}

	public boolean sViwer() { // 페이지 뷰로 이동
		// DM.m_sViewActivity blocks a second start until onResume clears it.
		if (!DM.m_sViewActivity) {
			DM.m_sViewActivity = true;
			mFlag_back_Key = DISPLAY_MYBOOK;
			DM.button_active = false;
			DM.Dialog_Async = 0; // 0:Page로 넘어간다.

			// The loading task starts together with pageView; the result comes back with
			// REQ_MYPAGE.
			LodingTask loadingTask = new LodingTask();
			loadingTask.execute();

			Intent intent = new Intent(DM.m_MenuActivity.getApplicationContext(), pageView.class);
			DM.m_MenuActivity.startActivityForResult(intent, REQ_MYPAGE);
			overridePendingTransition(android.R.anim.slide_in_left, R.anim.setting_slide_out_left);
			//////////// 화면 갱신용도//////////////////
			LayoutInflater inflater_main_k_mp = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout INflatebook2 = (LinearLayout) inflater_main_k_mp.inflate(R.layout.activity_book2_, null);
			if (INflatebook2.getBackground() != null) {
				if (INflatebook2 != null) {
					INflatebook2.setBackgroundDrawable(null);
				}
			}

			LinearLayout INflateMain = (LinearLayout) inflater_main_k_mp.inflate(R.layout.main_k_mp, null);
			if (INflateMain.getBackground() != null) {
				if (INflateMain != null) {
					INflateMain.setBackgroundDrawable(null);
				}
			}
		}
		return DM.m_sViewActivity;
	}

	/**
	 * Same as sViwer(), but pageView gets the page as a "pageIndex" string extra.
	 */
	public boolean sViwer(int Value) {
		if (!DM.m_sViewActivity) {
			DM.m_sViewActivity = true;
			mFlag_back_Key = DISPLAY_MYBOOK;
			DM.button_active = false;
			DM.Dialog_Async = 0; // 0:Page로 넘어간다.

			LodingTask loadingTask = new LodingTask();
			loadingTask.execute();
			Intent intent = new Intent(DM.m_MenuActivity, pageView.class);
			intent.putExtra("pageIndex", (Integer.valueOf(Value)).toString());
			DM.m_MenuActivity.startActivityForResult(intent, REQ_MYPAGE);
			//////////// 화면 갱신용도//////////////////
			LayoutInflater inflater_main_k_bg = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout INflatebook2 = (LinearLayout) inflater_main_k_bg.inflate(R.layout.activity_book2_, null);
			if (INflatebook2.getBackground() != null) {
				if (INflatebook2 != null) {
					INflatebook2.setBackgroundDrawable(null);
				}
			}
			LinearLayout INflateMain = (LinearLayout) inflater_main_k_bg.inflate(R.layout.main_k_mp, null);
			if (INflateMain.getBackground() != null) {
				if (INflateMain != null) {
					INflateMain.setBackgroundDrawable(null);
				}
			}
		}

		return DM.m_sViewActivity;
	}

	// Button 사용 가능시 true, 불가능시 false
	public void sEnabled(boolean onOff) {
		bt_ok.setEnabled(onOff);
		bt_no.setEnabled(onOff);
		return;
	}

	public void IN_APP_SERVER_PUSH() {
		MenuGrid_handler.sendEmptyMessage(0);
		// Set_ITEM chooses between the whole-product query and one that also sends slot 4 as b.
		String Get_date = "";
		if (Set_ITEM)// 전체상품일때
			Get_date = "https://ebook.publisher.example/api/paylog.php?k=" + DM.m_DeviceID + "&i=&b=&p=" + IN_APP_RESULT[1] + "&c=" + IN_APP_RESULT[2]
					+ "&d=" + IN_APP_RESULT[3] + "&pid=" + IN_APP_RESULT[0];
		else
			// 부분구매시
			Get_date = "https://ebook.publisher.example/api/paylog.php?k=" + DM.m_DeviceID + "&i=&b=" + IN_APP_RESULT[4] + "&p=" + IN_APP_RESULT[1] + "&c="
					+ IN_APP_RESULT[2] + "&d=" + IN_APP_RESULT[3] + "&pid=" + IN_APP_RESULT[0];
		// "1" is the code IN_APP_ASYNC returns on success.
		new IN_APP_ASYNC().execute(Get_date, "1");
	}

	/**
	 * Sends a saved purchase to the server once; on success the saved record is blanked.
	 */
	public class IN_APP_ASYNC extends AsyncTask<String, Integer, String> {
		byte[] _return = new byte[10];

		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				URLConnection connection = url.openConnection();
				// Up to ten bytes of the reply are read; the content is not checked.
				connection.getInputStream().read(_return);
			} catch (Exception e) {
				GLog.e(TAG, "[cobrain] ", e);
				// A failure returns "0", so the record stays saved and onCreate sends it again on
				// the next start.
				params[1] = "0";
			}
			return params[1];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only "1" clears and saves the five slots.
			if (result == "1") {
				for (int i = 0; i < IN_APP_RESULT.length; i++) {
					IN_APP_RESULT[i] = "";
				}
				setup.env.putSavePurchase(IN_APP_RESULT);
			}
		}
	}
	
	/**
	 * Builds and shows the detail dialog for a catalogue book; the download state from sqlINI sets
	 * the main button's label and action.
	 */
	private Dialog readDialog(final WKHListBook BOOKDATA){
		// 아래 부분은 화면 객체 inflate 부분
	    
	LayoutInflater li = (LayoutInflater) DM.m_MenuActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.detail_book_dialog, (ViewGroup) findViewById(R.id.detail_layout_root));
		// The chosen book becomes the current book for download and install.
		DM.m_nBookIndexString = BOOKDATA.bookID;
		
		LinearLayout dialog_layout = (LinearLayout) layout.findViewById(R.id.detail_layout_root);
        ViewGroup.LayoutParams params_frame = dialog_layout.getLayoutParams();
        // The dialog is 733 by 367 design units.
        params_frame.width = SUtil.reSet_size_resolution(733,false);
        params_frame.height = SUtil.reSet_size_resolution(367,false);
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
        close_deatil.getLayoutParams().width = ReSizeUtil.resize_45;
        close_deatil.getLayoutParams().height = ReSizeUtil.resize_45;

		LinearLayout linear_f = (LinearLayout) layout.findViewById(R.id.textView1_layout);
        linear_f.setPadding(SUtil.reSet_size_resolution(46,false), ReSizeUtil.resize_30,SUtil.reSet_size_resolution(58,false),ReSizeUtil.resize_10);

		TextView text = (TextView) layout.findViewById(R.id.textView1);

		text.setText(BOOKDATA.description);
		text.setTextColor(setup.DFC);

		
		//        바로보기, 구매버튼
		bt_ok = (Button)dialog.findViewById(R.id.dialog_buy);
		bt_no = (Button)dialog.findViewById(R.id.dialog_review);
		dialog_Progress = (ProgressBar)dialog.findViewById(R.id.dialog_Progress);
		dialog_Progress_text = (TextView)dialog.findViewById(R.id.dialog_Progress_text);

        bt_ok.getLayoutParams().width = SUtil.reSet_size_resolution(90,false);
        bt_ok.getLayoutParams().height = SUtil.reSet_size_resolution(32,false);
        bt_no.getLayoutParams().width = SUtil.reSet_size_resolution(90,false);
        bt_no.getLayoutParams().height = SUtil.reSet_size_resolution(32,false);

		text.setLineSpacing(SUtil.reSet_size_resolution_dp(4,false), 1);
		text.setTextSize(ReSizeUtil.resize_dp_15);
		bt_ok.setTextSize(SUtil.reSet_size_resolution_dp(14,false));
		bt_no.setTextSize(SUtil.reSet_size_resolution_dp(14,false));

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(270,false),SUtil.reSet_size_resolution(10,false));
        lp2.leftMargin = SUtil.reSet_size_resolution(30,false);
        dialog_Progress.setLayoutParams(lp2);
        dialog_Progress_text.setPadding(0,0, ReSizeUtil.resize_20, SUtil.reSet_size_resolution(2,false));
        dialog_Progress_text.setTextSize(ReSizeUtil.resize_dp_15);

		ImageView bookCoverImg  = (ImageView) layout.findViewById(R.id.detail_image);

		if(setup.on_off_flag) {
			ImageRepository.INSTANCE.setImageBitmap(BOOKDATA.detailThumbURL,bookCoverImg);
		}
		else
		{
			String full_path = setup.m_nStorageDirectory + setup.LOCALDIR;

			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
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
		// The download state sets S_DIALOG for the button logic below.
		S_DIALOG = sql_down.getINI_Download(BOOKDATA.bookID);	//다운로드 하려는 토픽화인하여 다이얼로그 기능 설정
		sql_down.close();

        S_DIALOG_UPDATE = false; //업데이트 기능을 확인 하는 변수
        sqlINI Ssql = new sqlINI();
        // The stored download version is compared with the catalogue version below.
        String Dcurrentversion = Ssql.getINI_DownLoadVersion(BOOKDATA.bookID);
        Ssql.close();
        
        //다운로드 되었거나 구매 후 DWONLOAD 중일때
        if(S_DIALOG == S_DIALOG_PURCHASE_DOWN || S_DIALOG == S_DIALOG_PURCHASE) //구매후 다운로드
        {
        	//최초 토픽 관련 설정으로 0의 값을 가진다.
        	//만일 버전이 동일하면 미리보기 버튼은 제거되어야한다.
        	if((Dcurrentversion.equals("0")) || BOOKDATA.version.equals(Dcurrentversion))
        	{
        		// Worked: stored "0" or the same version as the catalogue hides the preview
        		// button; a different version turns on update mode.
        		bt_no.setVisibility(View.INVISIBLE);
        	}
        	else //아니면 업데이트 기능을 한다.
        	{
        		S_DIALOG_UPDATE = true;
        	}
        }
         
        // 1 shows View, or Update in update mode; 2 shows Download; 3 and any other value show the
        // price label with the won sign.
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
				// Recycles the dialog's views before closing it.
				SUtil.recursiveRecycle(dialog.getWindow().getDecorView());
				dialog.dismiss();
			}
		});

		// DM.button_active is cleared however the dialog closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				//	Button Click FlAG Activity
				DM.button_active = false;
			}
		});

		// Chooses an action from the button's label. Download and Update set S_DIALOG to
		// purchased; the label is R.string.stop while a download runs, so a tap then matches none
		// and cancels the task.
		bt_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
                GLog.i(TAG, "readDialog.onClick. S_DIALOG Val is "+String.valueOf(S_DIALOG));
				boolean view_flag = false;
				boolean down_flag = false;

				if(bt_ok.getText().toString().equalsIgnoreCase(getString(R.string.QuickView))) view_flag = true;
				if(bt_ok.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
					S_DIALOG = S_DIALOG_PURCHASE;
					down_flag = true;
				}
				if(bt_ok.getText().toString().equalsIgnoreCase(getString(R.string.update))) {
					S_DIALOG = S_DIALOG_PURCHASE;
					down_flag = true;
				}

				// Stop: the partial zip stays on disk, the label becomes Download, and the next
				// tap resumes from the end of the file.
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
					// Purchased: starts the full download ("1"); the dialog cannot be cancelled
					// until it ends.
					if (S_DIALOG == S_DIALOG_PURCHASE) //인 앱 중 이미 구매하였고 다운로드가 가능한 상태
					{
						download_ing =0;
						dialog_Progress.setVisibility(View.VISIBLE);
						dialog_Progress_text.setVisibility(View.VISIBLE);
						ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
						close_deatil.setVisibility(View.INVISIBLE);
						bt_ok.setText(R.string.stop);
						download_ing=1;

						// A new task is needed because each AsyncTask can run only once.
						asyncTask_Set();

						download_task.execute(BOOKDATA.bookID, BOOKDATA.downloadURL, "1");
						dialog.setCancelable(false);
					} else if (S_DIALOG == S_DIALOG_PURCHASE || S_DIALOG_UPDATE) {

						// Update mode also downloads the full book.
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
						// Downloaded and current: checks the files before opening the viewer.
						dialog.setCancelable(true);
						String full_path = Environment.getExternalStorageDirectory().getAbsolutePath();

						String full_path_name = setup.m_nStorageDirectory + setup.LOCALDIR;

						if (Build.VERSION.SDK_INT>=29) {
							full_path_name = setup.IN_LOCALDIR;
						}else {
							full_path_name = setup.m_nStorageDirectory + setup.LOCALDIR;
						}

						// uDir is the unpacked book folder and bDir the path "<bookID>zip".
						File uDir = new File(full_path_name + DM.m_nBookIndexString);
						File bDir = new File(full_path_name + DM.m_nBookIndexString + "zip");

						boolean iscompleted = false;

						// Worked: both present or both missing ask the user to delete and download
						// again; exactly one present opens the viewer.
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
						// Not purchased: the dialog closes and the book ID goes to
						// IN_APP_purchas_info.
						dialog.dismiss();
					}
				}
			}
		});

        // Second button: update mode starts the full download; state 0 downloads the preview
        // ("0"); state 3 opens the viewer. Outside update mode both buttons are then disabled.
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
                	if(S_DIALOG == 0)
                	{
                		dialog_Progress.setVisibility(View.VISIBLE);
                		dialog_Progress_text.setVisibility(View.VISIBLE);
                		dialog.setCancelable(false);
                		// 미리보기 버튼 동작
			    		ImageView close_deatil = (ImageView) dialog.findViewById(R.id.detail_close);
			    		close_deatil.setVisibility(View.INVISIBLE);
                		asyncTask_Set();
			    		// The preview URL is downloaded with result code "0", installed as a
			    		// preview in load_handler.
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

		// Progress stays hidden until a download starts.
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
		// Deletes a folder tree depth first; path must name an existing directory, since listFiles
		// returns null otherwise.
		File file = new File(path);
		File[] childFile = file.listFiles();

		for(File child: childFile){
			if(child.isDirectory()) DeleteDir(child.getAbsolutePath());
			else child.delete();
		}
		file.delete();
	}
	
	private void async_networkERR()
	{
		// Hides home and the detail dialog and shows the error screen; hide keeps the dialog so
		// the retry button can show it again.
		final View main_k_home = findViewById(R.id.main_k_home_layout);
		main_k_home.setVisibility(View.INVISIBLE);
		NetWork_set(false);
		this.dialog.hide();
	    // Retry restores the home view, the dialog buttons and the close icon, then shows the same
	    // dialog.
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
	
	private void initPageMark(){
		/* 배너 개수만큼 페이지 표시 점을 만든다. */
		for(int i=0; i<bannerlist.items.size(); i++){
			// One dot per visible banner, the first drawn as on.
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
		// The page listener turns off the dot at main_mPrevPosition.
		main_mPrevPosition = 0;
	}

	public static JSONObject getJSONfromURL(String url) {

		// Returns the catalogue as JSON, from the server when setup.on_off_flag is set and from
		// the local "book.json.json" file otherwise; any failure returns null.
		InputStream is=null;
		String result = "";
		JSONObject jArray = null;
		if(setup.on_off_flag){
			//HTTP
			try {
				HttpClient httpclient = SFSSLSocketFactory.getHttpClientS();
				HttpPost httppost = new HttpPost((url));
				// The request is a POST with the query in the URL; a failure leaves is null, the
				// read below then fails, and result stays empty.
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {

			}

			try {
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
				// Offline catalogue path uses the same internal or external base as downloads.
				String local_path = setup.m_nStorageDirectory+setup.LOCALDIR;

				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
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
	        // An empty or invalid body makes JSONObject throw, and null is returned, which
	        // JsonCallMenu answers with a retry.
	        jArray = new JSONObject(result);
	    }
	    catch(Exception e){}
	    return jArray;
	}
 	
	@Override
	public void onResume() {
		super.onResume();
	    // Returning from pageView allows the shelf and the viewer to be opened again.
	    mypageTab1Click = false;
	    DM.m_sViewActivity = false;
		if(CookieSyncManager.getInstance()!=null) CookieSyncManager.getInstance().startSync();
		DM.button_active = false;
		Check_Network();
		// Banner scrolling restarts only when it had been stopped and the network is up.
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
		// Cookie syncing pauses while this screen is in the background.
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

		// Home: confirm quitting; flag 0 ends the process on OK.
		if (mFlag_back_Key== DISPLAY_MAIN) {

			alertMessage("종료하시겠습니까?", getString(R.string.txt_end), getString(R.string.txt_cancel), true, 0);

		} else if (mFlag_back_Key ==DISPLAY_MYBOOK){

			// My Page: return to the home view and leave delete mode.
			btn_home.setChecked(true);
			mFlag_back_Key = DISPLAY_MAIN;
			layout_edit_root.setVisibility(View.INVISIBLE);
			btn_mypage.setChecked(false);
			main_k_home.setVisibility(View.VISIBLE);
			main_k_mp.setVisibility(View.GONE);

			// Offline, the error screen shows and retry ends delete mode once a connection is
			// back.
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

			// A relay state only closes the popup and returns to My Page.
			mFlag_back_Key = DISPLAY_MYBOOK;
			k_mp_popupV.dismiss();

		}
	}

	public void reSet_Edit_Mode()
	{
		// Leaves delete mode: the edit button returns and every mark is cleared.
		if(btn_layout_edit != null)
		{
			btn_layout_edit.setVisibility(View.VISIBLE);
		}

		if(btn_layout_delete != null)
		{
			btn_layout_delete.setVisibility(View.GONE);
		}

		mEditMode = NORMAL_MODE;

		// Before the shelf is first built there are no boxes to clear.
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

	public void alertMessage(final String alertMsg , String btnmsg1 ,String btnmsg2 ,boolean twoBTN , final int flag)
	{
		// Shared confirm dialog; OK runs the action for flag, and the second button, when asked
		// for, only closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(DM.m_MenuActivity);

        builder.setMessage(alertMsg)
							.setCancelable(false)
	                       .setPositiveButton(btnmsg1, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {

	                        	   switch (flag)
	                        	   {
	                        	   		case 0:
	                        	   			// Ends the whole app process without finishing
	                        	   			// activities.
	                        	   			android.os.Process.killProcess(android.os.Process.myPid());
	                        	   			break;
	                        	   		case FILE_DELETE:
	                        	   			file_Delete();
	                        	   			break;
	                        	   		case DATA_DELETE:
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
	    // Linear search by book ID over the catalogue list.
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
		// Records the display size in ConstanceDeviceInfo, then classifies the device.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		int densityDpi = metrics.densityDpi;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;

		Display display;

		WindowManager localWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		if (localWindowManager != null){
			display = localWindowManager.getDefaultDisplay();
			ConstanceDeviceInfo.DEVICE_WIGHT = display.getWidth();
			ConstanceDeviceInfo.DEVICE_HEIGHT = display.getHeight();
		}

    	// Classification uses the display width stored just above.
    	getDeviceSetting();
    }

    public void getDeviceSetting()
    {
    	// Width decides the class: below 1080 is small, exactly 1080 is standard, above is large.
    	// For small devices the ratio is standard over actual, and for the other two it is actual
    	// over standard.
    	if(ConstanceDeviceInfo.DEVICE_WIGHT < 1080)
    	{

    		// Worked for a 720-pixel screen: small class, with the standard size divided by the
    		// actual size.
    		ConstanceDeviceInfo.FLAG_DEVICE_SIZE = ConstanceDeviceInfo.SMALL_DEVICE;

    		ConstanceDeviceInfo.CANVAS_RATE_X = ConstanceDeviceInfo.DEVICE_STANDARD_W/ConstanceDeviceInfo.DEVICE_WIGHT;
    	  	ConstanceDeviceInfo.CANVAS_RATE_Y = ConstanceDeviceInfo.DEVICE_STANDARD_H/ConstanceDeviceInfo.DEVICE_HEIGHT;
    	}
    	else if(ConstanceDeviceInfo.DEVICE_WIGHT == 1080)
    	{
    		ConstanceDeviceInfo.FLAG_DEVICE_SIZE = ConstanceDeviceInfo.STANDARD_DEVICE;
    		ConstanceDeviceInfo.CANVAS_RATE_X = ConstanceDeviceInfo.DEVICE_WIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_W;
    	  	ConstanceDeviceInfo.CANVAS_RATE_Y = ConstanceDeviceInfo.DEVICE_HEIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_H;
    	}
    	else if(ConstanceDeviceInfo.DEVICE_WIGHT > 1080)
    	{
    		ConstanceDeviceInfo.FLAG_DEVICE_SIZE = ConstanceDeviceInfo.LARGE_DEVICE;
    		ConstanceDeviceInfo.CANVAS_RATE_X = ConstanceDeviceInfo.DEVICE_WIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_W;
    	  	ConstanceDeviceInfo.CANVAS_RATE_Y = ConstanceDeviceInfo.DEVICE_HEIGHT/ConstanceDeviceInfo.DEVICE_STANDARD_H;


    	  	// Large screens only: a width ratio more than 0.2 above the height ratio selects
    	  	// CANVAS_RATE_MINUS 2, e.g. X 1.5 and Y 1.2 give 0.3, so 2.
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
	    	case ConstanceDeviceInfo.STANDARD_DEVICE:
			{
				Log.i(TAG, "========  기기 선별 = [STANDARD_DEVICE]");
				break;
			}
	    	case ConstanceDeviceInfo.SMALL_DEVICE:
			{
				Log.i(TAG, "========  기기 선별 = [SMALL_DEVICE]");
				break;
			}
	    	case ConstanceDeviceInfo.LARGE_DEVICE:
			{
				Log.i(TAG, "========  기기 선별 = [LARGE_DEVICE]");
				break;
			}
    	}
    	Log.i(TAG, "#######################################################");

		// Also stored in ConstanceDeviceInfo.IS_TABLET for other screens.
		mIsTavlet = isTablet(this);

		ConstanceDeviceInfo.IS_TABLET = mIsTavlet;

    }

    public boolean isTablet(Context context) {
		// Large or extra large screen layouts both count as tablets.
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
		return (xlarge || large);
	}

	private void alertMessageSetting(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
							.setCancelable(false)
	                       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {

	                        	   // OK opens the system screen for adding an account.
	                        	   Book2_Activity.this.startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}
	private void alertMessageOne(String message)
	{
		// Single-button alert; OK only closes it.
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
	private void alertMessageTwo(String message, final String couponText, final String coupon_level)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
							.setCancelable(false)
	                       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        	   //Confirm하면 선택한 패키지로 쿠폰 등록
	                        	   String selectPakage = mCoupinAdapter.getSelectItem();
	                        	   // Confirming sends the books picked so far even when fewer than
	                        	   // the package allows.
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
		// The saved main mail is the user_id of coupon registration.
		return setup.env.getSave_MainMail();
	}

	public void NumberCount(int cnt)
	{
		// Called with the current pick count; mTxt_count exists once Dialog_CouponInsert has run.
		mTxt_count.setText(cnt + "");
	}



	public void couponNetworkInsert(final String selectPakage, final String couponNumber, final String coupon_level)
	{
		// Registers a coupon: PairsWrite's form is posted on a worker thread, the reply is handled
		// there, and the outcome reaches couponhandler on the UI thread.
		final HttpClient httpClient = SFSSLSocketFactory.getHttpClientS();
    	// Code "0000" closes the coupon dialog, refreshes the grid and reports use with
    	// couponInsertUsesCount; anything else shows msg.
    	final Handler couponhandler = new Handler()  {
          @Override
          public void handleMessage(Message msg)  {

          	  String result = msg.getData().getString("RESULT"); //쿠폰코드 결과
        	  String Resultmsg = msg.getData().getString("msg");	//정보 전달
        	  String coupon_level = msg.getData().getString("coupon_level");
        	  String couponList_str = msg.getData().getString("package_id");	//package 아이디

          	  if(result != null && result.equalsIgnoreCase("0000"))
          	  {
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

		// Runs on the worker thread. A non-JSON reply sends an empty bundle, which the UI handler
		// treats as failure.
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

						sqlINI getSql =  new sqlINI();

						// package_id is split on "|"; items of two characters or fewer,
						// non-numeric ones and numbers outside 1 .. bookList size are skipped.
						if(package_id != null && !package_id.equalsIgnoreCase("null"))
						{
							// package_id is split by "|"; each item carries the book number after a two-character prefix
							for(String packageItem : StringUtil.stringSplit(package_id, "|"))
							{
								if(packageItem.length() <= 2)
				 				   continue;

								// Worked: "AB03" gives 3, which names bookList entry 2.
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

								// Today's date is the start date passed with the device ID, flags
								// 1 and 0, and the coupon level.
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

          // Posts the form on its own thread; errors are only logged, so the dialog stays open.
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

							HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
							HttpConnectionParams.setSoTimeout(httpParams, 5000);

							// Coupon registration endpoint.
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

		// Form of the coupon registration; coupon_type is fixed to "C".
		ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();

		// user_id is the saved main mail from getAccountInfo().
		Pairs.add(new BasicNameValuePair("user_id", getAccountInfo()));
		Pairs.add(new BasicNameValuePair("coupon_num", couponNumber));
		Pairs.add(new BasicNameValuePair("coupon_type", "C"));

		Pairs.add(new BasicNameValuePair("coupon_level", coupon_level));
		Pairs.add(new BasicNameValuePair("device_id", ConstanceDeviceInfo.DEVICE_ID));
		Pairs.add(new BasicNameValuePair("device_mac", ConstanceDeviceInfo.MAC_ADDRESS));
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
		// package_id is the picked list for level A or "S001" otherwise.
		Pairs.add(new BasicNameValuePair("package_id", selectPakage));

 		return Pairs;
    }

	private void alertRestoreMsg(String message, String btn1)
	{
		// Alert with one button that only closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(DM.m_MenuActivity);
        builder.setMessage(message)
	                       .setPositiveButton(btn1, new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {

	                           }
	                       });
        AlertDialog alert = builder.create();
        alert.show();
	}

	private void alertCoupnInitMsg(String message, String btn1)
	{
		// OK runs couponClose, which closes coupon-opened books.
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

	public void couponInsertUsesCount()
	{
		// Reports coupon use to the restore endpoint with InsertUsersPair's form. The bundle
		// carries "success" with code and resultmsg for a JSON reply, "fail" otherwise.
		final HttpClient httpClient = SFSSLSocketFactory.getHttpClientS();
    	final Handler couponhandler = new Handler()  {
          @Override
          public void handleMessage(Message msg)  {

          	  String result = msg.getData().getString("RESULT"); //쿠폰코드 결과
        	  String code = msg.getData().getString("code");	//정보 전달
        	  String Resultmsg = msg.getData().getString("resultmsg");	//정보 전달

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

							// Same restore endpoint as couponRestroeUsesCount.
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
		// Same fields as RestoreUsersPair.
		Pairs.add(new BasicNameValuePair("coupon_type", "C"));
		// Here user_id is every ACCOUNTInfo entry joined with "|". The coupon request sends
		// the main mail instead.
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



	//쿠폰오픈!!
	public void couponRestoreOpen(ArrayList<Item_CouponInfo> couponitem, String servertime) {

		//구매 했던 목록들 복원
		sqlINI ini = new sqlINI();
		// couponAble runs first, then usable D and B coupons pass their books to setINI_PURCHASE
		// with the device ID, expiry date and flags 1 and 0.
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



		// Each coupon's req_package_id is split on "|"; book numbers outside 1 .. bookList size
		// are skipped.
		for(Item_CouponInfo coupon: couponitem){
			if(coupon.level.equalsIgnoreCase("D")){
				String bookid[] = StringUtil.stringSplit(coupon.req_package_id,"|");
				if(coupon.use_stat.equalsIgnoreCase("true")) {
					for (String s : bookid) {
						if (s.length() != 0) {
							// Worked: "AB12" gives book number 12, which is bookList entry 11.
							int bookno = Integer.parseInt(s.substring(2,s.length()));
							if (bookno < 1 || bookno > app.getBooks().bookList.size())
								continue;
							ini.setINI_PURCHASE(app.getBooks().bookList.get(bookno-1).no, app.getBooks().bookList.get(bookno - 1).bookID, DM.m_DeviceID, coupon.expiredate, 1, 0,coupon.level);
						}
					}
				}
			}

			if(coupon.level.equalsIgnoreCase("B")){
				String bookid[] = StringUtil.stringSplit(coupon.req_package_id,"|");
				// B coupons with an empty package list are skipped.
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



		// The connection is closed after both loops.
		ini.close();
	}
	public void CouponRestoreCheck(){

		// Restore-time coupon check: posts restorePairsWrite's form, rebuilds coupon entries from
		// a 0001 reply, and opens them through couponRestoreOpen.
		final HttpClient client = SFSSLSocketFactory.getHttpClientS();

		// Whatever the result, the UI handler refreshes store purchases and the home grid;
		// MainGrid must already exist.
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

		// Runs on the worker thread; only code 0001 with a coupon_type_C array counts as success.
		final ResponseHandler<String>	responseDateCheckHandler 	= new ResponseHandler<String>()
		{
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

		 	    	// Without servertime from the server, today's local date in yyyy-MM-dd is
		 	    	// used.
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
								// Only D coupons carry diffday and msg; the last D coupon's msg
								// ends up in the bundle.
								if(couponinfo.level.equalsIgnoreCase("D")) {
									couponinfo.diffday = obj.getString("diffday");
									couponinfo.msg = obj.getString("msg");
									data.putString("code", code);
									data.putString("msg", couponinfo.msg);
								}
								listcouponitem.add(couponinfo);
							}
							// couponRestoreOpen runs on this worker thread with the parsed list.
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

					// ACCOUNTInfo was set from getAccountInfo(true) just before, so user_id is the
					// main mail.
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

					HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
					// Coupon list endpoint, shared with CouponDateCheck.
					HttpPost	httpPost 			= new HttpPost("https://ebook.publisher.example/api/couponinfo_list.php?");

					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));


					client.execute(httpPost, responseDateCheckHandler);


				} catch (Exception e) {
					GLog.e(TAG, "[devtag] ", e);

				}

			}

		}.start();

	}
	public ArrayList<NameValuePair> 	restorePairsWrite()
	{
		ArrayList<NameValuePair> 			pair 		= new ArrayList<NameValuePair>();

		StringBuffer accountinfo = new StringBuffer();

		int cnt = 1;

		// Joins the accounts with "|": ["a", "b"] gives "a|b", one account gives just that
		// account.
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
	// flag 1: device usage check before the coupon date check, flag 2: before the coupon restore
	public void couponRestroeUsesCount(final int flag){

		// Device usage check that decides what follows. With flag 1, codes 0001, 0002, 0004 and
		// 0005 continue to CouponDateCheck and 0003 shows a limit alert whose OK runs couponClose.
		final HttpClient client = SFSSLSocketFactory.getHttpClientS();

		final Handler couponhandler = new Handler() {
			public void handleMessage(Message message) {
				String result = message.getData().getString("RESULT");
				String code = message.getData().getString("code");
				String resultmsg = message.getData().getString("resultmsg");

				result.equals("success");

				// A non-JSON reply carries no code, so nothing follows.
				if(code != null) {
					if(flag == 1) {
						if(code.equalsIgnoreCase("0001")) {
							CouponDateCheck();
						}
						else if(code.equalsIgnoreCase("0002")) {
							CouponDateCheck();
						}
						else if(code.equalsIgnoreCase("0003")) {
							// With no server message a fixed built-in message is shown.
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
						// With flag 2, 0001 continues to CouponRestoreCheck; codes 0002 to 0005
						// only refresh store purchases.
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

		// Runs on the worker thread; any JSON reply with code and msg is passed on as "success".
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

		 	    	String errmsg = jsonobject_data.getString("msg");

		 	    	if(code.equalsIgnoreCase("0001")) {
		 	    	}
		 	    	else if(code.equalsIgnoreCase("0002")){
		 	    	}
					else if(code.equalsIgnoreCase("0003")){
		 	    	}
					else if(code.equalsIgnoreCase("0004")){
		 	    	}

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

					ArrayList<NameValuePair> params = RestoreUsersPair();

					// setup paramaters
					HttpParams httpParameters =
							client.getParams();

					HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
					// Restore endpoint used for the usage check.
					HttpPost	httpPost 			= new HttpPost("https://ebook.publisher.example/api/ebook_restore.php?");

					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));


					client.execute(httpPost, responseRestroeHandler);


				} catch (Exception e) {
					GLog.e(TAG, "[devtag] ", e);

				}

			}

		}.start();

	}
	public ArrayList<NameValuePair> 	RestoreUsersPair()
	{
		// Form of the usage check: account list joined with "|", device data and app versions.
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

	public void CouponDateCheck(){

		// Startup coupon check: posts PairsDateWrite's form and, on the worker thread, opens,
		// closes or account-closes coupon books by reply code.
		final HttpClient client = SFSSLSocketFactory.getHttpClientS();

		final Handler couponhandler = new Handler() {
			public void handleMessage(Message message) {
				String result = message.getData().getString("RESULT");

				// Success with a D coupon message saves it as the book-day text, which mHandler
				// shows on an offline start, and toasts it.
				if (result.equals("success")) {
					String datamsg = message.getData().getString("msg");
					if(datamsg != null){
						setup.env.putSave_BookDay(datamsg);
						Toast.makeText(getApplicationContext(), datamsg, Toast.LENGTH_LONG).show();
					}
				}

				else if(result.equalsIgnoreCase("0003")){

				}

				// MainGrid must exist; this check is started only from JsonCallComplete or a usage
				// reply after it.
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

			 	    	// Code 0001 with a coupon list rebuilds the entries and passes them with
			 	    	// the server date to couponOpen.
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
		 	    		// Code 0002 runs couponAccountClose on this worker thread.
		 	    		couponAccountClose();
		 	    	}
		 	    	else if(code.equalsIgnoreCase("0003")){

		 	    		// Code 0003 runs couponClose on this worker thread.
		 	    		couponClose();

		 	    	}



		 	    	// Only a 0001 reply with a coupon list counts as success.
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
					// Stored globally, so PairsDateWrite's user_id is the main mail.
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
		// Same fields as restorePairsWrite.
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
	 * Applies usable coupons: D coupon books go to setINI_PURCHASE with the device ID; B coupon
	 * books go to setINI_initBookUpdate with an empty device ID. Book numbers outside 1 ..
	 * bookList size are skipped.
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
			// B coupons with an empty package list are skipped.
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
		ini.close();

	}


	/**
	 * Brings coupon books in line with the server list: applies usable coupons, closes books of
	 * used-up coupons, clears every D or B book when the server sends no coupon of that level,
	 * then reopens usable D coupons.
	 */
	public void couponOpen(final ArrayList<Item_CouponInfo> couponitem, String date) {
		sqlINI sqlControl = new sqlINI();
		// couponAble runs before the live lists below are read.
		couponAble(couponitem);
		//기존 쿠폰 데이터 체크후 추출 로직
		final List<WKHMypagebookItem> sqlItemlist = sqlControl.getINI_TotalBookList();
		// Books currently open under D and B coupons, read before any change.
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
		// Counts coupons per level; a used-up coupon fetches that level's kill list for the date,
		// and the last such fetch is kept.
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
		// Closed books have their purchase record cleared (empty IDs, flags 0) and their download
		// state reset with bookDownInit.
		if (b_coupondisable_list != null) {
			for (WKHMypagebookItem wkhMypagebookItem : b_coupondisable_list) {
			
				// The book number after a two-character prefix is a 1-based index into bookList.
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
			// Worked: a reply with one B coupon and no D coupon clears every live D book here.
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
			// Last, each usable D coupon's books are written again with the device ID, expiry date
			// and flags 1 and 0.
			if (tempitem.level.equalsIgnoreCase("D")) {
				String[]couponinglist = StringUtil.stringSplit(tempitem.req_package_id, "|");
				//무료쿠폰(사용가능) 에 대한 처리
				if (tempitem.use_stat.equalsIgnoreCase("true")) {
					for (String bookID : couponinglist) {
						if (bookID.length() != 0) {
							int book_ = Integer.parseInt(bookID.substring(2,bookID.length()));
							sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, DM.m_DeviceID, tempitem.expiredate, 1, 0, tempitem.level);
						}
					}
				}
			}
		}
		// One connection serves the whole pass and is closed here.
		sqlControl.close();
	}
	
	/**
	 * Fetches the catalogue off the UI thread and, on the UI thread, fills the home grid and
	 * banners or retries.
	 */
	class JsonCallMenu  extends AsyncTask<String, Void, JSONObject>{
		String url;
		JSONObject json;
		HttpEntity entity;
		@Override
		protected JSONObject doInBackground(String... args) {
			try {
				// getJSONfromURL reports failure as null rather than by throwing.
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
			// A catalogue was read: load it into app.getBooks(), mark success and build the grid.
			if (json != null) {
				WKHBooks theapp_book= app.getBooks();
				theapp_book.loadBookList(json);
				DM.m_json_success = true;
				JsonCallComplete();
				/*	for banner	*/
				bannerlist =  new WKHBanners();
				// Only banners whose inapp.isDisplay is "true" are shown.
				for (int i = 0; i < theapp_book.banners.items.size(); i++) {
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

		        // Moves the on-dot from the previous banner page to the new one.
		        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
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
				// A new scroll thread starts with each successful load.
				bannerThread = new BannerThread();
				bannerThread.start();
				initPageMark();
			}else {
				// 응답이 없으면 잠시 후 다시 요청
				new Handler().postDelayed(new Runnable() {
					public void run() {
						
						// No catalogue: the request is repeated after 500 ms with the same
						// device-size choice.
						switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE) {
						case ConstanceDeviceInfo.SMALL_DEVICE:
							new JsonCallMenu().execute("https://catalog.example/api/book.json_v40.php?t=K&m=A");
							break;
						case ConstanceDeviceInfo.STANDARD_DEVICE:
							new JsonCallMenu().execute("https://catalog.example/api/book.json_v40.php?t=K&m=A");
							break;
						case ConstanceDeviceInfo.LARGE_DEVICE:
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
	
	
	/**
	 * Shows page JavaScript alerts and confirms as native dialogs. Returning true tells the
	 * WebView the app will answer through result.confirm() or result.cancel().
	 */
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

	/**
	 * Handles the member page's app links: "toapp:alert:<text>" shows the decoded text in an
	 * alert, "toapp:close" steps the settings popup back, and other URLs load in the same view.
	 */
	private class mWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith("toapp:alert:")) {
				String alertMsg = null;
				try {
					alertMsg = URLDecoder.decode(url, "utf-8");
					// Field 2 of the ':'-split decoded URL is the message, e.g.
					// "toapp:alert:Saved" shows "Saved".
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
				view.loadUrl(url);
			}
			// Returning true keeps every link inside this WebView handling.
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			GLog.i("devteam", "process check : onReceivedSslError");
			boolean supResult = false;
			// Proceeds past an SSL error only when the server certificate verifies against the
			// public key of SFSSLSocketFactory.privateCert() and the host name matches; otherwise
			// the default WebViewClient handling cancels the load.
			Certificate server_cert = SFSSLSocketFactory.getX509Certificate(error.getCertificate());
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

	/**
	 * Closes coupon-opened books: D books always, B books only when not downloaded. Each gets a
	 * cleared purchase record with flag 1, a download reset and its files removed.
	 */
	public void couponClose() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> couponOpen_booklist = sqlControl.getINI_CouponOpenBookList();

		for (WKHMypagebookItem tempitem : couponOpen_booklist) {
			int book_ = Integer.parseInt(tempitem.bookID.substring(2,tempitem.bookID.length()));
			// The 1-based book number from the ID selects the catalogue entry.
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
	/**
	 * Closes coupons after an account change: downloaded B books keep their date and device ID
	 * through setINI_initBookUpdate, other B books are cleared, and non-B books are cleared with
	 * their downloads and files removed.
	 */
	public	void	couponAccountClose() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> couponOpen_booklist = sqlControl.getINI_CouponOpenBookList();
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
			    int book_ = Integer.parseInt(wkhMypagebookItem.bookID.substring(2,wkhMypagebookItem.bookID.length()));
				sqlControl.setINI_PURCHASE(app.getBooks().bookList.get(book_-1).no, app.getBooks().bookList.get(book_-1).bookID, "", "", 0, 0, "");
				sqlControl.bookDownInit(app.getBooks().bookList.get(book_-1).bookID);
				file_couponDwonDelete(app.getBooks().bookList.get(book_-1).bookID);
			}
		}

		// The live B list gets the same download split.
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

	
	
	
	/**
	 * Passes every stored book to setINI_BOOK_DISABLE_DEL; logout and a login with a different
	 * mail run it.
	 */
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
	
	/**
	 * Downloaded books (download 1) go to setINI_BOOK_DISABLE_UPDATE, not downloaded ones (0) to
	 * setINI_BOOK_DISABLE_DEL; other values are left alone.
	 */
	private void setbookDisable() {
		sqlINI sqlControl = new sqlINI();
		final List<WKHMypagebookItem> sqlItemlist = sqlControl.getINI_TotalBookList();
		Log.e("testlog", "========setbookDisable start==========");
		for (WKHMypagebookItem wkhMypagebookItem : sqlItemlist) {
			Log.e("testlog", "쿠폰 Book ID :: " + wkhMypagebookItem.bookID);
			Log.e("testlog", "쿠폰 download :: " + wkhMypagebookItem.download);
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
