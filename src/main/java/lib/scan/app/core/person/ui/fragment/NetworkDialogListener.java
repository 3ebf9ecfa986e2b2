/*
 * Handles the "yes" answer to the mobile-data question: it gets the person page fragment through
 * the click handler and asks its view model's repository for a newer app version.
 */
package lib.scan.app.core.person.ui.fragment;

import android.view.View;

import com.dorrador.bigbang.ocr.person.protocol.CheckAppNewVersionRequest;
import com.dorrador.bigbang.ocr.person.ui.fragment.PersonMainFragment;

import lib.scan.app.core.person.viewmodel.VersionCheckCallback;

/**
 * "Yes" of the mobile-data question before the update check: the check runs as on Wi-Fi.
 */
public final class NetworkDialogListener implements View.OnClickListener {
    private final PersonMainFragment.ClickHandler clickHandler;

    public NetworkDialogListener(PersonMainFragment.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onClick(View v) {
        PersonMainFragment fragment = clickHandler.getFragment();
        // The callback holds the view model, not the fragment, so a version that is found lands in
        // the view model's new-version value.
        fragment.viewModel.getRepository().checkAppNewVersion(new CheckAppNewVersionRequest(false),
                new VersionCheckCallback(fragment.viewModel));
    }
}
