/*
 * Tests the movie player, the info and map web screens, the shared loading dialog and the WebView
 * certificate check under Robolectric. moviePlay keeps its pause position in the static
 * m_nPausePosition, so tests set or read it directly and check that each way of closing the player
 * resets it to 0. Some screens are reached through AppHost, which opens the main screen first;
 * others are built directly with Robolectric.buildActivity.
 */
package com.galdenex.book2_k00;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galdenex.book2_k00.common.ProgressDialogTransparent;
import com.galdenex.book2_k00.common.SFSSLSocketFactory;
import com.galdenex.book2_k00.common.moviePlay;
import com.galdenex.book2_k00.info.info_activity;
import com.galdenex.book2_k00.page.googlemap_activity;
import com.galdenex.book2_k00.page.map_activity;
import com.torvatia.why.koreanhistory.AppHost;
import com.torvatia.why.koreanhistory.R;

import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InfoMapMovieTest {

    /**
     * No file needs to exist at this path: preparedPlayer registers media info for it, and the
     * player only records the path.
     */
    private static final String MOVIE = "/data/data/com.torvatia.why.koreanhistory/K001/movie/movie.mp4";

    /** The viewer's video button sends this; Android hands it to the app's player. */
    private ActivityController<moviePlay> player() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.parse(MOVIE), "video/*");
        // Resolving the implicit intent checks that the manifest routes video views to moviePlay.
        ResolveInfo player = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(moviePlay.class.getName(), player.activityInfo.name);
        // The explicit class name starts that activity with the same data and type.
        return Robolectric.buildActivity(moviePlay.class, view.setClassName(player.activityInfo.packageName, player.activityInfo.name)).setup();
    }

    private static MediaPlayer preparedPlayer() throws Exception {
        // The media info gives a 10000 ms duration and no preparation delay, so prepare completes
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MOVIE), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(MOVIE);
        player.prepare();
        return player;
    }

    @Test
    public void moviePlaysThePathItIsSent() throws Exception {
        moviePlay movie = player().get();
        VideoView video = movie.findViewById(R.id.video_view);
        assertEquals(MOVIE, shadowOf(video).getVideoPath());
    }

    @Test
    public void aPauseResumesTwoSecondsBeforeAndBackClears() throws Exception {
        ActivityController<moviePlay> controller = player();
        VideoView video = controller.get().findViewById(R.id.video_view);
        video.start();
        video.seekTo(5000);
        controller.pause();
        assertEquals(5000, moviePlay.m_nPausePosition);
        controller.resume();
        shadowOf(video).getOnPreparedListener().onPrepared(preparedPlayer());
        // Worked example: on resume the player prepares again and onPrepared seeks 2000 ms back
        // from the stored 5000, giving 3000.
        assertEquals(3000, video.getCurrentPosition());

        controller.get().onBackPressed();
        // Back clears the stored position, so the next play starts from the beginning.
        assertEquals(0, moviePlay.m_nPausePosition);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void completionAndTheExitButtonClose() throws Exception {
        moviePlay movie = player().get();
        VideoView video = movie.findViewById(R.id.video_view);
        // Set non-zero first so that the reset done by completion is visible.
        moviePlay.m_nPausePosition = 4000;
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(0, moviePlay.m_nPausePosition);
        assertTrue(movie.isFinishing());

        movie = player().get();
        video = movie.findViewById(R.id.video_view);
        // VideoView has no getter for its controller, so the private field is read by reflection.
        MediaController controls = ReflectionHelpers.getField(video, "mMediaController");
        // Anchoring lays out the controller's views, after which the exit button can be found
        // inside it.
        controls.setAnchorView((ViewGroup) video.getParent());
        controls.findViewById(R.id.movieexit).performClick();
        assertTrue(movie.isFinishing());
    }

    @Test
    public void infoTabsLoadTheirPages() throws Exception {
        info_activity info = AppHost.infoScreen(AppHost.mainScreen());
        WebView web = info.findViewById(R.id.info_webview);
        // The first tab loads the address from deviceFlag(1) with a bare question mark added.
        assertEquals(info.deviceFlag(1) + "?", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://ebook.vendor.example/api/history_info"));
        int[] tabs = {R.id.btn_info_tab2, R.id.btn_info_tab3, R.id.btn_info_tab4};
        String[] pages = {"information02", "faq", "notice"};
        // Tabs 2 to 4 load the three pages in order; only the start of each address is compared.
        for (int i = 0; i < tabs.length; i++) {
            info.findViewById(tabs[i]).performClick();
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://ebook.vendor.example/api/" + pages[i]));
        }
    }

    @Test
    public void anOrdinaryLinkOnAnInfoPageStaysOnTheScreen() throws Exception {
        info_activity info = AppHost.infoScreen(AppHost.mainScreen());
        WebView web = info.findViewById(R.id.info_webview);
        // false means the WebView loads the link itself rather than handing it elsewhere, and the
        // screen stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ebook.vendor.example/api/faq_mobile.php?no=3"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void theLoadingOfAClosedScreenIsNotShownAgain() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ProgressDialogTransparent.showLoading(first.get());
        // The first screen is torn down while its loading dialog is still showing.
        first.pause().stop().destroy();
        // as Android does with the windows a destroyed screen leaves, so the later dismiss throws
        first.get().getWindowManager().removeViewImmediate(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Must not throw even though the dialog's window is already gone.
        ProgressDialogTransparent.hideLoading();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogTransparent.showLoading(second);
        // The dialog's context wraps an activity, and its base context shows the new dialog
        // belongs to the second screen rather than the destroyed one.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ProgressDialogTransparent.hideLoading();
    }

    @Test
    public void sslErrorsProceedOnlyForTheBundledCertificate() throws Exception {
        info_activity info = AppHost.infoScreen(AppHost.mainScreen());
        WebView web = info.findViewById(R.id.info_webview);
        final boolean[] proceeded = {false};
        final boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { proceeded[0] = true; }
            @Override public void cancel() { cancelled[0] = true; }
        };
        X509Certificate bundled = SFSSLSocketFactory.x509Cert();
        // The bundled certificate on the app's own host proceeds even though the error is
        // SSL_UNTRUSTED.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, bundled, "https://ebook.vendor.example/api/faq.php"));
        assertTrue(proceeded[0]);

        proceeded[0] = false;
        // The same certificate with a host mismatch on another address has to cancel instead.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_IDMISMATCH, bundled, "https://elsewhere.example/"));
        assertFalse(proceeded[0]);
        assertTrue(cancelled[0]);
    }

    @Test
    public void mapTabsLoadTheirPagesAndCloseFinishes() {
        map_activity map = Robolectric.buildActivity(map_activity.class).setup().get();
        WebView web = map.findViewById(R.id.info_webview);
        // The map screen starts on the first information page over plain http, and its addresses
        // are compared in full.
        assertEquals("http://books.example/api/information01.php", shadowOf(web).getLastLoadedUrl());
        int[] tabs = {R.id.btn_info_tab2, R.id.btn_info_tab3, R.id.btn_info_tab4};
        String[] pages = {"information02.php", "faq.php", "notice.php"};
        for (int i = 0; i < tabs.length; i++) {
            map.findViewById(tabs[i]).performClick();
            assertEquals("http://books.example/api/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
        map.findViewById(R.id.info_close).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void backClosesTheMap() {
        map_activity map = Robolectric.buildActivity(map_activity.class).setup().get();
        View decor = map.getWindow().getDecorView();
        // Both the down and the up event are sent, since Back is acted on only after the key is
        // released.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(map.isFinishing());
    }

    @Test
    public void googleMapShowsItsLayout() {
        Activity map = Robolectric.buildActivity(googlemap_activity.class).setup().get();
        ViewGroup content = map.findViewById(android.R.id.content);
        // A single child under the content frame shows that the screen set one layout as its
        // content.
        assertEquals(1, content.getChildCount());
    }
}
