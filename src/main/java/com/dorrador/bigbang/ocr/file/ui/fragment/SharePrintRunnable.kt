/*
 * Sends a non-empty list of image streams to a fixed system print-sharing activity as one explicit
 * SEND_MULTIPLE intent.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import app.common.ui.DensityUtils
import app.common.ui.ToastUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R

class SharePrintRunnable(private val vc: ViewCallback, private val files: ArrayList<Parcelable>?) :
    Runnable {
    override fun run() {
        with(vc) {
            val activity = fragment.activity
            // A null or empty list ends here with no message.
            if (files?.isNotEmpty() != true)
                return
            val name =
                ComponentName("com.android.bips", "com.android.bips.share.SharePrintActivity")
            val intent = Intent()
            intent.component = name
            intent.action = "android.intent.action.SEND_MULTIPLE"
            intent.type = "image/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
            // Any failure to start, including a missing target activity or a null activity, is
            // logged and shown as a print-failure toast.
            try {
                activity!!.startActivity(intent)
            } catch (e: Throwable) {
                LogUtils.logTagged(Log.ERROR, "PrintUtils", "print image file error=" + e.message)
                ToastUtils.show(DensityUtils.getString(R.string.print_fail))
            }
        }
    }
}
