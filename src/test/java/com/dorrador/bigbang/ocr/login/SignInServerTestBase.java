package com.dorrador.bigbang.ocr.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
