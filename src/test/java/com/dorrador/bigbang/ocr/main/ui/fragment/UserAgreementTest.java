package com.dorrador.bigbang.ocr.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrador.bigbang.ocr.common.utils.webview.CustomWebView;
import com.dorrador.bigbang.ocr.main.R;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.RouterCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;

/** The privacy page opens from its asset; its SMGJSSDK bridge opens the scanner for trusted pages only. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest {

    @Test
    public void jumpToScanOnlyFromTrustedDomain() {
        Application app = PageHost.boot();
        Component.init(false, Config.with(app).build());
        if (RouterCenter.find("scan/main") == null) {
            // the scanner's own table comes with the scanner; until then a plain page stands there
            RouterBean bean = new RouterBean();
            bean.setTargetClass(Activity.class);
            RouterCenter.register(Collections.singletonMap("scan/main", bean));
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = PageHost.activity().get();

        Bundle args = new Bundle();
        args.putString("user_agreement_url", "file:///android_asset/privacy_policy_local.html");
        args.putString("title", app.getString(R.string.person_policy_agreement));
        UserAgreementFragment page = PageHost.show(activity, new UserAgreementFragment(), args);
        CustomWebView webView = page.requireView().findViewById(R.id.web_view);
        ShadowWebView shadowWeb = shadowOf(webView);
        assertEquals("file:///android_asset/privacy_policy_local.html", shadowWeb.getLastLoadedUrl());
        TextView title = page.requireView().findViewById(R.id.tv_title);
        assertEquals("隐私政策", title.getText().toString());
        UserAgreementFragment bridge = (UserAgreementFragment) shadowWeb.getJavascriptInterface("SMGJSSDK");
        assertNotNull("bridge", bridge);

        // a page of a trusted domain asks for the document scanner
        webView.loadUrl("https://vendor.example/app/index.html");
        bridge.jumpToScan(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertNotNull("scanner opened", scan);
        assertEquals("doc_scan", scan.getStringExtra("document_type"));

        // a page of any other domain is refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        webView.loadUrl("https://other.example/app/index.html");
        bridge.jumpToScan(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("refused", shadowOf(app).getNextStartedActivity());
    }
}
