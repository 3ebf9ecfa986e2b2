/*
 * Robolectric tests of the Files tab: making, sorting, renaming, deleting and moving folders, and
 * searching documents. The static helpers are shared with the other tests in this package.
 * document() and folderNamed() work on the database directly, while openFilesTab, mkdir and
 * folderMenu drive the screen by taps. row, card, shownNames and find walk view or fragment trees.
 * settle pumps the main looper and draws frames between steps. The UI helpers need the main screen
 * launched, which each test does after setUp has started the server.
 */
package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrador.bigbang.ocr.file.ui.fragment.FileHomeFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.jalteza.scanner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Files tab of the main screen: folders and documents. */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void createTwoFoldersAndSeeThemListed() {
        // A first launch that goes straight to the Files tab.
        FileHomeFragment home = openFilesTab();
        mkdir(home, "Alpha");
        mkdir(home, "Beta");
        List<String> names = shownNames(home);
        assertTrue(names.toString(), names.contains("Alpha"));
        assertTrue(names.toString(), names.contains("Beta"));
    }

    @Test
    public void sortByNameDescending() {
        FileHomeFragment home = openFilesTab();
        mkdir(home, "Beta");
        mkdir(home, "Alpha");
        List<String> byTime = shownNames(home);
        // In the default order, Alpha, which was made later, comes before Beta.
        assertTrue(byTime.toString(), byTime.indexOf("Alpha") >= 0 && byTime.indexOf("Alpha") < byTime.indexOf("Beta"));
        AppStart.tap(home.getView().findViewById(R.id.dataSort));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.groupSortByNameDesc));
        settle(home);
        List<String> names = shownNames(home);
        // After choosing name-descending, Beta precedes Alpha, the reverse of the order before.
        assertTrue(names.toString(), names.indexOf("Beta") >= 0 && names.indexOf("Beta") < names.indexOf("Alpha"));
        // The sort bar's label also follows the choice.
        assertEquals(home.getString(R.string.file_sort_by_name_desc),
                ((TextView) home.getView().findViewById(R.id.tvDataSort)).getText().toString());
    }

    @Test
    public void renameFolderWithTheChecksForEmptyAndDuplicateNames() {
        FileHomeFragment home = openFilesTab();
        mkdir(home, "Alpha");
        mkdir(home, "Beta");
        Dialog rename = folderMenu(home, "Alpha", R.id.tv_rename);
        ((EditText) rename.findViewById(R.id.edit_rename)).setText("  ");
        AppStart.tap(rename.findViewById(R.id.edit_dialog_conform));
        assertEquals(home.getString(R.string.file_tips_empty_name), ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.edit_rename)).setText("Beta");
        AppStart.tap(rename.findViewById(R.id.edit_dialog_conform));
        // The name of another existing folder is refused too, and the dialog stays open for
        // another try.
        assertEquals(home.getString(R.string.folder1_name_already_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.edit_rename)).setText("Omega");
        AppStart.tap(rename.findViewById(R.id.edit_dialog_conform));
        settle(home);
        List<String> names = shownNames(home);
        // Only the third, valid name renames the folder; Alpha's card is gone.
        assertTrue(names.toString(), names.contains("Omega") && !names.contains("Alpha"));
    }

    @Test
    public void deleteFolderWithItsDocuments() throws Exception {
        FileHomeFragment home = openFilesTab();
        mkdir(home, "Alpha");
        Folder alpha = folderNamed("Alpha");
        // A one-page document built by hand inside Alpha, as document() does for a given parent.
        Folder doc = FilesDatabase.createFolder("Receipt", 0, "");
        doc.setParentFileId(alpha.getId());
        doc.setType("doc_scan");
        AppUtils.getScanService().insertFolder(doc);
        ScanFile page = ScanFile.createEmpty();
        page.parentFileId = doc.getId();
        page.type = "doc_scan";
        // Only the page record is stored; no picture file exists at this path.
        page.path = "/pages/receipt.jpg";
        AppUtils.getImageService().insertScanFiles(page);

        folderMenu(home, "Alpha", R.id.tv_delete);
        // The confirmation is an AlertDialog the presenter holds, not the dialog folderMenu
        // returns.
        AlertDialog confirm = home.getPresenter().getAlertDialog();
        assertEquals(home.getString(R.string.tips_confirm_delete_folder_and_its_files),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        AppStart.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(home);
        assertTrue(shownNames(home).toString(), !shownNames(home).contains("Alpha"));
        // Deleting the folder also removes the document inside it and that document's page
        // records.
        assertNull(AppUtils.getScanService().findFolderById(alpha.getId()));
        assertNull(AppUtils.getScanService().findFolderById(doc.getId()));
        assertTrue(AppUtils.getImageService().getScanFilesByFolderId(doc.getId()).isEmpty());
    }

    @Test
    public void moveDocumentIntoAFolder() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        Folder doc = document("", "Receipt");
        FileHomeFragment home = openFilesTab(main);
        mkdir(home, "Alpha");
        mkdir(home, "Beta");
        View card = row(home.getView().findViewById(R.id.rv), R.id.folder_name, "Receipt");
        assertNotNull("document card", card);
        // A long press starts multi-select, which shows the bottom bar with move/copy.
        card.performLongClick();
        settle(home);
        AppStart.tap(home.getView().findViewById(R.id.tvMoveCopy));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_move));
        Dialog move = ShadowDialog.getLatestDialog();
        // Lets the move dialog load its list of folders before a row is looked up.
        settle(home);
        AppStart.tap(row(move.findViewById(R.id.folder_list_recycler), R.id.move_folder_name, "Beta"));
        settle(home);
        AppStart.tap(move.findViewById(R.id.confirm_tv));
        settle(home);
        // The stored parent id is now Beta's, so the document left the root.
        assertEquals(folderNamed("Beta").getId(), AppUtils.getScanService().findFolderById(doc.getId()).getParentFileId());
        // The root list no longer shows the moved document.
        assertNull(row(home.getView().findViewById(R.id.rv), R.id.folder_name, "Receipt"));
    }

    @Test
    public void searchFindsADocumentByNameAndKeepsTheQuery() throws Exception {
        MainActivity main = AppStart.firstLaunchToMain();
        document("", "Receipt");
        document("", "Contract");
        FileHomeFragment home = openFilesTab(main);
        AppStart.tap(home.getView().findViewById(R.id.iv_toolbar_search));
        AppStart.frames(main.getWindow().getDecorView());
        FileSearchFragment search = find(main.getSupportFragmentManager(), FileSearchFragment.class);
        assertNotNull("search page", search);
        EditText edit = search.getView().findViewById(R.id.search_edit);
        edit.setText("Rece");
        // Sends the keyboard's search action, as pressing search on the soft keyboard would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(search);
        View results = search.getView().findViewById(R.id.search_result_rv);
        // The partial query "Rece" matches Receipt only.
        assertNotNull(row(results, R.id.tv_folder_name, "Receipt"));
        assertNull(row(results, R.id.tv_folder_name, "Contract"));

        // Clearing the query shows the search history, where the last query should be kept.
        edit.setText("");
        settle(search);
        View history = search.getView().findViewById(R.id.search_history_rv);
        assertNotNull("query kept in history", row(history, R.id.search_history_text, "Rece"));
    }

    /** A scanned document of one page in the folder parentId ("" is the root). */
    static Folder document(String parentId, String name) {
        // Each call makes a new document record, so two calls with one name give two documents.
        Folder doc = FilesDatabase.createFolder(name, 0, "");
        doc.setParentFileId(parentId);
        doc.setType("doc_scan");
        AppUtils.getScanService().insertFolder(doc);
        ScanFile page = ScanFile.createEmpty();
        page.parentFileId = doc.getId();
        page.type = "doc_scan";
        // The page record points at a path built from the name; no file is written there.
        page.path = "/pages/" + name + ".jpg";
        AppUtils.getImageService().insertScanFiles(page);
        return doc;
    }

    /** The list's row whose text view textId shows text. */
    public static View row(View list, int textId, String text) {
        // A view that is not a ViewGroup, such as a missing list, gives null.
        if (!(list instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) list;
        // Only direct children are checked, so for a RecyclerView only rows currently laid out can
        // match. The text must equal the given text exactly.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View t = child.findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return child;
        }
        return null;
    }

    static Folder folderNamed(String name) throws Exception {
        for (Folder f : AppUtils.getScanService().getAllFolders()) {
            // Returns the first folder with that name in the order getAllFolders gives.
            if (name.equals(f.getName())) return f;
        }
        // Fails the test, naming the folder that was looked for.
        throw new AssertionError("no folder " + name);
    }

    /** The edit mark on the folder's card, then an item of its menu; the dialog it opens. */
    static Dialog folderMenu(FileHomeFragment home, String folder, int item) {
        View card = card(home.getView().findViewById(R.id.rv), folder);
        assertNotNull("card " + folder, card);
        // The edit mark opens the card's menu dialog; the item is looked up in that dialog.
        AppStart.tap(card.findViewById(R.id.ivEdit));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(item));
        // This is the dialog the item opened, or still the menu if the item opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static View card(View v, String name) {
        if (v instanceof ViewGroup) {
            View nameView = v.findViewById(R.id.tvName);
            // The list itself is excluded, and the name view must be a direct child of v. Without
            // that second check an outer group would match through findViewById, which searches
            // all descendants; so the innermost group holding the name wins.
            if (v.getId() != R.id.rv && nameView instanceof TextView && name.equals(((TextView) nameView).getText().toString())
                    && ((ViewGroup) v).indexOfChild(nameView) >= 0) return v;
            // Depth-first, so the first matching card in view order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = card(((ViewGroup) v).getChildAt(i), name);
                if (in != null) return in;
            }
        }
        return null;
    }

    static FileHomeFragment openFilesTab() {
        return openFilesTab(AppStart.firstLaunchToMain());
    }

    /** The user taps the bottom bar's Files tab (the radio in it takes no taps). */
    static FileHomeFragment openFilesTab(MainActivity main) {
        // tapTab taps the tab's layout because the radio inside it takes no taps.
        AppStart.tapTab(main, R.id.ll_file);
        FileHomeFragment home = find(main.getSupportFragmentManager(), FileHomeFragment.class);
        assertNotNull("file home", home);
        return home;
    }

    /** Toolbar "new folder", a name typed, confirm. */
    static void mkdir(FileHomeFragment home, String name) {
        AppStart.tap(home.getView().findViewById(R.id.iv_toolbar_add_folder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("new folder dialog", dialog);
        ((EditText) dialog.findViewById(R.id.edit_rename)).setText(name);
        AppStart.tap(dialog.findViewById(R.id.edit_dialog_conform));
        settle(home);
    }

    /** Background tasks finish and the lists redraw. */
    static void settle(Fragment f) {
        // Five rounds of idling the looper, sleeping 100 ms and drawing frames give background
        // work at least half a second. Results it posts to the main looper are run by the next
        // round's idle.
        for (int i = 0; i < 5; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
            AppStart.frames(f.getView().getRootView());
        }
    }

    /** Names on the folder and file cards the list shows. */
    static List<String> shownNames(Fragment f) {
        List<String> names = new ArrayList<>();
        collect(f.getView().findViewById(R.id.rv), names);
        return names;
    }

    private static void collect(View v, List<String> names) {
        // Visits views depth-first in child order, so the list follows what is shown on screen,
        // which the sort test relies on.
        if (v.getId() == R.id.tvName && v instanceof TextView) names.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), names);
    }

    /**
     * Prints the view tree: one line per view, indented two spaces per level, with its class, id
     * entry name, text for TextViews, and visibility.
     */
    static void dump(View v, String ind) {
        // Views without an id print an empty name, since NO_ID has no resource entry.
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Searches depth-first through each fragment's child manager and returns the first
        // instance found, or null.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }
}
