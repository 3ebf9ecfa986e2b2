/*
 * Handles the checkbox click in the splash screen's agreement dialog: it closes the dialog, stores
 * the checked state, then starts the next screen and finishes the splash activity.
 */
package app.ui.splash;

import android.content.Intent;
import android.view.View;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.common.ui.dialog.SingleButtonDialog;
import com.dorrador.bigbang.ocr.ui.MainActivity;
import com.dorrador.bigbang.ocr.ui.SplashActivity;
import com.dorrador.bigbang.ocr.ui.WidgetToTrackActivity;

public class AgreementDialogCallback extends SingleButtonDialog.CheckableClickListener {
    public final SplashActivity activity;

    public AgreementDialogCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(View widget, boolean isChecked) {
        //保存勾选框状态（选中即不再提示），首次进入先到隐私协议页，否则直接进入应用
        activity.dialog.dismiss();

        MmkvStore.instance.putBoolean("other_brand_not_show_dialog_again", isChecked);
        activity.resolveCallingPackage();
        // is_first_entry_app defaults to true, so while that key has never been written the user
        // goes to WidgetToTrackActivity rather than MainActivity.
        activity.startActivity(new Intent(activity, MmkvStore.instance.getBoolean("is_first_entry_app", true) ? WidgetToTrackActivity.class : MainActivity.class));
        // Finishing removes the splash screen from the back stack, so Back from the next screen does
        // not return to it.
        activity.finish();
    }
}
