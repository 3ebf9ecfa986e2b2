/*
 * Keeps a phone ID and device ID pair in memory and copies it to three persistent stores: the
 * MmkvStore key-value store, a sticky broadcast, and a JSON .id file in the config directory.
 * resolveIds reads these stores back in that order, then falls back to a device UDID, and finally
 * to a generated ID built from a timestamp and the build fingerprint. saveIds updates the volatile
 * cache fields at once and writes the three stores later on a background SavePhoneIdTask. The
 * broadcast and file copies carry a check code computed by computeCheckCode from both IDs, and a
 * copy whose code does not match is treated as empty. getPhoneId serves the cache and re-resolves
 * under LOCK when the cache is blank, while flashToFile rewrites the file once storage permission
 * is granted.
 */
package app.deviceid

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import app.common.ui.DensityUtils
import app.common.ui.DeviceIdUtils
import app.common.ui.FileIOUtils
import app.event.PathsChangedEvent
import pub.devrel.easypermissions.EasyPermissions
import app.storage.MmkvStore
import app.sysinfo.SystemUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets

/**
 * 管理手机ID
 *
 * <p>ID依次保存在存储、粘性广播和外部存储的文件中。
 *
 *<P>ID合法性校验方法：
 * <p>存储合法的PhoneId的验证码，方便快速验证读出来的PhoneId的合法性，
 * 由PhoneId、DeviceId、固定的字符串一起计算成验证码。
 *
 */
object PhoneIdManager{

    /**
     * Action of the sticky broadcast used as one ID store; SavePhoneIdTask sends it, and
     * resolveIds reads it back by registering a null receiver.
     */
    private const val ACTION_KEEP_ID = "com.dorrador.bigbang.ACTION_KEEP_ID"

    /**
     * Monitor shared by InitPhoneIdTask and getPhoneId, so that both never resolve and save IDs at
     * the same time.
     */
    val LOCK = Any()


    /**
     * Volatile so that a value set by saveIds on one thread is seen by getPhoneId on another; null
     * or blank means the ID is not resolved yet.
     */
    @JvmField @Volatile var cachedPhoneId: String? = null
    /**
     * Replaced only when a non-empty device ID is saved, so saving an empty one never clears it.
     */
    @JvmField @Volatile var cachedDeviceId: String? = null

    fun getPhoneId(): String {
        val application = ModuleApplication.getApplication()
        // This is only a warning: the call still proceeds, and on a cache miss it reads the stores
        // and the file on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtils.w("UniquePhoneIdManager", "DO NOT get phone id in the main thread!")
        }
        // Fast path without the lock; the blank check also covers a blank ID, because saveIds
        // rejects only empty ones.
        if (cachedPhoneId != null && !cachedPhoneId!!.isBlank()) {
            return cachedPhoneId!!
        }

        synchronized(LOCK) {
            // Checked again inside LOCK, because InitPhoneIdTask may have filled the cache while
            // this thread was waiting.
            if (cachedPhoneId == null || cachedPhoneId!!.isBlank()) {
                LogUtils.e("UniquePhoneIdManager", "Error phoneId after init!")
                val result: Array<String> = PhoneIdManager.resolveIds(application)
                saveIds(application, result)
                // Returns the freshly resolved ID; by this point saveIds has set the cache and
                // started the background write.
                return result[0]
            }
            return cachedPhoneId!!
        }
    }

    /**
     * 取得id，优先级：
     *       存储 --> 广播 --> 文件 --> 设备 --> 随机
     */
    fun resolveIds(context: Context): Array<String> {
        // SharedPreferences
        try {
            // Both keys are read with an empty default. Only the phone ID decides whether this
            // source wins, so an empty device ID is returned as it is.
            val result: Array<String> = arrayOf(MmkvStore.instance.getString("KEY_PHONE_ID", ""), MmkvStore.instance.getString("KEY_DEVICE_ID", ""))
            if (result.isNotEmpty() && !result[0].isNullOrBlank()) {
                LogUtils.d("UniquePhoneIdManager", "init id from sp: p = " + result[0] + ", d = " + result[1])
                return result
            }
        } catch (e: Exception) {
        }

        // sticky broadcast
        try {
            // Registering a null receiver only returns the sticky Intent currently held for this
            // action, or null when there is none.
            val stickyIntent = context.registerReceiver(null, IntentFilter(ACTION_KEEP_ID))

            var phoneId: String = ""
            phoneId = stickyIntent?.getStringExtra("p")?:""
            var deviceId: String = ""
            deviceId = stickyIntent?.getStringExtra("d")?:""
            val checkCode: String = stickyIntent?.getStringExtra("c")?:""
            // A mismatched code gives empty IDs, and the search falls through to the file. With no
            // broadcast, all three extras are empty, computeCheckCode returns empty, and the codes
            // match, but the blank phone ID still falls through.
            val result: Array<String> = if (PhoneIdManager.computeCheckCode(phoneId, deviceId)==(checkCode)) {
                arrayOf(phoneId, deviceId)
            } else {
                arrayOf("", "")
            }
            if (result.isNotEmpty() && !result[0].isNullOrBlank()) {
                LogUtils.d("UniquePhoneIdManager", "init id from sticky: p = " + result[0] + ", d = " + result[1])
                return result
            }
        } catch (e: Exception) {
        }

        // file
        if (PhoneIdFile.hasStoragePermission(context)) {
            // Tried only when both storage permissions are held; null means the file could not be
            // read or parsed.
            val result: Array<String>? = PhoneIdFile.readIdsFromFile(context)
            if (result != null && result.isNotEmpty() && !result[0].isNullOrBlank()) {
                LogUtils.d("UniquePhoneIdManager", "init id from file: p = " + result[0] + ", d = " + result[1])
                return result
            }
        }

        // device id
        val deviceId: String? = DeviceIdUtils.getUdid("A-")
        // Fourth source is DeviceIdUtils.getUdid. A result of 8 characters or fewer is rejected,
        // and the returned pair has an empty device ID.
        if (deviceId != null && !deviceId.isBlank() && deviceId.length > 8) {
            LogUtils.d("UniquePhoneIdManager", "init id from device: p = $deviceId")
            return arrayOf(deviceId, "")
        }

        // random
        val phoneId = StringBuilder().apply {
            // Last resort: R-, the current epoch milliseconds, an underscore, and the build
            // fingerprint with each slash turned into an underscore.
            append("R-")
            append(System.currentTimeMillis().toString())
            append("_")
            append(Build.FINGERPRINT.replace("/", "_"))
        }.toString()
        LogUtils.d("UniquePhoneIdManager", "init id from random: p = $phoneId")
        // Capped at 99 characters: a 120-character ID is cut to its first 99, while an ID of 99 or
        // fewer is kept whole.
        return if (phoneId.length < 100) arrayOf(phoneId, "") else arrayOf(phoneId.substring(0, 99), "")
    }

    /**
     * Expects ids to hold at least two entries. Returns early when the pair equals the cache or
     * the phone ID is empty, so saving the same pair again starts no background write.
     */
    fun saveIds(context: Context, ids: Array<String>) {
        val phoneId = ids[0]
        val deviceId = ids[1]
        if (phoneId == cachedPhoneId && deviceId == cachedDeviceId) {
            return
        }
        if (TextUtils.isEmpty(phoneId)) {
            return
        }
        cachedPhoneId = phoneId
        if (!TextUtils.isEmpty(deviceId)) {
            cachedDeviceId = deviceId
        }
        // Persistence is asynchronous: the cache is already updated, so readers see the new ID
        // before the stores hold it.
        ThreadUtils.execute(SavePhoneIdTask(phoneId, deviceId, context))
    }

    /**
     * Writes ID to a file in the external storage.
     *
     *
     * This method does the work once the event contains [Manifest.permission.WRITE_EXTERNAL_STORAGE].
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun flashToFile(event: PathsChangedEvent) {
        // EventBus handler on the main thread. It acts only when the changed paths include
        // WRITE_EXTERNAL_STORAGE and a phone ID is cached.
        if (event.paths?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
            val application = ModuleApplication.getApplication()
            val phoneId = cachedPhoneId
            if (phoneId != null) {
                // A missing device ID is passed as empty, and writeIdsToFile then keeps the device
                // ID already stored in the file.
                ThreadUtils.execute(WriteIdsToFileTask(application, phoneId, cachedDeviceId ?: ""))
            }
        }
    }

    /**
     * 在SdCard上存储PhoneId。
     *
     *
     * 需要申请权限：
     *      android.permission.WRITE_EXTERNAL_STORAGE
     *      android.permission.READ_EXTERNAL_STORAGE
     *
     */
    object PhoneIdFile {

        fun readIdsFromFile(context: Context): Array<String>? {
            try {
                // The path is the config directory string with .id appended; no separator is added
                // here.
                val idFile: String = (DensityUtils.getPathProvider().getConfigDir()) + ".id"
                val content: String = FileIOUtils.readFile(File(idFile), StandardCharsets.UTF_8.name())
                val json: JSONObject = JSONObject(content)
                val phoneId: String = json.optString("p", "")
                val deviceId: String = json.optString("d", "")
                val checkCode: String = json.optString("c", "")
                // Returns empty IDs, not null, when the check code does not match; null is kept
                // for an unreadable file or invalid JSON.
                return if (PhoneIdManager.computeCheckCode(phoneId, deviceId)==(checkCode)) {
                    arrayOf(phoneId, deviceId)
                } else {
                    arrayOf("", "")
                }
            } catch (e: Exception) {
            }
            return null
        }

        fun writeIdsToFile(context: Context, phoneId: String, deviceId: String): Boolean {
            try {
                // Existing file contents fill in whichever new ID is blank, so a save with only a
                // phone ID keeps the stored device ID.
                val ids: Array<String> = readIdsFromFile(context) ?: arrayOf("", "")

                val newPhoneId = if (phoneId.isNullOrBlank()) ids[0] else phoneId
                val newDeviceId = if (deviceId.isNullOrBlank()) ids[1] else deviceId
                // The code is computed over the merged pair, so readIdsFromFile verifies it
                // against exactly what is written.
                val newCheckCode: String = PhoneIdManager.computeCheckCode(newPhoneId, newDeviceId)

                val idFile: String = (DensityUtils.getPathProvider().getConfigDir()) + ".id"
                val file = File(idFile)

                val obj: JSONObject = JSONObject()
                obj.put("p", newPhoneId)
                obj.put("d", newDeviceId)
                obj.put("c", newCheckCode)
                val content: String = obj.toString()

                var outputStream: OutputStream? = null
                try {
                    // Creates the config directory if it is absent; FileOutputStream then
                    // overwrites any previous file.
                    file.getParentFile().mkdirs()
                    outputStream = FileOutputStream(file)
                    outputStream.write(content.toByteArray(StandardCharsets.UTF_8))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The finally block still closes the stream before false is returned.
                    return false
                } finally {
                    //close the output stream
                    closeQuietly(outputStream)
                }

                return true
            } catch (e: Exception) {

            }
            return false
        }


        private fun closeQuietly(closeable: Closeable?) {
            try {
                if (closeable != null) {
                    closeable.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun hasStoragePermission(context: Context): Boolean {
            // Both read and write permissions are required; resolveIds uses the same check before
            // reading the file.
            return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Writes one ID pair to the three stores in turn and logs each outcome. A failure in one store
     * does not stop the others, and the task always returns true.
     */
    class SavePhoneIdTask( private val phoneId: String, private val deviceId: String, private val context: Context) : ThreadUtils.Task<Boolean>() {

        override fun doInBackground(): Boolean {
            val sb = StringBuilder()
            sb.append("p = ")
            sb.append(phoneId)
            sb.append(", d = ")
            sb.append(deviceId)
            sb.append(", ")

            /** update shared preferences */
            var sharePrefenceStatus = false
            try {
                // Blank values are not written, so an empty device ID leaves the stored one in
                // place.
                if (!phoneId.isNullOrBlank()) {
                    MmkvStore.instance.putString("KEY_PHONE_ID", phoneId)
                }
                if (!deviceId.isNullOrBlank()) {
                    MmkvStore.instance.putString("KEY_DEVICE_ID", deviceId)
                }
                sharePrefenceStatus = true
            } catch (e: Exception) {
            }
            if (sharePrefenceStatus) {
                sb.append("sp success, ")
            } else {
                sb.append("sp failed, ")
            }

            /** update sticky broadcast */
            var stickyBroadCastStatus = false
            try {
                //clear legacy message
                context.removeStickyBroadcast(Intent(ACTION_KEEP_ID))

                //send new message
                val intent = Intent(ACTION_KEEP_ID)
                // Uses the same check code that resolveIds verifies. Unlike the MmkvStore write,
                // empty IDs are sent unchanged.
                val checkCode: String = PhoneIdManager.computeCheckCode(phoneId, deviceId)
                intent.putExtra("p", phoneId)
                intent.putExtra("d", deviceId)
                intent.putExtra("c", checkCode)
                context.sendStickyBroadcast(intent)
                stickyBroadCastStatus = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (stickyBroadCastStatus) {
                sb.append("sticky success, ")
            } else {
                sb.append("sticky failed, ")
            }

            /** update file */
            if (PhoneIdFile.hasStoragePermission(context)) {
                val ret = PhoneIdFile.writeIdsToFile(context, phoneId, deviceId)
                if (ret) {
                    sb.append("file success.")
                } else {
                    sb.append("file failed.")
                }
            } else {
                sb.append("file no permission.")
            }
            LogUtils.d("UniquePhoneIdManager", "updatePhoneId: " + sb.toString())

            return true
        }

        override fun onSuccess(result: Boolean?) {
        }
    }

    /**
     * Returns false when permission is missing, and the short-circuit && then skips
     * writeIdsToFile; onSuccess only logs the result.
     */
    class WriteIdsToFileTask( private val application: Application, private val phoneId: String, private val deviceId: String) : ThreadUtils.Task<Boolean>() {

        override fun doInBackground(): Boolean {
            val ret = PhoneIdFile.hasStoragePermission(application)
                    && PhoneIdFile.writeIdsToFile(application, phoneId, deviceId)
            return ret
        }

        override fun onSuccess(result: Boolean?) {
            LogUtils.d("UniquePhoneIdManager", "flashToFile result: " + result)
        }
    }

    private fun computeCheckCode(phoneId: String, deviceId: String): String {
        // Two blank IDs give an empty code, so a missing broadcast or a file without keys matches
        // and yields blank IDs, which resolveIds then skips.
        if (phoneId.isNullOrBlank() && deviceId.isNullOrBlank()) {
            return ""
        }
        val INNER_VALID_CODE = "A-"

        val sb = StringBuilder()
        sb.append(INNER_VALID_CODE)
        sb.append(" ")
        sb.append(phoneId)
        sb.append(" ")
        sb.append(deviceId)
        sb.append(" ")

        // Applies SystemUtils.md5 to "A- phoneId deviceId ", then again to A- followed by that
        // result. Changing any part invalidates every broadcast and file already stored.
        val md5Str: String = SystemUtils.md5(sb.toString()).toString()
        return SystemUtils.md5(StringBuilder().apply { append(INNER_VALID_CODE) ; append(md5Str) }.toString())
    }
}
