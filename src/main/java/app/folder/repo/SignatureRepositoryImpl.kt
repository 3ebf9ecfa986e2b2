/*
 * Runs signature_info queries and writes directly against the Room database behind the DAO. Every
 * method casts the DAO to SignatureDaoImpl to reach its database, insertion adapter and prepared
 * delete statement. getAll and getAllLiveData use the same newest-first query. Inserts and deletes
 * each run in their own transaction, which is committed only after the statement succeeds.
 */
package app.folder.repo

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.dao.SignatureRepository
import app.database.entity.SignatureInfo
import app.db.dao.SignatureDao
import app.db.dao.SignatureDaoImpl
import app.db.dao.SignatureQueryTask
import app.mvvm.portal.AbstractHttpManager
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase

class SignatureRepositoryImpl : AbstractHttpManager(), SignatureRepository {

    /**
     * Resolved once, when the repository is constructed, from the database singleton for the
     * module application.
     */
    private val dao: SignatureDao = FilesDatabase.getInstance(ModuleApplication.getApplication()).signatureDao()

    override fun getAll(): List<SignatureInfo> {
        val daoImpl = dao as SignatureDaoImpl
        // Descending id puts the newest row first; rows with ids 1, 3, 2 come back as 3, 2, 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM signature_info ORDER BY id DESC", 0)
        // Room's guard against blocking calls inside a suspending transaction; it throws instead
        // of running the query.
        daoImpl.db.assertNotSuspendingTransaction()
        val cursor = query(daoImpl.db, query, false, null)
        val list = try {
            // Looks up each column index once, before the loop; a missing column throws before any
            // row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val uuidIndex = getColumnIndexOrThrow(cursor, "uuid")
            val pathIndex = getColumnIndexOrThrow(cursor, "path")
            val deletedIndex = getColumnIndexOrThrow(cursor, "deleted")
            val dateIndex = getColumnIndexOrThrow(cursor, "date")
            val widthIndex = getColumnIndexOrThrow(cursor, "width")
            val heightIndex = getColumnIndexOrThrow(cursor, "height")
            val result = ArrayList<SignatureInfo>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val uuid = cursor.getString(uuidIndex)
                val path = cursor.getString(pathIndex)
                // SQLite stores the boolean as an integer, so any nonzero value reads as true.
                val deleted = cursor.getInt(deletedIndex) != 0
                val date = cursor.getLong(dateIndex)
                val width = cursor.getInt(widthIndex)
                val height = cursor.getInt(heightIndex)
                result.add(SignatureInfo(id, uuid, path, deleted, date, width, height))
            }
            result
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    override fun getAllLiveData(): LiveData<List<SignatureInfo>> {
        val daoImpl = dao as SignatureDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM signature_info ORDER BY id DESC", 0)
        // The invalidation tracker reruns SignatureQueryTask whenever signature_info changes. The
        // false argument means the query is not run inside a transaction.
        return daoImpl.db.invalidationTracker.createLiveData(
            arrayOf("signature_info"), false, SignatureQueryTask(daoImpl, query)
        )
    }

    override fun insert(signatureInfo: SignatureInfo?): Long {
        val daoImpl = dao as SignatureDaoImpl
        daoImpl.db.assertNotSuspendingTransaction()
        // If the insert throws, endTransaction runs without setTransactionSuccessful, so the write
        // is rolled back.
        daoImpl.db.beginTransaction()
        val id = try {
            val insertedId = daoImpl.__insertionAdapter.insertAndReturnId(signatureInfo)
            daoImpl.db.setTransactionSuccessful()
            insertedId
        } finally {
            daoImpl.db.endTransaction()
        }
        return id
    }

    override fun delete(signatureInfo: SignatureInfo?): Int {
        // A null argument skips the database and returns -1. Otherwise the result is the number of
        // rows deleted.
        return signatureInfo?.let {
            val daoImpl = dao as SignatureDaoImpl
            daoImpl.db.assertNotSuspendingTransaction()
            val statement = daoImpl.__preparedStmtOfDelete.acquire()
            // Binds the entity's id to the statement's first parameter; only the id identifies the
            // row.
            statement.bindLong(1, it.id)
            daoImpl.db.beginTransaction()
            try {
                val count = statement.executeUpdateDelete()
                daoImpl.db.setTransactionSuccessful()
                count
            } finally {
                daoImpl.db.endTransaction()
                // Releases the shared statement even when the delete fails, so it can be acquired
                // again.
                daoImpl.__preparedStmtOfDelete.release(statement)
            }
        } ?: -1
    }
}
