package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Navigator;

import org.robolectric.Robolectric;

import java.util.function.Function;

/** The old pages opened through their routes, and the user's taps on them. */
final class LegacyTestSupport {
    private LegacyTestSupport() {
    }

    static void tap(View view) {
        ScannerTestSupport.userPause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the route built from a plain screen opens, set up from the intent it started. */
    static <T extends Activity> T open(Class<T> page, Function<Activity, Navigator> route) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        route.apply(from).forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
