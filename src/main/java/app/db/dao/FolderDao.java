package app.db.dao;

import androidx.room.Dao;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * Room DAO interface that FilesDatabase.folderDao() hands out; ScanFileDaoImpl implements it over
 * the scanFile table.
 */
@Dao
public interface FolderDao {
    ScanFile findByTempPath(String tempPath);
}
