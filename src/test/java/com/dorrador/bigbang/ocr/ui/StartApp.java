/*
 * Renders the main screen after a first launch to an image and a text tree of its visible views,
 * for inspection by eye; the only check is that the image is non-empty. Native graphics mode makes
 * Robolectric draw real pixels, and the qualifiers fix the window at 360x720 dp at xhdpi.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The start: launches SplashActivity as the launcher does, with the stand-in server running,
 * follows the first launch (brand warning, agreement, agree) to the main screen, and writes what
 * shows to target/start.png and its visible views to target/start-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xhdpi (2x), a 360x720 dp screen
        // gives about 720x1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Paths are relative to the working directory of the test run; mkdirs does nothing when
        // target already exists.
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter views = new PrintWriter("target/start-views.txt", "UTF-8")) {
            dump(decor, "", views);
        }
        assertTrue(new File("target/start.png").length() > 0);
    }

    /**
     * Writes one line per visible view, depth first, with each child indented two spaces more than
     * its parent. An invisible or gone view is skipped along with its whole subtree.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource entry, such as generated
            // ids; the raw number is written instead.
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id/").append(view.getId());
            }
        }
        // Text is quoted only when it is non-empty, so empty labels add nothing to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Position is relative to the parent, followed by the size, e.g. " [0,48 720x96]".
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
