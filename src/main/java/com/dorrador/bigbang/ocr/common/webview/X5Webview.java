/*
 * Sets up a view extending v in its constructor. The setup covers four cache and storage settings,
 * two client objects, web contents debugging, and three static flags on c_2. Each setting goes
 * through the t returned by getSettings(): field a is used when flag c is true, and the
 * WebSettings in field b is used when c is false. The two clients are created once and then
 * returned by the getters.
 */
package com.dorrador.bigbang.ocr.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import app.common.base.core.web.client.X5WebChromeClient;
import app.common.base.core.web.client.X5WebViewClient;
import e.k.b.b.t;
import e.k.b.b.v;
import e.k.b.c.e_2;

public class X5Webview extends v {

    public X5WebViewClient webViewClient;
    public X5WebChromeClient webChromeClient;

    public X5Webview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Each setting goes to the X5 core settings when the X5 core is in use, else to the system WebSettings
        t webSetting = this.getSettings();
        boolean x5Core = webSetting.c;
        e.k.b.a.a.f.b_2 x5Settings;
        // If c is true but a is null, neither branch runs and the setting is skipped without
        // notice; a null b skips the system branch the same way.
        if (x5Core && (x5Settings = webSetting.a) != null) {
            x5Settings.b(-1);
        } else if (!x5Core) {
            WebSettings systemSettings = webSetting.b;
            if (systemSettings != null) {
                // -1 is WebSettings.LOAD_DEFAULT.
                systemSettings.setCacheMode(-1);
            }
        }
        t webSetting1 = this.getSettings();
        boolean x5Core1 = webSetting1.c;
        e.k.b.a.a.f.b_2 x5Settings1;
        if (x5Core1 && (x5Settings1 = webSetting1.a) != null) {
            x5Settings1.c(true);
        } else if (!x5Core1) {
            WebSettings systemSettings = webSetting1.b;
            if (systemSettings != null) {
                systemSettings.setDomStorageEnabled(true);
            }
        }
        t webSetting2 = this.getSettings();
        boolean x5Core2 = webSetting2.c;
        e.k.b.a.a.f.b_2 x5Settings2;
        if (x5Core2 && (x5Settings2 = webSetting2.a) != null) {
            x5Settings2.f(true);
        } else if (!x5Core2) {
            WebSettings systemSettings = webSetting2.b;
            if (systemSettings != null) {
                systemSettings.setDatabaseEnabled(true);
            }
        }
        t webSetting3 = this.getSettings();
        boolean x5Core3 = webSetting3.c;
        e.k.b.a.a.f.b_2 x5Settings3;
        if (x5Core3 && (x5Settings3 = webSetting3.a) != null) {
            x5Settings3.d(true);
        } else if (!x5Core3) {
            WebSettings systemSettings = webSetting3.b;
            if (systemSettings != null) {
                systemSettings.setAppCacheEnabled(true);
            }
        }

        // The client receives this view and its context, and keeping it in webViewClient lets
        // getX5WebViewClient return the exact object installed on the view.
        webViewClient = new X5WebViewClient(this, getContext());
        this.setWebViewClient(webViewClient);
        webChromeClient = new X5WebChromeClient();
        this.setWebChromeClient(webChromeClient);
        // Called on the class rather than on this instance, so it runs again for every view
        // constructed.
        v.setWebContentsDebuggingEnabled(false);

        // Disallow the SDK from reading device identifiers
        e.k.b.b.c_2.q_2 = false;
        e_2.f("QbSdk", "", "canGetDeviceId is false");
        e.k.b.b.c_2.r = false;
        e_2.f("QbSdk", "", "CanGetAndroidID is false");
        e.k.b.b.c_2.s = false;
        e_2.f("QbSdk", "", "canGetSubscriberId is false");
    }

    public X5WebViewClient getX5WebViewClient() {
        return webViewClient;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return webChromeClient;
    }

}
