package app.multichoice

import android.util.Log
import com.dorrador.bigbang.ocr.common.ui.multichoice.SelectMode
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

/**
 * Helper class to manage multiple choice selection state.
 *
 * @param KEY The type of the key used to identify selected items.
 */
class MultiChoiceHelper<KEY> {
    /** The current selection mode. */
    @JvmField
    var selectMode = SelectMode.NONE

    /** Set of keys for selected items. */
    @JvmField
    val selectedKeys: HashSet<KEY> = HashSet()

    /**
     * Logs a message with a tag.
     * @param message The message to log.
     */
    fun logMessage(message: String) {
        LogUtils.logTagged(Log.INFO, "MultiChoiceHelper", message)
    }

    /**
     * Updates the selection state of the key according to the current select mode.
     * @param key The key of the item to update.
     */
    fun updateSelection(key: KEY) {
        // NORMAL adds the key and REVERSE removes it. Any other mode, including NONE, leaves
        // selectedKeys unchanged. Adding a key that is already present or removing one that is
        // absent has no effect.
        when (selectMode) {
            SelectMode.NORMAL -> {
                selectedKeys.add(key)
            }

            SelectMode.REVERSE -> {
                selectedKeys.remove(key)
            }

            else -> {
                // Do nothing
            }
        }
    }
}
