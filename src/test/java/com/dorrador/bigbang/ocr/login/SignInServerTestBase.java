package com.dorrador.bigbang.ocr.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.NetworkRepository;
import app.network.RetrofitClient;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.login.ui.activity.LoginModuleMainActivity;
import com.dorrador.bigbang.ocr.login.ui.fragment.LoginOtherFragment;
import com.dorrador.bigbang.ocr.ui.AppStart;
import com.dorrador.bigbang.ocr.ui.MainActivity;
import standin.server.StandInServer;

/** What the sign-in and person tests share: the stand-in server in-process, an online host, waiting for answers. */
public abstract class SignInServerTestBase {
    protected StandInServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("server.data", "target/stand-in-server");
        System.setProperty("sms.code", "123456");
        server = StandInServer.start(0);
        System.setProperty("server.base", server.baseUrl());
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        // the host is online: the active network reaches the internet
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        // account events reach pages earlier tests left open: let the frames they ask for run now,
        // not in the next test's set-up before its application exists
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("server.base");
        System.clearProperty("server.data");
        System.clearProperty("sms.code");
    }

    /** The app from its launcher start to the main screen, which asks the stand-in for the anonymous token. */
    protected static MainActivity startApp() {
        MainActivity main = AppStart.firstLaunchToMain();
        waitFor(() -> !AppUtils.getToken().isEmpty());
        return main;
    }

    /** The SMS-code sign-in page (what Router/login_activity opens). */
    protected static LoginOtherFragment open() {
        LoginModuleMainActivity activity = Robolectric.buildActivity(LoginModuleMainActivity.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return (LoginOtherFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /** Signs in on the sign-in page with the code the stand-in issued, the box ticked. */
    protected static LoginOtherFragment signIn(String phone) {
        LoginOtherFragment page = open();
        page.mDataBind.phoneEditText.setText(phone);
        ((CheckBox) page.requireView().findViewById(R.id.ck_privacy_policy)).setChecked(true);
        page.requireView().findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> page.getPrivacyState() != null && page.getPrivacyState().isRunning());
        page.mDataBind.passwordEditText.setText("123456");
        page.mDataBind.qqButton.performClick();
        waitFor(() -> !AppUtils.getLoginToken().isEmpty());
        return page;
    }

    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
