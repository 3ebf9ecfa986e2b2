/*
 * Runnable that shows the activity's loading dialog on whichever thread runs it.
 */
package app.camera

import com.jalteza.scanner.photopick.ui.EasyShootActivity

class LoadingDialogTask(private val activity: EasyShootActivity) : Runnable {
    override fun run() {
        activity.loadingDialog.show()
    }
}
