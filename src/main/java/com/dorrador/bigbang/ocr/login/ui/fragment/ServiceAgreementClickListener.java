/*
 * A tap opens the service agreement page from the app's assets in a UserAgreementFragment. The
 * page is titled from a string resource and laid over android.R.id.content.
 */
package com.dorrador.bigbang.ocr.login.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import android.os.Bundle;

import com.dorrador.bigbang.ocr.login.R;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserAgreementFragment;

/** The link in the sign-in page's agreement line: shows the bundled page over the sign-in page. */
public class ServiceAgreementClickListener implements View.OnClickListener {
    /**
     * Used both to read the localized title and to reach the hosting activity's fragment manager.
     */
    private final Fragment fragment;

    public ServiceAgreementClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserAgreementFragment page = new UserAgreementFragment();
        Bundle args = new Bundle();
        args.putString("user_agreement_url", "file:///android_asset/user_agreement_local.html");
        args.putString("title", fragment.getString(R.string.service_agreement));
        page.setArguments(args);
        // The transaction goes on the back stack, so Back takes the agreement page away.
        // requireActivity throws if the fragment is no longer attached when the tap arrives.
        fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).addToBackStack(null).commit();
    }
}
