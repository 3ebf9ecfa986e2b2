/*
 * Shares the finished PDF using the pending save helper's stored share type and bean, then clears
 * the helper so each request is shared only once.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

class ShowPdfRunnable(private val vc: ViewCallback, val pdfFilePath: String) : Runnable {

    override fun run() {
        with(vc.fragment) {
            saveHelper?.let {
                it.shareFileToTarget(
                    it.shareType,
                    it.shareBean,
                    pdfFilePath
                )
                saveHelper = null
            }
        }
    }
}
