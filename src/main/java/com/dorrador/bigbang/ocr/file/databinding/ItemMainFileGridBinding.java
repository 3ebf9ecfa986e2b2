/*
 * Holds direct references to the views of the grid-style main file item, so that code filling an
 * item can set its name, count, date, type, cover, checkbox and select button without looking
 * views up by id. A subclass finds the views and passes them to the constructor, which keeps each
 * one in a final field. inflate builds the item_main_file_grid layout through DataBindingUtil and
 * returns that subclass. The list-style item binding has the same field set and differs only in
 * its layout resource.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemMainFileGridBinding extends ViewDataBinding {
  @NonNull
  public final View animView;

  @NonNull
  public final ImageView btNormalSelect;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView folderCount;

  @NonNull
  public final RoundedImageView folderCover;

  @NonNull
  public final TextView folderDate;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderType;

  @NonNull
  public final LinearLayout nameLayout;

  /**
   * The outermost LinearLayout of the item. The subclass fills it from binding slot 0, the same
   * view it also keeps as rootLayout.
   */
  @NonNull
  public final LinearLayout rlItemRoot;

  public ItemMainFileGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View animView, ImageView btNormalSelect, AppCompatCheckBox checkbox, TextView folderCount,
      RoundedImageView folderCover, TextView folderDate, TextView folderName, TextView folderType,
      LinearLayout nameLayout, LinearLayout rlItemRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.btNormalSelect = btNormalSelect;
    this.checkbox = checkbox;
    this.folderCount = folderCount;
    this.folderCover = folderCover;
    this.folderDate = folderDate;
    this.folderName = folderName;
    this.folderType = folderType;
    this.nameLayout = nameLayout;
    this.rlItemRoot = rlItemRoot;
  }

  @NonNull
  public static ItemMainFileGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself, as with LayoutInflater.
    return DataBindingUtil.inflate(inflater, R.layout.item_main_file_grid, root, attachToRoot);
  }
}
