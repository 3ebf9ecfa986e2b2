package app.deviceid

import android.content.Context
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

class InitPhoneIdTask( private val context: Context) : ThreadUtils.a<Boolean>() {

    override fun a(): Boolean {
        synchronized(PhoneIdManager.LOCK) { PhoneIdManager.saveIds(context, PhoneIdManager.resolveIds(context)) }
        LogUtils.d("UniquePhoneIdManager", "init id finish")
        return true
    }

    override fun g(result: Boolean?) {
    }
}
