/*
 * Checks that WKHBooks.loadBook reads a book's JSON from the local book directory. The test copies
 * the sample K001 book.json into a temporary folder and points the static setup.IN_LOCALDIR and
 * DM.m_nBookIndexString at it. It then loads the book and checks the book ID, the chapter and page
 * counts, and how many distinct button modal types its pages hold.
 */
package com.galdenex.book2_k00.parser;

import static org.junit.Assert.*;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.setup.setup;

import java.io.File;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WKHBookParserTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsEveryPageAndButtonOfABook() throws Exception {
        FileUtils.copyFile(new File("stubs/server/books/K001/book.json"), new File(tmp.getRoot(), "K001/book.json"));
        setup.IN_LOCALDIR = tmp.getRoot().getPath() + "/";
        DM.m_nBookIndexString = "K001";

        WKHBooks books = new WKHBooks();
        books.loadBook("K001");

        assertEquals("K001", books.book.bookID);
        assertEquals(2, books.book.chapters.size());
        assertEquals(4, books.book.pages.size());
        // A TreeSet keeps only distinct values, so the expected 12 counts different modal types
        // across all buttons, not buttons.
        TreeSet<Integer> types = new TreeSet<Integer>();
        for (WKHPage page : books.book.pages) {
            for (WKHButton button : page.buttons) {
                types.add(button.modalType.getValue());
            }
        }
        assertEquals("a missing key would cut the book short", 12, types.size());
    }
}
