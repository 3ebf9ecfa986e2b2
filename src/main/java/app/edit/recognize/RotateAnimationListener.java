/*
 * When a rotation animation ends, adds the rotation step to the scan file's stored angle and its
 * temporary angle. It then compares the new angle with the current page's original angle to track
 * which pages have a pending rotation, and refreshes the controller's confirm button.
 */
package app.edit.recognize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.SparseArray;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public class RotateAnimationListener extends AnimatorListenerAdapter {
    public final int angleDelta;
    public final RecognizeCropController controller;
    public final ScanFile scanFile;

    public RotateAnimationListener(RecognizeCropController controller, ScanFile scanFile, int angleDelta) {
        this.controller = controller;
        this.scanFile = scanFile;
        this.angleDelta = angleDelta;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ScanFile scanFile = this.scanFile;
        // Both angles build up without wrapping, so four 90-degree steps give 360, not 0.
        scanFile.angle += this.angleDelta;
        scanFile.tempAngle += this.angleDelta;
        RecognizeCropController recognizeCropController = this.controller;
        int currentPosition = recognizeCropController.getCurrentPosition();
        int angle = this.scanFile.angle;
        SparseArray<Integer> originalAngles = recognizeCropController.originalAngles;
        // Without an originalAngles map no pending mode is tracked, but the sure button still
        // refreshes.
        if (originalAngles != null) {
            // Keep only pages whose angle differs from the original one
            int originalAngle = originalAngles.get(currentPosition, 0).intValue();
            // The comparison is taken modulo 360. For example, an original of 90 and a new angle
            // of 450 match, so the page is removed from pendingModes. A page with no recorded
            // original is compared against 0.
            if (angle == originalAngle || angle % 360 == originalAngle % 360) {
                recognizeCropController.pendingModes.remove(currentPosition);
            } else {
                recognizeCropController.pendingModes.put(currentPosition, angle);
            }
        }
        recognizeCropController.updateSureButton();
    }
}
