/*
 * Shows the fragment's loading dialog, building it on first use with a close button, a cancel
 * handler bound to the fragment and no cancel on outside touch. The dialog is kept in the fragment
 * and reused, and is not shown again while it is visible.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import app.file.share.DialogCancelHandler
import app.ui.loading.LoadingDialog

class ShowLoadingRunnable(private val vc: ViewCallback) : Runnable {

    override fun run() {
        with(vc.fragment) {
            if (secondaryDialog == null) {
                val builder = LoadingDialog.Builder(activity)
                builder.showCloseButton = true
                builder.cancelCallback = DialogCancelHandler(this)
                builder.canceledOnTouchOutside = false
                secondaryDialog = builder.create()
            }
            secondaryDialog?.let {
                if (!it.isShowing)
                    it.showStyle("loading_a_style")
            }
        }
    }
}
