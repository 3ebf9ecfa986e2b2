/*
 * Robolectric tests of ScanCompleteActivity on a three-page document built through the scanner:
 * renaming the folder, sharing pictures when WeChat is absent, and saving the pages to the album.
 * setUp builds the document in a temporary folder, resets the click debouncer, and starts the
 * activity with the folder and a source path. It then waits until the activity's page list holds
 * all three pages. Each test clicks one view, then polls with ScannerTestSupport.waitFor until the
 * expected label, stored value, insert or toast appears.
 */
package com.dorrador.bigbang.ocr.file.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.MediaStore;
import android.widget.EditText;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The scan-complete page of a document of three photographed pages, as an editor opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCompleteTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Folder folder;
    private ScanCompleteActivity page;

    @Before
    public void setUp() throws Exception {
        folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        // The debouncer's flag is static, so a tap left disabled by an earlier test would swallow
        // this test's first click.
        ShareTestSupport.freshTaps();
        page = Robolectric.buildActivity(ScanCompleteActivity.class,
                ShareTestSupport.withFolder(ScanCompleteActivity.class, folder).putExtra("from_activity_path", "scan/main")).setup().get();
        // The page list fills after setup returns. Waiting for exactly three entries means the
        // whole document has loaded before any click.
        ScannerTestSupport.waitFor("the pages", 10000, () -> page.scanFileList != null && page.scanFileList.size() == 3);
        ScannerTestSupport.userPause();
    }

    @Test
    public void renameIsSavedAndShown() {
        page.folderNameText.performClick();
        ((EditText) page.renameDialog.renameDialog.findViewById(R.id.edit_rename)).setText("Receipts");
        page.renameDialog.renameDialog.findViewById(R.id.edit_dialog_conform).performClick();
        ScannerTestSupport.waitFor("the new name", 10000, () -> "Receipts".equals(page.folderNameText.getText().toString()));
        // Reads the folder back from the scan service by id, so the stored name is checked as well
        // as the label.
        assertEquals("Receipts", AppUtils.getScanService().findFolderById(folder.getId()).getName());
    }

    @Test
    public void weChatShareSaysItIsNotInstalled() {
        // online
        ConnectivityManager cm = page.getSystemService(ConnectivityManager.class);
        // Gives the active network the internet capability, so the share runs in the online state.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // "share pictures to WeChat"
        page.pictureLayout.performClick();
        String notInstalled = page.getString(R.string.share_app_msg_not_install_wechat);
        ScannerTestSupport.waitFor("the message", 10000, () -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saveToAlbumAddsThreePictures() {
        page.photoLayout.performClick();
        // Counts inserts into the external images table: one row for each of the three pages. The
        // longer limit allows time to write every picture.
        ScannerTestSupport.waitFor("the album", 30000, () -> shadowOf(page.getContentResolver()).getInsertStatements().stream()
                .filter(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())).count() == 3);
        String saved = page.getString(R.string.save_to_gallery_success);
        // Checked after the inserts, as the latest toast at that point.
        ScannerTestSupport.waitFor("the message", 10000, () -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }
}
