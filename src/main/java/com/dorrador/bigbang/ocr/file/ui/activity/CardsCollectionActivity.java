/*
 * Shows one or two captured card images as a single card page and lets the user export it, share
 * it, change its colour filter, add or clear a watermark and rename its folder. The scan-file list
 * arrives through the intent extras in initData, and setFolder can later replace it from the image
 * service. Slow work (loading, renaming, PDF building, export, saving) is handed to ThreadPool as
 * runnables that hold the presenter. The presenter reports back through the CardsCollectionView
 * callbacks, which update covers, dialogs and progress. Sharing goes through shareToTarget, either
 * at once or, when pendingShare is set, after onPdfSaved stores the PDF path.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.file.views.ShareFileDialog;
import com.dorrador.bigbang.ocr.file.views.Watermark;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.service.ServiceManager;

import app.util.AppUtils;
import app.thread.ThreadPool;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.ui.loading.LoadingDialog;
import scanner.lib.app.core.common.widget.dialog.WaitDialog;
import app.common.ui.DateUtils;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import scanner.lib.app.core.file.model.ShareTarget;
import scanner.lib.app.core.file.share.ShareUtils;
import scanner.lib.app.core.file.ui.action.RenameConfirmListener;
import scanner.lib.app.core.file.ui.action.RenameCancelListener;
import scanner.lib.app.core.file.ui.action.WatermarkConfirmListener;
import scanner.lib.app.core.file.ui.action.WatermarkCancelListener;
import scanner.lib.app.core.file.ui.action.CoverLoadRunnable;
import scanner.lib.app.core.file.ui.action.DismissListener;
import scanner.lib.app.core.file.ui.action.ProgressRunnable;
import scanner.lib.app.core.file.ui.action.ShareDialogItemClickListener;
import scanner.lib.app.core.file.ui.action.PdfViewClickListener;
import scanner.lib.app.core.file.ui.contract.CardsCollectionView;
import scanner.lib.app.core.file.ui.presenter.FileRenameRunnable;
import scanner.lib.app.core.file.ui.presenter.CardsCollectionPresenter;
import scanner.lib.app.core.file.ui.presenter.SaveToAlbumRunnable;
import scanner.lib.app.core.file.ui.presenter.CardsLoadRunnable;
import scanner.lib.app.core.file.ui.presenter.PdfShareRunnable;
import scanner.lib.app.core.file.ui.presenter.CardExportRunnable;
import scanner.lib.app.core.service.exit.ExitInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the component router under the path cards_collection_activity; it implements the
 * view contract, so the presenter created in createPresenter drives it through the overridden
 * callbacks.
 */
@RouterAnno(
    path = "cards_collection_activity",
    desc = "证件归档"
)
@Deprecated
public class CardsCollectionActivity extends BaseMvpActivity<CardsCollectionPresenter> implements CardsCollectionView {

    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.bottom_menu)
    public LinearBackground bottomMenu;

    /**
     * Filter code for the untouched image; the buttons also use the literal codes 1 (light), 2
     * (heighten), 3 (gray) and 4 (soft), and updateFilterSelection maps the same codes back to
     * buttons.
     */
    public static final int FILTER_ORIGINAL = 0;

    /**
     * Working list shared by cover loading, filtering, export and sharing; filled from the intent,
     * replaced by setFolder, and its temp bitmaps are recycled and the list nulled in onDestroy,
     * so nothing may use it after destruction.
     */
    public ArrayList<ScanFile> scanFiles;

    public Context context;
    public String cardTypeName;

    /**
     * Never assigned here, yet it is passed to presenter.saveToFile when the save-to-file action
     * is chosen.
     */
    public RecyclerView recyclerView;

    public String sourceActivity;

    public long createTime;
    public int cardType;
    public Folder folder;
    @BindView(R.id.tv_doc_name)
    public TextView tvName;
    public String cardName;
    @BindView(R.id.rl_card)
    public RelativeLayout rlCard;
    @BindView(R.id.iv_card_cover_1)
    public ImageView ivCardCover1;
    @BindView(R.id.iv_card_cover_2)
    public ImageView ivCardCover2;
    @BindView(R.id.iv_card_cover_3)
    public ImageView ivCardCover3;
    @BindView(R.id.ll_card_cover_1)
    public LinearLayout llCardCover1;
    @BindView(R.id.ll_card_cover_2)
    public LinearLayout llCardCover2;
    @BindView(R.id.ll_card_cover_3)
    public LinearLayout llCardCover3;
    @BindView(R.id.ll_card_merge)
    public LinearLayout llCardMerge;

    @BindView(R.id.filter_original_btn)
    public FrameLayout mOriginal;//原图
    @BindView(R.id.filter_light_btn)
    public FrameLayout mLight;//提亮
    @BindView(R.id.filter_heighten_btn)
    public FrameLayout mHeighten;
    @BindView(R.id.filter_gray_btn)
    public FrameLayout mGray;//灰度
    @BindView(R.id.filter_soft_btn)
    public FrameLayout mSoft;//柔光

    @BindView(R.id.filter_original)
    public ImageView filterOriginal;//原图
    @BindView(R.id.filter_light)
    public ImageView filterLight;//提亮
    @BindView(R.id.filter_heighten)
    public ImageView filterHeighten;
    @BindView(R.id.filter_gray)
    public ImageView filterGray;//灰度
    @BindView(R.id.filter_soft)
    public ImageView filterSoft;//柔光

    public WaitDialog waitDialog;
    public List<Folder> folders = new ArrayList<>();
    @BindView(R.id.tv_watermark)
    public TextView tvWatermark;
    public String folderId;
    public LoadingDialog progressDialog;
    /**
     * Chooses between image sharing (SEND_MULTIPLE with one URI per scan file) and PDF sharing
     * (SEND with the single pdfPath URI) in shareToTarget.
     */
    public boolean isMultiple;
    public ShareTarget shareTarget;
    /**
     * When true, the next onPdfSaved call shares to the stored shareTarget instead of showing the
     * saved-path dialog; shareToTarget clears it on entry.
     */
    public boolean pendingShare;
    /**
     * Set by onPdfSaved; the single-file branches of shareToTarget build their URIs from it, so a
     * PDF must have been saved before a non-multiple share.
     */
    public String pdfPath;

    /**
     * Callback handed to PdfShareRunnable; it records the chosen target first so that a later
     * onPdfSaved with pendingShare set can reuse it, then shares right away.
     */
    public ShareUtils.ShareTargetListener shareTargetListener =
        new ShareUtils.ShareTargetListener() {
            @Override
            public void shareTo(ShareTarget shareTarget, final ArrayList<ScanFile> scanFiles) {
                CardsCollectionActivity.this.shareTarget = shareTarget;
                CardsCollectionActivity.this.shareToTarget(shareTarget, scanFiles);
            }
        };

    /**
     * Scales both sides by ratio, e.g. 0.5 turns a 200x100 bitmap into 100x50; null or zero-sized
     * input yields null. When a new bitmap is created the origin is recycled, so callers must not
     * touch the original afterwards; when createBitmap hands back the same object it is returned
     * unrecycled.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        if (origin.getHeight() == 0 || origin.getWidth() == 0) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    @Override
    public void showShareDialog(List<ScanFile> scanFiles) {
        if (scanFiles == null) {
            return;
        }
        final ShareFileDialog.Builder builder = new ShareFileDialog.Builder(this);
        final List<ScanFile> files = new ArrayList<>();
        // only the last card file is shared
        files.add(this.scanFiles.get(this.scanFiles.size() - 1));
        builder.setData(files);
        builder.setDialogItemClick(new ShareDialogItemClickListener(this))
            .createDialog(CardsCollectionActivity.this).show();
    }

    @Override
    public void showRenameFolderDialog(List<Folder> folders) {
        this.folders = folders;
        Folder folder = this.folder;
        FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
        builder.setTitle(getString(R.string.folder_rename_dialog_title))
            .setMessage(getString(R.string.folder_rename_dialog_message))
            .setLeftButton(getString(R.string.cancel), new RenameCancelListener(this, builder))
            .setRightButton(getString(R.string.conform),
                new RenameConfirmListener(this, builder, folder))
            .create().show();
        VCodeTracker.INSTANCE
            .onClickEvent(DensityUtils.getPageId(), "rename", "other", DensityUtils.getPageSource());
        if (!TextUtils.isEmpty(folder.getName())) {
            builder.setEditInfo(folder.getName());
        }
    }

    @Override
    public void showCardCovers(List<ScanFile> scanFiles) {
        if (scanFiles != null && scanFiles.size() > 0) {
            ScanFile scanFile = scanFiles.get(0);
            int imageFilterStyle = scanFile.color;
            updateFilterSelection(imageFilterStyle);
            if (this.scanFiles != null) {
                // Cover width is about 0.4076 of the screen width minus 16 dp margins on each
                // side; e.g. a 1080 px screen with 16 dp = 48 px gives 984, and each cover gets
                // (int)(984 * 0.40761906) = 401 px.
                int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16.0f) * 2;
                ViewGroup.LayoutParams ivLayout1 = ivCardCover1.getLayoutParams();
                ViewGroup.LayoutParams ivLayout2 = ivCardCover2.getLayoutParams();
                ViewGroup.LayoutParams ivLayout3 = ivCardCover3.getLayoutParams();
                ivLayout1.width = (int) (width * 0.40761906f);
                ivLayout2.width = (int) (width * 0.40761906f);
                ivLayout3.width = (int) (width * 0.40761906f);
                ivCardCover1.setLayoutParams(ivLayout1);
                ivCardCover2.setLayoutParams(ivLayout2);
                ivCardCover3.setLayoutParams(ivLayout3);
                if (this.scanFiles.size() > 1) {
                    // Glide's signature takes part in its cache key, so the stored glide_cache_key
                    // value decides whether a cached image is reused or the file is decoded again
                    // after it has been rewritten on disk.
                    Glide.with(this).load(this.scanFiles.get(0).ocrFilePath)
                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .into(ivCardCover1);
                    Glide.with(this).load(this.scanFiles.get(1).ocrFilePath)
                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .into(ivCardCover2);
                } else {
                    Glide.with(this).load(this.scanFiles.get(0).ocrFilePath)
                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .into(ivCardCover3);
                }
            }
        }
        llFilter.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateProgress(int global, int total) {
        runOnUiThread(new ProgressRunnable(this, global, total));
    }

    @Override
    public void showWaitDialog() {
        // Posted to the UI thread because the presenter may call this from a background runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitDialog.show();
            }
        });
    }

    @Override
    public void hideWaitDialog() {
        // Runs on the calling thread and needs initView to have created waitDialog.
        this.waitDialog.cancel();
    }

    @Override
    public void onPdfSaved(String path, ArrayList<ScanFile> scanFiles) {
        this.pdfPath = path;
        if (pendingShare) {
            shareToTarget(shareTarget, scanFiles);
        } else {
            String sdPath = AppUtils.getExternalStoragePath();
            String ret;
            if (!TextUtils.isEmpty(sdPath)) {
                ret = path.replace(sdPath, "Sdcard");
            } else {
                ret = path;
            }

            AppUtils
                .createTipDialog(CardsCollectionActivity.this, getString(R.string.pdf_save_dialog_msg),
                    getString(R.string.pdf_save_path, ret),
                    getString(R.string.finish), getString(R.string.dialog_btn_view),
                    0, new PdfViewClickListener(CardsCollectionActivity.this, path),
                    DismissListener.INSTANCE)
                .show();
        }
    }

    @Override
    public void setFolder(Folder folder) {
        this.folder = folder;
        this.scanFiles = (ArrayList) AppUtils.getImageService().getScanFilesByFolderId(this.folder.getId());
    }

    @Override
    public void showCardName(String cardName) {
        tvName.setText(cardName);
    }

    @Override
    public String getSourceActivity() {
        return sourceActivity;
    }

    @Override
    public void onBackPressed() {
        ExitInterceptor exitInterceptor = ServiceManager.get(ExitInterceptor.class);
        if (exitInterceptor != null) {
            exitInterceptor.onExit();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each file's temporary bitmap and drops the list, so late callbacks that read
        // scanFiles find null.
        if (scanFiles != null) {
            for (ScanFile scanFile : scanFiles) {
                BitmapUtil.recycleBitmap(scanFile.tempBitmap);
            }
            scanFiles.clear();
            scanFiles = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @OnClick(value = {R.id.btn_back, R.id.iv_card_cover_1, R.id.iv_card_cover_2,
        R.id.tv_finish, R.id.tv_color,
        R.id.iv_share, R.id.filter_original_btn,
        R.id.filter_light_btn,
        R.id.filter_heighten_btn,
        R.id.filter_gray_btn, R.id.tv_watermark, R.id.rename_iv, R.id.tv_doc_name,
        R.id.filter_soft_btn})
    public void onViewClicked(View view) {
        // Cover image clicks are bound here but match no branch, so they do nothing.
        int viewId = view.getId();
        if (viewId == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportClick("recpro_back");
            onBackPressed();
        } else if (viewId == R.id.rename_iv || viewId == R.id.tv_doc_name) {
            // Renaming starts on a worker thread; the runnable is kept on the presenter, and the
            // dialog is expected back through showRenameFolderDialog.
            presenter.renameRunnable = new FileRenameRunnable(presenter);
            ThreadPool.getInstance().execute(presenter.renameRunnable);
        } else if (viewId == R.id.iv_share) {
            // The on-screen merged card layout is captured as a bitmap and turned into a PDF off
            // the UI thread; a null drawing cache means nothing was rendered, so a toast is shown
            // instead.
            llCardMerge.buildDrawingCache();
            Bitmap drawingCache = llCardMerge.getDrawingCache();
            if (drawingCache == null) {
                ToastUtils.show("图片为空，不能生成PDF");
            } else {
                presenter.shareRunnable = new PdfShareRunnable(presenter, drawingCache, shareTargetListener);
                ThreadPool.getInstance().execute(presenter.shareRunnable);
            }
        } else if (viewId == R.id.tv_color) {
            if (llFilter.getVisibility() == View.VISIBLE) {
                llFilter.setVisibility(View.GONE);
            } else {
                VCodeTracker.INSTANCE.reportClick("recpro_color");
                llFilter.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.tv_finish) {
            // Export needs a non-empty scanFiles, because the first file's createTime is read
            // before the export runnable is queued with the card layout.
            long time = scanFiles.get(0).createTime;
            ThreadPool.getInstance().execute(new CardExportRunnable(presenter, rlCard, time, scanFiles));
            ViewUtils.recordExport("card");
            VCodeTracker.INSTANCE.reportClick("recpro_export");
        } else if (viewId == R.id.tv_watermark) {
            VCodeTracker.INSTANCE.reportClick("recpro_water_mark");
            if (scanFiles != null && scanFiles.size() > 0) {
                // An empty watermark on the first file means "add", which opens the edit dialog;
                // otherwise the click clears the existing watermark.
                if (TextUtils.isEmpty(scanFiles.get(0).watermark)) {
                    final FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
                    builder.setTitle(getString(R.string.watermark_dialog_title))
                        .setMessage(getString(R.string.watermark_dialog_message))
                        .setLeftButton(getString(R.string.cancel),
                            new WatermarkCancelListener(this, builder))
                        .setRightButton(getString(R.string.conform),
                            new WatermarkConfirmListener(this, builder))
                        .create().show();
                    VCodeTracker.INSTANCE.reportSubModeClick("add_watermk", true);
                    if (TextUtils.isEmpty(scanFiles.get(0).watermark)) {
                        // Inside the add branch the watermark is still empty, so the edit box is
                        // filled with the default watermark text.
                        builder.setEditInfo(getString(R.string.default_watermark_text));
                    } else {
                        builder.setSelectLocation(scanFiles.get(0).watermark,
                            scanFiles.get(0).watermark.length());
                    }
                } else {

                    // Clearing removes the overlay, restores the add-watermark icon and empties
                    // the first file's watermark; the database update runs on the thread pool so
                    // the UI thread does no storage work.
                    Watermark.getInstance().clearWatermark(CardsCollectionActivity.this);

                    tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(CardsCollectionActivity.this, R.drawable.ic_tab_watermark),
                        null, null);
                    final ScanFile firstFile = scanFiles.get(0);
                    firstFile.watermark = "";
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.getImageService().updateScanFile(firstFile);
                        }
                    });
                }
            }
        } else if (viewId == R.id.filter_original_btn) {
            // Each filter button passes its code (0 to 4) and the whole list to the presenter,
            // which applies the filter to every file.
            presenter.applyFilter(FILTER_ORIGINAL, scanFiles);
        } else if (viewId == R.id.filter_light_btn) {
            presenter.applyFilter(1, scanFiles);
        } else if (viewId == R.id.filter_heighten_btn) {
            presenter.applyFilter(2, scanFiles);
        } else if (viewId == R.id.filter_gray_btn) {
            presenter.applyFilter(3, scanFiles);
        } else if (viewId == R.id.filter_soft_btn) {
            presenter.applyFilter(4, scanFiles);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cards_collection;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            scanFiles = intent
                .getParcelableArrayListExtra("path_data_list");
            intent.getBooleanExtra("is_from_album", false);
            sourceActivity = intent.getStringExtra("from_doc_list_activity");
            intent.getStringExtra("type");
            cardType = intent.getIntExtra("card_type", 3);
        }
        if (scanFiles != null && scanFiles.size() != 0) {
            int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16.0f) * 2;
            ViewGroup.LayoutParams ivLayout1 = ivCardCover1.getLayoutParams();
            ViewGroup.LayoutParams ivLayout2 = ivCardCover2.getLayoutParams();
            ViewGroup.LayoutParams ivLayout3 = ivCardCover3.getLayoutParams();
            ivLayout1.width = (int) (width * 0.40761906f);
            ivLayout2.width = (int) (width * 0.40761906f);
            ivLayout3.width = (int) (width * 0.40761906f);
            ivCardCover1.setLayoutParams(ivLayout1);
            ivCardCover2.setLayoutParams(ivLayout2);
            ivCardCover3.setLayoutParams(ivLayout3);
            // Two or more files show the pair layout (covers 1 and 2), a single file shows only
            // cover 3, and the visibility block below keeps the same split.
            if (scanFiles.size() > 1) {
                String imagePath1 = scanFiles.get(0).ocrFilePath;
                Glide.with(this).load(imagePath1)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .into(ivCardCover1);
                String imagePath2 = scanFiles.get(1).ocrFilePath;
                Glide.with(this).load(imagePath2)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .into(ivCardCover2);
            } else {
                String imagePath3 = scanFiles.get(0).ocrFilePath;
                Glide.with(this).load(imagePath3)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .into(ivCardCover3);
            }
        }
        if (scanFiles != null) {
            if (scanFiles.size() > 1) {
                llCardCover1.setVisibility(View.VISIBLE);
                llCardCover2.setVisibility(View.VISIBLE);
                llCardCover3.setVisibility(View.GONE);
            } else {
                llCardCover1.setVisibility(View.GONE);
                llCardCover2.setVisibility(View.GONE);
                llCardCover3.setVisibility(View.VISIBLE);
            }
        }

        if (scanFiles != null && scanFiles.size() > 0) {
            String filename = scanFiles.get(0).type;
            createTime = scanFiles.get(0).createTime;
            folderId = scanFiles.get(0).parentFileId;
        }
        // When opened from the document list the stored folder name is used; otherwise the name is
        // a card-type label followed by createTime formatted as yyyy-MM-dd HH:mm:ss, with type 1
        // and type 2 having their own labels and every other value, including the default 3, using
        // the other-card label.
        if ("from_doc_list_activity".equals(sourceActivity)) {
            Folder folder = AppUtils.getScanService().findFolderById(folderId);
            if (folder != null) {
                cardName = folder.getName();
            }
        } else if (1 == cardType) {
            cardTypeName = getString(R.string.id_card);
            String time = DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
            cardName = cardTypeName + time;
        } else if (2 == cardType) {
            cardTypeName = getString(R.string.bank_card);
            String time = DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
            cardName = cardTypeName + time;
        } else {
            cardTypeName = getString(R.string.other_card);
            String time = DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
            cardName = cardTypeName + time;
        }
        tvName.setText(cardName);
        // The load is queued even when scanFiles is null, so CardsLoadRunnable receives whatever
        // the intent supplied.
        ThreadPool.getInstance().execute(new CardsLoadRunnable(presenter, scanFiles, cardName));

        if (scanFiles != null && scanFiles.size() > 0) {
            ScanFile scanFile = scanFiles.get(0);

            if (scanFiles != null && scanFiles.size() > 0) {
                ScanFile scanFile2 = scanFiles.get(0);
                ThreadPool.getInstance().execute(new CoverLoadRunnable(this, scanFile2));
            }

            // The first file's stored colour and watermark restore the filter highlight and the
            // overlay, and a present watermark swaps the button icon to its clear form.
            updateFilterSelection(scanFile.color);

            if (!TextUtils.isEmpty(scanFile.watermark)) {
                Watermark.getInstance().show(this, scanFile.watermark);
                tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(this, R.drawable.ic_clear_watermark), null,
                    null);
            }
        }
        // The exposure event reports the number of files, with 0 standing for a null list.
        VCodeTracker.INSTANCE
            .reportPageExposure(ResourceUtils.getString(R.string.vcode_page_recpro),
                DensityUtils.getPageSource(),
                scanFiles == null ? 0 : scanFiles.size(),
                "");
    }

    @Override
    public void dismissProgressDialog() {
        // Needs initView to have created progressDialog; onDestroy nulls it, so calls after
        // destruction would fail.
        this.progressDialog.dismiss();
    }

    @Override
    public void createPresenter() {
        presenter = new CardsCollectionPresenter(this);
    }

    @Override
    public void initView() {
        context = this;
        LoadingDialog.Builder builder
            = new LoadingDialog.Builder(this);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        progressDialog = builder.create();
        waitDialog = new WaitDialog(this, false);

        int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16.0f) * 2;
        ViewGroup.LayoutParams vLayout = rlCard.getLayoutParams();
        ViewGroup.LayoutParams ivLayout1 = ivCardCover1.getLayoutParams();
        ViewGroup.LayoutParams ivLayout2 = ivCardCover2.getLayoutParams();
        ViewGroup.LayoutParams ivLayout3 = ivCardCover3.getLayoutParams();
        ivLayout1.width = (int) (width * 0.40761906f);
        ivLayout2.width = (int) (width * 0.40761906f);
        ivLayout3.width = (int) (width * 0.40761906f);
        ivCardCover1.setLayoutParams(ivLayout1);
        ivCardCover2.setLayoutParams(ivLayout2);
        ivCardCover3.setLayoutParams(ivLayout3);
        vLayout.height = (int) (width * 1.4142857f);
        rlCard.setLayoutParams(vLayout);
    }

    @Override
    public void showProgressDialog() {
        this.progressDialog.show();
    }

    /**
     * Builds content URIs, picks the intent action, and then takes exactly one of several routes
     * depending on the target package, the isMultiple flag and the file count. Image files use
     * albumPath when it is set and ocrFilePath otherwise. Non-local targets receive the built
     * intent, while local actions are handled in-app.
     */
    public final void shareToTarget(ShareTarget target, ArrayList<ScanFile> scanFiles) {
        pendingShare = false;
        Uri uri = null;
        List<Uri> uris = new ArrayList<>();
        uris.clear();
        if (isMultiple) {
            // For this one hard-coded package the presenter builds the URI; for every other
            // package the FileProvider authority is the application package name plus
            // ".fileProvider".
            if ("com.tencent.mm".equals(target.packageName)) {
                for (int i = 0; i < scanFiles.size(); i++) {
                    ScanFile scanFile = scanFiles.get(i);

                    File pic = new File(
                        TextUtils.isEmpty(scanFile.albumPath) ? scanFile.ocrFilePath : scanFile.albumPath);
                    uri = presenter.getFileUri(this, pic);
                    uris.add(uri);
                }
            } else {
                for (int i = 0; i < scanFiles.size(); i++) {
                    ScanFile scanFile = scanFiles.get(i);

                    File pic = new File(
                        TextUtils.isEmpty(scanFile.albumPath) ? scanFile.ocrFilePath : scanFile.albumPath);
                    uri = FileProvider
                        .getUriForFile(ModuleApplication.getApplication(),
                            ModuleApplication.getApplication().getPackageName() + ".fileProvider",
                            pic);
                    uris.add(uri);
                }
            }
        } else {
            File pic = new File(pdfPath);
            uri = FileProvider
                .getUriForFile(ModuleApplication.getApplication(),
                    ModuleApplication.getApplication().getPackageName() + ".fileProvider",
                    pic);
        }
        Intent intent;
        if (isMultiple) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> temp = (ArrayList<Uri>) uris;
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, temp);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        // For this package with a single PDF, or with multiple mode holding one file, the branch
        // only grants read permission on the URI on API levels above 29; no activity is started
        // from either branch.
        if ("com.tencent.mm".equals(target.packageName) && !isMultiple) {
            if (Build.VERSION.SDK_INT > 29) {
                File pic = new File(pdfPath);
                uri = FileProvider
                    .getUriForFile(CardsCollectionActivity.this,
                        ModuleApplication.getApplication().getPackageName() + ".fileProvider",
                        pic);
                grantUriPermission("com.tencent.mm", uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri.toString();

            }
        } else if ("com.tencent.mm".equals(target.packageName) && isMultiple
            && scanFiles.size() == 1) {
            String path = scanFiles.get(0).ocrFilePath;
            if (Build.VERSION.SDK_INT > 29) {
                ScanFile scanFile = scanFiles.get(0);
                File pic = new File(
                    TextUtils.isEmpty(scanFile.albumPath) ? scanFile.ocrFilePath : scanFile.albumPath);
                Uri uriForFile = FileProvider
                    .getUriForFile(CardsCollectionActivity.this,
                        ModuleApplication.getApplication().getPackageName() + ".fileProvider",
                        pic);
                grantUriPermission("com.tencent.mm", uriForFile,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uriForFile.toString();
            }
        } else if ("com.tencent.mm".equals(target.packageName) && isMultiple
            && scanFiles.size() > 1) {
            // The multi-file send to this package goes ahead only if weixinState ends up true.
            // That flag is read from the package's enabled state only when
            // ResourceUtils.checkPackage returns false, and a missing package leaves it false
            // through the caught NameNotFoundException.
            boolean weixinState = false;
            if (!ResourceUtils.checkPackage("com.tencent.mm")) {
                PackageManager packageManager = AppUtils.context.getPackageManager();
                try {
                    weixinState = packageManager.getApplicationInfo("com.tencent.mm", 0).enabled;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (weixinState) {
                if (isMultiple) {
                    intent.setType("image/*");
                } else {
                    intent.setType("application/pdf*");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(target.packageName);
                startActivity(intent);
            }
        } else if (target.isLocalAction) {
            if (getString(R.string.save_to_file).equals(target.title)) {
                String displayName;
                String time = String.valueOf(System.currentTimeMillis());
                // The last five digits of the current millisecond time make the file suffix, e.g.
                // a value ending in 12345 with folder Receipts gives Receipts_12345; without a
                // folder the full millisecond value follows the app name.
                String timeText = time.substring(time.length() - 5);
                if (folder == null) {
                    displayName = getString(R.string.app_name) + System.currentTimeMillis();
                } else {
                    displayName = folder.getName() + "_" + timeText;
                }
                presenter.saveToFile(recyclerView, displayName, scanFiles);
            } else if (getString(R.string.save_to_album).equals(target.title)) {
                ThreadPool.getInstance().execute(new SaveToAlbumRunnable(presenter, scanFiles, this));
            } else if (getString(R.string.share_more).equals(target.title)) {
                if (isMultiple) {
                    ViewUtils.shareImages(this, scanFiles);
                } else {
                    ViewUtils.shareFile(this, pdfPath, "application/pdf*");
                }
            } else {
                LogUtils.log(Log.DEBUG, "shareToTarget:unKnow share action");
            }
        } else {
            // Any other target gets a chooser limited to its package, with a read grant flag so it
            // can open the FileProvider URIs.
            if (isMultiple) {
                intent.setType("image/*");
            } else {
                intent.setType("application/pdf*");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(target.packageName);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Share");
            startActivity(chooser);
        }
    }

    /**
     * Marks exactly one filter button as selected for codes 0 to 4 and clears the other four; any
     * other code leaves the current selection unchanged.
     */
    public final void updateFilterSelection(int imageFilterStyle) {
        switch (imageFilterStyle) {
            case FILTER_ORIGINAL:
                mOriginal.setSelected(true);
                mLight.setSelected(false);
                mHeighten.setSelected(false);
                mGray.setSelected(false);
                mSoft.setSelected(false);
                break;
            case 1:
                mOriginal.setSelected(false);
                mLight.setSelected(true);
                mHeighten.setSelected(false);
                mGray.setSelected(false);
                mSoft.setSelected(false);
                break;
            case 3:
                mOriginal.setSelected(false);
                mLight.setSelected(false);
                mHeighten.setSelected(false);
                mGray.setSelected(true);
                mSoft.setSelected(false);
                break;
            case 4:
                mOriginal.setSelected(false);
                mLight.setSelected(false);
                mHeighten.setSelected(false);
                mGray.setSelected(false);
                mSoft.setSelected(true);
                break;
            case 2:
                mOriginal.setSelected(false);
                mLight.setSelected(false);
                mHeighten.setSelected(true);
                mGray.setSelected(false);
                mSoft.setSelected(false);
                break;
            default:
                break;
        }
    }

}
