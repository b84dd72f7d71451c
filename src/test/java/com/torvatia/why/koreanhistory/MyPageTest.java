/*
 * Robolectric tests that drive the main activity's My Page screen and its settings popup: the
 * bookshelf with its edit, mark and delete modes, the items, persons and slides tabs, login and
 * logout, the setting toggles, the web pages, purchase restore and the information screen. Most
 * tests first put two bought and downloaded books on the shelf. They write purchase rows through
 * sqlINI, click each book's dialog to download it, then simulate coming back from the viewer that
 * opens next. Assertions read the same sqlINI tables, the static fields in setup, and the views of
 * the latest popup or dialog. setup.USER_ID is static and shared by every test, so the @After
 * method clears it.
 */
package com.torvatia.why.koreanhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.GOOGLE.INAPP.Google_Activity_New;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.LodingTask;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.info.info_activity;
import com.galdenex.book2_k00.page.pageView;
import com.galdenex.book2_k00.parser.WKHButton;
import com.galdenex.book2_k00.setup.setup;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    /**
     * Shorthand for the two item types that collect stores, through getValue, in the ITEMS row.
     */
    private static final WKHButton.ItemType ITEM = WKHButton.ItemType.ITEM_TYPE_ITEM;
    private static final WKHButton.ItemType PERSON = WKHButton.ItemType.ITEM_TYPE_PERSON;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test sets this first, through AppHost.mainScreen or twoBooksOnTheShelf; every view
     * helper below reads it.
     */
    private Book2_Activity main;

    /** The logged-in user is process-wide; later tests start logged out. */
    @After
    public void loggedOut() {
        // aWrongPasswordShowsTheRetryAlert asserts an empty USER_ID, so it depends on this reset
        // after a login in an earlier test.
        setup.USER_ID = "";
        setup.USER_ID_INDEX = "";
    }

    /** The main screen with K002 and K003 on the shelf. */
    private void twoBooksOnTheShelf() throws Exception {
        main = AppHost.mainScreen();
        // Needs main already set, because the download clicks go through its grid.
        buyAndDownloadTwoBooks();
    }

    /** Records the purchases of K002 and K003 as a purchase does, then downloads each from its dialog. */
    private void buyAndDownloadTwoBooks() throws Exception {
        sqlINI ini = new sqlINI();
        // Rows are written before the grid is clicked, so the book dialog offers a download rather
        // than a purchase; ServerCallsTest checks the button text after the same kind of row.
        ini.setINI_PURCHASE(2, "K002", "GPA.1234-5678", "9999-12-31", 0, 1, "Z");
        ini.setINI_PURCHASE(3, "K003", "GPA.1234-5679", "9999-12-31", 0, 1, "Z");
        ini.close();
        GridView grid = main.findViewById(R.id.grid_menu);
        // Grid positions 1 and 2 are the cells these tests treat as K002 and K003; position 0 is
        // not touched.
        for (int i = 1; i <= 2; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            // The latest dialog is the one the item click opened; its dialog_buy button starts the
            // download, which then opens the viewer, so each round must come back from it before
            // the next click.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy).performClick();
            backFromViewer();
        }
    }

    /** The next activity that the main screen starts for a result, skipping those of the start. */
    private ShadowActivity.IntentForResult startedForResult(Class<?> activity) throws Exception {
        // A one-element array, because the lambda passed to idleUntil cannot assign a local
        // variable.
        ShadowActivity.IntentForResult[] found = {null};
        AppHost.idleUntil(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the queue of activities started for a result and throws away those of other
            // classes, such as any started at launch; drained entries are gone for later calls.
            while (found[0] == null && (next = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (activity.getName().equals(next.intent.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        // Fails, naming the class, when idling ended without a matching start.
        assertNotNull(activity.getName() + " started", found[0]);
        return found[0];
    }

    /** Waits for the viewer that the main screen opens, then comes back from it. */
    private void backFromViewer() throws Exception {
        ShadowActivity.IntentForResult viewer = startedForResult(pageView.class);
        // The viewer is always expected under request code 1004, which the main screen's
        // onActivityResult tells apart.
        assertEquals(1004, viewer.requestCode);
        shadowOf(main).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        // The result alone does not resume the activity, so onResume is called by hand; the wait
        // then lasts until the loading dialog's static handle is cleared.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.idleUntil(() -> LodingTask.m_pgdLoading == null);
    }

    /** An item or person collected in the viewer: the ITEMS row that the viewer writes. */
    private static void collect(String book, String id, String name, WKHButton.ItemType type) {
        // Writes the row directly, so a test can collect items without opening the viewer.
        sqlINI ini = new sqlINI();
        ini.setINI_item(book, id, name, type.getValue());
        ini.close();
    }

    /**
     * Number of item ids stored for one book; each helper opens its own sqlINI and closes it
     * before returning.
     */
    private static int itemsOf(String book) {
        sqlINI ini = new sqlINI();
        int n = ini.getINI_item_ID(book).size();
        ini.close();
        return n;
    }

    /**
     * Download status of a book: these tests see 1 after a download, 2 after its files are deleted
     * (still bought) and 4 after logout.
     */
    private static int download(String book) {
        sqlINI ini = new sqlINI();
        int status = ini.getINI_Download(book);
        ini.close();
        return status;
    }

    /**
     * Name of the book on the My Books list, the last one if ids repeat; null if the book is not
     * there, which makes pickBook click nothing and fail on the popup check.
     */
    private static String title(String book) {
        sqlINI ini = new sqlINI();
        String name = null;
        for (infoclass b : ini.getINI_MyBookName()) if (b.id.equals(book)) name = b.name;
        ini.close();
        return name;
    }

    private PopupWindow latestPopup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * The shelf holds rows of four books: n / 4 picks the row and n % 4 the place in it, so n = 5
     * is row 1, place 1.
     */
    private View book(int n) {
        LinearLayout shelf = main.findViewById(R.id.linearLayout_mp_tab1_main);
        return ((ViewGroup) shelf.getChildAt(n / 4)).getChildAt(n % 4);
    }

    private View cover(int n) {
        return book(n).findViewById(R.id.mp_tab1_book);
    }

    /**
     * Child 1 of a shelf cell is the check mark that edit mode shows on a marked book.
     */
    private View checkMark(int n) {
        return ((ViewGroup) book(n)).getChildAt(1);
    }

    /**
     * Sum of the cells in every row, so partly filled rows count correctly.
     */
    private int booksOnTheShelf() {
        LinearLayout shelf = main.findViewById(R.id.linearLayout_mp_tab1_main);
        int books = 0;
        for (int i = 0; i < shelf.getChildCount(); i++) books += ((ViewGroup) shelf.getChildAt(i)).getChildCount();
        return books;
    }

    private void confirm() {
        // Presses OK on the newest alert, then idles the main looper so work posted by the click
        // has run before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a My Page tab, checks that its selector lists both books and picks one. */
    private void pickBook(int tab, int selector, String book) {
        // My Page is opened first; the tab and selector buttons are only used on it.
        main.findViewById(R.id.btn_mp).performClick();
        main.findViewById(tab).performClick();
        main.findViewById(selector).performClick();
        PopupWindow popup = latestPopup();
        ListView list = popup.getContentView().findViewById(R.id.k_mp_popup_listView);
        // Exactly two entries are expected: the two books that twoBooksOnTheShelf downloaded.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.k_mp_popup_listviewText);
            // Clicks the row whose text equals the book's stored name; that click alone must close
            // the popup, as the last assertion checks.
            if (name.getText().toString().equals(title(book))) name.performClick();
        }
        assertFalse(popup.isShowing());
    }

    /** Opens the settings popup from the main screen's top button. */
    private View settings() {
        main.findViewById(R.id.main_top_setting).performClick();
        // Each call opens a new popup and returns the content of the latest one, so views kept
        // from an earlier call belong to a popup that may be gone.
        return latestPopup().getContentView();
    }

    /** Logs in from the settings popup's login page with the login button. */
    private void login(String id, String password) throws Exception {
        View popup = settings();
        popup.findViewById(R.id.k_mp_login_status).performClick();
        // The animator's child 1 is the login page; child 2 is the membership web page.
        assertEquals(1, ((ViewAnimator) popup.findViewById(R.id.animator)).getDisplayedChild());
        ((EditText) popup.findViewById(R.id.setting_login_id)).setText(id);
        ((EditText) popup.findViewById(R.id.setting_login_pass)).setText(password);
        // The alert showing before the click is kept, so a new alert, which means a failed login,
        // can be told apart from it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        popup.findViewById(R.id.setting_login).performClick();
        PopupWindow window = latestPopup();
        // Success closes the popup; failure shows a new alert. The wait ends at whichever comes
        // first.
        AppHost.idleUntil(() -> !window.isShowing() || ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no new alert came; otherwise the failure message shows the alert's text.
        assertNull(alert == before ? null : shadowOf(alert).getMessage());
        assertFalse(window.isShowing());
    }

    @Test
    public void shelfShowsTheBooksOpensOneAndEditModeMarksAndCancels() throws Exception {
        twoBooksOnTheShelf();
        main.findViewById(R.id.btn_mp).performClick();
        assertEquals(2, booksOnTheShelf());
        // Cover 1 is the second book on the shelf; opening it sets the current book index string
        // and starts the viewer, which must be left again.
        cover(1).performClick();
        assertEquals("K003", DM.m_nBookIndexString);
        backFromViewer();

        main.findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_layout_delete).getVisibility());
        // In edit mode a cover click only marks the book: the mark shows on book 0, not on book 1,
        // and no viewer is started.
        cover(0).performClick();
        assertEquals(View.VISIBLE, checkMark(0).getVisibility());
        assertEquals(View.INVISIBLE, checkMark(1).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Cancel brings back the edit button and clears the marks.
        main.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_layout_edit).getVisibility());
        assertEquals(View.INVISIBLE, checkMark(0).getVisibility());
    }

    @Test
    public void deleteClearsTheDataOrTheFilesOfTheMarkedBook() throws Exception {
        twoBooksOnTheShelf();
        collect("K002", "I01", "광개토 대왕릉비", ITEM);
        collect("K003", "I01", "팔만대장경", ITEM);
        main.findViewById(R.id.btn_mp).performClick();
        main.findViewById(R.id.btn_edit).performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With no book marked, delete shows no confirmation: the latest alert is still the one
        // from before.
        main.findViewById(R.id.btn_delete).performClick();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        cover(0).performClick();
        // btn_db_delete clears only the collected items of the marked book: K003's row and K002's
        // files stay, the shelf still has two books, and the screen leaves edit mode.
        main.findViewById(R.id.btn_db_delete).performClick();
        confirm();
        assertEquals(0, itemsOf("K002"));
        assertEquals(1, itemsOf("K003"));
        assertTrue(new File(AppHost.DATA_DIR, "K002/book.json").exists());
        assertEquals(2, booksOnTheShelf());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_layout_edit).getVisibility());

        main.findViewById(R.id.btn_edit).performClick();
        cover(1).performClick();
        // btn_delete removes the marked book's folder and its items and sets its status back to
        // bought, so the shelf drops it; the other book's files are left alone.
        main.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(new File(AppHost.DATA_DIR, "K003").exists());
        assertEquals(0, itemsOf("K003"));
        assertEquals(2, download("K003")); // bought, not downloaded
        assertEquals(1, booksOnTheShelf());
        assertTrue(new File(AppHost.DATA_DIR, "K002/book.json").exists());

        // the full-screen delete notice closes with the back key
        main.Data_File_Del_AlertPopup();
        Dialog notice = ShadowDialog.getLatestDialog();
        View window = notice.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A dialog closes on the back key only after a down event and an up event that is tracked
        // and not canceled, hence the FLAG_TRACKING on the second event.
        window.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertFalse(notice.isShowing());
    }

    @Test
    public void itemsTabShowsTheItemsCollectedInTheChosenBook() throws Exception {
        twoBooksOnTheShelf();
        collect("K002", "I01", "광개토 대왕릉비", ITEM);
        collect("K002", "I02", "금동 대향로", ITEM);
        pickBook(R.id.btn_mp_tap2, R.id.layout_k_mp_tab2_select, "K002");
        assertEquals(title("K002"), ((TextView) main.findViewById(R.id.k_mp_tab2_select)).getText().toString());
        // The second round checks the grid again after going home and back to My Page.
        for (int round = 0; round < 2; round++) {
            GridView grid = main.findViewById(R.id.mp_tab2_grid);
            // One cell per collected item, each with an image loaded.
            assertEquals(2, grid.getAdapter().getCount());
            for (int i = 0; i < 2; i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                assertNotNull(((ImageView) cell.findViewById(R.id.mp_tab2_item_image)).getDrawable());
            }
            // a row that scrolled off is handed back for the next item, which it must show
            View row = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
            assertEquals("금동 대향로", ((TextView) row.findViewById(R.id.mp_tab2_item_text)).getText().toString());
            // home hands the grid an empty adapter with no item list; My Page opens the book again
            main.findViewById(R.id.btn_home).performClick();
            main.findViewById(R.id.btn_mp).performClick();
        }
    }

    @Test
    public void personsTabShowsTheCollectedPersonsAndOpensOne() throws Exception {
        twoBooksOnTheShelf();
        collect("K003", "P01", "왕건", PERSON);
        collect("K003", "P02", "서희", PERSON);
        pickBook(R.id.btn_mp_tap3, R.id.layout_k_mp_tab3_select, "K003");
        GridView grid = main.findViewById(R.id.mp_tab3_grid);
        // Both persons are listed; position 1 is the second one collected, shown in a text view
        // with the id of the items tab.
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("서희", ((TextView) cell.findViewById(R.id.mp_tab2_item_text)).getText().toString());
        cell.performClick();
        Dialog person = ShadowDialog.getLatestDialog();
        assertTrue(person.isShowing());
        // The opened person dialog must show a bitmap as background; its close button dismisses
        // it.
        assertTrue(person.findViewById(R.id.person_for).getBackground() instanceof BitmapDrawable);
        person.findViewById(R.id.person_close).performClick();
        assertFalse(person.isShowing());
    }

    @Test
    public void slidesTabPagesThroughTheChosenBooksSlides() throws Exception {
        twoBooksOnTheShelf();
        pickBook(R.id.btn_mp_tap4, R.id.layout_k_mp_tab4_select, "K003");
        ViewPager pager = main.findViewById(R.id.tab4_ViewPager);
        TextView title = main.findViewById(R.id.k_mp_tab4_view_title);
        LinearLayout strip = main.findViewById(R.id.k_mp_tab4_thumbnail);
        // The pager and the thumbnail strip both hold one entry per slide of the chosen book, and
        // the title shows the first slide's name.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, strip.getChildCount());
        assertEquals("해인사 장경판전", title.getText().toString());

        main.findViewById(R.id.k_mp_tab4_hp_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("강화 고려궁지", title.getText().toString());
        // Right on the last slide stays at 1: paging does not wrap around.
        main.findViewById(R.id.k_mp_tab4_hp_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.k_mp_tab4_hp_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("해인사 장경판전", title.getText().toString());
        ((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("강화 고려궁지", title.getText().toString());

        // the app opened again in the same process gives its new seek bar the strip's listener
        main = Robolectric.buildActivity(Book2_Activity.class, main.getIntent()).setup().get();
        // A second activity is built in the same process, and the test waits for its intro image
        // to be hidden before clicking.
        AppHost.idleUntil(() -> main.findViewById(R.id.intro_Image).getVisibility() == View.GONE);
        pickBook(R.id.btn_mp_tap4, R.id.layout_k_mp_tab4_select, "K003");
        assertNotNull(shadowOf((SeekBar) main.findViewById(R.id.seek)).getOnSeekBarChangeListener());
    }

    @Test
    public void loginShowsTheLoggedInPageWithTheId() throws Exception {
        main = AppHost.mainScreen();
        login("tester@example.com", "test1234");
        // A successful login stores the id in the static setup field.
        assertEquals("tester@example.com", setup.USER_ID);

        View popup = settings();
        popup.findViewById(R.id.k_mp_login_status).performClick();
        // After login the status row opens the logged-in page, which shows the same id.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.k_mp_setting22).getVisibility());
        assertEquals("tester@example.com", ((TextView) popup.findViewById(R.id.k_mp_login_id)).getText().toString());
        assertEquals("tester@example.com", setup.USER_ID);
    }

    @Test
    public void aWrongPasswordShowsTheRetryAlert() throws Exception {
        main = AppHost.mainScreen();
        View popup = settings();
        popup.findViewById(R.id.k_mp_login_status).performClick();
        ((EditText) popup.findViewById(R.id.setting_login_id)).setText("tester@example.com");
        EditText pass = popup.findViewById(R.id.setting_login_pass);
        pass.setText("wrong");
        // The keyboard's done action on the password field sends the login just like the button.
        pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("다시 시도해주세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failure alert the settings popup stays open and no user is stored.
        assertTrue(latestPopup().isShowing());
        assertEquals("", setup.USER_ID);
    }

    @Test
    public void logoutClearsTheCookiesAndTheUserAndDisablesTheBooks() throws Exception {
        main = AppHost.mainScreen();
        // The purchase rows and downloads are made after login, so logout acts on a logged-in
        // user's books.
        login("tester@example.com", "test1234");
        buyAndDownloadTwoBooks();
        View popup = settings();
        popup.findViewById(R.id.k_mp_login_status).performClick();
        popup.findViewById(R.id.setting_membership_logout).performClick();
        assertEquals("", setup.USER_ID);
        // Logout empties the user id and the cookies of the web server URL, shows the logged-out
        // page, and sets both books to status 4.
        assertNull(CookieManager.getInstance().getCookie(setup.WEB_SERVER_URL));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.k_mp_setting21).getVisibility());
        assertEquals(4, download("K002"));
        assertEquals(4, download("K003"));
    }

    @Test
    public void helpAndKeepLoginTogglesAreSavedAndReadBack() throws Exception {
        main = AppHost.mainScreen();
        // The starting values are read instead of assumed, since each click toggles whatever value
        // is saved.
        boolean help = setup.env.getSaveHelp(), keep = setup.env.getSaveLoginkeep();
        View popup = settings();
        popup.findViewById(R.id.k_mp_Setting_Help).performClick();
        popup.findViewById(R.id.btn_login_keep_check).performClick();
        assertEquals(!help, setup.env.getSaveHelp());
        assertEquals(!keep, setup.env.getSaveLoginkeep());
        latestPopup().dismiss();

        popup = settings();
        int off = R.drawable.k_b_login_btn_2, on = R.drawable.k_b_login_btn_1;
        // Each switch must now show the opposite of its start: help on at first means it is now
        // off and drawn with k_b_login_btn_2, and off at first means k_b_login_btn_1.
        assertEquals(help ? off : on, shadowOf(popup.findViewById(R.id.btn_display_check).getBackground()).getCreatedFromResId());
        assertEquals(keep ? off : on, shadowOf(popup.findViewById(R.id.btn_login_keep_check).getBackground()).getCreatedFromResId());
    }

    @Test
    public void termsAndMembershipPagesLoadTheirUrls() throws Exception {
        main = AppHost.mainScreen();
        View popup = settings();
        // Opening the popup loads the local terms page into its web view.
        assertEquals("file:///android_asset/info/agree.html", shadowOf((WebView) popup.findViewById(R.id.rightaggre_webview)).getLastLoadedUrl());
        popup.findViewById(R.id.k_mp_Setting_rightagree).performClick();
        // The terms row opens the activity's dialogagree, which loads the policy page; its home
        // button closes it.
        Dialog terms = main.dialogagree;
        assertTrue(terms.isShowing());
        assertEquals("http://policy.example/privatenew2.html", shadowOf((WebView) terms.findViewById(R.id.page_rightagree_webview)).getLastLoadedUrl());
        terms.findViewById(R.id.btn_gohome_2).performClick();
        assertFalse(terms.isShowing());

        popup.findViewById(R.id.k_mp_login_status).performClick();
        popup.findViewById(R.id.setting_membership).performClick();
        ViewAnimator pages = popup.findViewById(R.id.animator);
        // The membership row turns the animator to child 2 with the membership page; the back row
        // returns it to the login page, child 1.
        assertEquals(2, pages.getDisplayedChild());
        assertEquals("https://ebook.publisher.example/api/member01.php", shadowOf((WebView) popup.findViewById(R.id.setting_login_webview)).getLastLoadedUrl());
        popup.findViewById(R.id.k_mp_setting_gosetting1_layout).performClick();
        assertEquals(1, pages.getDisplayedChild());
    }

    @Test
    public void restoreRowsStartThePlayRestoreAndTheServerRestore() throws Exception {
        main = AppHost.mainScreen();
        View popup = settings();
        popup.findViewById(R.id.k_mp_buy_zero2).performClick();
        // This row starts Google_Activity_New, shows the static Purchase_Rollback dialog and
        // closes the popup; the dialog is dismissed so the second half starts with it closed.
        assertEquals(Google_Activity_New.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Book2_Activity.Purchase_Rollback.isShowing());
        assertFalse(latestPopup().isShowing());
        Book2_Activity.Purchase_Rollback.dismiss();

        popup = settings();
        popup.findViewById(R.id.k_mp_buy_zero).performClick();
        // The other restore row shows the restore notice instead, whose text holds the test
        // account's id.
        Dialog notice = main.dilaogrestorenoti;
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.txtcouponnoti)).getText().toString().contains("tester@example.com"));
        notice.findViewById(R.id.btn_couponuseok).performClick();
        assertFalse(notice.isShowing());
        assertTrue(Book2_Activity.Purchase_Rollback.isShowing());
        // Confirming closes the notice and shows Purchase_Rollback until the server restore ends
        // and dismisses it.
        AppHost.idleUntil(() -> !Book2_Activity.Purchase_Rollback.isShowing());
        assertFalse(Book2_Activity.Purchase_Rollback.isShowing());
    }

    @Test
    public void informationRowOpensTheInformationScreenForRequest2004() throws Exception {
        main = AppHost.mainScreen();
        settings().findViewById(R.id.k_mp_Setting_information).performClick();
        ShadowActivity.IntentForResult info = startedForResult(info_activity.class);
        assertEquals(2004, info.requestCode);
        // The information screen is built on its own from the captured intent; closing it gives a
        // result with state "close".
        info_activity screen = Robolectric.buildActivity(info_activity.class, info.intent).setup().get();
        screen.findViewById(R.id.info_close).performClick();
        assertEquals("close", shadowOf(screen).getResultIntent().getStringExtra("state"));
        // The result is fed back to the main screen, which must not open a coupon dialog for it.
        shadowOf(main).receiveResult(info.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertNull(main.mCouponDialog);
    }
}
