/*
 * Walks the app's screens in the order they start one another. Each activity is built from the
 * intent the previous one started, drawn into a bitmap and written as a numbered PNG. The next
 * intent is read after the main looper has been advanced two seconds. The walk ends when a screen
 * starts nothing, and the finally block stops the backend even if building or saving a screen
 * fails.
 */
package com.elrinix.monitoring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.StandInBackend;

/**
 * The host's part, as Android does it: starts the stand-in backend, launches the manifest's
 * launcher activity, lets the splash delay pass and saves a PNG of each screen that comes up in
 * target/screens/. Run by the README's start command, not by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // start throws IOException when the socket.io server cannot bind, having already stopped
        // the HTTP server.
        StandInBackend backend = StandInBackend.start();
        try {
            // A null launch intent ends the loop before any screen is drawn.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            for (int screen = 1; intent != null; screen++) {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                save(activity, screen);
                // Runs every main-looper task due within the next 2 s. A screen that waits longer
                // before starting the next one ends the walk there.
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                // getNextStartedActivity also removes the intent it returns, so each started
                // screen is visited once.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            backend.stop();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        // The qualifiers fix the size: 411 x 731 dp at xhdpi, twice the pixels per dp, gives an
        // 822 x 1462 pixel bitmap.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class runs in GraphicsMode NATIVE, which is what makes draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, for example target/screens/1- followed by
        // the activity's simple name and .png.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
