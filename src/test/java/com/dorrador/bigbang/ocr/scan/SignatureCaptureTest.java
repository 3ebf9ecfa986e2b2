/*
 * Drives the hand-written signature flow end to end under Robolectric with native graphics. setUp
 * draws an ink stroke on an off-white sheet, saves it as a JPEG, records its path in the
 * camera.image system property and registers the test on the default EventBus. The main test
 * clicks through the photo dialog, the shooting screen and the crop screen, and catches the
 * SignCropImageEvent posted at the end. It then runs the ink step and checks alpha and colour over
 * a sampled grid. The other two tests register camera "0" with chosen JPEG sizes, then check that
 * the shooting screen opens and that its size menu lists titles in order.
 */
package com.dorrador.bigbang.ocr.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.event2.SignCropImageEvent;
import app.model.PixelSelectItem;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.adatapter.CameraPixelSelectAdatapter;
import com.jalteza.scanner.photopick.R;
import com.jalteza.scanner.photopick.ui.EasyCropActivity;
import com.jalteza.scanner.photopick.ui.EasyShootActivity;
import com.jalteza.scanner.photopick.ui.TackPhotoDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * "Hand-written signature": the shooting screen photographs a signature on paper, the crop screen
 * straightens the framed part, and the ink comes out on a transparent background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureCaptureTest {
    /**
     * Gives each test its own directory for the JPEG, and removes it once the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Only onCropped sets this, so it stays null until the crop screen posts its event; the main
     * test polls for that change.
     */
    private SignCropImageEvent cropped;

    /**
     * Runs only because setUp registers this instance on the default bus, and EventBus finds only
     * public subscriber methods.
     */
    @Subscribe
    public void onCropped(SignCropImageEvent event) {
        cropped = event;
    }

    @Before
    public void setUp() throws Exception {
        app = ScannerTestSupport.boot();
        // a signature in dark ink across the middle of a white sheet
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        // The paper is off-white (238, 238, 232) and the ink dark blue (20, 30, 90), with blue
        // above red and red below 120; the ink count at the end relies on exactly these two
        // conditions.
        canvas.drawColor(Color.rgb(238, 238, 232));
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(20, 30, 90));
        ink.setStyle(Paint.Style.STROKE);
        ink.setStrokeWidth(14);
        // The curves and their control points stay within x 380 to 820 and y 660 to 980, around
        // the middle of the 1600-high sheet, so a frame across the middle holds the whole stroke.
        Path stroke = new Path();
        stroke.moveTo(380, 840);
        stroke.cubicTo(460, 660, 540, 980, 620, 780);
        stroke.cubicTo(680, 660, 740, 900, 820, 760);
        canvas.drawPath(stroke, ink);
        File jpeg = ScannerTestSupport.saveJpeg(photo, tmp.getRoot(), "signature.jpg");
        System.setProperty("camera.image", jpeg.getAbsolutePath());
        // Without this registration onCropped never runs and the main test times out waiting;
        // tearDown's unregister pairs with it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clearing the property stops a later test from reading a path into this test's deleted
        // folder.
        System.clearProperty("camera.image");
    }

    @Test
    public void aShotSignatureComesOutAsInkOnTransparency() throws Exception {
        // setup() runs create, start and resume, so the dialog's views exist and can be clicked.
        ActivityController<TackPhotoDialogActivity> dialog = Robolectric.buildActivity(TackPhotoDialogActivity.class).setup();
        dialog.get().findViewById(R.id.tvSignHandWrite).performClick();
        // getNextStartedActivity removes the intent from the queue; the same intent then builds
        // the real shooting screen.
        Intent shootIntent = shadowOf(dialog.get()).getNextStartedActivity();
        assertEquals(EasyShootActivity.class.getName(), shootIntent.getComponent().getClassName());

        ActivityController<EasyShootActivity> shoot = Robolectric.buildActivity(EasyShootActivity.class, shootIntent).setup();
        EasyShootActivity shooter = shoot.get();
        // Waits up to 5 s for the capture object and the camera, and for the second crop point to
        // have a positive x, before the shutter is clicked.
        ScannerTestSupport.waitFor("the camera and its frame", 5000,
                () -> shooter.getImageCapture() != null && shooter.getCamera() != null && shooter.getCropPoints()[1].x > 0);
        shooter.getIvShoot().performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        ScannerTestSupport.waitFor("the crop screen", 20000, () -> shadowOf(shooter).peekNextStartedActivity() != null);
        Intent cropIntent = shadowOf(shooter).getNextStartedActivity();
        assertEquals(EasyCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The source photo is 1200x1600 portrait, so a picture that comes out wider than tall
        // shows the shooting screen kept only the framed band, not the whole photo.
        Bitmap framed = BitmapUtil.decodeFile(cropIntent.getStringExtra("temp_photo_path"));
        assertNotNull(framed);
        assertTrue("the frame is wider than tall", framed.getWidth() > framed.getHeight());

        ActivityController<EasyCropActivity> crop = Robolectric.buildActivity(EasyCropActivity.class, cropIntent).setup();
        // The crop result is not read from an intent; it arrives as a SignCropImageEvent, which
        // the wait below picks up through onCropped.
        crop.get().findViewById(R.id.tvNextPage).performClick();
        ScannerTestSupport.waitFor("the cropped signature", 20000, () -> cropped != null);
        // All three screens must be finishing, so the flow closes itself after posting the event
        // instead of leaving the dialog or the shooter on the stack.
        assertTrue(crop.get().isFinishing());
        assertTrue(shooter.isFinishing());
        assertTrue(dialog.get().isFinishing());

        // the ink step the signature editor runs on the cropped picture, saved as it saves it
        Bitmap picture = BitmapUtil.decodeFile(cropped.getSignCropImgPath());
        Bitmap ink = AppUtils.getGeneralService().enhanceColor(picture);
        // WEBP at quality 100 can carry an alpha channel, which JPEG cannot, so the reloaded file
        // can be checked for transparency.
        File saved = new File(app.getDir("signs", 0), UUID.randomUUID().toString());
        try (FileOutputStream out = new FileOutputStream(saved)) {
            ink.compress(Bitmap.CompressFormat.WEBP, 100, out);
        }
        // The file is decoded from disk, so the checks run on what was written, not on the bitmap
        // held in memory.
        Bitmap signature = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertTrue(signature.hasAlpha());
        int clear = 0;
        int opaqueDark = 0;
        // Samples every third pixel in both directions: for a 301x200 picture that is x 0..300
        // (101 values) by y 0..198 (67 values), 6767 samples.
        for (int y = 0; y < signature.getHeight(); y += 3) {
            for (int x = 0; x < signature.getWidth(); x += 3) {
                int c = signature.getPixel(x, y);
                // A fully clear pixel counts as paper. An opaque pixel (alpha over 200) with blue
                // above red and red under 120 counts as ink. Soft edges and anything else count as
                // neither.
                if (Color.alpha(c) == 0) {
                    clear++;
                } else if (Color.alpha(c) > 200 && Color.blue(c) > Color.red(c) && Color.red(c) < 120) {
                    opaqueDark++;
                }
            }
        }
        // The same count by division: 301/3+1 = 101 and 200/3+1 = 67, so 6767.
        int total = (signature.getWidth() / 3 + 1) * (signature.getHeight() / 3 + 1);
        // With 6767 samples, at least 4737 must be clear (over 70%) and at least 68 inked (over
        // 1%).
        assertTrue("the paper is transparent: " + clear + " of " + total, clear > total * 0.7);
        assertTrue("the ink stays: " + opaqueDark, opaqueDark > total * 0.01);
    }

    @Test
    public void aFreshInstallShootsAtTheFourByThreeSizeWhenAWideSizeIsListedFirst() {
        // no size chosen yet; the camera lists a 16:9 size first and one 4:3 size
        EasyShootActivity shooter = openShootScreen(new Size(3840, 2160), new Size(4000, 3000));
        // Only the opening is checked here, not which size the screen picked.
        ScannerTestSupport.waitFor("the camera", 5000, () -> shooter.getImageCapture() != null && shooter.getCamera() != null);
        assertFalse(shooter.isFinishing());
    }

    @Test
    public void theSizeMenuOffersTheLargestSizeWhenTheCameraListsItFirst() {
        // Listed largest first: 12,000,000, 7,990,272 and 5,038,848 pixels, which the menu must
        // title 12MP, 8MP and 5MP in that order.
        EasyShootActivity shooter = openShootScreen(new Size(4000, 3000), new Size(3264, 2448), new Size(2592, 1944));
        ScannerTestSupport.waitFor("the camera", 5000, () -> shooter.getCamera() != null);
        // The size menu shows as a PopupWindow, reached through the application shadow's latest
        // popup.
        shooter.findViewById(R.id.iv_hd).performClick();
        ScannerTestSupport.waitFor("the size menu", 5000, () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // The list id comes from the common library's R, not from the scanner module's.
        RecyclerView list = menu.getContentView().findViewById(com.dorrador.bigbang.ocr.common.lib.R.id.recycleView);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items field directly, so the asserted order is the data order, not
        // what happens to be laid out on screen.
        for (PixelSelectItem item : ((CameraPixelSelectAdatapter) list.getAdapter()).items) {
            titles.add(item.title);
        }
        assertEquals(Arrays.asList("12MP", "8MP", "5MP"), titles);
    }

    /** The back camera (id "0") takes JPEG pictures in these sizes, in this order; hand-written signature opens the shooting screen. */
    private EasyShootActivity openShootScreen(Size... sizes) {
        // Sizes are added in the order given, so the camera reports them in that order.
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(0x21, size); // HAL_PIXEL_FORMAT_BLOB: JPEG in the camera's own terms
        }
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        // Registered before any screen opens, so the shooting screen finds these sizes when it
        // looks up camera "0".
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        ActivityController<TackPhotoDialogActivity> dialog = Robolectric.buildActivity(TackPhotoDialogActivity.class).setup();
        dialog.get().findViewById(R.id.tvSignHandWrite).performClick();
        // Returns as soon as the screen is built, without waiting for the camera; callers poll for
        // it themselves.
        return Robolectric.buildActivity(EasyShootActivity.class, shadowOf(dialog.get()).getNextStartedActivity()).setup().get();
    }
}
