package ext.ocr.app.base.file.ui.helper;

import android.content.Context;
import android.view.View;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * Turns a page's picture views; "rotate_anticlockwise" turns the picture a quarter back.
 */
public class PhotoLayoutHelper {
    public Context context;

    public PhotoLayoutHelper(Context context) {
        this.context = context;
    }

    /** Shows the view turned by the angle (degrees). */
    public static void rotateView(int angle, View view) {
        view.setRotation(angle);
    }

    public void applyAction(ScanFile file, View view, String action) {
        if ("rotate_anticlockwise".equals(action)) {
            file.angle = (file.angle + 270) % 360;
            file.tempAngle = file.angle;
            rotateView(file.angle - file.initAngle, view);
        }
    }

    public void release() {
        context = null;
    }
}
