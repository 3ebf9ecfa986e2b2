package app.ui.splash;

import android.content.DialogInterface;

import com.dorrador.bigbang.ocr.ui.SplashActivity;

/**
 * Finishes the splash activity when the dialog is dismissed.
 */
public final class DismissFinisher implements DialogInterface.OnDismissListener {

    public final SplashActivity activity;

    /**
     * The dismiss listener runs however the dialog closes, so closing it always ends this
     * activity.
     */
    public DismissFinisher(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * finish the activity after dialog popup closed.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }

}
