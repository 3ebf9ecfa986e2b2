// Stand-in for the xiaojinzi Component router (JitPack only, not served here): result of a page started for result.
package com.xiaojinzi.component.bean;

import android.content.Intent;

public class ActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /** The Intent the page returned; null when it set none (e.g. the user pressed back). */
    public Intent intentCheckAndGet() {
        return data;
    }
}
