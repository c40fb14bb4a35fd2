/*
 * Starts the app from its launcher and lets its own navigation run until the screen settles, using
 * the stub server the shared host talks to. It then prints which screen is up and draws it to a
 * PNG file. Settling is measured by polling AppHost.describe(): the clock restarts each time its
 * text changes, and the wait ends after two unchanged seconds. If a dialog is showing, the
 * dialog's window is drawn instead of the activity's, because a dialog is not part of the
 * activity's decor view.
 */
package com.pelvatix.supplychain.mendianbao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (not a test): starts the app from its launcher activity, as Android does, against the stub server,
 * lets its own navigation run until the screen settles, and prints which screen is up with its texts; the
 * screen is also drawn to target/screen.png. Run: mvn -Dtest=AppStart test
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        AppHost.launchMain();
        // settled: the same screen (and dialog) for two seconds in a row
        String[] last = {""};
        // One-element arrays let the lambda change these values, since a lambda may only capture
        // effectively final locals. last starts empty, so the first description always counts as a
        // change and restarts the clock.
        long[] since = {System.currentTimeMillis()};
        AppHost.runUntil(() -> {
            String now = AppHost.describe();
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 2000;
        }, 30000);
        System.out.println("\n==== the app after start ====\n" + AppHost.describe());
        Activity front = AppHost.front();
        if (front != null) {
            View view = AppHost.dialog() != null ? AppHost.dialog().getWindow().getDecorView()
                    : front.getWindow().getDecorView();
            // Math.max keeps both sizes at least 1, because Bitmap.createBitmap throws on a zero
            // width or height. That happens when the window has not been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The path is relative to the working directory, which under Maven is the module root,
            // so the file lands in its target folder.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen drawn to " + png.getAbsolutePath());
        }
    }
}
