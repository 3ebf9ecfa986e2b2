// Stand-in for the xiaojinzi Component router (JitPack only, not served here): what a finished route reports.
package com.xiaojinzi.component.impl;

import android.content.Intent;

public final class RouterResult {
    /** The Intent that started the page. */
    public final Intent intent;

    RouterResult(Intent intent) {
        this.intent = intent;
    }
}
