/*
 * Binds the views of a SlideRecognitionResultFragment layout into the fragment's fields, sends
 * taps on seven of them to the fragment's onViewClicked, and undoes both on unbind. The
 * constructor looks up each view by resource id inside the given source view. A required view that
 * is missing or of the wrong type raises an exception. The binding keeps its own reference to
 * every clickable view, so unbind can remove the listeners after it has cleared the fragment's
 * fields. unbind may run only once per binding; a second call throws.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.view.FixedSlideUpLayout;
import com.dorrador.bigbang.ocr.file.ui.view.TextTranslationLayout;

public class SlideRecognitionResultFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    public SlideRecognitionResultFragment target;

    /**
     * Clickable views are held here apart from the fragment's fields, so unbind can still reach
     * them to remove listeners. viewEditCancel and viewEditFinish have no matching field on the
     * fragment.
     */
    public View viewIndex;

    public View viewEditCancel;

    public View viewEditFinish;

    public View viewShrink;

    public View viewLeftArrow;

    public View viewRightArrow;

    public View viewCancelTop;

    @UiThread
    public SlideRecognitionResultFragment_ViewBinding(final SlideRecognitionResultFragment target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'mRootView'", ViewGroup.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.text_result_top_layout, "field 'mTopLayout'", ViewGroup.class);
        target.mTextTranslationLayout =
                Utils.findRequiredViewAsType(source, R.id.text_translation_layout, "field 'mTextTranslationLayout'", TextTranslationLayout.class);
        // The view is found once as a plain View, so the same instance can be cast into the field,
        // kept for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.text_slideUplayout_index, "field 'mIndexView' and method 'onViewClicked'");
        target.mIndexView = Utils.castView(view, R.id.text_slideUplayout_index, "field 'mIndexView'", ViewGroup.class);
        viewIndex = view;
        // DebouncingOnClickListener ignores a second click that comes in quick succession. A rapid
        // double tap therefore reaches onViewClicked once, and the fragment tells the controls
        // apart by the clicked view p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIndexItme = Utils.findRequiredViewAsType(source, R.id.text_slideUplayout_index_item, "field 'mIndexItme'", ViewGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.text_result_vp, "field 'mViewPager'", ViewPager.class);
        target.mNormalMode = Utils.findRequiredViewAsType(source, R.id.text_normal_mode, "field 'mNormalMode'", LinearLayout.class);
        target.mIdentifyMode = Utils.findRequiredViewAsType(source, R.id.text_identify_mode, "field 'mIdentifyMode'", LinearLayout.class);
        Utils.findRequiredViewAsType(source, R.id.text_slide_edit_layout, "field 'mEditMode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.text_slide_edit_right, "field 'mEditCancel' and method 'onViewClicked'");
        Utils.castView(view, R.id.text_slide_edit_right, "field 'mEditCancel'", ImageView.class);
        viewEditCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_slide_edit_left, "field 'mEditFinish' and method 'onViewClicked'");
        Utils.castView(view, R.id.text_slide_edit_left, "field 'mEditFinish'", ImageView.class);
        viewEditFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTranslationResult = Utils.findRequiredViewAsType(source, R.id.tv_translation_result, "field 'tvTranslationResult'", TextView.class);
        target.mSentenceGroup = Utils.findRequiredViewAsType(source, R.id.text_select_button_group, "field 'mSentenceGroup'", TabLayout.class);
        target.ivRecognitionPrompt = Utils.findRequiredViewAsType(source, R.id.tv_identify_result, "field 'ivRecognitionPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_shrink, "field 'ivShrink' and method 'onViewClicked'");
        target.ivShrink = Utils.castView(view, R.id.iv_shrink, "field 'ivShrink'", ImageView.class);
        viewShrink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mIvLeftArrow' and method 'onViewClicked'");
        // The arrow views are stored as plain View with no cast, so any view type at these ids is
        // accepted.
        target.mIvLeftArrow = view;
        viewLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_right_arrow, "field 'mIvRightArrow' and method 'onViewClicked'");
        target.mIvRightArrow = view;
        viewRightArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndexTv'", TextView.class);
        target.mTextSlidUpLayout = Utils.findRequiredViewAsType(source, R.id.text_result_textslideup_layout, "field 'mTextSlidUpLayout'", FixedSlideUpLayout.class);
        target.mTextOrTableResultLayout = Utils.findRequiredViewAsType(source, R.id.text_or_table_result_layout, "field 'mTextOrTableResultLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_on_slide_up_result_top, "field 'ivCancelOnSlideUpResultTop' and method 'onViewClicked'");
        target.ivCancelOnSlideUpResultTop = Utils.castView(view, R.id.tv_cancel_on_slide_up_result_top, "field 'ivCancelOnSlideUpResultTop'", TextView.class);
        viewCancelTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomBarContainerLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'bottomBarContainerLayout'", FrameLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before any clearing, so a second
        // call fails the check on the next line and throws instead of clearing twice.
        SlideRecognitionResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are released first, so the fragment holds nothing from a layout that is
        // being torn down.
        target.mRootView = null;
        target.mTopLayout = null;
        target.mTextTranslationLayout = null;
        target.mIndexView = null;
        target.mIndexItme = null;
        target.mViewPager = null;
        target.mNormalMode = null;
        target.mIdentifyMode = null;
        target.tvTranslationResult = null;
        target.mSentenceGroup = null;
        target.ivRecognitionPrompt = null;
        target.ivShrink = null;
        target.mIvLeftArrow = null;
        target.mIvRightArrow = null;
        target.tvIndexTv = null;
        target.mTextSlidUpLayout = null;
        target.mTextOrTableResultLayout = null;
        target.ivCancelOnSlideUpResultTop = null;
        target.bottomBarContainerLayout = null;
        target.mBottomLayout = null;

        // Each anonymous listener captures the fragment, so the listeners are removed before the
        // binding drops its own view references.
        viewIndex.setOnClickListener(null);
        viewIndex = null;
        viewEditCancel.setOnClickListener(null);
        viewEditCancel = null;
        viewEditFinish.setOnClickListener(null);
        viewEditFinish = null;
        viewShrink.setOnClickListener(null);
        viewShrink = null;
        viewLeftArrow.setOnClickListener(null);
        viewLeftArrow = null;
        viewRightArrow.setOnClickListener(null);
        viewRightArrow = null;
        viewCancelTop.setOnClickListener(null);
        viewCancelTop = null;
    }
}
