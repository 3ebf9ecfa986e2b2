/*
 * Declares the Room DAO type for search history; it has no methods.
 */
package app.db.dao;

import androidx.room.Dao;

@Dao
public interface SearchHistoryDao {
}
