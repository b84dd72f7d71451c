/*
 * Drives the book viewer through the app's own path under Robolectric. Each book is recorded as
 * purchased in the local database and downloaded from the main screen's grid, and the viewer is
 * then started with the intent the app itself produced. Helpers synthesize flings, taps, pinches
 * and two-finger scrolls, run the page-in animation to its end, and idle the main looper. Tests
 * read static state in pageView, pageData, DM and setup.env, and query sqlINI for bookmarks, quiz
 * answers, maps and collected items. Because that state is static, helpers such as counter check
 * menuViewbool before tapping, and close destroys whatever viewer a test left running.
 */
package com.galdenex.book2_k00.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.AppHost;
import com.torvatia.why.koreanhistory.Book2_Activity;
import com.torvatia.why.koreanhistory.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class pageViewTest {

    /**
     * Used to read the activities and popup windows the app started, through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This holds the viewer opened last. A test that reopens a book replaces it after destroying
     * the previous one itself.
     */
    private ActivityController<pageView> controller;

    @After
    public void close() {
        // Some tests already pause, stop and destroy the viewer before reopening, so the check
        // avoids running the lifecycle a second time.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- the app's way there

    /** From the main screen, owns each book (catalog numbers 1..3 = K001..K003), downloads it from the grid and returns the viewer intent the app started for the last one. */
    private Intent download(String... ids) throws Exception {
        // The main screen hosts the grid and purchase dialog. Each book goes through it one after
        // another, and the viewer intent from the final pass is returned.
        Book2_Activity main = AppHost.mainScreen();
        Intent intent = null;
        for (String id : ids) {
            // The catalog number is the digits after the leading letter: "K002" gives 2, which is
            // also one more than its grid position.
            int no = Integer.parseInt(id.substring(1));
            sqlINI ini = new sqlINI();
            // Writing the purchase row first makes the grid treat the book as owned, so the
            // dialog's button starts a download rather than a purchase.
            ini.setINI_PURCHASE(no, id, "GPA.1234-5678", "9999-12-31", 0, 1, "Z");
            ini.close();
            // Without this reset, a previous pass would leave the flag as the viewer sets it, and
            // the main screen could ignore the next grid click.
            DM.m_sViewActivity = false; // back on the main screen, as its onResume leaves it
            GridView grid = main.findViewById(R.id.grid_menu);
            // The adapter builds the cell for position no - 1, for example position 1 for K002,
            // and the click passes that position and id.
            grid.performItemClick(grid.getAdapter().getView(no - 1, null, grid), no - 1, no - 1);
            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy)).performClick();
            File zip = new File(AppHost.DATA_DIR, id + ".zip");
            // The download is complete only once the zip has been removed after unpacking and the
            // database marks the book as downloaded. Either one alone can be true too early.
            AppHost.idleUntil(() -> !zip.exists() && downloaded(id));
            intent = shadowOf(app).getNextStartedActivity();
            // Every pass must end with the app starting pageView; a different target fails here,
            // before the intent is used.
            assertEquals(pageView.class.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    private static boolean downloaded(String id) {
        sqlINI ini = new sqlINI();
        // A download flag of 1 means unpacked. The finally block closes the database handle even
        // if the query throws.
        try { return ini.getINI_Download(id) == 1; } finally { ini.close(); }
    }

    private pageView open(Intent intent) {
        // setup() runs create, start, resume and visible, so the viewer is laid out and its
        // listeners are attached before the looper is idled.
        controller = Robolectric.buildActivity(pageView.class, intent).setup();
        // Two seconds of looper time lets posted work and delayed callbacks after opening run
        // before the test inspects the views.
        idle();
        return controller.get();
    }

    private pageView open(String... ids) throws Exception {
        return open(download(ids));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Opens a database handle, applies the query and closes the handle in the finally block, so
     * tests can write one-line lookups without leaking handles.
     */
    private static <T> T sql(java.util.function.Function<sqlINI, T> f) {
        sqlINI ini = new sqlINI();
        try { return f.apply(ini); } finally { ini.close(); }
    }

    // ---------------------------------------------------------------- gestures on the page

    private static MotionEvent at(int action, float x, float y) {
        // Both down time and event time are 0, and metaState is 0. Only the action and position
        // matter to the handlers under test.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * This is a pointer-down for the pointer at index 1. The index sits in the bits above
     * ACTION_POINTER_INDEX_SHIFT, so the value is ACTION_POINTER_DOWN plus 1 shifted left by 8.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * Builds a two-pointer event with ids 0 and 1 at the given positions. This is what pinch and
     * two-finger scroll handling reads through getPointerCount and getX(i)/getY(i).
     */
    private static MotionEvent twoFingers(int action, float x1, float y1, float x2, float y2) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[0].id = 0; p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x1; c[0].y = y1; c[1].x = x2; c[1].y = y2;
        // The trailing arguments set meta and button state 0, x and y precision 1, and device,
        // edge flags, source and flags 0.
        return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A swipe across the page, from x1 to x2 at mid height. */
    private static void fling(pageView v, float x1, float x2) {
        float y = DM.m_nDeviceHeight / 2f;
        MotionEvent down = at(MotionEvent.ACTION_DOWN, x1, y);
        // The down goes through the flipper's normal touch dispatch first. Then the fling callback
        // is called directly with that same down and a synthetic up.
        v.pageFlipper.dispatchTouchEvent(down);
        // Velocity is ten times the distance: next() moves from 0.6 to 0.3 of the width, giving a
        // negative x velocity of 3 screen widths.
        v.flipper.onFling(down, at(MotionEvent.ACTION_UP, x2, y), (x2 - x1) * 10, 0);
        frames(v);
    }

    private static void tap(pageView v, float x) {
        float y = DM.m_nDeviceHeight / 2f;
        MotionEvent down = at(MotionEvent.ACTION_DOWN, x, y);
        v.pageFlipper.dispatchTouchEvent(down);
        // A confirmed single tap is delivered directly, so no double-tap wait is involved. Where
        // it lands decides between an edge page turn and showing the menus.
        v.flipper.onSingleTapConfirmed(at(MotionEvent.ACTION_UP, x, y));
        frames(v);
    }

    /** Robolectric draws no frames, so the page-in animation is run to its end here as drawing would. */
    private static void frames(pageView v) {
        // getInAnimation is null when no animation has been set; an animation that has already
        // finished is skipped.
        Animation in = v.pageFlipper.getInAnimation();
        if (in != null && !in.hasEnded()) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The first call starts the animation at the current time. The second call, one
            // millisecond past its full duration, ends it so its end listeners run.
            in.getTransformation(now, new Transformation());
            in.getTransformation(now + in.computeDurationHint() + 1, new Transformation());
        }
        // Idling afterwards runs whatever the animation's end callbacks posted, such as loading
        // the new page's buttons.
        idle();
    }

    /**
     * A leftward swipe over 30% of the width turns to the next page; previous() is the mirror
     * image.
     */
    private static void next(pageView v) { fling(v, DM.m_nDeviceWidth * 0.6f, DM.m_nDeviceWidth * 0.3f); }

    private static void previous(pageView v) { fling(v, DM.m_nDeviceWidth * 0.3f, DM.m_nDeviceWidth * 0.6f); }

    /** Shows the menus with a tap in the middle of the page and returns the counter. */
    private static String counter(pageView v) {
        // menuViewbool is static and already true once menus are showing. Tapping again would hide
        // them, so a tap is only sent when they are hidden.
        if (!pageView.menuViewbool) tap(v, DM.m_nDeviceWidth / 2f);
        return ((TextView) v.findViewById(R.id.k_b_pageText)).getText().toString();
    }

    private static Bitmap shownPage(pageView v) {
        // The page image is the background of the flipper's current view. Its bitmap width tells a
        // 768-pixel full page from a 24-pixel thumbnail.
        return ((BitmapDrawable) v.pageFlipper.getCurrentView().getBackground()).getBitmap();
    }

    private static View button(pageView v, String modalId) {
        // The page's button list and the static modalButtons array share one order, so the index
        // of the matching modalID selects its view. An unknown ID fails the test with that ID.
        List<com.galdenex.book2_k00.parser.WKHButton> buttons = v.book.pages.get(pageData.m_nPageIndex).buttons;
        for (int i = 0; i < buttons.size(); i++)
            if (buttons.get(i).modalID.equals(modalId)) return pageView.modalButtons[i];
        throw new AssertionError(modalId);
    }

    private PopupWindow popup() {
        // The popup the viewer opened most recently. Tests call this right after the click that
        // should show it.
        return shadowOf(app).getLatestPopupWindow();
    }

    // ---------------------------------------------------------------- 1. open

    @Test
    public void opensAtTheLastReadPageFromContentsZipWithHelp() throws Exception {
        Intent intent = download("K002");
        // The stored value 2 is a zero-based page index, so the viewer should open on the third
        // page, shown as "3 / 4".
        sql(ini -> { ini.setINI_BookMark("K002", "0", 2); return null; });
        pageView v = open(intent);

        View help = v.findViewById(R.id.page_helper);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertEquals("3 / 4", counter(v));
        // The page is shown without being extracted to disk, so its image is read straight from
        // the book's contents.zip.
        assertFalse(new File(AppHost.DATA_DIR, "K002/003.jpg").exists());
        assertEquals(768, shownPage(v).getWidth());   // the 003.jpg entry of contents.zip
        assertEquals(1024, shownPage(v).getHeight());
    }

    @Test
    public void helpStaysHiddenWhenSwitchedOffOrOpenedAtAGivenPage() throws Exception {
        Intent intent = download("K002");
        setup.env.putSaveHelp(false);
        assertEquals(View.GONE, open(intent).findViewById(R.id.page_helper).getVisibility());
        // The first viewer is destroyed by hand here, so close() only handles the second.
        controller.pause().stop().destroy();

        setup.env.putSaveHelp(true);
        // An explicit pageIndex of "1" opens the second page and suppresses help, even though help
        // is switched back on.
        pageView v = open(new Intent(intent).putExtra("pageIndex", "1"));
        assertEquals("2 / 4", counter(v));
        assertEquals(View.GONE, v.findViewById(R.id.page_helper).getVisibility());
    }

    @Test
    public void aLoosePageImageIsPreferredToTheContentsZipEntry() throws Exception {
        Intent intent = download("K002");
        // A thumbnail copied in as a loose 001.jpg is 24 pixels wide, against the 768-pixel entry
        // in contents.zip, so the width shows which source was used.
        org.apache.commons.io.FileUtils.copyFile(new File(AppHost.DATA_DIR, "K002/thumbnails/001.jpg"), new File(AppHost.DATA_DIR, "K002/001.jpg"));
        assertEquals(24, shownPage(open(intent)).getWidth());
    }

    // ---------------------------------------------------------------- 2. turn pages

    @Test
    public void flingsAndEdgeTapsTurnPagesWithinTheBook() throws Exception {
        pageView v = open("K002");
        next(v);
        // pageData.m_nPageIndex is zero-based, so 1 is the second page.
        assertEquals(1, pageData.m_nPageIndex);
        assertEquals(4, pageView.modalButtons.length); // page 2: timeline, person, quiz, image
        tap(v, DM.m_nDeviceWidth - 5);                 // right edge, twice
        tap(v, DM.m_nDeviceWidth - 5);
        next(v);                                      // last page: no turn, the menus show instead
        // counter does not tap here, because the last-page fling has already shown the menus.
        assertEquals("4 / 4", counter(v));
        tap(v, DM.m_nDeviceWidth / 2f);               // menus away
        tap(v, 5);                                    // left edge
        assertEquals(3, pageView.modalButtons.length); // page 3: map, video, historic site
        tap(v, 5);
        previous(v);
        previous(v);                                  // first page: no turn
        assertEquals("1 / 4", counter(v));
        assertEquals(768, shownPage(v).getWidth());
    }

    // ---------------------------------------------------------------- 3. thumbnails

    @Test
    public void thumbnailTapJumpsToItsPage() throws Exception {
        pageView v = open("K002");
        // Thumbnail images have IDs 10500 plus the page index, and their frames have IDs 10000
        // plus the index, so 10500 + 2 is the third page.
        ImageView thumb = v.findViewById(10500 + 2);
        assertEquals(24, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth()); // thumbnails/003.jpg
        thumb.performClick();
        assertEquals("3 / 4", counter(v));
        // The selected thumbnail's frame uses the k_th_sel drawable, while the frame of the page
        // left behind goes back to a plain color.
        assertEquals(R.drawable.k_th_sel, shadowOf(v.findViewById(10000 + 2).getBackground()).getCreatedFromResId());
        assertTrue(v.findViewById(10000).getBackground() instanceof ColorDrawable);      // first page no longer marked
    }

    @Test
    public void seekBarScrollsTheStripOfALongBook() throws Exception {
        pageView v = open("K003");                    // 10 pages: more thumbnails than the screen holds
        // This call only shows the menus, which puts the thumbnail strip and its seek bar on
        // screen.
        counter(v);
        SeekBar seek = v.findViewById(R.id.alseek);
        assertTrue(seek.getMax() > 0);
        seek.setProgress(seek.getMax());
        // The seek bar's progress maps to the strip's horizontal scroll by dividing by
        // setup.thumnamilUnit; at full progress the scroll is max / unit.
        assertEquals(seek.getMax() / setup.thumnamilUnit, v.findViewById(R.id.thumbnail_al_scrollView).getScrollX());
        v.findViewById(10500 + 9).performClick();
        // The counter is read directly, because counter() might toggle the menus off with its tap.
        assertEquals("10 / 10", ((TextView) v.findViewById(R.id.k_b_pageText)).getText().toString());
    }

    // ---------------------------------------------------------------- 4. bookmarks

    @Test
    public void bookmarkIsAddedListedJumpedToAndRemoved() throws Exception {
        pageView v = open("K002");
        next(v);
        counter(v);
        v.findViewById(R.id.k_b_bm).performClick();
        // The bookmark is stored under zero-based index 1 for page 2, and the badge and the strip
        // of bookmarks update at once.
        assertTrue(sql(ini -> ini.getINI_BookMark("K002", 1)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.bookmark_view).getVisibility());
        LinearLayout strip = v.findViewById(R.id.thumbnail_bo);
        assertEquals(1, strip.getChildCount());

        // Leaving for page 4, which has no bookmark, hides the badge.
        v.findViewById(10500 + 3).performClick();
        assertEquals(View.INVISIBLE, v.findViewById(R.id.bookmark_view).getVisibility());
        v.findViewById(R.id.k_btn_th_bo).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.page_k_thumbnail_bo_layout).getVisibility());
        // ID 105000 is the strip's only entry and leads back to the bookmarked page 2, where the
        // badge shows again.
        v.findViewById(105000).performClick();
        assertEquals("2 / 4", counter(v));
        assertEquals(View.VISIBLE, v.findViewById(R.id.bookmark_view).getVisibility());

        // The same button toggles the bookmark: a second press on a marked page deletes the row
        // and empties the strip.
        v.findViewById(R.id.k_b_bm).performClick();
        assertFalse(sql(ini -> ini.getINI_BookMark("K002", 1)));
        assertEquals(View.INVISIBLE, v.findViewById(R.id.bookmark_view).getVisibility());
        assertEquals(0, strip.getChildCount());
    }

    // ---------------------------------------------------------------- 5. table of contents

    @Test
    public void tableOfContentsJumpsToAChapter() throws Exception {
        pageView v = open("K002");
        counter(v);
        v.findViewById(R.id.k_b_bl).performClick();
        PopupWindow chapters = popup();
        assertTrue(chapters.isShowing());
        ListView list = chapters.getContentView().findViewById(R.id.k_page_menu1_bl_popup_listView);
        // Row 1 is the second chapter. Its title view, not the row, carries the click that jumps.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2장 백제와 신라", ((TextView) row.findViewById(R.id.k_page_contents_title_listviewText)).getText().toString());
        row.findViewById(R.id.k_page_contents_title_listviewText).performClick();
        assertFalse(chapters.isShowing());
        // Choosing a chapter dismisses the list, and the viewer lands on that chapter's first
        // page, page 3 with its three buttons.
        assertEquals("3 / 4", ((TextView) v.findViewById(R.id.k_b_pageText)).getText().toString());
        assertEquals(3, pageView.modalButtons.length);
    }

    // ---------------------------------------------------------------- 6. dictionary search

    @Test
    public void dictionaryTabsLoadTheirPagesWithBackForwardAndReload() throws Exception {
        pageView v = open("K002");
        counter(v);
        v.findViewById(R.id.k_b_ser).performClick();
        View search = popup().getContentView();
        WebView web = search.findViewById(R.id.page_search_webview);
        // Each tab loads its own dictionary start page into the same WebView. loaded() records
        // each load in history, so back and forward have entries.
        assertEquals("http://m.krdic.naver.com/", loaded(web));
        search.findViewById(R.id.btn_search_tab2).performClick();
        assertEquals("http://m.hanja.naver.com/", loaded(web));
        search.findViewById(R.id.btn_search_tab3).performClick();
        assertEquals("http://m.terms.naver.com/", loaded(web));
        // After three loads, previous steps back to the second tab's page and next steps forward
        // again; the original URL reflects the history position.
        search.findViewById(R.id.page_search_previous).performClick();
        assertEquals("http://m.hanja.naver.com/", web.getOriginalUrl());
        search.findViewById(R.id.page_search_next).performClick();
        assertEquals("http://m.terms.naver.com/", web.getOriginalUrl());
        search.findViewById(R.id.page_search_reflash).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /** The URL last loaded, which (no network here) is put in the WebView's history as a loaded page would be. */
    private static String loaded(WebView web) {
        // The shadow records loadUrl calls but builds no history of its own, so the URL is pushed
        // to history by hand.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(url);
        return url;
    }

    // ---------------------------------------------------------------- 7. interactive layer

    @Test
    public void interactiveLayerIsHiddenShownAndSaved() throws Exception {
        Intent intent = download("K002");
        pageView v = open(intent);
        counter(v);
        View layer = v.findViewById(R.id.mainLayout);
        // The settings button toggles the interactive layer and writes the choice through
        // setup.env, so it outlasts the viewer.
        v.findViewById(R.id.main_top_setting).performClick();
        assertEquals(View.INVISIBLE, layer.getVisibility());
        assertFalse(setup.env.getSavePageFun());
        controller.pause().stop().destroy();

        // A fresh viewer on the same intent reads the saved choice and starts with the layer
        // hidden; pressing again restores and saves it.
        v = open(intent);
        assertEquals(View.INVISIBLE, v.findViewById(R.id.mainLayout).getVisibility());
        counter(v);
        v.findViewById(R.id.main_top_setting).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.mainLayout).getVisibility());
        assertTrue(setup.env.getSavePageFun());
    }

    // ---------------------------------------------------------------- 8. page buttons

    @Test
    public void animationButtonPlaysItsFramesWithItsOwnRepeatFlag() throws Exception {
        pageView v = open("K002");
        View anim = button(v, "M101");                // second on the page, after the box
        // The animation button is attached to the layer after opening, so the test waits until it
        // has a parent before reading its frames.
        AppHost.idleUntil(() -> anim.getParent() != null);
        AnimationDrawable frames = (AnimationDrawable) anim.getBackground();
        assertEquals(32, ((BitmapDrawable) frames.getFrame(0)).getBitmap().getWidth()); // anim/frame_1.png
        assertEquals(1500, frames.getDuration(0));    // 1.5 s over 3 frames, each shown 3 times that
        assertFalse(frames.isOneShot());              // its animationRepeat is true, the box's false
        assertTrue(frames.isRunning());
    }

    @Test
    public void timelineButtonShowsItsTableInTwoHalves() throws Exception {
        pageView v = open("K002");
        next(v);
        // M201 is on page 2, which next(v) has just shown.
        button(v, "M201").performClick();
        PopupWindow timeline = popup();
        assertTrue(timeline.isShowing());
        ImageView top = timeline.getContentView().findViewById(R.id.hc_for);
        assertEquals(128, ((BitmapDrawable) top.getBackground()).getBitmap().getHeight()); // upper half of 64x256
        timeline.getContentView().findViewById(R.id.pop_close).performClick();
        assertFalse(timeline.isShowing());
    }

    @Test
    public void personButtonShowsThePortraitAndCollectsThePerson() throws Exception {
        pageView v = open("K002");
        next(v);
        button(v, "M202").performClick();
        Dialog person = ShadowDialog.getLatestDialog();
        assertTrue(person.isShowing());
        assertEquals(60, ((BitmapDrawable) person.findViewById(R.id.person_for).getBackground()).getBitmap().getWidth());
        // Opening the person records its item ID P01 for the book. It is the only item collected
        // so far.
        assertEquals(List.of("P01"), sql(ini -> ini.getINI_item_ID("K002")));
        person.findViewById(R.id.person_close).performClick();
        assertFalse(person.isShowing());
    }

    /** Chooses numbers (1-based) in the choice popup that answer button `q` opened. */
    private static void choose(pageView v, int q, int... choices) {
        // q is the zero-based answer slot. Its button opens the shared choice popup, and each
        // 1-based choice picks quizpop_bN; for example, choice 3 clicks quizpop_b3.
        v.answerButtons[q].performClick();
        View pop = v.mQuizpoppw.getContentView();
        int[] ids = {R.id.quizpop_b1, R.id.quizpop_b2, R.id.quizpop_b3, R.id.quizpop_b4, R.id.quizpop_b5};
        for (int c : choices) pop.findViewById(ids[c - 1]).performClick();
    }

    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void quizMarksOneWrongAnswerAmongTheRightOnesAndKeepsThem() throws Exception {
        pageView v = open("K002");
        next(v);
        button(v, "M203").performClick();
        Dialog quiz = ShadowDialog.getLatestDialog();
        // Slot 1 gets choice 2, and slot 0 gets two choices. The popup closes on its own after the
        // choosing.
        choose(v, 1, 2);                              // wrong: the answer is 4
        choose(v, 0, 1, 3);                           // two answers, 1 and 3
        assertFalse(v.mQuizpoppw.isShowing());
        assertEquals("1, 3", v.answerTexts[0].getText().toString());
        assertEquals("2", v.answerTexts[1].getText().toString());

        quiz.findViewById(R.id.marking_for).performClick();
        // One right slot and one wrong give the half-right and half-wrong marks and the second
        // badge.
        assertEquals(R.drawable.k000_rc_half, res(v.OXresult[0].getBackground()));
        assertEquals(R.drawable.k000_wc_half, res(v.OXresult[1].getBackground()));
        assertEquals(R.drawable.k000_b_q_badge2, res(v.checkResult.getDrawable()));
        // Saved answers are the slot texts joined by "||" in slot order: "1, 3" and "2" give "1,
        // 3||2".
        assertEquals("1, 3||2", sql(ini -> ini.getINI_Questeions("K002", "M203")));
        // Grading also collects the quiz's item I01 for the book.
        assertTrue(sql(ini -> ini.getINI_item_ID("K002")).contains("I01"));
        quiz.findViewById(R.id.expanation_for).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_backImg).getVisibility());

        quiz.findViewById(R.id.quiz_close).performClick();
        // Reopening rebuilds the answers from the saved QUESTIONS row, marks them again and
        // disables grading for the quiz already done.
        button(v, "M203").performClick();             // opened again: graded from QUESTIONS
        assertEquals("2", v.answerTexts[1].getText().toString());
        assertEquals(R.drawable.k000_wc_half, res(v.OXresult[1].getBackground()));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.marking_for).isEnabled());
    }

    @Test
    public void quizTakesTypedAndOXAnswersAndResets() throws Exception {
        pageView v = open("K002");
        v.findViewById(10500 + 3).performClick();
        button(v, "M403").performClick();
        Dialog quiz = ShadowDialog.getLatestDialog();
        v.answerButtons[0].performClick();
        // Slot 0 takes typed text, while slot 1 offers O and X as its choices, so choice 2 is X.
        v.answerTexts[0].setText("광개토");
        choose(v, 1, 2);                              // X
        assertFalse(v.mQuizpoppw.isShowing());
        assertEquals("X", v.answerTexts[1].getText().toString());
        quiz.findViewById(R.id.marking_for).performClick();
        // Here grading gives the first badge, against the second badge for the quiz with one wrong
        // answer.
        assertEquals(R.drawable.k000_b_q_badge1, res(v.checkResult.getDrawable()));
        assertEquals("광개토||X", sql(ini -> ini.getINI_Questeions("K002", "M403")));

        // Resetting clears the typed text and deletes the saved row, so the lookup returns null.
        quiz.findViewById(R.id.remarking_for).performClick();
        assertEquals("", v.answerTexts[0].getText().toString());
        assertNull(sql(ini -> ini.getINI_Questeions("K002", "M403")));
    }

    @Test
    public void mapBlindIsRevealedOnceAndPathButtonsToggle() throws Exception {
        pageView v = open("K002");
        v.findViewById(10500 + 2).performClick();
        ViewGroup layer = v.findViewById(R.id.mainLayout);
        View blind = null;
        for (int i = 0; i < layer.getChildCount(); i++)
            if (layer.getChildAt(i) instanceof LinearLayout) blind = layer.getChildAt(i);
        assertNotNull(blind);
        blind.performClick();
        assertEquals(View.GONE, blind.getVisibility());
        assertFalse(sql(ini -> ini.getINI_Maps("K002", "M301")));
        PopupWindow map = popup();
        assertTrue(map.isShowing());
        ViewGroup main = map.getContentView().findViewById(R.id.map_main);
        // The map popup holds path images, each followed by its button, so child 1 toggles child
        // 0.
        assertEquals(4, main.getChildCount());        // path image and its button, twice
        View path = main.getChildAt(0), pathButton = main.getChildAt(1);
        pathButton.performClick();
        assertEquals(View.VISIBLE, path.getVisibility());
        pathButton.performClick();
        assertEquals(View.INVISIBLE, path.getVisibility());
        map.getContentView().findViewById(R.id.map_close).performClick();

        // Leaving for page 1 and coming back to page 3 rebuilds the layer. With the map recorded
        // as revealed, no blind is added.
        v.findViewById(10500).performClick();
        v.findViewById(10500 + 2).performClick();     // back on the map's page: no blind
        for (int i = 0; i < layer.getChildCount(); i++) assertFalse(layer.getChildAt(i) instanceof LinearLayout);
    }

    @Test
    public void videoButtonAsksForAVideoViewer() throws Exception {
        pageView v = open("K002");
        v.findViewById(10500 + 2).performClick();
        button(v, "M302").performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals(new File(AppHost.DATA_DIR, "K002/movie/clip.mp4").getPath(), video.getData().toString());
    }

    @Test
    public void relatedBookNotOwnedStartsItsPurchase() throws Exception {
        pageView v = open("K002");
        v.findViewById(10500 + 3).performClick();
        button(v, "M401").performClick();
        PopupWindow related = popup();
        // With the related book not owned, the buy button closes the popup and starts the purchase
        // activity, setting its static PID first.
        related.getContentView().findViewById(R.id.conne_buy).performClick();
        assertFalse(related.isShowing());
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(com.GOOGLE.INAPP.Google_Activity_New.class.getName(), buy.getComponent().getClassName());
        assertEquals("kh.book.k001", com.GOOGLE.INAPP.Google_Activity_New.PID);
    }

    @Test
    public void relatedOwnedBookShowsItsSamplePages() throws Exception {
        // Both books are owned, and the viewer opens on the intent of K001, the last one
        // downloaded. Its related-book button points at K002.
        pageView v = open("K002", "K001");
        v.findViewById(10500 + 3).performClick();
        button(v, "M401").performClick();
        popup().getContentView().findViewById(R.id.conne_buy).performClick();
        // The sample dialog appears after posted work, so the looper is idled before it is
        // fetched.
        idle();
        Dialog sample = ShadowDialog.getLatestDialog();
        ViewPager pager = sample.findViewById(R.id.sampleMain);
        // The sample holds a fixed run of the related book's first pages, and its counter follows
        // the pager's position.
        assertEquals(3, pager.getAdapter().getCount());  // K002 pages 1 to 3
        assertEquals("1 / 3", ((TextView) sample.findViewById(R.id.sample_pageText)).getText().toString());
        ImageView first = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertEquals(768, ((BitmapDrawable) first.getBackground()).getBitmap().getWidth());
        pager.setCurrentItem(2);
        assertEquals("3 / 3", ((TextView) sample.findViewById(R.id.sample_pageText)).getText().toString());
    }

    @Test
    public void historicSiteButtonOpensItsPage() throws Exception {
        pageView v = open("K002");
        v.findViewById(10500 + 2).performClick();
        button(v, "M303").performClick();
        PopupWindow site = popup();
        WebView web = site.getContentView().findViewById(R.id.page_gmap_webview);
        // The popup's WebView is handed the site's page URL; no network runs, so only the last
        // loaded URL is checked.
        assertEquals("https://ebook.vendor.example/site/buyeo_neungsanri.html", shadowOf(web).getLastLoadedUrl());
        site.getContentView().findViewById(R.id.gmap_close).performClick();
        assertFalse(site.isShowing());
    }

    @Test
    public void imageAndBoxGoAwayWhenTapped() throws Exception {
        pageView v = open("K002");
        View box = button(v, "M102");
        // Tapping removes the box from its parent; the image on page 2 behaves the same way.
        box.performClick();
        assertNull(box.getParent());
        next(v);
        View image = button(v, "M204");
        assertEquals(64, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
        image.performClick();
        assertNull(image.getParent());
    }

    @Test
    public void soundButtonPlaysTheBooksSound() throws Exception {
        pageView v = open("K002");
        String path = new File(AppHost.DATA_DIR, "K002/sound/page1.wav").getPath();
        // The shadow player needs media info for the path before it can prepare and play. Here a
        // duration of 1000 ms is registered, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player created afterwards is captured, so the test can count them and read their
        // state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        button(v, "M104").performClick();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(path), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Idling two seconds runs past the 1000 ms duration. The completion handling then releases
        // the player, which the shadow reports as END.
        idle();   // the one-second sound ends
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void goToPageButtonJumpsToItsPage() throws Exception {
        pageView v = open("K002");
        // M103 jumps straight to page 3, whose three buttons replace page 1's.
        button(v, "M103").performClick();
        assertEquals("3 / 4", counter(v));
        assertEquals(3, pageView.modalButtons.length);
    }

    // ---------------------------------------------------------------- 9. zoom

    private static float[] values(ZoomViewer z) {
        float[] m = new float[9];
        // In the matrix values, index 0 is the x scale, and 2 and 5 are the x and y translations.
        z.getImageMatrix().getValues(m);
        return m;
    }

    @Test
    public void doubleTapZoomsThePageWhichPinchesAndPans() throws Exception {
        pageView v = open("K002");
        // The double-tap callback is called directly on the page gesture listener, which opens the
        // zoom dialog on the current page image.
        v.flipper.onDoubleTap(at(MotionEvent.ACTION_DOWN, 100, 100));
        idle();
        Dialog zoom = v.ZoomDialog;   // the main screen behind may show its notice meanwhile
        assertTrue(zoom.isShowing());
        ZoomViewer z = v.mZoomViewer;
        assertEquals(768, ((BitmapDrawable) z.getDrawable()).getBitmap().getWidth());
        float start = values(z)[0];

        z.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger comes down 100 pixels to the right, then moves out to 150 pixels apart
        // before lifting. The scale should grow by 150 / 100 = 1.5.
        z.dispatchTouchEvent(twoFingers(SECOND_DOWN, 100, 100, 200, 100));
        z.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));   // fingers 100 -> 150 apart
        z.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 250, 100));
        assertEquals(start * 1.5f, values(z)[0], 0.001f);
        float x = values(z)[2], y = values(z)[5];
        // A one-finger drag from (200, 200) to (170, 180) should move the image by -30 in x and
        // -20 in y, leaving the scale unchanged.
        z.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 200, 200));
        z.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, 170, 180));
        assertEquals(x - 30, values(z)[2], 0.001f);
        assertEquals(y - 20, values(z)[5], 0.001f);

        zoom.findViewById(R.id.zoom_close).performClick();
        idle();
        assertFalse(zoom.isShowing());
        // Closing the zoom clears DM.button_active, so the page's buttons respond again.
        assertFalse(DM.button_active);
    }

    // ---------------------------------------------------------------- 10. brightness

    @Test
    public void twoFingerScrollSetsTheBrightnessWithinItsBounds() throws Exception {
        pageView v = open("K002");
        MotionEvent down = at(MotionEvent.ACTION_DOWN, 100, 300);
        // A second finger at the same height turns the vertical scroll that follows into a
        // brightness change instead of a page gesture.
        v.pageFlipper.dispatchTouchEvent(down);
        v.pageFlipper.dispatchTouchEvent(twoFingers(SECOND_DOWN, 100, 300, 200, 300));
        // An upward scroll of 100 raises the level; the fourth argument is the scroll distance the
        // level is computed from.
        v.flipper.onScroll(down, twoFingers(MotionEvent.ACTION_MOVE, 100, 200, 200, 200), 0, 100);
        assertEquals(0.7f, v.getWindow().getAttributes().screenBrightness, 0.001f);   // (250 + 100) / 500
        // Another 300 would go past the top, so the level is capped at 1.0.
        v.flipper.onScroll(down, twoFingers(MotionEvent.ACTION_MOVE, 100, 0, 200, 0), 0, 300);
        assertEquals(1.0f, v.getWindow().getAttributes().screenBrightness, 0.001f);
        // A downward scroll of 400 from the cap brings the window brightness to 0.14.
        v.flipper.onScroll(down, twoFingers(MotionEvent.ACTION_MOVE, 100, 700, 200, 700), 0, -400);
        assertEquals(0.14f, v.getWindow().getAttributes().screenBrightness, 0.001f);
        v.flipper.onFling(down, at(MotionEvent.ACTION_UP, 100, 700), 0, 1000);  // the fling that ends it keeps the level, turning no page
        // The stored level of 70 equals 0.14 times the divisor of 500.
        assertEquals(70f, DM.brightness, 0.5f);
        assertEquals(0, pageData.m_nPageIndex);
    }

    // ---------------------------------------------------------------- 11. close

    @Test
    public void homeClosesAndTheNextOpeningStartsWhereReadingStopped() throws Exception {
        Intent intent = download("K002");
        pageView v = open(intent);
        next(v);
        next(v);
        assertEquals("3 / 4", counter(v));
        v.findViewById(R.id.k_b_home).performClick();
        assertTrue(v.isFinishing());
        controller.pause().stop().destroy();
        // The home button saves the zero-based index of the page being read, 2 for "3 / 4", as the
        // book's last bookmark.
        assertEquals(2, (int) sql(ini -> ini.getINI_LastBookMark("K002")));

        // A reopened viewer on the same intent resumes at page 3, so a single fling reaches the
        // last page.
        v = open(intent);
        next(v);
        assertEquals("4 / 4", counter(v));
    }
}
