// Host-side stand-in for the DocTools natives of libdoc_sdk_v1.4.0.0 (not served): a Robolectric shadow rounding card corners and lifting signature ink in Java.
package com.dorrador.doc.jni;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Both work in place on a mutable ARGB_8888 bitmap. */
@Implements(value = DocTools.class, isInAndroidSdk = false)
public class ShadowDocTools {

    /**
     * Rounds the four corners of a rectified card: pixels outside a rounded rectangle of radius
     * 6% of the short side (an ID-1 card's 3.18 mm on 54 mm) become transparent, with a smooth edge.
     */
    @Implementation
    protected static void MakeCardCorner(Bitmap org) {
        int w = org.getWidth(), h = org.getHeight();
        int r = Math.min(Math.round(Math.min(w, h) * 0.06f), Math.min(w, h) / 2);
        if (r < 1) return;
        org.setHasAlpha(true);
        int[] px = new int[r * r];
        for (int corner = 0; corner < 4; corner++) {
            int left = corner == 1 || corner == 2 ? w - r : 0;
            int top = corner >= 2 ? h - r : 0;
            org.getPixels(px, 0, r, left, top, r, r);
            for (int y = 0; y < r; y++) {
                for (int x = 0; x < r; x++) {
                    // Distance from the corner circle's centre, measured towards the corner.
                    double dx = left == 0 ? r - (x + 0.5) : x + 0.5, dy = top == 0 ? r - (y + 0.5) : y + 0.5;
                    double cover = Math.max(0, Math.min(1, r - Math.hypot(dx, dy) + 0.5));
                    int c = px[y * r + x];
                    int a = (int) Math.round((c >>> 24) * cover);
                    px[y * r + x] = a == 0 ? 0 : (a << 24) | (c & 0xffffff);
                }
            }
            org.setPixels(px, 0, r, left, top, r, r);
        }
    }

    /**
     * Signature ink on a transparent background: pixels well darker than their local paper level
     * keep their colour, opaque; paper becomes fully transparent; a narrow band between is
     * partly transparent so strokes keep smooth edges.
     */
    @Implementation
    protected static void MakeSign(Bitmap org) {
        int w = org.getWidth(), h = org.getHeight();
        int[] px = ShadowDocFilters.pixels(org);
        int[] paper = ShadowDocFilters.paperLevel(px, w, h, -1);
        for (int i = 0; i < px.length; i++) {
            double n = ShadowDocFilters.luma(px[i]) * 255.0 / paper[i];
            int a = (int) Math.round(Math.max(0, Math.min(1, (210 - n) / 60)) * 255);
            px[i] = a == 0 ? 0 : (a << 24) | (px[i] & 0xffffff);
        }
        org.setHasAlpha(true);
        ShadowDocFilters.put(org, px);
    }
}
