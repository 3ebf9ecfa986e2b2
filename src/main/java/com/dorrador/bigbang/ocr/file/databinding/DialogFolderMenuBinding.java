/*
 * Typed references to the views of dialog_folder_menu: texts for a folder's name, item count and
 * update time, the tvRename, tvMove and tvDelete texts, and a Button as tvCancel. The fields are
 * set once in the constructor, and inflate returns the layout's concrete binding.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

public abstract class DialogFolderMenuBinding extends ViewDataBinding {
  /**
   * A Button rather than a TextView, unlike the other actions.
   */
  @NonNull
  public final Button tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFolderCount;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderUpdateTime;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvRename;

  public DialogFolderMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFolderLogo, Button tvCancel, TextView tvDelete, TextView tvFolderCount,
      TextView tvFolderName, TextView tvFolderUpdateTime, TextView tvMove, TextView tvRename) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvFolderCount = tvFolderCount;
    this.tvFolderName = tvFolderName;
    this.tvFolderUpdateTime = tvFolderUpdateTime;
    this.tvMove = tvMove;
    this.tvRename = tvRename;
  }

  @NonNull
  public static DialogFolderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller places the root view, for example as a dialog's content.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_folder_menu, null, false);
  }
}
