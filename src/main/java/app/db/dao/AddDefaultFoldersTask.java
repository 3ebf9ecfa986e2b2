/*
 * Seeds the database with three default folders as a ThreadUtils.Task, logging under the
 * FilesDatabase tag. doInBackground builds folders labelled label_folder_cards, label_folder_study
 * and label_folder_work with FilesDatabase.createFolder. It then inserts each one through the
 * SupportSQLiteDatabase given to the constructor. onSuccess only logs that the work finished.
 */
package app.db.dao;

import android.util.Log;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.lib.core.R;

public final class AddDefaultFoldersTask extends ThreadUtils.Task<Boolean> {
    /**
     * Raw SQLite handle that every insert of this task goes through, rather than a Room DAO.
     */
    public final SupportSQLiteDatabase database;

    public AddDefaultFoldersTask(SupportSQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Boolean doInBackground() throws Throwable {
        LogUtils.logTagged(Log.DEBUG, "FilesDatabase",
            "addDefaultFolder start");
        // Each folder gets its display name from a string resource, the same value 1 and its own
        // label key.
        Folder cardFolder = FilesDatabase.createFolder(
            ModuleApplication.getApplication().getString(R.string.folder_card_manage),
            1, "label_folder_cards");
        Folder studyFolder = FilesDatabase.createFolder(
            ModuleApplication.getApplication().getString(R.string.study_data),
            1, "label_folder_study");
        Folder workFolder = FilesDatabase.createFolder(
            ModuleApplication.getApplication().getString(R.string.working_data),
            1, "label_folder_work");
        // The inserts run in this order, card first, and this method opens no transaction of its
        // own around them.
        FilesDatabase.insertFolder(database, cardFolder);
        FilesDatabase.insertFolder(database, studyFolder);
        FilesDatabase.insertFolder(database, workFolder);
        // Returns true once all three inserts have returned; an error thrown by any of them leaves
        // through the throws clause instead.
        return true;
    }

    @Override
    public void onSuccess(Boolean result) {
        LogUtils.logTagged(Log.DEBUG, "FilesDatabase",
            "addDefaultFolder finish");
    }
}
