/*
 * Binds ScannerActivity's views and click handling from an inflated layout, and releases them
 * again. The constructor looks up each required id in the source view and stores the typed views
 * in the activity's fields. It gives every clickable view a debouncing listener that routes to the
 * activity's single onViewClicked method, and it also keeps those clickable views here. unbind may
 * run only once, after the constructor: it nulls the activity's fields, then detaches and drops
 * every listener it attached.
 */
package com.dorrador.bigbang.ocr.scan.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.common.ui.widget.CusRelativeLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.scan.ui.view.FrameImageView;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.view.CardScanTextTipsView;
import com.dorrador.bigbang.ocr.scan.ui.view.GridSurfaceView;
import com.dorrador.bigbang.ocr.scan.ui.view.HollowCardView;
import com.dorrador.bigbang.ocr.scan.ui.view.StringScrollPicker;

/**
 * Implements ButterKnife's Unbinder so the owner can release all these bindings through one unbind
 * call.
 */
public class ScannerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    public ScannerActivity target;

    /**
     * Each of these eleven view fields holds a view that was given a click listener, and is kept
     * only so unbind can remove that listener.
     */
    public View flashlightView;

    public View backView;

    public View fileDetectionView;

    public View gridLineView;

    public View hdView;

    public View photoModeSelectView;

    public View iKnowView;

    public View rotatePhotoView;

    public View nextPageView;

    public View cropBackView;

    public View cropSelectView;

    @UiThread
    public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: the view is looked up untyped, cast
        // for the activity field, kept for unbind, and then given its listener.
        View view;
        target.viewFinder = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'viewFinder'", PreviewView.class);
        target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", GridSurfaceView.class);
        view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'ivFlashlight' and method 'onViewClicked'");
        // castView checks the view already found against ImgButton before it is stored on the
        // activity.
        target.ivFlashlight = Utils.castView(view, R.id.iv_flashlight, "field 'ivFlashlight'", ImgButton.class);
        flashlightView = view;
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind clears it. Every listener bound here calls onViewClicked, which has to tell
        // sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mHorizontalSelectedView = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'mHorizontalSelectedView'", StringScrollPicker.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // The cast result is discarded, so ivBack gets no activity field, but the type check still
        // runs and the view still gets a click listener.
        Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImgButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_file_detection, "field 'ivFileDetection' and method 'onViewClicked'");
        target.ivFileDetection = Utils.castView(view, R.id.iv_file_detection, "field 'ivFileDetection'", ImgButton.class);
        fileDetectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and typed in a single call.
        target.ivCardGuide = Utils.findRequiredViewAsType(source, R.id.iv_card_guide, "field 'ivCardGuide'", ImageView.class);
        target.llGridLine = Utils.findRequiredViewAsType(source, R.id.ll_grid_line, "field 'llGridLine'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_grid_line, "field 'ivGridLine' and method 'onViewClicked'");
        target.ivGridLine = Utils.castView(view, R.id.iv_grid_line, "field 'ivGridLine'", ImgButton.class);
        gridLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The activity field cameraPxIv is bound to the iv_hd id, and its view is kept here as
        // hdView.
        view = Utils.findRequiredView(source, R.id.iv_hd, "field 'cameraPxIv' and method 'onViewClicked'");
        target.cameraPxIv = Utils.castView(view, R.id.iv_hd, "field 'cameraPxIv'", ImgButton.class);
        hdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A LinearLayout container, not a button, receives the click listener for photo mode
        // selection.
        view = Utils.findRequiredView(source, R.id.ll_photo_mode_select, "field 'llPhotoModeSelect' and method 'onViewClicked'");
        target.llPhotoModeSelect = Utils.castView(view, R.id.ll_photo_mode_select, "field 'llPhotoModeSelect'", LinearLayout.class);
        photoModeSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The result is discarded: this only requires the top bar to exist as a LinearLayout, and
        // the activity gets no field for it.
        Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBar'", LinearLayout.class);
        target.groupCardTips = Utils.findRequiredViewAsType(source, R.id.card_tips_view_group, "field 'groupCardTips'", CardScanTextTipsView.class);
        target.llFileDetection = Utils.findRequiredViewAsType(source, R.id.ll_file_detection, "field 'llFileDetection'", LinearLayout.class);
        target.rvCardMenu = Utils.findRequiredViewAsType(source, R.id.rv_card_menu, "field 'rvCardMenu'", RecyclerView.class);
        target.singlePhoto = Utils.findRequiredViewAsType(source, R.id.single_photo, "field 'singlePhoto'", TextView.class);
        target.multiPhoto = Utils.findRequiredViewAsType(source, R.id.multi_photo, "field 'multiPhoto'", TextView.class);
        target.tvScanTips = Utils.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'tvScanTips'", TextView.class);
        target.hollowCardView = Utils.findRequiredViewAsType(source, R.id.hollow_card_view, "field 'hollowCardView'", HollowCardView.class);
        target.ivPreviewWhite = Utils.findRequiredViewAsType(source, R.id.iv_preview_white, "field 'ivPreviewWhite'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'tvIKnow' and method 'onViewClicked'");
        target.tvIKnow = Utils.castView(view, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
        iKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlCardTips = Utils.findRequiredViewAsType(source, R.id.rl_card_tips, "field 'rlCardTips'", RelativeLayout.class);
        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", FrameImageView.class);
        target.cropOriginPictureRootLayout = Utils.findRequiredViewAsType(source, R.id.crop_origin_picture_root_layout, "field 'cropOriginPictureRootLayout'", CusRelativeLayout.class);
        target.cropOriginPhotoView = Utils.findRequiredViewAsType(source, R.id.crop_origin_photo_view, "field 'cropOriginPhotoView'", CropImageView.class);
        // Like the top bar, this button layout is only checked for presence and type and is never
        // stored.
        Utils.findRequiredViewAsType(source, R.id.crop_origin_picture_button_layout, "field 'cropOriginPictureButtonLayout'", LinearLayout.class);
        // The rotate and next-page views are clickable but are stored only here, not on the
        // activity, and both are cast as TextView.
        view = Utils.findRequiredView(source, R.id.tv_rotate_photo, "field 'tvRotatePhoto' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_rotate_photo, "field 'tvRotatePhoto'", TextView.class);
        rotatePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_page, "field 'ivNextPage' and method 'onViewClicked'");
        Utils.castView(view, R.id.iv_next_page, "field 'ivNextPage'", TextView.class);
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These containers are bound without listeners; the back, flashlight and HD clicks are
        // handled by the separately bound icon views.
        target.mRightShootView = Utils.findRequiredViewAsType(source, R.id.right_shoot_view, "field 'mRightShootView'", FrameLayout.class);
        target.mBottomShootView = Utils.findRequiredViewAsType(source, R.id.bottom_shoot_view, "field 'mBottomShootView'", FrameLayout.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.llFlashlight = Utils.findRequiredViewAsType(source, R.id.ll_flashlight, "field 'llFlashlight'", LinearLayout.class);
        target.llHd = Utils.findRequiredViewAsType(source, R.id.ll_hd, "field 'llHd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_crop_back, "field 'ivCropBack' and method 'onViewClicked'");
        // ivCropBack is cast as ImageView rather than ImgButton and is kept only as cropBackView.
        Utils.castView(view, R.id.iv_crop_back, "field 'ivCropBack'", ImageView.class);
        cropBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_select, "field 'tvCropSelect' and method 'onViewClicked'");
        target.tvCropSelect = Utils.castView(view, R.id.tv_crop_select, "field 'tvCropSelect'", TextView.class);
        cropSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The final lookup, ivSlideBlock, is a plain field with no listener.
        target.ivSlideBlock = Utils.findRequiredViewAsType(source, R.id.iv_slide_block, "field 'ivSlideBlock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScannerActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the steps below, so the guard trips on any later call even if one of
        // those steps throws.
        this.target = null;

        // Nulling every bound activity field keeps a released activity from holding on to the
        // layout's views.
        target.viewFinder = null;
        target.surfaceview = null;
        target.ivFlashlight = null;
        target.mHorizontalSelectedView = null;
        target.ivFileDetection = null;
        target.ivCardGuide = null;
        target.llGridLine = null;
        target.ivGridLine = null;
        target.cameraPxIv = null;
        target.llPhotoModeSelect = null;
        target.groupCardTips = null;
        target.llFileDetection = null;
        target.rvCardMenu = null;
        target.singlePhoto = null;
        target.multiPhoto = null;
        target.tvScanTips = null;
        target.hollowCardView = null;
        target.ivPreviewWhite = null;
        target.tvIKnow = null;
        target.rlCardTips = null;
        target.ivPreview = null;
        target.cropOriginPictureRootLayout = null;
        target.cropOriginPhotoView = null;
        target.mRightShootView = null;
        target.mBottomShootView = null;
        target.llBack = null;
        target.llFlashlight = null;
        target.llHd = null;
        target.tvCropSelect = null;
        target.ivSlideBlock = null;

        // Removing each listener drops the reference to target that the anonymous listener gave
        // the view, and nulling the field then lets this object release the view too. This needs
        // the constructor to have finished, because each of these fields is dereferenced here.
        flashlightView.setOnClickListener(null);
        flashlightView = null;
        backView.setOnClickListener(null);
        backView = null;
        fileDetectionView.setOnClickListener(null);
        fileDetectionView = null;
        gridLineView.setOnClickListener(null);
        gridLineView = null;
        hdView.setOnClickListener(null);
        hdView = null;
        photoModeSelectView.setOnClickListener(null);
        photoModeSelectView = null;
        iKnowView.setOnClickListener(null);
        iKnowView = null;
        rotatePhotoView.setOnClickListener(null);
        rotatePhotoView = null;
        nextPageView.setOnClickListener(null);
        nextPageView = null;
        cropBackView.setOnClickListener(null);
        cropBackView = null;
        cropSelectView.setOnClickListener(null);
        cropSelectView = null;
    }
}
