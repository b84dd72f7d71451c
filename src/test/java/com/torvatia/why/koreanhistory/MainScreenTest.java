/*
 * Runs Book2_Activity, the store's main screen, under Robolectric against the content server that
 * AppHost starts. Most tests start through AppHost.mainScreen. The local-mode and offline tests
 * use open() instead, which repeats the terms and permission steps without waiting for the
 * catalog, so a test can first change setup flags or the network. Helpers record purchases and
 * downloads directly in sqlINI, tap grid books to open their detail dialogs, and read cover pixels
 * and texts. Tests then check what the screen shows, which activity it starts next and what
 * In_App_Manager.PID holds.
 */
package com.torvatia.why.koreanhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.GOOGLE.INAPP.Google_Activity_New;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.LodingTask;
import com.galdenex.book2_k00.page.pageView;
import com.galdenex.book2_k00.setup.setup;

import java.io.File;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The store's main screen, Book2_Activity, as a user runs it with the content stand-in serving. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * These are the colours read at pixel (1,1) of a cover: GRAY for a book shown as not bought
     * online, and the colour covers of K001 and K002.
     */
    private static final int GRAY = 0xff9e9e9e, K001_RED = 0xffe56767, K002_GREEN = 0xff67e5bf;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the store as PemissonCheck opens it for a returning user, without waiting for the catalog. */
    private Book2_Activity open() {
        // Each step is launched from the intent that the previous one started: with the terms
        // agreed and the permissions granted, RightAgreeActivity leads to PemissonCheck and then
        // to Book2_Activity.
        AppConfigManager.getEnvironment(app).putSave_RightAgree("1");
        AppConfigManager.getEnvironment(app).putSave_IdUseAgree("1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        Robolectric.buildActivity(RightAgreeActivity.class).setup();
        Robolectric.buildActivity(PemissonCheck.class, shadowOf(app).getNextStartedActivity()).setup();
        return Robolectric.buildActivity(Book2_Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi entry remains, connected or disconnected, so the app's connectivity check
        // depends on up alone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing has been started since the last read; tests use that to show a
        // tap started no activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void buy(String bookID) {
        sqlINI ini = new sqlINI();
        // Writes a purchase record with a far-future date directly into the database, behind the
        // running activity.
        ini.setINI_PURCHASE(2, bookID, "GPA.1234-5678", "9999-12-31", 0, 1, "Z");
        ini.close();
    }

    /** Records the book as downloaded in that version, as load_handler does. */
    private static void downloaded(String bookID, String version) {
        sqlINI ini = new sqlINI();
        ini.setINI_Download(bookID, bookID, DM.m_DeviceID, 1, 0, version);
        ini.close();
    }

    /** Taps the book in the grid and returns the detail dialog it opens. */
    private static Dialog detail(Book2_Activity main, int position) {
        GridView grid = main.findViewById(R.id.grid_menu);
        // Unlike the adapter-view click in SamsungPurchaseTest, this clicks the laid-out child, so
        // the grid must already be showing its items.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static int pixel(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.categoryimage)).getDrawable();
        // Gives 0 while the cover is not yet a bitmap, which the waits use to tell that a cover is
        // still loading.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
    }

    private static Bitmap bitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.categoryText)).getText().toString();
    }

    @Test
    public void gridShowsTitlesWithColourCoversForBoughtBooksOnly() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        buy("K002");
        // The purchase was written behind the activity, so message 0 to the grid handler makes the
        // grid read it again.
        main.MenuGrid_handler.sendEmptyMessage(0);
        GridView grid = main.findViewById(R.id.grid_menu);
        // The waits on rows 0 and 2 being non-zero stop the gray checks below from running before
        // those covers have loaded.
        AppHost.idleUntil(() -> grid.getChildCount() == 3 && pixel(grid.getChildAt(1)) == K002_GREEN
                && pixel(grid.getChildAt(0)) != 0 && pixel(grid.getChildAt(2)) != 0);
        assertEquals("한국사 1권: 선사 시대와 고조선", title(grid.getChildAt(0)));
        assertEquals("한국사 2권: 삼국 시대", title(grid.getChildAt(1)));
        assertEquals("한국사 3권: 고려 시대", title(grid.getChildAt(2)));
        assertEquals(GRAY, pixel(grid.getChildAt(0)));
        assertEquals(K002_GREEN, pixel(grid.getChildAt(1)));
        assertEquals(GRAY, pixel(grid.getChildAt(2)));
    }

    @Test
    public void localModeReadsTheSavedCatalogAndTheDownloadedCover() throws Exception {
        AppHost.serve();
        AppHost.freshDevice();
        // The catalog is fetched from the server once and saved under the file name that local
        // mode reads, and K001's cover is placed as if it had been downloaded.
        FileUtils.copyURLToFile(new URL("http://books.example/api/book.json_v40.php?t=K&m=A"), new File(AppHost.DATA_DIR, "book.json.json"));
        FileUtils.copyFile(new File("stubs/server/books/K001/cover.png"), new File(AppHost.DATA_DIR, "K001/cover.png"));
        // Clearing on_off_flag selects local mode. The flag is static, so the finally block must
        // set it back for later tests.
        setup.on_off_flag = false;
        try {
            Book2_Activity main = open();
            GridView grid = main.findViewById(R.id.grid_menu);
            AppHost.idleUntil(() -> grid.getChildCount() == 3 && pixel(grid.getChildAt(0)) != 0);
            assertEquals("한국사 3권: 고려 시대", title(grid.getChildAt(2)));
            assertEquals(K001_RED, pixel(grid.getChildAt(0)));   // not bought: online it would be gray
        } finally {
            setup.on_off_flag = true;
        }
    }

    @Test
    public void bannersPageBackAndForthWithTheirDotsAndATapBuysTheItem() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        // BannerThread sends its first tick at once, then one every 10 s: the test sends the later ones.
        Book2_Activity.BANNERSTATE = false;
        // Interrupting and joining the banner thread stops its ticks, so only the messages sent
        // below move the pager.
        Book2_Activity.bannerThread.interrupt();
        Book2_Activity.bannerThread.join();
        try {
            ViewPager pager = main.findViewById(R.id.banner_ViewPager);
            LinearLayout dots = main.findViewById(R.id.banner_maker);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(2, dots.getChildCount());
            // After the thread's first tick the pager shows page 1, so each tick below toggles it:
            // 0, 1, 0.
            assertEquals(1, pager.getCurrentItem());
            for (int page : new int[] {0, 1, 0}) {
                main.mBannerHandler.sendEmptyMessage(0);
                ShadowLooper.idleMainLooper();
                assertEquals(page, pager.getCurrentItem());
                // Only the current page's dot uses the on drawable. With two pages, 1 - page is
                // the index of the other dot.
                assertEquals(R.drawable.m_banner_dot_on, shadowOf(dots.getChildAt(page).getBackground()).getCreatedFromResId());
                assertEquals(R.drawable.m_banner_dot, shadowOf(dots.getChildAt(1 - page).getBackground()).getCreatedFromResId());
            }
            ImageView first = (ImageView) pager.getChildAt(0);
            // The banner image loads in the background, so the tap waits until it is a bitmap.
            AppHost.idleUntil(() -> bitmap(first) != null);
            first.performClick();
            assertEquals(Google_Activity_New.class.getName(), nextStarted());
            // The first banner's tap leaves the bundle product id in the static In_App_Manager.PID
            // when Google_Activity_New starts.
            assertEquals("kh.bundle.all", In_App_Manager.PID);
        } finally {
            // BANNERSTATE is static, so it is set back even if an assertion fails.
            Book2_Activity.BANNERSTATE = true;
        }
    }

    @Test
    public void noticeShowsOnTheScreenAfterTheIntroAndItsImageBuysTheBook() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        // The intro timer's message; under this host the catalog may only come after the 3 s intro.
        main.mHandler.sendEmptyMessage(main.APP_END);
        ShadowLooper.idleMainLooper();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // A non-null window token shows that the notice's window was attached to the activity.
        assertNotNull(notice.getWindow().getAttributes().token);
        ImageView image = notice.findViewById(R.id.notice_view);
        AppHost.idleUntil(() -> bitmap(image) != null);
        // The width of 60 identifies which image was loaded into the notice.
        assertEquals(60, bitmap(image).getWidth());
        image.performClick();
        assertEquals(Google_Activity_New.class.getName(), nextStarted());
        assertEquals("kh.book.k002", In_App_Manager.PID);
        notice.findViewById(R.id.notice_close).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void offlineShowsTheErrorAndTheBookDayAndRetryBringsTheStoreBack() throws Exception {
        AppHost.serve();
        AppHost.freshDevice();
        // A saved book day must still be toasted when the app starts offline.
        AppConfigManager.getEnvironment(app).putSave_BookDay("무료 이용 기간이 30일 남았습니다.");
        // The network is set down before open(), so the start takes the offline path from its
        // first check.
        network(false);
        Book2_Activity main = open();
        assertEquals(View.VISIBLE, main.network_ERROR.getVisibility());
        assertEquals(View.VISIBLE, main.network_b.getVisibility());
        AppHost.idleUntil(() -> main.intro_Image.getVisibility() == View.GONE);
        assertEquals("무료 이용 기간이 30일 남았습니다.", ShadowToast.getTextOfLatestToast());

        // While the network is still down, a retry leaves the retry button in place.
        main.network_b.performClick();
        assertEquals(View.VISIBLE, main.network_b.getVisibility());
        network(true);
        // Once Wi-Fi is up, a retry hides both error views and loads the catalog, whose adapter
        // then holds the three books.
        main.network_b.performClick();
        assertEquals(View.GONE, main.network_ERROR.getVisibility());
        assertEquals(View.GONE, main.network_b.getVisibility());
        GridView grid = main.findViewById(R.id.grid_menu);
        AppHost.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void detailButtonsFollowTheBooksStateAndTheCoverLoads() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        Dialog dialog = detail(main, 2);
        ImageView cover = dialog.findViewById(R.id.detail_image);
        AppHost.idleUntil(() -> bitmap(cover) != null);
        assertEquals(63, bitmap(cover).getWidth());
        // For an unbought book, the button shows the price and the preview button is visible.
        assertEquals("₩3,300구매", ((Button) dialog.findViewById(R.id.dialog_buy)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_review).getVisibility());

        // bought, then downloaded in the catalog's version 1.0.0, then in an older one
        String[][] states = {{null, main.getString(R.string.download)}, {"1.0.0", main.getString(R.string.QuickView)},
                {"0.9.0", main.getString(R.string.update)}};
        buy("K003");
        // The button text is read from a newly opened dialog each round. Bought only gives
        // download, 1.0.0, which is the catalog's version, gives quick view, and 0.9.0 gives
        // update; the preview button is hidden in every case.
        for (String[] state : states) {
            if (state[0] != null) downloaded("K003", state[0]);
            dialog.findViewById(R.id.detail_close).performClick();
            dialog = detail(main, 2);
            assertEquals(state[1], ((Button) dialog.findViewById(R.id.dialog_buy)).getText().toString());
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_review).getVisibility());
        }
    }

    @Test
    public void previewDownloadsWithProgressThenOpensTheViewerOnTheBook() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        Dialog dialog = detail(main, 2);
        TextView progress = dialog.findViewById(R.id.dialog_Progress_text);
        // The preview downloads K003 and then starts pageView.
        dialog.findViewById(R.id.dialog_review).performClick();
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(pageView.class.getName(), nextStarted());
        // The wait for m_pgdLoading to become null lets the download finish before the file checks
        // run.
        AppHost.idleUntil(() -> LodingTask.m_pgdLoading == null);
        assertEquals("K003", DM.m_nBookIndexString);
        assertEquals("100%", progress.getText().toString());
        // A download state of 3 after a preview differs from 1 after a full download in the next
        // test and from 2 for bought only.
        assertEquals(3, new sqlINI().getINI_Download("K003"));
        assertTrue(new File(AppHost.DATA_DIR, "K003/book.json").isFile());
        // After unpacking, only the K003 folder remains and the zip is gone.
        assertFalse(new File(AppHost.DATA_DIR, "K003.zip").exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void afterAFullDownloadAnUnboughtBooksPriceStillBuysIt() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        // K002 is the tester's by the live coupon
        detail(main, 1).findViewById(R.id.dialog_buy).performClick();
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(pageView.class.getName(), nextStarted());
        AppHost.idleUntil(() -> LodingTask.m_pgdLoading == null);
        assertEquals(1, new sqlINI().getINI_Download("K002"));

        // K003 is not bought, so even after K002's full download its button must still start the
        // purchase and keep showing the price.
        Button price = detail(main, 2).findViewById(R.id.dialog_buy);
        price.performClick();
        assertEquals(Google_Activity_New.class.getName(), nextStarted());
        assertEquals("kh.book.k003", In_App_Manager.PID);
        assertEquals("₩3,300구매", price.getText().toString());
    }

    @Test
    public void viewingADownloadedBookNeedsItsUnpackedFolder() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        downloaded("K002", "1.0.0");
        detail(main, 1).findViewById(R.id.dialog_buy).performClick();
        // With a download record but no K002 folder, the tap only shows this alert and starts
        // nothing.
        assertEquals("마이 페이지에서 해당 책을 삭제 후 재 다운로드 해주세요.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(nextStarted());

        // Creating the empty folder is enough for the next tap to open the viewer and close the
        // dialog.
        new File(AppHost.DATA_DIR, "K002").mkdirs();
        Dialog dialog = detail(main, 1);
        dialog.findViewById(R.id.dialog_buy).performClick();
        assertEquals(pageView.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
        AppHost.idleUntil(() -> LodingTask.m_pgdLoading == null);
    }

    @Test
    public void anOlderAppIsAskedToUpdateAndSentToTheStore() throws Exception {
        // The installed app is one release behind the stand-in's version.txt (1.2.22).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.21";
        Book2_Activity main = AppHost.mainScreen();
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("업데이트 안내", shadowOf(alert).getTitle().toString());
        // The message must end with the installed version and the server's version, each on its
        // own line.
        assertTrue(shadowOf(alert).getMessage().toString().endsWith("앱 버전 : 1.2.21\n업데이트 버전 : 1.2.22"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button opens the store page for this package and finishes the main screen.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnMyPageGoesHomeAndOnHomeAsksBeforeQuitting() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        main.btn_mypage.performClick();
        assertEquals(View.VISIBLE, main.main_k_mp.getVisibility());
        // Back on my page switches to home without an alert; only back on home asks before
        // quitting.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.main_k_home.getVisibility());
        assertEquals(View.GONE, main.main_k_mp.getVisibility());
        assertTrue(main.btn_home.isChecked());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.btn_mypage.performClick();
        // Returning home with the home button sets the same state, so the next back brings the
        // quit question.
        main.btn_home.performClick();
        main.onBackPressed();
        assertEquals("종료하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
