/*
 * Holds the row view of the filter dialog's list: the RelativeLayout root and its text view, plus
 * an inflate helper for that row layout.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

public abstract class DialogFileFilterItemBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView tvContent;

  /**
   * bg is the layout root itself. The Impl passes slot 0 here instead of keeping its own
   * root field.
   */
  public DialogFileFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = rootLayout;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogFileFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the row root is neither attached nor given
    // parent-based layout params, so whoever places it must do both.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_file_filter_item, null, false);
  }
}
