/*
 * Applies a page rotation to a ScanFile only after its rotation animation has ended.
 */
package app.scan.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public class RotationAnimatorListener extends AnimatorListenerAdapter {

    public final ScanFile scanFile;
    public final int delta;

    public RotationAnimatorListener(ScannerPresenter scannerPresenter, ScanFile scanFile, int delta) {
        this.scanFile = scanFile;
        this.delta = delta;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // angle and tempAngle grow by the same delta; for example, two 90 rotations add 180 to
        // each.
        scanFile.angle += delta;
        scanFile.tempAngle += delta;
    }
}
