package app.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

import java.util.Objects;

public final class OpenAppSettingsListener implements View.OnClickListener {
    public final MainFragment fragment;

    public OpenAppSettingsListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = this.fragment;
        Objects.requireNonNull(mainFragment);
        Intent intent = new Intent();
        // Opens the system details page of this app's own package. The result comes back to the
        // fragment under request code 995. mainFragment.mActivity must be set when clicked.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", mainFragment.mActivity.getPackageName(), null));
        mainFragment.startActivityForResult(intent, 995);
    }
}
