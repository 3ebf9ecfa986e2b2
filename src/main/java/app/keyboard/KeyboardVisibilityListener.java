/*
 * Detects an Activity's soft keyboard by measuring, on each global layout, how far the window's
 * visible frame bottom sits above the real screen height. It calls back only when the shown state
 * flips, passing the measured height, and keyboardShown keeps the last state reported. The
 * constructor registers the listener, and no report is made until callback is set.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public View contentView;

    public Window window;

    public boolean keyboardShown = false;

    public KeyboardVisibilityCallback callback;

    /**
     * Only an Activity is handled; a null or any other object leaves both fields null, so nothing
     * is registered and onGlobalLayout returns at once.
     */
    public KeyboardVisibilityListener(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            contentView = activity.findViewById(android.R.id.content);
            window = activity.getWindow();
        }

        if (contentView != null && window != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {

        if (contentView == null || window == null) {
            return;
        }

        // Skips layouts that happen before the content view is measured.
        if (contentView.getHeight() == 0) {
            return;
        }

        // 屏幕高度
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int screenHeight = size.y;

        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        int keyboardHeight = screenHeight - rect.bottom;

        // Changes seen while callback is null are not stored, so the first report compares against
        // the last reported state.
        if (callback != null) {
            // 键盘是否展示的标志
            boolean isShow = keyboardHeight > 300;
            if (keyboardShown != isShow) {
                keyboardShown = isShow;
                callback.onKeyboardVisibilityChanged(keyboardShown, keyboardHeight);
            }
        }
    }

    public interface KeyboardVisibilityCallback {

        /**
         * 键盘可见性发生改变回调
         */
        void onKeyboardVisibilityChanged(boolean isShow, int keyboardHeight);
    }
}
