/*
 * PopupWindow subclass with no added members, so it behaves exactly as PopupWindow.
 */
package app.ui.dialog.window;

import android.widget.PopupWindow;

public class TipPopupWindow extends PopupWindow {
}
