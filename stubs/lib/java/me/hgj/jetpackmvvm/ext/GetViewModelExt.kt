// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): getVmClazz, the ViewModel class a page names in its generic superclass.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** The first ViewModel type argument found walking up obj's generic superclasses. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type = obj.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments.firstOrNull { it is Class<*> && ViewModel::class.java.isAssignableFrom(it) }
            if (arg != null) return arg as VM
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalStateException("${obj.javaClass.name} names no ViewModel type argument")
}
