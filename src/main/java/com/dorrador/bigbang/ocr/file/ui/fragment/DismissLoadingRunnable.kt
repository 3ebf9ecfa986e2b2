/*
 * Cancels the fragment's loading dialog, if one exists, on the UI thread.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

class DismissLoadingRunnable(private val vc: ViewCallback) : Runnable {
    override fun run() {
        with(vc) {
            fragment.secondaryDialog?.cancel()
        }
    }
}
