/*
 * Builds documents the way a user would, through the scanner and its editors, then tests the older
 * A4 detail activity. One test routes a three-page document to it at position 1, rotates the page
 * shown and leaves, then checks that only that page is stored at 270 degrees. The other test
 * stores a two-sided ID card, opens it from the document list and confirms the watermark twice,
 * first with the prefilled text and then with typed text. The two drawn watermark bitmaps must
 * differ. A4PagerHolder wraps the pager's adapter holder, so both tests can find the bound view at
 * a position, or get null while it is unbound.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The older A4 detail page (file/a4picture_detail_activity) on a document the scanner's editor saved:
 * the pages shown in its pager, one a page; the page shown turned a quarter back, and the turn stored
 * on leaving; on an ID card the card editor stored, the watermark's text edited and drawn anew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4DetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clicks a view by id, then idles the main looper so posted work runs before the next step.
     */
    private static void tap(A4DetailActivity page, int id) {
        ScannerTestSupport.userPause();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Three pages shot from Home's document entrance and finished in the editor, which stores them. */
    private Folder editedThreePageDocument() throws Exception {
        ScannerTestSupport.boot();
        // Written to the store before the scanner activity is built.
        MmkvStore.instance.putBoolean("single_photo_select", false);
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, -7f, null);
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg").getAbsolutePath());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_doc_scant_layout)).setup().get();
        // The scanner hands back the editor intent after three shots, and the editor is built from
        // that intent.
        DocScanEditActivity editor = Robolectric.buildActivity(DocScanEditActivity.class,
                ScannerTestSupport.shootPagesToEditor(scanner, 3)).setup().get();
        // The finish button is pressed only after all three pages have transformations.
        ScannerTestSupport.waitFor("the pages' transformations", 20000, () -> ((PictureEditModel) editor.viewModel).transformMap.size() == 3);
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.tv_picture_edit_finish).performClick();
        // peek waits without consuming the started intent, which the return statement then reads
        // with get.
        ScannerTestSupport.waitFor("scan complete", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        System.clearProperty("camera.image");
        // The started intent carries the saved document as a Folder.
        return (Folder) shadowOf(editor).getNextStartedActivity().getSerializableExtra("folder");
    }

    @Test
    public void turnsTheSecondPageAndStoresTheTurnOnLeaving() throws Exception {
        Folder folder = editedThreePageDocument();
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // current_position 1 opens the pager on the second of the three pages.
        Router.with(from).host("file").path("a4picture_detail_activity").putSerializable("folder", folder)
                .putParcelableArrayList("path_data_list", pages).putInt("current_position", 1).forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(A4DetailActivity.class.getName(), intent.getComponent().getClassName());
        A4DetailActivity page = Robolectric.buildActivity(A4DetailActivity.class, intent).setup().get();
        // All three pages are in the pager, and the index row is shown.
        assertEquals(3, page.pagerAdapter.getItemCount());
        assertEquals(View.VISIBLE, page.mLlIndex.getVisibility());
        ScanFile second = page.pageRepository.getPageFile(1);
        // Idling inside the wait lets the pager bind; the holder is null until position 1 is
        // bound.
        ScannerTestSupport.waitFor("the second page shown", 10000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            A4PagerHolder holder = A4PagerHolder.of(page, 1);
            return holder != null && holder.shows(second);
        });

        // One rotate tap must give 270, both on the page object and as the view's rotation,
        // compared exactly.
        tap(page, R.id.tv_rotate);
        assertEquals(270, second.angle);
        assertEquals(270f, A4PagerHolder.of(page, 1).view().getRotation(), 0f);

        // The turn is stored on leaving, so the database is read only after the back tap has the
        // activity finishing.
        tap(page, R.id.btn_back);
        ScannerTestSupport.waitFor("the page closed", 10000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return page.isFinishing();
        });
        for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            // Only the turned page may read 270; each other page must read 0.
            assertEquals(file.fileId.equals(second.fileId) ? 270 : 0, file.angle);
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void editingTheWatermarkTextDrawsTheNewText() throws Exception {
        Folder folder = storedIdCard();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // from_activity 1 together with the folder opens the document list on the card's pages.
        Router.with(from).host("file").path("doc_list_activity").putInt("from_activity", 1)
                .putSerializable("folder", folder).forward();
        shadowOf(Looper.getMainLooper()).idle();
        DocPictureListActivity list = Robolectric.buildActivity(DocPictureListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Waits for the grid to bind the card's first page before tapping it.
        ScannerTestSupport.waitFor("the card's page", 10000, () -> grid.findViewHolderForAdapterPosition(0) != null);
        ScannerTestSupport.userPause();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_detail_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping that item routes to the A4 detail activity, which is built from the recorded
        // intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(A4DetailActivity.class.getName(), intent.getComponent().getClassName());
        A4DetailActivity page = Robolectric.buildActivity(A4DetailActivity.class, intent).setup().get();

        // A null text confirms the dialog with whatever it was filled with, and the second call
        // types new text; each call returns a copy, so the comparison is between two fixed
        // snapshots.
        Bitmap first = watermarkWith(page, null);
        Bitmap edited = watermarkWith(page, "Confidential 2026");
        // sameAs compares size, config and pixels, so a difference means the new text changed the
        // drawing.
        assertFalse("the edited text is drawn", edited.sameAs(first));
    }

    /** An ID card's front and back shot from Home's ID card entrance and finished in the card editor, which stores them. */
    private Folder storedIdCard() throws Exception {
        ScannerTestSupport.boot();
        // The controller is kept so the scanner can be destroyed once the card is stored.
        ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_card_scant_layout)).setup();
        // The front and back are saved as two JPEGs and shot in that order into the card editor.
        Intent route = ScannerTestSupport.shootPagesToEditor(scanner.get(),
                ScannerTestSupport.saveJpeg(ScannerTestSupport.cardPhoto(1200, 1600, 980, 6f, 1), tmp.getRoot(), "front.jpg"),
                ScannerTestSupport.saveJpeg(ScannerTestSupport.cardPhoto(1200, 1600, 980, -4f, 2), tmp.getRoot(), "back.jpg"));
        A4ScanEditActivity editor = Robolectric.buildActivity(A4ScanEditActivity.class, route).setup().get();
        // The card editor is confirmed only after both sides have transformations.
        ScannerTestSupport.waitFor("the sides' transformations", 20000, () -> editor.viewModel.transformMap.size() == 2);
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.tv_bottom_bar_edit).performClick();
        ScannerTestSupport.waitFor("scan complete", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        scanner.pause().stop().destroy();
        System.clearProperty("camera.image");
        return (Folder) shadowOf(editor).getNextStartedActivity().getSerializableExtra("folder");
    }

    /** Watermark, the text typed (or the one filled in kept), confirm: the watermark layer the first page shows. */
    private static Bitmap watermarkWith(A4DetailActivity page, String text) throws Exception {
        tap(page, R.id.tv_watermark);
        // getLatestDialog returns the watermark dialog the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Skipping setText keeps the text already in the field.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edit_rename)).setText(text);
        }
        ScannerTestSupport.userPause();
        dialog.findViewById(R.id.edit_dialog_conform).performClick();
        // The wait compares references: the view's bitmap must be the very one cached under page
        // one's fileId, so an older drawing still on screen does not end the wait.
        ScannerTestSupport.waitFor("the watermark shown", 10000, () -> {
            A4PagerHolder holder = A4PagerHolder.of(page, 0);
            return holder != null && holder.holder.watermarkView.getVisibility() == View.VISIBLE
                    && ((BitmapDrawable) holder.holder.watermarkView.getDrawable()).getBitmap()
                    == page.watermarkCache.watermarks.get(page.pageRepository.getPageFile(0).fileId);
        });
        Bitmap shown = ((BitmapDrawable) A4PagerHolder.of(page, 0).holder.watermarkView.getDrawable()).getBitmap();
        // Copied so this snapshot stays fixed however the shown bitmap is replaced or changed
        // later.
        return shown.copy(shown.getConfig(), false);
    }

    /** The pager's holder at a position, once bound. */
    private static final class A4PagerHolder {
        final com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter.Holder holder;

        A4PagerHolder(com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter.Holder holder) {
            this.holder = holder;
        }

        /**
         * Returns null while the position is unbound, which lets waits poll it.
         */
        static A4PagerHolder of(A4DetailActivity page, int position) {
            Object holder = page.mPagerRecyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : new A4PagerHolder((com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter.Holder) holder);
        }

        View view() {
            return holder.primaryView;
        }

        /**
         * True once the file has a tempBitmap and the primary view has any drawable; it does not
         * compare the two.
         */
        boolean shows(ScanFile file) {
            return file.tempBitmap != null && holder.primaryView.getDrawable() != null;
        }
    }
}
