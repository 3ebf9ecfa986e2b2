package app.db.dao;

import androidx.room.Dao;

/**
 * Room DAO interface for Folder rows.
 */
@Dao
public interface FolderDao {
}
