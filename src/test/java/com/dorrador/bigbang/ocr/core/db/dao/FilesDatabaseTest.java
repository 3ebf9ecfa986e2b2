/*
 * Host tests of the files database as the app reaches it through the AppUtils DAOs: the first open
 * and its default folders, migration from an old schema, folder and page queries in each sort
 * order, search history and saving paths. Each test starts as a new install. The static database
 * and DAO handles are cleared, so the first DAO call opens the file again, and MMKV is set up as
 * the app's start would set it up.
 */
package com.dorrador.bigbang.ocr.core.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.dao.FolderDao;
import app.dao.SavingPathDao;
import app.dao.ScanFileDao;
import app.dao.SearchHistoryDao;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import com.dorrador.bigbang.ocr.lib.core.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The files database big_bang_ocr.db through the repositories the app reaches with AppUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a process without App's boot tasks: the test opens the database itself
public class FilesDatabaseTest {
    private Application app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        // Sets up the module application and the MMKV store that the app's start would provide.
        new ModuleApplication().onCreate(app);
        MMKV.initialize(app);
        MmkvStore.instance = new MmkvStore(MMKV.mmkvWithID("__big_bang_ocr_", MMKV.MULTI_PROCESS_MODE));
        // A new process: nothing opened yet.
        FilesDatabase.instance = null;
        // These handles are cleared along with the database, so no DAO from an earlier test
        // outlives it.
        AppUtils.scanService = null;
        AppUtils.imageService = null;
        AppUtils.ocrService = null;
        AppUtils.taskService = null;
    }

    @Test
    public void aFreshInstallOpensAtVersion17WithTheThreeDefaultFolders() throws Exception {
        FolderDao folders = AppUtils.getScanService();
        List<Folder> all = folders.getAllFolders();
        // The default folders appear some time after the database opens, so the list is polled
        // every 20 ms for up to 250 tries, about five seconds, and polling stops once three are
        // present.
        for (int i = 0; i < 250 && all.size() < 3; i++) {
            Thread.sleep(20);
            all = folders.getAllFolders();
        }
        assertTrue(app.getDatabasePath("big_bang_ocr.db").exists());
        assertEquals(17, FilesDatabase.instance.getOpenHelper().getReadableDatabase().getVersion());
        List<String> found = new ArrayList<>();
        for (Folder folder : all) {
            // Each folder is flattened to name/label/type/tab/parent, so a top-level folder's
            // empty parent leaves a trailing slash.
            found.add(folder.getName() + "/" + folder.getLabel() + "/" + folder.getType() + "/" + folder.getTabType() + "/" + folder.getParentFileId());
        }
        // Both lists are sorted, so the order the DAO returns them in does not matter.
        found.sort(null);
        List<String> expected = Arrays.asList(app.getString(R.string.folder_card_manage) + "/label_folder_cards/normal/2/",
                app.getString(R.string.study_data) + "/label_folder_study/normal/2/",
                app.getString(R.string.working_data) + "/label_folder_work/normal/2/");
        expected.sort(null);
        assertEquals(expected, found);
    }

    @Test
    public void aVersion5DatabaseIsMigratedTo17() {
        File file = app.getDatabasePath("big_bang_ocr.db");
        file.getParentFile().mkdirs();
        // Builds the version 5 schema by hand with one folder row and one page row, then closes it
        // so that the first DAO call opens it and migrates.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE folder (id TEXT NOT NULL PRIMARY KEY, coverURL TEXT, createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL, name TEXT, type TEXT, label TEXT, count INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE picture (file_id TEXT NOT NULL PRIMARY KEY, file_name TEXT, time_stamp INTEGER NOT NULL, file_size INTEGER NOT NULL, type TEXT, coords TEXT, cropCoords TEXT, color INTEGER NOT NULL, angle INTEGER NOT NULL, watermark TEXT, tempPath TEXT, recognize TEXT, words TEXT, excel_path TEXT, path TEXT, ocrfilepath TEXT, tempAngle INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE document (file_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, in_time_stamp INTEGER NOT NULL, out_time_stamp INTEGER NOT NULL, file_name TEXT, file_type TEXT, page_number INTEGER NOT NULL, file_size INTEGER NOT NULL, file_path TEXT, coverURL TEXT)");
        old.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, search TEXT, time INTEGER NOT NULL)");
        old.execSQL("INSERT INTO folder VALUES ('f1', '/cover.jpg', 1, 2, 'old scans', 'doc_scan', '', 1)");
        old.execSQL("INSERT INTO picture (file_id, file_name, time_stamp, file_size, type, color, angle, tempAngle, path) VALUES ('p1', 'page', 3, 10, 'doc_scan', 0, 0, 0, '/p1.jpg')");
        old.setVersion(5);
        old.close();

        // This first DAO call opens the file written above and runs the migration.
        Folder folder = AppUtils.getScanService().findFolderById("f1");
        // The folder keeps its name and its coverURL is read back as the cover path, while the
        // assertion fixes tab type 1 and priority 0 for it.
        assertEquals("old scans /cover.jpg 1 0", folder.getName() + " " + folder.getCoverPath() + " " + folder.getTabType() + " " + folder.getPriority());
        ScanFile page = AppUtils.getImageService().findScanFile("path", "/p1.jpg");
        // The page keeps its id and name, time_stamp becomes updateTime (3), and card type is -1.
        assertEquals("p1 page 3 -1", page.fileId + " " + page.fileName + " " + page.updateTime + " " + page.cardType);
        assertEquals(17, FilesDatabase.instance.getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void foldersAndPagesAreListedInEachSortOrderRenamedMovedAndDeleted() throws Exception {
        FolderDao folders = AppUtils.getScanService();
        ScanFileDao pages = AppUtils.getImageService();
        // A parent with three normal folders and two folders of other types, inserted out of order
        // with distinct update times: b 300, a 100, c 200, y 50, x 400.
        Folder parent = FilesDatabase.createFolder("parent", 0, "");
        folders.insertFolder(parent);
        String pid = parent.getId();
        Folder b = child(folders, pid, "b", "normal", 300);
        Folder a = child(folders, pid, "a", "normal", 100);
        Folder c = child(folders, pid, "c", "normal", 200);
        Folder y = child(folders, pid, "y", "doc_scan", 50);
        child(folders, pid, "x", "table", 400);

        // Sub-folder queries return only the normal folders a, b and c; ascending by update time,
        // that is a (100), c (200), b (300).
        assertEquals("[a, b, c]", names(folders.observeSubFoldersByName(pid)));
        assertEquals("[c, b, a]", names(folders.observeSubFoldersByNameDesc(pid)));
        assertEquals("[a, c, b]", names(folders.observeSubFoldersByUpdateTime(pid)));
        assertEquals("[b, c, a]", names(folders.observeSubFoldersByUpdateTimeDesc(pid)));
        // File queries return only x and y; ascending by update time, y (50) comes before x (400).
        assertEquals("[x, y]", names(folders.observeFilesByName(pid)));
        assertEquals("[y, x]", names(folders.observeFilesByNameDesc(pid)));
        assertEquals("[y, x]", names(folders.observeFilesByUpdateTime(pid)));
        assertEquals("[x, y]", names(folders.observeFilesByUpdateTimeDesc(pid)));

        ScanFile first = page(y, "/pages/1.jpg");
        ScanFile second = page(y, "/pages/2.jpg");
        pages.insertScanFiles(first, second);
        // Pages come back for their folder in insertion order.
        assertEquals(Arrays.asList(first.fileId, second.fileId), ids(pages.getScanFilesByFolderId(y.getId())));
        assertEquals(second.fileId, pages.findScanFile("path", "/pages/2.jpg").fileId);

        // renameFile sets name, label and update time together.
        folders.renameFile(a.getId(), "a2", 500, "label_folder_work");
        Folder renamed = folders.findFolderById(a.getId());
        assertEquals("a2/label_folder_work/500", renamed.getName() + "/" + renamed.getLabel() + "/" + renamed.getUpdateTime());

        // Moving y under b takes it out of the parent's file list.
        folders.updateFolderInfo(y.getId(), "y", 600, b.getId(), 2);
        assertEquals("[y]", names(folders.observeFilesByName(b.getId())));
        assertEquals("[x]", names(folders.observeFilesByName(pid)));

        pages.deleteScanFile(first);
        assertEquals(Arrays.asList(second.fileId), ids(pages.getScanFilesByFolderId(y.getId())));
        folders.deleteFolderById(c.getId());
        assertNull(folders.findFolderById(c.getId()));
        // After c is deleted and a renamed, the parent lists a2 and b.
        assertEquals("[a2, b]", names(folders.observeSubFoldersByName(pid)));
    }

    @Test
    public void searchHistoryIsKeptNewestFirst() {
        SearchHistoryDao history = AppUtils.getOcrService();
        for (String word : new String[]{"invoice", "receipt", "contract"}) {
            SearchHistory entry = new SearchHistory();
            entry.setSearch(word);
            // Times are 1, 2 and 3 in insertion order, so contract is the newest and comes first.
            entry.setTime(history.getAllSearchHistory().size() + 1);
            history.insertSearchHistory(entry);
        }
        assertEquals("[contract, receipt]", words(history.getSearchHistoryLimit(2)));
        // Removes receipt, the second of the two newest.
        history.deleteSearchHistory(history.getSearchHistoryLimit(2).get(1));
        assertEquals("[contract, invoice]", words(history.getAllSearchHistory()));
        history.clearSearchHistory();
        assertEquals("[]", words(history.getAllSearchHistory()));
    }

    @Test
    public void savingPathsAreRecordedByVersion() {
        SavingPathDao paths = AppUtils.getTaskService();
        paths.insertSavingPath(new SavingPath("/scan/1.jpg", "path", 1));
        paths.insertSavingPath(new SavingPath("/scan/1.jpg.bak", "path", 1));
        paths.insertSavingPath(new SavingPath("/temp/1.jpg", "tempPath", 2));
        // Below version 2 means version 1 only, so the tempPath row is left out.
        assertEquals("[/scan/1.jpg path 1, /scan/1.jpg.bak path 1]", recorded(paths.getSavingPathsBelowVersion(2)));
        paths.deleteSavingPath("/scan/1.jpg.bak");
        List<SavingPath> left = paths.getSavingPathsBelowVersion(3);
        assertEquals("[/scan/1.jpg path 1, /temp/1.jpg tempPath 2]", recorded(left));
        // Both remaining rows are removed in one call.
        paths.deleteSavingPaths(left.toArray(new SavingPath[0]));
        assertEquals("[]", recorded(paths.getSavingPathsBelowVersion(3)));
    }

    private static Folder child(FolderDao folders, String parentId, String name, String type, long time) {
        // createFolder's defaults are overridden with parent, type and update time before the
        // insert.
        Folder folder = FilesDatabase.createFolder(name, 0, "");
        folder.setParentFileId(parentId);
        folder.setType(type);
        folder.setUpdateTime(time);
        folders.insertFolder(folder);
        return folder;
    }

    private static ScanFile page(Folder document, String path) {
        ScanFile file = ScanFile.createEmpty();
        file.parentFileId = document.getId();
        // The page takes its document's type and points at the document through parentFileId.
        file.type = document.getType();
        file.path = path;
        return file;
    }

    private static String names(LiveData<List<Folder>> live) throws InterruptedException {
        // The DAO's LiveData loads only while it is observed, so a no-op observer is attached for
        // the read.
        Observer<List<Folder>> observer = list -> { };
        live.observeForever(observer);
        // The query result is delivered on the main looper, so that looper is idled between 20 ms
        // sleeps, up to 250 tries.
        for (int i = 0; i < 250 && live.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the observer stops the LiveData from loading before the next call.
        live.removeObserver(observer);
        List<String> names = new ArrayList<>();
        for (Folder folder : live.getValue()) {
            names.add(folder.getName());
        }
        return names.toString();
    }

    private static List<String> ids(List<ScanFile> files) {
        List<String> ids = new ArrayList<>();
        for (ScanFile file : files) {
            ids.add(file.fileId);
        }
        return ids;
    }

    private static String words(List<SearchHistory> entries) {
        List<String> words = new ArrayList<>();
        for (SearchHistory entry : entries) {
            words.add(entry.getSearch());
        }
        return words.toString();
    }

    private static String recorded(List<SavingPath> paths) {
        List<String> rows = new ArrayList<>();
        for (SavingPath path : paths) {
            rows.add(path.getPath() + " " + path.getPathKey() + " " + path.getVersion());
        }
        // Rows are sorted so the assertions do not depend on the DAO's row order.
        rows.sort(null);
        return rows.toString();
    }
}
