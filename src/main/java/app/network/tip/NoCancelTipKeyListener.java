/*
 * Consumes back-key events whose repeat count is zero, which keeps them from the dialog's own key
 * handling; the constructor argument is not stored.
 */
package app.network.tip;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorrador.bigbang.ocr.common.ui.dialog.NoCancelTipDialog;

public class NoCancelTipKeyListener implements DialogInterface.OnKeyListener {

    public NoCancelTipKeyListener(NoCancelTipDialog dlg) {}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
