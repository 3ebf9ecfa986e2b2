package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.ui.TapThrottle;
import app.network.NetworkRepository;
import app.network.RetrofitClient;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.jalteza.scanner.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * Starts the app the way a user does: SplashActivity from the launcher, then each screen it
 * starts, with the stand-in server answering the app's calls.
 */
public final class AppStart {
    private static StandInServer server;

    private AppStart() {
    }

    static void startServer() throws IOException {
        System.setProperty("server.data", "target/stand-in-server");
        server = StandInServer.start(0);
        System.setProperty("server.base", server.baseUrl());
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
    }

    static void stopServer() {
        if (server != null) server.stop();
        server = null;
        System.clearProperty("server.base");
        System.clearProperty("server.data");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
    }

    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The host is no phone of the brand, so the splash warns first; the user confirms it. */
    static void confirmBrand(SplashActivity splash, boolean noMoreReminders) {
        assertNotNull("brand warning", splash.dialog);
        assertTrue(splash.dialog.isShowing());
        if (noMoreReminders) {
            splash.dialog.findViewById(R.id.checkbox_layout).performClick();
        }
        splash.dialog.findViewById(R.id.btn_positive).performClick();
    }

    /** The screen the activity started, built and shown. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return shown;
    }

    /** First launch: brand warning, agreement, agree, main screen. */
    public static MainActivity firstLaunchToMain() {
        SplashActivity splash = launch();
        confirmBrand(splash, false);
        WidgetToTrackActivity agreement = follow(splash, WidgetToTrackActivity.class);
        tap(agreement.findViewById(R.id.bt_agree));
        return follow(agreement, MainActivity.class);
    }

    /** A later launch, the agreement accepted: brand warning, main screen. */
    public static MainActivity launchToMain() {
        SplashActivity splash = launch();
        confirmBrand(splash, false);
        return follow(splash, MainActivity.class);
    }

    /** A user's tap, a moment after the last one (the app ignores taps within a second). */
    public static void tap(View view) {
        TapThrottle.lastTapTime = 0;
        View root = view.getRootView();
        view.performClick();
        frames(root);
    }

    /**
     * A user's tap on a bottom tab (R.id.ll_home or R.id.ll_file), returning the main fragment. The
     * bar drops a tap while either tab animates, and turns the page when the tapped tab's animation
     * starts, which Lottie posts from its own thread in real time, so the tap waits as a user does:
     * until no tab animates, then until the tapped tab's animation has run and its page shows, at
     * most 10 s of wall clock.
     */
    static MainFragment tapTab(MainActivity main, int tab) {
        MainFragment tabs = mainFragment(main);
        View root = main.getWindow().getDecorView();
        // the host adds the window without the app-visible flag (window visibility GONE), where an
        // animation whose composition comes late never starts; a device shows the window, as here
        ReflectionHelpers.callInstanceMethod(root.getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        frames(root);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (tabs.homeAnimView.isAnimating() || tabs.fileAnimView.isAnimating()) {
            waitFrames(root, deadline);
        }
        tap(tabs.requireView().findViewById(tab));
        int page = tab == R.id.ll_file ? 1 : 0;
        LottieAnimationView animation = page == 1 ? tabs.fileAnimView : tabs.homeAnimView;
        while (tabs.mainViewPager.getCurrentItem() != page || animation.isAnimating()) {
            waitFrames(root, deadline);
        }
        return tabs;
    }

    private static void waitFrames(View root, long deadline) {
        assertTrue("the tabs' animations take over 10 s", System.nanoTime() < deadline);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        frames(root);
    }

    static MainFragment mainFragment(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A second of frames passes, drawn, so drawers and pages finish their animations. */
    static void frames(View root) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(frame);
        }
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
