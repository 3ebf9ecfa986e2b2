/*
 * Click listener that ignores every click; the permission dialog in UserAgreementFragment uses it
 * for its cancel button.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.view.View

object BlankClickListener : View.OnClickListener {
    override fun onClick(v: View?) { }
}
