/*
 * Contract for signature storage: a blocking list and a LiveData list of SignatureInfo, plus
 * insert and delete that return numeric results.
 */
package app.dao

import androidx.lifecycle.LiveData
import app.database.entity.SignatureInfo
import app.mvvm.contract.DataLoadListener

interface SignatureRepository : DataLoadListener {

    fun getAll(): List<SignatureInfo>

    fun getAllLiveData(): LiveData<List<SignatureInfo>>

    fun insert(signatureInfo: SignatureInfo?): Long

    fun delete(signatureInfo: SignatureInfo?): Int

}
