/*
 * Shows a bottom-docked, full-width dialog for sharing a set of scanned folders: a type row, a
 * preview of selectable folders, a row of share targets and a compress switch. The constructor
 * builds the type entries, selects the first type, resolves its targets, inflates the views and
 * ticks every folder in the preview. onStart then posts a size calculation that fills the size
 * labels on the type row. Ticking folders in the preview or toggling compress updates the cached
 * selection indexes and reruns that calculation. Tapping a target passes the selected type, the
 * target and the cached indexes to the listener, then closes the dialog.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.skin.cache.SkinCacheCleaner;
import app.ui.widget.SelectableTextLayout;
import app.common.ui.AppInfo;
import app.common.ui.ByteSizeUtils;
import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.ToastUtils;
import app.share2.ImageQualityEvaluator;
import app.share2.ShareHandler;
import app.keyboard.SoftInputCallback;
import app.share.ShareEntry;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.adapter.ShareFolderPreviewAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ShareTypeAdapter;
import com.dorrador.bigbang.ocr.main.ui.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 1、选中文件数量变化，更新文件名
 * 2、选中类型导致，支持类型变化，选中颜色变化成选中
 * 3、文件名修改，输出修改文件名
 **/
public final class CommonShareFolderDialog extends FullWidthDialog {
    /**
     * Activity class names matched case-insensitively against resolved ACTION_SEND handlers in
     * getShareTarget. A match becomes a ShareBean with its own icon, and the WECHAT_CLASS entry is
     * placed ahead of the QQ_CLASS one.
     */
    public static final String WECHAT_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
    public static final char C_TAB = '\t';
    private static final String TAG = "CommonShareFolderDialog";
    private static final String PDF_SUFFIX_NAME = ".pdf";
    private static final String ZIP_SUFFIX_NAME = ".zip";

    /**
     * Index marker meaning a type was absent from the list given to initShareTypeBeanList; it
     * stays -1 for any of the three multi-item types not found there.
     */
    private static final int DEFAULT_VALUE = -1;
    /**
     * One click handler shared by every share target cell; the cell's tag carries its ShareBean,
     * set in onBindViewHolder.
     */
    private final View.OnClickListener mShareTargetOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing ticked the dialog stays open and only a toast appears; setClickEnable
            // merely dims the cells, so this check is what blocks sharing.
            if (mSelectedPictureCount == 0) {
                ToastUtils.show(R.string.no_file_selected);
                return;
            }
            if (mOnShareItemClickListener != null && v.getTag() instanceof ShareBean) {
                ShareBean shareBean = (ShareBean) v.getTag();
                // Targets that ShareHandler recognises as the two app targets need a network
                // connection; when offline the dialog stays open so another target can be picked.
                if (!ResourceUtils.isNetworkConnected() &&
                        (ShareHandler.isWechatShare(shareBean) || ShareHandler.isQqShare(shareBean))) {
                    LogUtils.logTagged(Log.DEBUG, TAG, "share to wechat or qq Network is not Connected");
                    ToastUtils.show(R.string.sync_no_net_tip);
                    return;
                }
                ((ShareHandler) mOnShareItemClickListener).shareToTarget(mSelectedShareType, shareBean,
                        mCacheSelectedList);
            }
            // Also reached when the listener is null or the tag is not a ShareBean, so the dialog
            // then closes without sharing.
            dismiss();
        }
    };
    private final View.OnClickListener mEditFileNameListener;
    private Context mContext;
    private RecyclerView mShareTypeRecyclerView;
    private RecyclerView mPreviewRecyclerView;
    private ShareTypeAdapter mShareTypeAdapter;
    private SelectableTextLayout selectableTextLoadButton;
    private ShareTargetAdapter mShareTargetAdapter;
    private TextView mFolderTitleView;
    /**
     * Share types in Builder order; position 0 is the initial selection, and click positions from
     * ShareTypeAdapter are looked up here.
     */
    private List<ShareType> mShareTypeList = new ArrayList<>();
    /**
     * Positions of the ticked preview folders, rebuilt by getSelectIndexes and read both by size
     * recalculation and by the share call; null until showPreview first runs.
     */
    private List<Integer> mCacheSelectedList;
    /**
     * Count of ticked folders; zero blocks sharing and dims the targets.
     */
    private int mSelectedPictureCount = 0;
    private List<Folder> scanFolderFileList;
    private ImageView ivShareType;
    private TextView tvFileName;
    private ImageView ivModifyName;
    private String mFileName;
    private SoftInputCallback mOnShareItemClickListener;
    private List<ShareBean> mShareTargetList;
    private List<ShareEntry> mShareTypeBeanList;
    /**
     * Positions of the three multi-item types in the Builder's list, used to address their size
     * labels in ShareTypeAdapter.
     */
    private int mPdfMulZipIndexInShareTypeAdapter = DEFAULT_VALUE;
    private int mPdfMulOneIndexInShareTypeAdapter = DEFAULT_VALUE;
    private int mImgMulIndexInShareTypeAdapter = DEFAULT_VALUE;
    private ShareType mSelectedShareType;
    /**
     * Formatted totals from calculateFolderSize: cached low-quality and high-quality byte counts
     * and raw image file lengths. They stay null until a calculation finishes with nothing left to
     * evaluate.
     */
    private String inferiorSize;
    private String classySize;
    private String imgSize;
    private String currentFileSize;
    private SwitchCompat switchCompress;
    private CommonShareDialog.SwitchCompressListener mSwitchCompressListener;
    /**
     * Reused parameter map, cleared on each getCommonParams call so no stale key survives.
     */
    private HashMap<String, String> mCommonParams;

    /**
     * Switching type rebuilds the target list for that type, which also sets compress switch
     * visibility, then refreshes icon and name without rebuilding the preview.
     */
    private final ShareTypeAdapter.ShareTypeClickListener mShareTypeItemOnClickListener =
            new ShareTypeAdapter.ShareTypeClickListener() {
                @Override
                public void onShareTypeClickPosition(int position) {
                    ShareType shareType = mShareTypeList.get(position);
                    if (shareType != null) {
                        mSelectedShareType = shareType;
                        mShareTargetList = getShareTarget(mSelectedShareType);
                        mShareTargetAdapter.updateData(mShareTargetList);
                        addPreview(false);
                    }
                }
            };

    /**
     * Order matters. initShareTypeBeanList must precede initView, because the item decoration and
     * ShareTypeAdapter read mShareTypeBeanList. getShareTarget runs while switchCompress is still
     * null, so initCompressShowStatus sets the switch afterwards. The share type list needs at
     * least one element, and the folder list must be non-null for the preview.
     */
    private CommonShareFolderDialog(@NonNull Activity context, List<ShareType> shareTypes, String fileName,
                                    View.OnClickListener editFileNameListener, SoftInputCallback listener,
                                    List<Folder> folderFiles) {
        super(context, R.style.dialog_style);
        mContext = context;
        scanFolderFileList = folderFiles;
        mShareTypeList = shareTypes;
        initShareTypeBeanList(mShareTypeList);
        mOnShareItemClickListener = listener;
        mSelectedShareType = mShareTypeList.get(0);
        mShareTargetList = getShareTarget(mSelectedShareType);
        mFileName = fileName;
        mEditFileNameListener = editFileNameListener;
        initView();
        initCompressShowStatus();
        setCanceledOnTouchOutside(true);
        setWindowAttribute();
    }

    /**
     * Sums sizes over every scan file of the given folders and writes formatted totals to the type
     * labels. A file whose cached low-quality or high-quality count is zero is queued instead of
     * summed. If any file is queued, no label changes now and ImageQualityEvaluator runs
     * asynchronously. Example: cached counts 100/300 and 200/500 give insSize 300 and classySize
     * 800.
     */
    private void calculateFolderSize(final List<Folder> scanFiles, final List<ShareType> shareTypes) {
        // A null list leaves labels untouched; an empty list formats all three totals from zero.
        if (scanFiles == null) {
            return;
        }

        final ArrayList<ScanFile> calcScanFiles = new ArrayList<>();
        long start = System.currentTimeMillis();
        long insSize = 0;
        long classySize = 0;
        long imgSize = 0;
        File file;
        String filePath;
        List<ScanFile> fileList;
        long startTime;
        long endTime;
        for (int j = 0; j < scanFiles.size(); j++) {
            startTime = System.currentTimeMillis();
            Folder scanFile = scanFiles.get(j);
            fileList = AppUtils.getImageService().getScanFilesByFolderId(scanFile.getId());
            for (int i = 0; i < fileList.size(); i++) {
                ScanFile tempFile = fileList.get(i);
                // The A4 image path is used when set, falling back to the OCR file path when
                // a4ImgPath is empty.
                filePath = TextUtils.isEmpty(tempFile.a4ImgPath) ? tempFile.ocrFilePath : tempFile.a4ImgPath;
                file = new File(filePath);
                if (tempFile.inferiorQualityByte == 0 || tempFile.classyQualityByte == 0) {
                    calcScanFiles.add(tempFile);
                } else {
                    insSize += tempFile.inferiorQualityByte;
                    classySize += tempFile.classyQualityByte;
                }
                // Image size adds the on-disk length of every file, queued or not; File.length
                // gives 0 for a missing file.
                imgSize += file.length();
            }
            endTime = System.currentTimeMillis();
            LogUtils.logTagged(Log.ERROR, TAG, "elapsed time = " + (endTime - startTime) + "--- " +
                    "scanFile size = " + fileList.size());
        }
        if (calcScanFiles.size() > 0) {
            ImageQualityEvaluator.INSTANCE.evaluateAsync(calcScanFiles,
                    new ImageQualityEvaluator.CalculateCallback() {
                        @Override
                        public boolean needStopCalc() {
                            // Evaluation is asked to stop once the dialog is no longer showing.
                            return !CommonShareFolderDialog.this.isShowing();
                        }

                        @Override
                        public void onCalculateFinish(boolean interrupt, boolean completed) {
                            // 未完成时 再次计算
                            if (!completed) {
                                // Reruns the whole sum with the same arguments only when the
                                // evaluator reports it did not complete.
                                calculateFolderSize(scanFiles, shareTypes);
                            }
                        }
                    });
            return;
        }
        // The local classySize and imgSize shadow the fields, hence the explicit this on the field
        // writes.
        inferiorSize = ByteSizeUtils.formatByteSize(insSize, 1);
        this.classySize = ByteSizeUtils.formatByteSize(classySize, 1);
        this.imgSize = ByteSizeUtils.formatByteSize(imgSize, 1);
        endTime = System.currentTimeMillis();
        LogUtils.logTagged(Log.ERROR, TAG, "all elapsed time = " + (endTime - start) + "--- files size = " + currentFileSize +
                "--- compress file = " + getIsCompressFile() + "--- img size = " + this.imgSize);

        // Only the listed types get new labels; getFileSize(ShareType) picks each value, so the
        // switch state chooses between the low-quality and high-quality totals.
        for (ShareType shareType : shareTypes) {
            updateShareTypeRecyclerviewItemSize(shareType, getFileSize(shareType));
        }
    }

    /**
     * is_compress is "1" only when DensityUtils.isVisible reports the switch visible and it is
     * checked; a checked but hidden switch gives "0".
     */
    private HashMap<String, String> getCommonParams() {
        if (mCommonParams == null) {
            mCommonParams = new HashMap<>();
        }

        mCommonParams.clear();
        mCommonParams.put("is_compress", DensityUtils.isVisible(switchCompress)
                && switchCompress.isChecked() ? "1" : "0");
        return mCommonParams;
    }

    /**
     * With true, PDF_MUL_ONE gets .pdf and every other type, IMG_MUL included, gets .zip, so
     * "Scan" becomes "Scan.zip"; false returns the bare name. updateFileName always passes true.
     */
    private String getFileNameWithZipEnd(boolean isZipOrPdf) {//初始进来isZipOrPdf=true
        if (isZipOrPdf) {
            if (mSelectedShareType == ShareType.PDF_MUL_ONE) {
                return mFileName + PDF_SUFFIX_NAME;
            } else {
                return mFileName + ZIP_SUFFIX_NAME;
            }
        } else {
            return mFileName;
        }
    }

    /**
     * Image types report raw file size; others report the low-quality total when compress is
     * checked, otherwise the high-quality total.
     */
    private String getFileSize() {
        return ShareType.IMG.equals(mSelectedShareType) || ShareType.IMG_MUL.equals(mSelectedShareType) ?
                imgSize : switchCompress.isChecked() ? inferiorSize : classySize;
    }

    /**
     * Returns the cache when present and ignores the argument, so callers must null
     * mCacheSelectedList first to rebuild. Example: {true, false, true} gives [0, 2].
     */
    private List<Integer> getSelectIndexes(final boolean[] selected) {
        if (mCacheSelectedList != null) {
            return mCacheSelectedList;
        }

        mCacheSelectedList = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                mCacheSelectedList.add(i);
            }
        }

        return mCacheSelectedList;
    }

    /**
     * Maps selected positions back to folders; a null index list or folder list gives an empty
     * list.
     */
    private ArrayList<Folder> getSelectScanFiles(List<Integer> cacheSelectedList) {
        ArrayList<Folder> selectScanFiles = new ArrayList<>();
        if (cacheSelectedList != null && scanFolderFileList != null) {
            for (int i = 0; i < cacheSelectedList.size(); i++) {
                if (cacheSelectedList.get(i) <= scanFolderFileList.size()) {
                    selectScanFiles.add(scanFolderFileList.get(cacheSelectedList.get(i)));
                }
            }
        }
        return selectScanFiles;
    }

    // 获取选中对应类型分享对应分享组件类型列表
    private List<ShareBean> getShareTarget(ShareType shareType) {
        // Builds a type's target row from resolved handlers of a generic ACTION_SEND intent,
        // filtered to the fixed package prefix. A local save entry goes in front and a more entry
        // goes at the end. Example for PDF_MUL_ZIP with both app targets installed: save to local,
        // WECHAT_CLASS target, QQ_CLASS target, more.
        List<ShareBean> shareTarget = new ArrayList<>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("*/*");
        PackageManager pm = mContext.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as an
        // implicit startActivity would need.
        List<ResolveInfo> activityList = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0, len = activityList.size(); i < len; i++) {
            ResolveInfo app = activityList.get(i);
            ActivityInfo activityInfo = app.activityInfo;
            // Handlers from packages without this prefix are skipped.
            if (!activityInfo.packageName.startsWith("com.tencent")) {
                continue;
            }
            if (QQ_CLASS.equalsIgnoreCase(activityInfo.name)) {
                ShareBean bean = new ShareBean();
                bean.setAppName(activityInfo.loadLabel(pm).toString());
                bean.setPackageName(activityInfo.packageName);
                bean.setClassName(activityInfo.name);
                bean.setIcon(R.drawable.ic_share_qq);
                shareTarget.add(bean);
            } else if (WECHAT_CLASS.equalsIgnoreCase(activityInfo.name)) {
                ShareBean bean = new ShareBean();
                bean.setAppName(activityInfo.loadLabel(pm).toString());
                bean.setPackageName(activityInfo.packageName);
                bean.setClassName(activityInfo.name);
                bean.setIcon(R.drawable.ic_weixin_scan_complete);
                // Inserted at index 0 so it leads the app targets whatever the resolve order.
                shareTarget.add(0, bean);
            }
        }

        // IMG_MUL gets a save-to-album entry in front.
        if ((ShareType.IMG_MUL == shareType)) {
            shareTarget.add(0, new ShareBean(mContext.getString(R.string.save_album), R.drawable.ai_home_photo, true));

            if (switchCompress != null) {
                switchCompress.setVisibility(View.GONE);
            }
        }
        // Multi-PDF types get a save-to-local entry in front, and the compress switch is visible
        // only for them. During construction switchCompress is null, so no visibility changes
        // happen then.
        if (ShareType.PDF_MUL_ZIP == shareType || ShareType.PDF_MUL_ONE == shareType) {
            shareTarget.add(0, new ShareBean(mContext.getString(R.string.finish_save_to_local), R.drawable.ic_share_file, true));
            if (switchCompress != null) {
                switchCompress.setVisibility(View.VISIBLE);
            }
        } else {
            if (switchCompress != null) {
                switchCompress.setVisibility(View.GONE);
            }
        }
        // The more entry is appended last for every type.
        shareTarget.add(new ShareBean(mContext.getString(R.string.share_more), R.drawable.ic_share_more, true));
        return shareTarget;
    }

    /**
     * Returns early before initView inflates the switch; otherwise applies the same multi-PDF
     * visibility rule as getShareTarget.
     */
    private void initCompressShowStatus() {
        if (switchCompress == null) {
            return;
        }
        // 没有分享类型列表时隐藏压缩开关
        if (mShareTypeList == null) {
            switchCompress.setVisibility(View.GONE);
            return;
        }
        switchCompress.setVisibility(ShareType.PDF_MUL_ZIP == mSelectedShareType
                || ShareType.PDF_MUL_ONE == mSelectedShareType ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps each non-null type in a ShareEntry for ShareTypeAdapter and records where the three
     * multi-item types sit. The recorded index is the position in shareTypes, counting any skipped
     * nulls, and for a repeated type the last position wins. Entries are appended, never replaced.
     */
    private void initShareTypeBeanList(List<ShareType> shareTypes) {
        if (mShareTypeBeanList == null) {
            mShareTypeBeanList = new ArrayList<>();
        }

        ShareEntry shareBeanEntry;
        for (int index = 0; index < shareTypes.size(); index++) {
            ShareType shareType = shareTypes.get(index);
            if (shareType != null) {
                if (ShareType.PDF_MUL_ZIP.equals(shareType)) {
                    mPdfMulZipIndexInShareTypeAdapter = index;
                } else if (ShareType.PDF_MUL_ONE.equals(shareType)) {
                    mPdfMulOneIndexInShareTypeAdapter = index;
                } else if (ShareType.IMG_MUL.equals(shareType)) {
                    mImgMulIndexInShareTypeAdapter = index;
                }
                shareBeanEntry = new ShareEntry(shareType);
                mShareTypeBeanList.add(shareBeanEntry);
            }
        }
    }

    /**
     * Inflates the layout and wires the compress switch, close button, target row, type row and
     * rename icon, then fills the preview with every folder ticked.
     */
    private void initView() {
        View contentView =
                LayoutInflater.from(mContext).inflate(R.layout.new_folder_dialog_common_share,
                        null);
        setContentView(contentView);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_share_target);
        ivShareType = (ImageView) contentView.findViewById(R.id.iv_share_type);
        tvFileName = (TextView) contentView.findViewById(R.id.tv_file_name);
        ivModifyName = (ImageView) contentView.findViewById(R.id.iv_modify_name);
        mFolderTitleView = (TextView) contentView.findViewById(R.id.select_folder);
        switchCompress = contentView.findViewById(R.id.sc_compress);
        // Toggling compress informs the external listener, then recomputes the two PDF sizes for
        // the ticked folders only.
        switchCompress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mSwitchCompressListener != null) {
                mSwitchCompressListener.onChecked(isChecked);
            }
            List<ShareType> shareTypes = new ArrayList<>();
            shareTypes.add(ShareType.PDF_MUL_ZIP);
            shareTypes.add(ShareType.PDF_MUL_ONE);
            calculateFolderSize(getSelectScanFiles(mCacheSelectedList), shareTypes);
        });
        // This is the dialog's findViewById, which works because setContentView already ran.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Four target cells per screen width after 32dp of margins; if 32dp is 96px on a 1080px
        // screen, each cell is (1080 - 96) / 4 = 246px.
        int itemWidth = (ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(32.0f)) / 4;
        mShareTargetAdapter = new ShareTargetAdapter(mContext, mShareTargetList, itemWidth);
        recyclerView.setAdapter(mShareTargetAdapter);

        mShareTypeRecyclerView = (RecyclerView) contentView.findViewById(R.id.share_type_recyclerview);
        ((DefaultItemAnimator) mShareTypeRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(mContext,
                LinearLayoutManager.HORIZONTAL, mShareTypeBeanList.size(),
                DensityUtils.dp2px(10.0f), false);
        mShareTypeRecyclerView.addItemDecoration(itemDecoration);
        mShareTypeAdapter = new ShareTypeAdapter(mContext, mShareTypeBeanList);
        // The adapter's unfolded flag follows the foldable check at creation; onDisplayChanges
        // updates it later.
        boolean isFoldable = AppUtils.isFoldable(getDeviceInfo(mContext));
        mShareTypeAdapter.unfolded = isFoldable;
        mShareTypeAdapter.clickListener = mShareTypeItemOnClickListener;
        mShareTypeRecyclerView.setAdapter(mShareTypeAdapter);


        ivModifyName.setOnClickListener(v -> {
            if (mEditFileNameListener != null) {
                mEditFileNameListener.onClick(v);
            }
        });
        // Runs before the preview exists, so title and targets use a count of zero until
        // addPreview sets the real one.
        updateFileName();

        //预览图
        mPreviewRecyclerView = (RecyclerView) contentView.findViewById(R.id.preview_recycler);
        // true builds the preview and sets the ticked count to the full folder count.
        addPreview(true);
    }

    /**
     * Only initView passes true; type clicks pass false and keep the current preview and
     * selection.
     */
    private void addPreview(boolean isShowImgs) {
        if (mPreviewRecyclerView != null && isShowImgs) {
            showPreview(scanFolderFileList);
            mSelectedPictureCount = scanFolderFileList.size();
        }
        updateTypeIcon(mSelectedShareType);
        updateFileName();
    }

    private String getFileSize(ShareType shareType) {
        return ShareType.IMG.equals(shareType) || ShareType.IMG_MUL.equals(shareType) ?
                imgSize : switchCompress.isChecked() ? inferiorSize : classySize;
    }

    /**
     * True for the three PDF types.
     */
    private boolean isShowSwitchCompat(ShareType shareType) {
        return shareType == ShareType.PDF || shareType == ShareType.PDF_MUL_ZIP || shareType == ShareType.PDF_MUL_ONE;
    }

    /**
     * True for the three multi-item types, the ones with size labels.
     */
    private boolean isShowUnitSize(ShareType shareType) {
        return shareType == ShareType.PDF_MUL_ZIP || shareType == ShareType.PDF_MUL_ONE
                || shareType == ShareType.IMG_MUL;
    }

    /**
     * Makes the window background transparent so only the inflated layout draws, sizes the width
     * with getFoldableWidth and docks the window at the bottom. It also runs from
     * onDisplayChanges, where target cell width is recomputed for the new screen width.
     */
    private void setWindowAttribute() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取屏幕宽、高用
        WindowManager manager = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(metrics);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽
        params.width = getFoldableWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        if (mShareTargetAdapter != null) {
            int itemWidth = (ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(32.0f)) / 4;
            mShareTargetAdapter.updateItemWidth(itemWidth);
        }
    }

    /**
     * Fills a horizontal preview with all folders ticked. Each selection change updates the count,
     * rebuilds the cached indexes, refreshes title and name, and recomputes sizes for the three
     * multi-item types.
     */
    private void showPreview(List<Folder> folders) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mPreviewRecyclerView.setLayoutManager(linearLayoutManager);
        ShareFolderPreviewAdapter adapter = new ShareFolderPreviewAdapter(mContext);
        adapter.listener = new ShareFolderPreviewAdapter.OnSelectionChangeListener() {
            @Override
            public void updateItemSelectedCount(int count) {
                mSelectedPictureCount = count;
                // Nulled first because getSelectIndexes would otherwise return the stale cache.
                mCacheSelectedList = null;
                mCacheSelectedList = getSelectIndexes(adapter.selected);
                updateFileName();
                List<ShareType> shareTypes = new ArrayList<>();
                shareTypes.add(ShareType.IMG_MUL);
                shareTypes.add(ShareType.PDF_MUL_ZIP);
                shareTypes.add(ShareType.PDF_MUL_ONE);
                ArrayList<Folder> selectScanFiles = getSelectScanFiles(mCacheSelectedList);
                calculateFolderSize(selectScanFiles, shareTypes);
            }
        };
        if (adapter.folders == null) {
            adapter.folders = new ArrayList<>();
        }
        adapter.folders.clear();
        adapter.folders.addAll(folders);
        int size = folders.size();
        boolean[] bitMap = new boolean[size];
        adapter.selected = bitMap;
        // Every folder starts ticked, so selectedCount equals the folder count.
        Arrays.fill(bitMap, true);
        adapter.selectedCount = size;
        adapter.notifyDataSetChanged();
        // Seeds mCacheSelectedList with every position when it is null; an existing cache is left
        // as it is.
        getSelectIndexes(adapter.selected);
        mPreviewRecyclerView.setAdapter(adapter);
    }

    /**
     * The plural form follows the ticked count, which is also passed as a string format argument.
     */
    private void updateFolderTitle() {
        if (scanFolderFileList != null) {
            mFolderTitleView.setText(mContext.getResources().getQuantityString(R.plurals.folder_title_select,
                    mSelectedPictureCount, mSelectedPictureCount + ""));
        }
    }

    /**
     * Only the three multi-item types have labels, and other types are ignored; the index used is
     * the one recorded by initShareTypeBeanList.
     */
    private void updateShareTypeRecyclerviewItemSize(ShareType shareType, String size) {
        if (ShareType.PDF_MUL_ZIP.equals(shareType)) {
            if (mShareTypeAdapter != null) {
                mShareTypeAdapter.setItemSize(mPdfMulZipIndexInShareTypeAdapter, size);
            }
        } else if (ShareType.IMG_MUL.equals(shareType)) {
            if (mShareTypeAdapter != null) {
                mShareTypeAdapter.setItemSize(mImgMulIndexInShareTypeAdapter, size);
            }
        } else if (ShareType.PDF_MUL_ONE.equals(shareType)) {
            if (mShareTypeAdapter != null) {
                mShareTypeAdapter.setItemSize(mPdfMulOneIndexInShareTypeAdapter, size);
            }
        }
    }

    /**
     * PDF_MUL_ONE shows the PDF icon; every other type shows the zip icon, matching the suffix
     * rule in getFileNameWithZipEnd.
     */
    private void updateTypeIcon(ShareType shareType) {
        switch (shareType) {
            case PDF_MUL_ONE:
                if (ivShareType != null) {
                    ivShareType.setImageDrawable(mContext.getDrawable(R.drawable.share_preview_icon_pdf));
                }
                break;
            default:
                if (ivShareType != null) {
                    ivShareType.setImageDrawable(mContext.getDrawable(R.drawable.type_zip));
                }
                break;
        }
    }

    //是否压缩
    public boolean getIsCompressFile() {
        // Reports the checked state even when the switch is hidden, unlike getCommonParams.
        if (switchCompress == null) {
            return false;
        }
        return switchCompress.isChecked();
    }

    public ShareType getShareType() {
        return mSelectedShareType;
    }

    public SwitchCompat getSwitchCompress() {
        return switchCompress;
    }

    @Override
    public void onDisplayChanges(DeviceInfo newConfig, boolean isLandscape, boolean isCornerMode) {
        // Reapplies width, gravity and target cell width, then refreshes the type row for the new
        // fold state.
        setWindowAttribute();

        if (mShareTypeAdapter != null) {
            mShareTypeAdapter.unfolded = AppUtils.isFoldable(newConfig);
            mShareTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the calculation to the switch's message queue so it runs after onStart
        // returns; it covers all folders, not only the ticked ones.
        switchCompress.post(() -> {
            List<ShareType> shareTypes = new ArrayList<>();
            shareTypes.add(ShareType.PDF_MUL_ZIP);
            shareTypes.add(ShareType.PDF_MUL_ONE);
            shareTypes.add(ShareType.IMG_MUL);
            calculateFolderSize(scanFolderFileList, shareTypes);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        //清理皮肤暂存的缓存
        SkinCacheCleaner.INSTANCE.clearUnusedSkinViews();
    }

    /**
     * Lets the rename flow supply a new base name; getFileNameWithZipEnd adds the suffix.
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
        updateFileName();
    }

    public void setSwitchCompressListener(CommonShareDialog.SwitchCompressListener listener) {
        mSwitchCompressListener = listener;
    }

    /**
     * Needs initView to have run, since tvFileName is used without a check. Shows the suffixed
     * name, updates the title and dims the targets when nothing is ticked.
     */
    public void updateFileName() {
        tvFileName.setVisibility(View.VISIBLE);
        tvFileName.setText(getFileNameWithZipEnd(true));
        updateFolderTitle();
        if (mShareTargetAdapter != null) {
            mShareTargetAdapter.setClickEnable(mSelectedPictureCount > 0);
        }
    }

    /**
     * Target cell holder whose width is written straight into its layout params so four cells
     * share a row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPic;
        private final TextView tvAppName;
        private int itemWidth;

        public ViewHolder(View itemView, int itemWidth) {
            super(itemView);
            itemView.getLayoutParams().width = itemWidth;
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
            this.itemWidth = itemWidth;
        }

        /**
         * Writes layout params only when the width changed, so rebinding at the same width does
         * nothing.
         */
        public void updateItemWidth(int width) {
            if (width != itemWidth) {
                itemWidth = width;
                itemView.getLayoutParams().width = itemWidth;
            }
        }
    }

    /**
     * Adapter for the target row; every cell shares mShareTargetOnClickListener, and all cells dim
     * together when clicks are disabled.
     */
    public class ShareTargetAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Context mContext;
        private List<ShareBean> mData;
        private int mItemWidth;
        private boolean clickEnable = true;

        public ShareTargetAdapter(Context context, List<ShareBean> data, int itemWidth) {
            mItemWidth = itemWidth;
            mContext = context;
            mData = data;
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        public void setClickEnable(boolean enable) {
            clickEnable = enable;
            notifyDataSetChanged();
        }

        /**
         * Copies into its own list. getShareTarget returns a fresh list, so clearing mData first
         * never empties the incoming data; passing mData itself would leave it empty.
         */
        public void updateData(List<ShareBean> data) {
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public void updateItemWidth(int itemWidth) {
            mItemWidth = itemWidth;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Null entries bind as hidden cells; the tag set here feeds the click listener.
            ShareBean share = mData.get(position);
            if (share != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.tvAppName.setText(share.getAppName());
                holder.ivPic.setImageResource(share.getIcon());
                holder.itemView.setOnClickListener(mShareTargetOnClickListener);
                holder.itemView.setTag(share);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            // Width is reapplied on each bind so a new width from updateItemWidth reaches cells
            // created before the change.
            holder.updateItemWidth(mItemWidth);
            if (clickEnable) {
                holder.itemView.setAlpha(1.0f);
            } else {
                holder.itemView.setAlpha(0.5f);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_share_target,
                    parent, false);
            return new ViewHolder(contentView, mItemWidth);
        }
    }

    /**
     * Collects arguments for the private constructor. Share types and folders must be set before
     * createDialog, since the constructor reads the first type and the preview reads the folder
     * list.
     */
    public static class Builder {
        private Activity mContext;
        private List<ShareType> mShareTypeList;
        private View.OnClickListener mEditFileNameListener;
        private String mFileName;
        private SoftInputCallback mOnShareItemClickListener;
        private List<Folder> scanFolderFileList;

        public Builder(Activity context) {
            mContext = context;
        }

        public CommonShareFolderDialog createDialog() {
            return new CommonShareFolderDialog(mContext, mShareTypeList, mFileName, mEditFileNameListener,
                    mOnShareItemClickListener, scanFolderFileList);
        }

        public Builder setEditFileNameListener(View.OnClickListener editFileNameListener) {
            mEditFileNameListener = editFileNameListener;
            return this;
        }

        public Builder setFileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setListener(SoftInputCallback softInputCallback) {
            mOnShareItemClickListener = softInputCallback;
            return this;
        }

        public Builder setScanFileFolderList(List<Folder> files) {
            scanFolderFileList = files;
            return this;
        }

        public Builder setShareTypeList(List<ShareType> shareTypeList) {
            mShareTypeList = shareTypeList;
            return this;
        }
    }
}
