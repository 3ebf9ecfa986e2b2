/*
 * Opens the old picture detail page through its route with a saved three-page document, starting
 * at page 0, and waits until the first image has a drawable. It then enters crop mode, selects the
 * whole picture through the crop bar and confirms. Afterwards the page must have left crop mode.
 * The picture written to ocrFilePath must match the original's size, and the stored crop
 * coordinates of that page must end at the original's bottom-right corner. NATIVE graphics mode
 * lets the bitmaps decode with real sizes.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static com.dorrador.bigbang.ocr.file.legacy.LegacyTestSupport.open;
import static com.dorrador.bigbang.ocr.file.legacy.LegacyTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.google.gson.Gson;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The old picture detail page (file/picture_detail_activity) on a document the scanner saved: the
 * page shown cropped to its whole picture through the crop bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cropsThePageShownToItsWholePictureAndKeepsIt() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        // The pages are read back from the image service so they carry the ids and paths they were
        // saved with. They are copied into an ArrayList because putParcelableArrayList takes one.
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        PictureDetailActivity page = open(PictureDetailActivity.class, from -> Router.with(from).host("file").path("picture_detail_activity")
                .putSerializable("folder", folder).putParcelableArrayList("path_data_list", pages).putInt("current_position", 0));
        ScannerTestSupport.waitFor("the page shown", 10000, () -> page.getCurrentImageView() != null
                && page.getCurrentImageView().getDrawable() != null);
        // Position 0 shows as "1/3": the index plus one, over the three pages.
        assertEquals("1/3", page.tvIndex.getText().toString());

        tap(page.findViewById(R.id.tv_crop_rotate));
        assertTrue(page.isCropping());
        ScannerTestSupport.waitFor("the crop pager", 5000, () -> page.cropController.getCropImageView() != null);
        // The lookup is scoped to the crop bar's view, so it finds that bar's select button.
        tap(page.cropController.cropView.findViewById(R.id.tv_crop_select));
        // Checking the confirm view first makes a select that did nothing fail here, rather than
        // as a crop timeout later.
        assertEquals(View.VISIBLE, page.cropController.sureView.getVisibility());
        tap(page.cropController.sureView);
        // first is taken from the activity's own list, so the wait below sees the very object the
        // activity updates.
        ScanFile first = page.scanFiles.get(0);
        // The crop counts as done only when the page holds a temporary bitmap and the loading
        // dialog is closed. The 20000 ms allows for the bitmap work.
        ScannerTestSupport.waitFor("the crop", 20000, () -> first.tempBitmap != null && !page.loadingDialog.isShowing());
        assertTrue(!page.isCropping());

        Bitmap original = BitmapUtil.decodeFile(first.path);
        Bitmap shown = BitmapUtil.decodeFile(first.ocrFilePath);
        // A crop to the whole picture keeps both sides. If the original decodes as W x H, the
        // shown picture must also be W x H.
        assertEquals(original.getWidth(), shown.getWidth());
        assertEquals(original.getHeight(), shown.getHeight());
        // The rows are read from the database again because first is only the in-memory copy; what
        // was kept is what the service returns.
        for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            if (file.fileId.equals(first.fileId)) {
                Point[] kept = new Gson().fromJson(file.cropCoords, CropInfo.class).points;
                // The third stored point must be (width, height) of the original, the corner
                // opposite the origin of a whole-picture crop.
                assertEquals(new Point(original.getWidth(), original.getHeight()), kept[2]);
            }
        }
    }
}
