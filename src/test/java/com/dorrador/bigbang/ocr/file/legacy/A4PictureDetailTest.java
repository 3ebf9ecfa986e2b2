/*
 * Starts the old picture detail activity with an explicit intent holding a stored three-page
 * document and tests two edits. The crop test opens the second page, selects the whole picture and
 * confirms. It then checks that the cropped picture keeps the original size, finishes, and waits
 * for the stored crop corner to reach the picture's full size. The colour test picks the fifth
 * colour entry on the first page, checks a gray centre pixel, confirms and finishes, then waits
 * for colour 3 in the database.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The old picture detail page (no route names it; it takes the pages as the old list pages hand
 * them on) on a document the scanner saved: one page cropped to its whole picture and kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4PictureDetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clicks a view by id, then idles the main looper so posted work runs before the next step.
     */
    private static void tap(A4PictureDetailActivity page, int id) {
        ScannerTestSupport.userPause();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropsTheSecondPageToItsWholePictureAndKeepsIt() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), A4PictureDetailActivity.class)
                .putParcelableArrayListExtra("path_data_list", pages).putExtra("folder", folder)
                .putExtra("current_position", 1);
        A4PictureDetailActivity page = Robolectric.buildActivity(A4PictureDetailActivity.class, intent).setup().get();
        // Waits for both the photo view and its drawable, so the page is shown before any editing.
        ScannerTestSupport.waitFor("the page shown", 10000, () -> page.findPhotoView() != null
                && page.findPhotoView().getDrawable() != null);
        // current_position 1 is the second page: the index shows 2/3, while getCurrentPosition
        // keeps the zero-based 1.
        assertEquals("2/3", page.tvIndex.getText().toString());
        assertEquals(1, page.getCurrentPosition());

        // Enters edit mode, then opens the crop and rotate tools, then crop.
        tap(page, R.id.btn_edit_view);
        tap(page, R.id.tv_crop_rotate);
        tap(page, R.id.btn_crop);
        assertEquals(View.VISIBLE, page.findPhotoView().getVisibility());
        // The whole picture is selected before confirming, so the crop leaves its size unchanged.
        tap(page, R.id.tv_crop_select);
        tap(page, R.id.iv_edit_sure);
        ScanFile second = page.scanFiles.get(1);
        // The crop runs asynchronously, so its result is read only after tempBitmap is set and the
        // loading dialog is closed.
        ScannerTestSupport.waitFor("the crop", 20000, () -> second.tempBitmap != null && !page.loadingDialog.isShowing());
        Bitmap original = BitmapUtil.decodeFile(second.path);
        Bitmap shown = BitmapUtil.decodeFile(second.ocrFilePath);
        // After a crop to the whole picture, the file at ocrFilePath must match the original at
        // path in both dimensions.
        assertEquals(original.getWidth(), shown.getWidth());
        assertEquals(original.getHeight(), shown.getHeight());

        tap(page, R.id.btn_finish);
        // Finishing leaves edit mode first; the store is checked after that.
        ScannerTestSupport.waitFor("the page kept", 10000, () -> !page.isEditing);
        ScannerTestSupport.waitFor("the store", 10000, () -> {
            for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
                if (file.fileId.equals(second.fileId)) {
                    // cropCoords holds JSON for a CropInfo, and the third point must equal the
                    // picture's full size, such as the point (1200, 1600) for a 1200x1600 picture;
                    // if the parse gives null, the wait stays false.
                    CropInfo kept = new Gson().fromJson(file.cropCoords, CropInfo.class);
                    return kept != null && new Point(original.getWidth(), original.getHeight()).equals(kept.points[2]);
                }
            }
            return false;
        });
    }
    @Test
    public void turnsTheFirstPageGrayAndKeepsTheColour() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        // No current_position is passed here, and the test edits the first page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), A4PictureDetailActivity.class)
                .putParcelableArrayListExtra("path_data_list", pages).putExtra("folder", folder);
        A4PictureDetailActivity page = Robolectric.buildActivity(A4PictureDetailActivity.class, intent).setup().get();
        ScannerTestSupport.waitFor("the page shown", 10000, () -> page.findPhotoView() != null);
        tap(page, R.id.btn_edit_view);
        tap(page, R.id.tv_color);
        // The colour panel must be visible before its list is queried.
        assertEquals(View.VISIBLE, page.includeColor.getVisibility());
        ScannerTestSupport.waitFor("the colour menu", 5000, () -> page.rvColor.findViewHolderForAdapterPosition(4) != null);
        ScannerTestSupport.userPause();
        page.rvColor.findViewHolderForAdapterPosition(4).itemView.performClick();
        ScanFile first = page.scanFiles.get(0);
        // Waits for colour 3 and a closed loading dialog before the picture is checked.
        ScannerTestSupport.waitFor("the filter", 20000, () -> first.color == 3 && !page.loadingDialog.isShowing());
        assertNotNull(first.tempBitmap);
        Bitmap shown = BitmapUtil.decodeFile(first.ocrFilePath);
        // The centre pixel stands for the picture: equal channels mean gray.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(android.graphics.Color.red(pixel), android.graphics.Color.green(pixel));
        assertEquals(android.graphics.Color.green(pixel), android.graphics.Color.blue(pixel));

        tap(page, R.id.iv_color_sure);
        tap(page, R.id.btn_finish);
        // Polled until the first page is stored with colour 3.
        ScannerTestSupport.waitFor("the store", 10000, () -> {
            for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
                if (file.fileId.equals(first.fileId)) {
                    return file.color == 3;
                }
            }
            return false;
        });
    }
}
