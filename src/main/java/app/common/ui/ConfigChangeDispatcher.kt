/*
 * Fans each configuration change out to every registered listener, in list order. The
 * copy-on-write list lets listeners be added or removed while a dispatch is iterating.
 */
package app.common.ui

import android.content.res.Configuration
import java.util.concurrent.CopyOnWriteArrayList

object ConfigChangeDispatcher {
    val listeners = CopyOnWriteArrayList<ConfigChangeListener>()

    fun dispatchChanges(newConfig: Configuration) {
        listeners.forEach { it.onConfigurationChanged(newConfig) }
    }

    interface ConfigChangeListener {
        fun onConfigurationChanged(newConfig: Configuration)
    }
}
