/*
 * Exposes the signature bottom bar's three icons, background, RecyclerView and title, and inflates
 * that layout into an optional parent.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;
import com.dorrador.bigbang.ocr.file.R;

public abstract class IncludeSignatureBottomBarViewBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final ImageView ivEditClose;

  @NonNull
  public final ImageView ivAddSignature;

  @NonNull
  public final ImageView ivEditSure;

  @NonNull
  public final LinearBackground linearBackground;

  @NonNull
  public final RecyclerView rvSignatureInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor renames by position: ivLeft becomes ivEditClose, ivMiddle ivAddSignature,
   * ivRight ivEditSure and recyclerView rvSignatureInfo; defaultView and selectableButton are
   * accepted but not stored, so callers cannot reach them from this binding.
   */
  public IncludeSignatureBottomBarViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View defaultView, SelectableTextButton selectableButton,
      ImageView ivLeft, ImageView ivMiddle, ImageView ivRight, LinearBackground linearBackground,
      RecyclerView recyclerView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEditClose = ivLeft;
    this.ivAddSignature = ivMiddle;
    this.ivEditSure = ivRight;
    this.linearBackground = linearBackground;
    this.rvSignatureInfo = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeSignatureBottomBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the dialog bindings, this takes a parent and attachToRoot: with a non-null root and
    // attachToRoot false the parent supplies layout params but the view is not added, and with
    // attachToRoot true it is added at once.
    return DataBindingUtil.inflate(inflater, R.layout.include_signature_bottom_bar_view, root,
        attachToRoot);
  }
}
