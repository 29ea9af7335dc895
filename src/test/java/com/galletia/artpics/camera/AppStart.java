/*
 * Launches the app from its launcher intent and builds every screen the launcher opens. It then
 * prints each open activity (marking those that are finishing) and the class and visible texts of
 * the top one. Finally it writes a PNG screenshot of the top screen to target/screen.png. Native
 * graphics mode makes drawing produce real pixels, so the screenshot shows the rendered screen.
 */
package com.galletia.artpics.camera;

import static com.galletia.artpics.camera.AppDriver.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activity.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its manifest and launcher as a phone would,
 * follows the screens it opens, and reports the one on top: its class, its visible texts and a
 * screenshot in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        // followAll builds the started activities, so they are running before the list of open
        // activities is read.
        AppDriver.followAll(launch().get());
        for (Activity activity : ActivityManager.instance.activities) {
            System.out.println("Open: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        }
        Activity top = ActivityManager.instance.getTopActivity();
        System.out.println("Screen on top: " + top.getClass().getName());
        printTexts(top.getWindow().getDecorView());
        Bitmap screen = AppDriver.draw(top);
        // The relative path resolves against the working directory; if the target folder does not
        // exist, the stream fails with FileNotFoundException.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE is skipped along with all its
     * children, and empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
