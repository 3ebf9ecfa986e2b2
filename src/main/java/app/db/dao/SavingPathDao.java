/*
 * Room DAO marker for the savingPath table, implemented by SavingPathDao_Impl.
 */
package app.db.dao;

import androidx.room.Dao;

@Dao
public interface SavingPathDao {
}
