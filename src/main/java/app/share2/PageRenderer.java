/*
 * Draws a card page into a new ARGB bitmap: a white background, then each scan image stretched
 * into its bounds times an integer scale. If the first file has watermark text, a diagonal text
 * tile is then repeated over the whole page.
 */
package app.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.bitmap.util.BitmapUtil;
import app.cardlayout.CardPage;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;

public class PageRenderer {

    public static void drawWatermark(Bitmap bitmap, Canvas canvas, int w, String watermarkText) {
        // The text size follows the page width relative to 1080 px before dp conversion; for
        // example, w = 2160 gives 24.
        final float SCALE_SIZE_FOR_WATERMARK = w / 1080F;
        final float WATERMARK_TEXT_SIZE = 12F * SCALE_SIZE_FOR_WATERMARK;
        final float OBLIQUITY = 315F;

        final Paint tp = new Paint();
        tp.setTextSize(DensityUtils.dp2px(WATERMARK_TEXT_SIZE));
        tp.setColor(ContextCompat.getColor(ModuleApplication.getApplication(), R.color.black));
        tp.setAlpha(64);
        tp.setStyle(Paint.Style.FILL);
        tp.setAntiAlias(true);
        tp.setDither(true);

        final Paint bmpPaint = new Paint();
        final Rect bound = new Rect();
        tp.getTextBounds(watermarkText, 0, watermarkText.length(), bound);
        final float textWidth = bound.width() + 10;
        final float textHeight = bound.height() + 10;
        // This is the diagonal of the padded text box, so the rotated text fits in the square
        // tile. For example, 90 x 30 text pads to 100 x 40, giving 107 and a tile of 137.
        final int textLength = (int) Math.sqrt(Math.pow(textHeight, 2) + Math.pow(textWidth, 2));

        int bmSize = (int) (textLength + 30F);
        Bitmap textBmp = Bitmap.createBitmap(bmSize, bmSize, Bitmap.Config.ARGB_8888);
        Canvas textBmpCanvas = new Canvas(textBmp);

        // 绘制倾斜文字水印
        textBmpCanvas.rotate(OBLIQUITY, bmSize >> 1, bmSize >> 1);
        // The text is centered in the tile after the canvas is rotated 315 degrees about the tile
        // center, so it slants at 45 degrees.
        textBmpCanvas.drawText(watermarkText, (bmSize - textWidth) / 2, (bmSize + textHeight) / 2, tp);

        // REPEAT on both axes tiles the small bitmap, so the single drawRect below fills the page
        // with watermarks.
        BitmapShader bitmapShader = new BitmapShader(textBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bmpPaint.setShader(bitmapShader);
        // 绘制水印到页面
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), bmpPaint);
    }


    /**
     * 绘制页面内容并返回位图
     */
    public static Bitmap renderPage(CardPage p, ArrayList<ScanFile> ps, int scale) {
        Bitmap pageBitmap = Bitmap.createBitmap(p.width * scale,
                p.height * scale,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(pageBitmap);
        canvas.drawColor(Color.WHITE);

        for (ScanFile pc : ps) {
            // 获取容器的边界
            CardPage.CardBounds bounds = p.boundsByFileId.get(pc.fileId);
            // Files with no bounds on this page, or with neither a bitmap nor its bytes, are
            // skipped.
            if (bounds == null) continue;

            Bitmap fileBitmap = pc.tempBitmap;
            if (fileBitmap == null && pc.tempBitmapBytes == null) continue;

            // The bounds are multiplied in place, so the CardPage keeps the scaled values after
            // this call. Height and width are replaced by the scaled frame size.
            bounds.top *= scale;
            bounds.left *= scale;
            bounds.frameHeight = bounds.height = bounds.frameHeight * scale;
            bounds.frameWidth = bounds.width = bounds.frameWidth * scale;

            if (fileBitmap == null) fileBitmap = BitmapUtil.decodeBytes(pc.tempBitmapBytes);

            android.graphics.Rect srcR = new android.graphics.Rect(0, 0, fileBitmap.getWidth(), fileBitmap.getHeight());
            int rw = fileBitmap.getWidth();
            int rh = fileBitmap.getHeight();

            int dw = bounds.frameWidth;
            int dh = bounds.frameHeight;
            int dl = bounds.left;
            int dt = bounds.top;
            // For non-negative values this reduces to dl; for example, dw = 5 and dl = 10 give 25
            // / 2 = 12, minus 2, which is 10. The same holds for _top.
            int _left = (dw + 2 * dl) / 2 - dw / 2;
            int _top = (dh + 2 * dt) / 2 - dh / 2;

            // 拉伸，也有可能会被压缩
            Rect dstR = new Rect(_left, _top, _left + dw, _top + dh);

            canvas.drawBitmap(fileBitmap, srcR, dstR, null);
        }

        // 绘制水印
        String watermark = ps.get(0).watermark;
        if (!TextUtils.isEmpty(watermark)) {
            drawWatermark(pageBitmap, canvas, pageBitmap.getWidth(), watermark);
        }

        return pageBitmap;
    }

    /**
     * 获取内容宽度：屏幕宽度减去两侧边距
     */
    public static int getContentWidth() {
        // For example, a 1080 px screen at density 3 loses 2 x 48 px, leaving 984.
        int w = ScreenUtils.getRealScreenWidth();
        return w - DensityUtils.dp2px(16) * 2;
    }

}
