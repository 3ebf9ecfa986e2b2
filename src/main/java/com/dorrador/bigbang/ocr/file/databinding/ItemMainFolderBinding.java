/*
 * Keeps the four views of the main folder item, the icon, name, edit icon and animation view, in
 * final fields set once by the subclass that finds them. inflate builds item_main_folder through
 * DataBindingUtil, which returns that subclass.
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

import com.dorrador.bigbang.ocr.file.R;

public abstract class ItemMainFolderBinding extends ViewDataBinding {
  @NonNull
  public final View animView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass casts its slots in this argument order, so any reordering here must be mirrored
   * there.
   */
  public ItemMainFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View animView, ImageView ivEdit, ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemMainFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_main_folder, root, attachToRoot);
  }
}
