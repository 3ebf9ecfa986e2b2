// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the nav() and navigateAction() extensions.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the nav host that shows this fragment. */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** Navigates by action or destination id, with optional arguments. */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null) {
    navigate(resId, bundle)
}
