/*
 * Exercises sqlINI on one book, B1, tracing its purchase and download states and its two kinds of
 * bookmark rows.
 */
package com.galdenex.book2_k00.DB;

import static org.junit.Assert.*;

import android.app.Activity;

import com.galdenex.book2_k00.common.DM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class sqlINITest {

    private sqlINI ini;

    @Before
    public void open() {
        // sqlINI takes no context argument, and the menu activity is set before it is made.
        DM.m_MenuActivity = Robolectric.buildActivity(Activity.class).create().get();
        ini = new sqlINI();
    }

    @Test
    public void booksFollowPurchaseThenDownload() {
        assertEquals(0, ini.getINI_Download("B1"));
        ini.setINI_PURCHASE(1, "B1", "null", "9999-12-31", 0, 1, "Z");
        // An order id of the text "null" is stored but does not count as a purchase.
        assertFalse("a placeholder is no purchase", ini.getINI_PURCHASE("B1"));

        ini.setINI_PURCHASE(1, "B1", "GPA.1234-5678", "9999-12-31", 0, 1, "Z");
        assertTrue(ini.getINI_PURCHASE("B1"));
        // States traced in this test: 0 with no row, 2 once bought, 1 once downloaded, 4 after
        // updates are disabled. The download version starts at "0" and becomes the version passed
        // at download.
        assertEquals(2, ini.getINI_Download("B1"));
        assertEquals("0", ini.getINI_DownLoadVersion("B1"));

        ini.setINI_Download("B1", "첫째 권", "GPA.1234-5678", 1, 0, "1.1");
        assertEquals(1, ini.getINI_Download("B1"));
        assertEquals("1.1", ini.getINI_DownLoadVersion("B1"));
        assertEquals("the store flag survives the re-insert", 1, ini.getINI_MyBookList().size());
        assertTrue(ini.getINI_STORE_PURCHASE("B1"));

        ini.setINI_BOOK_DISABLE_UPDATE("B1");
        assertEquals(4, ini.getINI_Download("B1"));
    }

    @Test
    public void bookmarksKeepOneProgressRowAndManyMarks() {
        assertEquals(0, ini.getINI_LastBookMark("B1"));
        // Kind "0" is the progress row, one per book, so writing 4 and then 7 leaves 7.
        ini.setINI_BookMark("B1", "0", 4);
        ini.setINI_BookMark("B1", "0", 7);
        assertEquals(7, ini.getINI_LastBookMark("B1"));

        ini.setINI_BookMark("B1", "1", 2);
        ini.setINI_BookMark("B1", "1", 5);
        // The repeated mark 5 is stored once, which leaves two marks, 2 and 5.
        ini.setINI_BookMark("B1", "1", 5);
        assertTrue(ini.getINI_BookMark("B1", 5));
        assertFalse("progress is no bookmark", ini.getINI_BookMark("B1", 7));
        assertEquals(2, ini.getINI_BookMarkList("B1").size());

        ini.delINI_BookMark("B1", 5);
        assertFalse(ini.getINI_BookMark("B1", 5));
        assertEquals(1, ini.getINI_BookMarkList("B1").size());
        // Deleting a mark leaves the kind "0" progress row untouched.
        assertEquals(7, ini.getINI_LastBookMark("B1"));
    }
}
