/*
 * Dialog subclass that adds no behavior: each constructor passes its arguments straight to the
 * matching Dialog constructor, so theme, cancelability and the cancel listener are handled
 * entirely by Dialog.
 */
package app.ui.dialog.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

@Deprecated
public class CompatDialog2 extends Dialog {
    public CompatDialog2(@NonNull Context context) {
        super(context);
    }

    public CompatDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public CompatDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
