package com.jalteza.scanner.photopick.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Log
import android.util.Size
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import app.common.ui.DensityUtils
import app.model.PixelSelectItem
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

class EasyShootViewModel(application: Application) : BaseViewModel(application) {
    private var tag: String = EasyShootViewModel::class.java.simpleName
    var sizesLiveData = MutableLiveData<Array<Size>>()
    var photoItemsLiveData = MutableLiveData<List<PixelSelectItem>>()
    var selectedSizeIndexLiveData = MutableLiveData<Int>()
    var imagePath: String = ""
    var outputPath: String = ""
    var sourcePath: String = ""

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun findClosestPreviewSize(pixelValue: Int): Size? {
        var r = -1
        var minPX = -1
        // Throws if the camera lookup failed and returned null; an empty size list gives null.
        val sizes = getSupportedSizes()!!
        // The closest 4:3 size is picked; the result is null only when there is no 4:3 size.
        var minDifference =
            Int.MAX_VALUE
        for (i in sizes.indices) {
            val size = sizes[i]
            // only 4:3 sizes are candidates
            if ((size.height.toFloat() / size.width == 3.0f / 4)) {
                val curDifference = Math.abs(size.width * size.height - pixelValue)
                if (curDifference < minDifference) {
                    minDifference = curDifference
                    minPX = i
                }
            }
        }
        if (minPX >= 0) {
            r = minPX
        }
        return if (r >= 0) sizes[r] else null
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getSupportedSizes(): Array<Size>? {
        var sizes: Array<Size>? = null
        try {
            val manager = appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Always queries camera id "0" and returns null if the camera cannot be accessed.
            val characteristics: CameraCharacteristics = manager.getCameraCharacteristics("0")
            sizes =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                    .getOutputSizes(
                        ImageFormat.JPEG
                    )
        } catch (e: CameraAccessException) {
            LogUtils.logTagged(Log.ERROR, tag, e.toString())
        }
        return sizes
    }

    /**
     * The picture size chosen last, as "WxH" (the size menu stores it under "size").
     */
    fun getListValue(): String {
        return DensityUtils.getPreference(appContext, "size", "")
    }

    /**
     * The size menu's entries from the camera's sizes: the 4:3 sizes nearest 12, 8 and 5 million
     * pixels (each once), the stored choice ticked; they go to photoItemsLiveData.
     */
    fun buildData(sizes: Array<Size>?) {
        val items = ArrayList<PixelSelectItem>()
        if (sizes != null && sizes.isNotEmpty()) {
            val stored = getListValue()
            for (pixels in intArrayOf(12000000, 8000000, 5000000)) {
                val size = findClosestPreviewSize(pixels) ?: continue
                val name = "${size.width}x${size.height}"
                if (items.any { it.path == name }) continue
                val item = PixelSelectItem(name, -1, name == stored)
                item.title = "${Math.round(size.width * size.height / 1000000f)}MP"
                item.size = size
                items.add(item)
            }
        }
        photoItemsLiveData.postValue(items)
    }

    /**
     * Ticks the entry at position and unticks the others.
     */
    fun changeSelectedItem(items: List<PixelSelectItem>, position: Int) {
        items.forEachIndexed { index, item -> item.selected = index == position }
    }
}
