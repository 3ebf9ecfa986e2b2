/*
 * Full-screen pager for the scanned pages of one folder, with an edit mode for cropping, rotating,
 * colour filters, watermarks and folder renaming. initView wires a PagerSnapHelper-driven
 * RecyclerView, a colour menu and EventBus, and initData then fills the adapter from the Intent
 * and starts background loads. Most heavy work runs on ThreadPool tasks built around the
 * presenter. Results come back through the A4PictureDetailView callbacks (onPictureUpdated,
 * onAngleChanged, onWatermarkChanged, onSaveFinished, showFolders). The flags isEditing,
 * isCropping and hasChanges are shared by onViewClicked, onBackPressed and onTouch, and decide
 * which panels are visible and whether leaving needs a confirmation.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.AppUtils;
import com.google.gson.Gson;
import app.event2.EventMessage;
import app.thread.ThreadPool;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import app.mvp.view.LoadingView;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;
import app.bitmap.util.BitmapUtil;
import app.common.ui.ToastUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.CropConstants;
import app.share.ShareOption;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4PictureDetailAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.listener.ColorSelectListener;
import com.dorrador.bigbang.ocr.file.ui.listener.DiscardNegativeListener;
import com.dorrador.bigbang.ocr.file.ui.listener.DiscardPositiveListener;
import com.dorrador.bigbang.ocr.file.ui.listener.LoadPictureTask;
import com.dorrador.bigbang.ocr.file.ui.listener.PhotoActionHandler;
import com.dorrador.bigbang.ocr.file.ui.listener.PictureSwitchListener;
import com.dorrador.bigbang.ocr.file.ui.listener.ScanEditor;
import com.dorrador.bigbang.ocr.file.ui.listener.WatermarkCancelListener;
import com.dorrador.bigbang.ocr.file.ui.listener.WatermarkConfirmListener;
import com.dorrador.bigbang.ocr.file.ui.presenter.A4PictureDetailPresenter;
import com.dorrador.bigbang.ocr.file.ui.presenter.ClearWatermarkTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.CropTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.FinishEditTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.LoadFoldersTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.LoadPicturesTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.RenameFolderTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.RotatePictureTask;
import com.dorrador.bigbang.ocr.file.ui.view.A4PictureDetailView;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one page at a time and works out the current page from the snapped row on demand, not from
 * a stored index. Edit panels switch by toggling view visibility, so every branch that opens a
 * panel has a matching branch that restores the toolbar, finish button and edit bar.
 */
@Deprecated
public class A4PictureDetailActivity extends BaseMvpActivity<A4PictureDetailPresenter> implements A4PictureDetailView, View.OnTouchListener {

    /**
     * Fallback index used both for a missing "current_position" extra and when no layout manager
     * is attached.
     */
    private static final int DEFAULT_POSITION = 0;
    @BindView(R2.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R2.id.tv_retake)
    public TextView tvRetake;
    /**
     * Bound by a raw resource id and not by an R2 constant like the other views.
     */
    @BindView(2981)
    public RecyclerView detailRv;
    @BindView(R2.id.tv_doc_name)
    public TextView tvDocName;
    @BindView(R2.id.btn_finish)
    public ButtonLayout btnFinish;
    /**
     * These five views are not annotated, so initView looks them up by id. Each must be found
     * there before any click, back or edit-mode handling touches them.
     */
    public LinearBackground includeEdit;
    public LinearBackground includeColor;
    public LinearBackground includeRotateCrop;
    public SelectableTextButton btnCrop;
    public LinearLayout llIndex;
    @BindView(R2.id.tv_watermark)
    public TextView tvWatermark;
    @BindView(R2.id.ll_crop)
    public LinearLayout llCrop;
    @BindView(R2.id.btn_edit)
    public LinearBackground btnEdit;
    @BindView(R2.id.tv_index)
    public TextView tvIndex;
    @BindView(R2.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(R2.id.rv_color)
    public RecyclerView rvColor;
    /**
     * Set by any edit action (crop, colour, watermark) and cleared after finish or a watermark
     * callback. While editing, a true value makes back show the discard dialog instead of simply
     * leaving edit mode.
     */
    public boolean hasChanges;
    /**
     * True while the crop/rotate or colour panel covers the edit bar. The first back press only
     * closes that panel.
     */
    public boolean isCropping;
    public Context context;
    public Folder folder;
    public ColorMenuAdapter colorMenuAdapter;
    public List<ScanFile> scanFiles;
    /**
     * One-based page number shown as "n/total", so every use that needs a list index subtracts 1.
     * It is only refreshed by initData and the arrow buttons, not by swipes.
     */
    public int currentPosition = 1;
    /**
     * Cached folder list for the duplicate-name check. It is filled by showFolders and cleared in
     * onDestroy.
     */
    public List<Folder> folders;
    /**
     * Mirrors the last setEditMode call. onTouch returns it to swallow pager touches while
     * editing.
     */
    public boolean isEditing;
    public LoadingDialog loadingDialog;
    public Gson jsonConverter = new Gson();
    /**
     * Set when the crop tool is opened and cleared when the crop is confirmed.
     */
    public boolean isCropMode = false;
    public PagerSnapHelper snapHelper;
    public A4PictureDetailAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The discard-changes dialog, built on the first back press that needs it and reused
     * afterwards.
     */
    public Dialog dialog;
    public String pendingDocName;
    public boolean isFullScreen = false;
    public long lastTimestamp;
    /**
     * Order matters: selectColor and the colour switch in onViewClicked address these entries by
     * index, with 0 = original, 1 = soft, 2 = heighten, 3 = rise light and 4 = gray.
     */
    public List<ShareOption> colorItems;
    /**
     * Snapshot of the current page's colour and watermark, taken when edit mode is entered.
     */
    public int originalColor;
    public String originalWatermark;


    @Override
    public int getLayoutId() {
        return R.layout.activity_a4_picture_detail;
    }

    /**
     * Receives EventBus messages on the main thread while registered, which runs from initView
     * until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPicture(EventMessage eventMessage) {
        eventMessage.getValue();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The Intent must carry "folder", because its name is read before any null check. The page
        // list may be absent, in which case no loading and no adapter fill happen.
        Intent intent = getIntent();
        if (intent != null) {
            scanFiles = intent.getParcelableArrayListExtra("path_data_list");
            folder = (Folder) intent.getSerializableExtra("folder");
            // The index from the Intent is stored one-based. For example, index 0 gives page
            // "1/n", and the scroll and load below use 1 - 1 = 0.
            currentPosition = intent.getIntExtra("current_position", DEFAULT_POSITION) + 1;
            tvDocName.setText(folder.getName());
            if (scanFiles != null) {
                // The task reference is kept on the presenter and the task runs in the background
                // for the whole list. The adapter is still filled right away below, so the first
                // page can show before that task finishes.
                presenter.loadPicturesTask = new LoadPicturesTask(presenter, scanFiles);
                ThreadPool.getInstance().execute(presenter.loadPicturesTask);
            }
            if (scanFiles != null) {
                tvIndex.setText(currentPosition + "/" + scanFiles.size());
                // The adapter keeps its own list, so it is cleared and refilled instead of
                // replaced. Later refreshes look up rows in this adapter copy.
                adapter.scanFiles.clear();
                adapter.scanFiles.addAll(scanFiles);
                adapter.notifyDataSetChanged();
                detailRv.scrollToPosition(currentPosition - 1);
                // Only the initially shown page gets an individual load request. Other pages are
                // loaded on swipe via PictureSwitchListener or the arrow buttons.
                loadPicture(currentPosition - 1);
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new A4PictureDetailPresenter();
    }

    @Override
    public void initView() {
        // initView runs before initData here, because initData uses the adapter and tvDocName that
        // are set up in this method.
        context = this;
        includeEdit = findViewById(R.id.include_edit);
        includeColor = findViewById(R.id.include_color);
        includeRotateCrop = findViewById(R.id.include_rotate_crop);
        btnCrop = findViewById(R.id.btn_crop);
        llIndex = findViewById(R.id.ll_index);

        tvRetake.setVisibility(View.GONE);
        EventBus.getDefault().register(this);

        snapHelper = new PagerSnapHelper();
        // The snap helper is what getCurrentPosition and the find* helpers query, so it must be
        // attached before any of them is called.
        snapHelper.attachToRecyclerView(detailRv);
        // Both the pager and the compare button report touches to onTouch, which tells them apart
        // by view id.
        detailRv.setOnTouchListener(this);
        findViewById(R.id.iv_compare).setOnTouchListener(this);

        // Swipe-driven page changes are reported through this listener to PictureSwitchListener,
        // which is separate from the arrow-button path in onViewClicked.
        detailRv.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new PictureSwitchListener(this)));
        adapter = new A4PictureDetailAdapter(this);
        detailRv.setAdapter(adapter);
        adapter.clickListener = new PhotoActionHandler(this);
        adapter.dataHost = new ScanEditor(this);

        colorItems = new ArrayList<>();
        ShareOption colorItem1 = new ShareOption(getString(R.string.color_original), getDrawable(R.drawable.ic_color_original));
        // The original colour entry starts selected. selectColor later moves the selection by
        // index.
        colorItem1.selected = true;
        colorItems.add(colorItem1);
        colorItems.add(new ShareOption(getString(R.string.color_soft), getDrawable(R.drawable.ic_color_soft)));
        colorItems.add(new ShareOption(getString(R.string.color_heighten), getDrawable(R.drawable.ic_color_heighten)));
        colorItems.add(new ShareOption(getString(R.string.color_rise_light), getDrawable(R.drawable.ic_color_rise_light)));
        colorItems.add(new ShareOption(getString(R.string.color_gray), getDrawable(R.drawable.ic_color_gray)));

        colorMenuAdapter = new ColorMenuAdapter(this, false, colorItems);
        rvColor.setAdapter(colorMenuAdapter);

        colorMenuAdapter.listener = new ColorSelectListener(this);

        loadingDialog = new LoadingDialog.Builder(this).create();

        // Entry type 1 and 2 each map to their own page code, and any other value falls back to
        // the scan-result page code. trackEvent uses the same two values but reports nothing for
        // others.
        int gotoType = DensityUtils.getEntryType();
        String fromPageVcode;
        switch (gotoType) {
            case 1:
                fromPageVcode = ResourceUtils.getString(R.string.vcode_page_fscan_fview_pic);
                break;
            case 2:
                fromPageVcode = ResourceUtils.getString(R.string.vcode_page_farch_fview_pic);
                break;
            default:
                fromPageVcode = ResourceUtils.getString(R.string.vcode_page_scanres_pic);
                break;
        }
        VCodeTracker.INSTANCE.reportPageOnly(fromPageVcode);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Cancelled rather than dismissed, so the same dialog can be shown again by the next task.
        loadingDialog.cancel();
    }

    @Override
    public void showDocName(String docName) {
        tvDocName.setText(docName);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        // Arrives after the LoadFoldersTask that tapping the title starts when no folders are
        // cached. Storing the list here lets later taps skip the load.
        this.folders = folders;
        showRenameDialog(folder, this.folders);
    }

    /**
     * 加载图片的进入点：通常发生在点击切换按钮或页面初始化时
     * 只负责向线程池投递异步加载任务，不直接操作 UI。
     *
     * @param position 当前要加载的索引
     */
    public void loadPicture(int position) {
        // 1. 校验数据有效性：如果该位置的数据为空，直接返回
        if (scanFiles.get(position) == null) {
            // position must be a valid index into scanFiles. Only a null entry is skipped.
            return;
        }
        // The task gets the index, not the ScanFile, and reports back through onPictureUpdated.
        ThreadPool.getInstance().execute(new LoadPictureTask(this, position));
    }

    @Override
    public void onPictureUpdated(ScanFile scanFile) {
        if (adapter != null) {
            // The refresh goes to the row of the passed file, even if the user swiped before the
            // load finished.
            int position = adapter.scanFiles.indexOf(scanFile);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * [当前 UI 操作]：设置编辑模式
     * <p>
     * 当进入编辑模式时：
     * 1. 显示完成按钮与底部的编辑工具栏 (includeEdit)，隐藏编辑入口按钮 (btnEdit)。
     * 2. 将标题/文档名变为静态文本 "编辑"，并禁用名称编辑。
     * 3. 隐藏页码指示器 (llIndex)。
     * 4. 移除标题栏的重命名编辑图标。
     * <p>
     * 当退出编辑模式时：
     * 1. 恢复显示主界面按钮 (btnEdit, llIndex)。
     * 2. 隐藏完成按钮及所有底部的编辑工具面板 (includeEdit, includeColor, includeRotateCrop)。
     * 3. 恢复标题/文档名为当前文件夹名称，并启用点击编辑。
     * 4. 恢复标题栏的重命名编辑图标。
     *
     * @param editing boolean true: 进入编辑模式; false: 退出编辑模式
     */
    public final void setEditMode(boolean editing) {
        // The flag is written first so that onTouch blocks pager swipes immediately.
        isEditing = editing;

        if (editing) {
            btnFinish.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            includeEdit.setVisibility(View.VISIBLE);
            tvDocName.setText(getString(R.string.edit));
            // Removes the rename icon while the title shows the edit label.
            tvDocName.setCompoundDrawables(null, null, null, null);

            llIndex.setVisibility(View.GONE);
            // Disabling the title keeps a tap on it from opening the rename dialog during editing.
            tvDocName.setEnabled(false);
        } else {
            if (tvDocName != null) {
                // The rename icon is rebuilt each time because editing cleared it.
                // setCompoundDrawables draws nothing unless bounds are set, hence the setBounds
                // call with the drawable's minimum size.
                Drawable btnDrawable = ContextCompat.getDrawable(this, R.drawable.svg_rename);
                if (btnDrawable != null) {
                    btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
                    tvDocName.setCompoundDrawables(null, null, btnDrawable, null);
                }
            }
            btnEdit.setVisibility(View.VISIBLE);
            llIndex.setVisibility(View.VISIBLE);
            includeEdit.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            includeColor.setVisibility(View.GONE);
            includeRotateCrop.setVisibility(View.GONE);
            // Restoring the folder name here keeps the title equal to folder.getName(), which
            // onBackPressed sends back as the new name.
            tvDocName.setText(folder.getName());
            tvDocName.setEnabled(true);
        }

    }

    /**
     * [当前 UI 操作]：弹出文件夹重命名对话框
     *
     * @implNote <b>核心业务逻辑：</b>
     * <ul>
     * <li><b>交互设计：</b>弹出自定义的 {@link FolderEditDialog}。</li>
     * <li><b>校验机制：</b>特殊字符校验、重名拦截校验。</li>
     * <li><b>持久化：</b>重命名任务投递到线程池中异步执行。</li>
     * </ul>
     *
     * @param folder  当前正在编辑的文件夹实体实例
     * @param folders 已加载的全部文件夹列表，用于“重名预防校验”
     */
    public final void showRenameDialog(Folder folder, List<Folder> folders) {
        // 构建并显示自定义的文件夹编辑弹窗
        FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
        // The dialog keeps itself open on validation errors, because those branches return without
        // cancelDialog.
        builder.setTitle(context.getString(R.string.folder_rename_dialog_title))
                .setMessage(context.getString(R.string.folder_rename_dialog_message))
                .setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1. 用户取消编辑，记录埋点并关闭弹窗
                        VCodeTracker.INSTANCE.reportClick("dialog_rename_cancel", "", false);
                        builder.cancelDialog();
                    }
                })
                .setRightButton(context.getString(R.string.conform), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCodeTracker.INSTANCE.reportClick("dialog_rename_save", "", false);
                        // 2. 获取输入框中的字符串
                        String newName = builder.getEditView().getText().toString();
                        // Checks run in a fixed order. An unchanged name closes silently, then
                        // special characters and then duplicates show a toast and keep the dialog
                        // open. Only a new, valid, unique name reaches the save below.
                        if (folder.getName().equals(newName)) {
                            // 名称未变化，直接关闭弹窗
                            builder.cancelDialog();
                            return;
                        }

                        if (FolderNameValidator.containsSpecialChar(newName)) {
                            ToastUtils.show(A4PictureDetailActivity.this.context.getString(R.string.special_char));
                            // 校验失败时保留弹窗，让用户修改
                            return;
                        }

                        // 3. 拦截校验：禁止与已有文件夹重名
                        if (FolderNameValidator.isNameExists(newName, folders)) {
                            ToastUtils.show(A4PictureDetailActivity.this.context.getString(R.string.folder_name_already_exists));
                            return;
                        }

                        // 4. 更新当前页面实体 Model 引用中的名称，并异步保存
                        long createTime = scanFiles.get(getCurrentPosition()).createTime;
                        // The in-memory Folder is renamed before the async save, so the title and
                        // the result Intent in onBackPressed see the new name even if the task has
                        // not finished.
                        folder.setName(newName);
                        presenter.renameTask = new RenameFolderTask(presenter, folder, newName);
                        ThreadPool.getInstance().execute(presenter.renameTask);

                        // 5. 自动收起当前弹窗
                        builder.cancelDialog();
                    }
                }).create().show();

        // 页面与弹窗曝光埋点
        VCodeTracker.INSTANCE.reportRenamed("rename", "other");
        if (!TextUtils.isEmpty(folder.getName())) {
            // The current name is pre-filled after the dialog is shown. An empty name leaves the
            // field blank.
            builder.setEditInfo(folder.getName());
        }
    }

    /**
     * 更新水印文案及图标的 UI 表现形式。
     *
     * @param hasWatermark 当前内容是否已有有效水印
     */
    public final void updateWatermarkView(boolean hasWatermark) {
        // The label doubles as the action switch: onViewClicked clears the watermark when one
        // exists and otherwise opens the add dialog.
        if (hasWatermark) {
            tvWatermark.setText(getString(R.string.clear_watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_clear_watermark), null, null);
        } else {
            tvWatermark.setText(getString(R.string.watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_edit_watermark), null, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time. An open crop/rotate or colour panel is closed first,
        // then edit mode, and only after that does the activity finish.
        if (isCropping) {
            isCropping = false;
            includeEdit.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            // The view restore here matches iv_color_sure and resetCropState, and returns to the
            // edit bar rather than the viewer layout.
            btnEdit.setVisibility(View.GONE);
            includeRotateCrop.setVisibility(View.GONE);
            includeColor.setVisibility(View.GONE);
            return;
        }
        if (isEditing) {
            if (hasChanges) {
                // Built once and reused. Its positive and negative listeners decide whether the
                // edits are discarded.
                if (dialog == null) {
                    dialog = AppUtils.createConfirmDialog(this, getString(R.string.correct_tips_dialog_msg), getString(R.string.cancel), getString(R.string.conform), new DiscardPositiveListener(this), new DiscardNegativeListener(this));
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                // With no pending changes the back press only leaves edit mode and the activity
                // stays open.
                setEditMode(false);
                return;
            }
            return;
        } else {
            // The caller gets the folder object (renamed in memory if the rename dialog was used)
            // and the visible title under "folder_rename". The title is skipped when empty.
            Intent intent = new Intent();
            intent.putExtra("folder", folder);
            if (!TextUtils.isEmpty(tvDocName.getText())) {
                intent.putExtra("folder_rename", tvDocName.getText());
            }
            // The title is sent as the folder name; outside edit
            // mode setEditMode keeps it equal to folder.getName().
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Releases the temporary bitmap held on each page. Pages are not cleared, so scanFiles
        // itself stays intact.
        if (scanFiles != null) {
            for (int i = 0; i < scanFiles.size(); i++) {
                BitmapUtil.recycleBitmap(scanFiles.get(i).tempBitmap);
            }
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (folders != null) {
            // The list is cleared before the reference is dropped, which empties it for any other
            // holder of the same list.
            folders.clear();
            folders = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 切换全屏查看模式：切换系统栏与背景颜色，并隐藏/显示工具栏等内容
     */
    public final void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;

        // Hiding uses INVISIBLE, not GONE, so the pager keeps its size and does not jump when the
        // bars disappear or return.
        if (fullScreen) {
            // 全屏黑色背景：状态栏、导航栏与页面背景设为黑色
            int black = getColor(R.color.black);
            Window floatWindow = getWindow();
            floatWindow.setStatusBarColor(black);
            floatWindow.setNavigationBarColor(black);
            rootLayout.setBackgroundColor(black);

            // 隐藏不需要的内容
            toolbar.setVisibility(View.INVISIBLE);
            btnEdit.setVisibility(View.INVISIBLE);
            llIndex.setVisibility(View.INVISIBLE);
        } else {
            // 恢复背景色和系统栏颜色
            int primaryBg = getColor(R.color.Primary_background);
            Window floatWindow = getWindow();
            floatWindow.setStatusBarColor(primaryBg);
            floatWindow.setNavigationBarColor(primaryBg);
            rootLayout.setBackgroundColor(primaryBg);

            // 显示内容
            toolbar.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.VISIBLE);
            llIndex.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold compare: ACTION_DOWN hides the processed image of the current row and
        // ACTION_UP shows it again, so whatever lies under it in the row is visible while the
        // finger is down. Returning true keeps the button from getting a separate click.
        if (v.getId() == R.id.iv_compare) {
            int action = event.getAction();
            // The layout manager is cached on first touch and reused afterwards.
            if (this.layoutManager == null) {
                this.layoutManager = this.detailRv.getLayoutManager();
            }

            View itemView = null;
            if (this.layoutManager != null) {
                // findViewByPosition returns null when the row is not laid out. In that case only
                // the tracking call runs on press and nothing is toggled.
                itemView = this.layoutManager.findViewByPosition(getCurrentPosition());
            }

            if (action == MotionEvent.ACTION_DOWN) {
                VCodeTracker.INSTANCE.reportClick("page_fscan_fview_pic_compare");
                if (itemView != null) {
                    View contentView = itemView.findViewById(R.id.iv_content);
                    contentView.setVisibility(View.GONE);
                }
            } else if (action == MotionEvent.ACTION_UP && itemView != null) {
                View contentView = itemView.findViewById(R.id.iv_content);
                contentView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        // For the pager, returning true while editing consumes the touch, so the user cannot swipe
        // to another page in the middle of an edit.
        return isEditing;
    }

    @OnClick({R2.id.btn_back, R2.id.tv_doc_name, R2.id.btn_finish, R2.id.tv_retake, R2.id.tv_crop_rotate, R2.id.tv_color, R2.id.btn_edit_view, R2.id.tv_recognition, R2.id.tv_watermark, R2.id.btn_crop, R2.id.iv_edit_sure, R2.id.iv_color_sure, R2.id.iv_compare, R2.id.tv_crop_square, R2.id.tv_crop_select, R2.id.iv_left_arrow, R2.id.iv_right_arrow, R2.id.root_layout})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_back) {
            trackEvent(/* fscan= */ "page_fscan_fview_pic_back",/* farch= */ "page_farch_fview_pic_back");
            onBackPressed();
        } else if (viewId == R.id.btn_finish) {
            trackEvent(/* fscan= */ "page_fscan_fview_pic_finish",/* farch= */ "page_farch_fview_pic_finish");
            // Edit mode is left before the save is queued. onSaveFinished calls setEditMode(false)
            // again when the task completes.
            setEditMode(false);
            ScanFile scanFile = scanFiles.get(getCurrentPosition());
            if (scanFile == null) {
                ToastUtils.show("图片为空");
                return;
            } else {
                presenter.finishTask = new FinishEditTask(presenter, scanFile);
                ThreadPool.getInstance().execute(presenter.finishTask);
                // Cleared as soon as the task is queued, without waiting for the save to complete.
                hasChanges = false;
            }
        } else if (viewId == R.id.iv_compare) {
            // 对比按钮的按下与抬起在 onTouch 中处理
        } else if (viewId == R.id.btn_edit_view) {
            setEditMode(true);
            if (scanFiles != null) {
                // Captures the current page's watermark and colour on entry so the edit can be
                // compared or reverted later.
                originalWatermark = scanFiles.get(getCurrentPosition()).watermark;
                originalColor = scanFiles.get(getCurrentPosition()).color;
            }
        } else if (viewId == R.id.tv_crop_rotate) {
            trackEvent(/* fscan= */ "page_fscan_fview_pic_crop",/* farch= */ "page_farch_fview_pic_crop");
            // The crop/rotate panel reuses the isCropping flag, so back closes it, and hasChanges
            // is set even if nothing is actually changed.
            isCropping = true;
            hasChanges = true;
            includeRotateCrop.setVisibility(View.VISIBLE);
            btnCrop.setSelected(false);
            toolbar.setVisibility(View.INVISIBLE);
            btnEdit.setVisibility(View.GONE);
            includeEdit.setVisibility(View.GONE);
            llCrop.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
        } else if (viewId == R.id.tv_color) {
            trackEvent(/* fscan= */ "page_fscan_fview_pic_color",/* farch= */ "page_farch_fview_pic_color");
            // Converts the stored colour value to a menu index. For example, stored 1 selects
            // index 3 (rise light), stored 4 selects index 1 (soft), and 0 or a missing list
            // selects the original entry. Any other value leaves the previous selection.
            int color = scanFiles == null ? 0 : scanFiles.get(getCurrentPosition()).color;
            switch (color) {
                case 1:
                    selectColor(3);
                    break;
                case 2:
                    selectColor(2);
                    break;
                case 3:
                    selectColor(4);
                    break;
                case 4:
                    selectColor(1);
                    break;
                case 0:
                    selectColor(0);
                    break;
            }
            // The colour panel also counts as a cropping layer, so back or iv_color_sure closes
            // it.
            isCropping = true;
            hasChanges = true;
            toolbar.setVisibility(View.INVISIBLE);
            includeColor.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.INVISIBLE);
            btnEdit.setVisibility(View.GONE);
            includeEdit.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
        } else if (viewId == R.id.tv_recognition) {

        } else if (viewId == R.id.tv_watermark) {
            VCodeTracker.INSTANCE.reportClick("page_fscan_fview_pic_water_mark");
            hasChanges = true;
            ScanFile scanFile = scanFiles.get(getCurrentPosition());
            if (scanFile != null) {
                // An empty watermark opens the add dialog. A non-empty one is cleared right away,
                // without a dialog.
                if (TextUtils.isEmpty(scanFiles.get(getCurrentPosition()).watermark)) {
                    FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
                    // The confirm and cancel listeners get this activity and the builder, so they
                    // can read the typed text and close the dialog.
                    builder.setTitle(getString(R.string.watermark_dialog_title)).setMessage(getString(R.string.watermark_dialog_message)).setLeftButton(getString(R.string.cancel), new WatermarkCancelListener(this, builder)).setRightButton(getString(R.string.conform), new WatermarkConfirmListener(this, builder)).create().show();
                    VCodeTracker.INSTANCE.reportSubModeClick("add_watermk", false);
                    if (TextUtils.isEmpty(scanFiles.get(getCurrentPosition()).watermark)) {
                        // A new watermark starts with the default text filled in.
                        builder.setEditInfo(getString(R.string.default_watermark_text));
                    } else {
                        builder.setSelectLocation(scanFiles.get(getCurrentPosition()).watermark, scanFiles.get(getCurrentPosition()).watermark.length());
                    }
                } else {
                    // The watermark is blanked in memory before the task starts, so the label
                    // flips at once. onWatermarkChanged later refreshes the row and resets the
                    // edit state.
                    scanFiles.get(getCurrentPosition()).watermark = "";
                    updateWatermarkView(false);
                    ScanFile current = scanFiles.get(getCurrentPosition());
                    if (current != null) {
                        LoadingView baseView = presenter.view;
                        if (baseView != null) {
                            ((A4PictureDetailView) baseView).showLoading();
                        }
                        ThreadPool.getInstance().execute(new ClearWatermarkTask(presenter, current));
                    }
                }
            }
        } else if (viewId == R.id.btn_crop) {
            // Swaps the row's card view for the crop image view. resetCropState swaps them back.
            isCropMode = true;
            btnCrop.setSelected(true);
            llCrop.setVisibility(View.VISIBLE);
            // The find* helpers each query the snapped row again, so the view is looked up twice.
            // Both calls return null when no row is snapped.
            if (findCardBackground() != null) {
                findCardBackground().setVisibility(View.GONE);
            }
            if (findPhotoView() != null) {
                findPhotoView().setVisibility(View.VISIBLE);
            }

        } else if (viewId == R.id.iv_color_sure) {
            // Applies nothing itself. Colour choices are handled by ColorSelectListener, and this
            // only closes the colour panel and restores the edit bar.
            isCropping = false;
            includeEdit.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            includeColor.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);

        } else if (viewId == R.id.iv_edit_sure) {
            //裁剪
            if (llCrop.getVisibility() == View.VISIBLE) {
                isCropMode = false;
                ScanFile scanFile = scanFiles.get(getCurrentPosition());
                // findPhotoView must find a snapped row here, because its result is used without a
                // null check.
                Point[] cropPoints = findPhotoView().getCropPoints();
                if (scanFile == null) {
                    LogUtils.log(Log.ERROR, "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                } else {
                    LoadingView baseView = presenter.view;
                    if (baseView != null) {
                        ((A4PictureDetailView) baseView).showLoading();
                    }
                    presenter.cropTask = new CropTask(presenter, scanFile, cropPoints);
                    ThreadPool.getInstance().execute(presenter.cropTask);
                }
                // resetCropState runs whether or not a crop was queued, so the panel always
                // closes.
                resetCropState();
            } else {
                resetCropState();
            }
        } else if (viewId == R.id.tv_crop_square) {
            ScanFile scanFile = scanFiles.get(getCurrentPosition());
            // Reads the page's saved crop from its JSON coordinates. When there are none, or they
            // equal the default crop points, the full image is selected instead.
            CropInfo savedCrop = jsonConverter.fromJson(scanFile.coords, CropInfo.class);
            Point[] cropPoints = savedCrop == null ? null : savedCrop.points;
            if (cropPoints != null && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                if (findPhotoView() != null) {
                    findPhotoView().setCropPoints(cropPoints);
                    // Copies the saved JSON itself into cropCoords, whereas the full-image path
                    // below writes freshly serialised points.
                    scanFiles.get(getCurrentPosition()).cropCoords = scanFile.coords;
                }

            } else {
                if (findPhotoView() != null) {
                    findPhotoView().setFullImgCrop();
                    saveCropCoords(findPhotoView());
                }
            }
        } else if (viewId == R.id.tv_crop_select) {
            if (findPhotoView() != null) {
                findPhotoView().setFullImgCrop();
                saveCropCoords(findPhotoView());
            }
        } else if (R.id.tv_doc_name == viewId) {
            VCodeTracker.INSTANCE.reportClick("page_fscan_fview_pic_rename");
            // With no cached folders, the list is loaded first through the presenter's handler and
            // showFolders then opens the dialog. Otherwise the dialog opens right away.
            if (folders == null || folders.size() == 0) {
                LoadFoldersTask loadFoldersTask = new LoadFoldersTask(presenter);
                presenter.loadFoldersTask = loadFoldersTask;
                presenter.handler.post(loadFoldersTask);
            } else {
                showRenameDialog(folder, folders);
            }
        } else if (viewId == R.id.iv_left_arrow) {
            // Bounds check on the zero-based snapped index, so the first page has no previous
            // page.
            if (getCurrentPosition() - 1 >= 0) {
                detailRv.scrollToPosition(getCurrentPosition() - 1);
                // currentPosition is read from the snapped row while the scroll request is still
                // pending, so the value matches the one-based number of the target page.
                currentPosition = getCurrentPosition();
                tvIndex.setText(currentPosition + "/" + scanFiles.size());
                loadPicture(currentPosition - 1);
            }
        } else if (viewId == R.id.iv_right_arrow) {
            if (getCurrentPosition() + 1 < scanFiles.size()) {
                detailRv.scrollToPosition(getCurrentPosition() + 1);
                // Example: with snapped index 2 the code scrolls to index 3 and stores 2 + 2 = 4,
                // the one-based number of index 3, then loads index 4 - 1 = 3.
                currentPosition = getCurrentPosition() + 2;
                tvIndex.setText(currentPosition + "/" + scanFiles.size());
                loadPicture(currentPosition - 1);
            }
        } else if (viewId == R.id.root_layout || viewId == R.id.ll_index || viewId == R.id.toolbar || viewId == R.id.btn_edit
                || viewId == R.id.list_data_layout) {
            // A tap on the background area leaves full-screen mode. Outside full screen it does
            // nothing.
            if (isFullScreen) {
                setFullScreen(false);
                return;
            }
        }
    }

    /**
     * Restores the edit layout after the crop/rotate panel and turns the row back from the crop
     * view to the card view. It does not change isCropMode.
     */
    public final void resetCropState() {
        isCropping = false;
        includeEdit.setVisibility(View.VISIBLE);
        if (findCardBackground() != null) {
            findCardBackground().setVisibility(View.VISIBLE);
        }
        if (findPhotoView() != null) {
            findPhotoView().setVisibility(View.GONE);
        }

        btnFinish.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        includeRotateCrop.setVisibility(View.GONE);
        btnEdit.setVisibility(View.GONE);
    }

    public final RelativeLayout findCardBackground() {
        // Each find* helper resolves the row currently snapped by the PagerSnapHelper. They return
        // null when there is no layout manager or no snapped view, and callers check for that.
        RecyclerView.LayoutManager layoutManager = detailRv.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View currentView = snapHelper.findSnapView(layoutManager);
        if (currentView != null) {
            return currentView.findViewById(R.id.rl_card_background);
        }
        return null;
    }

    public final ImageView findContentImage() {
        RecyclerView.LayoutManager layoutManager = detailRv.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View currentView = snapHelper.findSnapView(layoutManager);
        if (currentView != null) {
            return currentView.findViewById(R.id.iv_content);
        }
        return null;
    }

    public final CropImageView findPhotoView() {
        RecyclerView.LayoutManager layoutManager = detailRv.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View currentView = snapHelper.findSnapView(layoutManager);
        if (currentView != null) {
            return currentView.findViewById(R.id.iv_photoview);
        }
        return null;
    }

    /**
     * Marks only the entry whose index equals color as selected. An index outside 0..size-1 clears
     * every selection.
     */
    public final void selectColor(int color) {
        if (colorItems == null || colorItems.size() == 0) {
            return;
        }
        for (int i = 0; i < colorItems.size(); i++) {
            colorItems.get(i).selected = color == i;
        }

        if (colorMenuAdapter != null) {
            // The same list object is handed back to the adapter before the refresh.
            colorMenuAdapter.items = colorItems;
            colorMenuAdapter.notifyDataSetChanged();
            colorMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按指定角度旋转当前图片（异步任务）
     */
    public final void rotatePicture(int angle) {
        // Works on the snapped page. The loading indicator is raised through the presenter's view,
        // and the result comes back via onAngleChanged.
        ScanFile scanFile = scanFiles.get(getCurrentPosition());
        if (scanFile != null) {
            LoadingView baseView = presenter.view;
            if (baseView != null) {
                ((A4PictureDetailView) baseView).showLoading();
            }
            ThreadPool.getInstance().execute(new RotatePictureTask(presenter, angle, scanFile));
        }
    }

    /**
     * 将全图裁剪点以 JSON 形式保存到当前图片的裁剪坐标中
     */
    public final void saveCropCoords(CropImageView photoView) {
        // The points are taken from the crop view's full-image crop and wrapped in a CropInfo.
        // They are stored as JSON in cropCoords of the snapped page, while the page's coords field
        // is left unchanged.
        Point[] fullImgCropPoints = photoView.getFullImgCropPoints();
        CropInfo cropInfo = new CropInfo();
        cropInfo.points = fullImgCropPoints;
        String json = new Gson().toJson(cropInfo);
        scanFiles.get(getCurrentPosition()).cropCoords = json;
    }

    /**
     * 获取当前 RecyclerView 吸附显示的 Item 位置
     */
    public final int getCurrentPosition() {
        // Returns a zero-based adapter index. It falls back to 0 when nothing is snapped or no
        // layout manager is set, so callers may act on the first page in those cases.
        RecyclerView.LayoutManager lm = detailRv.getLayoutManager();
        if (lm == null) return DEFAULT_POSITION;
        View currentView = snapHelper.findSnapView(lm);
        if (currentView != null) {
            return lm.getPosition(currentView);
        }
        return 0;
    }

    /**
     * 根据进入来源上报对应的点击埋点
     */
    public final void trackEvent(String fscanEvent, String farchEvent) {
        // Only entry types 1 and 2 report an event, and any other type reports nothing.
        int gotoType = DensityUtils.getEntryType();
        if (1 == gotoType) {
            VCodeTracker.INSTANCE.reportClick(fscanEvent);
        } else if (2 == gotoType) {
            VCodeTracker.INSTANCE.reportClick(farchEvent);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAngleChanged(ScanFile scanPicture) {
        if (adapter != null) {
            // The rotated angle is copied into tempAngle, and the entry replaces the snapped row.
            // Unlike onPictureUpdated, the row is chosen by the current position and not by the
            // file's own index.
            scanPicture.tempAngle = scanPicture.angle;
            int currentPosition = getCurrentPosition();
            adapter.scanFiles.set(currentPosition, scanPicture);
            adapter.notifyItemChanged(currentPosition);
        }
    }

    /**
     * 保存完成后（Presenter 回调过来的），在主线程退出编辑模式
     */
    @Override
    public void onSaveFinished(ScanFile scanFile) {
        // Posted to the UI thread because the presenter may call this from a worker thread, and
        // setEditMode changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setEditMode(false);
            }
        });
    }

    @Override
    public void onWatermarkChanged(int position, ScanFile scanPicture) {
        // The watermark change counts as the end of the edit, so pending changes are reset and
        // edit mode is left. The label is then rebuilt from whether the page still has a
        // watermark.
        hasChanges = false;
        setEditMode(false);
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
        updateWatermarkView(!TextUtils.isEmpty(scanPicture.watermark));
    }
}
