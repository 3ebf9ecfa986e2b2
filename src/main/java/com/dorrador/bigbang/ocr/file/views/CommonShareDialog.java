/*
 * Shows a share sheet anchored to the bottom of the screen, with three parts: a preview of the
 * content in the chosen output format, a strip of format choices and a row of apps to send to. The
 * Builder feeds the private constructor, which records the formats, text and pictures, builds the
 * target list and views, then sizes the window. Tapping a format swaps the target list and
 * rebuilds the preview. Tapping a target hands the format, the target and the selected picture
 * indexes to the supplied listener, then closes the sheet. Preview views and adapters are created
 * once per format and kept in fields, so switching back re-attaches them and only restyles their
 * grids. mShareDataTypeOnPreview picks what feeds the previews (0 turns them off, 1 uses the text
 * list, 2 uses the pictures), and byte sizes for picture and PDF output are computed after onStart
 * and written into the format strip.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareEntry;
import app.keyboard.SoftInputCallback;
import app.share2.ImageQualityEvaluator;
import app.share2.ShareHandler;
import app.folder.FolderBusiness;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.ui.widget.SelectableTextLayout;
import app.common.ui.AppInfo;
import app.common.ui.ByteSizeUtils;
import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.ToastUtils;
import app.storage.MmkvStore;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.adapter.ShareExcelPreviewAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ShareImagePreviewAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.SharePreviewAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ShareTypeAdapter;
import com.dorrador.bigbang.ocr.main.ui.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends FullWidthDialog; its onDisplayChanges callback is overridden below to restyle the
 * visible preview after a fold or size change.
 */
public final class CommonShareDialog extends FullWidthDialog {

    public static final String TAG = "CommonShareDialog";

    private static final String WORD_SUFFIX_NAME = ".docx";
    private static final String PDF_SUFFIX_NAME = ".pdf";
    private static final String TXT_SUFFIX_NAME = ".txt";
    private static final String EXCEL_SUFFIX_NAME = ".xlsx";

    private Context mContext;

    private RelativeLayout mPreviewLayout;
    private SoftInputCallback mOnShareItemClickListener;
    private SwitchCompressListener mSwitchCompressListener;
    private RecyclerView mShareTypeRecyclerView;
    private ImageView mShareTypeImageView;
    private TextView mShareTextTextView;
    private TextView mPDFPageNumberTextView;
    private RecyclerView mPDFPreviewRecyclerView;
    private TextView mWordPageNumberTextView;
    private TextView mPPTPageNumberTextView;
    private RecyclerView mPicturePreviewRecyclerView;
    private ImageView mSinglePictureImageView;
    private View mExcelPreview;
    private RecyclerView mWordPreviewRecyclerView;
    private RecyclerView mPPTPreviewRecyclerView;
    /**
     * Number of pictures ticked in the multi-picture grid. For a single picture updateFileName
     * shows 1 whatever this holds. A value of 0 with several pictures disables the share targets.
     */
    private int mSelectedPictureCount = 0;
    /**
     * Indexes into mSharePictures of the pictures to share, passed to shareToTarget.
     * getSelectIndexes returns any non-null value unchanged, so code that changes the selection
     * must set this to null first.
     */
    private List<Integer> mCacheSelectedList;
    private List<ShareEntry> mShareTypeBeanList;
    private List<String> mShareTextList;
    private String mShareText;
    /**
     * Tab-indented copy of mShareText for the text preview, built on first use and then reused.
     */
    private String mShareTextWithSpace;
    /**
     * Tab-indented copy of mShareTextList, built on first use and shared by the PDF and WORD text
     * previews.
     */
    private List<String> mShareTextWithSpaceList;
    private List<ScanFile> mSharePictures;
    /**
     * Preview source read throughout the class. 0 disables previews. 1 feeds PDF and WORD from the
     * text list. 2 feeds PDF from the pictures and enables its compress switch and size. PPT and
     * IMG use the pictures in any non-zero mode.
     */
    private int mShareDataTypeOnPreview;
    private boolean mIsShowPreview;
    private List<ScanFile> mShareExcelFiles;
    private ShareTypeAdapter mShareTypeAdapter;
    private SharePreviewAdapter mPDFPreviewAdapter;
    private SharePreviewAdapter mWordPreviewAdapter;
    private SharePreviewAdapter mPPTPreviewAdapter;
    /**
     * Format choices in display order. Positions reported by the format strip index into this
     * list, and the constructor reads item 0, so it must be non-empty.
     */
    private final List<ShareType> mShareTypeList;
    //It is initialized to the first item of mShareTypeList
    private ShareType mSelectedShareType;
    /**
     * Column count last chosen for a PDF, WORD or PPT preview grid. One field serves all three,
     * and convertPageNumberToString reads it, so the page label follows whichever grid was styled
     * most recently.
     */
    private int mWordPdfRecyclerViewColumns = 1;
    private boolean isDarkMode = false;
    /**
     * Positions of PDF and IMG in the format list, used to write their computed sizes into the
     * format strip; each stays -1 when its format is not offered.
     */
    private int mPdfIndexInShareTypeAdapter = -1;
    private int mImgIndexInShareTypeAdapter = -1;

    private String mFileName;

    //Share picture size
    private String currentFileSize;
    /**
     * Formatted byte totals. imgSize covers the selected pictures. classySize and inferiorSize
     * cover PDF output with the compress switch off and on, and getFileSize picks one of them from
     * the switch state.
     */
    private String imgSize;
    private String classySize;
    private String inferiorSize;

    private ImageView ivShareType;
    public RecyclerView rvShareTarget;
    private ShareTargetAdapter mShareTargetAdapter;
    private TextView tvFileName;
    private ImageView ivModifyName;
    private TextView tvFileCount;
    private SwitchCompat switchCompress;
    private ImageView closeButton;
    private SelectableTextLayout selectableTextLoadButton;
    /**
     * Targets currently shown; replaced by a fresh list from getShareTarget whenever the format
     * changes.
     */
    private List<ShareBean> mShareTargetList;

    private final View.OnClickListener mEditFileNameListener;
    /**
     * Switching format first rebuilds the target list for the new type, which also shows or hides
     * the compress switch. It then rebuilds the preview, which ends by refreshing the file name
     * and the target alpha. The position must match mShareTypeList, which holds only while that
     * list has no null entries, because initShareTypeBeanList skips them.
     */
    private final ShareTypeAdapter.ShareTypeClickListener mShareTypeItemOnClickListener = new ShareTypeAdapter.ShareTypeClickListener() {
        @Override
        public void onShareTypeClickPosition(int position) {
            ShareType type = mShareTypeList.get(position);
            if (type != null) {
                mSelectedShareType = type;
                mShareTargetList = getShareTarget(mSelectedShareType);
                mShareTargetAdapter.updateData(mShareTargetList);
                addPreview(mSelectedShareType);
            }
        }
    };

    /**
     * Guards run in order. With several pictures and none ticked, the tap only shows a toast and
     * the sheet stays open. For targets matched by ShareHandler.isQqShare or isWechatShare with no
     * network, it also stays open. Otherwise the listener receives the format, the target and the
     * selected indexes; it must be a ShareHandler for the cast to succeed. The sheet then closes,
     * also when no listener is set or the tag is not a ShareBean.
     */
    private final View.OnClickListener mShareTargetOnClickListener = v -> {
        if (isShareTargetDisabled()) {
            ToastUtils.show(R.string.no_picture_selected);
            return;
        }

        if (mOnShareItemClickListener != null && v.getTag() instanceof ShareBean) {
            ShareBean shareBean = (ShareBean) v.getTag();
            if (!ResourceUtils.isNetworkConnected() && (ShareHandler.isQqShare(shareBean) || ShareHandler.isWechatShare(shareBean))) {
                LogUtils.logTagged(Log.DEBUG, TAG, "share to wechat or qq Network is not Connected");
                ToastUtils.show(R.string.sync_no_net_tip);
                return;
            }
            ((ShareHandler) mOnShareItemClickListener).shareToTarget(mSelectedShareType, shareBean, mCacheSelectedList);
        }
        dismiss();
    };


    /**
     * Activity class names matched against the resolved ACTION_SEND handlers in getShareTarget;
     * only handlers whose package passes the prefix check there are considered.
     */
    public static final String WECHAT_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";//微信分享的界面
    public static final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
    /**
     * Prefix for the Excel sheet tab labels, giving sheet0, sheet1 and so on.
     */
    public static final String SHEET = "sheet";

    private static final int DEFAULT_VALUE = -1;
    /**
     * Two of these begin every preview line in convertTextWithSpace.
     */
    public static final char C_TAB = '\t';


    /**
     * Steps are ordered by dependency. The format beans must exist before initView sizes the
     * strip's spacing from their count. The selected type, the target list and the file name must
     * be set before initView builds the adapters and the first preview. getShareTarget runs before
     * switchCompress exists, so initCompressShowStatus decides the switch's visibility again after
     * initView. A null or empty shareTypeList throws.
     */
    private CommonShareDialog(@NonNull Activity context,
                              List<ShareType> shareTypeList,
                              String fileName,
                              View.OnClickListener editFileNameListener,
                              SoftInputCallback onShareItemClickListener,
                              List<String> shareTextList,
                              String shareText,
                              List<ScanFile> sharePictures,
                              List<ScanFile> shareExcelFiles,
                              int shareDataTypeOnPreview) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        isDarkMode = AppInfo.darkMode;
        this.mShareTypeList = shareTypeList;
        initShareTypeBeanList(shareTypeList);
        this.mOnShareItemClickListener = onShareItemClickListener;
        mSelectedShareType = shareTypeList.get(0);
        mShareTargetList = getShareTarget(mSelectedShareType);
        this.mFileName = fileName;
        this.mEditFileNameListener = editFileNameListener;
        this.mShareTextList = shareTextList;
        this.mShareText = shareText;
        this.mSharePictures = sharePictures;
        this.mShareExcelFiles = shareExcelFiles;
        this.mShareDataTypeOnPreview = shareDataTypeOnPreview;
        // Any non-zero mode turns previews on.
        this.mIsShowPreview = shareDataTypeOnPreview != 0;

        initView();
        initCompressShowStatus();
        setCanceledOnTouchOutside(true);
        setWindowAttribute();
    }

    /**
     * Shows the compress switch only when the first format is PDF and previews come from pictures
     * (mode 2).
     */
    private void initCompressShowStatus() {
        if (null == switchCompress) {
            return;
        }
        if (null == mShareTypeList) {
            switchCompress.setVisibility(View.GONE);
        } else {
            ShareType firstShareType = mShareTypeList.get(0);
            boolean isShowSwitchCompat = isShowSwitchCompat(firstShareType);
            switchCompress.setVisibility(isShowSwitchCompat ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Wraps each non-null format in a ShareEntry for the strip adapter and records where PDF and
     * IMG sit. Example: [IMG, PDF, WORD] yields three entries, with mImgIndexInShareTypeAdapter 0
     * and mPdfIndexInShareTypeAdapter 1. Entries are appended to any existing bean list rather
     * than replacing it.
     */
    private void initShareTypeBeanList(List<ShareType> shareTypeList) {
        if (null == mShareTypeBeanList) {
            mShareTypeBeanList = new ArrayList<>();
        }
        for (int i = 0; i < shareTypeList.size(); i++) {
            ShareType shareType = shareTypeList.get(i);
            if (null != shareType) {
                if (ShareType.PDF.equals(shareType)) {
                    mPdfIndexInShareTypeAdapter = i;
                } else if (ShareType.IMG.equals(shareType)) {
                    mImgIndexInShareTypeAdapter = i;
                }
                ShareEntry bean = new ShareEntry(shareType);
                mShareTypeBeanList.add(bean);
            }
        }

    }

    /**
     * True for IMG, and for PDF only when it is built from pictures (mode 2).
     */
    private boolean isShowUnitSize(ShareType shareType) {
        return (shareType == ShareType.PDF && mShareDataTypeOnPreview == 2)
                || shareType == ShareType.IMG;
    }
    private  boolean isShowSwitchCompat(ShareType shareType) {
        return shareType == ShareType.PDF && mShareDataTypeOnPreview == 2;
    }
    /**
     * Holds one target cell whose width is forced through its layout params, so the dialog's
     * quarter-of-screen rule decides how many cells fit in the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPic;
        private final TextView tvAppName;
        private int itemWidth;

        public ViewHolder(View itemView, int itemWidth) {
            super(itemView);
            itemView.getLayoutParams().width = itemWidth;
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            this.itemWidth = itemWidth;
        }

        /**
         * 更新item宽度Width
         */
        public void updateItemWidth(int itemWidth) {
            if (itemWidth != this.itemWidth) {
                this.itemWidth = itemWidth;
                itemView.getLayoutParams().width = this.itemWidth;
            }
        }
    }

    /**
     * Binds ShareBean targets into the horizontal row. Each bound cell uses the dialog's target
     * click listener and carries its ShareBean as the view tag, which that listener reads back.
     */
    public class ShareTargetAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<ShareBean> mData;
        private int mItemWidth;
        private final Context mContext;

        public ShareTargetAdapter(Context context, List<ShareBean> data, int itemWidth) {
            mItemWidth = itemWidth;
            mContext = context;
            mData = data;
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Copies data into the adapter's own list after clearing it. The initial list is the
         * dialog's first mShareTargetList object, so callers pass a freshly built list; passing
         * the adapter's current list would empty it before the copy.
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

        /**
         * Existing holders pick up the new width on their next bind through
         * ViewHolder.updateItemWidth, which is why the whole set is rebound.
         */
        public void updateItemWidth(int width) {
            mItemWidth = width;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ShareBean bean = mData.get(position);
            // A null entry hides its cell instead of binding it.
            if (bean != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.tvAppName.setText(bean.getAppName());
                holder.ivPic.setImageResource(bean.getIcon());
                holder.itemView.setOnClickListener(mShareTargetOnClickListener);
                holder.itemView.setTag(bean);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            // Runs on every bind so recycled holders pick up a width changed by
            // setWindowAttribute.
            holder.updateItemWidth(mItemWidth);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_target, parent, false);
            return new ViewHolder(view, mItemWidth);
        }
    }

    /**
     * Resizes the window and restyles only the preview of the selected format; cached previews of
     * other formats are restyled by addPreview when next shown. The strip adapter is told whether
     * the device now counts as unfolded and is fully rebound.
     */
    @Override
    public void onDisplayChanges(DeviceInfo deviceInfo, boolean foldStateChanged, boolean isReCreate) {
        LogUtils.logTagged(Log.INFO, TAG, "CommonShare onDisplayChanged: " + deviceInfo);
        setWindowAttribute();

        // Responsive adapter
        if (mSelectedShareType == ShareType.WORD && mWordPreviewRecyclerView != null) {
            updateRecyclerViewStyle(deviceInfo, mWordPreviewRecyclerView);
        } else if (mSelectedShareType == ShareType.PDF && mPDFPreviewRecyclerView != null) {
            updateRecyclerViewStyle(deviceInfo, mPDFPreviewRecyclerView);
        } else if (mSelectedShareType == ShareType.IMG && mPicturePreviewRecyclerView != null) {
            updateImgRecyclerViewStyle(deviceInfo, mPicturePreviewRecyclerView);
        } else if (mSelectedShareType == ShareType.PPT && mPPTPreviewRecyclerView != null) {
            updateRecyclerViewStyle(deviceInfo, mPPTPreviewRecyclerView);
        } else if (mSelectedShareType == ShareType.EXCEL && mExcelPreview != null) {
            updateExcelPreviewBottomLayout(mExcelPreview);
        }

        if (mShareTypeAdapter != null) {
            mShareTypeAdapter.unfolded = AppUtils.isFoldable(deviceInfo);
            mShareTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Window height is the display height minus the status bar plus 12 dp, and the window is
     * anchored to the bottom. Example: a 2400 px display with an 80 px status bar and dp2px(12) of
     * 36 gives 2356 px. Target cells are resized to a quarter of the screen width less 32 dp, the
     * same rule initView uses; with 1080 px and dp2px(32) of 96 that is 246 px. Without a window
     * nothing changes.
     */
    private void setWindowAttribute() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        int heightPixels = dm.heightPixels - ScreenUtils.getStatusBarHeight(mContext);

        // 分享底部pop 顶部距离到分享文本区域 弹窗 的距离。
        int heightGap = DensityUtils.dp2px(12);
        int windowHeight = heightPixels + heightGap;

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getFoldableWidth();
        params.height = windowHeight;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        if (mShareTargetAdapter != null) {
            int itemSize = (ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(32)) / 4;
            mShareTargetAdapter.updateItemWidth(itemSize);
        }
    }

    /**
     * Acts only when night mode actually flipped, detected by XOR of the stored flag and the new
     * one. The Excel preview is dropped so that addPreview inflates it again with colors for the
     * new theme, since its tab colors are fixed when it is built; the other cached previews are
     * reused. Before initView has built the target adapter, only the flag is stored.
     */
    public void onConfigurationChangedFromOther(Configuration newConfig) {
        boolean isDarkMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (this.isDarkMode ^ isDarkMode) {
            this.isDarkMode = isDarkMode;
            if (mShareTargetAdapter == null) {
                return;
            }
            if (mExcelPreview != null) {
                mExcelPreview = null;
            }
            addPreview(mSelectedShareType);
            mShareTargetList = getShareTarget(mSelectedShareType);
            mShareTargetAdapter.updateData(mShareTargetList);
            onDisplayChanged(getDeviceInfo(mContext));
            mShareTargetAdapter.notifyDataSetChanged();
        }

    }


    /**
     * File sizes are computed from a runnable posted to the switch, so the work runs after onStart
     * returns rather than inside it. Both the PDF and image totals start from the full picture
     * list.
     */
    @Override
    public void onStart() {
        super.onStart();
        switchCompress.post(() -> calculateFileSize(mSharePictures));
    }

    /**
     * The compress switch gets its initial checked state before its listener is attached, so
     * restoring that state neither recalculates sizes nor notifies mSwitchCompressListener.
     * mPreviewLayout is looked up just before the first addPreview, which needs it.
     */
    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_share, null);
        setContentView(contentView);
        rvShareTarget = contentView.findViewById(R.id.rv_share_target);
        tvFileName = contentView.findViewById(R.id.tv_file_name);
        ivModifyName = contentView.findViewById(R.id.iv_modify_name);
        ivModifyName.setOnClickListener(v -> {
            if (mEditFileNameListener != null) {
                mEditFileNameListener.onClick(v);
            }
        });
        tvFileCount = contentView.findViewById(R.id.tv_file_count);
        switchCompress = contentView.findViewById(R.id.sc_compress);
        ivShareType = contentView.findViewById(R.id.iv_share_type);
        if (mContext instanceof CompressStateHost) {
            // The switch starts in the opening page's select-all state when that page keeps one
            // (ScanCompleteActivity).
            boolean isSelectAll = ((CompressStateHost) mContext).isSelectAll();
            switchCompress.setChecked(isSelectAll);
        }
        // Toggling first recomputes the PDF totals, whose final step picks inferiorSize or
        // classySize from the new state, and only then tells the outside listener.
        switchCompress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            calculatePdfSize(mSharePictures);

            if (mSwitchCompressListener != null) {
                mSwitchCompressListener.onChecked(isChecked);
            }
        });

        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 分享目标
        rvShareTarget.setHasFixedSize(true);
        // One-row horizontal grid, so the targets scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        rvShareTarget.setLayoutManager(layoutManager);

        int itemWidth = (ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(32)) / 4;
        mShareTargetAdapter = new ShareTargetAdapter(mContext, mShareTargetList, itemWidth);
        rvShareTarget.setAdapter(mShareTargetAdapter);

        // 分享类型
        mShareTypeRecyclerView = contentView.findViewById(R.id.share_type_recyclerview);
        ((DefaultItemAnimator) mShareTypeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Spacing is set up for a span equal to the number of formats.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext, GridLayoutManager.HORIZONTAL, mShareTypeBeanList.size(), DensityUtils.dp2px(10), false);
        mShareTypeRecyclerView.addItemDecoration(decoration);
        mShareTypeAdapter = new ShareTypeAdapter(mContext, mShareTypeBeanList);
        mShareTypeAdapter.unfolded = AppUtils.isFoldable(getDeviceInfo(mContext));
        // Passes the same 0/1/2 preview mode to the strip adapter.
        mShareTypeAdapter.displayType = mShareDataTypeOnPreview;
        mShareTypeAdapter.clickListener = mShareTypeItemOnClickListener;
        mShareTypeRecyclerView.setAdapter(mShareTypeAdapter);

        // file name
        updateFileName();

        mPreviewLayout = contentView.findViewById(R.id.preview_layout);
        addPreview(mSelectedShareType);
    }

    /**
     * IMG shows a selection count in place of the editable name: 1 when there is a single picture,
     * otherwise the tracked mSelectedPictureCount. Other formats show the name plus the suffix for
     * the current type, so "scan" with PDF becomes scan.pdf. The target row is dimmed to 30% alpha
     * while isShareTargetDisabled holds.
     */
    public void updateFileName() {
        if (mSelectedShareType == ShareType.IMG) {
            tvFileCount.setVisibility(View.VISIBLE);
            tvFileName.setVisibility(View.GONE);
            ivModifyName.setVisibility(View.GONE);
            if (mSharePictures.size() > 1) {
                tvFileCount.setText(String.format(mContext.getString(R.string.selected_picture_numbers), mSelectedPictureCount));
            } else {
                tvFileCount.setText(String.format(mContext.getString(R.string.selected_picture_numbers), 1));
            }
        } else {
            tvFileCount.setVisibility(View.GONE);
            tvFileName.setVisibility(View.VISIBLE);
            ivModifyName.setVisibility(View.VISIBLE);
            tvFileName.setText(getFileNameWithSuffix(true));
        }

        rvShareTarget.setAlpha(isShareTargetDisabled() ? .3f : 1f);
    }

    /**
     * Targets are disabled only for IMG with more than one picture and none ticked; a single
     * picture can always be shared.
     */
    private boolean isShareTargetDisabled() {
        return mSelectedShareType == ShareType.IMG && mSharePictures.size() > 1 && mSelectedPictureCount <= 0;
    }


    /**
     * Clears the preview area and re-attaches the cached view for the type, building it on first
     * use. It returns early, without the type icon or the file-name refresh, when the data it
     * needs (text list or pictures) is missing. A reused PDF, WORD or PPT grid has its column
     * count re-checked against the current device, while a new grid takes its count at creation.
     */
    private void addPreview(ShareType type) {
        DeviceInfo deviceInfo = getDeviceInfo(mContext);
        // Preview mode 0 turns previews off entirely. In that case every picture counts as
        // selected, and only the file name is refreshed.
        if (!mIsShowPreview) {
            if (type == ShareType.IMG && mSharePictures != null) {
                mSelectedPictureCount = mSharePictures.size();
                boolean[] all = new boolean[mSharePictures.size()];
                Arrays.fill(all, true);
                // Fills mCacheSelectedList with every index, but only when no selection is cached
                // yet.
                getSelectIndexes(all);
            }
            updateFileName();
            return;
        }
        if (mPreviewLayout == null) {
            updateFileName();
            return;
        }
        // Must run before any addView below, because the cached views may still be attached from
        // the previous call and adding an attached child again throws.
        if (mPreviewLayout.getChildCount() > 0) {
            mPreviewLayout.removeAllViews();
        }
        View contentView = null;
        // Cases follow the ShareType ordinals
        switch (type.ordinal()) {
            case 2: // PDF
                if (mShareDataTypeOnPreview == 1) {
                    List<String> list = getTextList();
                    if (list == null) {
                        return;
                    }
                    if (mPDFPreviewAdapter == null) {
                        mPDFPreviewAdapter = new SharePreviewAdapter(mContext, type, false);
                    }
                    // Built once from the first text list and then shared with the WORD case.
                    if (mShareTextWithSpaceList == null) {
                        mShareTextWithSpaceList = convertListTextWithSpace(list);
                    }
                    mPDFPreviewAdapter.updateData(mShareTextWithSpaceList);

                    if (mPDFPageNumberTextView == null) {
                        mPDFPageNumberTextView = (TextView) createPageNumberView();
                    }
                    if (mPDFPreviewRecyclerView == null) {
                        mPDFPreviewRecyclerView = getRecyclerViewPreviewOnPDFOrWord(mPDFPreviewAdapter, mPDFPageNumberTextView);
                    } else {
                        updateRecyclerViewStyle(deviceInfo, mPDFPreviewRecyclerView);
                    }
                    mPreviewLayout.addView(mPDFPreviewRecyclerView);
                    mPreviewLayout.addView(mPDFPageNumberTextView);
                } else if (mShareDataTypeOnPreview == 2) {
                    if (mSharePictures == null) {
                        return;
                    }
                    // In picture mode the data is set only when the adapter is first created,
                    // whereas mode 1 pushes the text list on every visit.
                    if (mPDFPreviewAdapter == null) {
                        mPDFPreviewAdapter = new SharePreviewAdapter(mContext, type, true);
                        mPDFPreviewAdapter.updateData(mSharePictures);
                    }
                    if (mPDFPageNumberTextView == null) {
                        mPDFPageNumberTextView = (TextView) createPageNumberView();
                    }
                    if (mPDFPreviewRecyclerView == null) {
                        mPDFPreviewRecyclerView = getRecyclerViewPreviewOnPDFOrWord(mPDFPreviewAdapter, mPDFPageNumberTextView);
                    } else {
                        updateRecyclerViewStyle(deviceInfo, mPDFPreviewRecyclerView);
                    }
                    mPreviewLayout.addView(mPDFPreviewRecyclerView);
                    mPreviewLayout.addView(mPDFPageNumberTextView);
                }
                break;
            case 0: // IMG
                if (mSharePictures == null) {
                    return;
                }
                if (mSharePictures.size() > 1) {
                    if (mPicturePreviewRecyclerView == null) {
                        mPicturePreviewRecyclerView = addImagePreviewOnImgType(mSharePictures, type);
                        // The count is reset to all pictures only when the grid is first built; a
                        // reused grid keeps the user's ticks.
                        mSelectedPictureCount = mSharePictures.size();
                    } else {
                        updateImgRecyclerViewStyle(deviceInfo, mPicturePreviewRecyclerView);
                    }
                    contentView = mPicturePreviewRecyclerView;
                    mPreviewLayout.addView(contentView);
                } else {
                    if (mSinglePictureImageView == null) {
                        mSinglePictureImageView = getSinglePictureImageView(mSharePictures.get(0));
                    }
                    // A lone picture is always index 0 and is cached as the selection, so
                    // getSelectIndexes returns it unchanged later.
                    if (mCacheSelectedList == null) {
                        mCacheSelectedList = new ArrayList<>(1);
                        mCacheSelectedList.add(0);
                    }
                    contentView = mSinglePictureImageView;
                    mPreviewLayout.addView(contentView);
                }

                break;
            case 3: // WORD
                if (mShareDataTypeOnPreview == 1) {
                    List<String> list = getTextList();
                    if (list == null) {
                        return;
                    }
                    if (mWordPreviewAdapter == null) {
                        mWordPreviewAdapter = new SharePreviewAdapter(mContext, type, false);
                    }
                    if (mShareTextWithSpaceList == null) {
                        mShareTextWithSpaceList = convertListTextWithSpace(list);
                    }
                    mWordPreviewAdapter.updateData(mShareTextWithSpaceList);

                    if (mWordPageNumberTextView == null) {
                        mWordPageNumberTextView = (TextView) createPageNumberView();
                    }
                    if (mWordPreviewRecyclerView == null) {
                        mWordPreviewRecyclerView = getRecyclerViewPreviewOnPDFOrWord(mWordPreviewAdapter, mWordPageNumberTextView);
                    } else {
                        updateRecyclerViewStyle(deviceInfo, mWordPreviewRecyclerView);
                    }
                    mPreviewLayout.addView(mWordPreviewRecyclerView);
                    mPreviewLayout.addView(mWordPageNumberTextView);
                }
                break;
            // Ordinal 1 shares the TXT preview; both show the whole mShareText, which
            // convertTextWithSpace splits, so a text must have been supplied for these formats.
            case 1:
            case 6: // TXT
                if (null == mShareTextWithSpace) {
                    mShareTextWithSpace = convertTextWithSpace(mShareText);
                }
                if (mShareTextTextView == null) {
                    mShareTextTextView = getTextPreviewOnText(mShareTextWithSpace == null ? "" : mShareTextWithSpace);
                }
                contentView = mShareTextTextView;
                mPreviewLayout.addView(contentView);
                break;
            case 4: // EXCEL
                // Kept until onConfigurationChangedFromOther drops it on a theme change.
                if (mExcelPreview == null) {
                    mExcelPreview = getExcelPreview(mShareExcelFiles);
                }
                contentView = mExcelPreview;
                mPreviewLayout.addView(contentView);
                break;
            case 5: // PPT
                if (mSharePictures == null) {
                    return;
                }
                if (mPPTPreviewAdapter == null) {
                    mPPTPreviewAdapter = new SharePreviewAdapter(mContext, type, true);
                    mPPTPreviewAdapter.updateData(mSharePictures);
                }
                if (mPPTPageNumberTextView == null) {
                    mPPTPageNumberTextView = (TextView) createPageNumberView();
                }
                if (mPPTPreviewRecyclerView == null) {
                    mPPTPreviewRecyclerView = getRecyclerViewPreviewOnPDFOrWord(mPPTPreviewAdapter, mPPTPageNumberTextView);
                } else {
                    updateRecyclerViewStyle(deviceInfo, mPPTPreviewRecyclerView);
                }
                mPreviewLayout.addView(mPPTPreviewRecyclerView);
                mPreviewLayout.addView(mPPTPageNumberTextView);
                break;
            default:
                break;
        }

        // Reached only when no case returned early.
        addShareTypeViewAndSetBackground(type);
        updateFileName();
    }

    /**
     * Adds the reused badge view at the top-right of the preview, sets the type's icon on
     * ivShareType and sets the matching background on the preview area. It must follow
     * removeAllViews in addPreview, since the badge view cannot be added while it is still
     * attached. Ordinals 1 and 6 share the text background but use different icons.
     */
    private void addShareTypeViewAndSetBackground(ShareType type) {
        if (mShareTypeImageView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = DensityUtils.dp2px(8);
            params.topMargin = DensityUtils.dp2px(8);
            mShareTypeImageView = new ImageView(mContext);
            mShareTypeImageView.setLayoutParams(params);
        }
        mPreviewLayout.addView(mShareTypeImageView);
        // Cases follow the ShareType ordinals
        switch (type.ordinal()) {
            case 2: // PDF
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_pdf));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_pdf_layout));
                break;
            case 0: // IMG
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_picture));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_picture_layout));
                break;
            case 3: // WORD
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_word));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_word_layout));
                break;
            case 1:
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_text));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_text_layout));
                break;
            case 6: // TXT
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_txt));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_text_layout));
                break;
            case 4: // EXCEL
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_excel));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_excel_layout));
                break;
            case 5: // PPT
                ivShareType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_preview_icon_ppt));
                mPreviewLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_ppt_layout));
                break;
            default:
                break;
        }
    }

    private List<String> getTextList() {
        return mShareTextList;
    }

    /**
     * Creates one tab per Excel file, labelled sheet0, sheet1 and so on, each tagged with its
     * index in the same list the preview adapter shows. The first tab starts highlighted to match
     * the list's initial position.
     */
    private void initExcelBottomLayout(RecyclerView recyclerView, View view, List<ScanFile> excelFileList) {
        LinearLayout linearLayout = view.findViewById(R.id.excel_bottom_button_layout);
        // Clicking a sheet tab scrolls to that sheet and highlights the tab
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set below is the tab's index. It doubles as the list position to scroll
                // to, and it is compared with each child index to pick the highlighted tab.
                int position = (int) v.getTag();
                recyclerView.smoothScrollToPosition(position);
                int childCount = linearLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (position == i) {
                        linearLayout.getChildAt(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.Primary_background));
                        if (linearLayout.getChildAt(i) instanceof TextView) {
                            ((TextView) linearLayout.getChildAt(i)).setTextColor(mContext.getColor(R.color.Secondary_info));
                        }
                    } else {
                        linearLayout.getChildAt(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.Tertiary_background));
                        if (linearLayout.getChildAt(i) instanceof TextView) {
                            ((TextView) linearLayout.getChildAt(i)).setTextColor(mContext.getColor(R.color.Quaternary_info));
                        }
                    }
                }
            }
        };
        // Keeps the tab bar at least the screen width less 72 dp wide;
        // updateExcelPreviewBottomLayout reapplies this after display changes.
        linearLayout.setMinimumWidth(ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(72));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(44),
                DensityUtils.dp2px(28));
        for (int i = 0; i < excelFileList.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);

            if (i == 0) {
                textView.setTextColor(mContext.getColor(R.color.Secondary_info));
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Primary_background));
            } else {
                textView.setTextColor(mContext.getColor( R.color.Quaternary_info));
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Tertiary_background));
            }
            // The size is given in px converted from dp, so it does not follow the user's font
            // scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(10));
            textView.setText(SHEET + i);
            textView.setClickable(true);
            textView.setTag(i);
            textView.setOnClickListener(onClickListener);
            linearLayout.addView(textView);
        }
    }

    /**
     * Reapplies the tab bar's minimum width after the screen width has changed.
     */
    private void updateExcelPreviewBottomLayout(View contentView) {
        if (contentView == null) {
            return;
        }
        LinearLayout linearLayout = contentView.findViewById(R.id.excel_bottom_button_layout);
        int realScreenWidth = ScreenUtils.getRealScreenWidth();
        linearLayout.setMinimumWidth(realScreenWidth - DensityUtils.dp2px(72));

    }

    /**
     * Creates the page indicator shown at the bottom left of the preview.
     */
    private View createPageNumberView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = DensityUtils.dp2px(12);
        params.bottomMargin = DensityUtils.dp2px(12);
        TextView textView = new TextView(mContext);
        textView.setText("");
        textView.setGravity(Gravity.CENTER);
        int width = DensityUtils.dp2px(7);
        int height = DensityUtils.dp2px(3);
        textView.setPadding(width, height, width, height);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(12));
        textView.setTextColor(ResourceUtils.getColor(R.color.text_white));
        textView.setBackground(mContext.getDrawable(R.drawable.bg_gray_rectangle));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Builds the multi-picture grid with every picture ticked: 5 columns on an unfolded foldable,
     * else 3. On each tick change the listener takes the value passed in, named position, and
     * stores it as the selected count. It then rebuilds mCacheSelectedList from the check states,
     * refreshes the label and target alpha, and recomputes the image size over the selected files
     * only.
     */
    private RecyclerView addImagePreviewOnImgType(List<ScanFile> list, ShareType type) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        int spanCount = AppUtils.isFoldable(getDeviceInfo(mContext)) ? 5 : 3;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext, GridLayoutManager.VERTICAL, spanCount, DensityUtils.dp2px(9), false);
        decoration.setIncludeTopAndBottom(true, DensityUtils.dp2px(16));
        recyclerView.addItemDecoration(decoration);
        ShareImagePreviewAdapter adapter = new ShareImagePreviewAdapter(mContext);
        adapter.selectionListener = new ShareImagePreviewAdapter.SelectionListener() {
            @Override
            public void updateItemSelectedCount(int position) {
                mSelectedPictureCount = position;
                // Cleared first because getSelectIndexes returns any cached list unchanged.
                mCacheSelectedList = null;
                mCacheSelectedList = getSelectIndexes(adapter.checkedStates);
                updateFileName();
                calculateImgSize(getSelectScanFiles(mCacheSelectedList));
            }
        };

        if (list != null && list.size() > 0) {
            adapter.items.clear();
            adapter.items.addAll(list);
            int size = list.size();
            boolean[] checkedStates = new boolean[size];
            Arrays.fill(checkedStates, true);
            adapter.checkedStates = checkedStates;
            adapter.selectedCount = size;
            adapter.notifyDataSetChanged();
        }
        // Seeds the selection cache with all indexes when none is cached; for [true, true, true]
        // that is [0, 1, 2].
        getSelectIndexes(adapter.checkedStates);

        recyclerView.setAdapter(adapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMarginStart(DensityUtils.dp2px(16));
        params.setMarginEnd(DensityUtils.dp2px(16));
        recyclerView.setLayoutParams(params);

        return recyclerView;
    }

    /**
     * Maps selected indexes back to their ScanFile objects in index order, so [0, 2] over pictures
     * A, B, C gives [A, C]. Returns an empty list when either input is null.
     */
    private ArrayList<ScanFile> getSelectScanFiles(List<Integer> cacheSelectedList) {
        ArrayList<ScanFile> scanFiles = new ArrayList<>();
        if (cacheSelectedList == null || mSharePictures == null) {
            return scanFiles;
        }
        for (int i = 0; i < cacheSelectedList.size(); i++) {
            if (cacheSelectedList.get(i) <= mSharePictures.size()) {
                scanFiles.add((ScanFile) mSharePictures.get(cacheSelectedList.get(i)));
            }
        }
        return scanFiles;
    }

    /**
     * Returns the cached selection when one exists, ignoring the array. Otherwise it collects the
     * indexes of the true entries and caches them; [true, false, true] gives [0, 2].
     */
    private List<Integer> getSelectIndexes(boolean[] booleanArray) {
        if (mCacheSelectedList != null) {
            return mCacheSelectedList;
        }
        mCacheSelectedList = new ArrayList<>();
        for (int i = 0; i < booleanArray.length; i++) {
            if (booleanArray[i]) {
                mCacheSelectedList.add(i);
            }
        }
        return mCacheSelectedList;
    }

    /**
     * Uses a4ImgPath only for a file of type "certificate" that has that path; every other file
     * takes its path from FolderBusiness.choosePath. Encrypted paths are wrapped in
     * StringImageSource before Glide loads them. The signature comes from a value stored under
     * glide_cache_key, so a new value misses Glide's cached copy. Disk caching is off and the
     * image is requested at 288 by 382 dp.
     */
    private ImageView getSinglePictureImageView(ScanFile scanFile) {
        //There is only one picture, centered horizontally
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(DensityUtils.dp2px(16), DensityUtils.dp2px(16), DensityUtils.dp2px(16), DensityUtils.dp2px(16));
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(params);
        String imgPath = scanFile.a4ImgPath;
        if (!"certificate".equals(scanFile.type) || TextUtils.isEmpty(imgPath)) {
            imgPath = FolderBusiness.choosePath(scanFile);
        }

        Glide.with(mContext)
                .load(BitmapUtil.isEncryptedPath(imgPath) ? new StringImageSource(imgPath) : imgPath)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                .override(DensityUtils.dp2px(288), DensityUtils.dp2px(382))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        return imageView;
    }

    /**
     * Inflates the Excel layout and lists only files with a non-empty excelResult horizontally.
     * The sheet tabs are built from that same filtered list, so tab indexes match list positions.
     */
    private View getExcelPreview(List<ScanFile> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_excel_preview_layout, null);
        RecyclerView recyclerView = (ProhibitScrollRecyclerView) view.findViewById(R.id.share_excel_preview_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        List<ScanFile> shareExcelFileList = generateShareExcelList(list);
        recyclerView.setAdapter(new ShareExcelPreviewAdapter(shareExcelFileList));
        initExcelBottomLayout(recyclerView, view, shareExcelFileList);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.setMargins(DensityUtils.dp2px(16), DensityUtils.dp2px(16), DensityUtils.dp2px(16), DensityUtils.dp2px(16));
        view.setLayoutParams(params);

        return view;
    }

    /**
     * Keeps files whose excelResult is non-empty, in their original order; the input list must be
     * non-null.
     */
    private List<ScanFile> generateShareExcelList(List<ScanFile> list) {
        List<ScanFile> shareExcelFileList = new ArrayList<>();
        for (ScanFile scanFile : list) {
            if (!TextUtils.isEmpty(scanFile.excelResult)) {
                shareExcelFileList.add(scanFile);
            }
        }
        return shareExcelFileList;
    }

    /**
     * Creates a grid preview for PDF, WORD or PPT and wires its page label, using two columns only
     * when unfolded with more than one item. The label starts at position 0 and follows the
     * scroll. itemCount is read once here, so the label assumes the adapter's count stays fixed
     * afterwards; one column with 5 items starts at 1/5.
     */
    private <T> RecyclerView getRecyclerViewPreviewOnPDFOrWord(SharePreviewAdapter adapter, TextView pageNumberTextView) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        int position = 0;
        int itemCount = adapter.getItemCount();

        DeviceInfo deviceInfo = getDeviceInfo(mContext);
        boolean isFolderUnfold = AppUtils.isFoldable(deviceInfo);
        // 只有多图展示两列，单图情况下分享预览依旧展示单列
        mWordPdfRecyclerViewColumns = isFolderUnfold && itemCount > 1 ? 2 : 1;
        pageNumberTextView.setText(convertPageNumberToString(position, itemCount));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mWordPdfRecyclerViewColumns));
        recyclerView.addItemDecoration(new SharePreviewDividerItemDecoration(mWordPdfRecyclerViewColumns));
        recyclerView.setAdapter(adapter);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recyclerView.setLayoutParams(params);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int position = calculatePageNumberPos(recyclerView);
                if (position < 0) {
                    return;
                }
                String convertString = convertPageNumberToString(position, itemCount);
                // Text is set only when it differs, avoiding a setText call on every scroll
                // callback.
                if (!convertString.equals(pageNumberTextView.getText().toString())) {
                    pageNumberTextView.setText(convertString);
                }
            }
        });
        return recyclerView;
    }

    /**
     * Prefers the last fully visible item, so the label reaches the final page at the end of the
     * list. When no item is fully visible, such as a page taller than the viewport, it falls back
     * to the first visible item. It returns -1 when nothing is visible or the grid or adapter is
     * missing.
     */
    private int calculatePageNumberPos(RecyclerView recyclerView) {
        if ((recyclerView.getLayoutManager() instanceof GridLayoutManager) && recyclerView.getAdapter() != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition >= 0) {
                return lastCompletelyVisibleItemPosition;
            }

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItemPosition >= 0) {
                return firstVisibleItemPosition;
            }
        }
        return -1;
    }

    /**
     * With two columns the position moves to the right-hand item of its row and is capped at the
     * last item, so both items in a row share one label. With 5 items: position 2 gives 2/2*2+1 =
     * 3, shown as 4/5; position 4 gives 5, capped to 4, shown as 5/5; position 0 gives 1, shown as
     * 2/5. With one column, position 2 shows 3/5.
     */
    private String convertPageNumberToString(int position, int itemCount) {
        // 双列展示，就展示双列的分页数字
        int page = position;
        if (mWordPdfRecyclerViewColumns > 1) {
            page = page / mWordPdfRecyclerViewColumns * mWordPdfRecyclerViewColumns + (mWordPdfRecyclerViewColumns - 1);
            if (page > itemCount - 1) {
                page = itemCount - 1;
            }
        }
        return String.format("%d/%d", page + 1, itemCount);
    }

    /**
     * Indents each text in order; a null list gives an empty list.
     */
    private List<String> convertListTextWithSpace(List<String> textList) {
        List<String> textWithSpaceList = new ArrayList<>();
        if (null != textList) {
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                textWithSpaceList.add(convertTextWithSpace(text));
            }
        }

        return textWithSpaceList;
    }

    /**
     * Adds two tabs before every line and a newline after each, so "a\nb" becomes
     * "\t\ta\n\t\tb\n". String.split drops trailing empty pieces, so trailing blank lines vanish,
     * while an empty text yields a single indented empty line.
     */
    private String convertTextWithSpace(String text) {
        StringBuilder builder = new StringBuilder();
        String[] lines = text.split("\n");
        for (String line : lines) {
            builder.append(C_TAB).append(C_TAB).append(line).append("\n");
        }
        return builder.toString();
    }

    /**
     * Inflates the text item and gives it a scrolling movement method, so long text scrolls inside
     * the TextView itself.
     */
    private TextView getTextPreviewOnText(String targetText) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.setMargins(DensityUtils.dp2px(16), DensityUtils.dp2px(16), DensityUtils.dp2px(16), DensityUtils.dp2px(16));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.preview_share_text_item, null);
        textView.setText(targetText);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setLayoutParams(params);

        return textView;
    }

    /**
     * Recomputes the column count from the fold state and item count. Only when it differs from
     * the grid's span does it set the new span and swap in a matching divider decoration. The
     * shared column field is updated even when nothing else changes, so the page label follows
     * this grid. Expects a GridLayoutManager and an attached adapter.
     */
    private void updateRecyclerViewStyle(DeviceInfo deviceInfo, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int itemCount = recyclerView.getAdapter().getItemCount();
        boolean isFolderUnfold = AppUtils.isFoldable(deviceInfo);

        // 只有多图展示两列，单图情况下分享预览依旧展示单列
        mWordPdfRecyclerViewColumns = isFolderUnfold && itemCount > 1 ? 2 : 1;
        if (mWordPdfRecyclerViewColumns != layoutManager.getSpanCount()) {
            layoutManager.setSpanCount(mWordPdfRecyclerViewColumns);
            SharePreviewDividerItemDecoration decoration = new SharePreviewDividerItemDecoration(mWordPdfRecyclerViewColumns);
            AppUtils.replaceItemDecoration(recyclerView, decoration);
        }
    }

    /**
     * The picture grid uses 5 columns when unfolded and 3 otherwise. Only on a change does it swap
     * in 9 dp spacing with 16 dp at top and bottom.
     */
    private void updateImgRecyclerViewStyle(DeviceInfo deviceInfo, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        boolean isFolderUnfold = AppUtils.isFoldable(deviceInfo);
        int columns = isFolderUnfold ? 5 : 3;
        if (columns != layoutManager.getSpanCount()) {
            layoutManager.setSpanCount(columns);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(mContext, GridLayoutManager.VERTICAL, columns, DensityUtils.dp2px(9), false);
            decoration.setIncludeTopAndBottom(true, DensityUtils.dp2px(16));
            AppUtils.replaceItemDecoration(recyclerView, decoration);
        }
    }

    /**
     * Writes a formatted size into the format strip, for PDF only in picture mode (2) and for IMG
     * always; other types are ignored.
     */
    private void updateShareTypeRecyclerviewItemSize(ShareType type, String fileSize) {
        if (ShareType.PDF.equals(type)) {
            if (mShareDataTypeOnPreview == 2) {
                if (mShareTypeAdapter != null) {
                    mShareTypeAdapter.setItemSize(mPdfIndexInShareTypeAdapter, fileSize);
                }
            }
        } else if (ShareType.IMG.equals(type)) {
            if (mShareTypeAdapter != null) {
                mShareTypeAdapter.setItemSize(mImgIndexInShareTypeAdapter, fileSize);
            }
        }
    }

    /**
     * Notified on each toggle, after the PDF totals have been recomputed.
     */
    public interface SwitchCompressListener {
        public void onChecked(boolean isChecked);
    }

    public void setSwitchCompressListener(SwitchCompressListener listener) {
        this.mSwitchCompressListener = listener;
    }

    /**
     * PDF totals always come from the full picture list, while the image total uses the given
     * list. onStart passes the full list, and later tick changes call calculateImgSize with just
     * the selection.
     */
    private void calculateFileSize(List<ScanFile> sharePictures) {
        calculatePdfSize(mSharePictures);
        calculateImgSize(sharePictures);
    }

    /**
     * Sums on-disk byte lengths, using a4ImgPath and falling back to ocrFilePath when it is empty.
     * Files with neither path are skipped, and File.length reports 0 for a missing file. The
     * formatted total goes to imgSize and then into the IMG slot of the format strip. A null list
     * stores 0.000B and leaves the strip unchanged.
     */
    private void calculateImgSize(List<ScanFile> list) {
        if (list == null) {
            imgSize = "0.000B";
            return;
        }
        long startTime = System.currentTimeMillis();
        long totalSize = 0L;
        for (int i = 0; i < list.size(); i++) {
            ScanFile scanFile = list.get(i);
            String filePath = "";
            if (TextUtils.isEmpty(scanFile.a4ImgPath)) {
                filePath = scanFile.ocrFilePath;
            } else {
                filePath = scanFile.a4ImgPath;
            }
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File imgFile = new File(filePath);
            totalSize += imgFile.length();
        }
        imgSize = ByteSizeUtils.formatByteSize(totalSize, 1);
        long endTime = System.currentTimeMillis();
        StringUtils.log(StringUtils.newBuilder("elapsed time = ").append(endTime - startTime).append("--- scanFile size = ").append(list.size()).append(" --- files size = ").append(currentFileSize).append("--- compress file = ").append(getIsCompressFile()).append("--- img size = "), imgSize, Log.INFO, TAG);
        currentFileSize = getFileSize(ShareType.IMG);
        updateShareTypeRecyclerviewItemSize(ShareType.IMG, currentFileSize);
    }

    /**
     * Totals the two per-file byte counts used for PDF output. If any file has either count at 0,
     * nothing is stored: those files go to ImageQualityEvaluator, which is told to stop once the
     * dialog is no longer showing. When every count is present, both totals are formatted and the
     * one matching the compress switch is written to the PDF slot.
     */
    private void calculatePdfSize(List<ScanFile> sharePictures) {
        if (sharePictures == null) {
            inferiorSize = "0.000B";
            classySize = "0.000B";
            return;
        }
        long startTime = System.currentTimeMillis();
        List<ScanFile> emptySizeList = new ArrayList<>();
        long totalInferiorSize = 0L;
        long totalClassySize = 0L;
        for (int i = 0; i < sharePictures.size(); i++) {
            ScanFile scanFile = sharePictures.get(i);
            if (scanFile.inferiorQualityByte == 0 || scanFile.classyQualityByte == 0) {
                emptySizeList.add(scanFile);
            } else {
                totalInferiorSize += scanFile.inferiorQualityByte;
                totalClassySize += scanFile.classyQualityByte;
            }
        }
        if (emptySizeList.size() > 0) {
            ImageQualityEvaluator.INSTANCE.evaluateAsync(emptySizeList, new ImageQualityEvaluator.CalculateCallback() {
                @Override
                public void onCalculateFinish(boolean hasImgException, boolean hasNetRequested) {
                    if (hasNetRequested) {
                        return;
                    }
                    // Unless the evaluator reports hasNetRequested, the whole list is totalled
                    // again from scratch, including files that already had counts.
                    calculatePdfSize(sharePictures);
                }
                @Override
                public boolean needStopCalc() {
                    return !isShowing();
                }
            });
            return;
        }
        inferiorSize = ByteSizeUtils.formatByteSize(totalInferiorSize, 1);
        classySize = ByteSizeUtils.formatByteSize(totalClassySize, 1);
        long endTime = System.currentTimeMillis();
        StringUtils.log(StringUtils.newBuilder("elapsed time = ").append(endTime - startTime).append("--- scanFile size = ").append(sharePictures.size()).append(" --- files size = ").append(currentFileSize).append("--- compress file = ").append(getIsCompressFile()).append("--- img size = "), imgSize, Log.ERROR, TAG);
        currentFileSize = getFileSize(ShareType.PDF);
        updateShareTypeRecyclerviewItemSize(ShareType.PDF, currentFileSize);
    }

    /**
     * isShuffix false returns the bare name.
     */
    private String getFileNameWithSuffix(boolean isShuffix) {
        if (isShuffix) {
            return mFileName + getSuffixByType(mSelectedShareType);
        }
        return mFileName;
    }

    /**
     * Only PDF, WORD, TXT and EXCEL have suffixes; IMG, PPT, any other type and null give an empty
     * string.
     */
    private String getSuffixByType(ShareType shareType) {
        if (null == shareType) {
            return "";
        }
        switch (shareType) {
            case PDF: {
                return PDF_SUFFIX_NAME;
            }
            case WORD: {
                return WORD_SUFFIX_NAME;
            }
            case TXT: {
                return TXT_SUFFIX_NAME;
            }
            case EXCEL: {
                return EXCEL_SUFFIX_NAME;
            }
            default: {
                break;
            }
        }

        return "";
    }

    /**
     * Stores the new base name and refreshes the label at once.
     */
    public void setFileName(String fileName) {
        this.mFileName = fileName;
        updateFileName();
    }

    /**
     * Same choice as getFileSize(ShareType), applied to the selected format; it reads
     * switchCompress, so initView must have run.
     */
    private String getFileSize() {
        return ShareType.IMG.equals(mSelectedShareType) ? imgSize : switchCompress.isChecked() ? inferiorSize : classySize;
    }

    private String getFileSize(ShareType shareType) {
        return ShareType.IMG.equals(shareType) ? imgSize : switchCompress.isChecked() ? inferiorSize : classySize;
    }

    /**
     * Asks the package manager for ACTION_SEND handlers of any MIME type. It keeps only the
     * QQ_CLASS and WECHAT_CLASS activities that pass the package prefix check below, putting the
     * WECHAT_CLASS one first. A save entry for the type then goes to the front and a share_more
     * entry to the end, so PDF with both installed gives [save, WECHAT_CLASS, QQ_CLASS, more].
     */
    private List<ShareBean> getShareTarget(ShareType shareType) {
        List<ShareBean> list = new ArrayList<>();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        //Query all Activity components that can share information
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo resolveInfo = resInfo.get(i);
            PackageManager packageManager = mContext.getPackageManager();
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            //tencent包名开头,其他应用不显示
            if (activityInfo.packageName.startsWith("com.tencent")) {
                //QQ
                if (QQ_CLASS.equalsIgnoreCase(activityInfo.name)) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setAppName(activityInfo.loadLabel(packageManager).toString());
                    shareBean.setPackageName(activityInfo.packageName);
                    shareBean.setClassName(activityInfo.name);
                    shareBean.setIcon(R.drawable.ic_share_qq);
                    list.add(shareBean);
                } else if (WECHAT_CLASS.equalsIgnoreCase(activityInfo.name)) {
                    //微信
                    ShareBean shareBean = new ShareBean();
                    shareBean.setAppName(activityInfo.loadLabel(packageManager).toString());
                    shareBean.setPackageName(activityInfo.packageName);
                    shareBean.setClassName(activityInfo.name);
                    shareBean.setIcon(R.drawable.ic_weixin_scan_complete);
                    list.add(0, shareBean);
                }
            }
        }

        // This chain also sets the compress switch's visibility: shown for PDF unless the mode is
        // 1, hidden for IMG and the other listed types. Formats outside these checks get no save
        // entry and leave the switch as it is.
        if (ShareType.IMG.equals(shareType)) {
            list.add(0, new ShareBean(mContext.getString(R.string.save_album), R.drawable.ai_home_photo, true));
            if (switchCompress != null) {
                switchCompress.setVisibility(View.GONE);
            }
        } else if (ShareType.PDF.equals(shareType)) {
            list.add(0, new ShareBean(mContext.getString(R.string.finish_save_to_local), R.drawable.ic_share_file, true));
            if (switchCompress != null) {
                if (mShareDataTypeOnPreview == 1) {
                    switchCompress.setVisibility(View.GONE);
                } else {
                    switchCompress.setVisibility(View.VISIBLE);
                }
            }
        } else if (ShareType.WORD.equals(shareType) || ShareType.EXCEL.equals(shareType) || ShareType.PPT.equals(shareType) || ShareType.TXT.equals(shareType)) {
            list.add(0, new ShareBean(mContext.getString(R.string.finish_save_to_local), R.drawable.ic_share_file, true));
            if (switchCompress != null) {
                switchCompress.setVisibility(View.GONE);
            }
        }
        list.add(new ShareBean(mContext.getString(R.string.share_more), R.drawable.ic_share_more, true));
        return list;
    }

    /**
     * False until initView has created the switch.
     */
    public boolean getIsCompressFile() {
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

    /**
     * Collects the constructor arguments. createDialog needs a non-empty format list, and an unset
     * preview mode stays 0, which turns previews off.
     */
    public static class Builder {
        private final Activity mContext;
        private List<ShareType> mShareTypeList;
        private String mFileName;
        private SoftInputCallback mOnShareItemClickListener;
        private View.OnClickListener mEditFileNameListener;
        private List<String> mShareTextList;
        private String mShareText;
        private List<ScanFile> mSharePictures;
        private int mShareDataTypeOnPreview;
        private List<ScanFile> mShareExcelFiles;

        public Builder(Activity context) {
            this.mContext = context;
        }

        public CommonShareDialog createDialog() {
            return new CommonShareDialog(mContext, mShareTypeList, mFileName, mEditFileNameListener, mOnShareItemClickListener,
                    mShareTextList, mShareText, mSharePictures, mShareExcelFiles, mShareDataTypeOnPreview);
        }

        public Builder setShareTypeList(List<ShareType> shareTypes) {
            this.mShareTypeList = shareTypes;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.mFileName = fileName;
            return this;
        }

        /**
         * The listener must be a ShareHandler, since target taps cast it to one.
         */
        public Builder setListener(SoftInputCallback listener) {
            this.mOnShareItemClickListener = listener;
            return this;
        }

        public Builder setEditFileNameListener(View.OnClickListener editFileNameListener) {
            this.mEditFileNameListener = editFileNameListener;
            return this;
        }

        public Builder setShareTextList(List<String> shareTextList) {
            this.mShareTextList = shareTextList;
            return this;
        }

        public Builder setShareText(String shareText) {
            this.mShareText = shareText;
            return this;
        }

        public Builder setSharePictures(List<ScanFile> sharePictures) {
            this.mSharePictures = sharePictures;
            return this;
        }

        public Builder setShareDataTypeOnPreview(int shareDataTypeOnPreview) {
            this.mShareDataTypeOnPreview = shareDataTypeOnPreview;
            return this;
        }

        public Builder setShareExcelFiles(List<ScanFile> shareExcelFiles) {
            this.mShareExcelFiles = shareExcelFiles;
            return this;
        }
    }

    /**
     * A page whose own compress switch the sheet's switch starts from.
     */
    public interface CompressStateHost {
        boolean isSelectAll();
    }
}
