/*
 * Handles the positive button click: it logs the click, opens this app's market details page in
 * one fixed store package, and then stores evaluate_dialog_shown as true.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public final class EvaluatePositiveListener implements View.OnClickListener {
    public final Activity activity;

    public EvaluatePositiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.logTagged(Log.INFO, "EvaluateControl", "EvaluateControl: onClick positive btn");
        Context context = this.activity;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName() + "&&th_name=need_comment"));
        // With the package set, only that store app can resolve the intent. If it is not
        // installed, startActivity throws and the flag below is never written.
        intent.setPackage("com.bbk.appstore");
        context.startActivity(intent);
        MmkvStore.instance.putBoolean("evaluate_dialog_shown", true);
    }
}
