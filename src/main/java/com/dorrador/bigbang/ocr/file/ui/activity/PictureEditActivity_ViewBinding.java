/*
 * Binds views of a PictureEditActivity layout in ButterKnife style. The constructor looks up each
 * view in the source tree, stores typed references on the activity, and gives clickable views a
 * DebouncingOnClickListener that calls activity.onViewClicked. Required views make the lookup
 * throw when missing. Optional ones, such as the edit bar, color panel, sign border switch and
 * several tool buttons, may be null and get a listener only when found. unbind reverses this a
 * single time: it nulls the activity fields and detaches every listener, and a second call throws.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.widget.TextButton;
import com.dorrador.bigbang.ocr.file.R;

/**
 * Keeps the activity plus every view it put a listener on, so unbind can detach them later.
 */
public class PictureEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  public PictureEditActivity activity;

  /**
   * Kept only so unbind can remove the click listener; the optional ones below stay null when
   * their view is absent.
   */
  public View rootLayoutView;
  public View llIndexView;
  public View leftArrowView;
  public View rightArrowView;
  public View colorApplyAllView;
  public View listDataLayoutView;
  public View colorView;
  public View recognitionView;
  public View watermarkView;
  public View repairView;
  public View signatureView;

  /**
   * Must run on the UI thread; source is the root that every lookup searches.
   */
  @UiThread
  public PictureEditActivity_ViewBinding(final PictureEditActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    // The view is checked to be a LinearLayout, but the result is not stored on the activity; only
    // its click is wired.
    Utils.castView(view, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    rootLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // These four are required and typed, so a missing id or wrong class makes the lookup throw.
    activity.mPagerRecyclerView = Utils.findRequiredViewAsType(source, R.id.pager_recycler_view, "field 'mPagerRecyclerView'", RecyclerView.class);
    activity.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'mBottomBarContainer'", ViewGroup.class);
    activity.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", ViewGroup.class);
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mToolbar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_index, "field 'mLlIndex'");
    activity.mLlIndex = Utils.castView(view, R.id.ll_index, "field 'mLlIndex'", LinearLayout.class);
    llIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow'");
    activity.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    activity.ivRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Optional lookup: mEditBar is null when the layout has no bottom_btn.
    activity.mEditBar = Utils.findOptionalViewAsType(source, R.id.bottom_btn, "field 'mEditBar'", ViewGroup.class);
    // A direct findViewById lets a missing color_apply_all yield null; castView gets that result,
    // and the listener is set only when the view was found.
    view = source.findViewById(R.id.color_apply_all);
    activity.mColorApplyAll = Utils.castView(view, R.id.color_apply_all, "field 'mColorApplyAll'", TextButton.class);
    if (view != null) {
      colorApplyAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onViewClicked(v);
        }
      });
    }
    // Stored on the activity as a plain View, with no cast.
    view = Utils.findRequiredView(source, R.id.list_data_layout, "field 'mListDataLayout'");
    activity.mListDataLayout = view;
    listDataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Both panels are optional and stay null when the layout lacks them.
    activity.mColorPanel = Utils.findOptionalViewAsType(source, R.id.color_panel, "field 'mColorPanel'", ViewGroup.class);
    activity.mSignBorderSwitchLayout = Utils.findOptionalViewAsType(source, R.id.fl_force_show_sign_border, "field 'mSignBorderSwitchLayout'", ViewGroup.class);
    // tv_color and the tool buttons below get listeners but no activity field; each is wired only
    // when present.
    view = source.findViewById(R.id.tv_color);
    if (view != null) {
      colorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_recognition);
    if (view != null) {
      recognitionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_watermark);
    if (view != null) {
      watermarkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_repair);
    if (view != null) {
      repairView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onViewClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_signature);
    if (view != null) {
      signatureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureEditActivity activity = this.activity;
    // A second call throws because the first one nulled the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // The activity's view fields are cleared so it no longer references the old view tree.
    activity.mPagerRecyclerView = null;
    activity.mBottomBarContainer = null;
    activity.mFragmentContainer = null;
    activity.mToolbar = null;
    activity.mLlIndex = null;
    activity.ivLeftArrow = null;
    activity.mTvIndex = null;
    activity.ivRightArrow = null;
    activity.mEditBar = null;
    activity.mColorApplyAll = null;
    activity.mListDataLayout = null;
    activity.mColorPanel = null;
    activity.mSignBorderSwitchLayout = null;

    // Required views are detached without null checks because the constructor guaranteed them;
    // optional views are checked first.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    llIndexView.setOnClickListener(null);
    llIndexView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    if (colorApplyAllView != null) {
      colorApplyAllView.setOnClickListener(null);
      colorApplyAllView = null;
    }
    listDataLayoutView.setOnClickListener(null);
    listDataLayoutView = null;
    if (colorView != null) {
      colorView.setOnClickListener(null);
      colorView = null;
    }
    if (recognitionView != null) {
      recognitionView.setOnClickListener(null);
      recognitionView = null;
    }
    if (watermarkView != null) {
      watermarkView.setOnClickListener(null);
      watermarkView = null;
    }
    if (repairView != null) {
      repairView.setOnClickListener(null);
      repairView = null;
    }
    if (signatureView != null) {
      signatureView.setOnClickListener(null);
      signatureView = null;
    }
  }
}
