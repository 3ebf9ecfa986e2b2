// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the View.gone() extension.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}
