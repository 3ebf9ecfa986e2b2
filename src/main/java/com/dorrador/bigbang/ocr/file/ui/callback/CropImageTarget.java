/*
 * Glide target for the crop screen. When the bitmap is ready it is handed to the activity's crop
 * view, and any stored corners are then applied on top of it. A null crop view means the bitmap is
 * ignored, and clearing the load does nothing.
 */
package com.dorrador.bigbang.ocr.file.ui.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;

/**
 * Shows the loaded picture in the crop view with the page's stored crop corners (the whole picture
 * when it has none).
 */
public class CropImageTarget extends CustomTarget<Bitmap> {
    public final CropSingleActivity activity;
    public final CropInfo cropInfo;

    public CropImageTarget(CropSingleActivity activity, CropInfo cropInfo) {
        this.activity = activity;
        this.cropInfo = cropInfo;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (activity.ivContent == null) {
            return;
        }
        activity.ivContent.setImageToCrop(resource);
        // Points equal to DEFAULT_CROP_POINTS count as no crop. They are compared by content with
        // Arrays.equals, so a copy of the defaults is skipped too, and the view keeps the corners
        // that setImageToCrop gave it.
        if (cropInfo != null && cropInfo.points != null
                && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropInfo.points)) {
            activity.ivContent.setCropPoints(cropInfo.points);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
