/*
 * Runs when a rotation animation ends and adds a quarter turn to the shown picture's tempAngle and
 * angle. Both values are kept within 0 to 359, and the change is counted in angleChangeCount.
 */
package lib.ocr.app.main.file.ui.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * End of a quarter turn on the colour adjust page: the shown picture keeps the turn
 * (anticlockwise for "rotate_anticlockwise").
 */
public final class RotateEndListener extends AnimatorListenerAdapter {
    public final ColorAdjustActivity activity;
    public final String direction;

    public RotateEndListener(ColorAdjustActivity activity, String direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ScanFile scanFile = activity.getCurrentScanFile();
        // With no shown picture there is nothing to turn, and the counter stays as it is.
        if (scanFile == null) {
            return;
        }
        // Any direction other than "rotate_anticlockwise", null included, turns clockwise.
        int turn = "rotate_anticlockwise".equals(direction) ? -90 : 90;
        // Adding 360 before the second modulo keeps the angle non-negative: 0 turned by -90 gives
        // -90, plus 360 is 270, and 270 % 360 stays 270.
        scanFile.tempAngle = ((scanFile.tempAngle + turn) % 360 + 360) % 360;
        scanFile.angle = ((scanFile.angle + turn) % 360 + 360) % 360;
        activity.angleChangeCount++;
    }
}
