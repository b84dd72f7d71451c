/*
 * Exercises coupon handling on the store's main screen against the coupons held by the content
 * server. Each test starts from a main screen on which the start-up coupon sync has already saved
 * its book-day message. It then takes one of three paths: entering numbers in the coupon dialog
 * that the information page's coupon link opens, relaunching Book2_Activity so the sync runs again
 * online or offline, or running the restore from the settings popup. Results are checked in
 * sqlINI's purchase and download records, in the saved book day, and in toasts, alerts and the
 * next started activity.
 */
package com.torvatia.why.koreanhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.GOOGLE.INAPP.Google_Activity_New;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Util.DateTimeUtil;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.setup.setup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons of the stand-in (stubs/server/coupons.tsv) for tester@example.com, the main mail:
 * KHLIV00001 (live, level D, book 2, registered to tester), KHEXP00002 (expired, level B, book 3,
 * registered to tester), KHPIC00004 (live, level A, pick 2, free) and KHOLD00005 (expired, free).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /** The main screen once the start's coupon sync has saved the book day of tester's live coupon. */
    private static Book2_Activity syncedMainScreen() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        // AppHost.mainScreen already waits for this same condition, so here the condition holds at
        // once: idleUntil skips its loop and only idles the main looper once.
        AppHost.idleUntil(() -> !setup.env.getSave_BookDay().isEmpty());
        return main;
    }

    /** The app started again on the same device. */
    private static void relaunch(Book2_Activity main) {
        // The new instance reuses the first activity's intent, so it starts the way PemissonCheck
        // launched it and runs the start-up sync again over the same device data.
        Robolectric.buildActivity(Book2_Activity.class, main.getIntent()).setup();
    }

    /** The coupon link of the information page (settings) hands level and pkg_cnt on, and request 2004 opens the dialog. */
    private static Dialog couponDialog(Book2_Activity main, String level, String count) {
        // The link's query feeds the dialog: level becomes coupon_level and count becomes pkg_cnt.
        // For example, A and 2 give a dialog in which two packages are picked.
        AppHost.followInfoLink(main, AppHost.infoScreen(main),
                "https://ebook.vendor.example/api/coupon.php?x=1&coupon_type=C&coupon_level=" + level + "&pkg_cnt=" + count + "&pkg_id=0");
        return main.mCouponDialog;
    }

    private static void enter(Dialog dialog, String number) {
        ((EditText) dialog.findViewById(R.id.edit_num1)).setText(number.substring(0, Math.min(5, number.length())));
        ((EditText) dialog.findViewById(R.id.edit_num2)).setText(number.length() > 5 ? number.substring(5) : "");
        dialog.findViewById(R.id.btn_CouponConfirm).performClick();
    }

    /** Enters the number and returns the message of the alert it brings. */
    private static String refusal(Dialog dialog, String number) throws Exception {
        // The previous alert is kept so the wait ends only when a new alert appears, not on one
        // left over from an earlier refusal.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        enter(dialog, number);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        // The alert is dismissed so it does not remain over the coupon dialog when the next number
        // is entered.
        alert.dismiss();
        return message;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void liveCouponOpensThePickedBooksOnTheMainMail() throws Exception {
        Book2_Activity main = syncedMainScreen();
        Dialog dialog = couponDialog(main, "A", "2");
        assertEquals("tester@example.com", text(dialog, R.id.txtemail));
        ListView list = dialog.findViewById(R.id.listview_packages);
        // Rows 0 and 2 are tapped, and the checks below expect them to be K001 and K003.
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(2, null, list).performClick();
        // The count shows the two picks, which matches the pkg_cnt of 2.
        assertEquals("2", text(dialog, R.id.txt_count));

        enter(dialog, "KHPIC00004");
        // The dialog closes once the coupon is accepted. On a refusal it stays open and the wait
        // runs its full 300 rounds of 50 ms, about 15 s.
        AppHost.idleUntil(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        sqlINI ini = new sqlINI();
        for (String book : new String[]{"K001", "K003"}) {
            assertTrue(book, ini.getINI_PURCHASE(book));
            // Books opened by a picked coupon are dated today, unlike the far-future date that the
            // sync gives K002.
            assertEquals(DateTimeUtil.getCurrentDate(), ini.getINI_bookInfo(book).date);
        }
        GridView grid = main.findViewById(R.id.grid_menu);
        // Grid position 2 is K003. Now that it is bought but not downloaded, its detail button
        // offers the download instead of a price.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(main.getString(R.string.download), text(ShadowDialog.getLatestDialog(), R.id.dialog_buy));
    }

    @Test
    public void emptyWrongUsedAndExpiredNumbersAreRefused() throws Exception {
        Book2_Activity main = syncedMainScreen();
        Dialog dialog = couponDialog(main, "D", "1");
        // The four numbers cover an empty entry, a number the server does not know, the live
        // coupon already registered to the main mail, and an expired free coupon. Each must bring
        // its own message.
        assertEquals("쿠폰번호를 확인후 다시 입력해주세요.", refusal(dialog, ""));
        assertEquals("등록되지 않은 쿠폰 번호입니다. 번호를 확인해 주세요.", refusal(dialog, "KHNON00000"));
        assertEquals("이미 사용된 쿠폰 번호입니다.", refusal(dialog, "KHLIV00001"));
        assertEquals("사용 기간이 지난 쿠폰입니다.", refusal(dialog, "KHOLD00005"));
        // After all four refusals the dialog is still open and no purchase of K003 has been
        // recorded.
        assertTrue(dialog.isShowing());
        assertFalse(new sqlINI().getINI_PURCHASE("K003"));
    }

    @Test
    public void startSyncOpensTheLiveCouponsBookAndClosesTheExpiredOnes() throws Exception {
        Book2_Activity main = syncedMainScreen();
        String day = setup.env.getSave_BookDay();
        // The sync saves a message that starts with the free-period wording and also shows it as a
        // toast.
        assertTrue(day, day.startsWith("무료 이용 기간이"));
        assertTrue(ShadowToast.showedToast(day));
        sqlINI ini = new sqlINI();
        // A download state of 2 means bought but not downloaded; the live coupon's book gets a
        // far-future date.
        assertEquals(2, ini.getINI_Download("K002"));
        assertEquals("2099-12-31", ini.getINI_bookInfo("K002").date);

        // K003 was recorded under tester's B coupon while it was live
        ini.setINI_PURCHASE(3, "K003", DM.m_DeviceID, "2025-12-31", 1, 0, "B");
        relaunch(main);
        // On the relaunch, the sync finds that the B coupon behind K003 has expired, so K003's
        // download state falls to 0 while K002 keeps 2.
        AppHost.idleUntil(() -> new sqlINI().getINI_Download("K003") == 0);

        assertEquals(0, new sqlINI().getINI_Download("K003"));
        assertEquals(2, new sqlINI().getINI_Download("K002"));
    }

    @Test
    public void offlineStartClosesCouponBooksPastTheirSavedDate() throws Exception {
        Book2_Activity main = syncedMainScreen();
        String day = setup.env.getSave_BookDay();
        // K003 is recorded as a coupon book with a saved date that the offline start must treat as
        // passed.
        new sqlINI().setINI_PURCHASE(3, "K003", DM.m_DeviceID, "2025-12-31", 1, 0, "B");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both network types are cleared so the relaunch finds no connection and takes the offline
        // path.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Clearing earlier toasts makes the wait below end only on a toast shown by the relaunch,
        // not on the first start's toast.
        ShadowToast.reset();

        relaunch(main);
        AppHost.idleUntil(() -> ShadowToast.showedToast(day));

        // Offline, K003 is closed on its saved date alone, while K002, bought through the live
        // coupon, stays bought.
        assertFalse(new sqlINI().getINI_PURCHASE("K003"));
        assertTrue(new sqlINI().getINI_PURCHASE("K002"));
        assertTrue(ShadowToast.showedToast(day));
    }

    @Test
    public void restoreRowRecordsTheMainMailsPackagesAndCoupons() throws Exception {
        Book2_Activity main = syncedMainScreen();
        assertFalse(new sqlINI().getINI_PURCHASE("K003"));
        main.findViewById(R.id.main_top_setting).performClick();
        // k_mp_buy_zero in the settings popup starts the coupon restore, after a notice that names
        // the main mail.
        main.k_mp_popupV.getContentView().findViewById(R.id.k_mp_buy_zero).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(text(notice, R.id.txtcouponnoti).contains("tester@example.com"));
        notice.findViewById(R.id.btn_couponuseok).performClick();
        // the coupon restore ends in the Play restore (Google_Activity_New)
        AppHost.idleUntil(() -> !Book2_Activity.Purchase_Rollback.isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);   // the period-limit notice comes 3 s later

        assertFalse(Book2_Activity.Purchase_Rollback.isShowing());
        // The restore records K003 from the main mail's coupons, with the same far-future date
        // that the sync gives coupon books.
        assertTrue(new sqlINI().getINI_PURCHASE("K003"));
        assertEquals("2099-12-31", new sqlINI().getINI_bookInfo("K003").date);
        assertTrue(ShadowToast.showedToast("무료 이용 기간은 30일입니다."));
        assertEquals(Google_Activity_New.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreForAnAccountWithNothingShowsTheServersMessage() throws Exception {
        Book2_Activity main = syncedMainScreen();
        // With the main mail switched to an address that has nothing registered, the server
        // answers with its no-user message, shown as a toast.
        setup.env.putSave_MainMail("nobody@example.com");
        main.findViewById(R.id.main_top_setting).performClick();
        main.k_mp_popupV.getContentView().findViewById(R.id.k_mp_buy_zero).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_couponuseok).performClick();
        AppHost.idleUntil(() -> ShadowToast.showedToast("등록된 사용자 정보가 없습니다."));

        assertTrue(ShadowToast.showedToast("등록된 사용자 정보가 없습니다."));
        // The restore's progress dialog is closed and no purchase has been recorded.
        assertFalse(Book2_Activity.Purchase_Rollback.isShowing());
        assertFalse(new sqlINI().getINI_PURCHASE("K003"));
    }
}
