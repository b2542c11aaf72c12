package com.dorlatec.patriarch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): the backend replacement runs in-process, SplashActivity starts as
 * Android starts the launcher activity, and the app goes where its own code sends it. Prints the
 * activity that shows with its visible texts and saves a picture of the screen in target/.
 * Not a test: surefire's default pattern leaves it out; run it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    /**
     * Follows the app from its launcher activity for at most 10 hops and reports the last screen
     * reached.
     */
    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement at " + server.baseUrl());
        MyApplication app = MyApplication.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = show(launcher);
        // Each hop waits up to 3 seconds for the shown activity to start another; a quiet screen
        // or the tenth hop ends the walk.
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            long end = System.currentTimeMillis() + 3000;
            // Real time passes between polls so work on other threads, such as replies from the
            // replacement, can arrive and be run by idle().
            while (next == null && System.currentTimeMillis() < end) {
                idle();
                next = shadowOf(shown).getNextStartedActivity();
                Thread.sleep(20);
            }
            // An intent without a component names no class to start, so the walk stops on the
            // current screen.
            if (next == null || next.getComponent() == null) {
                break;
            }
            shown = show(next);
        }
        View screen = shown.getWindow().getDecorView();
        System.out.println("Showing: " + shown.getClass().getName());
        String text = texts(screen).trim();
        System.out.println(text.isEmpty() ? "(no text)" : text);
        // A view that was never laid out measures 0, and createBitmap rejects a width or height of
        // 0, so the picture is at least 1x1.
        Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the run has to start where target/
        // exists.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }
}
