// Stand-in for com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener (vivo upgrade SDK, not served).
package com.vivo.upgradelibrary.common.interfaces;

import android.view.View;

import java.util.Map;

public interface OnUpgradeButtonOnClickListener {
    /**
     * A tap on an upgrade dialog button (0 upgrade, 1 later). Returning true lets the SDK run
     * usualClick, its own action for the button.
     */
    boolean onUpgradeButtonOnClick(int level, int buttonId, View view, View.OnClickListener usualClick,
                                   Map<Integer, View.OnClickListener> actions);
}
