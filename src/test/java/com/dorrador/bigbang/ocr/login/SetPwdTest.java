/*
 * Checks the two password pages and the login module's routes under Robolectric, with no server.
 * Each password test builds the activity, fills both EditTexts, taps the confirm view, idles the
 * main looper so the click's toast is posted, then reads the latest toast and the fields. The
 * route test navigates with Router and reads which activity the application was asked to start.
 */
package com.dorrador.bigbang.ocr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.dorrador.bigbang.ocr.login.ui.ResetPwdActivity;
import com.dorrador.bigbang.ocr.login.ui.SetPwdActivity;
import com.dorrador.bigbang.ocr.login.ui.activity.LoginModuleMainActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Set password: two different entries are refused with the mismatch message and both fields cleared. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdTest {
    @Test
    public void differentEntriesShowTheMismatch() {
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        EditText pwd = activity.findViewById(R.id.set_pwd);
        EditText confirm = activity.findViewById(R.id.set_pwd_ok);
        pwd.setText("abc12345");
        // The entries differ only in their last character, enough to be a mismatch.
        confirm.setText("abc12346");
        activity.findViewById(R.id.set_ok).performClick();
        // Idling runs work the click posted to the main looper before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // On a mismatch both fields are cleared, not only the confirmation.
        assertEquals("", pwd.getText().toString());
        assertEquals("", confirm.getText().toString());
    }

    @Test
    public void resetWithDifferentEntriesShowsTheMismatch() {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        EditText pwd = activity.findViewById(R.id.reset_pwd);
        EditText confirm = activity.findViewById(R.id.reset_pwd_ok);
        pwd.setText("abc12345");
        confirm.setText("xyz12345");
        activity.findViewById(R.id.reset_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", pwd.getText().toString());
        assertEquals("", confirm.getText().toString());
    }

    /** The login host's routes open its pages. */
    @Test
    public void loginRoutesOpenThePages() {
        // Each row holds host, path and the expected activity class; the login page is reached
        // under host "Router", not "login".
        String[][] routes = {{"login", "set_activity", SetPwdActivity.class.getName()},
                {"login", "reset_activity", ResetPwdActivity.class.getName()},
                {"Router", "login_activity", LoginModuleMainActivity.class.getName()}};
        for (String[] route : routes) {
            Router.with(RuntimeEnvironment.getApplication()).host(route[0]).path(route[1]).navigate();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity takes the intent off the recorded list, so each round reads
            // the activity its own navigation started.
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(route[2], started.getComponent().getClassName());
        }
    }

    @Test
    public void equalEntriesAreAccepted() {
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.set_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.set_pwd_ok)).setText("abc12345");
        activity.findViewById(R.id.set_ok).performClick();
        ShadowLooper.idleMainLooper();
        // Equal entries show no toast at all; nothing further about saving is checked here.
        assertNull(ShadowToast.getLatestToast());
    }
}
