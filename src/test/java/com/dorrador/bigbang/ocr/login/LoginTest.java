package com.dorrador.bigbang.ocr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.dorrador.bigbang.ocr.login.protocol.DefaultTokenRequest;
import com.dorrador.bigbang.ocr.login.ui.activity.LoginModuleMainActivity;
import com.dorrador.bigbang.ocr.login.ui.fragment.BindPhoneNumberFragment;
import com.dorrador.bigbang.ocr.login.ui.fragment.LoginOtherFragment;
import androidx.navigation.fragment.NavHostFragment;
import app.storage.MmkvStore;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;


import app.util.AppUtils;
import base.ocr.app.core.common.helper.ViewUtils;
import base.ocr.app.core.login.manager.LoginManager;

/** SMS-code sign-in against the sign-in stand-in: LoginModuleMainActivity opens on LoginOtherFragment. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SignInServerTestBase {
    /** The anonymous token the code asks the server for before a login (DefaultTokenRequest). */
    private static String defaultToken() {
        ViewUtils.loginManager().sendRequest(new DefaultTokenRequest(), new LoginManager.Callback() {
            @Override
            public void onSuccess(JsonElement result) {
                AppUtils.saveToken(result.getAsJsonObject().get("token").getAsString());
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> !AppUtils.getToken().isEmpty());
        return AppUtils.getToken();
    }

    private static LoginOtherFragment open() {
        LoginModuleMainActivity activity = Robolectric.buildActivity(LoginModuleMainActivity.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return (LoginOtherFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void phoneAndIssuedCodeStoreTheToken() {
        String anonymous = defaultToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        ((CheckBox) page.requireView().findViewById(R.id.ck_privacy_policy)).setChecked(true);
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> page.getPrivacyState() != null && page.getPrivacyState().isRunning());
        assertTrue(page.getPrivacyState().isRunning());
        page.mDataBind.passwordEditText.setText("123456");
        page.mDataBind.qqButton.performClick();
        waitFor(() -> !anonymous.equals(AppUtils.getToken()));
        assertNotEquals(anonymous, AppUtils.getToken());
        assertTrue(AppUtils.getToken().startsWith("u"));
        assertEquals(page.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.requireActivity().isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        String anonymous = defaultToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        ((CheckBox) page.requireView().findViewById(R.id.ck_privacy_policy)).setChecked(true);
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> page.getPrivacyState() != null && page.getPrivacyState().isRunning());
        page.mDataBind.passwordEditText.setText("654321");
        page.mDataBind.qqButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertEquals(anonymous, AppUtils.getToken());
        assertFalse(page.requireActivity().isFinishing());
    }

    /** Bind phone (after a sign-in without phone): the token kept as temp_server_token and the issued code give the user's token. */
    @Test
    public void bindPhoneStoresTheUserToken() {
        String temp = defaultToken();
        MmkvStore.instance.putString("temp_server_token", temp);
        LoginModuleMainActivity activity = Robolectric.buildActivity(LoginModuleMainActivity.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        NavHostFragment.findNavController(host).navigate(R.id.bind_phone_number_fragment);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BindPhoneNumberFragment page = (BindPhoneNumberFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        page.mDataBind.phoneEditText.setText("13800000001");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.mDataBind.getCodeTextView.isEnabled());
        page.mDataBind.getCodeTextView.performClick();
        waitFor(() -> page.getPhoneInputState() != null && page.getPhoneInputState().isRunning());
        page.mDataBind.codeEditText.setText("123456");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.mDataBind.submitButton.isEnabled());
        page.mDataBind.submitButton.performClick();
        waitFor(() -> !temp.equals(AppUtils.getToken()));
        assertTrue(AppUtils.getToken().startsWith("u"));
    }

    @Test
    public void fiveDigitCodeIsNotSent() {
        String anonymous = defaultToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        ((CheckBox) page.requireView().findViewById(R.id.ck_privacy_policy)).setChecked(true);
        page.mDataBind.passwordEditText.setText("12345");
        assertFalse(page.viewModel.getPasswordVisible().get());
        assertEquals(0.45f, page.viewModel.getEnabledAlpha().getValue(), 0f);
        page.mDataBind.qqButton.performClick();
        waitFor(() -> false);
        assertEquals(anonymous, AppUtils.getToken());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(page.requireActivity().isFinishing());
    }

    @Test
    public void badPhoneShowsTheServerMessage() {
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("12345");
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("bad phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineGetCodeShowsTheNetworkMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        assertEquals(page.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(page.getPrivacyState());
    }

    @Test
    public void untickedBoxShowsTheReminder() {
        defaultToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        page.mDataBind.passwordEditText.setText("123456");
        page.mDataBind.qqButton.performClick();
        assertEquals(page.getString(R.string.login_privacy_policy_tips), ShadowToast.getTextOfLatestToast());
    }
}
