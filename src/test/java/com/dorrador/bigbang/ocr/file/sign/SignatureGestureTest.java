/*
 * Robolectric tests of StickerPhotoView holding one library signature over a white 1000x1400 page
 * in a 1080x1440 view. setUp stores a signature picture and its database row, lays the view out,
 * and attaches a listener that records each callback in calls. It then hands the view one
 * ImageSignature with no position or size yet. The tests read the corner points of the resulting
 * SignatureEditor and drive it with synthetic touches from drag. They then check where the
 * signature lies, how wide it is, which sticker is focused and which callbacks fired.
 */
package com.dorrador.bigbang.ocr.file.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.ui.DensityUtils;
import app.database.entity.SignatureInfo;
import app.scan.model.ImageSignature;
import app.scan.model.SignatureEditor;
import app.scan.service.SignatureCache;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.ui.view.StickerPhotoView;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The signature on a page in the signature editor's page view: a new one is put inside the page
 * at a third of the view, and the user's finger moves it, scales it by its corner handle and
 * removes it by its remove icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureGestureTest {
    private StickerPhotoView view;
    /**
     * Callback names in arrival order. Focus entries also record whether a sticker was passed.
     */
    private final List<String> calls = new ArrayList<>();
    private ImageSignature signature;

    @Before
    public void setUp() throws Exception {
        android.app.Application app = ScannerTestSupport.boot();
        // Drops the static SignatureCache instance, so it is rebuilt over this test's database and
        // not one left by an earlier test.
        ReflectionHelpers.setStaticField(SignatureCache.class, "instance", null);
        // the host's window manager reports no initial display density; the screen's (160 dpi)
        DensityUtils.densityCache.put(0, 160);
        // a signature in the library: a dark bar on a transparent picture
        Bitmap ink = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        ink.eraseColor(Color.TRANSPARENT);
        // A default Paint fills opaque black, so the picture holds a 260x40 bar on transparency.
        new android.graphics.Canvas(ink).drawRect(20, 30, 280, 70, new android.graphics.Paint());
        File file = new File(app.getDir("signs", 0), "bar");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ink.compress(Bitmap.CompressFormat.WEBP, 100, out);
        }
        // The row points at the file just written, by its path.
        AppUtils.getDataService().insert(new SignatureInfo(0, "bar", file.getPath(), false, 1L, 100, 100));
        // Read back so that the id and uuid come from the stored row.
        SignatureInfo info = AppUtils.getDataService().getAll().get(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StickerPhotoView(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(1080, 1440));
        activity.setContentView(root, new ViewGroup.LayoutParams(1080, 1440));
        Bitmap page = Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        view.setImageBitmap(page);
        view.listener = new StickerPhotoView.StickerListener() {
            public void onStickerFocused(String docId, ImageSignature sticker) { calls.add("focused " + (sticker != null)); }
            public void onStickerRemoved(ImageSignature sticker) { calls.add("removed"); }
            public void onStickerMoved(String docId, ImageSignature sticker) { calls.add("moved"); }
            public void onStickerEdited(String docId, ImageSignature sticker) { calls.add("edited"); }
            public void onScaleUp() { }
            public void onScaleDown() { }
            public void onRotationChanged() { }
        };
        // 1 << 30 is MeasureSpec.EXACTLY, so the view is measured at exactly 1080x1440.
        view.measure(1080 | 1 << 30, 1440 | 1 << 30);
        view.layout(0, 0, 1080, 1440);
        // Runs whatever the bitmap and layout posted to the main looper before the stickers
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
        // as the controller adds one: not yet placed (-1) nor sized (-1)
        signature = new ImageSignature(info.id, info.uuid, 7L, 7L, Color.BLUE, -1f, -1f, -1f, 0f, 0, 0, 1000, 1400);
        view.setStickers(Collections.singletonList(signature), 1000, 1400, -1);
    }

    /**
     * The single editor the view made for the signature. Fails if the view holds any other count.
     */
    private SignatureEditor editor() {
        assertEquals(1, view.getStickers().size());
        return view.getStickers().get(0);
    }

    /**
     * Sends one DOWN, four MOVEs at quarter steps and one UP at 60 ms straight to onTouchEvent.
     * Equal start and end points make it a tap. Example: from (100,100) to (140,60), the moves
     * land at (110,90), (120,80), (130,70) and (140,60).
     */
    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * dstPoints holds the corners as x,y pairs. The centre is the midpoint of the first pair and
     * the fourth pair, which these tests treat as opposite corners.
     */
    private static float[] centre(SignatureEditor editor) {
        return new float[]{(editor.dstPoints[0] + editor.dstPoints[6]) / 2, (editor.dstPoints[1] + editor.dstPoints[7]) / 2};
    }

    /**
     * The length of the edge from the first corner to the second, so it still holds when the
     * signature is rotated.
     */
    private static float width(SignatureEditor editor) {
        return (float) Math.hypot(editor.dstPoints[2] - editor.dstPoints[0], editor.dstPoints[3] - editor.dstPoints[1]);
    }

    @Test
    public void aNewSignatureLiesOnThePageAtAThirdOfTheView() {
        SignatureEditor editor = editor();
        // Maps the editor's points through the view's current image matrix, so dstPoints can be
        // compared with view coordinates.
        editor.updateMatrix(view.getImageMatrix());
        RectF page = new RectF(0, 0, 1000, 1400);
        // The page rectangle in view coordinates, where the centre is tested.
        view.getImageMatrix().mapRect(page);
        float[] c = centre(editor);
        assertTrue("inside the page: " + c[0] + "," + c[1], page.contains(c[0], c[1]));
        // A third of the 1080-pixel view is 360, allowed within 2 pixels.
        assertEquals(1080 / 3f, width(editor), 2f);
    }

    @Test
    public void theFingerMovesScalesAndRemovesTheSignature() {
        SignatureEditor editor = editor();
        editor.updateMatrix(view.getImageMatrix());
        float[] c = centre(editor);
        // Drags from the centre by (-60, +40). Dragging the body moves the signature by the same
        // offset.
        drag(c[0], c[1], c[0] - 60, c[1] + 40);
        float[] moved = centre(editor);
        assertEquals(c[0] - 60, moved[0], 1f);
        assertEquals(c[1] + 40, moved[1], 1f);
        // Touching the signature also makes it the focused one.
        assertSame(editor, view.focusedSticker);
        assertTrue(calls.contains("moved") && calls.contains("edited"));

        // the corner handle, pulled out from the centre to twice its distance
        float w = width(editor);
        float hx = editor.dstPoints[6], hy = editor.dstPoints[7];
        // The target is centre + 2 * (handle - centre), which doubles the handle's distance from
        // the centre. The width should then double, within 3 pixels.
        drag(hx, hy, moved[0] + 2 * (hx - moved[0]), moved[1] + 2 * (hy - moved[1]));
        assertEquals(2 * w, width(editor), 3f);

        // the remove icon of the focused signature
        RectF remove = new RectF(editor.removeIconRect);
        // A tap on the remove icon of the already focused signature deletes it, clears the focus
        // and reports the removal.
        drag(remove.centerX(), remove.centerY(), remove.centerX(), remove.centerY());
        assertTrue(view.getStickers().isEmpty());
        assertNull(view.focusedSticker);
        assertTrue(calls.contains("removed"));
    }

    @Test
    public void aFirstTapOnAnotherSignaturesRemoveIconOnlyChoosesIt() {
        SignatureEditor editor = editor();
        editor.updateMatrix(view.getImageMatrix());
        // Nothing is focused after setStickers, so the next tap reaches an unfocused signature.
        assertNull(view.focusedSticker);
        RectF remove = new RectF(editor.removeIconRect);
        // The same tap that deletes a focused signature only focuses this one: it stays, and no
        // removal is reported.
        drag(remove.centerX(), remove.centerY(), remove.centerX(), remove.centerY());
        assertNotNull(view.focusedSticker);
        assertEquals(1, view.getStickers().size());
        assertTrue(!calls.contains("removed"));
    }
}
