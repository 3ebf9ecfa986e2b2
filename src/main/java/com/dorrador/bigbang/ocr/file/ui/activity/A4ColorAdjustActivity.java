/*
 * Shows a set of scanned pages in a horizontally snapping list and lets the user recolor, crop,
 * watermark or retake them before saving them as a folder. Pages arrive as ScanFile objects in the
 * launching intent and go to the adapter. The presenter builds temporary bitmaps and does the
 * color, crop and watermark work, then calls back through the view methods (refreshScanFile,
 * reprocessScanFiles, onFolderCreated) to redraw pages or route onward. The snap helper decides
 * which page is current. Across handlers the code shares scanFiles, the 1-based currentPage, the
 * cropping flag and the canSubmit latch.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4ColorAdjustAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4ColorAdjustSingleAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Action;

import app.thread.ThreadPool;
import app.ui.loading.LoadingDialog;
import app.event2.EventMessage;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import app.share.ShareOption;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.scanner.app.core.file.ui.activity.CancelEditConfirmListener;
import com.scanner.app.core.file.ui.activity.ClearWatermarkTask;
import com.scanner.app.core.file.ui.activity.ColorMenuClickListener;
import app.share2.NoOpClickListener;
import com.scanner.app.core.file.ui.activity.LoadPictureTask;
import com.scanner.app.core.file.ui.activity.RetakeCancelListener;
import com.scanner.app.core.file.ui.activity.RetakeConfirmListener;
import com.scanner.app.core.file.ui.activity.WatermarkCancelListener;
import com.scanner.app.core.file.ui.activity.WatermarkConfirmListener;
import com.scanner.app.core.file.ui.presenter.A4ColorAdjustPresenter;
import com.scanner.app.core.file.ui.view.A4ColorAdjustView;
import scanner.lib.app.core.service.exit.ExitInterceptor;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 颜色调整界面
 */
@Deprecated
public class A4ColorAdjustActivity extends BaseMvpActivity<A4ColorAdjustPresenter> implements View.OnTouchListener, A4ColorAdjustView,
                CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_VALUE = 0;
    @BindView(R2.id.iv_compare)
    public ImageView ivCompare;
    @BindView(R2.id.top_bar)
    public RelativeLayout topBar;

    @BindView(R2.id.bottom_color_menu)
    public LinearLayout bottomColorMenu;
    @BindView(R2.id.rv_color)
    public RecyclerView rvColor;
    @BindView(R2.id.btn_color_checkbox)
    public ButtonLayout btnColorCheckbox;
    @BindView(R2.id.ck_color_batch)
    public CheckBox ckColorBatch;
    @BindView(R2.id.bottom_crop_rotate_menu)
    public LinearLayout bottomCropRotateMenu;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * 手动裁切
     */
    @BindView(R2.id.btn_crop)
    public SelectableTextButton btnCrop;
    @BindView(R2.id.bottom_btn)
    public LinearLayout bottomBtn;
    @BindView(R2.id.ll_crop)
    public LinearLayout llCrop;
    @BindView(R2.id.tv_index)
    public TextView tvIndex;
    /**
     * Cached lazily by onTouch only; other methods ask the RecyclerView for its layout manager
     * each time.
     */
    public RecyclerView.LayoutManager layoutManager;
    public Dialog loadingDialog;
    public ArrayList<ScanFile> scanFiles;
    /**
     * One-based page number, so the matching list index is currentPage - 1, as used by
     * postCurrentPicture and onTouch.
     */
    public int currentPage = 1;
    public PagerSnapHelper snapHelper;

    public AlertDialog cancelDialog; //取消编辑对话框
    public AlertDialog retakeDialog; //重新拍摄对话框
    public ColorMenuAdapter colorMenuAdapter;
    public List<ShareOption> colorMenuItems;
    /**
     * Latch that blocks a second finish tap until onFolderCreated sets it back to true.
     */
    public boolean canSubmit = true;
    /**
     * True from the crop button until the crop is confirmed; the page-change listener uses it to
     * show the crop view only on the snapped page.
     */
    public boolean cropping = false;

    public String pageType;
    public String fromSource;
    /**
     * 用于补全 ScanFile 中缺失的临时图
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public int cardType;

    public Gson gson = new Gson();

    @BindView(R2.id.tv_watermark)
    public TextView tvWatermark;

    public long timestamp;
    /**
     * When true, initData hides the page counter.
     */
    public boolean largerPicture;
    public A4ColorAdjustAdapter adapter;

    /**
     * Zero-based index of the page to open on; initData scrolls there and shows it as page
     * retakePos + 1.
     */
    public int retakePos;

    /**
     * Copies each given page's saved angle into tempAngle so the adapter draws it at that
     * rotation, then redraws the list and the counter; nothing happens until the activity's own
     * list is set.
     */
    @Override
    public void onScanFilesLoaded(List<ScanFile> scanFiles) {
        if (this.scanFiles != null) {
            for (int i = 0; i < scanFiles.size(); i++) {

                scanFiles.get(i).tempAngle = scanFiles.get(i).angle;
            }
            adapter.notifyDataSetChanged();
            tvIndex.setText(currentPage + "/" + this.scanFiles.size());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_a4_color_adjust;
    }

    /**
     * Reads the page list and options from the intent, builds the adapter and opens on the
     * requested page. For example, retakePos 2 with five pages sets currentPage to 3, loads that
     * page's picture and shows "3/5". It then asks the presenter to build temporary bitmaps and to
     * redraw any watermark the pages already carry.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            scanFiles = intent.getParcelableArrayListExtra("path_data_list");
            pageType = intent.getStringExtra("type");
            cardType = intent.getIntExtra("card_type", 0);

            retakePos = intent.getIntExtra("retake_pos", 0);
            fromSource = intent.getStringExtra("from_doc_list_activity");
            largerPicture = intent.getBooleanExtra("larger_picture", false);

            if (scanFiles != null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The adapter exists only when the intent carried a page list; the lines after
                // this use it without that check.
                adapter = new A4ColorAdjustSingleAdapter(this);
            }
            recyclerView.setAdapter(adapter);

            adapter.updateData(scanFiles);
            adapter.listener = new CropChangeListener(this);

            recyclerView.scrollToPosition(retakePos);
            currentPage = retakePos + 1;
            postCurrentPicture();
            tvIndex.setText((retakePos + 1) + "/" + scanFiles.size());

            presenter.initTempBitmap(scanFiles);

            if (scanFiles != null) {
                // Collects only the pages whose watermark text is non-empty.
                List<ScanFile> scanFileList = new ArrayList<>();
                for (int i = 0; i < scanFiles.size(); i++) {
                    if (!TextUtils.isEmpty(scanFiles.get(i).watermark)) {
                        scanFileList.add(scanFiles.get(i));
                    }
                }
                // A single call applies the first collected page's text to every collected page.
                if (scanFileList.size() > 0) {
                    presenter.addWatermark(scanFileList, scanFileList.get(0).watermark);
                }
            }
        }

        // Runs even when the intent was null, using the default value false in that case.
        if (largerPicture) {
            tvIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void createPresenter() {
        presenter = new A4ColorAdjustPresenter();
    }

    @Override
    public void initView() {
        // getCurrentPosition and getSnappedCropView rely on this helper to find the centred page,
        // so it must be attached before they are called.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        ivCompare.setOnTouchListener(this);

        ckColorBatch.setOnCheckedChangeListener(this);

        // Five color options are built here; the first, original color, starts selected, and taps
        // go to ColorMenuClickListener.
        colorMenuItems = new ArrayList<>();
        ShareOption colorItem;
        colorMenuItems.add(colorItem = new ShareOption(getString(R.string.color_original), getDrawable(R.drawable.ic_color_original)));
        colorItem.selected = true;
        colorMenuItems.add(new ShareOption(getString(R.string.color_soft), getDrawable(R.drawable.ic_color_soft)));
        colorMenuItems.add(new ShareOption(getString(R.string.color_heighten), getDrawable(R.drawable.ic_color_heighten)));
        colorMenuItems.add(new ShareOption(getString(R.string.color_rise_light), getDrawable(R.drawable.ic_color_rise_light)));
        colorMenuItems.add(new ShareOption(getString(R.string.color_gray), getDrawable(R.drawable.ic_color_gray)));
        colorMenuAdapter = new ColorMenuAdapter(this, false, colorMenuItems);
        rvColor.setAdapter(colorMenuAdapter);
        colorMenuAdapter.listener = new ColorMenuClickListener(this);

        loadingDialog = new LoadingDialog.Builder(this).create();
        // Runs each time the snap helper settles on a new page: it updates the counter, loads that
        // page's picture and fixes which layer each visible page shows.
        recyclerView.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new RvViewPageChangeListener.PageSelectedListener() {
            @Override
            public void onPageSelected(int pos) {
                // Reads the snapped position (zero-based) and stores it one-based, e.g. position 0
                // becomes page 1.
                currentPage = getCurrentPosition() + 1;
                postCurrentPicture();
                tvIndex.setText(currentPage + "/" + scanFiles.size());
                // In crop mode every position is visited: the snapped page shows its crop view
                // over a hidden card background, and all others show the reverse. Pages that are
                // not laid out return null and are skipped.
                if (cropping) {
                    //裁剪状态下，只显示当前页的裁剪视图
                    if (scanFiles != null) {
                        for (int i = 0; i < scanFiles.size(); i++) {
                            if (getCurrentPosition() == i) {
                                CropImageView imageView = getSnappedCropView();
                                if (imageView != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                                RelativeLayout relativeLayout = findCardBackground(i);
                                if (relativeLayout != null) {
                                    relativeLayout.setVisibility(View.GONE);
                                }
                            } else {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                CropImageView cropImageView = null;
                                if (layoutManager != null) {
                                    View view = layoutManager.findViewByPosition(i);
                                    if (view != null) {
                                        cropImageView = view.findViewById(R.id.iv_photoview);
                                    }
                                }
                                if (cropImageView != null) {
                                    cropImageView.setVisibility(View.GONE);
                                }
                                RelativeLayout relativeLayout = findCardBackground(i);
                                if (relativeLayout != null) {
                                    relativeLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    // Outside crop mode only the snapped page is reset, with the crop view hidden
                    // and the card background shown.
                    CropImageView imageView = getSnappedCropView();
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }

                    RelativeLayout relativeLayout = findCardBackground(getCurrentPosition());
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        }));
    }

    @Override
    public void showLoading() {
        // The guard keeps repeated calls from showing the same dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the batch box copies the current page's color to every page. Unchecking it
        // changes nothing, so pages keep whatever color they already have.
        if (buttonView.getId() == R.id.ck_color_batch) {
            if (isChecked) {
                presenter.changeColor(scanFiles.get(getCurrentPosition()).color, scanFiles);
            }
        }

    }

    /**
     * 处理页面按钮点击
     */
    @OnClick({3189, 3208, 3226, 3000, 2878, 3726, 3727, 3784, 3733, 3725, 3779, 3812, 2881, 3202, 3734, 3735, 3188,
                    3512})
    public void onViewClicked(View view) {
        // Every button is told apart by its view id; each tap that is reported sends its event
        // name before its action runs.
        int id = view.getId();
        if (id == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportClick("recpro_back");
            onBackPressed();
        } else if (id == R.id.tv_retake) {
            VCodeTracker.INSTANCE.reportClick("recpro_retry");
            // The dialog is built on first use and reused; its buttons are handled by the retake
            // listeners.
            if (retakeDialog == null) {
                retakeDialog = AppUtils.createConfirmDialog(A4ColorAdjustActivity.this,
                                getString(R.string.edit_retake_dialog_msg),
                                getString(R.string.cancel),
                                getString(R.string.conform),
                                new RetakeCancelListener(this),
                                new RetakeConfirmListener(this));
            }
            if (!retakeDialog.isShowing()) {
                retakeDialog.show();
            }

        } else if (id == R.id.tv_color_edit_finish) {
            VCodeTracker.INSTANCE.reportClick("recpro_finish");
            // The flag is latched before any other check; it is set back once the store answers
            // (onFolderCreated), so taps while the pages are stored are ignored.
            if (!canSubmit) return;
            canSubmit = false;
            if (scanFiles == null) {
                ToastUtils.show("图片为空");
                return;
            }
            // Closes the page list screen before the folder is created.
            AppUtils.finishActivity(DocPictureListActivity.class);

            // The first page's type alone picks the folder name. Any unknown type falls through
            // the default label to the document-scanning name.
            String type = scanFiles.get(0).type;
            A4ColorAdjustPresenter presenter = this.presenter;
            ArrayList<ScanFile> pathList = scanFiles;
            String documentScanning = getString(R.string.document_scanning);
            switch (type) {
                default:
                case "doc_scan":
                    documentScanning = getString(R.string.document_scanning);
                    break;
                case "word":
                    documentScanning = getString(R.string.switch_word);
                    break;
                case "excel":
                    documentScanning = getString(R.string.switch_excel);
                    break;
                case "certificate":
                    // Card types 0 and 1 share the default card name, and any value outside 0–6
                    // gets the certificate name; for example, cardType 9 gives the certificate
                    // label.
                    switch (cardType) {
                        case 0:
                            documentScanning = getString(R.string.card_name_default);
                            break;
                        case 1:
                            documentScanning = getString(R.string.card_name_default);
                            break;
                        default:
                        case 2:
                            documentScanning = getString(R.string.certificate);
                            break;
                        case 3:
                            documentScanning = getString(R.string.card_name_household_register);
                            break;
                        case 4:
                            documentScanning = getString(R.string.card_name_passport);
                            break;
                        case 5:
                            documentScanning = getString(R.string.card_name_vehicle_license);
                            break;
                        case 6:
                            documentScanning = getString(R.string.card_name_driving_licence);
                            break;
                    }
                    break;
                case "recognize":
                    documentScanning = getString(R.string.take_recognize);
                    break;
            }
            // The result comes back through onFolderCreated, which releases the canSubmit latch.
            presenter.createFolder(pathList, documentScanning);

        }
        else if (id == R.id.tv_color_edit_cancel) {

            VCodeTracker.INSTANCE.reportClick("recpro_cancel");
            // Built once; the negative button does nothing, and only the confirm button runs
            // CancelEditConfirmListener.
            if (cancelDialog == null) {
                cancelDialog = AppUtils.createConfirmDialog(A4ColorAdjustActivity.this,
                                getString(R.string.edit_cancel_dialog_msg),
                                getString(R.string.cancel),
                                getString(R.string.conform),
                                NoOpClickListener.INSTANCE,
                                new CancelEditConfirmListener(this));
            }
            if (!cancelDialog.isShowing()) {
                cancelDialog.show();
            }
        }

        else if(id == R.id.iv_left_arrow) {
            // currentPage is taken from the snapped position read right after the scroll request,
            // treated as the page being left. From index 2 (page 3) this gives currentPage 2,
            // which is the new page's one-based number.
            if (getCurrentPosition() - 1 >= 0) {
                //切换到上一张图片
                recyclerView.scrollToPosition(getCurrentPosition() - 1);
                currentPage = getCurrentPosition();
                tvIndex.setText(currentPage + "/" + scanFiles.size());
                postCurrentPicture();
            }
        } else if(id == R.id.iv_right_arrow) {
            // Same reasoning as the left arrow, going forward: from index 1 (page 2), currentPage
            // becomes 1 + 2 = 3. The bound check stops at the last page.
            if (getCurrentPosition() + 1 < scanFiles.size()) {
                recyclerView.scrollToPosition(getCurrentPosition() + 1);
                currentPage = getCurrentPosition() + 2;
                tvIndex.setText(currentPage + "/" + scanFiles.size());
                postCurrentPicture();
            }
        }else if (id == R.id.tv_crop_rotate) {
            // Enters crop/rotate mode: hides the main buttons and the crop layer, hides the top
            // bar while keeping its space, and clears the crop button's selected state.
            bottomCropRotateMenu.setVisibility(View.VISIBLE);
            bottomBtn.setVisibility(View.GONE);
            llCrop.setVisibility(View.GONE);
            topBar.setVisibility(View.INVISIBLE);
            btnCrop.setSelected(false);
        } else if (id == R.id.tv_color) {
            // Enters color mode by showing the color strip and batch checkbox in place of the main
            // buttons.
            bottomColorMenu.setVisibility(View.VISIBLE);
            btnColorCheckbox.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.INVISIBLE);
            bottomBtn.setVisibility(View.GONE);
        } else if (id == R.id.tv_watermark) {
            VCodeTracker.INSTANCE.reportClick("recpro_water_mark");
            // The first page's watermark decides the action. With no watermark, a dialog asks for
            // the text, prefilled with a default. Otherwise the text is cleared from every page,
            // each change goes through the presenter, the button label switches back and
            // ClearWatermarkTask runs on the thread pool.
            if (scanFiles != null && scanFiles.size() > 0) {
                if (TextUtils.isEmpty(scanFiles.get(0).watermark)) {
                    FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
                    builder.setTitle(getString(R.string.watermark_dialog_title))
                                    .setMessage(getString(R.string.watermark_dialog_message))
                                    .setLeftButton(getString(R.string.cancel), new WatermarkCancelListener(this, builder))
                                    .setRightButton(getString(R.string.conform), new WatermarkConfirmListener(this, builder))
                                    .create()
                                    .show();
                    VCodeTracker.INSTANCE.reportSubModeClick("add_watermk", false);
                    // 输入框文本
                    if (TextUtils.isEmpty(scanFiles.get(0).watermark)) {
                        builder.setEditInfo(getString(R.string.default_watermark_text));
                    } else {
                        builder.setSelectLocation(scanFiles.get(0).watermark, scanFiles.get(0).watermark.length());
                    }
                } else {
                    // Clears the watermark field on every page and sends each page to the
                    // presenter before the button label changes.
                    if (scanFiles != null && scanFiles.size() > 0) {
                        for (int i = 0; i < scanFiles.size(); i++) {
                            scanFiles.get(i).watermark = "";
                            presenter.updateWatermark(scanFiles.get(i));
                        }
                        updateWatermarkButton(false);
                    }
                    ThreadPool.getInstance().execute(new ClearWatermarkTask(this));
                }
            }
        } else if (id == R.id.btn_crop) {
            // Enters manual crop for the snapped page by swapping its card background for the crop
            // view.
            cropping = true;
            llCrop.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = findCardBackground(getCurrentPosition());
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }

            CropImageView imageView = getSnappedCropView();
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            btnCrop.setSelected(true);
        } else if (id == R.id.iv_edit_sure) {
            // If the crop layer is visible, the snapped crop view's points are sent to the
            // presenter for the current page and crop mode ends. Both branches restore the normal
            // layout.
            if (llCrop.getVisibility() == View.VISIBLE) {
                cropping = false;
                A4ColorAdjustPresenter presenter = this.presenter;
                ScanFile handleScanFile = scanFiles.get(getCurrentPosition());
                Point[] cropPos = getSnappedCropView().getCropPoints();
                if (handleScanFile != null) {
                    presenter.cropBitmaps(handleScanFile, cropPos);
                } else {
                    LogUtils.log(Log.ERROR, "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                }
                resetToNormalMode();
            } else {
                resetToNormalMode();
            }

        } else if (id == R.id.iv_color_sure) {
            // Leaves color mode and restores the top bar and main buttons.
            topBar.setVisibility(View.VISIBLE);
            bottomBtn.setVisibility(View.VISIBLE);
            bottomColorMenu.setVisibility(View.GONE);
            btnColorCheckbox.setVisibility(View.GONE);
        } else if (id == R.id.tv_crop_select) {
            // Selects the whole image and stores those points as the current page's crop
            // coordinates.
            if (getSnappedCropView() != null) {
                getSnappedCropView().setFullImgCrop();
                saveCropPoints(getSnappedCropView());
            }

        } else if (id == R.id.tv_crop_square) {
            // Parses the page's stored coords. If they hold detected points other than
            // CropConstants.DEFAULT_CROP_POINTS, those points go back into the crop view and
            // coords are copied into cropCoords. Otherwise the whole image is selected and saved.
            ScanFile scanFile = scanFiles.get(getCurrentPosition());
            CropInfo cropInfo = gson.fromJson(scanFile.coords, CropInfo.class);
            Point[] cropPoints = cropInfo.points;
            if (cropPoints != null && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                if (getSnappedCropView() != null) {
                    getSnappedCropView().setCropPoints(cropPoints);
                    String json = scanFile.coords;
                    scanFiles.get(getCurrentPosition()).cropCoords = json;
                }

            } else {
                if (getSnappedCropView() != null) {
                    getSnappedCropView().setFullImgCrop();
                    saveCropPoints(getSnappedCropView());
                }
            }
        }

    }

    /**
     * Loads the picture for list index currentPage - 1 on the thread pool, so currentPage must lie
     * between 1 and the page count.
     */
    public void postCurrentPicture() {
        if (scanFiles != null && scanFiles.size() > 0) {
            ScanFile currentScanFile = scanFiles.get(currentPage - 1);
            ThreadPool.getInstance().execute(new LoadPictureTask(this, currentScanFile));
        }
    }

    /**
     * Shows the top bar and main buttons again, hides the crop/rotate menu, and on the snapped
     * page shows the card background and hides the crop view.
     */
    public final void resetToNormalMode() {
        topBar.setVisibility(View.VISIBLE);
        bottomBtn.setVisibility(View.VISIBLE);
        bottomCropRotateMenu.setVisibility(View.GONE);

        RelativeLayout relativeLayout = findCardBackground(getCurrentPosition());
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }

        CropImageView imageView = getSnappedCropView();
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the card background of the item at pos, or null when there is no layout manager or
     * that item is not laid out.
     */
    public RelativeLayout findCardBackground(int pos) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        } else {
            View view = layoutManager.findViewByPosition(pos);
            if (view != null) {
                RelativeLayout relativeLayout = view.findViewById(R.id.rl_card_background);
                return relativeLayout;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the crop view of the page the snap helper centres, or null before layout or when no
     * page is snapped.
     */
    public final CropImageView getSnappedCropView() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return snapView.findViewById(R.id.iv_photoview);
        }
        return null;
    }

    /**
     * Returns 0 when there is no layout manager or snapped view, so callers that index scanFiles
     * with it use the first page until the list is laid out.
     */
    public final int getCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return layoutManager.getPosition(snapView);
        }
        return 0;
    }

    /**
     * The batch checkbox decides the scope: all pages when checked, or a one-item list holding
     * only the current page.
     */
    public final void applyColorFilter(int color) {
        if (ckColorBatch.isChecked()) {
            presenter.changeColor(color, scanFiles);
        } else {
            List<ScanFile> pictures = new ArrayList<>();
            pictures.add(scanFiles.get(getCurrentPosition()));
            presenter.changeColor(color, pictures);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }
        View view = null;
        if (layoutManager != null) {
            // Uses currentPage rather than the snap helper to locate the page's view.
            view = layoutManager.findViewByPosition(currentPage - 1);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (view != null) {
                    ImageView imageView = view.findViewById(R.id.iv_photoview);
                    imageView.setVisibility(View.INVISIBLE);
                }


                break;
            case MotionEvent.ACTION_UP:
                if (view != null) {
                    ImageView imageView = view.findViewById(R.id.iv_photoview);
                    imageView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * Wraps the crop view's full-image points in a CropInfo and stores its JSON as the current
     * page's cropCoords.
     */
    public final void saveCropPoints(CropImageView cropImageView) {
        Point[] cropPoints = cropImageView.getFullImgCropPoints();
        CropInfo cropInfo = new CropInfo();
        cropInfo.points = cropPoints;
        String json = new Gson().toJson(cropInfo);
        scanFiles.get(getCurrentPosition()).cropCoords = json;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 更新水印按钮显示
     */
    public final void updateWatermarkButton(boolean hasWatermark) {
        // With a watermark the button offers clearing it; without one it offers adding one, with
        // the matching label and top icon.
        if (hasWatermark) {
            tvWatermark.setText(getString(R.string.clear_watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_clear_watermark), null, null);
        } else {
            tvWatermark.setText(getString(R.string.watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_edit_watermark), null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page view with the page count, or 0 when there is no list.
        VCodeTracker.INSTANCE.reportPageExposure(ResourceUtils.getString(R.string.vcode_page_recpro), DensityUtils.getPageSource(), (scanFiles != null ? scanFiles.size() : 0), "");

        // Nothing to fill in when either list is missing or empty.
        if (bitmaps == null || bitmaps.size() == 0 || scanFiles == null || scanFiles.size() == 0) {
            return;
        }
        // Only pages without a temporary bitmap take the one at the same index; existing ones are
        // kept.
        for (int i = 0; i < scanFiles.size(); i++) {
            ScanFile scanFile = scanFiles.get(i);
            if (scanFile.tempBitmap == null) {
                scanFile.tempBitmap = bitmaps.get(i);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (scanFiles != null) {
            Iterator<ScanFile> i = scanFiles.iterator();
            while (i.hasNext()) {
                ScanFile pict = i.next();
                BitmapUtil.recycleBitmap(pict.tempBitmap);
            }
            scanFiles.clear();
            scanFiles = null;
        }
        if (bitmaps != null) {
            BitmapUtil.recycleBitmaps(bitmaps);
            bitmaps.clear();
            bitmaps = null;
        }

    }

    @Override
    public void reprocessScanFiles() {
        if (adapter == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scanFiles != null) {
                    for (int i = 0; i < scanFiles.size(); i++) {
                        ScanFile scanFile = scanFiles.get(i);
                        presenter.processScanFile(scanFile.color, scanFile);
                    }
                }
            }
        });
    }

    @Override
    public void refreshScanFile(ScanFile scanFile) {
        // Finds the page's position by list lookup and asks the adapter to redraw that item.
        if (scanFiles != null) {
            int index = scanFiles.indexOf(scanFile);
            adapter.refreshItem(index);
        }
    }

    @Override
    public void refreshCurrentScanFile(ScanFile scanFile) {
        if (adapter != null) {
            adapter.refreshItem(getCurrentPosition());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFolderCreated(Folder folder) {
        canSubmit = true;
        LogUtils.log(Log.DEBUG, "zhaoleicreateFolderSuccess");
        if ("from_doc_list_activity".equals(fromSource)) {
            Intent i = new Intent();
            i.putExtra("from_modify_activity", true);
            setResult(301, i);
            finish();
            return;
        }
        Router.with(this)
                        .host("file")
                        .path("doc_list_activity")
                        .putSerializable("folder", folder)
                        .afterAction(new Action() {
                            @Override
                            public void run() {
                                ViewUtils.reset();
                                AppUtils.finishActivity(DocumentEditActivity.class);
                                ExitInterceptor exitInterceptor = ServiceManager.get(ExitInterceptor.class);
                                if (exitInterceptor == null) {
                                    LogUtils.log(Log.DEBUG, "createFolderSuccess: scan model api is null");
                                    return;
                                }
                                exitInterceptor.onExit();
                                finish();
                            }
                        })
                        .forward();


        EventBus.getDefault().post(new EventMessage("sync_tip_dialog", 1014));
    }

    @Override
    public String getFromSource() {

        return fromSource;
    }
}
