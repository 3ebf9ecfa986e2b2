/*
 * Typed references to the views of fragment_file_main_base, a file list screen. It has a toolbar
 * and a level view, a top bar with filter, sort and style controls, a RecyclerView with an
 * empty-state text, a back-to-top button, and a bottom bar of actions. The fields are set once in
 * the constructor, and inflate hands back the layout's concrete binding.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.views.FileNameLevelToolBarTitleView;
import com.dorrador.bigbang.ocr.common.ui.views.FileNameLevelView;
import com.dorrador.bigbang.ocr.file.R;

public abstract class FragmentFileMainBaseBinding extends ViewDataBinding {
  /**
   * backToTop sits inside backToTopContainer, so showing or hiding the container covers the button
   * too.
   */
  @NonNull
  public final View backToTop;

  @NonNull
  public final FrameLayout backToTopContainer;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Each of the three top controls (filter, sort, style) is a LinearLayout paired with its own
   * text and image fields below.
   */
  @NonNull
  public final LinearLayout dataFilter;

  @NonNull
  public final LinearLayout dataSort;

  @NonNull
  public final LinearLayout dataStyle;

  @NonNull
  public final LinearLayout llFileNameLevelView;

  /**
   * The list itself, with tvEmptyView as the text for when it has nothing to show.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final FileNameLevelView fileNameLevelView;

  @NonNull
  public final FileNameLevelToolBarTitleView toolbar;

  @NonNull
  public final LinearLayout topSettingLayout;

  @NonNull
  public final TextView tvDataFilter;

  @NonNull
  public final ImageView ivDataFilter;

  @NonNull
  public final TextView tvDataSort;

  @NonNull
  public final ImageView ivDataSort;

  @NonNull
  public final TextView tvDataStyle;

  /**
   * Typed as ImageView despite its tv prefix, so it must not be used as a TextView.
   */
  @NonNull
  public final ImageView tvDataStyleImage;

  /**
   * tvDelete, tvExport, tvMoveCopy, tvPrint and tvRename are the action texts. The bottomLayout
   * field holds their container, going by the field names.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvHomeFragment;

  @NonNull
  public final TextView tvMoveCopy;

  @NonNull
  public final TextView tvPrint;

  @NonNull
  public final TextView tvRename;

  /**
   * Parameters come from the concrete subclass in the layout's view order. Any change to the
   * layout's ids changes this list.
   */
  public FragmentFileMainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backToTop, FrameLayout backToTopContainer, LinearLayout bottomLayout,
      LinearLayout dataFilter, LinearLayout dataSort, LinearLayout dataStyle,
      LinearLayout llFileNameLevelView, RecyclerView rv, FileNameLevelView fileNameLevelView,
      FrameLayout tittleArea, FileNameLevelToolBarTitleView toolbar, LinearLayout topSettingLayout,
      TextView tvDataFilter, ImageView ivDataFilter, TextView tvDataSort, ImageView ivDataSort,
      TextView tvDataStyle, ImageView tvDataStyleImage, TextView tvDelete, TextView tvEmptyView,
      TextView tvExport, TextView tvHomeFragment, TextView tvMoveCopy, TextView tvPrint,
      TextView tvRename) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToTop = backToTop;
    this.backToTopContainer = backToTopContainer;
    this.bottomLayout = bottomLayout;
    this.dataFilter = dataFilter;
    this.dataSort = dataSort;
    this.dataStyle = dataStyle;
    this.llFileNameLevelView = llFileNameLevelView;
    this.rv = rv;
    this.fileNameLevelView = fileNameLevelView;
    this.toolbar = toolbar;
    this.topSettingLayout = topSettingLayout;
    this.tvDataFilter = tvDataFilter;
    this.ivDataFilter = ivDataFilter;
    this.tvDataSort = tvDataSort;
    this.ivDataSort = ivDataSort;
    this.tvDataStyle = tvDataStyle;
    this.tvDataStyleImage = tvDataStyleImage;
    this.tvDelete = tvDelete;
    this.tvEmptyView = tvEmptyView;
    this.tvExport = tvExport;
    this.tvHomeFragment = tvHomeFragment;
    this.tvMoveCopy = tvMoveCopy;
    this.tvPrint = tvPrint;
    this.tvRename = tvRename;
  }

  @NonNull
  public static FragmentFileMainBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // For a fragment, pass the container and false. The container then supplies only layout
    // parameters, and the fragment manager attaches the view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_main_base, root, attachToRoot);
  }
}
