/*
 * Binds the views of a picture-detail screen to a PictureDetailActivity and routes their clicks to
 * it. The constructor finds each view by id inside a source view and checks its type. It stores
 * many of them in the activity's fields and gives the clickable ones a debouncing listener. Every
 * listener calls the same onViewClicked method, which must tell the views apart by the View it
 * receives. Each clickable view is also kept in a field here so that unbind, which may be called
 * only once, can detach the listeners and clear all references.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.file.R;

public class PictureDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, and that null is how a second unbind
     * call is detected.
     */
    public PictureDetailActivity target;

    /**
     * Each view* field holds a view that was given a click listener, so unbind can remove it.
     * Several views, such as back, compare, color and crop, have no activity field, so these
     * fields are their only handle.
     */
    public View viewBtnBack;
    public View viewTvDocName;
    public View viewIvCompare;
    public View viewIvLeftArrow;
    public View viewIvRightArrow;
    public View viewTvRetake;
    public View viewTvCropRotate;
    public View viewTvColor;
    public View viewTvRecognition;
    public View viewTvWatermark;
    public View viewRootLayout;
    public View viewBtnRecognizeCheckbox;
    public View viewTvDelete;
    public View viewTvRotate;
    public View viewTvRepair;
    public View viewBtnCrop;

    /**
     * Must run on the main thread. A missing id or a view of the wrong type throws here rather
     * than later, so layout and activity must stay in step.
     */
    @UiThread
    public PictureDetailActivity_ViewBinding(PictureDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the handler, and it appears only in the error
        // raised when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // Result is only type-checked; the activity keeps no reference to it
        Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImgButton.class);
        viewBtnBack = view;
        // The debouncing base class drops rapid repeat clicks before doClick runs, so a quick
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This uses the constructor parameter captured by the anonymous class, not
                // this.target. The listener therefore keeps the activity reachable until unbind
                // removes the listener itself.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_doc_name, "field 'tvDocName' and method 'onViewClicked'");
        target.tvDocName = Utils.castView(view, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
        viewTvDocName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, and it is used
        // for views that need no click handling.
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", ButtonLayout.class);
        // The share and more containers are only required to exist as FrameLayouts; the binding
        // fails fast if either id is missing.
        Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'detailShare'", FrameLayout.class);
        Utils.findRequiredViewAsType(source, R.id.detail_more, "field 'detailMore'", FrameLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
        target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
        // The compare icon only gets a click listener. Its ImageView type is checked, but the
        // activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.iv_compare, "field 'ivCompare' and method 'onViewClicked'");
        Utils.castView(view, R.id.iv_compare, "field 'ivCompare'", ImageView.class);
        viewIvCompare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredViewAsType(source, R.id.list_data_layout, "field 'listDataLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
        target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
        viewIvLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow' and method 'onViewClicked'");
        target.ivRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
        viewIvRightArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retake, "field 'tvRetake' and method 'onViewClicked'");
        target.tvRetake = Utils.castView(view, R.id.tv_retake, "field 'tvRetake'", TextView.class);
        viewTvRetake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_rotate, "field 'tvCropRotate' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_crop_rotate, "field 'tvCropRotate'", TextView.class);
        viewTvCropRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_color, "field 'tvColor'", TextView.class);
        viewTvColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recognition, "field 'tvRecognition' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_recognition, "field 'tvRecognition'", TextView.class);
        viewTvRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_watermark, "field 'tvWatermark' and method 'onViewClicked'");
        target.tvWatermark = Utils.castView(view, R.id.tv_watermark, "field 'tvWatermark'", TextView.class);
        viewTvWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The root layout is clickable as well, so taps on empty background reach onViewClicked
        // with the root view as the argument.
        view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onViewClicked'");
        target.rootLayout = Utils.castView(view, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        viewRootLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", LinearLayout.class);
        // The recognize button and the checkbox below are bound separately. Only the button gets a
        // listener, so taps on the button are what reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_recognize_checkbox, "field 'btnRecognizeCheckbox' and method 'onViewClicked'");
        target.btnRecognizeCheckbox = Utils.castView(view, R.id.btn_recognize_checkbox, "field 'btnRecognizeCheckbox'", ButtonLayout.class);
        viewBtnRecognizeCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Stored without a listener, so the activity reads or sets its checked state itself.
        target.ckRecognizeBatch = Utils.findRequiredViewAsType(source, R.id.ck_recognize_batch, "field 'ckRecognizeBatch'", CheckBox.class);
        target.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'mBottomBarContainer'", ViewGroup.class);
        target.mIncludeMinorMenu = Utils.findRequiredViewAsType(source, R.id.include_minor_menu, "field 'mIncludeMinorMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rotate, "field 'mTvRotate' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_rotate, "field 'mTvRotate'", TextView.class);
        viewTvRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No castView call here. The raw View is assigned directly, and the same reference doubles
        // as viewTvRepair for listener removal.
        target.mTvRepair = Utils.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair' and method 'onViewClicked'");
        viewTvRepair = target.mTvRepair;
        viewTvRepair.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", ViewGroup.class);
        // The message names only the method, because no activity field receives this view;
        // viewBtnCrop is the sole reference to it.
        view = Utils.findRequiredView(source, R.id.btn_crop, "method 'onViewClicked'");
        viewBtnCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call it, because it alone clears the activity's fields
     * and listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target first means any repeated call fails at the
        // check below, before touching views that are already cleared.
        PictureDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the activity's references to views that outlive it, so they can be collected
        // even if the activity lingers.
        target.tvDocName = null;
        target.btnFinish = null;
        target.topBar = null;
        target.detailRv = null;
        target.ivLeftArrow = null;
        target.tvIndex = null;
        target.ivRightArrow = null;
        target.tvRetake = null;
        target.tvWatermark = null;
        target.rootLayout = null;
        target.bottomBtn = null;
        target.btnRecognizeCheckbox = null;
        target.ckRecognizeBatch = null;
        target.mBottomBarContainer = null;
        target.mIncludeMinorMenu = null;
        target.mTvDelete = null;
        target.mTvRepair = null;
        target.mFragmentContainer = null;

        // Removing the listener matters more than nulling the field, because each listener holds
        // the activity through its captured target. The order is listener first, then field,
        // because the field is the only remaining handle to views with no activity field.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvDocName.setOnClickListener(null);
        viewTvDocName = null;
        viewIvCompare.setOnClickListener(null);
        viewIvCompare = null;
        viewIvLeftArrow.setOnClickListener(null);
        viewIvLeftArrow = null;
        viewIvRightArrow.setOnClickListener(null);
        viewIvRightArrow = null;
        viewTvRetake.setOnClickListener(null);
        viewTvRetake = null;
        viewTvCropRotate.setOnClickListener(null);
        viewTvCropRotate = null;
        viewTvColor.setOnClickListener(null);
        viewTvColor = null;
        viewTvRecognition.setOnClickListener(null);
        viewTvRecognition = null;
        viewTvWatermark.setOnClickListener(null);
        viewTvWatermark = null;
        viewRootLayout.setOnClickListener(null);
        viewRootLayout = null;
        viewBtnRecognizeCheckbox.setOnClickListener(null);
        viewBtnRecognizeCheckbox = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvRotate.setOnClickListener(null);
        viewTvRotate = null;
        // target.mTvRepair was already nulled above, but viewTvRepair still points to the same
        // view, so its listener can still be removed here.
        viewTvRepair.setOnClickListener(null);
        viewTvRepair = null;
        // The crop button is handled last, like the rest. After this line every listener added by
        // the constructor has been detached.
        viewBtnCrop.setOnClickListener(null);
        viewBtnCrop = null;
    }
}
