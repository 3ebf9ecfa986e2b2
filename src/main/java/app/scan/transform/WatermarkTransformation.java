/*
 * Stamps a scan bitmap with a faint, diagonally tiled text watermark whose text comes from the
 * ScanFile's watermark field. The ScanFile constructor and checkScanFile pull that text in,
 * isApplicable gates the work on it being non-empty, and updateScanFile writes it back.
 * transformBitmap measures the text, draws it once, rotated, onto a small square tile, then fills
 * a mutable ARGB_8888 copy of the source with that tile repeated through a BitmapShader. The
 * source bitmap itself is not drawn on.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.transform.Transformation;

public class WatermarkTransformation extends Transformation {

    static final String TAG = "WatermarkTransformation";
    public String watermarkText;

    /**
     * The text is read from scanFile.watermark through checkScanFile, so scanFile must not be
     * null.
     */
    public WatermarkTransformation(ScanFile scanFile) {
        super();
        checkScanFile(scanFile);
    }

    @Override
    public boolean isApplicable() {
        // False for both null and empty text, so no watermark pass runs for a file without
        // watermark text.
        return !TextUtils.isEmpty(watermarkText);
    }

    @Override
    public Bitmap transformBitmap(Bitmap source) {
        Bitmap cloneBm = null;
        TransformationModel.logInfo("apply WatermarkTransformation:"+ watermarkText);
        TransformationModel.logInfo("Bitmap width:"+source.getWidth()+"-----Bitmap height:"+source.getHeight());
        cloneBm = source.copy(Bitmap.Config.ARGB_8888, true);//cloneBm为一个与原来的Bitmap大小一样的图片对象，第二个参数为设置这个图片是否可以修改
        // Returns null instead of the watermarked copy when the copy could not be made.
        if (cloneBm == null) {
            return null;
        }
        Canvas canvas = new Canvas(cloneBm);//新建一个画布
        Paint creatPaint = creatPaint(cloneBm);//样式画笔类
        Paint backPaint = new Paint();//背景画笔类
        Rect textBounds = new Rect();
        creatPaint.getTextBounds(watermarkText, 0, watermarkText.length(), textBounds);//测量文本的宽度

        int degrees = 315;//水印文本旋转315度（即逆时针45度）
        int xPadding=10;//X坐标的横向留白
        int yPadding=10;//Y坐标的纵向留白
        //画布为正方形,绘制图片大小按画布对角线即可,对角线未渲染到部分并不会绘制出来
        int canvasDlineLength= (int)Math.sqrt(Math.pow((textBounds.width() + xPadding),2.0)+Math.pow((textBounds.height()+yPadding),2.0));
        int padding=30;
        // The tile side is the diagonal of the padded text box plus 30 pixels, so the rotated text
        // fits inside the tile. For example, text bounds of 200 by 40 give sqrt(210² + 50²) ≈ 215,
        // and len = 245.
        int len=   canvasDlineLength + padding;//保证对角线内容可横向绘制出来,以免裁切

        Bitmap bp = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        //绘制旋转水印文字
        Canvas akCanvas = new Canvas(bp);
        // Rotating about the tile centre keeps the text centred. With len = 245 the pivot is (122,
        // 122) after integer division.
        akCanvas.rotate(degrees, len/2, len/2);
        // x centres the padded text width, and y is the baseline a half padded height below
        // centre. For len = 245 and bounds 200 by 40 that is x = 17.5 and y = 147.5.
        akCanvas.drawText(watermarkText,
                (len-(textBounds.width()+xPadding))/2.0F,
                (len+(textBounds.height()+yPadding))/2.0F,
                creatPaint);//这个是在旋转角度下绘制文字
        // REPEAT on both axes tiles the watermark across the whole copy however large it is.
        BitmapShader bitmapShader = new BitmapShader(bp, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        backPaint.setShader(bitmapShader);
        canvas.drawRect(0, 0, cloneBm.getWidth(), cloneBm.getHeight(), backPaint);

        return cloneBm;
    }

    /**
     * 水印color:black
     * 水印样式FILL
     * 抗锯齿
     * 防抖
     */
    private Paint creatPaint(Bitmap bitmap) {
        Paint paint = new Paint();
        // The text size scales with bitmap width against a 1080-pixel reference. A 2160-pixel-wide
        // bitmap gets 24 dp and a 540-pixel one gets 6 dp, converted to pixels below.
        float fontSize = (float)bitmap.getWidth() / 1080 * 12;
        paint.setTextSize(DensityUtils.dp2px(fontSize));
        paint.setColor(ContextCompat.getColor(ModuleApplication.getApplication(), R.color.black));
        // Alpha 64 out of 255 leaves the black text at about a quarter opacity, so the page shows
        // through.
        paint.setAlpha(64);
        paint.setStyle(Paint.Style.FILL);//笔触样式
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖
        return paint;
    }

    @Override
    public Transformation copy() {
        // The copy carries only the current watermark text.
        return new WatermarkTransformation(watermarkText);
    }

    @Override
    public boolean canMerge(Transformation transformation) {
        if (transformation instanceof WatermarkTransformation) {
            // Returns false only when the other transformation is also a watermark with the same
            // text. Two null texts also count as equal.
            return !TextUtils.equals(watermarkText, ((WatermarkTransformation)transformation).watermarkText);
        }
        return true;
    }

    @Override
    public void updateScanFile(ScanFile scanFile) {
        scanFile.watermark = watermarkText;
    }

    @Override
    public String getTypeName() {
        return TAG;
    }

    @Override
    public boolean checkScanFile(ScanFile scanFile) {
        boolean updated = false;
        String newText = scanFile.watermark;
        // Reports true only when the file's text differs from the current one, and then adopts the
        // file's text.
        if (!TextUtils.equals(watermarkText, newText)) {
            watermarkText = newText;
            updated = true;
        }
        return updated;
    }

    public WatermarkTransformation(String watermarkText) {
        this.watermarkText = watermarkText;
    }
}
