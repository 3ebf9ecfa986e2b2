package com.dorrador.bigbang.ocr.main.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.common.ui.AppInfo;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/** A plain host for the drawer pages, with what the app's start sets up before they open. */
public final class PageHost {
    private PageHost() {
    }

    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo.app = app;
        new ModuleApplication().onCreate(app);
        MMKV.initialize(app);
        MmkvStore.instance = new MmkvStore(MMKV.mmkvWithID("__big_bang_ocr_", MMKV.MULTI_PROCESS_MODE));
        online(app);
        return app;
    }

    /** The device is on Wi-Fi with internet. */
    public static void online(Application app) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static ActivityController<AppCompatActivity> activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    static <T extends Fragment> T show(AppCompatActivity activity, T fragment, Bundle args) {
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The first view under root showing exactly text. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
