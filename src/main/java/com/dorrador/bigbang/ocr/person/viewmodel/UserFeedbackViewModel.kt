/*
 * Collects user feedback text, contact details and chosen photos, then uploads them with device
 * and app info. compressAndSubmit shows a loading dialog, compresses each photo with Luban and
 * calls submitFeedback once every photo has reported success or failure. With no photos it submits
 * at once. submitFeedback runs the upload on an IO thread through UploadManager, and its callback
 * closes the dialog, reads the response code and signals success through feedbackSuccess.
 */
package com.dorrador.bigbang.ocr.person.viewmodel

import app.common.ui.AppInfo
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.common.base.bean.BaseData
import app.sysinfo.DeviceIdHelper
import com.dorrador.bigbang.ocr.common.base.http.logic.port.BaseHttpLogicManagerPort
import app.util.StringUtils
import app.common.ui.ToastUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.person.ModuleApplication
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.api.PersonModuleApi
import com.dorrador.bigbang.ocr.person.manager.PersonModuleManager
import com.dorrador.bigbang.ocr.person.net.PersonUrlConfig
import com.dorrador.bigbang.ocr.person.protocol.UserFeedbackRequest
import com.dorrador.bigbang.ocr.upload.UploadManager
import com.dorrador.bigbang.ocr.upload.UploadObserver
import com.dorrador.bigbang.ocr.upload.UploadOnSubscribe
import app.util.AppUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 意见反馈
 */
class UserFeedbackViewModel : BaseViewModel() {

    /**
     * Created on first use, which is the first upload response.
     */
    private val gson by lazy { Gson() }

    var ideaText = StringObservableField()

    var contactText = StringObservableField()

    /**
     * May hold null when no photos were picked; compressAndSubmit then sends an empty file list.
     */
    var photos = ObservableField<ArrayList<Photo>>()

    //请求成功
    var feedbackSuccess = MutableLiveData<Boolean>()

    var moduleService = BaseHttpLogicManagerPort.getInstance().getManager(PersonModuleManager::class.java) as PersonModuleApi

    fun compressAndSubmit() {
        // The dialog stays open until one of the upload callbacks in submitFeedback dismisses it.
        loadingChange.showDialog.value = StringUtils.getString(R.string.person_feedback_loading)
        val request = UserFeedbackRequest()
        request.addParamStringValue("token", AppUtils.getToken())
        val files: ArrayList<Any> = ArrayList()
        val results = ArrayList<File>()
        // Counts callbacks of both kinds. For example, with 3 photos, 2 successes and 1 error, the
        // third callback brings it to 3 and triggers the upload.
        var completed = 0
        var failed = false
        photos.get()?.forEach {
            files.add(File(it.path))
        }
        // With an empty list, compression is skipped and the code falls through to the direct
        // submit at the end.
        if (files.size > 0) {
            val application = ModuleApplication.application
            val luban = Luban.with(application)
            for (obj in files) {
                when (obj) {
                    is String -> {
                        val path = obj
                        luban.load(path)
                    }
                    is File -> {
                        val file = obj
                        luban.load(file)
                    }
                    is Uri -> {
                        val uri = obj
                        luban.load(uri)
                    }
                    else -> throw IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap")
                }
            }
            // Luban measures this threshold in KB, so images below about 100 KB are not
            // recompressed.
            luban.ignoreBy(100)
            val stringBuilder = StringBuilder()
            val application1 = ModuleApplication.application
            // The target is the app's external files directory plus /Luban/image/. mkdirs creates
            // it before Luban writes there.
            val cacheFile = stringBuilder.append(application1?.getExternalFilesDir(null).toString())
                .append("/Luban/image/").toString()
            File(cacheFile).mkdirs()
            luban.setTargetDir(cacheFile)
            luban.setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File) {
                    LogUtils.logTagged(Log.DEBUG, "luban", "onSuccess")
                    results.add(file)
                    // The compressed results are sent only if no earlier callback reported an
                    // error.
                    if (++completed == files.size) {
                        submitFeedback(if (failed) files as ArrayList<File> else results)
                    }
                }

                // If any compression fails, the original uncompressed files are uploaded instead,
                // once every input has a result.
                override fun onError(e: Throwable) {
                    LogUtils.logTagged(Log.DEBUG, "luban", e.message)
                    failed = true
                    if (++completed == files.size) {
                        submitFeedback(files as ArrayList<File>)
                    }
                }

                override fun onStart() {
                    LogUtils.logTagged(Log.DEBUG, "luban", "onStart")
                }

            })
            // Compression runs asynchronously. Returning here leaves submitFeedback to the
            // compress callbacks.
            luban.launch()
            return
        }
        // Reached only when no photos were selected, so an empty list is uploaded.
        submitFeedback(files as ArrayList<File>)
    }

    /**
     * Builds the form fields and uploads them together with the given image files. The result is
     * reported back on the main thread through the UploadManager callback.
     */
    fun submitFeedback(files: ArrayList<File>) {
        val params = HashMap<String, Any>()
        val token = AppUtils.getToken()
        params["token"] = token
        // The idea and contact fields may be null when the user left them empty.
        params["idea"] = ideaText.get()
        params["contact"] = contactText.get()
        params["ph_model"] = Build.MODEL
        params["sys_ver"] = DeviceIdHelper.getSystemProperty("ro.vivo.product.version")
        params["apk_ver"] = AppInfo.getVersionName()

        // The callback is assigned on the shared UploadManager just before the upload starts,
        // replacing whatever callback was set before.
        val uploadManager = UploadManager.getInstance()
        val liveData: UploadManager.UploadCallback =
            object : UploadManager.UploadCallback {
                override fun onSuccess(responseContent: String) {
                    // Clears the list passed in, which is the compressed results or the original
                    // files.
                    files.clear()//先清空
                    loadingChange.dismissDialog.value = false
                    // The response is parsed as BaseData. Per the check below, only code 0 counts
                    // as success.
                    val feedbackBaseData: BaseData<Any> = gson.fromJson(
                        responseContent,
                        object : TypeToken<BaseData<Any>>() {}.type
                    )
                    if (feedbackBaseData.code != 0) {
                        ToastUtils.show(StringUtils.getString(R.string.person_feedback_fail))
                    } else {
                        // Set only on success, so observers can close the page without reacting to
                        // failures.
                        feedbackSuccess.value = true
                        ToastUtils.show(StringUtils.getString(R.string.person_feedback_success))
                    }
                }

                override fun onFailure(e: Throwable?) {
                    files.clear()//先清空
                    loadingChange.dismissDialog.value = false
                    ToastUtils.show(StringUtils.getString(R.string.person_error))
                }

            }
        uploadManager.callback = liveData
        val url = PersonUrlConfig.Feedback.uploadUrl
        // The upload runs on an IO thread. The observer runs on the main thread, where setting
        // LiveData values and showing toasts are allowed.
        Observable.create(UploadOnSubscribe(uploadManager, params, files, "image", url))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadObserver(uploadManager))
    }
}
