/*
 * Robolectric tests that place a library signature on a page shot through ScannerActivity, then
 * check the saved page picture. setUp feeds the camera a generated photo through the camera.image
 * property and shoots it to the editor. It builds a PictureScanEditModel from the editor intent
 * and waits until the model has transformations for the first page. Each test saves the page once
 * to get a before picture, applies one red placement with PictureTextApplyTask, saves again, and
 * counts the red pixels. tearDown clears the property and destroys the scanner.
 */
package com.dorrador.bigbang.ocr.file.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.database.entity.SignatureInfo;
import app.file.task.PictureTextApplyTask;
import app.scan.model.ImageSignature;
import app.scan.service.SignatureCache;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.json.JSONArray;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A signature from the library placed on a page photographed through the scanner: the editor's
 * model stores it on the page and the saved page shows it in the colour chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedPageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> scanner;
    private PictureScanEditModel model;
    private ScanFile page;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        // a new process: no signature cache over the last test's database
        ReflectionHelpers.setStaticField(SignatureCache.class, "instance", null);
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 9f, null);
        // The scanner's camera reads its shot from this path.
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg").getAbsolutePath());
        scanner = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity activity = scanner.get();
        Intent editor = ScannerTestSupport.shootToEditor(activity);
        model = new PictureScanEditModel(app);
        model.initFromIntent(editor);
        page = model.scanFileList.getItem(0);
        // applyToFinal is only called once the model's map holds this page's entry. That arrives
        // after initFromIntent returns.
        ScannerTestSupport.waitFor("the page's transformations", 20000, () -> model.transformMap.containsKey(page.fileId));
    }

    @After
    public void tearDown() {
        // Cleared so that a later test's camera does not pick up this photo.
        System.clearProperty("camera.image");
        scanner.pause().stop().destroy();
    }

    /** Strokes of dark ink lifted off their paper and kept in the library as the editor keeps them. */
    private SignatureInfo librarySignature(boolean withFile) throws Exception {
        Bitmap paper = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paper);
        canvas.drawColor(Color.rgb(236, 236, 230));
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(20, 20, 30));
        ink.setStrokeWidth(8);
        // x runs 30, 70, ..., 230, giving six diagonal strokes. Each goes 30 right and 60 down and
        // is 8 pixels wide.
        for (int x = 30; x < 270; x += 40) {
            canvas.drawLine(x, 30, x + 30, 90, ink);
        }
        // The stored picture is the enhanced one, not the raw paper.
        Bitmap signature = AppUtils.getGeneralService().enhanceColor(paper);
        // The name differs with withFile, so a signature with a file and one without get different
        // uuids.
        File file = new File(app.getDir("signs", 0), "sign-" + withFile);
        // Without the file, the row still points at this path, which does not exist. The second
        // test relies on that.
        if (withFile) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                signature.compress(Bitmap.CompressFormat.WEBP, 100, out);
            }
        }
        AppUtils.getDataService().insert(new SignatureInfo(0, file.getName(), file.getPath(), false, 1L, 100, 100));
        // Found by uuid, which is the file name, not by position, because the data service may
        // hold other rows.
        for (SignatureInfo info : AppUtils.getDataService().getAll()) {
            if (info.uuid.equals(file.getName())) return info;
        }
        throw new AssertionError("the signature is not in the library");
    }

    /** The user's placing: in red, centred at (x, y) of the page picture, at its own size. */
    private Bitmap placeAndSave(SignatureInfo info, Bitmap before, float x, float y) {
        // x and y are in the pixels of the before picture, whose width and height close the
        // argument list.
        ImageSignature placed = new ImageSignature(info.id, info.uuid, 5L, 5L, Color.RED,
                x, y, 1f, 0f, page.angle, 0, before.getWidth(), before.getHeight());
        // Keyed by the page's fileId, so only this page gets the new signature list.
        Map<String, List<ImageSignature>> changed = Collections.singletonMap(page.fileId, Collections.singletonList(placed));
        // run() is called directly, so the task has finished on this thread before the page is
        // saved.
        new PictureTextApplyTask(model, Collections.singletonList(page), changed).run();
        // Saves the page with its signatures to the result path decoded next.
        assertTrue(model.getFileState(page).applyToFinal(page, null));
        return BitmapUtil.decodeFile(DensityUtils.getResultPath(page));
    }

    /** Red pixels, every second one, as {inside the box, outside it}. */
    private static int[] redPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int[] red = new int[2];
        // Steps by 2 in both directions, so a quarter of the pixels are sampled.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int c = bitmap.getPixel(x, y);
                // Red means red above 180 with green and blue below 90. White paper and dark ink
                // both fail this test.
                if (Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90) {
                    // Index 0 counts pixels inside [left,right) x [top,bottom), index 1 the rest.
                    // An empty box such as (0,0,0,0) puts every red pixel in index 1, so index 1
                    // becomes a count of all red pixels.
                    red[x >= left && x < right && y >= top && y < bottom ? 0 : 1]++;
                }
            }
        }
        return red;
    }

    @Test
    public void aPlacedSignatureIsOnTheSavedPage() throws Exception {
        SignatureInfo info = librarySignature(true);
        assertTrue(model.getFileState(page).applyToFinal(page, null));
        Bitmap before = BitmapUtil.decodeFile(DensityUtils.getResultPath(page));
        // The centre of the before picture, where the placement goes.
        int cx = before.getWidth() / 2, cy = before.getHeight() / 2;
        Bitmap after = placeAndSave(info, before, cx, cy);

        // The placement is stored in the page's signatures JSON under the library uuid.
        assertEquals(info.uuid, new JSONArray(page.signatures).getJSONObject(0).getString("uuid"));
        // six red strokes in the signature's 300 x 120 box around the middle, none elsewhere
        int[] red = redPixels(after, cx - 150, cy - 60, cx + 150, cy + 60);
        // The threshold is 6 * 60 * 8 / 4 / 2 = 360: six strokes about 60 tall and 8 wide,
        // quarter-sampled, then halved for margin.
        assertTrue("red ink in the box: " + red[0], red[0] > 6 * 60 * 8 / 4 / 2);
        assertEquals(0, red[1]);
        // The page had no red before, so any red afterwards comes from the signature.
        assertEquals(0, redPixels(before, 0, 0, 0, 0)[1]);
    }

    @Test
    public void aSignatureWithoutItsPictureLeavesThePageAsItWas() throws Exception {
        SignatureInfo info = librarySignature(false);
        assertTrue(model.getFileState(page).applyToFinal(page, null));
        Bitmap before = BitmapUtil.decodeFile(DensityUtils.getResultPath(page));
        Bitmap after = placeAndSave(info, before, before.getWidth() / 2f, before.getHeight() / 2f);
        // The placement is stored even though its picture is missing.
        assertEquals(info.uuid, new JSONArray(page.signatures).getJSONObject(0).getString("uuid"));
        // No red appears at all, and the saved picture keeps its width.
        assertEquals(0, redPixels(after, 0, 0, 0, 0)[1]);
        assertEquals(before.getWidth(), after.getWidth());
    }
}
