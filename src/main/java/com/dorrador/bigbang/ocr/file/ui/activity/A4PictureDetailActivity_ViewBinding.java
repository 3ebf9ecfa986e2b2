/*
 * Connects the views of an inflated A4PictureDetailActivity layout to the activity's fields and
 * sends clicks on eighteen views to the activity's single onViewClicked method. The constructor
 * resolves every id under source. A missing view or a view of the wrong type throws with a message
 * naming the field or method, so either all lookups succeed or construction stops. Clickable views
 * are also stored in this binder's viewXxx fields, which unbind uses to detach their listeners
 * before dropping them. Several views are only checked and kept in locals, or are bound only for
 * clicks, so the activity has fewer view fields than the layout has bound ids. unbind clears
 * target first, so it can succeed only once.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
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
import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.file.R;

/**
 * Provides unbinding for {@link A4PictureDetailActivity}.
 */
public class A4PictureDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor; unbind sets it to null, and a later unbind
     * treats that null as already cleared.
     */
    public A4PictureDetailActivity target;

    /**
     * Each viewXxx field keeps a view that received a click listener, purely so unbind can remove
     * it; all are non-null from construction until unbind.
     */
    public View viewBtnBack;

    public View viewTvDocName;

    public View viewBtnFinish;

    public View viewIvCompare;

    public View viewIvLeftArrow;

    public View viewIvRightArrow;

    public View viewTvRetake;

    public View viewTvCropRotate;

    public View viewTvColor;

    public View viewTvRecognition;

    public View viewTvWatermark;

    public View viewIvColorSure;

    public View viewIvEditSure;

    public View viewTvCropSquare;

    public View viewTvCropSelect;

    public View viewRootLayout;

    public View viewBtnEditView;

    public View viewBtnCrop;

    @UiThread
    public A4PictureDetailActivity_ViewBinding(final A4PictureDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // btn_back is checked to be an ImgButton but kept only in a local; its click listener is
        // tracked through viewBtnBack.
        ImgButton btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImgButton.class);
        viewBtnBack = view;
        // All listeners call the same onViewClicked, which has to branch on v.getId(); the
        // debouncing wrapper ignores a click that arrives before the previous click's reset has
        // run, so a double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", ButtonLayout.class);
        viewBtnFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // detail_share, detail_more and, further down, list_data_layout are looked up only to
        // require that they exist with the given types; no activity field receives them and they
        // get no listener.
        FrameLayout detailShare = Utils.findRequiredViewAsType(source, R.id.detail_share, "field 'detailShare'", FrameLayout.class);
        FrameLayout detailMore = Utils.findRequiredViewAsType(source, R.id.detail_more, "field 'detailMore'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_compare, "field 'ivCompare' and method 'onViewClicked'");
        // The same pattern as btn_back: the cast enforces ImageView, the local is discarded, and
        // only the listener reference survives in viewIvCompare; iv_left_arrow, iv_right_arrow,
        // tv_crop_rotate, tv_color, tv_recognition, iv_color_sure, iv_edit_sure, tv_crop_square
        // and tv_crop_select below follow it too.
        ImageView ivCompare = Utils.castView(view, R.id.iv_compare, "field 'ivCompare'", ImageView.class);
        viewIvCompare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        RelativeLayout listDataLayout = Utils.findRequiredViewAsType(source, R.id.list_data_layout, "field 'listDataLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
        ImageView ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
        viewIvLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow' and method 'onViewClicked'");
        ImageView ivRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
        viewIvRightArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_edit is stored with the custom LinearBackground type and gets no listener here, so
        // its clicks, if any, are handled elsewhere than onViewClicked.
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", LinearBackground.class);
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
        TextView tvCropRotate = Utils.castView(view, R.id.tv_crop_rotate, "field 'tvCropRotate'", TextView.class);
        viewTvCropRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onViewClicked'");
        TextView tvColor = Utils.castView(view, R.id.tv_color, "field 'tvColor'", TextView.class);
        viewTvColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recognition, "field 'tvRecognition' and method 'onViewClicked'");
        TextView tvRecognition = Utils.castView(view, R.id.tv_recognition, "field 'tvRecognition'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.iv_color_sure, "field 'ivColorSure' and method 'onViewClicked'");
        ImageView ivColorSure = Utils.castView(view, R.id.iv_color_sure, "field 'ivColorSure'", ImageView.class);
        viewIvColorSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rv_color is bound as a plain RecyclerView field with no listener.
        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_sure, "field 'ivEditSure' and method 'onViewClicked'");
        ImageView ivEditSure = Utils.castView(view, R.id.iv_edit_sure, "field 'ivEditSure'", ImageView.class);
        viewIvEditSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_square, "field 'tvCropSquare' and method 'onViewClicked'");
        TextView tvCropSquare = Utils.castView(view, R.id.tv_crop_square, "field 'tvCropSquare'", TextView.class);
        viewTvCropSquare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_select, "field 'tvCropSelect' and method 'onViewClicked'");
        TextView tvCropSelect = Utils.castView(view, R.id.tv_crop_select, "field 'tvCropSelect'", TextView.class);
        viewTvCropSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCrop = Utils.findRequiredViewAsType(source, R.id.ll_crop, "field 'llCrop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onViewClicked'");
        target.rootLayout = Utils.castView(view, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        viewRootLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_edit_view and btn_crop are bound only for clicks, so no type is checked and no
        // activity field is set.
        view = Utils.findRequiredView(source, R.id.btn_edit_view, "method 'onViewClicked'");
        viewBtnEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
     * Reads target into a local, then clears the field before the null check's success matters, so
     * a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        A4PictureDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Exactly the eleven fields the constructor assigned are cleared; views kept only in
        // locals were never stored and need nothing here.
        target.tvDocName = null;
        target.btnFinish = null;
        target.toolbar = null;
        target.detailRv = null;
        target.tvIndex = null;
        target.btnEdit = null;
        target.tvRetake = null;
        target.tvWatermark = null;
        target.rvColor = null;
        target.llCrop = null;
        target.rootLayout = null;

        // Listeners hold the constructor's final target parameter, so removing them is what stops
        // later clicks from reaching an unbound activity; each view reference is then dropped.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvDocName.setOnClickListener(null);
        viewTvDocName = null;
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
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
        viewIvColorSure.setOnClickListener(null);
        viewIvColorSure = null;
        viewIvEditSure.setOnClickListener(null);
        viewIvEditSure = null;
        viewTvCropSquare.setOnClickListener(null);
        viewTvCropSquare = null;
        viewTvCropSelect.setOnClickListener(null);
        viewTvCropSelect = null;
        viewRootLayout.setOnClickListener(null);
        viewRootLayout = null;
        viewBtnEditView.setOnClickListener(null);
        viewBtnEditView = null;
        // The last pair mirrors the last binding in the constructor; if a new clickable view is
        // added there, it needs both its own setOnClickListener(null) and its own null assignment
        // here.
        viewBtnCrop.setOnClickListener(null);
        viewBtnCrop = null;
    }
}
