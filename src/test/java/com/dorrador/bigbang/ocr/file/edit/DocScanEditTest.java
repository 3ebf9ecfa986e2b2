/*
 * Runs DocScanEditActivity under Robolectric from a real route. setUp boots the app and points
 * camera.image at a 1200 by 1600 page photo. open then shoots one or more pages from Home's
 * document entrance and builds the editor from the intent the scanner starts. The tests click the
 * editor's tools (colour filter, crop, repair, watermark, signature, retake, delete), wait on the
 * view model's page state, and judge results from the bitmaps written for each page: finish and
 * storedPage go through scan complete and the stored document, pageNow renders without leaving.
 * The fields that open sets are shared by every helper, so each test calls open before using them.
 */
package com.dorrador.bigbang.ocr.file.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.edit.recognize.ColorEditPanel;
import app.database.entity.SignatureInfo;
import app.network.NetworkRepository;
import app.scan.service.SignatureCache;
import app.network.RetrofitClient;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.controller.SignatureController;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.jalteza.scanner.photopick.ui.EasyCropActivity;
import com.jalteza.scanner.photopick.ui.EasyShootActivity;
import com.jalteza.scanner.photopick.ui.TackPhotoDialogActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.server.StandInServer;

/**
 * The document editor as the scanner opens it: a page photographed from Home's document entrance,
 * edited with the editor's tools and finished into a stored document.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocScanEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returned by boot; the repair test reads its ConnectivityManager.
     */
    private Application app;
    private ActivityController<ScannerActivity> scanner;
    private ActivityController<DocScanEditActivity> controller;
    /**
     * Set by open and read by every helper below.
     */
    private DocScanEditActivity editor;
    private PictureScanEditModel model;
    /**
     * Started only by the repair test; null otherwise, which tearDown checks.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, 9f, null);
        // Every test's first shot uses this photo unless a test points the property at another
        // file.
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "page.jpg").getAbsolutePath());
    }

    @After
    public void tearDown() {
        // The network singletons are cleared so a later test builds them again without this test's
        // server.base.
        if (server != null) server.stop();
        System.clearProperty("server.base");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        System.clearProperty("camera.image");
        if (controller != null) controller.pause().stop().destroy();
        // No null check: every test calls open, which builds the scanner.
        scanner.pause().stop().destroy();
    }

    /** Home's document entrance: one page in single-shot mode, or pages pages in multi-shot mode; the route opens the editor. */
    private void open(int pages) {
        // Only multi-page runs switch the preference; a one-page run leaves it as it is.
        if (pages > 1) MmkvStore.instance.putBoolean("single_photo_select", false);
        scanner = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(com.dorrador.bigbang.ocr.scan.R.id.fragment_home_doc_scant_layout)).setup();
        Intent route = pages > 1 ? ScannerTestSupport.shootPagesToEditor(scanner.get(), pages) : ScannerTestSupport.shootToEditor(scanner.get());
        assertEquals(DocScanEditActivity.class.getName(), route.getComponent().getClassName());
        controller = Robolectric.buildActivity(DocScanEditActivity.class, route).setup();
        editor = controller.get();
        model = editor.viewModel;
        // One transformation per page, so the count equals pages when all are ready.
        ScannerTestSupport.waitFor("the pages' transformations", 20000, () -> model.transformMap.size() == pages);
        // A measured and laid-out tree lets findViewHolderForAdapterPosition return bound rows in
        // the tests.
        layOut(editor.getWindow().getDecorView(), 1080, 2200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScanFile page(int index) {
        // Reads the model's live list, so after a delete or retake the same index can give another
        // page.
        return model.scanFileList.getItem(index);
    }

    private static void layOut(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the views' layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Samples every 37th pixel on both axes; gray means red, green and blue are exactly equal, so
     * (120,120,120) passes and (120,121,120) fails.
     */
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
        // Drains the main looper after the click so posted UI work has run before the next step.
        ScannerTestSupport.userPause();
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Done" in the top bar: the route to scan complete, with the document stored. */
    private Folder finish() {
        tap(R.id.tv_picture_edit_finish);
        // peek leaves the intent queued for the get on the next line.
        ScannerTestSupport.waitFor("scan complete", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent complete = shadowOf(editor).getNextStartedActivity();
        assertEquals(ScanCompleteActivity.class.getName(), complete.getComponent().getClassName());
        return (Folder) complete.getSerializableExtra("folder");
    }

    private Bitmap storedPage(Folder folder) {
        List<ScanFile> stored = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        // Exactly one stored file is asserted, so this is for one-page documents only.
        assertEquals(1, stored.size());
        return BitmapUtil.decodeFile(DensityUtils.getResultPath(stored.get(0)));
    }

    /** The page as it would be stored now, without leaving the editor. */
    private Bitmap pageNow() {
        // Writes the page's current state to its result file, asserting success; the decode below
        // reads that file.
        assertTrue(model.getFileState(page(0)).applyToFinal(page(0), null));
        return BitmapUtil.decodeFile(DensityUtils.getResultPath(page(0)));
    }

    /** Sampled pixels that differ by more than JPEG re-encoding does. */
    private static int differingPixels(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < Math.min(a.getHeight(), b.getHeight()); y += 7) {
            for (int x = 0; x < Math.min(a.getWidth(), b.getWidth()); x += 7) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q)) > 40) n++;
            }
        }
        return n;
    }

    /** The crop tool's current page, laid out. */
    private CropImageView cropView() {
        RecyclerView pager = editor.findViewById(R.id.crop_pager_recycler_view);
        // The crop pager gets its own size so the current page's CropImageView is created and
        // bound.
        layOut(pager, 1080, 1500);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the view and its drawable, since the crop points and image matrix depend on a
        // loaded picture.
        ScannerTestSupport.waitFor("the crop picture", 20000, () -> {
            CropImageView view = editor.cropController.getCurrentCropView();
            return view != null && view.getDrawable() != null;
        });
        return editor.cropController.getCurrentCropView();
    }

    /** A finger drags a corner handle of the crop quad from one picture point to another. */
    private static void drag(CropImageView view, Point from, Point to) {
        float[] pts = {from.x, from.y, to.x, to.y};
        // Maps picture coordinates to content coordinates; padding is added below because touch
        // coordinates are relative to the view's edge. Example: scale 0.5, no translation, padding
        // 20 turns (100,200) into (70,120).
        view.getImageMatrix().mapPoints(pts);
        // All three events share this down time; move and up follow 50 and 100 ms later, with meta
        // state 0.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts[0] + view.getPaddingLeft(), pts[1] + view.getPaddingTop(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pts[2] + view.getPaddingLeft(), pts[3] + view.getPaddingTop(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, pts[2] + view.getPaddingLeft(), pts[3] + view.getPaddingTop(), 0));
    }

    @Test
    public void grayFromTheColourListIsOnTheSavedPage() {
        open(1);
        // The cast reaches the panel's colour list, which is laid out so its rows exist.
        RecyclerView colors = ((ColorEditPanel) editor.colorPanel).colorList;
        layOut(colors, 1080, 200);
        ScannerTestSupport.userPause();
        colors.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Waits for the page's colour value to become 3 after the row at position 5 is clicked;
        // the stored page must then be gray.
        ScannerTestSupport.waitFor("the filter", 20000, () -> page(0).color == 3);
        assertTrue("every sampled pixel is gray", allGray(storedPage(finish())));
    }

    @Test
    public void rotatedInTheCropToolTheSavedPageIsTurned() {
        open(1);
        // The page as first shot, rendered before any edit, for the size comparison.
        Bitmap before = pageNow();
        tap(R.id.tv_adjust);
        assertEquals(4, editor.editMode);
        // The crop page must be loaded before the rotate button is clicked.
        cropView();
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.tv_rotate_left).performClick();
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.iv_edit_sure).performClick();
        // A non-zero angle with tempAngle back at 0 means the rotation was moved from the pending
        // value into the page.
        ScannerTestSupport.waitFor("the rotation", 20000, () -> page(0).angle != 0 && page(0).tempAngle == 0);
        Bitmap after = storedPage(finish());
        // Width and height swap: a quarter turn, either way.
        assertEquals(before.getWidth(), after.getHeight());
        assertEquals(before.getHeight(), after.getWidth());
    }

    @Test
    public void cropDraggedToGivenCornersSavesThatQuad() {
        open(1);
        tap(R.id.tv_adjust);
        CropImageView view = cropView();
        // The four current corners in picture coordinates; corner i is dragged to to[i], so the
        // order matters.
        Point[] from = view.getCropPoints();
        Point[] to = {new Point(100, 200), new Point(700, 200), new Point(700, 1000), new Point(100, 1000)};
        for (int i = 0; i < 4; i++) drag(view, from[i], to[i]);
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.iv_edit_sure).performClick();
        // editMode returning to 1 marks the crop as confirmed and the tool as closed.
        ScannerTestSupport.waitFor("the crop", 20000, () -> editor.editMode == 1);
        Bitmap saved = storedPage(finish());
        // The target quad is 600 wide and 800 tall, a ratio of 0.75, with 0.03 tolerance for the
        // perspective output.
        assertEquals(600.0 / 800.0, saved.getWidth() / (double) saved.getHeight(), 0.03);
    }

    @Test
    public void deShadowRepairGoesThroughTheServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl carries the one picked.
        server = StandInServer.start(0);
        System.setProperty("server.base", server.baseUrl());
        // Cleared after server.base is set so the network singletons are built against this
        // server.
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        // online, on mobile data
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities have INTERNET but no Wi-Fi transport, which is what the dialog below
        // depends on.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        open(1);
        Bitmap before = pageNow();
        tap(R.id.tv_repair);
        assertEquals(5, editor.editMode);
        ScannerTestSupport.userPause();
        editor.findViewById(R.id.right_function_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // on mobile data the tool asks first: continue
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the page's repairFlag to reach 2 after confirming the dialog, when the
        // server's reply has been applied.
        ScannerTestSupport.waitFor("the repair", 20000, () -> page(0).repairFlag == 2);
        ScannerTestSupport.userPause();
        // Confirms the repair so the page keeps it when finished.
        editor.findViewById(R.id.sure_icon).performClick();
        Bitmap after = storedPage(finish());
        assertEquals(before.getWidth(), after.getWidth());
        // Same width, yet more than 100 sampled pixels differ beyond JPEG noise.
        assertTrue("the server's picture replaces the page", differingPixels(before, after) > 100);
    }

    @Test
    public void watermarkTextIsDrawnOnThePageAndCleared() {
        open(1);
        Bitmap before = pageNow();
        tap(R.id.tv_watermark);
        // The watermark button opens the controller's text dialog.
        android.app.Dialog dialog = editor.watermarkController.editDialog;
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_rename)).setText("CONFIDENTIAL");
        dialog.findViewById(R.id.edit_dialog_conform).performClick();
        // The page's watermark field takes the typed text once the dialog is confirmed.
        ScannerTestSupport.waitFor("the watermark", 20000, () -> "CONFIDENTIAL".equals(page(0).watermark));
        assertTrue("the tiles of text change pixels all over", differingPixels(before, pageNow()) > 50);
        // the same button clears it: the page is as it was
        tap(R.id.tv_watermark);
        ScannerTestSupport.waitFor("the watermark cleared", 20000, () -> page(0).watermark.isEmpty());
        // Zero differing samples: clearing removes every trace of the text from the rendered page.
        assertEquals(0, differingPixels(before, pageNow()));
    }

    private static java.io.File signaturePhoto(java.io.File dir) throws Exception {
        // A light, slightly warm page with one dark blue 14 px stroke made of two cubic curves,
        // saved as a JPEG for the signature camera.
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(238, 238, 232));
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(20, 30, 90));
        ink.setStyle(Paint.Style.STROKE);
        ink.setStrokeWidth(14);
        Path stroke = new Path();
        stroke.moveTo(380, 840);
        stroke.cubicTo(460, 660, 540, 980, 620, 780);
        stroke.cubicTo(680, 660, 740, 900, 820, 760);
        canvas.drawPath(stroke, ink);
        return ScannerTestSupport.saveJpeg(photo, dir, "signature.jpg");
    }

    @Test
    public void aHandWrittenSignatureIsPlacedOnThePage() throws Exception {
        // Clears the signature cache singleton so no earlier test's signatures carry over.
        ReflectionHelpers.setStaticField(SignatureCache.class, "instance", null);
        DensityUtils.densityCache.put(0, 160);
        open(1);
        tap(R.id.tv_signature);
        ScannerTestSupport.waitFor("the signature tool", 20000, () -> editor.editMode == 8);
        SignatureController tool = editor.signatureController;

        // add: the signature camera, its crop, the ink step
        System.setProperty("camera.image", signaturePhoto(tmp.getRoot()).getAbsolutePath());
        tool.toolbarBinding.ivAddSignature.performClick();
        // Robolectric does not start activities by itself: each step is built from the intent its
        // predecessor started.
        ActivityController<TackPhotoDialogActivity> dialog = Robolectric.buildActivity(TackPhotoDialogActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
        dialog.get().findViewById(com.jalteza.scanner.photopick.R.id.tvSignHandWrite).performClick();
        EasyShootActivity shooter = Robolectric.buildActivity(EasyShootActivity.class, shadowOf(dialog.get()).getNextStartedActivity()).setup().get();
        ScannerTestSupport.waitFor("the signature camera", 5000,
                () -> shooter.getImageCapture() != null && shooter.getCamera() != null && shooter.getCropPoints()[1].x > 0);
        shooter.getIvShoot().performClick();
        ScannerTestSupport.waitFor("the crop screen", 20000, () -> shadowOf(shooter).peekNextStartedActivity() != null);
        EasyCropActivity crop = Robolectric.buildActivity(EasyCropActivity.class, shadowOf(shooter).getNextStartedActivity()).setup().get();
        crop.findViewById(com.jalteza.scanner.photopick.R.id.tvNextPage).performClick();
        // The only page in this one-page document.
        ScanFile file = tool.scanFiles.get(0);
        ScannerTestSupport.waitFor("the signature on the page", 20000, () -> {
            List<?> placed = tool.signaturesByFile.get(file.fileId);
            return placed != null && !placed.isEmpty();
        });

        // the library keeps the ink on a transparent background
        List<SignatureInfo> library = AppUtils.getDataService().getAll();
        // One add gives exactly one library entry.
        assertEquals(1, library.size());
        Bitmap ink = android.graphics.BitmapFactory.decodeFile(library.get(0).path);
        assertTrue(ink.hasAlpha());
        // A fully transparent corner pixel shows the paper background was removed, not just kept
        // as an opaque colour.
        assertEquals(0, Color.alpha(ink.getPixel(2, 2)));

        // its row in the library places it once more
        RecyclerView rows = tool.toolbarBinding.rvSignatureInfo;
        // The layout is repeated in each poll so the library's new row gets bound once the adapter
        // has it.
        ScannerTestSupport.waitFor("the library's row", 5000, () -> {
            layOut(editor.getWindow().getDecorView(), 1080, 2200);
            return rows.findViewHolderForAdapterPosition(0) != null;
        });
        ScannerTestSupport.userPause();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSignature).performClick();
        // Tapping the row adds a second placement beside the first.
        assertEquals(2, tool.signaturesByFile.get(file.fileId).size());

        // confirm: the page carries both
        tool.toolbarBinding.ivEditSure.performClick();
        ScannerTestSupport.waitFor("the page's signatures", 20000, () -> !file.signatures.isEmpty());
        // The page stores its signatures as a JSON array string, one object per placement.
        JSONArray signs = new JSONArray(file.signatures);
        assertEquals(2, signs.length());
        // Both placements carry the same uuid, so both come from the one library entry.
        assertEquals(library.get(0).uuid, signs.getJSONObject(0).getString("uuid"));
        assertEquals(library.get(0).uuid, signs.getJSONObject(1).getString("uuid"));
    }

    /**
     * Two pages; retake on page 2, confirmed: the scanner's route for it. The camera then sees a page
     * lying across, so that the new shot tells itself from the old, upright page.
     */
    private ActivityController<ScannerActivity> retakePageTwo() throws Exception {
        open(2);
        ScanFile second = page(1);
        // Scrolling and laying out make page 2 current, and retake acts on the current page.
        editor.mPagerRecyclerView.scrollToPosition(1);
        layOut(editor.getWindow().getDecorView(), 1080, 2200);
        ScannerTestSupport.waitFor("page 2", 5000, () -> editor.currentPosition == 1);
        tap(R.id.tv_retake);
        // The dialog's positive button confirms the retake.
        editor.retakeDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ScannerTestSupport.waitFor("the scanner", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent retake = shadowOf(editor).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals("type_retake", retake.getStringExtra("type"));
        // Zero-based: 1 is page 2.
        assertEquals(1, retake.getIntExtra("retake_pos", -1));
        assertEquals(second.fileId, retake.<ScanFile>getParcelableExtra("retake").fileId);
        // Page 2 starts upright, so a picture wider than tall afterwards can only come from the
        // new shot.
        assertTrue(upright(second));
        // The same page with width and height swapped: it lies across the frame.
        Bitmap across = ScannerTestSupport.pagePhoto(1200, 1600, 1040, 760, 9f, null);
        System.setProperty("camera.image", ScannerTestSupport.saveJpeg(across, tmp.getRoot(), "across.jpg").getAbsolutePath());
        // Returns the retake scanner's controller; each caller destroys it itself.
        return Robolectric.buildActivity(ScannerActivity.class, retake).setup();
    }

    private static byte[] bytes(String path) {
        try {
            // Returns null when the file cannot be read; Arrays.equals is then false against real
            // bytes.
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static boolean upright(ScanFile page) {
        // A picture that fails to decode counts as not upright.
        Bitmap picture = BitmapUtil.decodeFile(page.tempPath);
        return picture != null && picture.getHeight() > picture.getWidth();
    }

    @Test
    public void retakingPageTwoReplacesIt() throws Exception {
        ActivityController<ScannerActivity> retaking = retakePageTwo();
        // a new shot, next: the editor again, the new page in place of page 2
        Intent back = ScannerTestSupport.shootToEditor(retaking.get());
        assertEquals(DocScanEditActivity.class.getName(), back.getComponent().getClassName());
        List<ScanFile> pages = back.getParcelableArrayListExtra("path_data_list");
        assertEquals(2, pages.size());
        // Page 1 is unchanged and keeps its place.
        assertEquals(page(0).fileId, pages.get(0).fileId);
        Bitmap retaken = BitmapUtil.decodeFile(pages.get(1).tempPath);
        // The new page is wider than tall, so it is the shot lying across and not the old upright
        // page.
        assertTrue("the page lying across", retaken.getWidth() > retaken.getHeight());
        retaking.pause().stop().destroy();
    }

    @Test
    public void backOnTheRetakesCropPageKeepsTheOldPage() throws Exception {
        ActivityController<ScannerActivity> retaking = retakePageTwo();
        ScannerActivity scanner2 = retaking.get();
        ScanFile second = page(1);
        // The original photo bytes, taken before the retake shot overwrites the page's files.
        byte[] photo = bytes(second.path);
        ScannerTestSupport.waitFor("the camera", 5000, () -> scanner2.presenter.imageCapture != null);
        ScannerTestSupport.userPause();
        scanner2.shootButton.performClick();
        ScannerTestSupport.waitFor("the crop page", 20000, () -> scanner2.cropOriginPictureRootLayout.getVisibility() == View.VISIBLE
                && !scanner2.presenter.processing && !scanner2.allClicksDisabled);
        // The shot is written into the page's own files before it is confirmed: the bytes at path
        // change and tempPath is no longer upright.
        ScannerTestSupport.waitFor("the shot in the page's files", 20000, () -> !java.util.Arrays.equals(photo, bytes(second.path))
                && !upright(second));
        // back: the shot is dropped and the page's own pictures come back
        ScannerTestSupport.userPause();
        scanner2.onBackPressed();
        // Both checks reverse: the old bytes and the upright picture are back.
        ScannerTestSupport.waitFor("the old photo", 20000, () -> java.util.Arrays.equals(photo, bytes(second.path)) && upright(second));
        retaking.pause().stop().destroy();
    }

    @Test
    public void deletingPageOneOfTwoKeepsPageTwo() {
        open(2);
        ScanFile second = page(1);
        // The holder exists because open laid the pager out.
        RecyclerView.ViewHolder first = editor.mPagerRecyclerView.findViewHolderForAdapterPosition(0);
        ScannerTestSupport.userPause();
        first.itemView.findViewById(R.id.delete_icon).performClick();
        editor.deleteDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The list drops to one page once the delete is confirmed.
        ScannerTestSupport.waitFor("the deletion", 20000, () -> model.scanFileList.size() == 1);
        // The old page 2 moves to index 0.
        assertEquals(second.fileId, page(0).fileId);
    }

    @Test
    public void finishingStoresTheDocumentAndOpensScanComplete() {
        open(2);
        tap(R.id.tv_bottom_bar_edit);
        ScannerTestSupport.waitFor("scan complete", 20000, () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent complete = shadowOf(editor).getNextStartedActivity();
        assertEquals(ScanCompleteActivity.class.getName(), complete.getComponent().getClassName());
        Folder folder = (Folder) complete.getSerializableExtra("folder");
        List<ScanFile> stored = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        assertEquals(2, stored.size());
        for (ScanFile page : stored) {
            // Each stored page has its result picture on disk.
            assertTrue(new java.io.File(DensityUtils.getResultPath(page)).exists());
        }
        // After routing to scan complete the editor finishes itself.
        assertTrue("the editor closes", editor.isFinishing());
    }
}
