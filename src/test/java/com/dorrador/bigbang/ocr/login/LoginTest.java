/*
 * Drives the SMS-code sign-in pages end to end under Robolectric against the in-process sign-in
 * server that SignInServerTestBase starts before each test. startApp brings the app to the main
 * screen until an anonymous token is stored, and signIn fills the phone, ticks the privacy box,
 * asks for a code, then submits the code the server issues. The tests then read the stored tokens,
 * UserAccountService's login flag, the latest toast and whether the page's activity is finishing.
 * waitFor never fails by itself: it simply stops after its rounds, so the assertions after each
 * wait do the checking.
 */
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

import com.dorrador.bigbang.ocr.login.ui.activity.LoginModuleMainActivity;
import com.dorrador.bigbang.ocr.login.ui.fragment.BindPhoneNumberFragment;
import com.dorrador.bigbang.ocr.login.ui.fragment.LoginOtherFragment;
import com.dorrador.bigbang.ocr.ui.AppStart;
import com.dorrador.bigbang.ocr.ui.MainActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.ocr.core.modules.login.service.UserAccountService;
import app.storage.MmkvStore;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;


import app.util.AppUtils;

/** SMS-code sign-in against the sign-in stand-in: LoginModuleMainActivity opens on LoginOtherFragment. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SignInServerTestBase {
    /** The anonymous token the main screen asked the stand-in for at the app's start. */
    private static String appToken() {
        // startApp waits until getToken() is non-empty, so the result is the token the server
        // issued; anonymous tokens are told from user tokens by their first letter, "a" against
        // "u".
        startApp();
        return AppUtils.getToken();
    }

    /**
     * Reads the login state through the account module's service, not from the stored tokens, so
     * these tests check both views of being signed in.
     */
    private static boolean signedIn() {
        return ServiceManager.get(UserAccountService.class).isLogin();
    }

    @Test
    public void startAsksForTheAnonymousToken() {
        // Starting the app alone yields an anonymous token and leaves the user signed out.
        assertTrue(appToken().startsWith("a"));
        assertFalse(signedIn());
    }

    @Test
    public void phoneAndIssuedCodeSignIn() {
        String anonymous = appToken();
        // signIn returns once a login token is stored, or when its wait gives up, in which case
        // the next assertion fails.
        LoginOtherFragment page = signIn("13800000000");
        assertTrue(AppUtils.getLoginToken().startsWith("u"));
        // A sign-in stores its "u" token separately and leaves the anonymous token untouched.
        assertEquals(anonymous, AppUtils.getToken());
        assertTrue(signedIn());
        assertEquals(page.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.requireActivity().isFinishing());
    }

    /** A day after it was issued, the next start swaps the anonymous token for a new one. */
    @Test
    public void aDayOldAnonymousTokenIsRefreshedAtTheNextStart() {
        String anonymous = appToken();
        // Backdates the save time by 86,400,000 ms, exactly 24 hours, so the next launch finds a
        // day-old anonymous token.
        MmkvStore.instance.putLong("_server_token_save_last_time", System.currentTimeMillis() - 86400000L);
        AppStart.launchToMain();
        // The wait ends as soon as the token changes; the assertions then check that the new token
        // is again anonymous.
        waitFor(() -> !anonymous.equals(AppUtils.getToken()));
        assertNotEquals(anonymous, AppUtils.getToken());
        assertTrue(AppUtils.getToken().startsWith("a"));
    }

    @Test
    public void signedInTheAnonymousTokenIsNotRefreshed() {
        String anonymous = appToken();
        signIn("13800000004");
        MmkvStore.instance.putLong("_server_token_save_last_time", System.currentTimeMillis() - 86400000L);
        AppStart.launchToMain();
        // A condition that never holds runs waitFor's full 100 rounds, about 10 s of looper time
        // and 5 s of real sleep, so a refresh would have had every chance to happen.
        waitFor(() -> false);
        assertEquals(anonymous, AppUtils.getToken());
    }

    /** The drawer's 退出登录 signs the user out. */
    @Test
    public void drawerLogOutSignsOut() throws InterruptedException {
        MainActivity main = startApp();
        signIn("13800000005");
        // The first tap on the menu opens the drawer.
        AppStart.tap(main.findViewById(R.id.menu));
        // the drawer's items drop a tap within 100 ms (real time) of the one before
        Thread.sleep(150);
        AppStart.tap(main.findViewById(R.id.nav_main_login_btn));
        // Signing out leaves an empty login token rather than removing it.
        assertEquals("", AppUtils.getLoginToken());
        assertFalse(signedIn());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        // Called only for its effect: the app is started and holds an anonymous token before the
        // page sends anything.
        appToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        ((CheckBox) page.requireView().findViewById(R.id.ck_privacy_policy)).setChecked(true);
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        // The same condition signIn waits on after asking for a code, before it enters the code.
        waitFor(() -> page.getPrivacyState() != null && page.getPrivacyState().isRunning());
        page.mDataBind.passwordEditText.setText("654321");
        page.mDataBind.qqButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The base sets the issued code to 123456, so 654321 is refused and the server's own
        // message is shown word for word.
        assertEquals("wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(signedIn());
        // A failed sign-in keeps the page open.
        assertFalse(page.requireActivity().isFinishing());
    }

    /** Bind phone (after a sign-in without phone): the token kept as temp_server_token and the issued code give the user's token. */
    @Test
    public void bindPhoneStoresTheUserToken() {
        // the WeChat sign-in that keeps its token there is not in the code: the app's token stands for it
        MmkvStore.instance.putString("temp_server_token", appToken());
        LoginModuleMainActivity activity = Robolectric.buildActivity(LoginModuleMainActivity.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        NavHostFragment.findNavController(host).navigate(R.id.bind_phone_number_fragment);
        // Idling lets the navigation commit before the page is read as the primary navigation
        // fragment.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BindPhoneNumberFragment page = (BindPhoneNumberFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        page.mDataBind.phoneEditText.setText("13800000001");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // An 11-digit phone enables the get-code view.
        assertTrue(page.mDataBind.getCodeTextView.isEnabled());
        page.mDataBind.getCodeTextView.performClick();
        waitFor(() -> page.getPhoneInputState() != null && page.getPhoneInputState().isRunning());
        page.mDataBind.codeEditText.setText("123456");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A 6-digit code enables the submit button.
        assertTrue(page.mDataBind.submitButton.isEnabled());
        page.mDataBind.submitButton.performClick();
        // Binding the phone signs the user in and stores a "u" token.
        waitFor(() -> signedIn());
        assertTrue(AppUtils.getLoginToken().startsWith("u"));
    }

    /** The log-in button looks as the privacy box says; with a 5-digit code its tap sends nothing. */
    @Test
    public void fiveDigitCodeIsNotSent() {
        appToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        ((CheckBox) page.requireView().findViewById(R.id.ck_privacy_policy)).setChecked(true);
        page.mDataBind.passwordEditText.setText("12345");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Alpha 1 is the button's look with the box ticked, even though the 5-digit code is too
        // short.
        assertEquals(1f, page.mDataBind.qqButton.getAlpha(), 0f);
        page.mDataBind.qqButton.performClick();
        // The full wait gives any request the time to return before the checks that nothing
        // happened.
        waitFor(() -> false);
        assertFalse(signedIn());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(page.requireActivity().isFinishing());
    }

    @Test
    public void badPhoneKeepsTheCodeButtonDisabled() {
        // No token is fetched: the phone check happens on the page before any request.
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("12345");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.requireView().findViewById(R.id.tv_get_code).isEnabled());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineGetCodeShowsTheNetworkMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty capability set without NET_CAPABILITY_INTERNET undoes the base's online set-up,
        // so the page treats the device as offline.
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        // Read with no wait, so the network message appears during the click itself.
        assertEquals(page.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // No code request was started, so the page has no privacy state.
        assertNull(page.getPrivacyState());
    }

    @Test
    public void untickedBoxShowsTheReminder() {
        appToken();
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText("13800000000");
        page.mDataBind.passwordEditText.setText("123456");
        page.mDataBind.qqButton.performClick();
        // The box was never ticked; the reminder appears at once and nothing is sent.
        assertEquals(page.getString(R.string.login_privacy_policy_tips), ShadowToast.getTextOfLatestToast());
    }
}
