/*
 * Drives the app from its launch activity through first start and the main screen under
 * Robolectric. The first-launch tests follow SplashActivity past the brand dialog to the agreement
 * page, then check its links, agree and disagree, and the stored is_first_entry_app flag. The
 * other tests start from AppStart.firstLaunchToMain and exercise the drawer, tabs, home banners,
 * the shoot button with and without permissions, a deep link to Files, and double back to exit.
 * AppStart does the launching, following and tapping, and startServer and stopServer bracket every
 * test.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserAgreementFragment;
import com.jalteza.scanner.R;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.RouterCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The app from its launcher start: splash, privacy agreement, main screen, drawer, shoot button. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * These three runtime permissions are granted before the shoot button test. Without them, the
     * tap requests permissions instead of routing.
     */
    private static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void firstLaunchShowsTheAgreementWithItsPages() throws Exception {
        SplashActivity splash = AppStart.launch();
        // The false flag leaves the brand warning free to come back; the second-launch test passes
        // true and then expects no dialog.
        AppStart.confirmBrand(splash, false);
        WidgetToTrackActivity agreement = AppStart.follow(splash, WidgetToTrackActivity.class);
        TextView text = agreement.findViewById(R.id.widget_permission_introduce);
        assertTrue(text.getText().toString().contains("《用户协议》"));
        // The agreement text carries exactly two clickable spans; the first one opens the user
        // agreement page inside this activity.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // onClick is called directly in place of a tap on the span; idle then lets the fragment
        // transaction run.
        links[0].onClick(text);
        AppStart.idle();
        Fragment page = agreement.getSupportFragmentManager().findFragmentById(R.id.widget_layout);
        assertTrue(page instanceof UserAgreementFragment);
        String url = page.requireArguments().getString("user_agreement_url");
        assertEquals("file:///android_asset/user_agreement_local.html", url);
        WebView web = page.requireView().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Opening both assets shows that the local HTML pages are packaged; open throws if either
        // one is absent.
        agreement.getAssets().open("user_agreement_local.html").close();
        agreement.getAssets().open("privacy_policy_local.html").close();
    }

    @Test
    public void agreeReachesTheMainScreenWithHomeShowing() {
        MainActivity main = AppStart.firstLaunchToMain();
        MainFragment mainFragment = AppStart.mainFragment(main);
        assertEquals(0, mainFragment.mainViewPager.getCurrentItem());
        assertTrue(mainFragment.homeRadio.isChecked());
        assertTrue(mainFragment.homeFragment.isResumed());
        // Agreeing stores false under is_first_entry_app; true is only the default returned when
        // the key is absent.
        assertFalse(MmkvStore.instance.getBoolean("is_first_entry_app", true));
    }

    @Test
    public void disagreeLeavesTheApp() {
        SplashActivity splash = AppStart.launch();
        AppStart.confirmBrand(splash, false);
        WidgetToTrackActivity agreement = AppStart.follow(splash, WidgetToTrackActivity.class);
        ActivityManager am = (ActivityManager) agreement.getSystemService(Context.ACTIVITY_SERVICE);
        // The activity manager is given a single app task, so the disagree path has a task to
        // finish and remove.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(am).setAppTasks(Arrays.asList(task));

        AppStart.tap(agreement.findViewById(R.id.bt_disagree));
        // Disagreeing ends the task without starting any activity, and leaves the first-entry flag
        // at its default.
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        assertNull(shadowOf(agreement).getNextStartedActivity());
        assertTrue(MmkvStore.instance.getBoolean("is_first_entry_app", true));
    }

    @Test
    public void secondLaunchGoesStraightToTheMainScreen() {
        SplashActivity splash = AppStart.launch();
        AppStart.confirmBrand(splash, true);
        WidgetToTrackActivity agreement = AppStart.follow(splash, WidgetToTrackActivity.class);
        AppStart.tap(agreement.findViewById(R.id.bt_agree));
        AppStart.follow(agreement, MainActivity.class);

        // The second launch sees the flag saved by agreeing, so splash goes straight to
        // MainActivity.
        SplashActivity again = AppStart.launch();
        assertNull("no brand warning once told not to remind", again.dialog);
        MainActivity main = AppStart.follow(again, MainActivity.class);
        assertTrue(AppStart.mainFragment(main).homeRadio.isChecked());
    }

    @Test
    public void drawerOpensFromHomeMenuAndEachItemOpensItsPage() throws InterruptedException {
        MainActivity main = AppStart.firstLaunchToMain();
        // A drawer page not built yet (scan settings) opens as a plain page at its destination.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        // The factory is set on the nav host's child manager, which builds the drawer pages, so a
        // page whose class cannot be loaded still yields a fragment.
        host.getChildFragmentManager().setFragmentFactory(new PagesNotBuiltYet());

        tapTabs(main);
        int[] items = {R.id.scan_setting_fragment, R.id.all_user_agreement_fragment, R.id.user_feedback_fragment};
        for (int item : items) {
            AppStart.tap(main.findViewById(R.id.menu));
            assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            // the drawer's items drop a tap within 100 ms (real time) of the one before, as a user's are not
            Thread.sleep(150);
            AppStart.tap(main.findViewById(item));
            // Each drawer item's view id equals its navigation destination id, and navigating
            // closes the drawer.
            assertEquals(item, main.navController.getCurrentDestination().getId());
            assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            // Back returns to mainfragment; frames draws the window before the destination is
            // checked.
            main.onBackPressed();
            AppStart.frames(main.getWindow().getDecorView());
            assertEquals(R.id.mainfragment, main.navController.getCurrentDestination().getId());
            // back on the main screen the tabs still turn the pages
            tapTabs(main);
        }
    }

    /** Files, then Home: each tab shows its page. */
    private static void tapTabs(MainActivity main) {
        MainFragment tabs = AppStart.tapTab(main, R.id.ll_file);
        assertEquals(1, tabs.mainViewPager.getCurrentItem());
        assertTrue(tabs.fileRadio.isChecked());
        AppStart.tapTab(main, R.id.ll_home);
        assertEquals(0, tabs.mainViewPager.getCurrentItem());
        assertTrue(tabs.homeRadio.isChecked());
    }

    @Test
    public void homeBannersOpenTheirPages() {
        MainActivity main = AppStart.firstLaunchToMain();
        RecyclerView banners = main.findViewById(R.id.rv_see_also);
        // Three banners show after first launch; the middle one opens the user agreement page with
        // a URL ending in #/cardScan.
        assertEquals(3, banners.getChildCount());
        AppStart.tap(banners.getChildAt(1));
        assertEquals(R.id.user_agreement_fragment, main.navController.getCurrentDestination().getId());
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        // The page shown is the nav host's primary navigation fragment, and its arguments carry
        // the URL.
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page.requireArguments().getString("user_agreement_url").endsWith("#/cardScan"));
    }

    @Test
    public void shootButtonWithPermissionsStartsTheScannerRoute() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCAN_PERMISSIONS);
        MainActivity main = AppStart.firstLaunchToMain();
        AppStart.tap(AppStart.mainFragment(main).requireView().findViewById(R.id.photo_iv));
        // With the permissions already granted, the tap asks for none.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertScannerRouteStarted();

        // The home page's entrances take the same route with their document type.
        HomeFragment home = AppStart.mainFragment(main).homeFragment;
        AppStart.tap(home.requireView().findViewById(R.id.fragment_home_card_scant_layout));
        // documentType and documentPosition are static fields on HomeFragment, so each entrance
        // tap overwrites the values left by the one before.
        assertEquals("certificate", HomeFragment.documentType);
        assertEquals(2, HomeFragment.documentPosition);
        AppStart.tap(home.requireView().findViewById(R.id.fragment_home_table_scant_layout));
        assertEquals("table", HomeFragment.documentType);
        assertScannerRouteStarted();
    }

    @Test
    public void shootButtonWithoutPermissionsAsksForThem() {
        MainActivity main = AppStart.firstLaunchToMain();
        AppStart.tap(AppStart.mainFragment(main).requireView().findViewById(R.id.photo_iv));
        // Without grants, the tap requests permissions that include CAMERA, and no Router log line
        // appears, so no route was attempted.
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        assertTrue(ShadowLog.getLogsForTag("Router").isEmpty());
    }

    @Test
    public void fileTabDeepLinkSelectsFiles() {
        AppStart.firstLaunchToMain();
        // The router URI names FileFragment in its query. setClass aims the intent at MainActivity
        // directly, and setup takes the new activity through create, start and resume.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("router://main?fragmentId=FileFragment"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        AppStart.idle();
        MainFragment mainFragment = AppStart.mainFragment(main);
        assertEquals(1, mainFragment.mainViewPager.getCurrentItem());
        assertTrue(mainFragment.fileRadio.isChecked());
    }

    @Test
    public void backTwiceLeavesTheMainScreen() {
        MainActivity main = AppStart.firstLaunchToMain();
        main.onBackPressed();
        // The first back only shows the exit hint toast; the second one finishes the activity.
        assertEquals(main.getString(R.string.back_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The scanner page opens through the route scan/main (its table comes with ScannerActivity). */
    private static void assertScannerRouteStarted() {
        // find returns null when scan/main has no entry in the route table. In that case a Router
        // log line naming the route must show it was requested, instead of an activity being
        // started.
        RouterBean route = RouterCenter.find("scan/main");
        if (route != null) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(route.getTargetClass().getName(), started.getComponent().getClassName());
        } else {
            boolean asked = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
                // Any log message that begins with the route name counts, and |= keeps the flag
                // true once one is found.
                asked |= item.msg.startsWith("route scan/main");
            }
            assertTrue("route scan/main asked for", asked);
            // Clearing the log stops this request from satisfying a later call in the same test.
            ShadowLog.clear();
        }
    }

    /** Stands a plain Fragment in for a drawer page whose class is not built yet. */
    static final class PagesNotBuiltYet extends FragmentFactory {
        @Override
        public Fragment instantiate(ClassLoader classLoader, String className) {
            try {
                classLoader.loadClass(className);
            } catch (ClassNotFoundException e) {
                return new Fragment();
            }
            return super.instantiate(classLoader, className);
        }
    }
}
