package com.dorrador.bigbang.ocr.file.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.ui.view.StickerPhotoView;

/**
 * Holds the photo view and the root container. layoutPhotoViewContainer is taken by the
 * constructor but never kept, so no field exposes it.
 */
public abstract class ItemSignatureImageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID = 0x0;
  @NonNull
  public final StickerPhotoView photoView;
  @NonNull
  public final RelativeLayout container;

  public ItemSignatureImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StickerPhotoView photoView
        , FrameLayout layoutPhotoViewContainer
        , RelativeLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
this.photoView = photoView;
this.container = container;
  }
}
