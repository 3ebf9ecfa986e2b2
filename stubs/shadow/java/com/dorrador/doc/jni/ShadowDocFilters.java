// Host-side stand-in for the DocFilters natives of libdoc_sdk_v1.4.0.0 (not served): a Robolectric shadow doing the colour filters in Java.
package com.dorrador.doc.jni;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Every filter works in place on a mutable ARGB_8888 bitmap and keeps each pixel's alpha. */
@Implements(value = DocFilters.class, isInAndroidSdk = false)
public class ShadowDocFilters {

    /** Brighten: the 95th-percentile luma goes to white, then a gamma lift. */
    @Implementation
    protected static void EnhanceBrightness(Bitmap org) {
        int[] px = pixels(org);
        int[] hist = new int[256];
        for (int c : px) hist[luma(c)]++;
        int white = 255;
        for (int i = 255, seen = 0; i >= 0; i--) {
            seen += hist[i];
            if (seen >= px.length / 20) {
                white = Math.max(64, i);
                break;
            }
        }
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) lut[i] = (int) Math.round(255 * Math.pow(Math.min(1.0, i / (double) white), 0.8));
        for (int i = 0; i < px.length; i++) px[i] = map(px[i], lut);
        put(org, px);
    }

    /**
     * Enhance: each channel is divided by its local paper level (flattening shadows, uneven and
     * tinted light: paper goes white), then darkness is stretched by 1 + kvale.
     */
    @Implementation
    protected static void EnhanceImg(Bitmap org, float kvale) {
        int w = org.getWidth(), h = org.getHeight();
        int[] px = pixels(org);
        int[][] paper = {paperLevel(px, w, h, 0), paperLevel(px, w, h, 8), paperLevel(px, w, h, 16)};
        for (int i = 0; i < px.length; i++) {
            int c = px[i], out = c & 0xff000000;
            for (int ch = 0; ch < 3; ch++) {
                double n = Math.min(255.0, ((c >> (ch * 8)) & 0xff) * 255.0 / paper[ch][i]);
                out |= clamp(255 - (255 - n) * (1 + kvale)) << (ch * 8);
            }
            px[i] = out;
        }
        put(org, px);
    }

    /** Black and white: adaptive threshold, black where the pixel is clearly darker than its local paper level. */
    @Implementation
    protected static void EnhanceBlack(Bitmap org) {
        int w = org.getWidth(), h = org.getHeight();
        int[] px = pixels(org);
        int[] paper = paperLevel(px, w, h, -1);
        for (int i = 0; i < px.length; i++) {
            px[i] = (px[i] & 0xff000000) | (luma(px[i]) < paper[i] * 0.8 ? 0 : 0xffffff);
        }
        put(org, px);
    }

    @Implementation
    protected static void EnhanceGray(Bitmap org) {
        int[] px = pixels(org);
        for (int i = 0; i < px.length; i++) {
            int y = luma(px[i]);
            px[i] = (px[i] & 0xff000000) | (y << 16) | (y << 8) | y;
        }
        put(org, px);
    }

    /**
     * Local paper brightness per pixel (at least 1) of one channel (shift 16, 8 or 0) or of luma
     * (shift -1): the brightest value in each block of about a sixteenth of the short side,
     * interpolated between block centres. Ink thinner than a block does not lower it.
     */
    static int[] paperLevel(int[] px, int w, int h, int shift) {
        int bs = Math.max(4, Math.min(w, h) / 16);
        int gw = (w + bs - 1) / bs, gh = (h + bs - 1) / bs;
        int[] grid = new int[gw * gh];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x], g = (y / bs) * gw + x / bs;
                grid[g] = Math.max(grid[g], shift < 0 ? luma(c) : (c >> shift) & 0xff);
            }
        }
        int[] level = new int[w * h];
        for (int y = 0; y < h; y++) {
            double fy = Math.max(0, Math.min(gh - 1, (y + 0.5) / bs - 0.5));
            int y0 = (int) fy, y1 = Math.min(gh - 1, y0 + 1);
            for (int x = 0; x < w; x++) {
                double fx = Math.max(0, Math.min(gw - 1, (x + 0.5) / bs - 0.5));
                int x0 = (int) fx, x1 = Math.min(gw - 1, x0 + 1);
                double ax = fx - x0, ay = fy - y0;
                double v = (grid[y0 * gw + x0] * (1 - ax) + grid[y0 * gw + x1] * ax) * (1 - ay)
                        + (grid[y1 * gw + x0] * (1 - ax) + grid[y1 * gw + x1] * ax) * ay;
                level[y * w + x] = Math.max(1, (int) Math.round(v));
            }
        }
        return level;
    }

    static int luma(int c) {
        return (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
    }

    static int[] pixels(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    static void put(Bitmap bitmap, int[] px) {
        int w = bitmap.getWidth();
        bitmap.setPixels(px, 0, w, 0, 0, w, bitmap.getHeight());
    }

    private static int map(int c, int[] lut) {
        return (c & 0xff000000) | (lut[(c >> 16) & 0xff] << 16) | (lut[(c >> 8) & 0xff] << 8) | lut[c & 0xff];
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
