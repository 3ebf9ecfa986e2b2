/*
 * Abstract binding that holds the palette view and the deleted-note text. The concrete subclass
 * supplies both views through the constructor. inflate goes through DataBindingUtil, which returns
 * that subclass for include_signature_bottom_color_view.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.view.StickerColorView;

/**
 * Bottom bar of the signature editor while a signature is selected: its colour palette, or the
 * note that the signature was deleted.
 */
public abstract class IncludeSignatureBottomColorViewBinding extends ViewDataBinding {
  @NonNull
  public final StickerColorView colorRv;

  @NonNull
  public final TextView tvDeletedTips;

  public IncludeSignatureBottomColorViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StickerColorView colorRv, TextView tvDeletedTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorRv = colorRv;
    this.tvDeletedTips = tvDeletedTips;
  }

  @NonNull
  public static IncludeSignatureBottomColorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. With
    // false, root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.include_signature_bottom_color_view, root,
        attachToRoot);
  }
}
