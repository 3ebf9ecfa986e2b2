package com.dorrador.bigbang.ocr.file.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;

public abstract class IncludeSignatureBottomBarViewBinding extends ViewDataBinding {
  /**
   * Zero means no observable fields, so field changes never mark this binding dirty.
   */
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearBackground linearBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * defaultView and selectableButton are accepted but not stored. Only the other six views become
   * fields.
   */
  public IncludeSignatureBottomBarViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View defaultView, SelectableTextButton selectableButton,
      ImageView ivLeft, ImageView ivMiddle, ImageView ivRight, LinearBackground linearBackground,
      RecyclerView recyclerView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivMiddle = ivMiddle;
    this.ivRight = ivRight;
    this.linearBackground = linearBackground;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }
}
