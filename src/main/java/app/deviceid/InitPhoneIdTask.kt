/*
 * Background task that resolves the phone and device IDs and passes them to saveIds while holding
 * PhoneIdManager.LOCK, so a concurrent getPhoneId waits for it; it always returns true.
 */
package app.deviceid

import android.content.Context
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

class InitPhoneIdTask( private val context: Context) : ThreadUtils.Task<Boolean>() {

    override fun doInBackground(): Boolean {
        synchronized(PhoneIdManager.LOCK) { PhoneIdManager.saveIds(context, PhoneIdManager.resolveIds(context)) }
        LogUtils.d("UniquePhoneIdManager", "init id finish")
        return true
    }

    override fun onSuccess(result: Boolean?) {
    }
}
