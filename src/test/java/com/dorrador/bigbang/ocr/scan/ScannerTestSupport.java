package com.dorrador.bigbang.ocr.scan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import app.api.service.photopick.helper.IPhotoPickHelper;
import app.api.service.photopick.helper.PhotoPickHelper;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.doc.engine.DocScanner;
import app.scanner.service.ScannerServiceImpl;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.tencent.mmkv.MMKV;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.SingletonCallable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the scanner tests share: the app's boot steps the scanner needs, a photographed page for
 * the camera stand-in, and waiting for the scanner's threads.
 */
public final class ScannerTestSupport {
    /** Editor routes that a plain page receives here (none: the app's own editors are registered). */
    public static final String[] EDITOR_ROUTES = {};

    private ScannerTestSupport() {
    }

    /** A page the editor routes open in these tests. */
    public static class EditorPage extends Activity {
    }

    /**
     * The boot steps the app's start runs before the scanner opens (store, modules, router, the
     * scan host's services, the document engine), with the camera and storage granted.
     */
    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: no tap seen yet (the throttle keeps the last tap in a static field)
        TapThrottle.lastTimedTapTime = 0;
        TapThrottle.lastTapTime = 0;
        FilesDatabase.instance = null;
        AppUtils.scanService = null;
        AppUtils.imageService = null;
        AppUtils.ocrService = null;
        AppUtils.taskService = null;
        AppUtils.dataService = null;
        Map<String, RouterBean> routes = new HashMap<>();
        for (String route : EDITOR_ROUTES) {
            RouterBean bean = new RouterBean();
            bean.setDesc(route);
            bean.setTargetClass(EditorPage.class);
            routes.put(route, bean);
        }
        RouterCenter.register(routes);
        // the camera's picture size (camera2 sizes of camera "0" are not on the host)
        DensityUtils.savePreference(app, "size", "1600x1200");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /**
     * The user starts the app (brand notice, agreement, main screen) and taps one of Home's scan
     * entrances; returns the scan/main route's intent it starts.
     */
    public static Intent fromHome(int entranceId) {
        com.dorrador.bigbang.ocr.ui.SplashActivity splash = Robolectric.buildActivity(com.dorrador.bigbang.ocr.ui.SplashActivity.class).setup().get();
        if (splash.dialog != null && splash.dialog.isShowing()) {
            splash.dialog.findViewById(R.id.btn_positive).performClick();
        }
        Activity main = follow(splash);
        if (main instanceof com.dorrador.bigbang.ocr.ui.WidgetToTrackActivity) {
            // the first launch: the user agrees
            main.findViewById(R.id.bt_agree).performClick();
            main = follow(main);
        }
        androidx.fragment.app.Fragment host = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        MainFragment mainFragment = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // a while after any earlier visit (the router refuses one route twice within a second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TapThrottle.lastTapTime = 0;
        mainFragment.homeFragment.requireView().findViewById(entranceId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (route == null || !com.dorrador.bigbang.ocr.scan.ui.ScannerActivity.class.getName().equals(route.getComponent().getClassName())) {
            throw new AssertionError("Home's entrance did not open the scanner: " + route);
        }
        TapThrottle.lastTapTime = 0;
        return route;
    }

    private static Activity follow(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /**
     * A photograph of a printed page (white, with black lines of text) lying turned on a dark
     * table, width x height pixels; the page's corners, clockwise from the top left, go to corners.
     */
    public static Bitmap pagePhoto(int width, int height, float pageWidth, float pageHeight, float degrees, float[] corners) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(52, 40, 34));
        canvas.save();
        canvas.rotate(degrees, width / 2f, height / 2f);
        float left = (width - pageWidth) / 2f;
        float top = (height - pageHeight) / 2f;
        Paint paper = new Paint(Paint.ANTI_ALIAS_FLAG);
        paper.setColor(Color.rgb(250, 250, 246));
        canvas.drawRect(left, top, left + pageWidth, top + pageHeight, paper);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(20, 20, 20));
        float lineHeight = pageHeight / 14f;
        for (int i = 1; i < 12; i++) {
            float y = top + lineHeight * (i + 1);
            float end = left + pageWidth * (i % 3 == 0 ? 0.6f : 0.88f);
            canvas.drawRect(left + pageWidth * 0.1f, y - lineHeight * 0.35f, end, y, ink);
        }
        canvas.restore();
        if (corners != null) {
            float[] pts = {left, top, left + pageWidth, top, left + pageWidth, top + pageHeight, left, top + pageHeight};
            Matrix m = new Matrix();
            m.setRotate(degrees, width / 2f, height / 2f);
            m.mapPoints(pts);
            System.arraycopy(pts, 0, corners, 0, 8);
        }
        return photo;
    }

    /** Saves bitmap as a JPEG in dir and returns the file. */
    public static File saveJpeg(Bitmap bitmap, File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
        }
        return file;
    }

    /**
     * A user's taps are more than a moment apart: the screen ignores a tap within 100 ms (of the
     * wall clock) of the one before.
     */
    public static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Shoots one page in single-shot mode, goes on from the crop page, and returns the editor route's intent. */
    public static Intent shootToEditor(com.dorrador.bigbang.ocr.scan.ui.ScannerActivity activity) {
        waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        userPause();
        activity.shootButton.performClick();
        waitFor("the crop page", 20000, () -> activity.cropOriginPictureRootLayout.getVisibility() == android.view.View.VISIBLE);
        activity.findViewById(com.dorrador.bigbang.ocr.scan.R.id.iv_next_page).performClick();
        waitFor("the editor", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Shoots pages pages in multi-shot mode (single_photo_select off), opens the editor from the thumbnail and returns the editor route's intent. */
    public static Intent shootPagesToEditor(com.dorrador.bigbang.ocr.scan.ui.ScannerActivity scanner, int pages) {
        return shootPagesToEditor(scanner, new File[pages]);
    }

    /** The same, one shot a picture: the camera shows each picture given (not null) for its shot. */
    public static Intent shootPagesToEditor(com.dorrador.bigbang.ocr.scan.ui.ScannerActivity scanner, File... pictures) {
        waitFor("the camera", 5000, () -> scanner.presenter.imageCapture != null);
        for (int shot = 1; shot <= pictures.length; shot++) {
            final int shots = shot;
            if (pictures[shot - 1] != null) {
                System.setProperty("camera.image", pictures[shot - 1].getAbsolutePath());
            }
            userPause();
            scanner.shootButton.performClick();
            waitFor("page " + shot, 20000, () -> scanner.scannedFiles.size() == shots
                    && !scanner.presenter.processing && !scanner.allClicksDisabled);
        }
        userPause();
        scanner.thumbnailView.performClick();
        waitFor("the editor", 20000, () -> shadowOf(scanner).peekNextStartedActivity() != null);
        return shadowOf(scanner).getNextStartedActivity();
    }

    /** Runs the main looper and lets the camera and scanner threads work until done holds. */
    public static void waitFor(String what, long timeoutMillis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The mean brightness (0..255) of the pixels of bitmap inside rect (fractions of its size). */
    public static double meanBrightness(Bitmap bitmap, RectF rect) {
        int x0 = (int) (rect.left * bitmap.getWidth());
        int y0 = (int) (rect.top * bitmap.getHeight());
        int x1 = Math.max(x0 + 1, (int) (rect.right * bitmap.getWidth()));
        int y1 = Math.max(y0 + 1, (int) (rect.bottom * bitmap.getHeight()));
        long sum = 0;
        int n = 0;
        for (int y = y0; y < y1; y += 2) {
            for (int x = x0; x < x1; x += 2) {
                int c = bitmap.getPixel(x, y);
                sum += (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    /**
     * Whether the picture shows straight horizontal lines of print: many rows mostly ink and many
     * rows with hardly any, as a level page gives (a tilted or turned one does not).
     */
    public static boolean hasHorizontalLines(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int inkRows = 0;
        int blankRows = 0;
        for (int y = (int) (h * 0.05); y < h * 0.95; y++) {
            int dark = 0;
            int n = 0;
            for (int x = (int) (w * 0.15); x < w * 0.55; x += 2) {
                int c = bitmap.getPixel(x, y);
                if ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3 < 100) {
                    dark++;
                }
                n++;
            }
            if (dark > n * 0.9) {
                inkRows++;
            } else if (dark < n * 0.02) {
                blankRows++;
            }
        }
        return inkRows > h * 0.1 && blankRows > h * 0.3;
    }

    /**
     * A photograph of an ID-sized card (light, with a darker band and lines of print; side 1 or 2
     * differ in their print) lying turned on a dark table.
     */
    public static Bitmap cardPhoto(int width, int height, float cardWidth, float degrees, int side) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(40, 36, 44));
        float cardHeight = cardWidth * 54f / 85.6f;
        canvas.save();
        canvas.rotate(degrees, width / 2f, height / 2f);
        float left = (width - cardWidth) / 2f;
        float top = (height - cardHeight) / 2f;
        Paint card = new Paint(Paint.ANTI_ALIAS_FLAG);
        card.setColor(side == 1 ? Color.rgb(236, 242, 250) : Color.rgb(250, 244, 232));
        canvas.drawRect(left, top, left + cardWidth, top + cardHeight, card);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(30, 40, 60));
        for (int i = 0; i < (side == 1 ? 5 : 3); i++) {
            float y = top + cardHeight * (0.25f + i * 0.13f);
            canvas.drawRect(left + cardWidth * 0.08f, y, left + cardWidth * (side == 1 ? 0.55f : 0.9f), y + cardHeight * 0.05f, ink);
        }
        canvas.restore();
        return photo;
    }
}
