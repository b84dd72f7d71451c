/*
 * Tests of app code that talks to the content server, which AppHost.serve starts before each test.
 * They cover parsing the catalog JSON into WKHBooks, resuming a broken book download from the
 * bytes already on disk, reading the server's version string, and leaving an app whose version is
 * ahead without an update prompt.
 */
package com.torvatia.why.koreanhistory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;

import com.galdenex.book2_k00.Util.GetVersionData;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.LodingTask;
import com.galdenex.book2_k00.parser.WKHBooks;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Before
    public void serve() throws Exception {
        AppHost.serve();
    }

    @Test
    public void catalogComesThroughGetJSONfromURL() {
        // The static fetch returns the parsed catalog; loadBookList fills the book list, the
        // banners and the notice from it.
        JSONObject json = Book2_Activity.getJSONfromURL("https://books.example/api/book.json_v40.php?t=K&m=A");
        WKHBooks books = new WKHBooks();
        books.loadBookList(json);
        assertEquals(3, books.bookList.size());
        assertEquals("K001", books.bookList.get(0).bookID);
        assertEquals("kh.book.k002", books.bookList.get(1).inapp.pid);
        assertTrue(books.banners.items.size() >= 2);
        assertEquals("N2026-001", books.notice.noticeID);
    }

    @Test
    public void downloadResumesFromTheSavedByte() throws Exception {
        Book2_Activity main = AppHost.mainScreen();
        sqlINI ini = new sqlINI();
        ini.setINI_PURCHASE(2, "K002", "GPA.1234-5678", "9999-12-31", 0, 1, "Z");
        ini.close();
        // The whole archive is fetched from the same download URL with byte=0, and its first third
        // is written where the app keeps partial downloads: 900 bytes would leave 300 on disk.
        byte[] whole = IOUtils.toByteArray(new URL("https://ebook.publisher.example/api/download.php?b=K002&f=https://books.example/files/K002.zip&byte=0"));
        File partial = new File(AppHost.DATA_DIR, "K002.zip");
        FileUtils.writeByteArrayToFile(partial, Arrays.copyOf(whole, whole.length / 3));

        GridView grid = main.findViewById(R.id.grid_menu);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Button download = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy);
        assertEquals(main.getString(R.string.download), download.getText().toString());
        download.performClick();
        // The download counts as done only when the partial zip has been unpacked and removed and
        // the status row reads 1.
        AppHost.idleUntil(() -> !partial.exists() && new sqlINI().getINI_Download("K002") == 1);

        // The unpacked book.json must match the server's file byte for byte, which fails if the
        // resumed part is joined at the wrong offset.
        assertEquals(FileUtils.readFileToString(new File("stubs/server/books/K002/book.json"), "UTF-8"),
                FileUtils.readFileToString(new File(AppHost.DATA_DIR, "K002/book.json"), "UTF-8"));
        assertEquals(1, new sqlINI().getINI_Download("K002"));
        // Waits for the loading dialog to clear so no work is left running after the test.
        AppHost.idleUntil(() -> LodingTask.m_pgdLoading == null);
    }

    @Test
    public void versionComesFromTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // execute().get blocks for the task's result, the version string, for at most 30 seconds.
        assertEquals("1.2.22", new GetVersionData(activity).execute().get(30, TimeUnit.SECONDS));
    }

    @Test
    public void anAppAheadByATwoDigitPartIsNotAskedToUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The installed version is set to 1.10.0 before the check runs.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.10.0";
        new GetVersionData(activity).execute().get(30, TimeUnit.SECONDS);   // the server has 1.2.22
        // Runs anything the task posted to the main thread, so a prompt would exist by the time of
        // the check; none may appear, because part by part as numbers 10 is ahead of 2, while text
        // order would put 1.10.0 behind.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
