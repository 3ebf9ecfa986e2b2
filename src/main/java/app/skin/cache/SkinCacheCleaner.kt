/*
 * Tracks skin factories through weak references and now and then prunes view entries whose views
 * have been collected. Registering never keeps a factory alive. Pruning first drops dead factory
 * references, then cleans each live factory's view registry under that registry's write lock.
 */
package app.skin.cache

import android.util.Log
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import java.lang.ref.WeakReference

object SkinCacheCleaner {
    @JvmField
    val viewRefs = mutableListOf<WeakReference<SkinFactory>>()
    @JvmField
    var lastClearTime = 0L

    @JvmStatic
    fun register(factory: SkinFactory) {
        viewRefs.add(WeakReference(factory))
    }

    @JvmStatic
    fun clearUnusedSkinViews() {
        // Runs at most once every 5 seconds
        if (lastClearTime + 5000 <= System.currentTimeMillis()) {
            lastClearTime = System.currentTimeMillis()
            viewRefs.removeIf { it.get() == null }
            viewRefs.forEach {
                val skinFactory = it.get()
                skinFactory?.let {
                    it.viewRegistry.run {
                        try {
                            lock.writeLock().lock()
                            val before = views.size
                            // Entries whose view reference is itself null are removed too, not
                            // only those whose referent was cleared.
                            views.removeIf { view -> view.view?.get() == null }
                            val now = views.size
                            LogUtils.logTagged(
                                Log.DEBUG, "SkinFactory",
                                "clearUnusedViews[${this.hashCode()}]: unused count = ${before - now}"
                            )
                        } catch (e: Exception) {
                        } finally {
                            lock.writeLock().unlock()
                        }
                    }
                }
            }
        }
    }
}
