/*
 * Shows a toast with the given text when run.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import app.common.ui.ToastUtils

class ShowToastRunnable(private val str: String) : Runnable {

    override fun run() {
        ToastUtils.show(str)
    }
}
