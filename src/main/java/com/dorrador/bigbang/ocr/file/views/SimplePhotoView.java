package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrador.bigbang.ocr.common.ui.third.photoview.PhotoView;

/**
 * Zoomable page picture whose content is drawn turned by the page's stored angle (its base
 * rotation), applied once the picture is set.
 */
public class SimplePhotoView extends PhotoView {

    public SimplePhotoView(Context context) {
        super(context);
    }

    public SimplePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBaseRotation(int degrees) {
        setRotation(degrees);
    }
}
