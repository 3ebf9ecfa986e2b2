/*
 * Shows one folder's scanned pages as a grid and lets the user select, reorder, share, print,
 * delete, add to and rename them. The folder comes from the launching intent, and the list is
 * loaded through the view model. Results come back through the LiveData observers registered in
 * initView and through EventBus events, and each of those reaches back into this activity's public
 * fields. The activity, its adapter and the nested drag listener share scanFileList, the adapter's
 * selection state and the drag fields. The bottom-bar buttons read their enabled state from view
 * tags that the select-mode methods set.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.config.FeatureFlags;
import app.ui.loading.LoadingDialog;
import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import app.network.NetworkRepository;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.event2.EmptyEvent;
import app.event2.EventMessage;
import app.share2.FolderRenamer;
import app.share2.ShareHandler;
import app.file.task.FolderCoverUpdateTask;
import app.file.task.FolderRefreshTask;
import app.file.task.PrintFileTask;
import app.file.misc.EmptyHolder;
import app.file.ui.listeners.DeleteCancelClickListener;
import app.file.ui.listeners.DeleteScanFilesClick;
import app.file.ui.listeners.FileRemovedObserver;
import app.file.ui.listeners.PrintFileObserver;
import app.file.ui.listeners.RecognizeRouteObserver;
import app.file.ui.listeners.SaveGalleryProgressObserver;
import app.file.ui.listeners.ScanFileConfirmCallback;
import app.file.ui.listeners.ScanFileFolderObserver;
import app.file.ui.listeners.ScanFileListAdapterObserver;
import app.file.ui.listeners.ScanFileListDataObserver;
import app.file.ui.listeners.ScanFileListFolderListener;
import app.file.ui.listeners.ScanFileListPageListener;
import app.file.ui.listeners.ScanFileListPairObserver;
import app.file.ui.listeners.ScanFileListRefreshRunnable;
import app.file.ui.listeners.ScanFileListSaveCallback;
import app.file.ui.listeners.ScanFileListLocalSaveCallback;
import app.file.ui.listeners.ScanFileListShowMoreListener;
import app.file.ui.listeners.ScanFileLoadingObserver;
import app.file.ui.listeners.ScanFileClosableLoadingObserver;
import app.file.ui.listeners.ScanFileToastObserver;
import app.file.ui.listeners.UpdateFileTimeTask;
import app.util.StringUtils;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.common.ui.views.FixedItemWidthDecoration;
import com.dorrador.bigbang.ocr.common.ui.views.ToolBarTitleView;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFileListAdapter;
import com.dorrador.bigbang.ocr.file.ui.dialog.ScanFileListShowMoreDialog;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;
import com.dorrador.bigbang.ocr.file.views.DefaultItemTouchHelpCallback;
import com.dorrador.bigbang.ocr.file.views.DefaultItemTouchHelper;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path is the same string this activity passes as its origin path when it opens the edit
 * and scan pages.
 */
@RouterAnno(
    path = "scan_file_list_activity",
    desc = "图片列表页"
)
public class ScanFileListActivity extends BaseViewModelActivity<ScanFileListViewModel>
    implements ScanFileListAdapter.ItemClickListener, ScanFileListAdapter.LongPressListener,
    ScanFileListAdapter.ActivityHost, ToolBarTitleView.ToolBarViewOnClickListener {

    /**
     * Logging tag taken from the runtime class name.
     */
    public final String tag = getClass().getSimpleName();
    public static final int DEFAULT_POSITION = 0;
    /**
     * Set from the intent, then replaced by any folder a result page returns. onCreate finishes
     * the activity when it is still null after super.onCreate, and renameFolder and the share
     * action dereference it without a check.
     */
    public Folder folder;
    @BindView(R2.id.tool_bar_title_view)
    public ToolBarTitleView toolBarTitleView;
    @BindView(R2.id.scan_file_hint)
    public TextView mScanFileHint;
    @BindView(R2.id.share_tv)
    public TextView mShareTv;
    @BindView(R2.id.print_tv)
    public TextView mPrintTv;
    @BindView(R2.id.delete_tv)
    public TextView mDeleteTv;
    @BindView(R2.id.more_tv)
    public TextView mMoreTv;
    @BindView(R2.id.doc_bottom_view)
    public LinearLayout mDocBottomView;
    @BindView(R2.id.add_tv)
    public TextView mAddTv;
    public FixedItemWidthDecoration itemDecoration;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    public boolean allowRefresh = true;

    /**
     * Each position holds a group of files (get) and one representative file (getItem). It is
     * rebuilt when a result page returns a list, and onDestroy clears it and sets it to null.
     */
    public ScanFileList scanFileList;

    public ScanFileListAdapter adapter;
    /**
     * Defaults to 0 when the launching intent carries no "from_activity" extra.
     */
    public int fromActivity;
    public GridLayoutManager layoutManager;
    /**
     * Set by reportDetailPage and logged on each resume once it is non-empty. It is separate from
     * the view model's pageName, which onReady checks.
     */
    public String pageName;
    /**
     * Page id given by the caller. openPageForResult uses it to choose the page id it sends
     * onward.
     */
    public String pageId;
    public AlertDialog deleteDialog;
    public ScanFileListShowMoreDialog showMoreDialog;
    public FolderRenamer renameDialog;
    public ShareHandler shareHelper;
    public LoadingDialog tipsDialog;
    public DefaultItemTouchHelper itemTouchHelper;
    /**
     * The folder's type, or null without a folder. It sets the add limits and is forwarded to the
     * pages this activity opens.
     */
    public String documentType;

    /**
     * Holds only the group of files at the last clicked position. Retake mode sends this list
     * instead of the full list.
     */
    public ArrayList<ScanFile> selectedPages = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public LoadingDialog cancellableLoadingDialog;

    /**
     * 获取选中位置对应的全部图片，没有选中时按 includeAll 决定是否获取全部
     */
    public static List<ScanFile> getSelectedPageGroups(ScanFileListActivity activity, boolean includeAll) {
        // Each selected position expands to its whole group. For example, selecting position 0
        // (two files) and position 3 (one file) returns three files. With nothing selected and
        // includeAll false, the result is an empty list.
        List<ScanFile> files = new ArrayList<>();
        List<Integer> selectedPositions = activity.adapter.getSelectedPositions();
        if (selectedPositions != null && !selectedPositions.isEmpty()) {
            for (Integer index : selectedPositions) {
                files.addAll(activity.scanFileList.get(index));
            }
        } else if (includeAll) {
            int totalCount = activity.scanFileList.size();
            for (int i = 0; i < totalCount; i++) {
                files.addAll(activity.scanFileList.get(i));
            }
        }
        return files;
    }

    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean screenChanged, boolean foldableChanged) {
        // Large screens use 5 columns, others 3. The decoration's span count and the layout
        // manager must change together so item spacing matches the column count. The refresh is
        // posted so it runs on the main thread after the current layout pass.
        if (screenChanged) {
            if (layoutManager != null && mRecyclerView != null) {
                int spanCount = isLargeScreen ? 5 : 3;
                itemDecoration.spanCount = spanCount;
                layoutManager.setSpanCount(spanCount);
                if (adapter != null) {
                    mRecyclerView.post(new ScanFileListRefreshRunnable(this));
                }
            }
        }
    }

    public enum ExtractType {
        PPT, EXCEL, TEXT
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_file_list;
    }

    @Override
    public void initIntent(Intent intent) {
        // The folder arrives as a Serializable extra, so it is a separate object from the caller's
        // folder.
        folder = (Folder) intent.getSerializableExtra("folder");
        fromActivity = intent.getIntExtra("from_activity", 0);
        pageId = intent.getStringExtra("page_id");
        documentType = folder != null ? folder.getType() : null;
    }

    @Override
    public void onReady() {
        if (viewModel.pageName != null) {
            if (viewModel.pageName.equals("generate_ppt")) {
                viewModel.pendingSet.add("generate_ppt");
                NetworkRepository.getInstance().cancelCall("generate_ppt");
            } else if (viewModel.pageName.equals("extract_excel")) {
                viewModel.pendingSet.add("extract_excel");
                NetworkRepository.getInstance().cancelCall("extract_excel");
            } else if (viewModel.pageName.equals("extract_text")) {
                viewModel.pendingSet.add("extract_text");
                NetworkRepository.getInstance().cancelCall("extract_text");
            }
        }
    }

    @Override
    public void initView() {
        // Each observer gets this activity and is bound to its lifecycle through observe(this,
        // ...), so updates stop once the activity is destroyed.
        viewModel.titleData.observe(this, new ScanFileToastObserver(this));

        viewModel.scanFileListData.observe(this, new ScanFileListDataObserver(this));
        viewModel.scanFilesData.observe(this, new FileRemovedObserver(this));
        viewModel.loadingData.observe(this, new ScanFileLoadingObserver(this));
        viewModel.progressData.observe(this, new ScanFileListPairObserver(this));
        viewModel.finishedData.observe(this, new ScanFileClosableLoadingObserver(this));
        viewModel.pageProgressData.observe(this, new SaveGalleryProgressObserver(this));
        viewModel.resultData.observe(this, new PrintFileObserver(this));
        viewModel.folderData.observe(this, new ScanFileFolderObserver(this));
        viewModel.fileListData.observe(this, new ScanFileListAdapterObserver(this));

        // The four file-list streams use the same observer type but each gets its own instance.
        viewModel.firstFileListData.observe(this, new RecognizeRouteObserver(this));
        viewModel.secondFileListData.observe(this, new RecognizeRouteObserver(this));
        viewModel.thirdFileListData.observe(this, new RecognizeRouteObserver(this));
        viewModel.fourthFileListData.observe(this, new RecognizeRouteObserver(this));
    }

    public final void enterSelectMode() {
        // Select mode is 1, and exitSelectMode sets 2. Checks are cleared before notifying the
        // adapter, so no stale selection carries into the new mode.
        adapter.selectMode = 1;
        ScanFileListAdapter.SelectionState.clearChecked(adapter.selection);
        adapter.notifySelectionChanged();
        adapter.notifyDataSetChanged();
        mScanFileHint.setVisibility(View.VISIBLE);
        toolBarTitleView.setRenameIconShowed(false);

        mAddTv.setVisibility(View.GONE);
        mPrintTv.setVisibility(View.VISIBLE);
        mDeleteTv.setVisibility(View.VISIBLE);
        mMoreTv.setVisibility(View.VISIBLE);
        mShareTv.setVisibility(View.VISIBLE);
        // Disabled because nothing is checked yet. Clicks then show the empty-list toast instead
        // of acting.
        setBottomBarEnabled(false);
    }

    public final void exitSelectMode() {
        // Clears checks, hides delete and more, brings add back and re-enables the bar, so the
        // actions then apply to all files.
        adapter.selectMode = 2;
        ScanFileListAdapter.SelectionState.clearChecked(adapter.selection);
        adapter.notifySelectionChanged();
        adapter.notifyDataSetChanged();
        mScanFileHint.setVisibility(View.INVISIBLE);
        toolBarTitleView.setRenameIconShowed(true);

        mDeleteTv.setVisibility(View.GONE);
        mMoreTv.setVisibility(View.GONE);
        mAddTv.setVisibility(View.VISIBLE);
        mPrintTv.setVisibility(View.VISIBLE);
        mShareTv.setVisibility(View.VISIBLE);
        setBottomBarEnabled(true);
        toolBarTitleView.setChooseFileIconShow(true);
        toolBarTitleView.setChooseFileIn(false);
    }

    /**
     * 获取选中的图片，没有选中时获取全部图片
     */
    public final List<ScanFile> getSelectedOrAllFiles() {
        // Unlike getSelectedPageGroups, this takes one file per position through getItem, not the
        // whole group. With five positions and none selected, it returns five files.
        List<ScanFile> files = new ArrayList<>();
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions == null || selectedPositions.isEmpty()) {
            int totalCount = scanFileList.size();
            for (int i = 0; i < totalCount; i++) {
                files.add(scanFileList.getItem(i));
            }
        } else {
            for (Integer index : selectedPositions) {
                files.add(scanFileList.getItem(index));
            }
        }
        return files;
    }

    public final void openPageForResult(int position, String pageName, String key, boolean isRetake) {
        // The clicked position's single file, used to compute the index sent to the opened page.
        ScanFile clickedFile = scanFileList.getItem(position);
        ArrayList<ScanFile> allFiles = scanFileList.getAll();
        String type;
        // Acts only as a 0/1 flag that chooses which list, and which index within it, is sent.
        int retakePosition = 0;
        // Stays empty when there is no folder or no rule below matches.
        String pageId = "";
        if (folder == null) {
            LogUtils.logTagged(Log.WARN, tag, "folder is null");
        } else {
            type = folder.getType();
            // Without an incoming page id, "recognize" maps to the text-recognition id and "excel"
            // to the table-recognition id. Other types send an empty id.
            if (TextUtils.isEmpty(this.pageId)) {
                if ("recognize".equals(type)) {
                    pageId = getString(R.string.vcode_page_scanres_textrec);
                } else if ("excel".equals(type)) {
                    pageId = getString(R.string.vcode_page_scanres_tablerec);
                }
            } else {
                // Only the two known incoming ids are remapped by folder type, keeping the
                // incoming id for other types. Any other incoming id sends an empty id.
                if (this.pageId.equals(getString(R.string.vcode_page_fscan_fview_textrec))) {
                    if ("recognize".equals(type)) {
                        pageId = getString(R.string.vcode_page_fscan_fview_textrec);
                    } else if ("excel".equals(type)) {
                        pageId = getString(R.string.vcode_page_fscan_fview_tablerec);
                    } else {
                        pageId = this.pageId;
                    }
                } else if (this.pageId.equals(getString(R.string.vcode_page_farch_fview_textrec))) {
                    if ("recognize".equals(type)) {
                        pageId = getString(R.string.vcode_page_farch_fview_textrec);
                    } else if ("excel".equals(type)) {
                        pageId = getString(R.string.vcode_page_farch_fview_tablerec);
                    } else {
                        pageId = this.pageId;
                    }
                }
            }
        }

        // Retake mode applies only when opening the recognition edit page with isRetake set.
        if (TextUtils.equals(pageName, "recognition_result_edit_activity") && isRetake) {
            retakePosition = 1;
        }
        if (this.selectedPages == null) {
            this.selectedPages = new ArrayList<>();
        }
        // Replaced, not appended, so the group reflects only this click.
        selectedPages.clear();
        selectedPages.addAll(scanFileList.get(position));
        // Both position extras carry the clicked file's index in whichever list is sent, using
        // List.indexOf, which gives -1 when the file is absent. In retake mode that list is the
        // clicked group; otherwise it is every file in the folder. Request code 2 identifies this
        // result.
        Router.with(this)
            .host("file")
            .path(pageName)
            .putString("type", key)
            .putInt("retake_pos", retakePosition != 0 ? selectedPages.indexOf(clickedFile) : allFiles.indexOf(clickedFile))
            .putString("page_id", pageId)
            .putInt("current_position", retakePosition != 0 ? selectedPages.indexOf(clickedFile) : allFiles.indexOf(clickedFile))
            .putSerializable("folder", folder)
            .putString("document_type", documentType)
            .putString("from_activity_path_to_recognize", "scan_file_list_activity")
            .putParcelableArrayList("path_data_list", retakePosition != 0 ? selectedPages : allFiles)
            .requestCode(2).forwardForResult(new BiCallback.BiCallbackAdapter() {
                @Override
                public void onSuccess(@NonNull RouterResult result, @NonNull Object data) {
                    ActivityResult activityResult = (ActivityResult) data;
                    super.onSuccess(result, activityResult);
                    Intent intent = activityResult.intentCheckAndGet();
                    // A result without an intent leaves the page unchanged.
                    if (intent == null) {
                        return;
                    }
                    Folder folder = (Folder) intent.getSerializableExtra("folder");
                    if (folder != null) {
                        // The outer field is assigned explicitly because the local variable of the
                        // same name shadows it.
                        ScanFileListActivity.this.folder = folder;
                        ScanFileListActivity.this.viewModel.loadFolder(folder);
                    }
                    String newName = intent.getStringExtra("folder_rename");
                    if (!TextUtils.isEmpty(newName)) {
                        // Goes through renameFolder, so the title, the share helper and the update
                        // event all follow the new name.
                        renameFolder(newName);
                    }
                    List<ScanFile> fileList = intent.getParcelableArrayListExtra("path_data_list");
                    // A missing or empty list keeps the current data. Otherwise the list is
                    // regrouped and handed to the adapter.
                    if (fileList != null && fileList.size() > 0) {
                        scanFileList = ScanFileList.generate(new ArrayList<>(fileList));
                        if (adapter != null) {
                            adapter.setFileList(scanFileList);
                        }
                    }
                }
            });
    }

    public final void openAddScan(int maxCount) {
        // The source and type markers are set before routing to the scan page.
        DensityUtils.setFromSource("3");
        DensityUtils.setFromType(4);
        Router.with()
            .hostAndPath("scan/main")
            .putString("type", "type_add")
            .putString("document_type", documentType)
            .putString("from_activity_path", "scan_file_list_activity")
            .putInt("document_position", 2)
            .putParcelableArrayList("path_data_list", scanFileList.getAll())
            .putInt("number_of_photos_allowed", maxCount)
            .forward();
    }

    public final void setBottomBarEnabled(boolean enabled) {
        // The enabled state lives in each button's tag, not in clickable state, so the views still
        // receive clicks. onViewClicked reads the tags and shows a toast when they are false.
        LogUtils.logTagged(Log.INFO, tag, "setTextView: " + enabled);
        if (enabled) {
            mDocBottomView.setAlpha(1.0f);
            mShareTv.setTag(true);
            mPrintTv.setTag(true);
            mDeleteTv.setTag(true);
            mMoreTv.setTag(true);
            mAddTv.setTag(true);
        } else {
            // Alpha 0.45 only dims the bar.
            mDocBottomView.setAlpha(0.45f);
            mShareTv.setTag(false);
            mPrintTv.setTag(false);
            mDeleteTv.setTag(false);
            mMoreTv.setTag(false);
            mAddTv.setTag(false);
        }
    }



    /**
     * Handles drag callbacks for the grid. Its state lives in the activity fields
     * dragStartPosition, isDragging and targetPosition, so it survives between the separate
     * callbacks.
     */
    public class ItemTouchListener implements DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {

        @Override
        public void obtainPosition(int position) {
            // The only writer of the activity's targetPosition field, which complete uses.
            targetPosition = position;
        }

        @Override
        public void onSwiped(int position) {

        }

        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            if (scanFileList == null) {
                return false;
            }
            if (!isDragging) {
                dragStartPosition = srcPosition;
            }
            isDragging = true;
            if (adapter.isSelectionMode()) {
                if (srcPosition < targetPosition) {
                    for (int i = srcPosition; i < targetPosition; i++) {
                        scanFileList.swap(i, i + 1);
                    }
                } else {
                    for (int i = srcPosition; i > targetPosition; i--) {
                        scanFileList.swap(i, i - 1);
                    }
                }
                adapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }

            // Outside selection mode, a move onto the position equal to the list size is refused.
            // In selection mode, any target is accepted.
            if (targetPosition != scanFileList.size()) {
                if (srcPosition < targetPosition) {
                    for (int i = srcPosition; i < targetPosition; i++) {
                        scanFileList.swap(i, i + 1);
                    }
                } else {
                    for (int i = srcPosition; i > targetPosition; i--) {
                        scanFileList.swap(i, i - 1);
                    }
                }
                adapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }
            return false;
        }

        @Override
        public void complete() {
            // Runs when a touch ends. The adapter's selection still has pre-drag positions,
            // because onMove only reorders scanFileList, so the checks are moved here to follow
            // their items.
            if (isDragging) {
                //将数据库中的position进行刷新之前
                //首先刷新scanFileList中position的选中状态
                //得到的结果为移动后scanFileList中每个位子的选中状态
                //再将这个选中状态交给db
                ArrayList<Boolean> temp = new ArrayList<>();
                // These indices are pre-drag positions, matching the order of the temp list.
                List<Integer> indices = adapter.getSelectedPositions();
                // One entry per position, all unchecked, before the selected ones are marked.
                for (int i = 0; i < scanFileList.size(); i++) {
                    temp.add(false);
                }
                for (int i = 0; i < indices.size(); i++) {
                    int index = indices.get(i);
                    temp.set(index, true);
                }
                //选中状态与dragStartPosition一致
                boolean dragSelect = temp.get(dragStartPosition);
                //将目标位置的值赋值给原始位置
                if (dragStartPosition < targetPosition) {
                    // Same rotation as onMove, applied to the checks. For checks [T,F,F,F] and a
                    // drag from 0 to 2: dragSelect is T, temp[0] takes F from 1, temp[1] takes F
                    // from 2, then temp[2] is set to T, giving [F,F,T,F].
                    for (int i = dragStartPosition; i < targetPosition; i++) {
                        temp.set(i, temp.get(i + 1));
                    }
                } else {
                    for (int i = dragStartPosition; i > targetPosition; i--) {
                        temp.set(i, temp.get(i - 1));
                    }
                }
                //将原始位置的值赋值给目标位置
                temp.set(targetPosition, dragSelect);
                //得到的temp就为移动后每个位置的选中状态
                adapter.setFileListWithSelection(scanFileList, temp);

                // Posted after the list reaches its final order, so the cover update sees the new
                // first files.
                viewModel.postHeavyTask(new FolderCoverUpdateTask(scanFileList.getAll(), folder));
                // Reset so the next drag's first onMove records a new start position.
                isDragging = false;
                if (folder != null) {
                    // File times are updated on a background thread, and only when a folder
                    // exists.
                    ThreadUtils.execute(new UpdateFileTimeTask(ScanFileListActivity.this));
                }
            } else {
                // A touch without movement only redraws the item at the last obtained position.
                adapter.notifyItemChanged(targetPosition);
            }
        }

    }

    /**
     * Valid only while isDragging is true. Set by the first onMove of each drag.
     */
    public int dragStartPosition;
    public boolean isDragging = false;
    public int targetPosition = 0;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reaches the share helper only if a share click has created one.
        super.onConfigurationChanged(newConfig);
        if (shareHelper != null) {
            shareHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration comes before the folder check. Even when the activity finishes early,
        // onDestroy's unregister keeps registration balanced.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (folder == null) {
            LogUtils.logTagged(Log.ERROR, tag, "mFolder is null");
            finish();
            return;
        }
        LogUtils.logTagged(Log.DEBUG, tag, "ScanFileListActivity onCreate");
        // Same column rule as onScreenStateChanged, so the initial layout and later screen changes
        // agree.
        int spanCount = isLargeScreen ? 5 : 3;
        layoutManager = new GridLayoutManager(this, spanCount);
        itemTouchHelper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(new ItemTouchListener()));
        // The item width comes from the grid width dimension, and the span count matches the
        // layout manager's.
        itemDecoration = new FixedItemWidthDecoration(this, getResources().getDimensionPixelOffset(R.dimen.file_grid_item_width), spanCount, true);
        // Attached before the adapter is set. Drags report through ItemTouchListener.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter = new ScanFileListAdapter(this);
        // The adapter calls back into this activity for host, selection and click events.
        adapter.host = this;
        // 互相设置接口
        adapter.selectionListener = this;
        mRecyclerView.setAdapter(adapter);
        adapter.clickListener = this;
        toolBarTitleView.setToolBarViewOnClickListener(this);

        viewModel.loadFolder(folder);
        String fileId = folder.getId();
        // Stored while this page is open. onDestroy resets it to an empty string.
        MmkvStore.instance.putString("scan_file_id", fileId);
        // Applies the current name to the title and share helper, and also posts the folder update
        // event.
        renameFolder(folder.getName());
    }

    @Override
    public void onDestroy() {
        // Each file's temporary bitmap is recycled before the list is cleared. Setting the list to
        // null makes later callbacks take their null branches, such as onMove returning false.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MmkvStore.instance.putString("scan_file_id", "");
        DensityUtils.setPageStage("1");
        if (scanFileList != null) {
            for (ScanFile file : scanFileList.getAll()) {
                BitmapUtil.recycleBitmap(file.tempBitmap);
            }
            scanFileList.clear();
            scanFileList = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (showMoreDialog != null) {
            showMoreDialog.dismiss();
            showMoreDialog = null;
        }
        if (renameDialog != null) {
            // The rename and share helpers are dismissed but kept, unlike the delete and more
            // dialogs, which are also set to null.
            renameDialog.dismissDialog();
        }
        if (shareHelper != null) {
            shareHelper.dismissDialogs();
        }

    }


    public final void renameFolder(String newName) {
        // Needs a non-null folder. The model is updated first so the title, share name and event
        // all agree with it.
        folder.setName(newName);
        toolBarTitleView.updateTitle(newName, true);
        if (shareHelper != null) {
            shareHelper.setFileName(newName);
        }
        // Tells other EventBus subscribers that folder data changed.
        StringUtils.postEvent(
                "update_folder_data",
                1024,
                EventBus.getDefault()
        );
    }

    @Override
    public void onBackPressed() {
        // In select mode, back only leaves select mode instead of closing the page.
        if (adapter.isSelectionMode()) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    public final void updateSelectedCount() {
        // The title shows the adapter's current checked count.
        toolBarTitleView.setSelectNumText(getString(R.string.folder_selected_num, adapter.selection.checkedCount));
    }

    public final void updateSelectAllVisibility() {
        if (adapter != null && scanFileList != null) {
            // Select-all is hidden once every position is checked. With 5 of 5 checked it is
            // hidden; with 4 of 5 it is shown.
            if (adapter.selection.checkedCount == scanFileList.size()) {
                toolBarTitleView.setSelectedAllVisible(false);
            } else {
                toolBarTitleView.setSelectedAllVisible(true);
            }
        }
    }

    @OnClick({R2.id.delete_tv, R2.id.share_tv, R2.id.print_tv, R2.id.add_tv, R2.id.more_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Returns early when TapThrottle reports a rapid tap within 100 ms.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (R.id.delete_tv == id) {
            LogUtils.logTagged(Log.INFO, tag, "onClick: delete_tv: " + mDeleteTv.isClickable());
            VCodeTracker.INSTANCE.reportClickSubMode("delete");
            // A null tag counts as enabled, which covers buttons before setBottomBarEnabled has
            // ever run.
            boolean enabled = mDeleteTv.getTag() == null || (Boolean) mDeleteTv.getTag();
            if (enabled) {
                // Built once and reused. The confirm button runs DeleteScanFilesClick with this
                // activity.
                if (deleteDialog == null) {
                    deleteDialog = AppUtils.showConfirmDialog(
                            this,
                            getString(R.string.file_tips_delete_picture),
                            getString(R.string.cancel),
                            getString(R.string.delete),
                            DeleteCancelClickListener.instance,
                            new DeleteScanFilesClick(this)
                    );
                }
                if (!deleteDialog.isShowing()) {
                    deleteDialog.show();
                }
                VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
            } else {
                ToastUtils.show(R.string.file_tips_empty_picture_list);
            }
        } else if (R.id.share_tv == id) {
            LogUtils.logTagged(Log.INFO, tag, "onClick: share_tv: " + mShareTv.isClickable());
            VCodeTracker.INSTANCE.reportFileOp("export", "", "share", "", -1, "", "");
            boolean enabled = mShareTv.getTag() == null || (Boolean) mShareTv.getTag();
            if (enabled) {
                // A new helper is built for each share and kept in the field, so configuration
                // changes and onDestroy reach the latest one.
                shareHelper = new ShareHandler(this);
                shareHelper.setFileName(folder.getName());
                shareHelper.fileId = folder.getId();
                shareHelper.localSaveCallback = new ScanFileListLocalSaveCallback(this);
                List<ScanFile> selectedFiles = getSelectedOrAllFiles();
                // Only the first file's type is checked. "doc_ppt" pages get the confirm callback
                // for PDF, and other pages get the save callback. Images use the same listener in
                // both cases.
                if (!selectedFiles.isEmpty() && "doc_ppt".equals(selectedFiles.get(0).type)) {
                    shareHelper.setPdf(new ScanFileConfirmCallback(this, selectedFiles));
                    shareHelper.setImages(selectedFiles, new ScanFileListPageListener(this));
                } else {
                    shareHelper.setPdf(new ScanFileListSaveCallback(this, selectedFiles));
                    shareHelper.setImages(selectedFiles, new ScanFileListPageListener(this));
                }
                shareHelper.shareDataType = 2;
                shareHelper.show();
            } else {
                ToastUtils.show(R.string.file_tips_empty_picture_list);
            }
        } else if (R.id.print_tv == id) {
            boolean enabled = mPrintTv.getTag() == null || (Boolean) mPrintTv.getTag();
            VCodeTracker.INSTANCE.reportClickSubMode("print");
            if (enabled) {
                List<ScanFile> files = getSelectedOrAllFiles();
                // The list is copied before printing on a background thread.
                ThreadUtils.execute(new PrintFileTask(viewModel, new ArrayList<>(files), folder));
            } else {
                ToastUtils.show(R.string.file_tips_empty_picture_list);
            }
        } else if (R.id.add_tv == id) {
            VCodeTracker.INSTANCE.reportClickSubMode("add");
            // Set before opening the scan page and reset to false in onResume.
            FeatureFlags.disabled = true;

            if (scanFileList != null) {
                // Certificates count only files whose cardType is not 20, against a limit of 10.
                // With 7 counted, up to 3 more may be added.
                if ("certificate".equals(documentType)) {
                    int certificateCount = 0;
                    if (scanFileList != null) {
                        for (int i = 0; i < scanFileList.size(); i++) {
                            if (scanFileList.getItem(i).cardType != 20) {
                                certificateCount++;
                            }
                        }
                    }
                    if (certificateCount < 10) {
                        openAddScan(10 - certificateCount);
                    } else {
                        ToastUtils.show(getResources().getQuantityString(R.plurals.cetificate_max_num_common_tips, 10,
                            10));
                    }
                } else if ("doc_ppt".equals(documentType)) {
                    // PPT documents allow 10 files in total and other types 30. With 25 files of
                    // another type, openAddScan gets 5. At the limit, a plural toast shows the
                    // maximum.
                    if (scanFileList.size() < 10) {
                        openAddScan(10 - scanFileList.size());
                    } else {
                        ToastUtils.show(getResources().getQuantityString(R.plurals.scan_max_num_common_tips, 10,
                            10));
                    }
                } else {
                    if (scanFileList.size() < 30) {
                        openAddScan(30 - scanFileList.size());
                    } else {
                        ToastUtils.show(getResources().getQuantityString(R.plurals.scan_max_num_common_tips, 30,
                            30));
                    }
                }
            }
        } else if (R.id.more_tv == id) {
            VCodeTracker.INSTANCE.reportClickSubMode("more");
            boolean enabled = mMoreTv.getTag() == null || (Boolean) mMoreTv.getTag();
            if (enabled) {
                // Built once and reused. It is only shown when not already showing.
                if (showMoreDialog == null) {
                    showMoreDialog = new ScanFileListShowMoreDialog(this, new ScanFileListShowMoreListener(this));
                }
                if (!showMoreDialog.isShowing()) {
                    showMoreDialog.show();
                    VCodeTracker.INSTANCE.reportSubModeClick("fm_detail_more", false);
                }
            } else {
                ToastUtils.show(R.string.file_tips_empty_picture_list);
            }
        }
    }
    @Override
    public void toolBarViewOnClick(View view) {
        // A null view is ignored before the tap throttle is checked.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.iv_toobar_back) {
            onBackPressed();
        } else if (R.id.iv_toolbar_choose_file == id) {
            enterSelectMode();
        } else if (R.id.cancel_select_tv == id) {
            exitSelectMode();
        } else if (R.id.all_select_tv == id) {
            // Marks every position checked, sets the count to the array length and clears the
            // cached positions. When the checked array is null, the views are still refreshed.
            if (adapter.files != null) {
                ScanFileListAdapter.SelectionState selectionState = adapter.selection;
                if (selectionState.checked != null) {
                    Arrays.fill(selectionState.checked, true);
                    selectionState.checkedCount = selectionState.checked.length;
                    selectionState.checkedPositions = null;
                }
                adapter.notifyDataSetChanged();
                adapter.notifySelectionChanged();
            }
            toolBarTitleView.setSelectedAllVisible(false);
            updateSelectedCount();
        } else if (R.id.cancel_all_select_tv == id) {
            toolBarTitleView.setSelectedAllVisible(true);
            // Clears all checks but stays in select mode.
            ScanFileListAdapter.SelectionState.clearChecked(adapter.selection);
            adapter.notifyDataSetChanged();
            adapter.notifySelectionChanged();
        } else if (R.id.tv_toolbar_title_name == id) {
            // The rename tap passes a second throttle check on top of the 100 ms one.
            if (TapThrottle.isRapidTap()) return;
            VCodeTracker.INSTANCE.reportFileOp("rename", "", "", "", -1, "", "");
            // Built once for this folder and reused on later taps.
            if (renameDialog == null) {
                renameDialog = new FolderRenamer(this, folder, new ScanFileListFolderListener(this));
            }
            renameDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDatas(EventMessage msg) {
        // This type is compared ignoring case, and the next one exactly. The first only redraws;
        // the second reloads the folder.
        if ("update_doc_picture_list".equalsIgnoreCase(msg.type)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals("update_scan_file_data", msg.type)) {
            viewModel.loadFolder(folder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder event) {

        exitSelectMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page stage "2" while visible; onDestroy sets "1".
        DensityUtils.setPageStage("2");
        FeatureFlags.disabled = false;
        if (!TextUtils.isEmpty(pageName)) {
            DensityUtils.logPage(pageName);
        }
        // The folder is refreshed and reloaded on every resume, which also picks up changes made
        // on pages opened from here.
        viewModel.postHeavyTask(new FolderRefreshTask(viewModel, folder));
        viewModel.loadFolder(folder);
        // Posts an EmptyEvent on the default bus on every resume.
        EventBus.getDefault().post(new EmptyEvent());
    }

    public final void reportDetailPage() {
        // Stores the page name that onResume logs. The exposure count is the number of positions,
        // or 0 without a list.
        pageName = DensityUtils.getString(R.string.vcode_page_file_manage_detail);
        VCodeTracker tracker = VCodeTracker.INSTANCE;
        tracker.reportPageExposure(pageName, "card", scanFileList != null ? scanFileList.size() : 0, "");
    }
}
