/*
 * Gives subclasses access to drawables and strings from the activity they hold, so a controller
 * tied to one screen can look up resources without being passed a Context.
 */
package app.edit.recognize;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public abstract class ActivityResourceHelper {
    public AppCompatActivity activity;

    public ActivityResourceHelper(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    /**
     * ContextCompat resolves the drawable in a way that also works on older platform levels.
     */
    public Drawable getDrawable(@DrawableRes int i) {
        return ContextCompat.getDrawable(this.activity, i);
    }

    public String getStringById(@StringRes int i) {
        return this.activity.getString(i);
    }
}
