/*
 * Runs the crop-editing screen for scanned or imported pages, showing them one per page in a
 * ViewPager so the user can rotate, switch between full-image and stored crop points, delete,
 * retake and then continue. initView looks up the views, registers with EventBus and installs a
 * faster pager scroller; initData then reads the intent into scanFiles, retakeFiles and
 * currentPos, depends on those views, and so needs initView to have run first. Tapping next starts
 * a RecognizeTask or CropPicturesTask on the shared ThreadPool, and the presenter reports back
 * through the DocumentEditView methods here, several of which post to the UI thread. finishCrop
 * and onFolderSaved then pick the next screen by documentType, while getActiveList and
 * getRetakePosition switch between the shown pages and the full retake list.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.AppInfo;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dorrador.bigbang.ocr.common.base.bean.DocumentCloseEvent;
import com.dorrador.bigbang.ocr.common.base.bean.ScrollEvent;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.DocEditAdapter;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.views.ViewPagerScroller;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import app.thread.ThreadPool;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.TapThrottle;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import scanner.lib.app.core.common.widget.dialog.WaitDialog;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import lib.ocr.app.main.file.ui.action.AfterRouteAction;
import lib.ocr.app.main.file.ui.action.BackCancelListener;
import lib.ocr.app.main.file.ui.action.BackConfirmListener;
import lib.ocr.app.main.file.ui.action.CancelDialogCancelListener;
import lib.ocr.app.main.file.ui.action.CancelDialogConfirmListener;
import lib.ocr.app.main.file.ui.action.ColorFilterCallback;
import lib.ocr.app.main.file.ui.action.DeleteCancelListener;
import lib.ocr.app.main.file.ui.action.DeleteConfirmListener;
import lib.ocr.app.main.file.ui.action.HideLoadingRunnable;
import lib.ocr.app.main.file.ui.action.PageReadyRunnable;
import lib.ocr.app.main.file.ui.action.RecognizedRunnable;
import lib.ocr.app.main.file.ui.action.RecognizingCancelListener;
import lib.ocr.app.main.file.ui.action.RetakeCancelListener;
import lib.ocr.app.main.file.ui.action.RetakeConfirmListener;
import lib.ocr.app.main.file.ui.action.RotateAnimatorListener;
import lib.scanner.app.core.file.ui.activity.RotateUpdateListener;
import lib.ocr.app.main.file.ui.action.SaveCompleteRunnable;
import lib.ocr.app.main.file.ui.action.ShowLoadingRunnable;
import lib.ocr.app.main.file.ui.action.ShowProgressRunnable;
import lib.ocr.app.main.file.ui.action.TaskErrorRunnable;
import lib.ocr.app.main.file.ui.action.TaskFinishedRunnable;
import lib.ocr.app.main.file.ui.action.UpdateProgressRunnable;
import lib.ocr.app.main.file.ui.presenter.CropPicturesTask;
import lib.ocr.app.main.file.ui.presenter.DocumentEditPresenter;
import lib.ocr.app.main.file.ui.presenter.LoadPicturesTask;
import lib.ocr.app.main.file.ui.presenter.RecognizeTask;
import lib.ocr.app.main.file.ui.presenter.SwitchTypeTask;
import lib.ocr.app.main.file.ui.view.DocumentEditView;
import app.util.StringUtils;
import app.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 拍摄以及扫描后裁剪的功能界面。
 */
@Deprecated
@RouterAnno(desc = "文档扫描编辑界面", path = "doc_edit_activity")
public class DocumentEditActivity extends BaseMvpActivity<DocumentEditPresenter> implements DocumentEditView, View.OnClickListener {
    public ImgButton backButton;
    public TextView retakeView;
    public TextView rotateView;
    public TextView nextView;
    public TextView deleteView;
    public TextView cancelView;
    /**
     * Chooses the pipeline in onClick, finishCrop and onFolderSaved; the values compared include
     * "recognize", "table", "excel", "word", "doc_scan" and "certificate".
     */
    public String documentType;
    public ImageView rightArrow;
    public ImageView leftArrow;
    public TextView selectAllView;
    /**
     * Page currently under the pager; its isAutoSelected flag decides the select-all button's
     * label and which crop the next toggle applies.
     */
    public ScanFile currentFile;
    public ViewPager viewPager;
    /**
     * Pager adapter; its primaryView holds the CropImageView that the rotate and select-all
     * actions work on.
     */
    public DocEditAdapter adapter;
    public LoadingDialog recognizeDialog;
    /**
     * A constant set to zero for a default page index.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Pages shown in the pager. In retake mode it is only the flagged subset of retakeFiles, so an
     * index into it is not an index into retakeFiles.
     */
    public ArrayList<ScanFile> scanFiles;
    /**
     * Full list received in retake mode; getActiveList sends this list, not scanFiles, to the next
     * screen while editType is "type_retake".
     */
    public ArrayList<ScanFile> retakeFiles;
    /**
     * Starting page index taken from the "retake_pos" extra, or mapped into scanFiles by
     * loadIntentData in retake mode.
     */
    public int currentPos;
    /**
     * Page the adjust-tip dialog jumps to when the user chooses to adjust; -1 means no page is
     * pending.
     */
    public int pendingPos = -1;
    public TextView indexView;
    /**
     * One-based page number shown in the index label, so pager index 2 gives 3.
     */
    public int pageNumber = 1;
    public String editType;
    public boolean isFromAlbum;
    public LoadingDialog loadingDialog;
    public WaitDialog tipDialogHelper;
    /**
     * Equals "from_doc_list_activity" when opened from the document list; then back leaves without
     * a dialog and finishCrop returns the pages as a result instead of routing onward.
     */
    public String fromDocList;
    //回传RequestCode
    public int requestCode = 123;
    public ButtonLayout indexLayout;
    public String retakeFrom;
    /**
     * The confirm dialogs are each built on first use, reused after that, and dismissed and
     * cleared in onDestroy.
     */
    public AlertDialog backDialog;
    public AlertDialog cancelDialog;
    public AlertDialog retakeDialog;
    public AlertDialog deleteDialog;
    public AlertDialog adjustTipDialog;
    public ValueAnimator rotateAnimator;
    /**
     * Set on every resume and used by trackCropFinish as the timing base when no paused value is
     * recorded.
     */
    public long startTime;
    /**
     * Defaults to -1 when the intent has no "card_type"; for certificates, 0 chooses the ordinary
     * color page and any other value the A4 one.
     */
    public int cardType;
    public String fromActivityPath;
    /**
     * Holds the last album result from onActivityResult; the list object is kept and refilled
     * rather than replaced.
     */
    public ArrayList<Parcelable> photos = new ArrayList<>();
    /**
     * Pages waiting on the adjust-tip dialog's continue button, stored here because that dialog's
     * listeners are built only once.
     */
    private ArrayList<ScanFile> pendingCropFiles;

    //取文件类型
    @Override
    public String getDocumentType() {
        // Read by initData through presenter.view to stamp each page's type.
        return documentType;
    }

    //取文件布局所选类型
    @Override
    public int getCardType() {
        // Read by initData through presenter.view to stamp each page's card type.
        return cardType;
    }

    /**
     * Null until onFolderSaved stores it; both recognize-result routes pass this value on.
     */
    public Folder folder;

    /**
     * Parses a page's stored coords JSON into CropInfo when the select-all toggle restores earlier
     * crop points.
     */
    public Gson gson = new Gson();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 25) {
            ArrayList<Parcelable> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos == null || photos.size() == 0) {
                LogUtils.log(Log.DEBUG, "onActivityResult: result photos is null");
                return;
            }
            // Clearing and refilling keeps the same list object in the photos field rather than
            // swapping in the intent's list.
            this.photos.clear();
            this.photos.addAll(photos);
            presenter.importPhotos(photos);
        }
    }

    @Override
    public void onBackPressed() {
        if (!"from_doc_list_activity".equals(fromDocList)) {
            if (backDialog == null) {
                String message;
                if (scanFiles != null && scanFiles.size() > 1) {
                    message = getString(R.string.more_edit_back_dialog_msg);
                } else {
                    message = getString(R.string.edit_back_dialog_msg);
                }
                backDialog = AppUtils.showConfirmDialog(this, message, getString(R.string.cancel), getString(R.string.conform),
                        new BackCancelListener(this),
                        new BackConfirmListener(this));
            }
            // Avoids calling show on a dialog that is already visible when back is pressed twice.
            if (!backDialog.isShowing()) {
                backDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("back", "other");
            return;
        }
        // Only the document-list case reaches the default back handling.
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_left_arrow == id) {
            // Bounds checks make the left arrow do nothing on page 0 and the right arrow do
            // nothing on the last page.
            if (getCurrentIndex() - 1 >= 0) {
                viewPager.setCurrentItem(getCurrentIndex() - 1);
            }
        } else if (R.id.iv_right_arrow == id) {
            if (getCurrentIndex() + 1 < scanFiles.size()) {
                viewPager.setCurrentItem(getCurrentIndex() + 1);
            }
        }

        // Taps on the remaining buttons return here when TapThrottle reports another tap within
        // 100 ms.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }

        if (R.id.tv_edit_rotate == id) {
            VCodeTracker.INSTANCE.reportClick("prepro_rotate");
            CropImageView rotateView = null;
            // Without a primary page view, or without its crop view, rotation does nothing.
            if (adapter.primaryView != null) {
                rotateView = adapter.primaryView.findViewById(R.id.iv_content);
            }
            if (rotateView == null) {
                return;
            }
            // end() jumps a running rotation to its final value before the new animation reads the
            // view's size and rotation.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }
            int viewWidth = rotateView.getWidth();
            int viewHeight = rotateView.getHeight();
            int targetWidth;
            int targetHeight;
            LogUtils.log(Log.DEBUG, StringUtils.concat("viewRotate: viewWidth=", viewWidth, ", viewHeight=", viewHeight));
            // Even quarter turns swap the target box: at rotation 0, 0/90 % 2 is 0, so with
            // adapter.viewWidth 1080 and viewHeight 1440 the target becomes 1440 by 1080; at 90, 1
            // % 2 is 1, so the target returns to 1080 by 1440.
            if ((rotateView.getRotation() / 90) % 2 == 0) {
                targetWidth = adapter.viewHeight;
                targetHeight = adapter.viewWidth;
            } else {
                targetWidth = adapter.viewWidth;
                targetHeight = adapter.viewHeight;
            }
            LogUtils.log(Log.DEBUG, "viewRotate: rotation=" + rotateView.getRotation() + ", targetWidth="
                    + targetWidth + ", targetHeight=" + targetHeight);
            // A 0-to-1 linear animator over 100 ms drives the turn; the update listener gets the
            // starting size, the target size and the starting rotation.
            rotateAnimator = ValueAnimator.ofFloat(0, 1);
            float rotate = rotateView.getRotation();
            rotateAnimator.addUpdateListener(new RotateUpdateListener(viewWidth, targetWidth, viewHeight, targetHeight, rotateView, "rotate_clockwise", rotate));
            rotateAnimator.setDuration(100);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addListener(new RotateAnimatorListener(this, rotateView));
            rotateAnimator.start();
        } else if (R.id.tv_edit_select_all == id) {
            //在自动裁切点与全图选区之间切换
            VCodeTracker.INSTANCE.reportClick("prepro_ai_select");
            // Null when the adapter has no primary page view; the label still changes and the flag
            // still flips below in that case.
            CropImageView selectAllView = adapter.primaryView == null
                    ? null
                    : adapter.primaryView.findViewById(R.id.iv_content);
            // When the flag is false, the full-image crop is applied and saved and the flag
            // becomes true; when it is true, the stored crop points are restored if present,
            // otherwise the full image is used again.
            if (!currentFile.isAutoSelected) {
                this.selectAllView.setText(getString(R.string.select_auto));
                this.selectAllView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.svg_edit_crop_auto), null, null);
                if (selectAllView != null) {
                    selectAllView.setFullImgCrop();
                    saveCropPoints(selectAllView);
                }
            } else {
                this.selectAllView.setText(getString(R.string.all_select));
                this.selectAllView.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.svg_edit_tab_all_select), null, null);
                Point[] points;
                if (scanFiles != null && scanFiles.size() > 0) {
                    // Restores from the page at the pager index, which matches currentFile once
                    // onPageSelected has run.
                    ScanFile scanFile = scanFiles.get(getCurrentIndex());
                    if (scanFile.coords != null) {
                        // coords is JSON for CropInfo; null points or the default crop points
                        // count as no stored crop and fall back to the full-image crop.
                        points = gson.fromJson(scanFile.coords, CropInfo.class).points;
                        if (points == null || Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, points)) {
                            if (selectAllView != null) {
                                selectAllView.setFullImgCrop();
                                saveCropPoints(selectAllView);
                            }
                        } else {
                            if (selectAllView != null) {
                                selectAllView.setCropPoints(points);
                                // Copying coords into cropCoords keeps the saved crop equal to the
                                // points just set on the view.
                                String coords = scanFile.coords;
                                scanFiles.get(getCurrentIndex()).cropCoords = coords;
                            }
                        }
                    } else {
                        if (selectAllView != null) {
                            selectAllView.setFullImgCrop();
                            saveCropPoints(selectAllView);
                        }
                    }
                }
            }
            // The flag flips after either branch, which keeps it in step with the label set above.
            currentFile.isAutoSelected = !currentFile.isAutoSelected;

        } else if (R.id.tv_next == id) {
            if ("type_retake".equals(editType)) {
                VCodeTracker.INSTANCE.reportClick("finish_rephoto");
            } else {
                VCodeTracker.INSTANCE.reportClick("prepro_next");
            }
            // Disabled to block repeat taps while a task runs; setNextEnabled, showAdjustTip and
            // finishCrop turn it back on.
            nextView.setEnabled(false);
            // Recognition and table documents, and retakes started from either recognition result
            // page, go through recognition; everything else is cropped only.
            if ("recognize".equals(documentType)
                    || "table".equals(documentType)
                    || "retake_from_activity_recognition_on_text".equals(retakeFrom)
                    || "retake_from_activity_table_recognition_on_text".equals(retakeFrom)) {
                //识别类文档或识别结果页来的再拍需要去识别
                if (scanFiles != null && scanFiles.size() != 0) {
                    // Resets the presenter's start time and cancel flag before the new task
                    // starts.
                    presenter.recognizeStartTime = System.currentTimeMillis();
                    presenter.recognizeCanceled = false;
                    if (presenter.view != null) {
                        ((DocumentEditView) presenter.view).showProgress();
                    }
                    // The task is kept in presenter.cropTask and run on the shared ThreadPool, so
                    // results arrive through the view callbacks from a worker thread.
                    presenter.cropTask = new RecognizeTask(presenter, scanFiles, documentType, retakeFrom);
                    ThreadPool.getInstance().execute(presenter.cropTask);
                } else {
                    LogUtils.log(Log.ERROR, "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                }
            } else {
                if (scanFiles != null && scanFiles.size() != 0) {
                    if (presenter.view != null) {
                        ((DocumentEditView) presenter.view).showLoading();
                    }
                    // Crop-only path: shows the loading dialog and runs CropPicturesTask over all
                    // shown pages.
                    presenter.cropTask = new CropPicturesTask(presenter, scanFiles, documentType);
                    ThreadPool.getInstance().execute(presenter.cropTask);
                } else {
                    LogUtils.log(Log.ERROR, "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                }
            }
            System.currentTimeMillis();
        } else if (R.id.btn_back == id) {
            VCodeTracker.INSTANCE.reportClick("prepro_back");
            // Goes through handleTypeAction, which calls onBackPressed, so this button shows the
            // same back confirmation as the system back key.
            handleTypeAction("type_back");
        } else if (R.id.tv_edit_retake == id) {
            VCodeTracker.INSTANCE.reportClick("prepro_retry");
            // Retake confirmation is built once and reused; its confirm listener is a separate
            // class.
            if (retakeDialog == null) {
                retakeDialog = AppUtils.showConfirmDialog(this, getString(R.string.edit_retake_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform),
                        new RetakeCancelListener(this),
                        new RetakeConfirmListener(this));
            }
            if (!retakeDialog.isShowing()) {
                retakeDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("retake", "other");
        } else if (R.id.tv_cancel == id) {
            if ("type_retake".equals(editType)) {
                VCodeTracker.INSTANCE.reportClick("cancel_rephoto");
            } else {
                VCodeTracker.INSTANCE.reportClick("prepro_cancel");
            }
            // Cancel confirmation is built once and reused; which label is tracked depends on
            // whether this is a retake edit.
            if (cancelDialog == null) {
                cancelDialog = AppUtils.showConfirmDialog(this, getString(R.string.edit_cancel_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform),
                        new CancelDialogCancelListener(this),
                        new CancelDialogConfirmListener(this));
            }
            if (!cancelDialog.isShowing()) {
                cancelDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("cancel", "other");
        } else if (R.id.tv_edit_delete == id) {
            // Delete confirmation; the delete button itself is visible only when more than one
            // page is loaded, as set in initData.
            if (deleteDialog == null) {
                deleteDialog = AppUtils.showConfirmDialog(this, getString(R.string.color_edit_delete_dialog_msg),
                        getString(R.string.cancel), getString(R.string.delete),
                        new DeleteCancelListener(this),
                        new DeleteConfirmListener(this));
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (recognizeDialog != null) {
            recognizeDialog.dismiss();
            recognizeDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (tipDialogHelper != null) {
            tipDialogHelper.dismiss();
            tipDialogHelper = null;
        }
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        if (retakeDialog != null) {
            retakeDialog.dismiss();
            retakeDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (adjustTipDialog != null) {
            adjustTipDialog.dismiss();
            adjustTipDialog = null;
        }
        // Recycles each page's temp bitmap before the lists are cleared and set to null.
        if (scanFiles != null) {
            for (ScanFile scanFile : scanFiles) {
                BitmapUtil.recycleBitmap(scanFile.tempBitmap);
            }
            scanFiles.clear();
            scanFiles = null;
        }
        if (retakeFiles != null) {
            for (ScanFile scanFile : retakeFiles) {
                BitmapUtil.recycleBitmap(scanFile.tempBitmap);
            }
            retakeFiles.clear();
            retakeFiles = null;
        }
        if (photos != null) {
            photos.clear();
            photos = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Subscribe
    public void onEventBusClosePage(DocumentCloseEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleTypeAction("type_back");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the crop timer on every resume; the exposure report sends the page count, or 0
        // when no list is loaded yet.
        startTime = System.currentTimeMillis();
        VCodeTracker.INSTANCE.reportPageExposure(ResourceUtils.getString(R.string.vcode_page_prepro), AppInfo.getVersionName(),
                scanFiles == null ? 0 : scanFiles.size(), "");
    }

    @Subscribe
    public void onScrollEvent(ScrollEvent event) {
        viewPager.setCurrentItem(event.getIndex());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_edit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getLongExtra("yulifu", 0L);

            fromDocList = intent.getStringExtra("from_doc_list_activity");
            editType = intent.getStringExtra("type");
            loadIntentData(intent);

            documentType = intent.getStringExtra("document_type");
            retakeFrom = intent.getStringExtra("retake_from");
            isFromAlbum = intent.getBooleanExtra("is_from_album", false);
            ArrayList<Parcelable> photos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean largerPicture = intent.getBooleanExtra("larger_picture", false);
            cardType = intent.getIntExtra("card_type", -1); //获取卡片类型
            fromActivityPath = intent.getStringExtra("from_activity_path");

            // Album photos passed in the intent go straight to the presenter for import.
            if (photos != null) {
                presenter.importPhotos(photos);
            }
            //文件数量大于一时显示删除按钮和页码导航
            if (scanFiles != null) {
                // Delete and page navigation only make sense with more than one page; with 0 or 1
                // they are hidden.
                if (scanFiles.size() > 1) {
                    deleteView.setVisibility(View.VISIBLE);
                    indexLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                    indexLayout.setVisibility(View.GONE);
                }
                //加载预览图片
                presenter.loadTask = new LoadPicturesTask(presenter, scanFiles);
                ThreadPool.getInstance().execute(presenter.loadTask);
                //为每个文件写入卡片类型
                if (presenter.view != null) {
                    // Stamps every page with this screen's card type and then its document type,
                    // both read back through the presenter's view.
                    for (int i = 0; i < scanFiles.size(); i++) {
                        scanFiles.get(i).cardType = ((DocumentEditView) presenter.view).getCardType();
                    }
                }
                //为每个文件写入文档类型
                if (presenter.view != null) {
                    for (int i = 0; i < scanFiles.size(); i++) {
                        scanFiles.get(i).type = ((DocumentEditView) presenter.view).getDocumentType();
                    }
                }
            }
            if (largerPicture) {
                indexView.setVisibility(View.GONE);
            }
            //设置当前选中的预览图
            viewPager.setCurrentItem(currentPos);
            if (scanFiles != null && !scanFiles.isEmpty()) {
                currentFile = scanFiles.get(currentPos);
                // Example: currentPos 2 gives pageNumber 3 and the prefix "3/" handed to
                // StringUtils.appendSize with the list.
                pageNumber = currentPos + 1;
                StringUtils.appendSize(scanFiles, new StringBuilder().append(pageNumber).append("/"), indexView);
            }
            // Retakes started from a recognition result page cannot be retaken again here, so the
            // retake button is hidden.
            if (retakeFrom != null && ("retake_from_activity_recognition_on_text".equals(retakeFrom)
                    || "retake_from_activity_table_recognition_on_text".equals(retakeFrom))) {
                retakeView.setVisibility(View.GONE);
            }
        }
        // From the document list, next reads as finish and rotation is offered only for
        // certificates.
        if ("from_doc_list_activity".equals(fromDocList)) {
            nextView.setText(getString(R.string.finish));
            if ("certificate".equals(documentType)) {
                rotateView.setVisibility(View.VISIBLE);
            } else {
                rotateView.setVisibility(View.GONE);
            }
        }
        //不是从识别结果页再拍时，关闭调色相关界面
        if (!"retake_from_activity_recognition_on_text".equals(retakeFrom)
                && !"retake_from_activity_table_recognition_on_text".equals(retakeFrom)) {
            // Outside recognition-result retakes, any open color-adjust screens are closed when
            // this screen starts.
            AppUtils.finishActivity(ColorAdjustActivity.class);
            AppUtils.finishActivity(A4ColorAdjustActivity.class);
            AppUtils.finishActivity(A4AdjustActivity.class);
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // Called back by the presenter to re-enable the next button after it was disabled in
        // onClick.
        nextView.setEnabled(enabled);
    }

    @Override
    public void createPresenter() {
        // The presenter is created by this override and used throughout as the target of task
        // results.
        presenter = new DocumentEditPresenter();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        backButton = findViewById(R.id.btn_back);
        retakeView = findViewById(R.id.tv_edit_retake);
        rotateView = findViewById(R.id.tv_edit_rotate);
        nextView = findViewById(R.id.tv_next);
        cancelView = findViewById(R.id.tv_cancel);
        leftArrow = findViewById(R.id.iv_left_arrow);
        rightArrow = findViewById(R.id.iv_right_arrow);
        selectAllView = findViewById(R.id.tv_edit_select_all);
        deleteView = findViewById(R.id.tv_edit_delete);
        indexLayout = findViewById(R.id.include_index);
        viewPager = findViewById(R.id.doc_edit_view_pager);
        //通过反射替换ViewPager的滚动器以缩短翻页动画时长
        try {
            // Reflection swaps ViewPager's private scroller for one with a 100 ms duration; if any
            // step throws, the error is logged and the pager keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(),
                    new DecelerateInterpolator());
            scroller.setDuration(100);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            LogUtils.logThrowable(Log.ERROR, "DocumentEditActivity", "setViewPagerScroller error", e);
        }
        adapter = new DocEditAdapter(this);
        viewPager.setAdapter(adapter);
        // Edit listener whose crop-change callback does nothing here.
        adapter.editListener = new EditListenerImpl() {
            @Override
            public void onPageCropChange(int position, ScanFile scanFile) {
                // the adapter has already put the moved corners into the page
            }
        };
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // Pager index plus one gives the page number; currentFile is read back at
                // pageNumber - 1, that is, the same index.
                pageNumber = getCurrentIndex() + 1;
                StringUtils.appendSize(scanFiles, new StringBuilder().append(pageNumber).append("/"), indexView);
                currentFile = scanFiles.get(pageNumber - 1);
                // Refreshes the select-all label from the newly selected page's flag.
                updateSelectAllButton(DocumentEditActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backButton.setOnClickListener(this);
        rotateView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        retakeView.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        // Two loading dialogs: a plain one, and a cancelable one showing the recognizing message
        // whose cancel goes to RecognizingCancelListener.
        recognizeDialog = new LoadingDialog.Builder(this).create();
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.cancelable = true;
        builder.message = getString(R.string.recognizing);
        builder.canceledOnTouchOutside = true;
        builder.cancelCallback = new RecognizingCancelListener(this);
        loadingDialog = builder.create();
        tipDialogHelper = new WaitDialog(this, false);
        // Looked up last; initData and onPageSelected write the page label into it.
        indexView = findViewById(R.id.tv_index);
    }

    public static void updateSelectAllButton(DocumentEditActivity activity) {
        // Shows the "auto" label and icon while the current page's flag is true and the "all"
        // label otherwise; currentFile must already be set.
        if (activity.currentFile.isAutoSelected) {
            activity.selectAllView.setText(activity.getString(R.string.select_auto));
            activity.selectAllView.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, R.drawable.svg_edit_crop_auto), null, null);
        } else {
            activity.selectAllView.setText(activity.getString(R.string.all_select));
            activity.selectAllView.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, R.drawable.svg_edit_tab_all_select), null, null);
        }
    }

    /**
     * 保存本地裁切点
     */
    public final void saveCropPoints(CropImageView selectAllView) {
        // Always stores the full-image crop points, serialized as CropInfo JSON, into the current
        // page's cropCoords, which is why it follows setFullImgCrop.
        Point[] points = selectAllView.getFullImgCropPoints();
        CropInfo cropInfo = new CropInfo();
        cropInfo.points = points;
        String coordsJson = new Gson().toJson(cropInfo);
        scanFiles.get(getCurrentIndex()).cropCoords = coordsJson;
    }

    @Override
    public void showProgress() {
        // May be called from a worker task, so the UI work is posted to the main thread.
        runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void onScanFilesLoaded(List<ScanFile> files) {
        // A list already read from the intent is kept; only a missing one is created from the
        // loaded files.
        if (scanFiles == null) {
            scanFiles = new ArrayList<>();
            scanFiles.addAll(files);
        }
        // The adapter's pages are replaced with the loaded files and the pager is moved back to
        // currentPos, which initData could only request before any pages existed.
        adapter.pages.clear();
        adapter.pages.addAll(files);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPos);
    }

    public final void handleTypeAction(String action) {
        // Only "type_back" and "type_retake" are handled; any other action string does nothing.
        switch (action) {
            case "type_back":
                onBackPressed();
                break;
            case "type_retake":
                // Normally only the current page is retaken. From the color-adjust or recognition
                // result pages, every page is retaken: with 4 pages on page 3, the normal case
                // sends index 2 and size 1, the other sends index 0 and size 4.
                int index = 0;
                int retakeSize = 1;
                //从调色页或识别结果页再拍时走多图逻辑
                if (!"from_color_adjust_activity".equals(retakeFrom) && !"retake_from_activity_recognition_on_text".equals(retakeFrom) &&
                        !"retake_from_activity_table_recognition_on_text".equals(retakeFrom)) {
                    index = getCurrentIndex();
                } else {
                    retakeSize = scanFiles.size();
                }
                Router.with(this)
                        .hostAndPath("scan/main")
                        .putString("type", "type_retake")
                        .putBoolean("is_from_album", isFromAlbum)
                        .putInt("retake_pos", getRetakePosition(index))
                        .putString("document_type", documentType)
                        .putInt("card_type", cardType)
                        .putString("retake_from", retakeFrom)
                        .putInt("retake_size", retakeSize)
                        .requestCodeRandom()
                        .putParcelable("retake", scanFiles.get(index))
                        .putParcelableArrayList("path_data_list", getActiveList())
                        .forward();
                break;
        }
    }

    @Override
    public void onTaskError() {
        // Task callbacks may arrive from ThreadPool workers, so each one posts a runnable to the
        // UI thread.
        runOnUiThread(new TaskErrorRunnable(this));
    }

    @Override
    public void onTaskFinished() {
        runOnUiThread(new TaskFinishedRunnable(this));
    }

    @Override
    public void updateProgress(int progress, int total) {
        runOnUiThread(new UpdateProgressRunnable(this, progress, total));
    }

    @Override
    public void onPageReady() {
        runOnUiThread(new PageReadyRunnable(this));
    }

    @Override
    public void onRecognized(boolean isSuccess, String docData, ArrayList<ScanFile> cachePath) {
        // Only the success flag reaches the UI runnable.
        runOnUiThread(new RecognizedRunnable(this, isSuccess));
    }

    @Override
    public void onFolderSaved(Folder folder, ArrayList<ScanFile> files) {
        // Stored for the recognize-result routes, which pass it on as "folder".
        this.folder = folder;
        //非表格和word类型直接跳转至文档列表，表格和word交给presenter继续处理
        if (!"excel".equals(documentType) &&
                !"word".equals(documentType)) {
            // When adding to an existing document, the list screens are closed so the newly routed
            // list screen replaces them.
            if ("type_add".equals(editType)) {
                AppUtils.finishActivity(DocPictureListActivity.class);
                AppUtils.finishActivity(ScanFileListActivity.class);
            }
            String docListActivity;
            // Certificates, recognition and table documents open the scan file list; other types
            // open the document list.
            if ("certificate".equals(documentType) ||
                    "recognize".equals(documentType) ||
                    "table".equals(documentType)) {
                docListActivity = "scan_file_list_activity";
            } else {
                docListActivity = "doc_list_activity";
            }
            Router.with(DocumentEditActivity.this)
                    .host("file")
                    .path(docListActivity)
                    .putSerializable("folder", folder)
                    .afterAction(new AfterRouteAction(this))
                    .forward();
        } else {
            // Excel and Word output continues in the presenter: it takes the saved files and
            // starts converting from index 0.
            presenter.convertFiles = files;
            if (presenter.view != null) {
                ((DocumentEditView) presenter.view).showLoading();
            }
            presenter.startConvert(0);
        }
    }

    @Override
    public boolean checkActivityAlive() {
        // Lets the presenter check whether this screen is neither finishing nor destroyed before
        // touching it.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void openRecognizeResultList(ArrayList<ScanFile> scanFiles) {
        Router.with()
                .host("file")
                .path("recognize_result_activity")
                .putSerializable("folder", folder)
                .putParcelableArrayList("path_data_list", scanFiles)
                .forward();
    }

    @Override
    public void openRecognizeResult(ArrayList<ScanFile> scanFiles) {
        Router.with()
                .host("file")
                .path("recognize_result_activity")
                .putSerializable("folder", folder)
                .putParcelableArrayList("path_data_list", scanFiles)
                .forward();
    }

    @Override
    public void onSaveComplete() {
        // Posted to the UI thread like the other task callbacks.
        runOnUiThread(new SaveCompleteRunnable(this));
    }

    @Override
    public void showAdjustTip(int position, ArrayList<ScanFile> scanFiles) {
        nextView.setEnabled(true);
        pendingPos = position;
        pendingCropFiles = scanFiles;
        if (adjustTipDialog == null) {
            adjustTipDialog = AppUtils.showConfirmDialog(this, getString(R.string.tip_user_adjust), getString(R.string.to_adjust), getString(R.string.next), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adjust button jumps only to a pending page that is in range, then clears
                    // the pending position.
                    if (pendingPos >= 0 && pendingPos < DocumentEditActivity.this.scanFiles.size()) {
                        viewPager.setCurrentItem(pendingPos);
                    }
                    pendingPos = -1;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The continue button finishes with the files stored by the latest call.
                    finishCrop(pendingCropFiles);
                    pendingPos = -1;
                }
            });
        }
        if (!adjustTipDialog.isShowing()) {
            adjustTipDialog.show();
        }
    }

    @Override
    public void finishCrop(ArrayList<ScanFile> scanFiles) {
        // Next is re-enabled before anything else, including when the list is empty and only an
        // error is logged.
        nextView.setEnabled(true);
        if (scanFiles == null || scanFiles.size() == 0) {
            LogUtils.log(Log.ERROR, "finishCrop:list== null || list.size() == 0");
            return;
        }
        // From the document list, the cropped pages go back as a result and the screen closes.
        if ("from_doc_list_activity".equals(fromDocList)) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("path_data_list", scanFiles);
            setResult(requestCode, intent);
            finish();
        } else {
            // Reports the crop time; batch flag "1" is used on this path.
            trackCropFinish("1");
            // Excel and Word run SwitchTypeTask with their label; document scans and certificates
            // open a color-adjust screen; other types do nothing here.
            switch (documentType) {
                case "excel":
                    presenter.switchTask = new SwitchTypeTask(presenter, scanFiles, getString(R.string.switch_excel));
                    ThreadPool.getInstance().execute(presenter.switchTask);
                    break;
                case "word":
                    presenter.switchTask = new SwitchTypeTask(presenter, scanFiles, getString(R.string.switch_word));
                    ThreadPool.getInstance().execute(presenter.switchTask);
                    break;
                case "doc_scan":
                    jumpToColorAdjust();
                    break;
                case "certificate":
                    //卡片类型为0时走普通调色页，否则走A4调色页
                    if (cardType == 0) {
                        jumpToColorAdjust();
                    } else {
                        Router.with(this)
                                .host("file")
                                .path("a4_color_filter_activity")
                                .putString("type", editType)
                                .putString("document_type", documentType)
                                .putInt("retake_pos", getRetakePosition(getCurrentIndex()))
                                .putInt("card_type", cardType)
                                .putParcelableArrayList("path_data_list", getActiveList())
                                .putString("from_activity_path", fromActivityPath)
                                .requestCodeRandom()
                                .forwardForResult(new ColorFilterCallback(this));
                    }
                    break;
            }
        }
    }

    public final void trackCropFinish(String batch_event) {
        // Elapsed time is now minus AppUtils.pausedDuration when that is nonzero, otherwise now
        // minus startTime. With startTime 1000 and now 5000 this gives "4000"; with pausedDuration
        // 3000 it gives "2000". The paused value is then reset to 0.
        long time = System.currentTimeMillis();
        long pausedTime = AppUtils.pausedDuration;
        String start_crop_time = String.valueOf(time - (pausedTime == 0L ? startTime : pausedTime));
        VCodeTracker.INSTANCE.reportPhotoAction(String.valueOf(scanFiles.size()), start_crop_time, batch_event);
        AppUtils.pausedDuration = 0L;
    }

    public final void jumpToColorAdjust() {
        // Opens the color page with the active list and, on return, reloads pages from its result
        // so edits made there show up here.
        Router.with(this)
                .host("file")
                .path("color_filter_activity")
                .putString("type", editType)
                .putBoolean("is_from_album", isFromAlbum)
                .putInt("card_type", cardType)
                .putString("document_type", documentType)
                .putInt("retake_pos", getRetakePosition(getCurrentIndex()))
                .putParcelableArrayList("path_data_list", getActiveList())
                .requestCodeRandom()
                .forwardForResult(new BiCallback.BiCallbackAdapter<ActivityResult>() {
                    @Override
                    public void onSuccess(@NonNull RouterResult result, @NonNull ActivityResult activityResult) {
                        super.onSuccess(result, activityResult);
                        Intent intent = activityResult.intentCheckAndGet();
                        List<Parcelable> pictures = intent.getParcelableArrayListExtra("path_data_list");
                        // An empty or missing result list leaves the current pages untouched.
                        if (pictures == null || pictures.size() == 0) {
                            LogUtils.log(Log.DEBUG, "jumpToColorAdjust: pictures is null");
                            return;
                        }
                        // The result is read the same way as the launch intent, so in retake mode
                        // scanFiles again becomes the flagged subset.
                        loadIntentData(intent);
                        // After reloading, the adapter, pager position, index label, currentFile
                        // and select-all label are all refreshed to match currentPos.
                        adapter.setData(scanFiles);
                        viewPager.setCurrentItem(currentPos);
                        StringUtils.appendSize(scanFiles, new StringBuilder().append(currentPos + 1).append("/"), indexView);
                        pageNumber = currentPos + 1;
                        if (scanFiles != null && !scanFiles.isEmpty()) {
                            currentFile = scanFiles.get(currentPos);
                        }
                        updateSelectAllButton(DocumentEditActivity.this);
                    }
                });
    }

    public final void loadIntentData(Intent intent) {
        // In retake mode, retakeFiles is the full list and scanFiles keeps only entries with
        // hasExtraFlag. "retake_pos" indexes the full list and is mapped into scanFiles: with
        // retakeFiles A, B, C where only B and C are flagged, position 2 gives C and so currentPos
        // 1.
        if ("type_retake".equals(editType)) {
            retakeFiles = intent.getParcelableArrayListExtra("path_data_list");
            scanFiles = new ArrayList<>();
            // With no list in the intent, scanFiles stays empty and currentPos is left as it was.
            if (retakeFiles == null) {
                return;
            }
            for (int i = 0; i < retakeFiles.size(); i++) {
                if (retakeFiles.get(i).hasExtraFlag) {
                    scanFiles.add(retakeFiles.get(i));
                }
            }
            int retakePosition = intent.getIntExtra("retake_pos", 0);
            // An out-of-range position leaves currentPos unchanged.
            if (retakePosition >= 0 && retakePosition < retakeFiles.size()) {
                currentPos = scanFiles.indexOf(retakeFiles.get(retakePosition));
            }
        } else {
            // Outside retake mode, the list and position are taken directly, with position
            // defaulting to 0.
            scanFiles = intent.getParcelableArrayListExtra("path_data_list");
            currentPos = intent.getIntExtra("retake_pos", 0);
        }
    }

    public final int getRetakePosition(int originalPosition) {
        // Reverse of the mapping in loadIntentData: with scanFiles B, C, position 1 is C, which is
        // index 2 in retakeFiles. Outside retake mode, the argument is ignored and the pager index
        // is returned.
        if ("type_retake".equals(editType) && retakeFiles != null) {
            return retakeFiles.indexOf(scanFiles.get(originalPosition));
        }
        return getCurrentIndex();
    }

    public final ArrayList<ScanFile> getActiveList() {
        // The list handed to the next screen: the full retake list in retake mode, otherwise the
        // shown pages.
        return "type_retake".equals(editType) ? retakeFiles : scanFiles;
    }

    public final int getCurrentIndex() {
        // The pager's selected item is the single source for the current page index.
        return viewPager.getCurrentItem();
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread because the presenter may call it from a worker.
        runOnUiThread(new ShowLoadingRunnable(this));
    }

    @Override
    public void hideLoading() {
        // Posted to the UI thread, matching showLoading.
        runOnUiThread(new HideLoadingRunnable(this));
    }

    /**
     * What the pager's crop views tell the page when a page's crop corners move.
     */
    public interface EditListenerImpl extends DocEditAdapter.EditListener {
        /**
         * The instance set in initView leaves this callback empty.
         */
        void onPageCropChange(int position, ScanFile scanFile);
    }

}
