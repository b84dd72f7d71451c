/*
 * Drives the app's Google Play flows under Robolectric. A test opens a book's detail dialog, a
 * banner or the settings restore row, lets Google_Activity_New run against BillingAnswers.current,
 * then polls with AppHost.idleUntil until the results settle. BillingAnswers.current is static:
 * tests set a Paid before the main screen starts, and unpaid resets it after each test. A test
 * that sets nothing gets the default answers, which these tests show ending a purchase unpaid and
 * returning no history. Results are read from the pay log through payLog, from sqlINI's purchase
 * flags, and from the pending purchase kept by AppConfigManager.
 */
package com.android.billingclient.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.GOOGLE.INAPP.Google_Activity_New;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.AppConfigManager;
import com.torvatia.why.koreanhistory.AppHost;
import com.torvatia.why.koreanhistory.Book2_Activity;
import com.torvatia.why.koreanhistory.R;

import contentserver.ContentServer;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Google Play (setup.m_Inapp 3): buying, restoring and the pay log, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayPurchaseTest {

    @After
    public void unpaid() {
        // Without this reset, a Paid left in the static field by one test would keep answering the
        // next test.
        BillingAnswers.current = new BillingAnswers();
    }

    /** A store where every purchase screen ends paid; the SKUs owned come back as the history. */
    private static final class Paid extends BillingAnswers {
        /**
         * nanoTime gives each instance its own order id, so payLog finds this test's line rather
         * than one written earlier to the same log.
         */
        final String order = "GPA.T-" + System.nanoTime();
        /**
         * Starts with the owned SKUs and gains one record per completed purchase.
         */
        final List<PurchaseHistoryRecord> history = new ArrayList<>();

        Paid(String... owned) {
            for (String sku : owned) {
                history.add(record(sku));
            }
        }

        private PurchaseHistoryRecord record(String sku) {
            try {
                return new PurchaseHistoryRecord(json(sku), "");
            } catch (JSONException e) {
                // JSONException is checked, so it is rethrown unchecked and the constructor and
                // the overrides need no throws clause.
                throw new IllegalStateException(e);
            }
        }

        private String json(String sku) throws JSONException {
            return new JSONObject().put("orderId", order).put("productId", sku).put("purchaseToken", "token-" + order).toString();
        }

        @Override
        Purchase.PurchasesResult launchBillingFlow(Activity activity, SkuDetails details) {
            try {
                // Added before replying, so a later purchaseHistory call also reports this
                // purchase.
                history.add(record(details.getSku()));
                // Answers OK with one Purchase for the requested SKU whatever the activity, so
                // every purchase screen ends paid.
                return new Purchase.PurchasesResult(new BillingResult(BillingClient.BillingResponseCode.OK),
                        Collections.singletonList(new Purchase(json(details.getSku()), "")));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        List<PurchaseHistoryRecord> purchaseHistory(String skuType) {
            return history;
        }
    }

    private static Dialog detailDialog(Book2_Activity main, int position) {
        GridView grid = main.findViewById(R.id.grid_menu);
        // getView with a null convertView builds a fresh row for the click. The dialog returned is
        // whichever was shown last, which is the one this click opened.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return ShadowDialog.getLatestDialog();
    }

    /** The Play screen that the app started, run as Android runs it. */
    private static Google_Activity_New storeScreen() {
        // Takes the intent the app started; the assert fails if the app opened another screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Google_Activity_New.class.getName(), next.getComponent().getClassName());
        // Building from the same intent keeps its extras; setup runs create, start and resume.
        return Robolectric.buildActivity(Google_Activity_New.class, next).setup().get();
    }

    /** Taps the settings popup's Play restore row. */
    private static Google_Activity_New restoreFromSettings(Book2_Activity main) {
        main.findViewById(R.id.main_top_setting).performClick();
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settings.getContentView().findViewById(R.id.k_mp_buy_zero2).performClick();
        return storeScreen();
    }

    /** The stand-in's pay-log fields k, i, b, p, c, d, pid of the line with this order id, or null. */
    private static List<String> payLog(String order) {
        try {
            for (String line : Files.readAllLines(ContentServer.defaultPayLog())) {
                // The -1 limit keeps trailing empty fields, so a line ending in an empty field
                // still counts 8. Index 4 of the line holds the order id.
                List<String> fields = Arrays.asList(line.split("\t", -1));
                if (fields.size() == 8 && fields.get(4).equals(order)) {
                    // Dropping field 0 leaves the seven named fields. The tests then take
                    // subList(2, 7) of these, which is b, p, c, d and pid.
                    return fields.subList(1, 8);
                }
            }
        } catch (IOException e) {
            // not written yet
        }
        return null;
    }

    private static boolean storePurchased(String bookID) {
        sqlINI ini = new sqlINI();
        boolean bought = ini.getINI_STORE_PURCHASE(bookID);
        ini.close();
        return bought;
    }

    @Test
    public void unpaidBuyEndsWithTheBookUnpurchased() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        // Position 2 of the grid is book K003, as the last assert checks.
        Dialog detail = detailDialog(main, 2);
        detail.findViewById(R.id.dialog_buy).performClick();
        Google_Activity_New store = storeScreen();
        AppHost.idleUntil(store::isFinishing);

        assertTrue(store.isFinishing());
        assertFalse(detail.isShowing());
        assertTrue(Book2_Activity.Purchase_Rollback == null || !Book2_Activity.Purchase_Rollback.isShowing());
        assertFalse(new sqlINI().getINI_PURCHASE("K003"));
    }

    @Test
    public void paidBuyRecordsTheBookLogsThePaymentAndOffersDownload() throws Exception {
        Paid paid = new Paid();
        BillingAnswers.current = paid;
        Book2_Activity main = AppHost.mainScreen();
        detailDialog(main, 2).findViewById(R.id.dialog_buy).performClick();
        Google_Activity_New store = storeScreen();
        // Waits for both the log line and the clearing of the saved purchase's order slot, since
        // they do not happen at the same moment.
        AppHost.idleUntil(() -> payLog(paid.order) != null
                && "".equals(AppConfigManager.getEnvironment(main).getSavePurchase()[1]));

        assertTrue(store.isFinishing());
        assertTrue(storePurchased("K003"));
        // Worked example of the log order: b is K003, p the order id, c KRW, d 1000.00, pid
        // kh.book.k003.
        assertEquals(Arrays.asList("K003", paid.order, "KRW", "1000.00", "kh.book.k003"), payLog(paid.order).subList(2, 7));
        assertEquals("", AppConfigManager.getEnvironment(main).getSavePurchase()[1]);
        // Reopening the same book shows that its button now reads download.
        Button again = detailDialog(main, 2).findViewById(R.id.dialog_buy);
        assertEquals(main.getString(R.string.download), again.getText().toString());
    }

    @Test
    public void paidBundleFromTheBannerRecordsEachOfItsBooks() throws Exception {
        Paid paid = new Paid();
        BillingAnswers.current = paid;
        Book2_Activity main = AppHost.mainScreen();
        // the start's coupon sync first opens K002 (the tester's live coupon); the bundle comes after
        AppHost.idleUntil(() -> new sqlINI().getINI_PURCHASE("K002"));
        ViewPager banners = main.findViewById(R.id.banner_ViewPager);
        // false jumps without animation, so the scroll offset is final at once.
        banners.setCurrentItem(0, false);
        // the page shown: banner 0, the whole set (kh.bundle.all: K001, K002, K003)
        for (int i = 0; i < banners.getChildCount(); i++) {
            // A ViewPager keeps the neighbouring pages as children too. Only the page on screen
            // starts at the current scroll offset, so only that page is clicked.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        Google_Activity_New store = storeScreen();
        AppHost.idleUntil(() -> store.isFinishing() && payLog(paid.order) != null);

        assertTrue(storePurchased("K001") && storePurchased("K002") && storePurchased("K003"));
        // Unlike a single book, the bundle leaves b empty and logs the bundle SKU as pid.
        assertEquals(Arrays.asList("", paid.order, "KRW", "1000.00", "kh.bundle.all"), payLog(paid.order).subList(2, 7));
    }

    @Test
    public void restoreWithAnEmptyPlayHistoryTellsTheUser() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        Google_Activity_New store = restoreFromSettings(main);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("복원할 구매 내역이 없습니다.", shadowOf(told).getMessage().toString());
        // Confirming the alert is what hides Purchase_Rollback, so the test waits for that before
        // asserting.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> !Book2_Activity.Purchase_Rollback.isShowing());
        assertFalse(Book2_Activity.Purchase_Rollback.isShowing());
        assertTrue(store.isFinishing());
    }

    @Test
    public void restoreReturnsTheOwnedSkusAsBooks() throws Exception {
        // No purchase screen runs here, so the owned SKU reaches the app only through
        // purchaseHistory.
        BillingAnswers.current = new Paid("kh.book.k003");
        Book2_Activity main = AppHost.mainScreen();
        Google_Activity_New store = restoreFromSettings(main);
        AppHost.idleUntil(() -> storePurchased("K003") && !Book2_Activity.Purchase_Rollback.isShowing());

        assertTrue(store.isFinishing());
        assertTrue(storePurchased("K003"));
        assertFalse(Book2_Activity.Purchase_Rollback.isShowing());
    }

    @Test
    public void purchaseLeftPendingIsPushedAtStart() throws Exception {
        String order = "GPA.P-" + System.nanoTime();
        // Cleared so the main screen's start acts as a process start and pushes the pending
        // purchase.
        Book2_Activity.Set_ITEM = false; // a new process
        AppConfigManager.getEnvironment(RuntimeEnvironment.getApplication())
                .putSavePurchase(new String[]{"kh.book.k003", order, "KRW", "3300.00", "K003"});
        Book2_Activity main = AppHost.mainScreen();
        AppHost.idleUntil(() -> payLog(order) != null && "".equals(AppConfigManager.getEnvironment(main).getSavePurchase()[1]));

        assertEquals(Arrays.asList("K003", order, "KRW", "3300.00", "kh.book.k003"), payLog(order).subList(2, 7));
        assertEquals("", AppConfigManager.getEnvironment(main).getSavePurchase()[1]);
    }
}
