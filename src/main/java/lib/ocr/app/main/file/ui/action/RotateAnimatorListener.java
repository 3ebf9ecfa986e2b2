package lib.ocr.app.main.file.ui.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * End of a quarter turn on the document edit page: the shown page keeps the view's angle.
 */
public final class RotateAnimatorListener extends AnimatorListenerAdapter {
    public final DocumentEditActivity activity;
    public final CropImageView rotateView;

    public RotateAnimatorListener(DocumentEditActivity activity, CropImageView rotateView) {
        this.activity = activity;
        this.rotateView = rotateView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.currentFile.angle = ((int) rotateView.getRotation() % 360 + 360) % 360;
    }
}
