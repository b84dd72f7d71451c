/*
 * Launches the app the way the launcher would and follows it screen by screen. start resolves the
 * launcher activity, builds it through Robolectric, captures it with show, and then takes the next
 * intent the application started, repeating until none is left or ten screens are done. show
 * captures a dialog in place of the activity when the latest dialog is still showing, collects
 * visible texts depth first through texts, and saves a PNG only for a view that has been laid out
 * with a size.
 */
package com.torvatia.why.koreanhistory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): the host's part of starting the app.
 * It starts the content-server stand-in, gives the app an empty data directory, launches the manifest's launcher activity, hands each activity that a screen starts on to
 * Robolectric, and prints each screen's texts, with a PNG of it under target/screens/, on a
 * phone-sized device (1080x1920).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.serve();
        AppHost.freshDevice();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers the main launcher intent of this package is the one
        // started.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        int screen = 0;
        // The cap of ten screens ends the loop even if screens keep starting one another.
        while (launch != null && screen < 10) {
            // An intent without a component is resolved against the app's own activities; with no
            // match the walk stops and says so.
            if (launch.getComponent() == null) {
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
                if (target == null) {
                    System.out.println("== no activity of the app handles " + launch);
                    break;
                }
                launch.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume; the main looper is then idled so work posted
            // during startup has run before the screen is captured.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            ShadowLooper.idleMainLooper();
            show(++screen, activity);
            // Null when the screen started nothing, which ends the loop.
            launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView().getRootView();
        // The latest dialog may belong to an earlier screen, so it is captured only while it still
        // shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
            name += "-dialog";
        }
        List<String> texts = new ArrayList<String>();
        texts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A root without width or height has not been laid out and cannot be drawn, so only its
        // texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named by screen number and class name, with -dialog added when a dialog was
            // captured.
            File png = new File("target/screens/" + screen + "-" + name + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   -> " + png);
        }
    }

    private static void texts(View view, List<String> texts) {
        // A hidden view is skipped with its whole subtree; the rest is walked depth first, so
        // texts come out in layout order and empty ones are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
