/*
 * Room DAO for signatures; the repository casts it to SignatureDaoImpl.
 */
package app.db.dao

import androidx.room.Dao

@Dao
interface SignatureDao
