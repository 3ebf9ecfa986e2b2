/*
 * Exposes the close icon and five action text views of the more-options sheet for scanned files,
 * and inflates that layout through DataBindingUtil without a parent.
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

public abstract class DialogScanFileListShowMoreBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvEditPicture;

  @NonNull
  public final TextView tvExtractExcel;

  @NonNull
  public final TextView tvExtractPpt;

  @NonNull
  public final TextView tvExtractText;

  @NonNull
  public final TextView tvSaveToGallery;

  /**
   * The line divider and tvMore views are received but not kept, so callers reach only ivClose and
   * the five action text views.
   */
  public DialogScanFileListShowMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, View line, TextView tvEditPicture,
      TextView tvExtractExcel, TextView tvExtractPpt, TextView tvExtractText, TextView tvMore,
      TextView tvSaveToGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvEditPicture = tvEditPicture;
    this.tvExtractExcel = tvExtractExcel;
    this.tvExtractPpt = tvExtractPpt;
    this.tvExtractText = tvExtractText;
    this.tvSaveToGallery = tvSaveToGallery;
  }

  @NonNull
  public static DialogScanFileListShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, so the caller must add it to a window or parent itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_scan_file_list_show_more, null, false);
  }
}
