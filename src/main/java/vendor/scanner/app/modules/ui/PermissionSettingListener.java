package vendor.scanner.app.modules.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * "Go to settings" of a permission dialog: opens this app's system details page; the return comes
 * to the activity's onActivityResult under requestCode.
 */
public final class PermissionSettingListener implements View.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public PermissionSettingListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
