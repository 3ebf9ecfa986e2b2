/*
 * When a page's quarter-turn animation ends, the page's temporary angle and its stored angle both
 * move by 90 degrees. Only the in-memory page changes here.
 */
package lib.scanner.app.core.file.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * End of a page's quarter turn on the picture detail page: the page keeps the turn (saved on
 * leaving).
 */
public final class RotateAnimatorListener extends AnimatorListenerAdapter {
    public final PictureDetailActivity activity;
    public final String direction;

    public RotateAnimatorListener(PictureDetailActivity activity, String direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int turn = "rotate_anticlockwise".equals(direction) ? -90 : 90;
        ScanFile scanFile = activity.scanFiles.get(activity.getCurrentPosition());
        // The double modulo keeps angles in 0 to 359 on anticlockwise turns: 0 - 90 gives -90 %
        // 360 = -90, plus 360 gives 270, and 270 % 360 = 270.
        scanFile.tempAngle = ((scanFile.tempAngle + turn) % 360 + 360) % 360;
        scanFile.angle = ((scanFile.angle + turn) % 360 + 360) % 360;
    }
}
