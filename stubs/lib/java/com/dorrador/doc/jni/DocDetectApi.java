// Stand-in for doc_sdk_v1.4.0.0's DocDetectApi (vendor class, not served): document corner detection, perspective rectify and JPEG decode in plain Java.
package com.dorrador.doc.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Corners come back clockwise from the top left (TL, TR, BR, BL) in the pixels of the image given,
 * or null when no document shows. Detection runs on a copy at most WORK_SIZE pixels on its long
 * side: gray, blur, Otsu threshold, the largest bright region, its convex hull, the largest-area
 * quadrilateral on that hull, then each side refitted to the region's outline.
 */
public class DocDetectApi {
    private static final int WORK_SIZE = 512;

    /** This detector needs no model file, so there is nothing to load. */
    public void initModel(Context context, int mode, String appPackage) {
    }

    public void releaseDocModel() {
    }

    /** The detection runtime in use: 0, plain CPU code. */
    public int getRunTime() {
        return 0;
    }

    public DocPoint[] callJniDocDetectAlbum(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float s = Math.min(1f, (float) WORK_SIZE / Math.max(w, h));
        int sw = Math.max(1, Math.round(w * s)), sh = Math.max(1, Math.round(h * s));
        Bitmap small = sw == w && sh == h ? bitmap : Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] px = new int[sw * sh];
        small.getPixels(px, 0, sw, 0, 0, sw, sh);
        if (small != bitmap) small.recycle();
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
        }
        return detect(px, sw, sh, (float) w / sw, (float) h / sh);
    }

    /**
     * An NV21 preview frame of width x height; only its Y plane is read. The corners are in the
     * frame turned clockwise by angle (90: height x width) and then mirrored left-right if asked.
     */
    public DocPoint[] callJniDocDetectSync(byte[] nv21, int width, int height, int angle, boolean mirror) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) return null;
        int a = ((angle % 360) + 360) % 360;
        boolean turned = a == 90 || a == 270;
        int rw = turned ? height : width, rh = turned ? width : height;
        float s = Math.min(1f, (float) WORK_SIZE / Math.max(rw, rh));
        int sw = Math.max(1, Math.round(rw * s)), sh = Math.max(1, Math.round(rh * s));
        int[] gray = new int[sw * sh];
        for (int v = 0; v < sh; v++) {
            int yi = Math.min(rh - 1, (int) ((v + 0.5f) * rh / sh));
            for (int u = 0; u < sw; u++) {
                int xi = Math.min(rw - 1, (int) ((u + 0.5f) * rw / sw));
                if (mirror) xi = rw - 1 - xi;
                int sx, sy;
                switch (a) {
                    case 90: sx = yi; sy = height - 1 - xi; break;
                    case 180: sx = width - 1 - xi; sy = height - 1 - yi; break;
                    case 270: sx = width - 1 - yi; sy = xi; break;
                    default: sx = xi; sy = yi;
                }
                gray[v * sw + u] = nv21[sy * width + sx] & 0xff;
            }
        }
        return detect(gray, sw, sh, (float) rw / sw, (float) rh / sh);
    }

    /** Decodes the first length bytes of a JPEG and turns the picture clockwise by rotation degrees. */
    public Bitmap callJniJpeg2Bitmap(byte[] jpeg, int length, int rotation) {
        if (jpeg == null || length <= 0) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, Math.min(length, jpeg.length));
        if (bitmap == null || rotation % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(rotation);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (turned != bitmap) bitmap.recycle();
        return turned;
    }

    /**
     * Maps the quad (TL, TR, BR, BL) onto an upright rectangle as wide as its longer top/bottom side
     * and as tall as its longer left/right side, with bilinear sampling. Returns a new mutable bitmap.
     */
    public Bitmap callJniDocRectifyAlbum(Bitmap bitmap, DocPoint[] points) {
        if (bitmap == null || bitmap.isRecycled() || points == null || points.length < 4) return null;
        double x0 = points[0].getX(), y0 = points[0].getY(), x1 = points[1].getX(), y1 = points[1].getY();
        double x2 = points[2].getX(), y2 = points[2].getY(), x3 = points[3].getX(), y3 = points[3].getY();
        int outW = (int) Math.max(1, Math.round(Math.max(Math.hypot(x1 - x0, y1 - y0), Math.hypot(x2 - x3, y2 - y3))));
        int outH = (int) Math.max(1, Math.round(Math.max(Math.hypot(x3 - x0, y3 - y0), Math.hypot(x2 - x1, y2 - y1))));
        // Unit square -> quad projective map: (0,0)->p0, (1,0)->p1, (1,1)->p2, (0,1)->p3.
        double dx1 = x1 - x2, dx2 = x3 - x2, dx3 = x0 - x1 + x2 - x3;
        double dy1 = y1 - y2, dy2 = y3 - y2, dy3 = y0 - y1 + y2 - y3;
        double den = dx1 * dy2 - dx2 * dy1;
        if (Math.abs(den) < 1e-9) return null;
        double g = (dx3 * dy2 - dx2 * dy3) / den, k = (dx1 * dy3 - dx3 * dy1) / den;
        double a = x1 - x0 + g * x1, b = x3 - x0 + k * x3, d = y1 - y0 + g * y1, e = y3 - y0 + k * y3;

        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[outW * outH];
        for (int j = 0; j < outH; j++) {
            double v = (j + 0.5) / outH;
            for (int i = 0; i < outW; i++) {
                double u = (i + 0.5) / outW;
                double q = g * u + k * v + 1;
                out[j * outW + i] = sample(src, w, h, (a * u + b * v + x0) / q - 0.5, (d * u + e * v + y0) / q - 0.5);
            }
        }
        Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, outW, 0, 0, outW, outH);
        return result;
    }

    private static int sample(int[] src, int w, int h, double x, double y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int ix = (int) x, iy = (int) y;
        int jx = Math.min(w - 1, ix + 1), jy = Math.min(h - 1, iy + 1);
        double fx = x - ix, fy = y - iy;
        int c00 = src[iy * w + ix], c10 = src[iy * w + jx], c01 = src[jy * w + ix], c11 = src[jy * w + jx];
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            double top = ((c00 >>> shift) & 0xff) * (1 - fx) + ((c10 >>> shift) & 0xff) * fx;
            double bottom = ((c01 >>> shift) & 0xff) * (1 - fx) + ((c11 >>> shift) & 0xff) * fx;
            result |= ((int) Math.round(top * (1 - fy) + bottom * fy)) << shift;
        }
        return result;
    }

    /** Finds the document quad in a w x h gray image; fx, fy scale its corners back to the caller's pixels. */
    private static DocPoint[] detect(int[] gray, int w, int h, float fx, float fy) {
        int[] g = blur(blur(gray, w, h), w, h);
        int t = otsu(g);
        // Label bright regions; keep the largest.
        int[] label = new int[w * h];
        int[] queue = new int[w * h];
        int best = 0, bestArea = 0, next = 0;
        for (int start = 0; start < g.length; start++) {
            if (g[start] <= t || label[start] != 0) continue;
            int id = ++next, head = 0, tail = 0;
            queue[tail++] = start;
            label[start] = id;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                if (x > 0) tail = visit(g, label, queue, tail, p - 1, t, id);
                if (x < w - 1) tail = visit(g, label, queue, tail, p + 1, t, id);
                if (y > 0) tail = visit(g, label, queue, tail, p - w, t, id);
                if (y < h - 1) tail = visit(g, label, queue, tail, p + w, t, id);
            }
            if (tail > bestArea) {
                bestArea = tail;
                best = id;
            }
        }
        if (bestArea < w * h / 20) return null;

        // Outline of the region: where each row and each column enters and leaves it.
        float[] pts = new float[(w + h) * 4];
        int n = 0;
        for (int y = 0; y < h; y++) {
            int min = -1, max = -1;
            for (int x = 0; x < w; x++) {
                if (label[y * w + x] == best) {
                    if (min < 0) min = x;
                    max = x;
                }
            }
            if (min < 0) continue;
            pts[n * 2] = min; pts[n * 2 + 1] = y + 0.5f; n++;
            pts[n * 2] = max + 1; pts[n * 2 + 1] = y + 0.5f; n++;
        }
        for (int x = 0; x < w; x++) {
            int min = -1, max = -1;
            for (int y = 0; y < h; y++) {
                if (label[y * w + x] == best) {
                    if (min < 0) min = y;
                    max = y;
                }
            }
            if (min < 0) continue;
            pts[n * 2] = x + 0.5f; pts[n * 2 + 1] = min; n++;
            pts[n * 2] = x + 0.5f; pts[n * 2 + 1] = max + 1; n++;
        }
        float[] hull = hull(pts, n);
        int m = hull.length / 2;
        if (m < 4) return null;

        // Largest-area quadrilateral with its corners on the hull.
        int[] q = null;
        double bestQuad = -1;
        for (int i = 0; i < m; i++) {
            for (int k = i + 2; k < m; k++) {
                int bj = -1, bl = -1;
                double aj = -1, al = -1;
                for (int j = i + 1; j < k; j++) {
                    double ar = Math.abs(tri(hull, i, j, k));
                    if (ar > aj) { aj = ar; bj = j; }
                }
                for (int l = k + 1; l < m + i; l++) {
                    double ar = Math.abs(tri(hull, k, l % m, i));
                    if (ar > al) { al = ar; bl = l % m; }
                }
                if (bj >= 0 && bl >= 0 && aj + al > bestQuad) {
                    bestQuad = aj + al;
                    q = new int[]{i, bj, k, bl};
                }
            }
        }
        // A document is a quadrilateral: reject regions the quad does not fill, and the whole frame.
        if (q == null || bestQuad < 0.85 * bestArea || bestQuad > 0.98 * w * h) return null;

        // Clockwise on screen (y down) is increasing angle; start from the top left (least x + y).
        double[] cx = new double[4], cy = new double[4];
        double mx = 0, my = 0;
        for (int i = 0; i < 4; i++) {
            mx += hull[q[i] * 2] / 4.0;
            my += hull[q[i] * 2 + 1] / 4.0;
        }
        Integer[] order = {0, 1, 2, 3};
        final double ox = mx, oy = my;
        final int[] qq = q;
        java.util.Arrays.sort(order, (o1, o2) -> Double.compare(
                Math.atan2(hull[qq[o1] * 2 + 1] - oy, hull[qq[o1] * 2] - ox),
                Math.atan2(hull[qq[o2] * 2 + 1] - oy, hull[qq[o2] * 2] - ox)));
        int first = 0;
        for (int i = 1; i < 4; i++) {
            int p = q[order[i]], f = q[order[first]];
            if (hull[p * 2] + hull[p * 2 + 1] < hull[f * 2] + hull[f * 2 + 1]) first = i;
        }
        for (int i = 0; i < 4; i++) {
            int p = q[order[(first + i) % 4]];
            cx[i] = hull[p * 2];
            cy[i] = hull[p * 2 + 1];
        }
        refine(cx, cy, pts, n, Math.hypot(w, h));

        DocPoint[] corners = new DocPoint[4];
        for (int i = 0; i < 4; i++) {
            corners[i] = new DocPoint((float) Math.max(0, Math.min(w, cx[i])) * fx,
                    (float) Math.max(0, Math.min(h, cy[i])) * fy);
        }
        return corners;
    }

    /**
     * Blur rounds the corners, so each side is refitted as a least-squares line through the
     * outline points along its middle, and the corners move to where neighbouring sides meet.
     */
    private static void refine(double[] cx, double[] cy, float[] pts, int n, double diag) {
        double[][] lines = new double[4][];
        for (int s = 0; s < 4; s++) {
            double ax = cx[s], ay = cy[s], dx = cx[(s + 1) % 4] - ax, dy = cy[(s + 1) % 4] - ay;
            double len2 = dx * dx + dy * dy, len = Math.sqrt(len2);
            if (len < 4) return;
            double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
            int count = 0;
            for (int i = 0; i < n; i++) {
                double px = pts[i * 2] - ax, py = pts[i * 2 + 1] - ay;
                double t = (px * dx + py * dy) / len2;
                if (t < 0.15 || t > 0.85 || Math.abs(px * dy - py * dx) / len > Math.max(2, len * 0.03)) continue;
                sx += px; sy += py; sxx += px * px; syy += py * py; sxy += px * py;
                count++;
            }
            if (count < 5) return;
            double mx = sx / count, my = sy / count;
            double vxx = sxx / count - mx * mx, vyy = syy / count - my * my, vxy = sxy / count - mx * my;
            double angle = 0.5 * Math.atan2(2 * vxy, vxx - vyy);
            lines[s] = new double[]{mx + ax, my + ay, Math.cos(angle), Math.sin(angle)};
        }
        for (int i = 0; i < 4; i++) {
            double[] l1 = lines[(i + 3) % 4], l2 = lines[i];
            double den = l1[2] * l2[3] - l1[3] * l2[2];
            if (Math.abs(den) < 1e-6) continue;
            double t = ((l2[0] - l1[0]) * l2[3] - (l2[1] - l1[1]) * l2[2]) / den;
            double x = l1[0] + t * l1[2], y = l1[1] + t * l1[3];
            if (Math.hypot(x - cx[i], y - cy[i]) < diag * 0.05) {
                cx[i] = x;
                cy[i] = y;
            }
        }
    }

    private static int visit(int[] g, int[] label, int[] queue, int tail, int p, int t, int id) {
        if (g[p] > t && label[p] == 0) {
            label[p] = id;
            queue[tail++] = p;
        }
        return tail;
    }

    private static double tri(float[] p, int a, int b, int c) {
        return ((p[b * 2] - p[a * 2]) * (double) (p[c * 2 + 1] - p[a * 2 + 1])
                - (p[c * 2] - p[a * 2]) * (double) (p[b * 2 + 1] - p[a * 2 + 1])) / 2;
    }

    /** Monotone-chain convex hull of n points (x, y pairs); returns the hull vertices in order. */
    private static float[] hull(float[] pts, int n) {
        Integer[] idx = new Integer[n];
        for (int i = 0; i < n; i++) idx[i] = i;
        java.util.Arrays.sort(idx, (a, b) -> pts[a * 2] != pts[b * 2]
                ? Float.compare(pts[a * 2], pts[b * 2]) : Float.compare(pts[a * 2 + 1], pts[b * 2 + 1]));
        float[] sorted = new float[n * 2];
        for (int i = 0; i < n; i++) {
            sorted[i * 2] = pts[idx[i] * 2];
            sorted[i * 2 + 1] = pts[idx[i] * 2 + 1];
        }
        int[] h = new int[2 * n + 1];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && tri(sorted, h[k - 2], h[k - 1], i) <= 0) k--;
            h[k++] = i;
        }
        for (int i = n - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && tri(sorted, h[k - 2], h[k - 1], i) <= 0) k--;
            h[k++] = i;
        }
        k--;
        float[] out = new float[Math.max(0, k) * 2];
        for (int i = 0; i < k; i++) {
            out[i * 2] = sorted[h[i] * 2];
            out[i * 2 + 1] = sorted[h[i] * 2 + 1];
        }
        return out;
    }

    private static int[] blur(int[] src, int w, int h) {
        int[] tmp = new int[src.length], out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int d = -2; d <= 2; d++) sum += src[y * w + Math.max(0, Math.min(w - 1, x + d))];
                tmp[y * w + x] = sum / 5;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int d = -2; d <= 2; d++) sum += tmp[Math.max(0, Math.min(h - 1, y + d)) * w + x];
                out[y * w + x] = sum / 5;
            }
        }
        return out;
    }

    private static int otsu(int[] g) {
        long[] hist = new long[256];
        long total = 0;
        for (int v : g) {
            hist[v]++;
            total += v;
        }
        long wB = 0, sumB = 0;
        double bestVar = -1;
        int t = 127;
        for (int i = 0; i < 256; i++) {
            wB += hist[i];
            if (wB == 0) continue;
            long wF = g.length - wB;
            if (wF == 0) break;
            sumB += (long) i * hist[i];
            double mB = (double) sumB / wB, mF = (double) (total - sumB) / wF;
            double var = (double) wB * wF * (mB - mF) * (mB - mF);
            if (var > bestVar) {
                bestVar = var;
                t = i;
            }
        }
        return t;
    }
}
