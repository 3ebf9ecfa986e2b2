/*
 * Robolectric tests with native graphics for what the Files tab produces from stored documents.
 * Each test either does a first launch or builds documents with ShareTestSupport, opens the Files
 * tab and drives it by taps. It then reads the intent handed to the next started activity, opening
 * the intent's URIs through the content resolver to count PDF pages or list zip entries. setUp
 * starts the server and empties FileProvider's cached roots. tearDown stops the server and deletes
 * the PDFs and zips that were made.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.ui.DensityUtils;
import app.folder.FolderListUtils;
import app.path.PathProvider;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.recognition.RecognitionTestSupport;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileFolderFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileHomeFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.jalteza.scanner.R;
import com.lowagie.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Files tab's outputs on documents photographed through Home's document entrance: the back
 * key in a folder, print (the PDF made opens), export of one and of two documents, and text
 * extracted from a document's pages in its page grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTabOutputsTest {
    /**
     * Holds the source pictures; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
        // a new process: FileProvider reads its roots (this test's storage folders) afresh
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
        // made files would show the office documents card above the rows of later tests
        PathProvider paths = DensityUtils.getPathProvider();
        // Empties the shared PDF folder and the provider's PDF and zip folders.
        for (String dir : new String[]{FolderListUtils.PDF_DIR, paths.getPdfDir(), paths.getZipDir()}) {
            File[] files = new File(dir).listFiles();
            // listFiles gives null for a folder that does not exist, and the loop condition treats
            // that as empty.
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
    }

    @Test
    public void backKeyInAFolderGoesUpAsTheToolbarDoes() {
        MainActivity main = AppStart.firstLaunchToMain();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        FilesTabTest.mkdir(home, "Alpha");
        AppStart.tap(FilesTabTest.row(home.getView().findViewById(R.id.rv), R.id.tvName, "Alpha"));
        assertNotNull("folder page", FilesTabTest.find(main.getSupportFragmentManager(), FileFolderFragment.class));

        // The press should be taken by the folder page and return to the Files home. It should not
        // reach the main screen's "back again to exit" handling.
        main.onBackPressed();
        AppStart.frames(main.getWindow().getDecorView());
        assertNull("back in a folder goes up", FilesTabTest.find(main.getSupportFragmentManager(), FileFolderFragment.class));
        assertNotNull(FilesTabTest.find(main.getSupportFragmentManager(), FileHomeFragment.class));
        // No exit prompt and no finishing activity, so the press went up one level and did not
        // start leaving the app.
        assertNotEquals(main.getString(R.string.back_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void printOpensThePdfMadeOfTheDocument() throws Exception {
        Folder doc = ShareTestSupport.threePageDocument(tmp.getRoot());
        MainActivity main = AppStart.launchToMain();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        select(home, doc);
        AppStart.tap(home.getView().findViewById(R.id.tvPrint));
        // The PDF is made before the viewer starts, so the test polls for up to 30 seconds for the
        // started intent.
        ScannerTestSupport.waitFor("the viewer", 30000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI must carry the app's FileProvider authority for pages() to open it through this
        // app's content resolver.
        assertEquals("com.dorrador.bigbang.ocr.fileProvider", view.getData().getAuthority());
        // Three pages, one for each page of threePageDocument.
        assertEquals(3, pages(main, view.getData()));
    }

    @Test
    public void exportOneDocumentThenTwo() throws Exception {
        Folder older = ShareTestSupport.threePageDocument(tmp.getRoot());
        // Two documents are needed because the second half of the test exports both of them at
        // once.
        Folder newer = ShareTestSupport.threePageDocument(tmp.getRoot());
        MainActivity main = AppStart.launchToMain();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        String more = main.getString(R.string.share_more);

        // one document: the page grid's sheet, PDF first, then pictures
        select(home, newer);
        ShareTestSupport.pick(export(home), 0, more);
        // chooser() takes the started intent from the queue, so every export consumes exactly one
        // started activity.
        Intent pdf = chooser(main);
        assertEquals(3, pages(main, pdf.getParcelableExtra(Intent.EXTRA_STREAM)));
        // Besides being shared, the PDF is kept in the PDF folder under the name from pdfName.
        assertTrue(new File(DensityUtils.getPathProvider().getPdfDir(), pdfName(newer)).isFile());
        ShareTestSupport.pick(export(home), 1, more);
        Intent pictures = chooser(main);
        // The pictures go out as one multi-item send with a URI per page: 3 here.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, pictures.getAction());
        assertEquals(3, pictures.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // both documents: the folder sheet, their PDFs in a zip first
        AppStart.tap(home.getView().findViewById(R.id.all_select_tv));
        ShareTestSupport.pick(export(home), 0, more);
        List<String> entries = entries(main, chooser(main));
        assertEquals(entries.toString(), 2, entries.size());
        // The zip holds one PDF per document, each named by pdfName.
        assertTrue(entries.toString(), entries.contains(pdfName(older)) && entries.contains(pdfName(newer)));
        assertTrue(new File(DensityUtils.getPathProvider().getPdfDir(), pdfName(older)).isFile());
        // or in one PDF
        ShareTestSupport.pick(export(home), 1, more);
        // Merged into one PDF: 3 + 3 = 6 pages.
        assertEquals(6, pages(main, chooser(main).getParcelableExtra(Intent.EXTRA_STREAM)));
        // or their pictures, a folder each in a zip
        ShareTestSupport.pick(export(home), 2, more);
        entries = entries(main, chooser(main));
        // Two folder entries plus three pictures in each: 2 + 2 × 3 = 8 entries.
        assertEquals(entries.toString(), 8, entries.size());
        // Folder entries of a zip end in "/", so each document gets a folder named after it.
        assertTrue(entries.toString(), entries.contains(older.getName() + "/") && entries.contains(newer.getName() + "/"));
    }

    @Test
    public void extractTextFromThePageGridReadsEachPage() throws Exception {
        // Each page carries one distinct phrase, so the text read from page i should contain
        // words[i] and no other phrase.
        String[] words = {"APPLE ORCHARD", "RIVER BRIDGE", "GREEN FIELD"};
        File[] pictures = new File[words.length];
        for (int i = 0; i < words.length; i++) {
            // A new folder for each page keeps the three pictures from overwriting one another.
            pictures[i] = RecognitionTestSupport.printedPage(tmp.newFolder(), new String[]{words[i]}, false);
        }
        Folder doc = ShareTestSupport.document(pictures);
        RecognitionTestSupport.network(true, true);
        MainActivity main = AppStart.launchToMain();
        FileHomeFragment home = FilesTabTest.openFilesTab(main);
        AppStart.tap(FilesTabTest.row(home.getView().findViewById(R.id.rv), R.id.folder_name, doc.getName()));
        ScanFileListActivity grid = AppStart.follow(main, ScanFileListActivity.class);
        // Opens the menu only after the grid has loaded all three pages, so extraction covers
        // every page.
        ScannerTestSupport.waitFor("the pages", 10000, () -> grid.scanFileList != null && grid.scanFileList.size() == words.length);
        ShareTestSupport.freshTaps();
        AppStart.tap(grid.mMoreTv);
        AppStart.tap(grid.showMoreDialog.findViewById(R.id.tv_extract_text));
        // Recognition runs before the result page opens, hence the long wait.
        ScannerTestSupport.waitFor("the result page", 60000, () -> shadowOf(grid).peekNextStartedActivity() != null);
        SlideRecognitionResultFragment panel = AppStart.follow(grid, RecognitionResultEditActivity.class).slideFragment;
        for (int i = 0; i < words.length; i++) {
            // the user swipes to the page
            panel.mViewPager.setCurrentItem(i);
            int page = i;
            // A page's text item may not exist until the pager has shown that page, so each page
            // is waited for after the swipe.
            ScannerTestSupport.waitFor("page " + (i + 1), 5000, () -> panel.getTextItem(page) != null);
            // Upper-cased so the match does not depend on the case the recognizer returns.
            String text = panel.getTextItem(i).editText.getText().toString().toUpperCase();
            for (int j = 0; j < words.length; j++) {
                // Checks a diagonal: page 0 must contain APPLE ORCHARD but neither RIVER BRIDGE
                // nor GREEN FIELD, page 1 only RIVER BRIDGE, and so on. The text is the failure
                // message.
                assertEquals(text, i == j, text.contains(words[j]));
            }
        }
    }

    /** A long press on the document's card starts multi-select with it. */
    private static void select(FileHomeFragment home, Folder doc) {
        // The card is found by its shown name, so it must be among the rows the list has laid out.
        View card = FilesTabTest.row(home.getView().findViewById(R.id.rv), R.id.folder_name, doc.getName());
        assertNotNull("card of " + doc.getName(), card);
        card.performLongClick();
        // Lets the selection mode and its bottom bar appear before the caller taps the bar.
        FilesTabTest.settle(home);
    }

    /** The bottom bar's export; the sheet it opens. */
    private static Dialog export(BaseFileMainFragment<?> page) throws InterruptedException {
        // a user's taps on one button are more than half a second apart (the page drops quicker ones)
        Thread.sleep(600);
        // Records the current helper so that the wait ends only on a helper created by this tap,
        // not on one left from an earlier export.
        app.share2.ShareHandler before = page.getSaveHelper();
        AppStart.tap(page.getView().findViewById(R.id.tvExport));
        ScannerTestSupport.waitFor("the share sheet", 10000, () -> page.getSaveHelper() != null && page.getSaveHelper() != before
                && (page.getSaveHelper().shareDialog != null || page.getSaveHelper().folderShareDialog != null));
        // Returns whichever of the two sheets the new helper opened.
        return page.getSaveHelper().shareDialog != null ? page.getSaveHelper().shareDialog : page.getSaveHelper().folderShareDialog;
    }

    /** The PDF a document is written to (colons become hyphens). */
    private static String pdfName(Folder doc) {
        // For example "Scan 10:30" becomes "Scan 10-30.pdf".
        return doc.getName().replace(":", "-") + ".pdf";
    }

    /** What the sheet handed the system chooser. */
    private static Intent chooser(Activity main) {
        // Making PDFs or zips may take long, so it polls for up to a minute.
        ScannerTestSupport.waitFor("the chooser", 60000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as EXTRA_INTENT; that inner intent is what the
        // tests inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The entries of the zip the chooser was handed. */
    private static List<String> entries(Activity main, Intent send) throws Exception {
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Guards the zip reading below; the path is the failure message.
        assertTrue(zip.getPath(), zip.getPath().endsWith(".zip"));
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(main.getContentResolver().openInputStream(zip))) {
            // Entries keep their order in the zip, directory entries included.
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) entries.add(e.getName());
        }
        return entries;
    }

    /**
     * Opens the shared PDF through the content resolver, as a receiving app would, and counts its
     * pages with OpenPDF's PdfReader.
     */
    private static int pages(Activity main, Uri pdf) throws Exception {
        try (InputStream in = main.getContentResolver().openInputStream(pdf)) {
            return new PdfReader(in).getNumberOfPages();
        }
    }
}
