package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.fbUserInfo;
import com.galdenex.book2_k00.setup.setup;

public class Book2_Activity extends Activity {

    //  ===================================================  클래스 선언  ===================================================
    public static String TAG = "Book2_Activity";

    //  ===================================================  전역변수  ===================================================
    PopupWindow k_mp_popupV;
    RelativeLayout setting21page; //로그인 로그아웃 창
    LinearLayout setting22page; //로그인 페이지
    RelativeLayout k_mp_setting_gosetting1_layout;
    TextView setting_pre;
    EditText login_id, login_pass;
    public RelativeLayout layout_id, layout_pw;
    TextView setting_login_state, setting_login_cookies_id;
    /**
     * This is static so the restore progress dialog started here can be reached and dismissed from
     * other classes.
     */
    public static ProgressDialog Purchase_Rollback;
    public int S_DIALOG = 0;
    public In_App_Manager iam = new In_App_Manager();
    /**
     * These are the back-button states read by the gosetting1 handler. LOGINSTATE starts as LOGOUT
     * and becomes LOGIN when a user id is present at build time, or when the login row finds
     * app_Login_Check true.
     */
    int LOGINSTATE_LOGOUT = 0, LOGINSTATE_LOGIN = 1, LOGINSTATE_LOGIN_MEMBERSHIP = 2, LOGINSTATE = 0;
    int LOGINSTATE_RIGHTAGREE = 3;
    /**
     * These flags mirror the saved help-display and keep-login settings. Each click handler flips
     * the flag, swaps the image, and saves the new value.
     */
    public boolean mFlag_display = true;
    public boolean mFlag_login_keep = true;
    /**
     * Neither dialog is created in k_mp_setting. Both must already be non-null when the rightagree
     * and buy_zero rows are tapped.
     */
    public Dialog dilaogrestorenoti,dialogagree;

    /**
     * This builds the settings popup from R.layout.k_mp_setting, scales every size through SUtil
     * or ReSizeUtil, wires all rows, shows it below popview and returns it. Each call creates a
     * new popup and replaces k_mp_popupV.
     */
    public PopupWindow k_mp_setting(View popview) {
        LayoutInflater layoutInflater = (LayoutInflater) DM.m_MenuActivity.getSystemService("layout_inflater");
        final View k_mp_pop_linear = layoutInflater.inflate(R.layout.k_mp_setting, null);
        // The popup is 370 by 550 units scaled through SUtil and is not focusable when
        // constructed. Focus is enabled just below so the EditText fields can take keyboard input.
        k_mp_popupV = new PopupWindow(k_mp_pop_linear,
                SUtil.reSet_size_resolution(370, false),
                SUtil.reSet_size_resolution(550, true), false);
        // PopupWindow only reacts to outside touches when it has a background, so an empty
        // BitmapDrawable is set. Clearing its callback stops the drawable from holding the popup
        // view as its callback.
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
        // Top padding is left at 0 while the other sides get 5 scaled units.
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
        // This LayoutParams is shared by commontext, restoretext, Setting_Help and Information, so
        // any change here applies to all four labels.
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
        // These rows start out hidden.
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
        // The inline terms page is a bundled asset, shown with JavaScript off and only vertical
        // scrolling.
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
        // A gravity of 17 equals Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with
        // CENTER_VERTICAL (16).
        Setting_info.setGravity(17);

        // When IdUseAgree is "empty", the restore row and the mail rows are hidden and the logout
        // row is relabelled as a login entry. Its click handler then takes the "empty" branch.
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
        TextView InformationText = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_informationtext);
        InformationText.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        final TextView setting_version = (TextView) k_mp_pop_linear.findViewById(R.id.k_mp_Setting_version);
        setting_version.setTextSize(SUtil.reSet_size_resolution_dp(14, false));
        // If the package lookup fails, the error is only logged and the version label keeps its
        // layout text.
        try {
            PackageInfo i = getPackageManager().getPackageInfo(getPackageName(), 0);
            setting_version.setText(i.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(TAG, "[cobrain] ", e);
        }
        // The server information label is emptied and removed from layout.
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
        // This LayoutParams is shared by login_layout2 and setting_membership_logout.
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
        // The toggle images are seeded from saved settings: k_b_login_btn_1 means on and
        // k_b_login_btn_2 means off. The click handlers below must keep this same mapping.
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
        // The font tags colour parts of the sign-up hint differently, and Html.fromHtml turns them
        // into styled spans.
        String str = "<font color='#231f20'>아이디가 없으신 분은 </font><font color='#d87715'>회원가입 후</font><font color='#231f20'> 이용하여 주십시오.</font>";
        txt_gaude.setText(Html.fromHtml(str));

        Animation Slide_left_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_in_left);
        final Animation Slide_right_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_in_right);
        final Animation Slide_left_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_out_left);
        final Animation Slide_right_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_slide_out_right);

        setting21page = (RelativeLayout) k_mp_pop_linear.findViewById(R.id.k_mp_setting21);
        setting22page = (LinearLayout) k_mp_pop_linear.findViewById(R.id.k_mp_setting22);
        // With no user id, the logged-out pane is shown and LOGINSTATE stays LOGOUT. Otherwise the
        // id fills both labels and the logged-in pane is shown.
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
        // Returning false leaves the editor action unconsumed, so the keyboard still performs its
        // default next or done handling.
        login_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    login_pass.setFocusable(true);
                }
                return false;
            }
        });
        // Tapping either the id field or its container clears the id, so every tap discards what
        // was typed.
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
        // Done or Next on the password field starts loginProcess. False is still returned so the
        // keyboard's default handling runs too.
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
        // The password field requests focus as soon as the popup is built.
        login_pass.requestFocus();
        login_pass.setFocusable(true);
        login_pass.setFocusableInTouchMode(true);
        // The password field and its container clear the password the same way on every tap.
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
        // Logout from the logged-in page runs app_Logout, resets the label, and then reuses the
        // back-button handler via performClick. Navigation therefore follows whatever LOGINSTATE
        // currently holds.
        setting_membership_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_Logout();
                setting_login_state.setText(R.string.Sign_in);
                k_mp_setting_gosetting1_layout.performClick();
            }
        });
        // A tap on the label is forwarded to its row so both run the same logout path.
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
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both Yes and No, and only BUTTON_POSITIVE acts. No therefore
                // just closes the dialog. Every positive branch ends by opening
                // GoogleSignInActivity and finishing this activity.
                Dialog.OnClickListener dialogPos = new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == Dialog.BUTTON_POSITIVE) {

                            // An IdUseAgree of "email" skips the Firebase and Google sign-out.
                            // Only coupons and the saved mail are cleared, and IdUseAgree is set
                            // to "0".
                            if (setup.env.getSave_IdUseAgree().equals("email")) {
                                setCouponDel();
                                setup.env.putSave_MainMail("");
                                setup.env.putSave_IdUseAgree("0");
                                Intent gdkj = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                startActivity(gdkj);
                                finish();
                            } else if (setup.env.getSave_IdUseAgree() == "empty" || setup.env.getSave_IdUseAgree().equals("empty")) {
                                setup.env.putSave_IdUseAgree("0");
                                Intent gdkj = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                startActivity(gdkj);
                                finish();
                            } else {
                                setCouponDel();
                                fbUserInfo.fbUser = null;
                                setup.env.putSave_MainMail("");
                                setbookDisable();
                                FirebaseAuth.getInstance().signOut();
                                GoogleSignIn.getClient(DM.m_SignActivity.getApplicationContext(), new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).signOut();
                                GoogleSignIn.getClient(DM.m_SignActivity.getApplicationContext(), new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).revokeAccess();
                                Intent gdkj = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                                startActivity(gdkj);
                                finish();
                            }

                        }
                    }
                };
                if (setup.env.getSave_IdUseAgree() != "empty") {
                    setup.env.getSave_IdUseAgree().equals("empty");
                }

                // The dialog is built on DM.m_MenuActivity, not on this activity, so that activity
                // has to be alive when Logout is tapped.
                new AlertDialog.Builder(DM.m_MenuActivity).setMessage("로그인 화면으로 이동합니다.").setPositiveButton("Yes", dialogPos).setNegativeButton("No", dialogPos).show();


            }
        });
        // Each tap flips mFlag_display, swaps the image and saves the value, so the field, the
        // image and the stored setting stay in step.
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

        // The keep-login toggle follows the same pattern: the flag, image and stored setting
        // change together on every tap.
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
        // This is the back button, and where it goes depends on LOGINSTATE rather than on the
        // animator's current child. Any handler that moves the animator forward must also set
        // LOGINSTATE, or back will step to the wrong page.
        k_mp_setting_gosetting1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the logged-out case the two root panes are reset as well: setting21page is
                // shown again and setting22page is removed from layout with GONE.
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
                    setting_title.setText(R.string.Login);
                    setting_pre.setText(R.string.Setting);
                    animator.setInAnimation(Slide_right_in);
                    animator.setOutAnimation(Slide_right_out);
                    animator.showPrevious();
                    LOGINSTATE = LOGINSTATE_LOGOUT;
                } else if (LOGINSTATE == LOGINSTATE_RIGHTAGREE) {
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
        // This acts only from the root page (child 0) and moves to the login page (child 1). If
        // app_Login_Check fails, both fields are cleared instead of keeping stale input.
        Login_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animator.getDisplayedChild() == 0) {
                    animator.setInAnimation(Slide_left_in);
                    animator.setOutAnimation(Slide_left_out);
                    animator.showNext();
                    setting_title.setText(R.string.Login);
                    k_mp_setting_gosetting1_layout.setVisibility(View.VISIBLE);
                    if (app_Login_Check()) LOGINSTATE = LOGINSTATE_LOGIN;
                    else {
                        login_id.setText("");
                        login_pass.setText("");
                    }
                }
            }
        });
        // This acts only on the root page. dialogagree has to be assigned before this row is
        // tapped. The close button's listener is reassigned on each show, replacing the previous
        // one.
        rightagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (animator.getDisplayedChild() == 0) {
                    // 약관동의 더보기

                    WebView webview_rightagree_popup = (WebView) dialogagree.findViewById(R.id.page_rightagree_webview);
                    RelativeLayout notibtn = (RelativeLayout) dialogagree.findViewById(R.id.btn_gohome_2);
                    // JavaScript is kept off for the loaded policy page, and zoom controls are
                    // enabled so the full-screen text can be enlarged.
                    webview_rightagree_popup.getSettings().setJavaScriptEnabled(false);
                    webview_rightagree_popup.setHorizontalScrollBarEnabled(false);
                    webview_rightagree_popup.setVerticalScrollBarEnabled(true);
                    webview_rightagree_popup.getSettings().setDefaultTextEncodingName("UTF-8");
                    webview_rightagree_popup.getSettings().setDisplayZoomControls(true);
                    webview_rightagree_popup.loadUrl("http://policy.example/privatenew2.html");
                    final WindowManager.LayoutParams agreeparams = dialogagree.getWindow().getAttributes();

                    // The dialog window is stretched to full screen before show().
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
        // This shows the restore progress dialog, starts the in-app purchase query on
        // DM.m_MenuActivity, and then closes this popup.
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
        // dilaogrestorenoti has to be assigned before this row is tapped. The OK and No listeners
        // are reassigned on every tap, so each show carries one fresh pair.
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
                // This runs after show() and overrides the MATCH_PARENT set above, sizing the
                // dialog to 80% of the display width and 23% of its height. For example, a
                // 1080x1920 display gives 864x441, since 1920*0.23 = 441.6 and the cast truncates.
                dilaogrestorenoti.getWindow().setLayout((int) (width * 0.8f), (int) (height * 0.23f));

                Button couponok = (Button) dilaogrestorenoti.findViewById(R.id.btn_couponuseok);
                Button couponno = (Button) dilaogrestorenoti.findViewById(R.id.btn_couponuseno);
                TextView restorenotititle = (TextView) dilaogrestorenoti.findViewById(R.id.tvrestorenotititle);
                TextView txtcouponnoti = (TextView) dilaogrestorenoti.findViewById(R.id.txtcouponnoti);
                // The notice includes the currently saved main mail. This is the same address
                // passed to bookReStore on OK.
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
                        // Purchase_Rollback is static so code outside this popup can dismiss the
                        // progress dialog once the restore finishes.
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
        // This acts only from the login page (child 1) and moves to the membership page.
        // LOGINSTATE is set so back returns to the login page.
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
        // The x offset is -330 scaled dp, which shifts the popup left of the anchor, and the popup
        // sits 5 px below it.
        int pp = (int) SUtil.reSet_size_resolution_dp(-330, false);
        k_mp_popupV.showAsDropDown(popview, pp, 5);
        // Dismissing the popup recycles every view in its tree, so a dismissed popup cannot be
        // shown again. Call k_mp_setting again to get a fresh one. The buy_zero2 handler dismisses
        // the popup itself, which also triggers this recycle.
        k_mp_popupV.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SUtil.recursiveRecycle(k_mp_pop_linear);
            }
        });
        return k_mp_popupV;
    }
}
