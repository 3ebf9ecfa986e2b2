/*
 * Declares an empty Room @Dao interface, the one that FolderDaoImpl implements.
 */
package app.db.dao;

import androidx.room.Dao;

@Dao
public interface FolderEmptyDao {

}
