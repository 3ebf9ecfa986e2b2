/*
 * A PhotoView that keeps its normal measurement but then forces the measured size to the fixed
 * pixel width and height from its layout params. It skips this override when the display library
 * reports the device type as "foldable" or "foldable_unfold", so those devices keep the default
 * measurement.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayManager;
import com.dorrador.bigbang.ocr.common.ui.third.photoview.PhotoView;

public class AdjustPhotoView extends PhotoView {

    public AdjustPhotoView(Context context) {
        super(context);
    }

    public AdjustPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When no device info is available, the check is skipped and the fixed-size override still
        // applies.
        DeviceInfo info = DisplayManager.getInstance().getDeviceInfo(getContext());
        if (info != null) {
            String deviceType = info.getDeviceType();
            // 折叠屏设备保留默认测量结果，不使用布局参数中的固定尺寸
            if ("foldable".equals(deviceType) || "foldable_unfold".equals(deviceType)) {
                return;
            }
        }
        setWidthAndHeight();
    }

    private void setWidthAndHeight() {
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;
        // Only positive pixel sizes replace the measurement; MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) fail this check and leave super's result in place.
        if (width > 0 && height > 0) {
            this.setMeasuredDimension(width, height);
        }
    }
}
