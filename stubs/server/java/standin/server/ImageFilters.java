// Stand-in for the AI server's picture repair: de-moire (median then Gaussian smoothing, which takes out the
// fine periodic pattern a screen photo carries) and de-shadow (each pixel divided by the page's estimated
// background light).
package standin.server;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class ImageFilters {

    static int[][] channels(BufferedImage im) {
        int w = im.getWidth(), h = im.getHeight();
        int[][] c = new int[3][w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int p = im.getRGB(x, y);
                c[0][y * w + x] = p >> 16 & 255;
                c[1][y * w + x] = p >> 8 & 255;
                c[2][y * w + x] = p & 255;
            }
        return c;
    }

    static byte[] jpeg(int[][] c, int w, int h) throws IOException {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w * h; i++) out.setRGB(i % w, i / w, c[0][i] << 16 | c[1][i] << 8 | c[2][i]);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", b);
        return b.toByteArray();
    }

    static int[] median3(int[] a, int w, int h) {
        int[] out = new int[a.length], win = new int[9];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++)
                    for (int dx = -1; dx <= 1; dx++)
                        win[n++] = a[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                Arrays.sort(win);
                out[y * w + x] = win[4];
            }
        return out;
    }

    /** 1-2-1 kernel along x then y. */
    static int[] gauss3(int[] a, int w, int h) {
        int[] t = new int[a.length], out = new int[a.length];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                t[y * w + x] = (a[y * w + Math.max(0, x - 1)] + 2 * a[y * w + x] + a[y * w + Math.min(w - 1, x + 1)]) / 4;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                out[y * w + x] = (t[Math.max(0, y - 1) * w + x] + 2 * t[y * w + x] + t[Math.min(h - 1, y + 1) * w + x]) / 4;
        return out;
    }

    static byte[] demoire(byte[] img) throws IOException {
        BufferedImage im = OfficeFiles.image(img);
        int w = im.getWidth(), h = im.getHeight();
        int[][] c = channels(im);
        for (int k = 0; k < 3; k++) c[k] = gauss3(median3(c[k], w, h), w, h);
        return jpeg(c, w, h);
    }

    /**
     * The background light is the brightest value around each point of a 1/8 size copy (text is
     * darker than paper, so it drops out), smoothed and scaled back up; each channel is divided by it.
     */
    static byte[] deshadow(byte[] img) throws IOException {
        BufferedImage im = OfficeFiles.image(img);
        int w = im.getWidth(), h = im.getHeight();
        int sw = Math.max(1, w / 8), sh = Math.max(1, h / 8);
        BufferedImage small = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(im, 0, 0, sw, sh, null);
        g.dispose();
        int[][] sc = channels(small);
        int[] lum = new int[sw * sh];
        for (int i = 0; i < lum.length; i++) lum[i] = (sc[0][i] * 3 + sc[1][i] * 6 + sc[2][i]) / 10;
        int[] bg = new int[lum.length];
        int r = 3;
        for (int y = 0; y < sh; y++)
            for (int x = 0; x < sw; x++) {
                int m = 0;
                for (int dy = -r; dy <= r; dy++)
                    for (int dx = -r; dx <= r; dx++)
                        m = Math.max(m, lum[Math.min(sh - 1, Math.max(0, y + dy)) * sw + Math.min(sw - 1, Math.max(0, x + dx))]);
                bg[y * sw + x] = m;
            }
        for (int i = 0; i < 3; i++) bg = gauss3(bg, sw, sh);
        int[][] c = channels(im);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                // bilinear sample of the background
                float fx = Math.min(sw - 1f, Math.max(0f, (x + 0.5f) / 8 - 0.5f)), fy = Math.min(sh - 1f, Math.max(0f, (y + 0.5f) / 8 - 0.5f));
                int x0 = (int) fx, y0 = (int) fy, x1 = Math.min(sw - 1, x0 + 1), y1 = Math.min(sh - 1, y0 + 1);
                float ax = fx - x0, ay = fy - y0;
                float b = (bg[y0 * sw + x0] * (1 - ax) + bg[y0 * sw + x1] * ax) * (1 - ay) + (bg[y1 * sw + x0] * (1 - ax) + bg[y1 * sw + x1] * ax) * ay;
                for (int k = 0; k < 3; k++) c[k][y * w + x] = Math.min(255, Math.round(c[k][y * w + x] * 255f / Math.max(1f, b)));
            }
        return jpeg(c, w, h);
    }
}
