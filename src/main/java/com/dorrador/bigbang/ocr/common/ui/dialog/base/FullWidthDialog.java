/*
 * A dialog base class whose usable width follows the device's foldable state, orientation and
 * display cutout. It reads the foldable state and orientation from the owning activity when
 * constructed and again on each show(). While attached, it listens for display changes, updates
 * the stored state and passes only real changes on to the subclass's onDisplayChanges.
 * getFoldableWidth turns that state plus the cutout inset into a pixel width for the subclass to
 * apply.
 */
package com.dorrador.bigbang.ocr.common.ui.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.OnDisplayListener;

/**
 * 宽度随使用环境变化
 */
public abstract class FullWidthDialog extends AppCompatDialog implements OnDisplayListener {

    /**
     * Holds the result of AppUtils.isFoldable and is read through isUnfold.
     */
    private boolean mUnfold;
    private int mOrientation;

    /**
     * The owning activity, kept so the state can be read again in show() and the window insets can
     * be read in getFoldableWidth.
     */
    private Context mContext;

    public FullWidthDialog(Activity ownerActivity) {
        super(ownerActivity);
        init(ownerActivity);
    }

    public FullWidthDialog(Activity ownerActivity, @StyleRes int themeResId) {
        super(ownerActivity, themeResId);
        init(ownerActivity);
    }

    public FullWidthDialog(Activity ownerActivity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(ownerActivity, cancelable, cancelListener);
        init(ownerActivity);
    }

    private void init(Activity context) {
        mContext = context;
        mUnfold = AppUtils.isFoldable(getDeviceInfo(context));
        mOrientation = context.getResources().getConfiguration().orientation;
    }

    /**
     * Returns the real screen width minus the safe inset on both sides.
     */
    public int getFoldableWidth() {
        // 获取安全区
        int cutoutSafeInset = 0;
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            View decorView = window == null ? null : window.getDecorView();
            WindowInsets windowInsets = decorView != null ? decorView.getRootWindowInsets() : null;
            cutoutSafeInset = AppUtils.getDisplayCutoutInset(mContext, windowInsets);
        }
        // When the device is unfolded in landscape and no cutout inset is reported, 30dp is
        // reserved on each side instead. For example, if dp2px returns 90, a real width of 2000
        // gives 1820.
        if (isUnfold() && isLandScape() && cutoutSafeInset == 0) {
            cutoutSafeInset = DensityUtils.dp2px(30.0F);
        }
        // If the decor view is not attached yet, getRootWindowInsets can return null, and the
        // inset then depends on how AppUtils.getDisplayCutoutInset treats null.
        int realWidth = ScreenUtils.getRealScreenWidth();
        return realWidth - 2 * cutoutSafeInset;
    }

    public final boolean isLandScape() {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean isUnfold() {
        return mUnfold;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerOnDisplayListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterOnDisplayListener(this);
    }

    @Override
    public final void onDisplayChanged(DeviceInfo deviceInfo) {
        boolean changeUnfold = false;
        boolean changeOrientation = false;
        boolean unfold = AppUtils.isFoldable(deviceInfo);
        if (unfold != mUnfold) {
            changeUnfold = true;
            mUnfold = unfold;
        }

        // The stored orientation is replaced by the rotation value that DeviceInfo reports.
        int orientation = deviceInfo.getRotation();
        if (orientation != mOrientation) {
            changeOrientation = true;
            mOrientation = orientation;
        }

        if (changeUnfold || changeOrientation) {
            onDisplayChanges(deviceInfo, changeUnfold, changeOrientation);
        }
    }

    @Override
    public void show() {
        // Both fields are read again from the current configuration before showing, so a dialog
        // that is reused does not keep the state it had when it was built.
        registerOnDisplayListener(this);
        if (mContext instanceof Activity) {
            init((Activity) mContext);
        }
        super.show();
    }

    /**
     * This is called only when at least one flag is true, and the flags tell which value changed.
     */
    public abstract void onDisplayChanges(DeviceInfo deviceInfo, boolean changeUnfold, boolean changeOrientation);
}
