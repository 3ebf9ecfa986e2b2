/*
 * Opens the file at path in another app when the dialog's view button is pressed. It shows a toast
 * instead when the path is empty or when no activity can handle the view intent.
 */
package app.share2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {
    public final ShareHandler owner;
    public final String path;

    public OpenFileClickListener(ShareHandler owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        ShareHandler owner = this.owner;
        String path = this.path;

        if (!TextUtils.isEmpty(path)) {
            Intent intent = AppUtils.buildOpenFileIntent(ModuleApplication.getApplication(), new File(path));
            intent.setAction(Intent.ACTION_VIEW);
            // resolveActivity returns null when no installed app handles the intent; calling
            // startActivity anyway would throw ActivityNotFoundException.
            if (intent.resolveActivity(owner.activity.getPackageManager()) == null) {
                ToastUtils.show(owner.activity.getString(R.string.no_intent_select));
            } else {
                owner.activity.startActivity(intent);
            }
        } else {
            ToastUtils.show(owner.activity.getString(R.string.no_file));
        }
    }
}
