/*
 * Exercises the person centre and its settings and test-data pages against the in-process server
 * from SignInServerTestBase. openPersonCentre navigates with Router, checks which activity was
 * asked to start, and builds PersonModuleActivity from that same intent; navigate then moves its
 * NavHost to a destination and returns the page now shown. Tests that call startApp and signIn
 * first run signed in, and the others run signed out, which decides what the settings checkboxes
 * show and keep. Stored settings are read back from MmkvStore.
 */
package com.dorrador.bigbang.ocr.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout;
import com.dorrador.bigbang.ocr.person.databinding.FragmentTestDataBindingImpl;
import com.dorrador.bigbang.ocr.person.ui.activity.PersonModuleActivity;
import com.dorrador.bigbang.ocr.person.ui.fragment.PersonMainFragment;
import com.dorrador.bigbang.ocr.person.ui.fragment.TestDataFragment;
import com.dorrador.bigbang.ocr.person.ui.fragment.UserSettingsFragment;
import com.xiaojinzi.component.impl.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.event2.EventMessage;
import app.storage.MmkvStore;
import com.dorrador.bigbang.ocr.login.SignInServerTestBase;

/** The person centre (person/person_activity) and its pages, against the person stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest extends SignInServerTestBase {
    /**
     * Robolectric only records the start Router asks for, so the test builds the activity itself
     * from the recorded intent, extras included.
     */
    private static Fragment openPersonCentre() {
        Router.with(RuntimeEnvironment.getApplication()).host("person").path("person_activity").navigate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonModuleActivity.class.getName(), started.getComponent().getClassName());
        PersonModuleActivity activity = Robolectric.buildActivity(PersonModuleActivity.class, started).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
    }

    /**
     * Idling lets the navigation transaction commit before the primary navigation fragment is
     * read.
     */
    private static Fragment navigate(Fragment host, int destination) {
        NavHostFragment.findNavController(host).navigate(destination);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void personCentreOpensWithWeChatStateAndVersion() {
        Fragment host = openPersonCentre();
        // The first child fragment of the host is the start destination, the person main page.
        PersonMainFragment page = (PersonMainFragment) host.getChildFragmentManager().getFragments().get(0);
        PersonMainItemLayout wx = page.requireView().findViewById(R.id.pil_wx);
        // With no WeChat account bound the row shows the "未绑定" label.
        assertEquals("未绑定", wx.contentView.getText().toString());
        PersonMainItemLayout version = page.requireView().findViewById(R.id.pil_new_version);
        // The version row text begins with the "当前版本" prefix followed by the version.
        assertTrue(version.contentView.getText().toString().startsWith("当前版本"));
    }

    @Test
    public void agreementsItemOpensTheAgreementsPage() {
        Fragment host = openPersonCentre();
        PersonMainFragment page = (PersonMainFragment) host.getChildFragmentManager().getFragments().get(0);
        page.mDataBind.itemAgreement.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.all_user_agreement_fragment,
                NavHostFragment.findNavController(host).getCurrentDestination().getId());
    }

    /**
     * EventBus finds handlers by reflection and needs public classes and methods; this one records
     * every EventMessage posted while it is registered.
     */
    public static class LogoutSubscriber {
        final List<EventMessage> got = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            got.add(message);
        }
    }

    @Test
    public void logOutSignsOutAndReachesTheSubscribers() {
        startApp();
        signIn("13800000006");
        LogoutSubscriber subscriber = new LogoutSubscriber();
        // Registered only around the click so only the events of that click are counted.
        EventBus.getDefault().register(subscriber);
        Fragment host = openPersonCentre();
        PersonMainFragment page = (PersonMainFragment) host.getChildFragmentManager().getFragments().get(0);
        // The count is read right after the click with no idling, so it covers events posted
        // during the click itself.
        page.mDataBind.versionText.performClick();
        EventBus.getDefault().unregister(subscriber);
        // Exactly one message, of type loginout_success.
        assertEquals(1, subscriber.got.size());
        assertEquals("loginout_success", subscriber.got.get(0).getType());
        // signed out, the settings page shows cloud sync off (signed in it shows it on)
        UserSettingsFragment settings = (UserSettingsFragment) navigate(host, R.id.user_settings_fragment);
        assertFalse(((CheckBox) settings.requireView().findViewById(R.id.user_settings_cloud_sync_checkbox)).isChecked());
    }

    @Test
    public void cloudSyncIsKeptWhenLoggedIn() {
        startApp();
        signIn("13800000000");
        Fragment host = openPersonCentre();
        UserSettingsFragment settings = (UserSettingsFragment) navigate(host, R.id.user_settings_fragment);
        CheckBox cloudSync = settings.requireView().findViewById(R.id.user_settings_cloud_sync_checkbox);
        // Signed in, cloud sync starts ticked.
        assertTrue(cloudSync.isChecked());
        settings.mDataBind.cloudSyncLayout.performClick();
        assertFalse(cloudSync.isChecked());
        // The default true means only a stored false passes, so the tap must have written the
        // setting.
        assertFalse(MmkvStore.instance.getBoolean("settings_cloud_sync", true));
    }

    /** The any-network row toggles only while cloud sync is on. */
    @Test
    public void anyNetworkSyncNeedsCloudSync() {
        startApp();
        signIn("13800000003");
        Fragment host = openPersonCentre();
        UserSettingsFragment settings = (UserSettingsFragment) navigate(host, R.id.user_settings_fragment);
        CheckBox anyNet = settings.requireView().findViewById(R.id.user_settings_any_net_sync_checkbox);
        // The first tap turns cloud sync off, so the any-network tap after it must change nothing.
        settings.mDataBind.cloudSyncLayout.performClick();
        settings.mDataBind.anyNetSyncLayout.performClick();
        assertFalse(anyNet.isChecked());
        // The default false makes a missing key pass as well as a stored false.
        assertFalse(MmkvStore.instance.getBoolean("settings_wifi_auto_upload", false));
        // Cloud sync back on, the same any-network tap now ticks the box and stores true.
        settings.mDataBind.cloudSyncLayout.performClick();
        settings.mDataBind.anyNetSyncLayout.performClick();
        assertTrue(anyNet.isChecked());
        assertTrue(MmkvStore.instance.getBoolean("settings_wifi_auto_upload", false));
    }

    @Test
    public void cloudSyncIsNotKeptWhenLoggedOut() {
        Fragment host = openPersonCentre();
        UserSettingsFragment settings = (UserSettingsFragment) navigate(host, R.id.user_settings_fragment);
        CheckBox cloudSync = settings.requireView().findViewById(R.id.user_settings_cloud_sync_checkbox);
        assertFalse(cloudSync.isChecked());
        // Ticking the box directly while signed out must not store cloud sync on.
        cloudSync.setChecked(true);
        assertFalse(MmkvStore.instance.getBoolean("settings_cloud_sync", false));
    }

    @Test
    public void testDataUnbindsAPhone() {
        startApp();
        signIn("13800000002");
        // Clears toasts from signing in so the wait below only ends on the unbind answer.
        ShadowToast.reset();
        Fragment host = openPersonCentre();
        TestDataFragment page = (TestDataFragment) navigate(host, R.id.test_data_fragment);
        FragmentTestDataBindingImpl binding = (FragmentTestDataBindingImpl) page.mDataBind;
        binding.phoneEditText.setText("13800000002");
        binding.unbindButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The first unbind of the signed-in phone succeeds with the server's "ok".
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        binding.unbindButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Repeating it on the same phone gets the server's refusal, since the phone is no longer
        // bound.
        assertEquals("phone not bound", ShadowToast.getTextOfLatestToast());
    }
}
