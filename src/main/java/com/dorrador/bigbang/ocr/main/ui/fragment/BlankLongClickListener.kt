/*
 * Long-click listener that returns true for every long press, which consumes it so no default
 * handling such as text selection follows.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.view.View

object BlankLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
