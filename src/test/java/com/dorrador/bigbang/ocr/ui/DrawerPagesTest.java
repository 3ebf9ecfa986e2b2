/*
 * Exercises the pages reached from the main screen's drawer by driving the app itself. Each test
 * launches through AppStart to MainActivity, opens the drawer with the Home page's menu button,
 * taps an entry and reads the shown page as the host fragment's primary navigation fragment. setUp
 * starts the server through AppStart and reports a Wi-Fi connection with internet; tearDown stops
 * the server and clears upgrade.version, which offeredVersionShows sets before launch. Before each
 * tap the helpers reset TapThrottle's timestamps, and after it they advance the main looper a
 * second with drawing, so throttling and animations do not swallow the next step.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.TapThrottle;

import com.dorrador.bigbang.ocr.common.utils.webview.CustomWebView;
import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.AllUserAgreementFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.ColorFilterSettingFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.ScanSettingFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserAgreementFragment;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserFeedbackFragment;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.jalteza.scanner.R;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.RouterCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The drawer's pages from the main screen: scan settings, the agreements and their JS bridge,
 * feedback to the stand-in server, and the version check through the upgrade SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerPagesTest {
    private Application app;
    /**
     * Set by each test's launch; the helpers read the window, the fragments and the views from it,
     * so none of them may run before it is set.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
        app = RuntimeEnvironment.getApplication();
        // on Wi-Fi, with the internet
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object with the internet capability and the Wi-Fi transport is set
        // on the active network; offlineFeedbackShowsTheNetworkMessage later swaps in an empty
        // one.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
        // Cleared here so a version offered in one test does not reach the next test's launch.
        System.clearProperty("upgrade.version");
    }

    @Test
    public void flashOffAndGrayDocumentFilterStay() {
        main = AppStart.firstLaunchToMain();
        ScanSettingFragment settings = open(R.id.scan_setting_fragment);
        assertTrue("flash starts on", settings.mDataBind.flashSwitch.isChecked());
        // a switch to the night theme restyles the switch
        Configuration night = new Configuration(settings.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // Calls onConfigurationChanged directly with a copy of the current configuration switched
        // to night mode; the only check is that the switch then has a track tint list.
        settings.onConfigurationChanged(night);
        assertNotNull(settings.mDataBind.flashSwitch.getTrackTintList());
        // Tapping the row, not the switch itself, is what turns the flash off.
        tap(settings.mDataBind.scanSettingFlashView);
        assertFalse(settings.mDataBind.flashSwitch.isChecked());

        tap(settings.mDataBind.tvDocColorFilter);
        ColorFilterSettingFragment filters = (ColorFilterSettingFragment) page();
        // The text view carrying the label is found, and the row around it, its parent, is tapped.
        tap((View) findText(filters.mDataBind.recyclerView, "灰度").getParent());
        tap(filters.requireView().findViewById(R.id.iv_back));
        // page() is read again rather than reusing settings, so the check is on the page now
        // showing.
        settings = (ScanSettingFragment) page();
        assertEquals("灰度", settings.mDataBind.tvDocColorFilter.contentView.getText().toString());
        back();
        assertTrue(page() instanceof MainFragment);

        // a later launch shows what was kept
        SplashActivity again = AppStart.launch();
        AppStart.confirmBrand(again, false);
        // No agreement step this time, because the first launch already accepted it.
        main = AppStart.follow(again, MainActivity.class);
        settings = open(R.id.scan_setting_fragment);
        assertFalse(settings.mDataBind.flashSwitch.isChecked());
        assertEquals("灰度", settings.mDataBind.tvDocColorFilter.contentView.getText().toString());
        // The card filter was never touched, so it keeps its default label.
        assertEquals("原图", settings.mDataBind.tvCardColorFilter.contentView.getText().toString());
    }

    @Test
    public void privacyPageBridgeOpensTheScannerForTrustedPagesOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = AppStart.firstLaunchToMain();
        AllUserAgreementFragment agreements = open(R.id.all_user_agreement_fragment);
        tap((View) findText(agreements.requireView(), "隐私政策").getParent());
        UserAgreementFragment privacy = (UserAgreementFragment) page();
        CustomWebView web = privacy.requireView().findViewById(R.id.web_view);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("file:///android_asset/privacy_policy_local.html", shadowWeb.getLastLoadedUrl());
        TextView title = privacy.requireView().findViewById(R.id.tv_title);
        assertEquals("隐私政策", title.getText().toString());
        // The JS interface registered under SMGJSSDK is the fragment itself; calling jumpToScan on
        // it directly plays the part of the page's script.
        UserAgreementFragment bridge = (UserAgreementFragment) shadowWeb.getJavascriptInterface("SMGJSSDK");
        assertNotNull("bridge", bridge);
        // Each call removes the intent it returns, so the loop ends with the queue empty and the
        // bridge's start becomes the next one read.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the bridge starts counts
        }

        // a page of a trusted domain asks for the document scanner
        web.loadUrl("https://vendor.example/app/index.html");
        // Both are reset before each bridge call, so an earlier tap cannot block the call and the
        // log holds only this call's router lines.
        TapThrottle.lastTapTime = 0;
        ShadowLog.clear();
        bridge.jumpToScan(1);
        frames();
        assertTrue("scanner route taken", scannerRouteTaken());

        // a page of any other domain is refused
        web.loadUrl("https://other.example/app/index.html");
        TapThrottle.lastTapTime = 0;
        ShadowLog.clear();
        bridge.jumpToScan(1);
        frames();
        assertFalse("refused", scannerRouteTaken());
    }

    /**
     * Whether the page asked the router for scan/main: the scanner started when its route table
     * is built (it comes with ScannerActivity), else the router's log of the request.
     */
    private boolean scannerRouteTaken() {
        // find returns null when no route table for scan/main is registered; the router's log is
        // then the only evidence.
        RouterBean route = RouterCenter.find("scan/main");
        if (route != null) {
            Intent scan = shadowOf(app).getNextStartedActivity();
            // Counts only a start of the route's target class that carries document_type doc_scan.
            return scan != null && route.getTargetClass().getName().equals(scan.getComponent().getClassName())
                    && "doc_scan".equals(scan.getStringExtra("document_type"));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
            // Any Router message starting with "route scan/main" counts; ShadowLog was cleared
            // just before the call, so earlier requests cannot match.
            if (item.msg.startsWith("route scan/main")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackWithTextAndTwoPhotosIsStored() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = AppStart.firstLaunchToMain();
        UserFeedbackFragment feedback = open(R.id.user_feedback_fragment);
        type(feedback, R.id.et_feedback, "扫描后的图片有点暗");
        type(feedback, R.id.et_contact, "13800000000");

        // the "add" cell opens the album picker, where the user picks two pictures
        RecyclerView pictures = feedback.requireView().findViewById(R.id.rv_picture);
        // While no picture is chosen, the first cell of the list is the add cell.
        tap(pictures.getChildAt(0));
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Photo> picked = new ArrayList<>();
        // Two real JPEGs are written first, so the submission has files to send; the Photo entries
        // carry their paths.
        picked.add(new Photo("a.jpg", null, picture("a.jpg", Color.RED).getPath()));
        picked.add(new Photo("b.jpg", null, picture("b.jpg", Color.BLUE).getPath()));
        // Delivers the picker's result under keyOfEasyPhotosResult, as the album screen would when
        // it returns.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        frames();
        // Three items: the two picked pictures and the add cell.
        assertEquals(3, pictures.getAdapter().getItemCount());

        // AppStart names this data directory in server.data; listing it before submitting lets
        // added() pick out the new folder.
        File kept = new File("target/stand-in-server/feedback");
        String[] before = kept.exists() ? kept.list() : new String[0];
        // The toast count is taken before the tap; a higher count is the sign that the answer
        // arrived.
        int toasts = ShadowToast.shownToastCount();
        tap(feedback.mDataBind.btnSubmit);
        // the server's answer comes back on the network thread; the page tells it with a toast
        ScannerTestSupport.waitFor("the server's answer", 20000, () -> ShadowToast.shownToastCount() > toasts);
        frames();
        File stored = added(kept, before);
        assertNotNull("feedback stored", stored);
        String text = new String(Files.readAllBytes(new File(stored, "feedback.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("idea: 扫描后的图片有点暗"));
        assertTrue(text, text.contains("contact: 13800000000"));
        // The folder holds three entries: feedback.txt and two others, one for each picture sent.
        assertEquals(3, stored.list().length);
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
        // On success the page closes and the main fragment shows again.
        assertTrue("back on the main screen", page() instanceof MainFragment);
    }

    @Test
    public void emptyFeedbackCannotBeSent() {
        main = AppStart.firstLaunchToMain();
        UserFeedbackFragment feedback = open(R.id.user_feedback_fragment);
        View submit = feedback.mDataBind.btnSubmit;
        // With the box empty, the button starts disabled.
        assertFalse(submit.isEnabled());
        // Real touch events are used instead of performClick, because a disabled view ignores
        // touches.
        touch(submit);
        frames();
        assertTrue("still on the feedback page", page() instanceof UserFeedbackFragment);
        // The touch opened no page and no showing dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // A single character is enough to enable the button.
        type(feedback, R.id.et_feedback, "x");
        assertTrue(submit.isEnabled());
    }

    /** Cleared after typing, the box refuses a pasted text over the limit. */
    @Test
    public void overLongPasteIntoClearedFeedbackIsRefused() {
        main = AppStart.firstLaunchToMain();
        UserFeedbackFragment feedback = open(R.id.user_feedback_fragment);
        EditText field = feedback.requireView().findViewById(R.id.et_feedback);
        type(feedback, R.id.et_feedback, "扫描后的图片");
        field.getText().append("有点暗");
        type(feedback, R.id.et_feedback, "");
        // new String(new char[200]) is 200 NUL characters, which replace turns into 200 copies of
        // one character, set at once as a paste would be; the cleared box must stay empty and show
        // the limit toast.
        type(feedback, R.id.et_feedback, new String(new char[200]).replace('\0', '暗'));
        assertEquals("", field.getText().toString());
        assertEquals("已达到字数上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineFeedbackShowsTheNetworkMessage() {
        main = AppStart.firstLaunchToMain();
        UserFeedbackFragment feedback = open(R.id.user_feedback_fragment);
        type(feedback, R.id.et_feedback, "离线时的意见");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty capabilities object, with no internet and no transport, makes the active
        // network look offline just before submitting, so the message shows without any wait for
        // the server.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        tap(feedback.mDataBind.btnSubmit);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue("still on the feedback page", page() instanceof UserFeedbackFragment);
    }

    @Test
    public void versionCheckWithoutUpdateSaysLatest() {
        main = AppStart.firstLaunchToMain();
        openDrawer();
        tap(main.findViewById(R.id.nav_check_apk_version));
        frames();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        TextView version = main.findViewById(R.id.person_version_name);
        assertTrue(version.getText().toString(), version.getText().toString().contains("1.0"));
        // The hidden state checked is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, homeRedDot().getVisibility());
    }

    @Test
    public void offeredVersionShows() {
        // Set before launch, so the start-up check already sees the offered version.
        System.setProperty("upgrade.version", "999:9.9.9");
        main = AppStart.firstLaunchToMain();
        frames();
        // the silent check at start: the upgrade dialog, the Home red dot and the drawer's text
        assertOffered(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, homeRedDot().getVisibility());
        TextView version = main.findViewById(R.id.person_version_name);
        assertEquals("发现新版本 9.9.9", version.getText().toString());
        // Cancelling dismisses this dialog, so the drawer's check has to bring up a new one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vivo_upgrade_cancel));

        // the user's check from the drawer shows it again
        openDrawer();
        tap(main.findViewById(R.id.nav_check_apk_version));
        frames();
        assertOffered(ShadowDialog.getLatestDialog());
    }

    /**
     * Both checks use this: the latest dialog must exist, be showing and name 9.9.9 in its version
     * field.
     */
    private static void assertOffered(Dialog dialog) {
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView offered = dialog.findViewById(R.id.vivo_upgrade_version);
        assertEquals("9.9.9", offered.getText().toString());
    }

    // --- helpers

    /** A user's tap, a moment after the last one (the app ignores rapid taps). */
    private void tap(View view) {
        // Zeroing both timestamps makes every tap count as the first after a long pause, whichever
        // throttle the tapped view checks.
        TapThrottle.lastTapTime = 0;
        TapThrottle.lastTimedTapTime = 0;
        view.performClick();
        frames();
    }

    /** A second of frames passes, drawn, so the drawer and pages finish their animations. */
    private void frames() {
        // Ten 100 ms steps of the main looper, each followed by drawing the decor view into a 1x1
        // canvas, so animations that advance on draw also move.
        View root = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(frame);
        }
    }

    private void openDrawer() {
        // The drawer opens from the menu button on the Home page inside the main fragment.
        tap(mainFragment().homeFragment.requireView().findViewById(R.id.menu));
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int drawerItem) {
        openDrawer();
        tap(main.findViewById(drawerItem));
        return (T) page();
    }

    /**
     * The page on show is read as the primary navigation fragment of the host fragment's child
     * manager.
     */
    private Fragment page() {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private MainFragment mainFragment() {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        // Unlike page(), this takes the host's first child fragment, whichever page is on top.
        return (MainFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    private View homeRedDot() {
        return mainFragment().homeFragment.requireView().findViewById(R.id.red_dot);
    }

    private void back() {
        // After onBackPressed, a second of frames lets the navigation back step finish.
        main.onBackPressed();
        frames();
    }

    private void type(Fragment page, int id, String text) {
        EditText field = page.requireView().findViewById(id);
        // setText replaces the whole text in one step, so text watchers see one change, as with a
        // paste, not single keystrokes.
        field.setText(text);
        frames();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // DOWN at (5, 5), then UP at the same point 50 ms later, inside the view; together they
        // form a tap that the view's own touch handling judges.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Searches depth-first from root and returns the first TextView whose text equals the label,
     * or null if there is none.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The feedback the server kept since before was listed. */
    private static File added(File dir, String[] before) {
        // list() returns null when the directory does not exist, and then nothing is found.
        String[] now = dir.list();
        if (now != null) {
            for (String name : now) {
                // Takes the first name that was not listed before and holds a feedback.txt;
                // folders without that file are skipped.
                if (!java.util.Arrays.asList(before).contains(name) && new File(dir, name + "/feedback.txt").exists()) {
                    return new File(dir, name);
                }
            }
        }
        return null;
    }

    private File picture(String name, int color) throws Exception {
        // A solid 200x150 picture, saved as JPEG at quality 90 in the activity's cache directory.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
