package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.CustomHorizontalScrollView;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.menu.menuGridViewAdapter;
import com.galdenex.book2_k00.parser.Slide;
import com.galdenex.book2_k00.parser.WKHBanners;
import com.galdenex.book2_k00.popup.Dialog_Data_Delete;
import com.galdenex.book2_k00.setup.setup;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class Book2_Activity extends Activity {
    private static final int MSG_MP_TAB2 = 2;
    private static final int MSG_MP_TAB3 = 3;

    /**
     * Request codes passed to startActivityForResult. Their values must stay distinct.
     */
    public static final int REQ_MYPAGE = 1004;
    public static final int REQ_COUPON = 2004;
    public static final int ACCOUNT_PICK = 2007;
    public static final int RESTORE_ACCOUNT_PICK = 2008;
    public static final int FLAG_COUPON_STARTUP = 1;
    public static final int FLAG_COUPON_RESTORE = 2;

    public View main_k_home; // 메인 화면임.
    public View main_k_mp; // 마이페이지임.

    static menuGridViewAdapter MainGrid;
    public static boolean mypageTab1Click;
    public static String TAB2_BOOK;
    public static String TAB3_BOOK;
    public static String TAB4_BOOK;
    public CheckBox btn_mypage;
    public CheckBox btn_home;
    public CheckBox btn_mp_tab1;
    public CheckBox btn_mp_tab2;
    public CheckBox btn_mp_tab3;
    public CheckBox btn_mp_tab4;

    public CheckBox[] btn_book_Check_Array;

    public WKHApplication app;
    public Dialog dialog;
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
    public boolean mIsTavlet = false;
    public CouponListAdapter mCoupinAdapter = null;
    public AccountListAdapter mAccountAdapter = null;
    public String mCurrentAccount = "";
    /**
     * Tells the coupon flow whether it was started at startup or from restore (FLAG_COUPON_STARTUP
     * or FLAG_COUPON_RESTORE).
     */
    public int mCouponFlag = FLAG_COUPON_STARTUP;
    private ProgressBar dialog_Progress;
    private TextView dialog_Progress_text;
    private JSONObject jsonTemp;
    public Dialog mCouponDialog;
    public TextView mTxt_count = null;

    public int NORMAL_MODE = 0;
    public int EDIT_DEL_MODE = 1;

    public int DISPLAY_MAIN = 0;
    public int DISPLAY_MYBOOK = 1;

    public int DISPLAY_MYBOOK_RELAY = 2;

    public int mFlag_back_Key = 0;

    private int S_DIALOG_NONE = 0;
    private int S_DIALOG_PURCHASE_DOWN = 1;
    private int S_DIALOG_PURCHASE = 2;
    private int S_DIALOG_PREVIEW = 3;
    private boolean S_DIALOG_UPDATE = false;
    /**
     * Holds one of the S_DIALOG_* values above. S_DIALOG_NONE means no purchase or preview dialog
     * is active.
     */
    public int S_DIALOG = S_DIALOG_NONE;

    public In_App_Manager iam = new In_App_Manager();// 상품 인앱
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

    public int mainTime = 0;

    public boolean mFlag_display = true;
    public boolean mFlag_login_keep = true;

    public static String TAG = "Book2_Activity";

    public boolean couponeLimitNoti = false;

    public static ArrayList<String> myItem3;

    // -----------------------------k_mp_tab2
    PopupWindow k_mp_popupV;

    // -------------------------------------------k_mp_tab3-------------------------//
    private GridView gridview_tab3;
    private gridView_my_tab3Adapter item3Adapter;
    /**
     * Count of downloads still running.
     */
    public int download_ing = 0;// 다운로드 중인 갯수를 판별하기 위함
    int scrollIndex;

    // ------------------------------------------마이페이지----------------------------------//
    LinearLayout book_menu;

    Slide slide;
    TextView slide_title;
    tab4PagerAdapter tab4Adapter;
    LinearLayout slidethumbn;
    ViewPager tab4ViewPager;
    int tab4ViewPagerCount;
    CustomHorizontalScrollView tab4slidescroll;
    boolean tab4slideState = false;
    float slideAseekRate = 1.0f;
    String loginMail = null;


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

    private int mPrevPosition;
    int main_mPrevPosition;

    int LOGINSTATE_LOGOUT = 0;
    int LOGINSTATE_LOGIN = 1;
    int LOGINSTATE_LOGIN_MEMBERSHIP = 2;
    /**
     * Holds one of LOGINSTATE_LOGOUT, LOGINSTATE_LOGIN or LOGINSTATE_LOGIN_MEMBERSHIP. It starts
     * logged out.
     */
    int LOGINSTATE = LOGINSTATE_LOGOUT;

    /**
     * Numbered after the three login states so it does not clash with them.
     */
    int LOGINSTATE_RIGHTAGREE = 3;

    Button network_b;
    ImageView network_ERROR;

    // ------------------------------------//

    public static ProgressDialog Purchase_Rollback;
    public static boolean zip_dialog;
    public static ProgressDialog zip_loading;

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


    public final int DATA_DELETE = 2;

    public class BannerThread extends Thread {
        @Override
        public void run() {
            // Only clearing the static BANNERSTATE ends this loop. An interrupt during sleep is
            // logged and the loop goes on.
            while (BANNERSTATE) {
                mBannerHandler.sendEmptyMessage(0);
                try {
                    // One banner step every 10 seconds. The page change itself runs on
                    // mBannerHandler's thread, not this one.
                    sleep(10000);
                } catch (InterruptedException e) {
                    GLog.e(TAG, "[cobrain] ", e);
                } catch (Exception e) {
                    GLog.e(TAG, "[cobrain] ", e);
                }
            }
        }
    }

    TimerTask task = new TimerTask() {
        public void run() {
            try {
                mainTime++;
                // Fires once, on the tick where mainTime first reaches 3 (3 % 60 == 3). Cancelling
                // here keeps later ticks from sending APP_END again.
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
                // Cancelled again here as well as in the task, so the timer stays stopped
                // whichever side runs first.
                task.cancel();
                intro_Image.setVisibility(View.GONE);
                intro_Image.setBackgroundDrawable(null);
                // When offline, the saved book day text from setup is shown as a long toast
                // instead.
                if (!network_check) {
                    String save_BookDay = setup.env.getSave_BookDay();
                    Toast.makeText(getApplicationContext(), save_BookDay, Toast.LENGTH_LONG).show();
                }

                try {
                    // With no cookie at all the notice is always shown. Otherwise it is shown only
                    // when the cookie text does not contain the current noticeID. Any exception
                    // here is only logged, so the intro still closes.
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

    /**
     * Compile-time constant, so task and mHandler can use it even though it is declared after
     * them.
     */
    public final int APP_END = 0;
    public final int FILE_DELETE = 1;

    CookieManager cookieManager;

    public AsyncTask<String, Integer, String> download_task;

    private View.OnClickListener viewpagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.k_mp_tab4_hp_left:
                    int old_idx = tab4ViewPager.getCurrentItem();
                    // Keeps the pager inside 0 .. tab4ViewPagerCount - 1. At either end a tap does
                    // nothing.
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

    public Handler slideCheck_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int Index = msg.what;
            // msg.what carries the slide index. The last four indexes pin the seek bar to its
            // maximum. With tab4ViewPagerCount 10, indexes 6 to 9 give max, and index 2 gives
            // MAIN_SLIDESIZE * 2 * thumnamilUnit.
            if (tab4ViewPagerCount - 4 <= Index) {
                seekBarSpeed.setProgress(seekBarSpeed.getMax());
            } else {
                seekBarSpeed.setProgress(ReSizeUtil.MAIN_SLIDESIZE * Index
                        * setup.thumnamilUnit);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // The network is checked again on every tap. The book is opened only when online.
            Check_Network();
            if (network_check == true) {
                // The selected book is stored in DM so later handlers, such as load_handler, read
                // it from there.
                DM.m_nBookIndexString = app.getBooks().bookList.get(position).bookID;
                DM.m_nBookIndex = position;

                if (setup.on_off_flag == false) {
                    sqlINI ini = new sqlINI();
                    // When on_off_flag is false, a download record is written for every book in
                    // the list, not only the tapped one.
                    for (int i = 0; i < app.getBooks().bookList.size(); i++) {
                        ini.setINI_Download(
                                app.getBooks().bookList.get(i).bookID,
                                app.getBooks().bookList.get(DM.m_nBookIndex).title,
                                DM.m_DeviceID, 1, 0,
                                app.getBooks().bookList.get(i).version);
                    }

                    ini.close();
                }
                readDialog(getBookDATA(DM.m_nBookIndexString));
            } else {
                NetWork_set(false);

                // The retry button re-checks the network and restores the normal screen only once
                // a connection is found.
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

    public Handler MenuGrid_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GLog.i("cobrain", "MenuGrid_Handler.handleMessage Called");
            // MainGrid is static and may not be built yet, so a refresh before then is skipped.
            if (MainGrid != null)
                MainGrid.notifyDataSetChanged();
        }
    };

    public Handler CouponNoti_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Expects the text under the bundle key "data".
            Toast.makeText(DM.m_MenuActivity, msg.getData().getString("data"),
                    Toast.LENGTH_LONG).show();
        }
    };

    Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Failed zip open: both progress dialogs are closed, and the user is told to delete
            // the book in My Page and download it again.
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

                    // msg.what 0 writes the record with an empty device ID and flags 0, 1. Any
                    // other value writes DM.m_DeviceID with flags 1, 0.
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

                    dialog.setCancelable(true);
                    zip_loading.dismiss();


                    // The viewer is opened before the loading dialog is dismissed. The grid
                    // refresh afterwards is posted rather than run inline.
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
            // Expects the text under the bundle key "msg".
            dialog_Progress_text.setText(msg.getData().getString("msg"));
        }
    };

    Handler mBannerHandler = new Handler() {
        int postion;

        @Override
        public void handleMessage(Message msg) {
            // Ticks can arrive before the banner pager exists; those are dropped.
            if (bannerPager == null) {
                return;
            }
            postion = bannerPager.getCurrentItem();

            // Ping-pong paging. With 3 items the pages go 0,1,2,1,0,1... With one item, position 0
            // matches the first check, so the direction stays forward. With an empty list, size -
            // 1 is -1 and never matches.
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

}
