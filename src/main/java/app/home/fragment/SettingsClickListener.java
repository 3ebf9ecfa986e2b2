/*
 * Opens the system app-details settings screen for this app's package and starts it for a result,
 * so the fragment's result handling sees request code 995.
 */
package app.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;

/** 打开应用详情设置页的点击监听器。 */
public final class SettingsClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SettingsClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment fragment= this.fragment;
        // getActivity() below must be non-null, so the fragment has to be attached when clicked.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // 设置一个特定的包名
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        fragment.startActivityForResult(intent, 995);
    }
}
