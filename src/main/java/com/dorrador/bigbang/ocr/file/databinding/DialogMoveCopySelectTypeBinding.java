/*
 * Holds the three text views of the move-or-copy choice dialog as final fields, set once by the
 * constructor from views that the subclass looks up by slot. No inflate helper is declared here,
 * so instances come from the subclass constructor.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMoveCopySelectTypeBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMove;

  public DialogMoveCopySelectTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvCopy, TextView tvMove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvMove = tvMove;
  }
}
