/*
 * Startup task that initializes the upgrade library with the app and an Identifier subclass
 * supplying the device's IMEI and VAID. It reports itself as blocking to its base task.
 */
package app.startup

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.vivo.identifier.IdentifierManager
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.vivo.upgradelibrary.common.bean.Identifier
import com.dorrador.bigbang.ocr.App
import com.dorrador.bigbang.ocr.core.ModuleApplication
class UpgradeModule : BaseStartupTask() {
    override fun execute() {
        val app = App.instance
        UpgrageModleHelper.getInstance().initialize(app, DeviceIdentifier(app))
    }

    override fun isBlocking(): Boolean = true

    private class DeviceIdentifier constructor(private val app: App) : com.vivo.upgradelibrary.common.bean.Identifier() {

        /**
         * Below Android Q the IMEI of slot 0 comes from TelephonyManager, with a SecurityException
         * falling back to the base value; from Q on the base value is returned.
         */
        override fun getImei(): String {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ""
                } else {
                    val tm = ModuleApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    try {
                        tm.getImei(0)
                    } catch (e: SecurityException) {
                        super.getImei()
                    }
                }
            }
            return super.getImei()
        }

        /**
         * Uses IdentifierManager's VAID, falling back to the base value when that is null or
         * empty.
         */
        override fun getVaid(): String {
            var vaid = IdentifierManager.getVAID(app)
            if (vaid == null || vaid.isEmpty()) {
                vaid = super.getVaid()
            }
            return vaid
        }
    }
}
