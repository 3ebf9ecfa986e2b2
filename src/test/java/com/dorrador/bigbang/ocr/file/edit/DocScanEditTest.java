package com.dorrador.bigbang.ocr.file.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.edit.recognize.ColorEditPanel;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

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

import java.util.List;

/**
 * The document editor as the scanner opens it: a page photographed from Home's document entrance,
 * edited with the editor's tools and finished into a stored document.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocScanEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ActivityController<ScannerActivity> scanner;
    private ActivityController<DocScanEditActivity> controller;
    private DocScanEditActivity editor;
    private PictureScanEditModel model;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 9f, null);
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg").getAbsolutePath());
        scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_doc_scant_layout)).setup();
        Intent route = ScannerTestSupport.shootToEditor(scanner.get());
        controller = Robolectric.buildActivity(DocScanEditActivity.class, route).setup();
        editor = controller.get();
        model = (PictureScanEditModel) editor.viewModel;
        ScannerTestSupport.waitFor("the page's transformations", 20000,
                () -> model.transformMap.containsKey(model.scanFileList.getItem(0).fileId));
        layOut(editor.getWindow().getDecorView(), 1080, 2200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.image");
        controller.pause().stop().destroy();
        scanner.pause().stop().destroy();
    }

    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static boolean allGray(Bitmap saved) {
        for (int y = 0; y < saved.getHeight(); y += 37) {
            for (int x = 0; x < saved.getWidth(); x += 37) {
                int c = saved.getPixel(x, y);
                if (Color.red(c) != Color.green(c) || Color.green(c) != Color.blue(c)) return false;
            }
        }
        return true;
    }

    private void tap(int id) {
        ScannerTestSupport.userPause();
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Done" in the top bar: the route to scan complete, with the document stored. */
    private Folder finish() {
        tap(R.id.tv_picture_edit_finish);
        ScannerTestSupport.waitFor("scan complete", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent complete = shadowOf(editor).getNextStartedActivity();
        assertEquals(ScanCompleteActivity.class.getName(), complete.getComponent().getClassName());
        return (Folder) complete.getSerializableExtra("folder");
    }

    private Bitmap storedPage(Folder folder) {
        List<ScanFile> stored = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        assertEquals(1, stored.size());
        return BitmapUtil.decodeFile(DensityUtils.getResultPath(stored.get(0)));
    }

    @Test
    public void grayFromTheColourListIsOnTheSavedPage() {
        RecyclerView colors = ((ColorEditPanel) editor.colorPanel).colorList;
        layOut(colors, 1080, 200);
        ScannerTestSupport.userPause();
        colors.findViewHolderForAdapterPosition(5).itemView.performClick();
        ScanFile page = model.scanFileList.getItem(0);
        ScannerTestSupport.waitFor("the filter", 20000, () -> page.color == 3);
        assertTrue("every sampled pixel is gray", allGray(storedPage(finish())));
    }
}
