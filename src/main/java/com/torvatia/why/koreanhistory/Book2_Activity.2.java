package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.galdenex.book2_k00.Util.GetVersionData;
import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.parser.ItemType;
import com.galdenex.book2_k00.parser.Slide;
import com.galdenex.book2_k00.setup.setup;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main menu screen with two top-level views, home and my page, which act as a two-way toggle. My
 * page has four tabs that act as a radio group.
 */
public class Book2_Activity extends Activity {
    public static String TAG = "Book2_Activity";
    /**
     * Holds five slots until onCreate replaces it with the saved purchase array from setup.env.
     */
    public static String[] IN_APP_RESULT = new String[5];

    public int EDIT_DEL_MODE = 1;
    public int mEditMode = NORMAL_MODE;
    boolean network_check = false;

    public CheckBox btn_home, btn_mypage;
    public CheckBox btn_mp_tab1, btn_mp_tab2, btn_mp_tab3, btn_mp_tab4;
    public View main_k_home, main_k_mp;

    //slide 용
    Slide slide;
    tab4PagerAdapter tab4Adapter;
    ViewPager tab4ViewPager;
    TextView slide_title;
    LinearLayout slidethumbn;
    public RelativeLayout btn_layout_edit, btn_layout_delete;

    ImageView network_ERROR;
    Button network_b;
    public LinearLayout layout_edit_root;
    public FrameLayout intro_Image;
    // file
    Files files;

    // now timer
    public Timer mTimer = new Timer();
    // timer task
    TimerTask task;
    public WKHApplication app;
    public Dialog dialogagree;
    public Dialog dilaogrestorenoti;

    CookieManager cookieManager;

    /**
     * Stays null until the my-page list fills it. Every reader here checks for null before use.
     */
    public CheckBox[] btn_book_Check_Array;

    /**
     * Run this first for this scene
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLog.i("appdev", "process check : onCreate");

        // Storage paths are set before anything else runs, so later code that builds file paths
        // from setup sees the values for this package.
        setup.m_nStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        setup.LOCALDIR = "/Android/data/" + getPackageName() + "/";
        setup.IN_LOCALDIR = "/data/data/"+getPackageName() +"/";

        app = (WKHApplication) getApplication();

        // requestWindowFeature must run before setContentView below, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE) ;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DM.UNZIP_CODE = getString(R.string.yearimunzip).toString();
        // Later steps read this static reference instead of this activity, such as the environment
        // lookup and the tab 4 pager adapter, so it must be set before them.
        DM.m_MenuActivity = this;

        setContentView(R.layout.activity_book2_);
        // Reset on every create. The home button fetches the menu again for as long as this stays
        // false.
        DM.m_json_success = false;
        String sBeforeKey = "";

        TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Device key order: ANDROID_ID on Android 10 and later, telephony device ID before that,
        // or Build.DEVICE when the ID is null. Then SERIAL and MODEL are appended. For example,
        // "ab12" + "unknown" + "SM T500" gives "ab12unknownSM T500", stored as
        // "ab12unknownSMT500".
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

        DeviceInit();

        // 기기 정보 얻어오기
        device_Infor();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DM.m_nDeviceWidth = metrics.widthPixels;
        DM.m_nDeviceHeight = metrics.heightPixels;
        DM.m_dip = metrics.densityDpi;
        DM.mCdip = metrics;
        // Scale factor against a 768-pixel-wide base. A 1080-pixel-wide screen gives 1080 / 768 =
        // 1.40625, and a 1536-pixel one gives 2.0.
        DM.m_rate = ((float) DM.m_nDeviceWidth) / ((float) 768);

        DM.ops = new BitmapFactory.Options();
        // Bitmaps decoded with these shared options keep their pixel size instead of being scaled
        // to screen density.
        DM.ops.inScaled = false;

        // Called only after DM width, height, density and rate are filled in. The ReSizeUtil sizes
        // read further down depend on this call having run.
        ReSizeUtil.init();

        // Spaces are stripped from the whole key, including the model name.
        DM.m_DeviceID = sBeforeKey.replace(" ", "");

        // The purchase record read near the end of onCreate comes from this environment, so the
        // assignment has to stay ahead of it.
        setup.env = AppConfigManager.getEnvironment(DM.m_MenuActivity.getApplicationContext());

        DM.button_active = false;

        cookieManager = CookieManager.getInstance();
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance has
        // already run, so these two calls must stay in this order.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        cookieManager.setAcceptCookie(true);

        // Nothing else in onCreate assigns task, and Timer.schedule rejects a null task, so this
        // call has to stay ahead of the timer start.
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
        main_k_home = ((View) findViewById(R.id.main_k_home_layout));
        main_k_mp = ((View) findViewById(R.id.main_k_mp_layout));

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
        // Both network error views start hidden. Startup shows them through NetWork_set(false)
        // only when the network check fails.
        network_ERROR.setVisibility(View.GONE);
        network_b.setVisibility(View.GONE);

        LinearLayout btn_bar = (LinearLayout) findViewById(R.id.btn_mp_tap_bar);
        btn_bar.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);

        layout_edit_root = (LinearLayout)findViewById(R.id.layout_edit_root);
        // INVISIBLE rather than GONE, so the edit bar keeps its space in the layout while the home
        // view is showing.
        layout_edit_root.setVisibility(View.INVISIBLE);

        btn_layout_edit = (RelativeLayout)findViewById(R.id.btn_layout_edit);
        btn_layout_delete = (RelativeLayout)findViewById(R.id.btn_layout_delete);
        // The delete bar stays hidden until the edit button swaps it in.
        btn_layout_delete.setVisibility(View.GONE);

        ImageButton btn_edit = (ImageButton)findViewById(R.id.btn_edit);
        ImageButton btn_cancel = (ImageButton)findViewById(R.id.btn_cancel);
        ImageButton btn_db_delete = (ImageButton)findViewById(R.id.btn_db_delete);
        ImageButton btn_delete = (ImageButton)findViewById(R.id.btn_delete);

        /*인트로 화면 처리용*/
        intro_Image = (FrameLayout)findViewById(R.id.intro_Image);
        // A clickable overlay consumes touches, so views under the intro image get no input while
        // it is visible.
        intro_Image.setClickable(true);
        intro_Image.setVisibility(View.VISIBLE);
        // Only size flag 0 gets this background. Other values keep whatever the layout sets.
        if(ConstanceDeviceInfo.FLAG_DEVICE_SIZE == 0){
            intro_Image.setBackgroundResource(R.drawable.intro_final_1080_1920);
        }

        tab2_layout.setVisibility(View.GONE);
        tab3_layout.setVisibility(View.GONE);
        tab4_layout.setVisibility(View.GONE);

        // Flags -1 and 0 request the same menu URL, and flag 1 adds s=R. Any other flag value
        // sends no request at all. When offline, only the offline coupon check runs.
        Check_Network();
        if(network_check) {
            switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
                case -1 :
                    new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                    Log.i("testurl", "https://books.example/api/book.json_v40.php");
                    break;
                case 0 :
                    new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                    Log.i("testurl", "https://books.example/api/book.json_v40.php");
                    break;
                case 1 :
                    new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A&s=R");
                    Log.i("testurl", "https://books.example/api/book.json_v40.php");
                    break;
            }
        } else {
            coupon_offline_check();
        }

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_layout_edit.setVisibility(View.GONE);
                btn_layout_delete.setVisibility(View.VISIBLE);
                // Selecting edit swaps the edit bar for the delete bar and switches the mode.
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
                // The confirm dialog opens only when at least one checkbox is not clickable. A
                // null or empty array skips it, and so does an array whose boxes are all
                // clickable.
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
                    // The last argument 2 goes with the data-delete message. The file-delete
                    // handler below passes 1 with the file message.
                    alertMessage(getString(R.string.mypage_data_del_text), "삭제", "취소", true, 2);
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
                    alertMessage(getString(R.string.mypage_file_del_text), "삭제", "취소", true, 1);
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

        // Pressing home while it is already checked would clear it, so the else branch re-checks
        // it. Home and my page therefore always keep exactly one checked.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_home.isChecked()) {
                    layout_edit_root.setVisibility(View.INVISIBLE);
                    btn_mypage.setChecked(false);
                    main_k_home.setVisibility(View.VISIBLE);

                    // Leaving my page recycles the tab 1 rows and the book checkboxes, then gives
                    // the tab 2 and tab 3 grids empty adapters before recycling them.
                    LinearLayout linearLayout_mp_tab1_main = (LinearLayout)findViewById(R.id.linearLayout_mp_tab1_main);
                    for(int i3=0;i3<linearLayout_mp_tab1_main.getChildCount();i3++ ){
                        SUtil.recursiveRecycle(linearLayout_mp_tab1_main.getChildAt(i3));
                    }

                    if(btn_book_Check_Array != null){
                        for(int i4=0; i4< btn_book_Check_Array.length; i4++){
                            SUtil.recursiveRecycle(btn_book_Check_Array[i4]);
                        }
                    }

                    ItemType it = new ItemType();
                    gridView_my_tab2Adapter kcado_adapter = new gridView_my_tab2Adapter(getApplicationContext(), it, null,"000");
                    GridView gv = (GridView)findViewById(R.id.mp_tab2_grid);
                    gv.setAdapter(kcado_adapter);
                    SUtil.recursiveRecycle(gv);

                    ItemType it_tab3 = new ItemType();
                    gridView_my_tab3Adapter tab3_adapter = new gridView_my_tab3Adapter(getApplicationContext(), it_tab3, null,"000");
                    GridView gv_tab3 = (GridView)findViewById(R.id.mp_tab3_grid);
                    gv_tab3.setAdapter(tab3_adapter);
                    SUtil.recursiveRecycle(gv_tab3);

                    // The tab 4 page position is saved before the pager gets a new empty adapter,
                    // because the new adapter resets the current item.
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

                    // When offline, the error view is shown. When online, the menu is requested
                    // again only if no earlier fetch has succeeded, using the same URL rules as
                    // startup.
                    Check_Network();
                    if (!network_check) {
                        NetWork_set(false);
                    } else if (!DM.m_json_success) {
                        switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
                            case -1 :
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case 0 :
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case 1 :
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A&s=R");
                                break;
                        }
                    }
                } else {
                    btn_home.setChecked(true);
                }
            }
        });

        btn_mypage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering my page reopens whichever tab is still checked. If no tab is checked,
                // only the edit bar is made visible.
                if (btn_mypage.isChecked()) {

                    reSet_Edit_Mode();
                    layout_edit_root.setVisibility(View.VISIBLE);

                    btn_home.setChecked(false);

                    main_k_mp.setVisibility(View.VISIBLE);
                    main_k_home.setVisibility(View.GONE);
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

        // Tabs 1 to 3 save the tab 4 pager position before switching away. The tab 4 handler does
        // not save it, since tab 4 is the one being opened.
        btn_mp_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_mp_tab1.isChecked()) {
                    GLog.i("appdev", "process check : onCreate.btn_mp_tab1.setOnClickListener");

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
                    // Unchecking the active tab is undone, so exactly one tab stays selected.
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

        // The retry handler is attached only when startup found no network. It fetches with the
        // same size-flag URL rules once the network check passes.
        if(!network_check) {
            NetWork_set(false);
            network_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Check_Network();

                    if(network_check){
                        NetWork_set(true);

                        switch (ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
                            case -1 :
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case 0 :
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A");
                                break;
                            case 1 :
                                new JsonCallMenu().execute("https://books.example/api/book.json_v40.php?t=K&m=A&s=R");
                                break;
                        }
                    }
                }
            });
        }

        ImageView comm_emblem = (ImageView)findViewById(R.id.comm_emblem);
        // Emblem size is given in base units of 120 by 53 and scaled for the screen like the other
        // controls.
        comm_emblem.getLayoutParams().width = SUtil.reSet_size_resolution(120,false);
        comm_emblem.getLayoutParams().height = SUtil.reSet_size_resolution(53,false);

        comm_emblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The saved purchase array must hold a non-null value at index 2. An empty string there
        // means no purchase is waiting to be pushed to the server.
        IN_APP_RESULT = setup.env.getSavePurchase();

        if(!IN_APP_RESULT[2].equals("")){
            IN_APP_SERVER_PUSH();
        }

        // 버튼 아이템 사이즈 설정
        btn_Setting.getLayoutParams().width = SUtil.reSet_size_resolution (49,false);
        btn_Setting.getLayoutParams().height = SUtil.reSet_size_resolution (34,false);
        RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams)btn_Setting.getLayoutParams();
        // The right margin uses ReSizeUtil's precomputed value, which is only valid after
        // ReSizeUtil.init above.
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

        // A failing version check is logged and does not stop the rest of onCreate.
        try {
            GetVersionData tt = new GetVersionData(this);
            tt.execute();
        } catch (Exception e) {
            GLog.e(TAG, "cobrain",e);
        }

        GLog.i("appdev", "process check : onCreate13.end");

        dialogagree = new Dialog(this);
        // As with the activity window, the title feature is requested before setContentView on
        // each dialog. Both dialogs are built here but not shown.
        dialogagree.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogagree.setContentView(R.layout.dialog_rightagree);

        dilaogrestorenoti = new Dialog(this);
        dilaogrestorenoti.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilaogrestorenoti.setContentView(R.layout.dialog_restorenoti);
    }

}
