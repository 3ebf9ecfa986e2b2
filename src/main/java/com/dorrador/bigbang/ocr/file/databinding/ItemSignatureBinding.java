/*
 * Keeps the views of a signature item, its delete icon, thumbnail and container frame, in final
 * fields set once by the subclass that finds them. inflate builds item_signature through
 * DataBindingUtil and returns that subclass, so code filling a signature list can reach the
 * thumbnail and delete icon directly.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;
import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemSignatureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundedImageView thumbnailImage;

  @NonNull
  public final FrameLayout container;

  public ItemSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, RoundedImageView thumbnailImage, MaterialCardView ivSignatureWrapper,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.thumbnailImage = thumbnailImage;
    this.container = container;
  }

  @NonNull
  public static ItemSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view,
    // as with LayoutInflater.
    return DataBindingUtil.inflate(inflater, R.layout.item_signature, root, attachToRoot);
  }
}
