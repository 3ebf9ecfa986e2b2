/*
 * Records a fixed snapshot of a display: its proportion, rotation, width, height, responsive state
 * and a device type string such as the four FEATURE constants. All fields are final and set once
 * in the constructor. Equality and hashing are based only on the geometry and the device type.
 */
package com.vivo.responsivecore;

import android.view.Display;

import java.util.Objects;

public class DeviceInfo {
    public static final String FEATURE_FOLDABLE = "foldable";
    public static final String FEATURE_FOLDABLE_UNFOLD = "foldable_unfold";
    public static final String FEATURE_PHONE = "phone";
    public static final String FEATURE_TABLET = "tablet";
    private final Display display;
    private final String deviceType;
    private final int height;
    private final int proportion;
    private final int responsiveState;
    private final int rotation;
    private final int width;

    public DeviceInfo(Display display, int proportion, int rotation, int width, int height, int responsiveState, String deviceType) {
        this.display = display;
        this.proportion = proportion;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.responsiveState = responsiveState;
        this.deviceType = deviceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        // display and responsiveState are left out, so two snapshots that differ only in those
        // fields compare equal.
        return this.proportion == deviceInfo.proportion && this.rotation == deviceInfo.rotation && this.width == deviceInfo.width && this.height == deviceInfo.height && Objects.equals(this.deviceType, deviceInfo.deviceType);
    }

    /**
     * Returns responsiveState; the getter's name differs from the field's name.
     */
    public int getDeviceState() {
        return this.responsiveState;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public Display getDisplay() {
        return this.display;
    }

    public int getHeight() {
        return this.height;
    }

    public int getProportion() {
        return this.proportion;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects always have equal
        // hashes.
        return Objects.hash(this.proportion, this.rotation, this.width, this.height, this.deviceType);
    }

    @Override
    public String toString() {
        // responsiveState appears here even though equals ignores it, so two equal objects can
        // print differently.
        return "DeviceInfo{proportion=" + this.proportion + ", rotation=" + this.rotation + ", width=" + this.width + ", height=" + this.height + ", responsiveState=" + this.responsiveState + ", deviceType=" + this.deviceType + '}';
    }
}
