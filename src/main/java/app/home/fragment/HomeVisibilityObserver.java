/*
 * Observer that shows the fragment's red dot whenever the posted UpgradeInfo reports an update and
 * hides it otherwise.
 */
package app.home.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import app.upgrade.UpgradeInfo;

import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;

/** 根据数据变化控制 HomeFragment 红点的显示。 */
public final class HomeVisibilityObserver implements Observer {
    public final HomeFragment fragment;

    public HomeVisibilityObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Values must be UpgradeInfo or the cast throws; INVISIBLE keeps the dot's layout space.
        UpgradeInfo it = (UpgradeInfo) o;
        fragment.red_dot.setVisibility(it.hasUpdate ? View.VISIBLE : View.INVISIBLE);
    }
}
