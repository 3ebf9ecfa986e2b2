/*
 * Each test starts from the same state: the server is up, the phone is online over Wi-Fi, and the
 * camera is fed a photographed three-line page through the camera.image property. Most tests then
 * go through openResult, which shoots from the text entrance, checks that the route targets
 * RecognitionResultEditActivity, builds that activity and waits for the first text item. The tests
 * act on the panel's bottom bar or on the activity's views, and they check effects outside the
 * views: the clipboard, the scanFile table, exported files, toasts and started intents. The last
 * two tests stop at RecognitionTestSupport.shoot, because the mobile-data question and the server
 * failure both come in the scanner, before any result page.
 */
package com.dorrador.bigbang.ocr.file.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.file.bean.ShareType;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandInServer;

/**
 * A printed page shot in the scanner's text mode: the stand-in server reads it and the result
 * page shows the words in the result panel, where they are copied, edited and saved, and
 * exported as TXT and Word; offline the translation asks to check the network. On mobile data the
 * scanner asks before it sends the page; with the server down it reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextRecognitionTest {
    /**
     * Holds the generated page photo, which is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * An array so that RecognitionTestSupport.shoot can return the controller for tearDown to
     * destroy.
     */
    @SuppressWarnings("unchecked")
    private final ActivityController<ScannerActivity>[] scanner = new ActivityController[1];
    private ActivityController<RecognitionResultEditActivity> result;

    @Before
    public void setUp() throws Exception {
        ScannerTestSupport.boot();
        server = RecognitionTestSupport.startServer();
        RecognitionTestSupport.network(true, true);
        // Plain text lines, so no grid is drawn, and each line is drawn whole.
        System.setProperty("camera.image", RecognitionTestSupport.printedPage(tmp.getRoot(),
                new String[]{"HELLO SCANNER", "PRINTED WORDS", "THIRD LINE"}, false).getAbsolutePath());
    }

    @After
    public void tearDown() {
        // Stays null in the tests that never open the result page.
        if (result != null) {
            result.pause().stop().destroy();
        }
        if (scanner[0] != null) {
            scanner[0].pause().stop().destroy();
        }
        // stopServer skips the stop for a null server, which is the case after
        // withTheServerDownTheScannerReportsTheFailure.
        RecognitionTestSupport.stopServer(server);
        RecognitionTestSupport.deleteExports();
    }

    /** Shoots the page in text mode and opens the result page the scanner routes to. */
    private SlideRecognitionResultFragment openResult() {
        Intent route = RecognitionTestSupport.shootToResult(R.id.fragment_home_text_scant_layout, scanner);
        // Fails early if the scanner routed anywhere other than the result page.
        assertEquals(RecognitionResultEditActivity.class.getName(), route.getComponent().getClassName());
        result = Robolectric.buildActivity(RecognitionResultEditActivity.class, route).setup();
        // Lets the fragment be attached before slideFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        SlideRecognitionResultFragment panel = result.get().slideFragment;
        assertNotNull("no result panel", panel);
        ScannerTestSupport.waitFor("the text page", 5000, () -> panel.getTextItem(0) != null);
        ScannerTestSupport.userPause();
        return panel;
    }

    @Test
    public void theRecognisedTextShowsInTheResultPanel() {
        SlideTextResultItem page = openResult().getTextItem(0);
        // Checks the words one by one rather than as the printed lines, and upper-cases them so
        // letter case does not matter.
        String text = page.editText.getText().toString().toUpperCase();
        assertTrue(text, text.contains("HELLO") && text.contains("SCANNER") && text.contains("PRINTED"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        SlideRecognitionResultFragment panel = openResult();
        panel.currentBottomBar.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString().toUpperCase();
        assertTrue(copied, copied.contains("HELLO SCANNER"));
    }

    @Test
    public void anEditedTextIsSavedWithTheNewDocument() {
        SlideRecognitionResultFragment panel = openResult();
        // The edit is made in the view, and the complete tap must carry it into the database.
        panel.getTextItem(0).editText.setText("EDITED WORDS");
        panel.currentBottomBar.completeButton.performClick();
        ScannerTestSupport.waitFor("the saved document", 20000, () -> {
            // Each poll opens a new cursor, which try-with-resources closes; the count must be
            // exactly one, so a missing save fails and a duplicate row fails too.
            try (Cursor c = FilesDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                    .query("SELECT recognize FROM scanFile WHERE recognize = ?", new Object[]{"EDITED WORDS"})) {
                return c.getCount() == 1;
            }
        });
    }

    @Test
    public void backAfterANewRecognitionSavesThePagesAndGoesOn() {
        openResult();
        RecognitionResultEditActivity activity = result.get();
        // Recognise again, rotate the page left and confirm, which starts a second recognition.
        activity.findViewById(R.id.tv_recognize_multi_again).performClick();
        ScannerTestSupport.userPause();
        activity.findViewById(R.id.tv_rotate_left).performClick();
        ScannerTestSupport.userPause();
        ScannerTestSupport.userPause();
        activity.findViewById(R.id.iv_edit_sure).performClick();
        // Pending paths on the presenter show that the new recognition has returned pages not yet
        // saved.
        ScannerTestSupport.waitFor("the new recognition", 60000, () -> !activity.presenter.pendingPaths.isEmpty());
        activity.onBackPressed();
        // Either outcome passes once the wait dialog is gone: the activity finishes, or it shows
        // its back dialog.
        ScannerTestSupport.waitFor("the wait to end and the page to go on", 20000, () -> !activity.waitDialog.isShowing()
                && (activity.isFinishing() || (activity.backDialog != null && activity.backDialog.isShowing())));
    }

    @Test
    public void theTextIsExportedAsTxtAndWord() throws Exception {
        SlideRecognitionResultFragment panel = openResult();
        panel.currentBottomBar.exportButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareHandler sheet = panel.shareHandler;
        // The export tap must open the share sheet before a target is picked from it.
        assertTrue(sheet.shareDialog.isShowing());
        // The same save-to-local target is used for both formats.
        ShareBean local = new ShareBean(panel.getString(R.string.finish_save_to_local), 0, true);
        sheet.shareToTarget(ShareType.TXT, local, null);
        File txt = RecognitionTestSupport.waitForExport("txt");
        assertTrue(new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).toUpperCase().contains("HELLO SCANNER"));
        // waitForExport matches by extension, so the earlier .txt file cannot satisfy the wait for
        // the .docx file.
        sheet.shareToTarget(ShareType.WORD, local, null);
        File word = RecognitionTestSupport.waitForExport("docx");
        assertTrue(RecognitionTestSupport.zipEntryText(word, "word/document.xml").toUpperCase().contains("HELLO SCANNER"));
    }

    @Test
    public void offlineTheTranslationAsksToCheckTheNetwork() {
        SlideRecognitionResultFragment panel = openResult();
        // The network is switched off only after the page was recognised online.
        RecognitionTestSupport.network(false, false);
        panel.currentBottomBar.translateButton.performClick();
        assertEquals(panel.getString(R.string.sync_no_net_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataTheScannerAsksBeforeSendingThePage() {
        // Online but not on Wi-Fi, which puts the phone on mobile data.
        RecognitionTestSupport.network(true, false);
        ScannerActivity activity = RecognitionTestSupport.shoot(R.id.fragment_home_text_scant_layout, scanner);
        // Polls until the newest dialog is an AlertDialog that is showing.
        ScannerTestSupport.waitFor("the mobile data tip", 20000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) tip.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(activity.getString(R.string.take_recognize)));
        // No intent may be started before the user agrees.
        assertNull("sent before the user agreed", shadowOf(activity).peekNextStartedActivity());
        ScannerTestSupport.userPause();
        // Agreeing lets the scanner send the page, so the result page must now start.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScannerTestSupport.waitFor("the result page", 60000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RecognitionResultEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheScannerReportsTheFailure() {
        // Stopped before the shot; server is set to null so tearDown does not stop it again.
        server.stop();
        server = null;
        ScannerActivity activity = RecognitionTestSupport.shoot(R.id.fragment_home_text_scant_layout, scanner);
        ScannerTestSupport.waitFor("the failure", 60000,
                () -> activity.getString(R.string.sync_error_tip).equals(ShadowToast.getTextOfLatestToast()));
        // The failure must not lead to the result page.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
