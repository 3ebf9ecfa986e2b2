/*
 * Opens the file at the given path through the fragment's activity, declared with the PDF MIME
 * type.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import app.common.ui.DensityUtils
import java.io.File

class OpenPdfRunnable(private val vc: ViewCallback, private val path: String) : Runnable {

    override fun run() {
        with(vc) {
            val openFile = File(path)
            DensityUtils.openFile(
                openFile,
                fragment.activity,
                "application/pdf"
            )
        }
    }
}
