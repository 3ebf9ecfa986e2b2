/*
 * Fills the shorter side of the bounds with a circle, painting the bitmap through a shader that is
 * scaled so its shorter side spans the circle and centred on the bounds. Alpha and colour filter
 * both go to the one paint reused for every draw.
 */
package ext.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A bitmap drawn centre-cropped into a circle; the bitmap stays readable for reuse.
 */
public class CircleBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Drawing a recycled bitmap throws, and empty bounds leave nothing to fill, so drawing
        // stops here.
        if (bitmap == null || bitmap.isRecycled() || bounds.isEmpty()) {
            return;
        }
        float size = Math.min(bounds.width(), bounds.height());
        // Example: bounds 200 x 100 and a 400 x 300 bitmap give size 100 and scale 100/300, so the
        // bitmap shows at about 133 x 100 behind a circle 100 across.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The scale is set before the shift, so the shift is in output pixels and puts the scaled
        // bitmap's centre on the bounds' centre.
        matrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2f, bounds.exactCenterY() - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
