/*
 * Drives a book purchase in the build where setup.m_Inapp is 2. Tapping the third grid book and
 * then its dialog's buy button must start PlasmaTesterActivity, whose store calls are answered by
 * the static PlasmaAnswers.current. One test makes the store report a successful purchase and
 * expects the book to be recorded as bought and a matching line in the content server's pay log.
 * The other keeps the plain PlasmaAnswers and expects no record. The @After puts both static
 * settings back, to setup.m_Inapp 3 and a plain PlasmaAnswers, so later tests do not inherit them.
 */
package com.samsungapps.plasma;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.SAMSUNG.INAPP.PlasmaTesterActivity;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.AppConfigManager;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.AppHost;
import com.torvatia.why.koreanhistory.Book2_Activity;
import com.torvatia.why.koreanhistory.R;

import contentserver.ContentServer;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Samsung build (setup.m_Inapp 2): buying a book through PlasmaTesterActivity. */
@RunWith(RobolectricTestRunner.class)
public class SamsungPurchaseTest {

    @Before
    public void samsungBuild() {
        setup.m_Inapp = 2;
    }

    @After
    public void back() {
        setup.m_Inapp = 3;
        PlasmaAnswers.current = new PlasmaAnswers();
    }

    /** Taps the book at position in the grid and its detail dialog's buy button; returns the Samsung screen. */
    private static PlasmaTesterActivity buy(Book2_Activity main, int position) {
        GridView grid = main.findViewById(R.id.grid_menu);
        // A fresh view from the adapter is passed, so the click does not depend on the grid having
        // laid out its children; the position also serves as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlasmaTesterActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the store screen is built from it by
        // hand; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(PlasmaTesterActivity.class, next).setup().get();
    }

    /** The stand-in's pay-log fields b, p, c, d, pid of the line with this payment id, or null. */
    private static List<String> payLog(String payment) {
        try {
            for (String line : Files.readAllLines(ContentServer.defaultPayLog())) {
                // The limit of -1 keeps trailing empty fields, so a line always splits to its full
                // field count; only 8-field lines whose field 4 is the payment id match.
                List<String> fields = Arrays.asList(line.split("\t", -1));
                if (fields.size() == 8 && fields.get(4).equals(payment)) {
                    // subList(3, 8) gives fields 3 to 7; for example, the paid test expects K003,
                    // its payment id, KRW, 3300 and kh.book.k003.
                    return fields.subList(3, 8);
                }
            }
        } catch (IOException e) {
            // not written yet
        }
        return null;
    }

    @Test
    public void paidPurchaseIsRecordedAndLogged() throws Exception {
        // nanoTime makes the id differ on every run, so a line that an earlier run left in the
        // shared pay log cannot satisfy payLog.
        final String payment = "SPAY-" + System.nanoTime();
        PlasmaAnswers.current = new PlasmaAnswers() {
            @Override
            void requestPurchaseItem(int transactionId, String itemGroupId, String itemId, PlasmaListener listener) {
                listener.onPurchaseItemFinished(transactionId, STATUS_SUCCESS,
                        new PurchasedItemInformation(itemId, "고려 시대", payment, new Date(), "3300", "\uFFE6"));
            }
        };
        Book2_Activity main = AppHost.mainScreen();
        PlasmaTesterActivity store = buy(main, 2);
        // Both the screen finishing and the server writing its log line happen outside this call,
        // so the test polls until both are true.
        AppHost.idleUntil(() -> store.isFinishing() && payLog(payment) != null);

        assertTrue(store.isFinishing());
        assertEquals(2, new sqlINI().getINI_Download("K003")); // bought, not downloaded
        assertEquals(Arrays.asList("K003", payment, "KRW", "3300", "kh.book.k003"), payLog(payment));
    }

    @Test
    public void unpaidPurchaseEndsWithoutRecord() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        buy(main, 2);
        ShadowLooper.idleMainLooper(); // the store's answer

        assertEquals(0, new sqlINI().getINI_Download("K003"));
        // The second field of the saved purchase must still be empty, so nothing was stored in the
        // app's settings either.
        assertEquals("", AppConfigManager.getEnvironment(main).getSavePurchase()[1]);
    }
}
