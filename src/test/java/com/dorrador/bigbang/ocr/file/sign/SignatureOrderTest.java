/*
 * Checks that SignatureTransformation stacks overlapping signatures by updateTime, not by their
 * order in the page's JSON. Two placements of the same black square, one red and one blue, share
 * the centre of a white 400x300 page. The blue one is listed first but has the later updateTime,
 * and the centre pixel must come out blue.
 */
package com.dorrador.bigbang.ocr.file.sign;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.database.entity.SignatureInfo;
import app.scan.service.SignatureCache;
import app.scan.transform.SignatureTransformation;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signatures overlapping on a page: the one the user touched last is drawn on top, however long
 * ago the other was placed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureOrderTest {

    /**
     * One stored placement as the page's signatures JSON holds it: centred at (200,150) of a
     * 400x300 picture, unscaled and unrotated, so every placement built here overlaps the others.
     * timeId and updateTime both take the given time.
     */
    private static JSONObject placed(SignatureInfo info, long updateTime, int color) throws Exception {
        JSONObject o = new JSONObject();
        o.put("id", info.id);
        o.put("uuid", info.uuid);
        o.put("timeId", updateTime);
        o.put("updateTime", updateTime);
        o.put("color", color);
        o.put("transX", 200);
        o.put("transY", 150);
        o.put("scale", 1);
        o.put("rotation", 0);
        o.put("docRotation", 0);
        o.put("imageW", 400);
        o.put("imageH", 300);
        return o;
    }

    @Test
    public void theSignatureTouchedLastIsOnTopEvenAMonthLater() throws Exception {
        Application app = ScannerTestSupport.boot();
        // Drops the static signature cache, so it reads this test's database.
        ReflectionHelpers.setStaticField(SignatureCache.class, "instance", null);
        Bitmap ink = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ink.eraseColor(Color.BLACK);
        File file = new File(app.getDir("signs", 0), "square");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ink.compress(Bitmap.CompressFormat.WEBP, 100, out);
        }
        AppUtils.getDataService().insert(new SignatureInfo(0, "square", file.getPath(), false, 1L, 100, 100));
        SignatureInfo info = AppUtils.getDataService().getAll().get(0);

        long placedFirst = 1_700_000_000_000L;
        // 30 days in milliseconds (30 * 86,400,000 = 2,592,000,000) after the first time.
        long touchedLast = placedFirst + 30L * 24 * 3600 * 1000;
        ScanFile page = new ScanFile();
        // The page's working size matches the 400x300 picture the placements refer to.
        page.tempWidth = 400;
        page.tempHeight = 300;
        // stored in the order they were placed: the red one, then the blue one moved a month later
        page.signatures = new JSONArray()
                .put(placed(info, touchedLast, Color.BLUE))
                .put(placed(info, placedFirst, Color.RED)).toString();

        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // Applies the page's signatures to a fresh white bitmap of the same size.
        Bitmap signed = new SignatureTransformation(page).transformBitmap(white);
        // The centre lies inside both squares, so its colour shows which one was drawn last.
        assertEquals(Color.BLUE, signed.getPixel(200, 150));
    }
}
