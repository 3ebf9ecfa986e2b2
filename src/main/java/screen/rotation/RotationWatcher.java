/*
 * Keeps a current display rotation and reports changes to an optional listener through
 * notifyRotationChanged, which fires only when the value differs. Display-change callbacks feed
 * it, and so do sensor orientation readings, though the readings forward only a direct flip
 * between 90 and 270 degrees. enable and disable switch both sources on and off together, and
 * enable also re-reads the display rotation and fold state.
 */
package screen.rotation;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.annotation.Nullable;

import app.util.StringUtils;
import app.util.AppUtils;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.OnDisplayListener;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public class RotationWatcher extends OrientationEventListener implements OnDisplayListener {
    public Context context;
    /**
     * Updated on each display change; it decides whether onDisplayChanged reads the real rotation
     * or forces ROTATION_0.
     */
    public boolean foldable;
    /**
     * Last rotation derived from the sensor; 180 is never stored, and it starts at 0, which is
     * ROTATION_0.
     */
    public int lastRotation;
    @Nullable
    public RotationListener listener;
    /**
     * Last rotation read from the display or reported; notifyRotationChanged compares new values
     * against it.
     */
    public int rotation;

    public interface RotationListener {
        void onRotationChanged(int rotation);
    }

    public RotationWatcher(@Nullable Context context, @Nullable RotationListener rotationListener) {
        super(context);
        this.foldable = false;
        this.context = context;
        this.listener = rotationListener;
        DeviceInfo deviceInfo = getDeviceInfo(context);
        this.rotation = deviceInfo.getDisplay().getRotation();
        this.foldable = AppUtils.isFoldable(deviceInfo);
        LogUtils.logTagged(Log.INFO, "RotationWatcher", StringUtils.newBuilder("init with rotation ").append(rotationToString(this.rotation)).toString());
    }

    public final void notifyRotationChanged(String source, int rotation) {
        // Equal values are dropped, so repeated events do not call the listener twice.
        if (rotation != this.rotation) {
            String message = "notifyRotationChanges from " + source + ", rotation = " + rotationToString(rotation);
            LogUtils.logTagged(Log.INFO, "RotationWatcher", message);
            this.rotation = rotation;
            RotationListener rotationListener = this.listener;
            if (rotationListener != null) {
                rotationListener.onRotationChanged(rotation);
            }
        }
    }

    @Override // android.view.OrientationEventListener
    public void disable() {
        super.disable();
        unRegisterOnDisplayListener(this);
    }

    @Override // android.view.OrientationEventListener
    public void enable() {
        super.enable();
        registerOnDisplayListener(this);
        DeviceInfo deviceInfo = getDeviceInfo(this.context);
        this.rotation = deviceInfo.getDisplay().getRotation();
        this.foldable = AppUtils.isFoldable(deviceInfo);
    }

    @Override // com.vivo.responsivecore.OnDisplayListener
    public void onDisplayChanged(DeviceInfo deviceInfo) {
        boolean isFoldable = AppUtils.isFoldable(deviceInfo);
        this.foldable = isFoldable;
        // Non-foldable devices always report ROTATION_0 from this path.
        if (!isFoldable) {
            notifyRotationChanged("onDisplayChanged 1", Surface.ROTATION_0);
            return;
        }
        int rotation = deviceInfo.getDisplay().getRotation();
        if (this.rotation != rotation) {
            notifyRotationChanged("onDisplayChanged 2", rotation);
        }
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int newRotation;
        // Sensor degrees map to the opposite rotation: a 100° reading gives ROTATION_270, 300°
        // gives ROTATION_90, and 330° or 20° give ROTATION_0.
        if (orientation >= 45 && orientation < 135) {
            newRotation = Surface.ROTATION_270;
        } else if (orientation >= 135 && orientation < 225) {
            newRotation = Surface.ROTATION_180;
        } else if (orientation >= 225 && orientation < 315) {
            newRotation = Surface.ROTATION_90;
        } else {
            newRotation = Surface.ROTATION_0;
        }
        // A 180 reading is ignored and leaves lastRotation alone, so 90 then 180 then 270 still
        // counts as a flip.
        if (newRotation != Surface.ROTATION_180) {
            int previous = this.lastRotation;
            if (previous != newRotation) {
                // lastRotation follows every other move, so 90 then 0 then 270 reports nothing,
                // because the second step starts from 0.
                this.lastRotation = newRotation;
                // Only a direct flip between 90 and 270 degrees is reported here
                if ((previous == Surface.ROTATION_90 && newRotation == Surface.ROTATION_270) || (previous == Surface.ROTATION_270 && newRotation == Surface.ROTATION_90)) {
                    notifyRotationChanged("onOrientationChanged", newRotation);
                }
            }
        }
    }

    public final String rotationToString(int rotation) {
        if (rotation == Surface.ROTATION_0) {
            return "ROTATION_0";
        }
        if (rotation == Surface.ROTATION_90) {
            return "ROTATION_90";
        }
        if (rotation == Surface.ROTATION_180) {
            return "ROTATION_180";
        }
        if (rotation == Surface.ROTATION_270) {
            return "ROTATION_270";
        }
        // Values outside the four constants get a placeholder name instead of an exception.
        return "ROTATION_???";
    }
}
