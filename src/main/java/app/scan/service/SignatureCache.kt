/*
 * Process-wide singleton that holds the signature list from the data service's LiveData, the
 * listeners told of changes, and decoded signature bitmaps keyed by "id-uuid". Building the
 * instance starts a CacheObserver. The observer keeps the deleted-key set current and passes
 * non-deleted signatures to the listeners. getBitmap decodes a signature file on first request and
 * caches the result, including a null result.
 */
package app.scan.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.lifecycle.LiveData
import app.database.entity.SignatureInfo
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils

class SignatureCache private constructor() {

    interface Listener {

        fun onSignaturesChanged(signatures: List<SignatureInfo>)

    }

    @JvmField
    val callbacks = ArrayList<Listener>()

    val signatureLiveData: LiveData<List<SignatureInfo>> = AppUtils.getDataService().getAllLiveData()

    @JvmField
    val bitmapCache = HashMap<String, Pair<Boolean, Bitmap?>>()

    val uuidKeys = LinkedHashSet<String>()

    init {
        val observer = CacheObserver(this)
        // LiveData.observeForever must be called on the main thread, so the observer runs inline
        // there or is posted to the UI thread. Until it runs, listeners get no updates.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observer.run()
        } else {
            ThreadUtils.runOnUiThread(observer)
        }
    }

    fun getSignatures(): List<SignatureInfo> {
        // Falls back to a direct query when the LiveData has not emitted yet.
        return signatureLiveData.value ?: AppUtils.getDataService().getAll()
    }

    fun filterDisabled(signatures: List<SignatureInfo>): List<SignatureInfo> {
        return signatures.filter { !it.deleted }
    }

    fun getBitmap(signatureId: Long, uuid: String): Bitmap? {
        // For example, id 5 and uuid "ab" give the key "5-ab".
        val key = "$signatureId-$uuid"
        // containsKey is used rather than a null check, so a cached null is returned without a
        // retry. A cached null comes from an unknown signature, an empty path or a failed decode.
        if (bitmapCache.containsKey(key)) {
            return bitmapCache[key]?.second
        }
        val signature = getSignatures().firstOrNull { it.id == signatureId && it.uuid == uuid }
        val bitmap = signature?.path?.let {
            if (it.isNotEmpty()) {
                BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                BitmapFactory.decodeFile(it)
            } else {
                null
            }
        }
        bitmapCache[key] = Pair(true, bitmap)
        return bitmap
    }

    companion object {

        @Volatile
        private var instance: SignatureCache? = null

        fun getInstance(): SignatureCache {
            // Double-checked locking: the @Volatile field lets later calls skip the lock, and the
            // second check inside synchronized keeps a single instance.
            return instance ?: synchronized(this) {
                instance ?: SignatureCache().also {
                    instance = it
                }
            }
        }

    }

}
