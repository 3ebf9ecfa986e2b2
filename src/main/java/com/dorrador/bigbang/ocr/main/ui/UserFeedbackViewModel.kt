/*
 * Sends user feedback as one multipart request on a pool thread. The request carries the typed
 * idea and contact, device and app details, and any image files. While it runs, the call is kept
 * in NetworkRepository's call traces under a fixed tag, and it is dropped afterwards. The outcome
 * is posted back to the main thread, where the loading dialog is dismissed and a toast is shown.
 * Only on a zero response code is feedbackSuccess set to true.
 */
package com.dorrador.bigbang.ocr.main.ui

import app.common.ui.AppInfo
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import app.util.AppUtils
import app.util.StringUtils
import app.common.ui.ToastUtils
import app.sysinfo.DeviceIdHelper
import app.network.NetworkRepository
import app.thread.ThreadPool
import app.alvalio.FfpmEventFactory
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.main.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.io.File
import java.io.IOException

class UserFeedbackViewModel : BaseViewModel() {

    /**
     * Two-way bound text fields; their values are read once, when submitFeedback starts.
     */
    @JvmField
    var feedbackIdea = StringObservableField()//留下宝贵的意见

    @JvmField
    var feedbackContact = StringObservableField()//您的联系方式

    val TAG = "UserFeedbackViewModel"

    var photos = ObservableField<ArrayList<Photo>>()

    var feedbackSuccess = MutableLiveData<Boolean>()

    val gson by lazy {
        Gson()
    }

    companion object {
        private const val FEEDBACK_KEY_REQUEST_TAG = "feedback"
    }


    fun submitFeedback(files: ArrayList<File>) {

        // Values are captured on the calling thread before the task is queued, so edits made
        // during the upload are not sent.
        var maps = hashMapOf<String, String?>(
            "idea" to feedbackIdea.get(),
            "contact" to feedbackContact.get(),
            "ph_model" to Build.MODEL,
            "sys_ver" to DeviceIdHelper.getSystemProperty("ro.vivo.product.version"),
            "apk_ver" to AppInfo.getVersionName()
        )

        ThreadPool.getInstance().execute(Runnable {
            val networkRepository = NetworkRepository.getInstance()
            // After creation the call is stored into the trace under this tag; if no entry exists
            // for the tag, the ?. assignment below is skipped.
            networkRepository.registerCall(FEEDBACK_KEY_REQUEST_TAG, "")
            val api = networkRepository.api
            // form fields first, then one "image" part per file
            val parts = ArrayList<MultipartBody.Part>()
            for (key in maps.keys) {
                parts.add(MultipartBody.Part.createFormData(key, maps[key]))
            }
            for (file in files) {
                val body = RequestBody.create(NetworkRepository.IMAGE_MEDIA_TYPE, file)
                parts.add(MultipartBody.Part.createFormData("image", file.name, body))
            }
            val call = api.sendFeedback(parts)
            networkRepository.callTraces[FEEDBACK_KEY_REQUEST_TAG]?.call = call
            // Stays null when execute throws, which sends control into the failure branch below.
            var response: Response<RspMsg<*>>? = null
            try {
                response = call.execute()
            } catch (ex: IOException) {
                LogUtils.logTagged(Log.ERROR, "NetworkRepository", "feedback IOException:" + ex.message)
            } catch (ex: Exception) {
                LogUtils.logTagged(Log.ERROR, "NetworkRepository", "feedback Exception:" + ex.message)
            } finally {
                // Runs on success and on any exception, so the tag is cleared whatever the
                // outcome.
                NetworkRepository.getInstance().callTraces.remove(FEEDBACK_KEY_REQUEST_TAG)
            }
            // Covers both a thrown exception and a non-2xx HTTP status; the selected files are
            // left in place on this path.
            if (response == null || !(response as Response<*>).isSuccessful) {
                LogUtils.logTagged(Log.ERROR, TAG, "response error")
                FfpmEventFactory.buildEvent(
                    3,
                    1,
                    "10112_14",
                    "10112_14_1"
                ).report()
                // LiveData setValue and toasts need the main thread, hence the post from the pool
                // thread.
                ThreadUtils.runOnUiThread {
                    loadingChange.dismissDialog.value = false
                    ToastUtils.show(StringUtils.getString(R.string.network_error))
                }
            } else {
                val rspMsg: RspMsg<*>? = response.body()
                // A 2xx reply still counts as a failure when the body is missing or its code is
                // not 0.
                if (rspMsg == null || rspMsg.code != 0) {
                    LogUtils.logTagged(Log.ERROR, TAG, "get code error")
                    FfpmEventFactory.buildEvent(
                        3,
                        1,
                        "10112_14",
                        "10112_14_2"
                    ).report()
                    ThreadUtils.runOnUiThread {
                        files.clear()
                        loadingChange.dismissDialog.value = false
                        ToastUtils.show(StringUtils.getString(R.string.network_error))
                    }
                    return@Runnable
                }
                ThreadUtils.runOnUiThread {
                    files.clear()
                    loadingChange.dismissDialog.value = false
                    feedbackSuccess.setValue(true)
                    ToastUtils.show(StringUtils.getString(R.string.person_feedback_success))
                }
            }
        })
    }

}
