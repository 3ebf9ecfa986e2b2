/*
 * Abstract binding for the signature image item layout, exposing the sticker photo view and the
 * root relative layout as final fields. The static inflate helper lets DataBindingUtil create the
 * concrete binding for that layout.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

import com.dorrador.bigbang.ocr.file.ui.view.StickerPhotoView;

public abstract class ItemSignatureImageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID = 0x0;
  @NonNull
  public final StickerPhotoView ivPhotoview;
  @NonNull
  public final RelativeLayout container;

  public ItemSignatureImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StickerPhotoView photoView
        , FrameLayout layoutPhotoViewContainer
        , RelativeLayout container
        ) {
        // The photo-view container frame is passed in but not kept as a field; only the photo view
        // and container are exposed.
        super(_bindingComponent, _root, _localFieldCount);
this.ivPhotoview = photoView;
this.container = container;
  }

  @NonNull
  public static ItemSignatureImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns the binding that data binding registers for item_signature_image, and attachToRoot
    // works as it does for LayoutInflater.
    return DataBindingUtil.inflate(inflater, R.layout.item_signature_image, root, attachToRoot);
  }
}
