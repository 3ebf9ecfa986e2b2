/*
 * Reads a view's XML attributes into two ResponseAttrs snapshots, one from the standard android
 * namespace and one from the responsive namespace, plus three bitmask filters (status, device, OS)
 * from the app namespace. The AttributeSet constructor reads the masks first and then builds both
 * snapshots through getAndroidAttrs(AttributeSet) and getRxuiAttrs. isResponse(DeviceInfo)
 * requires that at least one mask is positive and that the device's state, its type and the fixed
 * OS bit 2 all pass their mask checks, where a mask of 0 or less passes anything. A separate
 * caller-set response flag steers getCurNumColumns between the two snapshots' column counts.
 */
package com.vivo.responsivecore.rxuiattrs;

import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.DeviceInfo;

public class RxuiAttrs {
    /**
     * The namespace URIs and attribute names below are the keys passed to AttributeSet lookups.
     * MATCH_PARENT, FILL_PARENT, WRAP_CONTENT, VERTICAL and HORIZONTAL are instead compared with
     * raw string values.
     */
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    public static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    public static final String BACKGROUND = "background";
    public static final String FILL_PARENT = "fill_parent";
    public static final String GRIDVIEW_NUM_COLUMNS = "numColumns";
    public static final String HEIGHT_PROPORTION = "height_proportion";
    public static final String HORIZONTAL = "horizontal";
    /**
     * Matches the default that the lookups in this class pass for a missing attribute.
     */
    public static final int INVALID = 0;
    public static final String LAYOUT_HEIGHT = "layout_height";
    public static final String LAYOUT_MARGIN = "layout_margin";
    public static final String LAYOUT_MARGIN_BOTTOM = "layout_marginBottom";
    public static final String LAYOUT_MARGIN_END = "layout_marginEnd";
    public static final String LAYOUT_MARGIN_START = "layout_marginStart";
    public static final String LAYOUT_MARGIN_TOP = "layout_marginTop";
    public static final String LAYOUT_WIDTH = "layout_width";
    public static final String MATCH_PARENT = "match_parent";
    public static final String MIN_HEIGHT = "minHeight";
    public static final String MIN_WIDTH = "minWidth";
    public static final String NUM_COLUMNS = "num_columns";
    public static final String ORIENTATION = "orientation";
    public static final String PADDING = "padding";
    public static final String PADDING_BOTTOM = "paddingBottom";
    public static final String PADDING_END = "paddingEnd";
    public static final String PADDING_START = "paddingStart";
    public static final String PADDING_TOP = "paddingTop";
    public static final String RECYCLERVIEW_NUM_COLUMNS = "spanCount";
    public static final String RESPONSE = "response";
    public static final String RESPONSE_BACKGROUND = "response_background";
    public static final String RESPONSE_LAYOUT_HEIGHT = "response_layout_height";
    public static final String RESPONSE_LAYOUT_MARGIN = "response_layout_margin";
    public static final String RESPONSE_LAYOUT_MARGIN_BOTTOM = "response_layout_marginBottom";
    public static final String RESPONSE_LAYOUT_MARGIN_END = "response_layout_marginEnd";
    public static final String RESPONSE_LAYOUT_MARGIN_START = "response_layout_marginStart";
    public static final String RESPONSE_LAYOUT_MARGIN_TOP = "response_layout_marginTop";
    public static final String RESPONSE_LAYOUT_WIDTH = "response_layout_width";
    public static final String RESPONSE_MIN_HEIGHT = "response_minHeight";
    public static final String RESPONSE_MIN_WIDTH = "response_minWidth";
    public static final String RESPONSE_NUM_COLUMNS = "response_num_columns";
    public static final String RESPONSE_ORIENTATION = "response_orientation";
    public static final String RESPONSE_PADDING = "response_padding";
    public static final String RESPONSE_PADDING_BOTTOM = "response_paddingBottom";
    public static final String RESPONSE_PADDING_END = "response_paddingEnd";
    public static final String RESPONSE_PADDING_START = "response_paddingStart";
    public static final String RESPONSE_PADDING_TOP = "response_paddingTop";
    public static final String RESPONSIVE_DEVICE = "responsive_device";
    public static final String RESPONSIVE_OS = "responsive_os";
    public static final String RESPONSIVE_STATUS = "responsive_status";
    public static final String RXUI_NAMESPACE = "http://schemas.android.com/apk/rxui";
    private final String TAG = "RxuiAttrs";
    public static final String VERTICAL = "vertical";
    public static final String WIDTH_PROPORTION = "width_proportion";
    public static final String WRAP_CONTENT = "wrap_content";
    /**
     * The no-arg constructor gives empty snapshots here and in responseAttrs. The AttributeSet
     * constructor replaces both with freshly parsed instances.
     */
    private ResponseAttrs androidAttrs;
    /**
     * Set by the caller, independent of isResponse(DeviceInfo); in this class only
     * getCurNumColumns reads it.
     */
    private boolean response = false;
    private ResponseAttrs responseAttrs;
    /**
     * These three are bitmasks read from app-namespace attributes with default 0. There is a
     * setter for status and device only, not for OS.
     */
    private int responsiveDevice;
    private int responsiveOs;
    private int responsiveStatus;

    public RxuiAttrs() {
        this.androidAttrs = new ResponseAttrs();
        this.responseAttrs = new ResponseAttrs();
    }

    /**
     * Maps a device-type name to one bit: phone 1, tablet 2, foldable 4, foldable_unfold 8. Empty
     * or unknown names give 0.
     */
    private int getDeviceTypeState(String deviceType) {
        boolean isEmpty = TextUtils.isEmpty(deviceType);
        int state = 0;
        if (isEmpty) {
            return 0;
        }
        switch (deviceType) {
            case "foldable_unfold":
                state = 8;
                break;
            case "foldable":
                state = 4;
                break;
            case "tablet":
                state = 2;
                break;
            case "phone":
                state = 1;
                break;
        }
        return state;
    }

    /**
     * Passes when no device mask is set or the type is empty; otherwise every bit of the type's
     * state must be present in the mask. Example: mask 6 with "tablet" gives 6 & 2 = 2, so it
     * passes, but "phone" gives 6 & 1 = 0 ≠ 1, so it fails. An unknown name maps to 0 and always
     * passes, since mask & 0 == 0.
     */
    private boolean isDeviceTypeResponse(String deviceType) {
        if (this.responsiveDevice <= 0 || TextUtils.isEmpty(deviceType)) {
            return true;
        }
        int deviceTypeState = getDeviceTypeState(deviceType);
        LogUtils.d(this.TAG, "isDeviceTypeResponse type : " + deviceTypeState + " , responsiveDevice : " + this.responsiveDevice + ",ret:" + (this.responsiveDevice & deviceTypeState));
        if ((this.responsiveDevice & deviceTypeState) == deviceTypeState) {
            return true;
        }
        return false;
    }

    /**
     * Same subset rule on the OS mask. isResponse always passes 2, so mask 3 passes (3 & 2 = 2)
     * and mask 1 fails (1 & 2 = 0).
     */
    private boolean isResponsiveOs(int os) {
        if (this.responsiveOs <= 0) {
            return true;
        }
        LogUtils.d(this.TAG, "isResponsiveOs os : " + os + " , responsiveOs : " + this.responsiveOs + ",ret:" + (this.responsiveOs & os));
        if ((this.responsiveOs & os) == os) {
            return true;
        }
        return false;
    }

    /**
     * Same subset rule as above, applied to the device state supplied by isResponse. A status of 0
     * always passes.
     */
    private boolean isResponsiveStatus(int status) {
        if (this.responsiveStatus <= 0) {
            return true;
        }
        LogUtils.d(this.TAG, "isResponsiveStatus responsive : " + status + " , responsiveStatus : " + this.responsiveStatus + ",ret:" + (this.responsiveStatus & status));
        if ((this.responsiveStatus & status) == status) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null AttributeSet, otherwise a new snapshot of android-namespace values.
     * Width and height are read first as an int and, if that yields 0, as a resource id. The other
     * size, margin, padding and background values are read only as resource ids, so an unreadable
     * attribute stays 0.
     */
    public ResponseAttrs getAndroidAttrs(AttributeSet attributeSet) {
        ResponseAttrs responseAttrs = null;
        if (attributeSet != null) {
            ResponseAttrs attrs = new ResponseAttrs();
            int layoutWidth = attributeSet.getAttributeIntValue(ANDROID_NAMESPACE, "layout_width", 0);
            if (layoutWidth == 0) {
                layoutWidth = attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_width", 0);
            }
            attrs.setLayoutWidth(layoutWidth);
            int layoutHeight = attributeSet.getAttributeIntValue(ANDROID_NAMESPACE, "layout_height", 0);
            if (layoutHeight == 0) {
                layoutHeight = attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_height", 0);
            }
            attrs.setLayoutHeight(layoutHeight);
            attrs.setMinHeight(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "minHeight", 0));
            attrs.setMinWidth(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "minWidth", 0));
            attrs.setLayoutMargin(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_margin", 0));
            attrs.setLayoutMarginTop(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_marginTop", 0));
            attrs.setLayoutMarginBottom(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_marginBottom", 0));
            attrs.setLayoutMarginStart(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_marginStart", 0));
            attrs.setLayoutMarginEnd(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "layout_marginEnd", 0));
            attrs.setPadding(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, PADDING, 0));
            attrs.setPaddingTop(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, PADDING_TOP, 0));
            attrs.setPaddingBottom(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "paddingBottom", 0));
            attrs.setPaddingStart(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "paddingStart", 0));
            attrs.setPaddingEnd(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "paddingEnd", 0));
            attrs.setBackground(attributeSet.getAttributeResourceValue(ANDROID_NAMESPACE, "background", 0));
            // Takes the first non-zero column count in order: android numColumns, app spanCount,
            // then the responsive-namespace num_columns. Example: no numColumns and spanCount=2
            // gives 2.
            int columns = attributeSet.getAttributeIntValue(ANDROID_NAMESPACE, "numColumns", 0);
            if (columns == 0) {
                columns = attributeSet.getAttributeIntValue(APP_NAMESPACE, RECYCLERVIEW_NUM_COLUMNS, 0);
            }
            int numColumns = columns == 0 ? attributeSet.getAttributeIntValue(RXUI_NAMESPACE, NUM_COLUMNS, 0) : columns;
            attrs.setNumColumns(numColumns);
            // The android-side proportions are fixed at 1.0f and are not read from XML.
            attrs.setWidthProportion(1.0f);
            attrs.setHeightProportion(1.0f);
            // -1 marks a missing orientation, matching what ResponseAttrs.toString hides.
            attrs.setOrientation(attributeSet.getAttributeIntValue(ANDROID_NAMESPACE, ORIENTATION, -1));
            return attrs;
        }
        return responseAttrs;
    }

    public ResponseAttrs getAndroidAttrs() {
        return this.androidAttrs;
    }

    /**
     * Uses the responsive column count only when the response flag is set and that count is
     * positive; otherwise it uses the android one. Example: android 2 and responsive 4 give 4 with
     * the flag on, and 2 with the flag off or with a responsive count of 0.
     */
    public int getCurNumColumns() {
        int numColumns = getAndroidAttrs().getNumColumns();
        if (!isResponse() || getResponseAttrs().getNumColumns() <= 0) {
            return numColumns;
        }
        return getResponseAttrs().getNumColumns();
    }

    public ResponseAttrs getResponseAttrs() {
        return this.responseAttrs;
    }

    /**
     * Returns null for a null AttributeSet, otherwise a new snapshot of the response_* attributes
     * in the responsive namespace. Width and height try three readings in turn: an int, then a
     * resource id, then the raw string, where match_parent or fill_parent give -1, wrap_content
     * gives -2 and any other string leaves 0.
     */
    public ResponseAttrs getRxuiAttrs(AttributeSet attributeSet) {
        if (attributeSet != null) {
            ResponseAttrs responseAttrs = new ResponseAttrs();
            int layoutWidth = attributeSet.getAttributeIntValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_WIDTH, 0);
            if (layoutWidth == 0) {
                layoutWidth = attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_WIDTH, 0);
            }
            if (layoutWidth == 0) {
                String widthValue = attributeSet.getAttributeValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_WIDTH);
                if (TextUtils.equals(widthValue, MATCH_PARENT) || TextUtils.equals(widthValue, FILL_PARENT)) {
                    layoutWidth = -1;
                } else if (TextUtils.equals(widthValue, "wrap_content")) {
                    layoutWidth = -2;
                }
            }
            responseAttrs.setLayoutWidth(layoutWidth);
            int layoutHeight = attributeSet.getAttributeIntValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_HEIGHT, 0);
            if (layoutHeight == 0) {
                layoutHeight = attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_HEIGHT, 0);
            }
            if (layoutHeight == 0) {
                String heightValue = attributeSet.getAttributeValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_HEIGHT);
                if (TextUtils.equals(heightValue, MATCH_PARENT) || TextUtils.equals(heightValue, FILL_PARENT)) {
                    layoutHeight = -1;
                } else if (TextUtils.equals(heightValue, "wrap_content")) {
                    layoutHeight = -2;
                }
            }
            responseAttrs.setLayoutHeight(layoutHeight);
            responseAttrs.setMinHeight(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_MIN_HEIGHT, 0));
            responseAttrs.setMinWidth(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_MIN_WIDTH, 0));
            responseAttrs.setLayoutMargin(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_MARGIN, 0));
            responseAttrs.setLayoutMarginTop(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_MARGIN_TOP, 0));
            responseAttrs.setLayoutMarginBottom(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_MARGIN_BOTTOM, 0));
            responseAttrs.setLayoutMarginStart(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_MARGIN_START, 0));
            responseAttrs.setLayoutMarginEnd(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_LAYOUT_MARGIN_END, 0));
            responseAttrs.setPadding(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_PADDING, 0));
            responseAttrs.setPaddingTop(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_PADDING_TOP, 0));
            responseAttrs.setPaddingBottom(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_PADDING_BOTTOM, 0));
            responseAttrs.setPaddingStart(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_PADDING_START, 0));
            responseAttrs.setPaddingEnd(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_PADDING_END, 0));
            responseAttrs.setBackground(attributeSet.getAttributeResourceValue(RXUI_NAMESPACE, RESPONSE_BACKGROUND, 0));
            // Unlike getAndroidAttrs(AttributeSet), the column count comes only from
            // response_num_columns, with no fallbacks.
            responseAttrs.setNumColumns(attributeSet.getAttributeIntValue(RXUI_NAMESPACE, RESPONSE_NUM_COLUMNS, 0));
            // Proportions default to 0.0f here when absent, not 1.0f as on the android side.
            responseAttrs.setWidthProportion(attributeSet.getAttributeFloatValue(RXUI_NAMESPACE, WIDTH_PROPORTION, 0.0f));
            responseAttrs.setHeightProportion(attributeSet.getAttributeFloatValue(RXUI_NAMESPACE, HEIGHT_PROPORTION, 0.0f));
            // Tries the int value first; if that is -1, it maps the string "vertical" to 1 and
            // "horizontal" to 0, and leaves -1 otherwise.
            int orientation = attributeSet.getAttributeIntValue(RXUI_NAMESPACE, RESPONSE_ORIENTATION, -1);
            if (orientation == -1) {
                String orientationValue = attributeSet.getAttributeValue(RXUI_NAMESPACE, RESPONSE_ORIENTATION);
                if (TextUtils.equals(orientationValue, VERTICAL)) {
                    orientation = 1;
                } else if (TextUtils.equals(orientationValue, HORIZONTAL)) {
                    orientation = 0;
                }
            }
            responseAttrs.setOrientation(orientation);
            return responseAttrs;
        }
        return null;
    }

    public boolean isResponse() {
        return this.response;
    }

    /**
     * True when any of the three masks is positive. isResponse(DeviceInfo) returns false whenever
     * this is false.
     */
    public boolean isResponsive() {
        return this.responsiveStatus > 0 || this.responsiveDevice > 0 || this.responsiveOs > 0;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public RxuiAttrs setResponsiveDevice(int responsiveDevice) {
        this.responsiveDevice = responsiveDevice;
        return this;
    }

    public RxuiAttrs setResponsiveStatus(int responsiveStatus) {
        this.responsiveStatus = responsiveStatus;
        return this;
    }

    @Override
    public String toString() {
        // Delegates to ResponseAttrs.toString for both snapshots; either prints "null" if its
        // field was set to null.
        return "RxuiAttrs{ androidAttrs = " + this.androidAttrs + ", responseAttrs = " + this.responseAttrs + '}';
    }

    /**
     * Because && short-circuits, deviceInfo is not dereferenced when no mask is positive;
     * otherwise it must be non-null. The OS check always uses the fixed value 2.
     */
    public boolean isResponse(DeviceInfo deviceInfo) {
        if (isResponsive() && isResponsiveStatus(deviceInfo.getDeviceState()) && isDeviceTypeResponse(deviceInfo.getDeviceType()) && isResponsiveOs(2)) {
            return true;
        }
        return false;
    }

    /**
     * attributeSet must be non-null, because it is dereferenced to read the masks before any null
     * check. The masks default to 0, meaning no restriction.
     */
    public RxuiAttrs(AttributeSet attributeSet, boolean response) {
        this.response = false;
        this.response = response;
        this.responsiveStatus = attributeSet.getAttributeIntValue(APP_NAMESPACE, RESPONSIVE_STATUS, 0);
        this.responsiveDevice = attributeSet.getAttributeIntValue(APP_NAMESPACE, RESPONSIVE_DEVICE, 0);
        this.responsiveOs = attributeSet.getAttributeIntValue(APP_NAMESPACE, RESPONSIVE_OS, 0);
        // The masks are logged only when at least one of them is positive.
        if (isResponsive()) {
            LogUtils.d(this.TAG, "RxuiAttrs responsiveStatus : " + this.responsiveStatus + " , responsiveDevice : " + this.responsiveDevice + " , responsiveOs : " + this.responsiveOs);
        }
        // Replaces the empty snapshots that field initialization would otherwise leave. With a
        // non-null attributeSet, neither result is null.
        this.androidAttrs = getAndroidAttrs(attributeSet);
        this.responseAttrs = getRxuiAttrs(attributeSet);
    }
}
