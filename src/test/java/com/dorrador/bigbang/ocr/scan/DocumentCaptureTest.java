/*
 * Checks one document-mode shot from the home screen's document-scan entry under native graphics.
 * A synthetic page photo is saved as a JPEG and its path is set as the camera.image system
 * property for the length of the test. The first test shoots, goes through the crop page and reads
 * the editor intent, checking the found corners, the straightened and saved picture, and how
 * bright its corners are. The second starts with the camera permission denied and checks that the
 * scanner asks for it, then that one shot still reaches the editor once the permission is granted.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The camera looks at a printed page lying turned on a dark table; a shot in document mode opens
 * the document editor with the page found, straightened and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCaptureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 9f, null);
        File jpeg = ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg");
        // Set in setUp, before any activity is built, so the path is already there when the
        // scanner starts.
        System.setProperty("camera.image", jpeg.getAbsolutePath());
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM don't see this photo.
        System.clearProperty("camera.image");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aShotOpensTheEditorWithThePageFoundAndStraightened() {
        // fromHome builds the intent the home screen's document-scan entry would send.
        controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);

        ScannerTestSupport.userPause();

        activity.shootButton.performClick();
        // one page in single-shot mode: the crop page shows the page found
        ScannerTestSupport.waitFor("the crop page", 20000, () -> activity.cropOriginPictureRootLayout.getVisibility() == android.view.View.VISIBLE);
        ScannerTestSupport.userPause();
        // Moving on from the crop page is what starts the editor.
        activity.findViewById(R.id.iv_next_page).performClick();
        ScannerTestSupport.waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<ScanFile> pages = editor.getParcelableArrayListExtra("path_data_list");
        assertNotNull(pages);
        assertEquals(1, pages.size());
        ScanFile page = pages.get(0);
        // The document-scan entry gives the editor the doc_scan document type.
        assertEquals("doc_scan", editor.getStringExtra("document_type"));

        // the corners found are a quad inside the photo, not its frame
        Point[] corners = new Gson().fromJson(page.coords, PointList.class).getPoints();
        // A quad: exactly four corner points.
        assertEquals(4, corners.length);
        Bitmap original = BitmapUtil.decodeFile(page.path);
        assertNotNull("the original is saved", original);
        for (Point p : corners) {
            assertTrue(p.x > 20 && p.x < original.getWidth() - 20);
            assertTrue(p.y > 20 && p.y < original.getHeight() - 20);
        }

        // the corrected picture: upright, tighter than the photo, the page without the table
        Bitmap corrected = BitmapUtil.decodeFile(page.tempPath);
        assertNotNull("the corrected picture is saved", corrected);
        assertTrue("upright", corrected.getHeight() > corrected.getWidth());
        assertTrue("the printed lines run straight across", ScannerTestSupport.hasHorizontalLines(corrected));
        assertTrue("tighter", corrected.getWidth() * corrected.getHeight() < original.getWidth() * original.getHeight() * 0.75);
        // The regions are fractions of the picture, so the original's top-left 8 percent by 8
        // percent is sampled whatever its size.
        double photoCorner = ScannerTestSupport.meanBrightness(original, new RectF(0, 0, 0.08f, 0.08f));
        double pageCorner = ScannerTestSupport.meanBrightness(corrected, new RectF(0.01f, 0.01f, 0.08f, 0.06f));
        // The photo's corner is dark table, while the corrected picture's corner, just inside its
        // edge, is light paper, so the table has been cut away.
        assertTrue("the photo's corner is table: " + photoCorner, photoCorner < 90);
        assertTrue("the corrected corner is paper: " + pageCorner, pageCorner > 180);
        // and the filtered copy with the document filter
        assertTrue(new File(page.ocrFilePath).isFile());
        assertEquals(2, page.color);
    }

    @Test
    public void withoutTheCameraTheScannerAsksAndShootsOnceAllowed() {
        Intent route = ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout);
        // the camera has since been turned off in the system's settings
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(ScannerActivity.class, route).setup();
        ScannerActivity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the scanner asks", asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The permission request also shows up as a started activity carrying the system's
        // REQUEST_PERMISSIONS action.
        assertEquals("the system's dialog", "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // the system's dialog: allow (each answer PERMISSION_GRANTED, 0)
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent editor = ScannerTestSupport.shootToEditor(activity);
        assertEquals(com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity.class.getName(), editor.getComponent().getClassName());
        // The single shot gives one page.
        assertEquals(1, editor.getParcelableArrayListExtra("path_data_list").size());
    }
}
