/*
 * Builds a saved three-page document and hosts the fragment that the router returns for
 * "file_main_fragment" in a plain FragmentActivity. It waits until the recent-scan tab lists the
 * document, then taps that row and checks the intent the host records. The picture list activity
 * is never built, so the test covers only which activity the tap asks for and which folder it
 * passes.
 */
package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileMainFragment;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.ui.FilesTabTest;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older two-tab file home (file_main_fragment), hosted as a fragment host would: its recent-scan
 * tab lists a document the scanner saved, and a tap opens it in the old picture list.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsTheSavedDocumentAndOpensIt() throws Exception {
        Folder document = ShareTestSupport.threePageDocument(tmp.getRoot());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A route that yields another fragment type fails here with a ClassCastException. A null
        // result passes the cast and is caught by the assert that follows.
        FileMainFragment home = (FileMainFragment) Router.with("file_main_fragment").navigate();
        assertNotNull("file_main_fragment registered", home);
        // commitNow attaches the fragment before returning, so recentFragment and viewPager exist
        // when the wait starts reading them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Both parts must hold at once: the tab is resumed, and a row whose folder_name text
        // equals the document's name is found. A null from row counts as not yet.
        ScannerTestSupport.waitFor("the recent-scan tab", 10000, () -> home.recentFragment.isResumed()
                && FilesTabTest.row(home.recentFragment.fileRecyclerView, R.id.folder_name, document.getName()) != null);
        assertEquals("recent scans first", 0, home.viewPager.getCurrentItem());

        ScannerTestSupport.userPause();
        // The row is looked up again after the pause rather than reused from the wait, so the
        // click goes to the view the list holds now.
        View row = FilesTabTest.row(home.recentFragment.fileRecyclerView, R.id.folder_name, document.getName());
        row.findViewById(R.id.folder_item).performClick();
        ScannerTestSupport.waitFor("the document's page", 10000, () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DocPictureListActivity.class.getName(), opened.getComponent().getClassName());
        // Compared by id rather than by object, so the check doesn't depend on how Folder
        // implements equals or whether the extra is a copy.
        assertEquals(document.getId(), ((Folder) opened.getSerializableExtra("folder")).getId());
    }
}
