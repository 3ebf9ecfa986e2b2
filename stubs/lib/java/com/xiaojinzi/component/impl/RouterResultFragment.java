// Stand-in for the xiaojinzi Component router (JitPack only, not served here): headless Fragment that starts a page for result and hands the result back.
package com.xiaojinzi.component.impl;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.bean.ActivityResult;

public final class RouterResultFragment extends Fragment {
    private Intent intent;
    private BiCallback<ActivityResult> callback;

    static void start(FragmentActivity activity, Intent intent, int requestCode,
                      BiCallback<ActivityResult> callback) {
        RouterResultFragment fragment = new RouterResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "router_result_" + requestCode)
                .commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) {
            callback.onSuccess(new RouterResult(intent), new ActivityResult(requestCode, resultCode, data));
        }
    }
}
