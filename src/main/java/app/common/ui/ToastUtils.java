/*
 * Shows toasts through one shared slot. A call from a background thread reposts itself to the main
 * looper, the previous toast is cancelled, and a new one is built from the application context.
 * The static gravity, offsets, background and text colour are read each time a toast is built, so
 * changing them affects only later toasts. show reads this state only on the main thread, and none
 * of it is synchronized.
 */
package app.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrador.bigbang.ocr.core.ModuleApplication;

/**
 * Shows one toast at a time on the main thread. Gravity, background and text colour set here apply
 * to the toasts shown after them.
 */
public final class ToastUtils {
    /**
     * This is the last toast shown, kept so that the next show can cancel it. It is null before
     * the first show.
     */
    public static Toast currentToast;
    /**
     * -1 means setGravity has not been called, and the system position is used.
     */
    public static int gravity = -1;
    public static int xOffset;
    public static int yOffset;
    /** Background drawable of the toast; 0 keeps the system look. */
    public static int iconRes;
    /** Text colour of the toast; 0 keeps the system look. */
    public static int textColor;

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(ModuleApplication.getApplication().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(final CharSequence text, final int duration) {
        // Off the main thread, the same arguments are posted to the main looper and this call
        // returns at once, so the toast appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        Context context = ModuleApplication.getApplication();
        Toast toast = Toast.makeText(context, text, duration);
        // A plain TextView replaces the default layout only when a background or a colour is set.
        // With both at 0, the system view stays.
        if (iconRes != 0 || textColor != 0) {
            TextView view = new TextView(context);
            view.setText(text);
            if (iconRes != 0) {
                view.setBackgroundResource(iconRes);
            }
            if (textColor != 0) {
                view.setTextColor(textColor);
            }
            toast.setView(view);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        // Kept so that the next call cancels this toast before showing its own.
        currentToast = toast;
        toast.show();
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static class BaseToast {
        public Toast toast;
    }

    public static final class ToastHolder extends BaseToast {
    }
}
