/*
 * Each download call starts a new plain thread with its own OkHttp client and blocks there on the
 * request. It streams the body into the file at path after creating any missing parent
 * directories. A non-2xx status is thrown as an IOException, so it ends up, like any other
 * failure, as an Error carrying the exception's text. Success posts Success(path).
 */
package com.dorrador.bigbang.ocr.downloader

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.download.DownloadResultState
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads one file to a path; the outcome arrives in downloadState.
 */
class DownloadLibraryViewModel : BaseViewModel() {

    val downloadState = MutableLiveData<DownloadResultState>()

    fun download(path: String, url: String) {
        Thread {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw java.io.IOException("HTTP " + response.code())
                    }
                    val file = File(path)
                    file.parentFile?.mkdirs()
                    file.outputStream().use { response.body()!!.byteStream().copyTo(it) }
                }
                // postValue is needed because this runs off the main thread. Values posted close
                // together may reach observers only as the latest one.
                downloadState.postValue(DownloadResultState.Success(path))
            } catch (e: Exception) {
                downloadState.postValue(DownloadResultState.Error(e.toString()))
            }
        }.start()
    }
}
