package com.torvatia.why.koreanhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.info.info_activity;
import com.galdenex.book2_k00.setup.setup;

import contentserver.ContentServer;

import java.io.File;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part in tests: the content-server stand-in that the hosts file points at, the
 * device's data directory that the app keeps books in, and the start of the app up to a screen.
 */
public final class AppHost {

    /** setup.IN_LOCALDIR, where the app keeps its books from Android 10 on. */
    public static final File DATA_DIR = new File("/data/data/com.torvatia.why.koreanhistory");

    private static boolean serving;

    /** Starts the stand-in once for the test JVM. */
    public static synchronized void serve() throws Exception {
        if (!serving) {
            try {
                ContentServer.start(Paths.get("stubs/server"), 443, 80, ContentServer.defaultPayLog());
            } catch (BindException e) {
                // another Robolectric sandbox of this JVM already serves
            }
            serving = true;
        }
    }

    /** An empty data directory, as on a new device. */
    public static void freshDevice() throws Exception {
        FileUtils.deleteDirectory(DATA_DIR);
        DATA_DIR.mkdirs();
    }

    /** Runs the main looper, with time for background work, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The information screen as the main screen's settings popup opens it, for request 2004. */
    public static info_activity infoScreen(Book2_Activity main) {
        main.findViewById(R.id.main_top_setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.k_mp_Setting_information).performClick();
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        while (!info_activity.class.getName().equals(info.intent.getComponent().getClassName())) {
            info = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(2004, info.requestCode);
        return Robolectric.buildActivity(info_activity.class, info.intent).setup().get();
    }

    /** Follows a link on the information page, then hands the page's result back to the main screen. */
    public static void followInfoLink(Book2_Activity main, info_activity info, String url) {
        WebView web = info.findViewById(R.id.info_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
    }

    /**
     * Launches the app as a returning user (terms agreed, permissions granted) and follows it to
     * the store's main screen, with the catalog loaded from the stand-in and the user's coupons
     * synchronised (the live one opens K002) and the intro over.
     */
    public static Book2_Activity mainScreen() throws Exception {
        serve();
        freshDevice();
        Application app = RuntimeEnvironment.getApplication();
        AppConfigManager.getEnvironment(app).putSave_RightAgree("1");
        AppConfigManager.getEnvironment(app).putSave_IdUseAgree("1");
        AppConfigManager.getEnvironment(app).putSave_MainMail("tester@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        Robolectric.buildActivity(RightAgreeActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PemissonCheck.class, next).setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Book2_Activity.class.getName(), next.getComponent().getClassName());
        Book2_Activity main = Robolectric.buildActivity(Book2_Activity.class, next).setup().get();
        final WKHApplication wkh = (WKHApplication) main.getApplication();
        idleUntil(() -> wkh.getBooks().bookList.size() > 0);
        // the start's coupon sync ends by saving the book day of the tester's live coupon
        idleUntil(() -> !setup.env.getSave_BookDay().isEmpty());
        // the intro's 3 s timer ends with the notice, which then cannot come over a later screen
        idleUntil(() -> main.findViewById(R.id.intro_Image).getVisibility() == View.GONE);
        return main;
    }
}
