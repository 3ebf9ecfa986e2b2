/*
 * Dialog subclass built with a null context, whose layout and context getters and key lookup all
 * throw NullPointerException when called.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import com.afollestad.materialdialogs.internal.main.DialogLayout

class DialogBase protected constructor() : Dialog(null) {
    /**
     * @return The current layout of this dialog.
     */
    val dialogLayout: DialogLayout
        get() = throw NullPointerException()

    val hostContext: Context
        get() = throw NullPointerException()

    fun <T> findViewByKey(key: String): T {
        throw NullPointerException()
    }

}
