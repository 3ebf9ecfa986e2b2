/*
 * Keeps the views of a file result in search, its logo, name, type, path, page count and date, in
 * final fields set once by the subclass that finds them. inflate builds item_search_file through
 * DataBindingUtil and returns that subclass. The folder result binding has the same fields except
 * the type text.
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

public abstract class ItemSearchFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView folderCountText;

  @NonNull
  public final TextView folderDateText;

  @NonNull
  public final TextView folderNameText;

  @NonNull
  public final TextView folderPathText;

  @NonNull
  public final TextView folderTypeText;

  @NonNull
  public final ImageView logoImage;

  /**
   * The subclass passes views in this order, taken from its slots 5, 6, 2, 4, 3 and 1.
   */
  public ItemSearchFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView folderCountText, TextView folderDateText, TextView folderNameText,
      TextView folderPathText, TextView folderTypeText, ImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderCountText = folderCountText;
    this.folderDateText = folderDateText;
    this.folderNameText = folderNameText;
    this.folderPathText = folderPathText;
    this.folderTypeText = folderTypeText;
    this.logoImage = logoImage;
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_search_file, root, attachToRoot);
  }
}
