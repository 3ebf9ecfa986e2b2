/*
 * Exposes the close and submit icons and the RecyclerView of the filter dialog layout as final
 * view fields, and inflates that layout through DataBindingUtil, which returns the concrete
 * binding subclass registered for it.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogFileFilterBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final RecyclerView rv;

  /**
   * divider and tvTittle are accepted but not stored. Only ivClose, ivSubmit and rv (recyclerView) are
   * reachable as fields.
   */
  public DialogFileFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivClose, ImageView ivSubmit, RecyclerView recyclerView,
      TextView tvTittle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivSubmit = ivSubmit;
    this.rv = recyclerView;
  }

  @NonNull
  public static DialogFileFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attachToRoot is false, so the returned root is not attached anywhere and
    // its XML layout params are not resolved against a parent; the caller must add it to a window
    // or view itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_file_filter, null, false);
  }
}
