/*
 * Typed references to the views of dialog_file_sort, a dialog offering four orders: name
 * ascending, name descending, time ascending and time descending. Each order has a row container,
 * two image views (cb… and iv…) and a text, and tvCancel sits below them. The fields are assigned
 * once in the constructor from views the data-binding runtime looks up, and inflate is the way to
 * get an instance.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

/**
 * Abstract; the instance handed out by inflate is the layout's concrete binding subclass.
 */
public abstract class DialogFileSortBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbSortByNameAsc;

  @NonNull
  public final ImageView cbSortByNameDesc;

  @NonNull
  public final ImageView cbSortByTimeAsc;

  @NonNull
  public final ImageView cbSortByTimeDesc;

  /**
   * Row containers for the four orders. A whole row, rather than only its text, is the natural
   * target for a click listener.
   */
  @NonNull
  public final LinearLayout itemSortByNameAsc;

  @NonNull
  public final LinearLayout itemSortByNameDesc;

  @NonNull
  public final LinearLayout itemSortByTimeAsc;

  @NonNull
  public final LinearLayout itemSortByTimeDesc;

  @NonNull
  public final ImageView ivSortByNameAsc;

  @NonNull
  public final ImageView ivSortByNameDesc;

  @NonNull
  public final ImageView ivSortByTimeAsc;

  @NonNull
  public final ImageView ivSortByTimeDesc;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSortByNameAsc;

  @NonNull
  public final TextView tvSortByNameDesc;

  @NonNull
  public final TextView tvSortByTimeAsc;

  @NonNull
  public final TextView tvSortByTimeDesc;

  /**
   * The views arrive in this fixed order from the concrete subclass. Adding a view to the layout
   * changes this parameter list.
   */
  public DialogFileSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cbSortByNameAsc, ImageView cbSortByNameDesc, ImageView cbSortByTimeAsc,
      ImageView cbSortByTimeDesc, LinearLayout itemSortByNameAsc, LinearLayout itemSortByNameDesc,
      LinearLayout itemSortByTimeAsc, LinearLayout itemSortByTimeDesc, ImageView ivSortByNameAsc,
      ImageView ivSortByNameDesc, ImageView ivSortByTimeAsc, ImageView ivSortByTimeDesc,
      TextView tvCancel, TextView tvSortByNameAsc, TextView tvSortByNameDesc,
      TextView tvSortByTimeAsc, TextView tvSortByTimeDesc, TextView tvTittle) {
    // Registers the root view and the count of observed fields with the binding runtime.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSortByNameAsc = cbSortByNameAsc;
    this.cbSortByNameDesc = cbSortByNameDesc;
    this.cbSortByTimeAsc = cbSortByTimeAsc;
    this.cbSortByTimeDesc = cbSortByTimeDesc;
    this.itemSortByNameAsc = itemSortByNameAsc;
    this.itemSortByNameDesc = itemSortByNameDesc;
    this.itemSortByTimeAsc = itemSortByTimeAsc;
    this.itemSortByTimeDesc = itemSortByTimeDesc;
    this.ivSortByNameAsc = ivSortByNameAsc;
    this.ivSortByNameDesc = ivSortByNameDesc;
    this.ivSortByTimeAsc = ivSortByTimeAsc;
    this.ivSortByTimeDesc = ivSortByTimeDesc;
    this.tvCancel = tvCancel;
    this.tvSortByNameAsc = tvSortByNameAsc;
    this.tvSortByNameDesc = tvSortByNameDesc;
    this.tvSortByTimeAsc = tvSortByTimeAsc;
    this.tvSortByTimeDesc = tvSortByTimeDesc;
  }

  @NonNull
  public static DialogFileSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and unattached, so the dialog must add the returned root view
    // itself. Layout parameters on the XML root are not resolved against any parent.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_file_sort, null, false);
  }
}
