/*
 * Shows recent scans as a one- or three-column list of folders, headed by a built-in "all
 * converted documents" entry, and offers a selection mode to rename, delete or classify items. The
 * presenter fills the list through onFolderListLoaded and onFileCountLoaded. Clicks, EventBus
 * messages and lifecycle callbacks switch the screen between the normal top bar and the selection
 * bars. The adapter holds the same scanFolderFiles list, so edits made here appear after a notify
 * call. Entering selection mode posts a hide-bottom-tab event, and each exit path posts a
 * show-bottom-tab event plus a "cancel_select" event.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import app.common.ui.DensityUtils;
import app.util.StringUtils;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.event2.EventMessage;
import com.dorrador.bigbang.ocr.common.base.bean.ScanCompleteEvent;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment.BaseMvpFragment;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;
import com.dorrador.bigbang.ocr.file.views.ClassifyFolderDialog;
import com.dorrador.bigbang.ocr.file.views.ClassifyTipDialog;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.main.ui.view.GridSpacingItemDecoration;
import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import app.util.AppUtils;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.storage.MmkvStore;
import app.thread.ThreadPool;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import app.core.base.main.file.ui.view.RecentScannerView;
import app.core.scan.ocr.file.page.listener.ClassifyCancelListener;
import app.core.scan.ocr.file.page.listener.ClassifyConfirmListener;
import app.core.scan.ocr.file.page.listener.DeleteCancelListener;
import app.core.scan.ocr.file.page.listener.DeleteConfirmListener;
import app.core.scan.ocr.file.page.listener.RecentScannerPresenterCallback;
import app.core.scan.ocr.file.page.listener.RenameCancelListener;
import app.core.scan.ocr.file.page.listener.RenameConfirmListener;
import app.core.scan.ocr.file.page.presenter.LoadFoldersEvent;
import app.core.base.main.file.ui.presenter.RecentScannerPresenter;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 近期扫描fragment
 */
@FragmentAnno("file_list_fragment")
public class RecentScannerFragment extends BaseMvpFragment<RecentScannerPresenter> implements View.OnClickListener, RecentScannerView, ScanFolderFileAdapter.ScanFolderListener {
    public Context context;
    public RecyclerView fileRecyclerView;
    public TextView noFileTv;
    /**
     * Count shown on the leading entry. It is kept here so that a later rebuild in
     * onFolderListLoaded reuses the last value delivered by onFileCountLoaded.
     */
    public int totalFileCount;
    /**
     * Size of scanFolderFiles including the leading entry. It is set in onFolderListLoaded and
     * lowered in onFilesDeleted, and compared as folderCount - 1 against the selection size to
     * tell whether every selectable item is chosen.
     */
    public int folderCount;
    public LinearLayout searchLayout;
    public ImageView backIv;
    public View topViewFirstDivider;
    public ImageView addFolderIv;
    public ImageView changeStyleIv;
    public RelativeLayout selectedTopBarLayout;
    public RelativeLayout initTopBarLayout;
    public LinearLayout bottomLayout;
    public ImageView chooseFileIv;
    public LoadingDialog loadingDialog;
    /**
     * Backing list for the adapter; index 0 is the built-in entry added in onFolderListLoaded.
     * onDestroy clears it and sets it to null.
     */
    public List<ScanFolderFile> scanFolderFiles = new ArrayList<>();
    public TextView selectedNumTv;
    public TextView cancelSelectTv;
    public TextView allSelectTv;
    public TextView renameTv;
    public TextView deleteTv;
    public TextView modifyTv;
    public TextView classifyTv;
    public TextView cancelAllSelectTv;
    public ScanFolderFileAdapter adapter;
    /**
     * Tag for the lifecycle log lines, taken from the runtime class name.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * Created on the first delete tap and reused afterwards, so its confirm and cancel listeners
     * stay bound to this fragment.
     */
    public AlertDialog deleteDialog;
    public static final int DEFAULT_SORT_TYPE = 0;
    /**
     * Span count is switched between 1 and 3 by updateLayoutStyle.
     */
    public GridLayoutManager gridLayoutManager;
    /**判断是否resume***/
    public boolean isResumed = false;
    /** 是否有新扫描的文件*/
    public boolean hasNewScan = false;


    /**
     * Returns the given fragment to the normal top bar and posts the same two events as the cancel
     * button. Unlike that branch, it does not clear the select flag on the items.
     */
    public static void cancelSelect(RecentScannerFragment fragment) {
        fragment.initTopBarLayout.setVisibility(View.VISIBLE);
        fragment.selectedTopBarLayout.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.adapter.reset();
        fragment.allSelectTv.setVisibility(View.VISIBLE);
        fragment.cancelAllSelectTv.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
        StringUtils.postEvent("cancel_select", 1003, EventBus.getDefault());
    }

    @Override
    public void initPresenter() {
        // Assigned here; onResume and updateFolders call into this presenter.
        presenter = new RecentScannerPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view, hides the add-folder button and the first divider, and wires the
        // adapter in one-column form. updateLayoutStyle later applies the saved style.
        View view = inflater.inflate(R.layout.fragment_file_list, null);
        fileRecyclerView = view.findViewById(R.id.file_list_recycler);
        noFileTv = view.findViewById(R.id.no_file);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        noFileTv = view.findViewById(R.id.no_file);
        backIv = view.findViewById(R.id.back_iv);
        cancelSelectTv = view.findViewById(R.id.cancel_select_tv);
        ButtonLayout styleAndFolderLayout = view.findViewById(R.id.style_and_folder_button_layout);
        changeStyleIv = view.findViewById(R.id.change_style_iv);
        addFolderIv = view.findViewById(R.id.add_folder_iv);
        chooseFileIv = view.findViewById(R.id.choose_file_iv);
        topViewFirstDivider = view.findViewById(R.id.top_view_first_divider);
        cancelAllSelectTv = view.findViewById(R.id.cancel_all_select_tv);
        selectedTopBarLayout = view.findViewById(R.id.selected_top_bar_layout);
        initTopBarLayout = view.findViewById(R.id.init_top_bar_layout);
        cancelSelectTv = view.findViewById(R.id.cancel_select_tv);
        selectedNumTv = view.findViewById(R.id.selected_num_tv);
        allSelectTv = view.findViewById(R.id.all_select_tv);

        addFolderIv.setVisibility(View.GONE);
        topViewFirstDivider.setVisibility(View.GONE);
        renameTv = view.findViewById(R.id.rename_tv);
        deleteTv = view.findViewById(R.id.delete_tv);
        modifyTv = view.findViewById(R.id.modify_tv);
        modifyTv.setVisibility(View.GONE);
        classifyTv = view.findViewById(R.id.classify_tv);
        classifyTv.setVisibility(View.VISIBLE);
        // Starts with a one-column, zero-spacing decoration; updateLayoutStyle removes all
        // decorations before adding its own, so they do not pile up.
        fileRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 1, DensityUtils.dp2px(0), false));
        bottomLayout = view.findViewById(R.id.bottom_layout);
        adapter = new ScanFolderFileAdapter(getActivity(), ScanFolderFileAdapter.PageType.RecentScanner);
        // context comes from onCreate, which runs before view creation in the fragment lifecycle.
        gridLayoutManager = new GridLayoutManager(context, 1);
        adapter.longClickEnabled = false;
        fileRecyclerView.setLayoutManager(gridLayoutManager);
        // Stable ids let RecyclerView keep each item's views across notifyDataSetChanged.
        adapter.setHasStableIds(true);
        fileRecyclerView.setAdapter(adapter);
        // Item clicks go through a RecentScannerPresenterCallback built on this fragment, and
        // folder clicks come back to onFolderClick.
        adapter.itemListener = new RecentScannerPresenterCallback(this);
        adapter.folderListener = this;
        adapter.highlightEnabled = false;

        renameTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        classifyTv.setOnClickListener(this);
        cancelAllSelectTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        cancelSelectTv.setOnClickListener(this);
        changeStyleIv.setOnClickListener(this);
        allSelectTv.setOnClickListener(this);
        chooseFileIv.setOnClickListener(this);
        // Built once here; showLoading uses it without a null check.
        loadingDialog = new LoadingDialog.Builder(getActivity()).create();
        return view;
    }

    @Override
    public void onClick(View v) {
        // All toolbar and bottom-bar buttons share this handler and are told apart by view id.
        int id = v.getId();
        // Taps that TapThrottle reports as fast clicks within 100 ms are dropped before any branch
        // runs, so one double tap cannot open two dialogs or routes.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (R.id.search_layout == id) {
            VCodeTracker.INSTANCE.reportClick("page_fscan_search");
            Router.with(this)
                    .host("file")
                    .path("search_activity")
                    .forward();
        } else if (R.id.add_folder_iv == id) {
            // 添加文件夹按钮在此页不做处理
        } else if (R.id.change_style_iv == id) {
            VCodeTracker.INSTANCE.reportClick("page_fscan_change_layout");
            // Switching style does nothing while the list is empty.
            if (scanFolderFiles == null || scanFolderFiles.size() == 0) {
                return;
            }
            // Flips the stored "is_grid_style" flag; updateLayoutStyle reads it back. Example:
            // false becomes true, and the list turns into three columns.
            boolean isGridStyle = MmkvStore.instance.getBoolean("is_grid_style", false);
            if (isGridStyle) {
                MmkvStore.instance.putBoolean("is_grid_style", false);
            } else {
                MmkvStore.instance.putBoolean("is_grid_style", true);
            }
            updateLayoutStyle();
        } else if (R.id.cancel_select_tv == id) {
            // Leaves selection mode: restores the normal top bar, clears each item's select flag
            // and the adapter state, then posts the show-tab and cancel events.
            initTopBarLayout.setVisibility(View.VISIBLE);
            selectedTopBarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            setAllFilesSelected(false);
            adapter.reset();
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
            StringUtils.postEvent("cancel_select", 1003, EventBus.getDefault());
        } else if (R.id.rename_tv == id) {
            // Only the first selected item is renamed. onSingleFile enables this button and
            // onMultipleFiles disables it, so normally exactly one item is selected here.
            VCodeTracker.INSTANCE.reportClick("rename");
            List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
            if (selectedFiles == null || selectedFiles.size() == 0) {
                return;
            }
            ScanFolderFile scanFolderFile = selectedFiles.get(0);

            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(getActivity());
            builder.setTitle(context.getString(R.string.folder_rename_dialog_title))
                    .setMessage(context.getString(R.string.folder_rename_dialog_message))
                    .setLeftButton(context.getString(R.string.cancel), new RenameCancelListener(this, builder)).setRightButton(context.getString(R.string.conform), new RenameConfirmListener(this,builder,scanFolderFile)).create().show();
            VCodeTracker.INSTANCE.reportRenamed("rename", "other");
            // Fills the edit field with the current name only when it is non-empty; the dialog is
            // already showing at this point.
            if (!TextUtils.isEmpty(scanFolderFile.getName())) {
                builder.setEditInfo(scanFolderFile.getName());
            }
        } else if (R.id.delete_tv == id) {
            // Stores the selected ids in ViewUtils before the dialog opens, so the delete
            // listeners can read them.
            collectSelectedIds();
            VCodeTracker.INSTANCE.reportClick("delete");
            FragmentActivity activity = getActivity();
            // The dialog is built lazily and shown only if it is not already on screen, so
            // repeated taps do not stack dialogs.
            if (deleteDialog == null) {
                deleteDialog = AppUtils.createConfirmDialog(activity, getString(R.string.dialog_delete_file), getString(R.string.cancel),
                        getString(R.string.sure_delete), new DeleteConfirmListener(this), new DeleteCancelListener(this));
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
            VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
        } else if (R.id.all_select_tv == id) {
            // Swaps the select-all button for cancel-all and rebuilds the adapter's own selection
            // list in place.
            cancelAllSelectTv.setVisibility(View.VISIBLE);
            allSelectTv.setVisibility(View.GONE);
            List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
            selectedFiles.clear();
            for (int i = 0; i < scanFolderFiles.size(); i++) {
                //排除掉（全部）没有选中状态
                if (i != 0) {
                    ScanFolderFile scanFolderFile = scanFolderFiles.get(i);
                    scanFolderFile.setSelect(true);
                    selectedFiles.add(scanFolderFiles.get(i));
                }
            }
            adapter.setSelectedFiles(selectedFiles);
            adapter.notifyDataSetChanged();
            selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        } else if (R.id.cancel_all_select_tv == id) {
            // Clears the selection in place and resets every item's flag, but stays in selection
            // mode.
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
            List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
            selectedFiles.clear();
            setAllFilesSelected(false);
            adapter.setSelectedFiles(selectedFiles);
            adapter.notifyDataSetChanged();
        } else if (R.id.classify_tv == id) {
            // Stores the selected ids first, as delete does, so both dialogs and their listeners
            // can use them.
            collectSelectedIds();
            VCodeTracker.INSTANCE.reportClick("class");
            boolean isNoRemind = MmkvStore.instance.getBoolean("is_no_remind_classify", false);
            int charCount = MmkvStore.instance.getInt("classify_tip_dialog_count", 0);
            // The tip dialog appears until "no remind" is set or it has been shown 5 times.
            // Example: a stored count of 4 shows it and saves 5; the next tap goes straight to
            // showClassifyDialog.
            if (!isNoRemind && charCount < 5) {
                charCount = MmkvStore.instance.getInt("classify_tip_dialog_count", 0) + 1;
                MmkvStore.instance.putInt("classify_tip_dialog_count", charCount);
                ClassifyTipDialog.Builder builder = new ClassifyTipDialog.Builder(context);
                builder.setContentText(getString(R.string.dialog_classify_tip_content))
                        .setCancelButton(getString(R.string.cancel), new ClassifyCancelListener(this,builder))
                        .setGoClassifyButton(getString(R.string.dialog_classify_tip_confirm),new ClassifyConfirmListener(this,builder));
                Dialog dialog = builder.createDialog(context);
                dialog.show();
            } else {
                showClassifyDialog();
            }
        } else if (R.id.choose_file_iv == id) {
            // Opens selection mode with nothing pre-selected.
            enterSelectMode(null);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The EventBus registration here is paired with the unregister call in onDestroy.
        super.onCreate(savedInstanceState);
        context = getContext();
        EventBus.getDefault().register(this);
        // The flag is true from creation until the first onPause, so the first onResume passes
        // true to queryFolders and later ones pass false.
        isResumed = true;
        Log.e(logTag, "onResume: RecentScannerFragment:" + isResumed);
    }


    @Override
    public void onDestroy() {
        // Unregisters before tearing down, so no event handler touches views or lists that are
        // being released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The list is emptied and dropped; setAllFilesSelected and onFileCountLoaded check for
        // null before using it.
        if (scanFolderFiles != null) {
            scanFolderFiles.clear();
            scanFolderFiles = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCompleteEvent scanCompleteEvent) {
        if (adapter != null && !hasNewScan && !scanCompleteEvent.toFolderClassify()) {
            hasNewScan = true;
        }
    }

    @Override
    public void onPause() {
        // Clears isResumed, so the next onResume passes false to queryFolders.
        super.onPause();
        isResumed = false;

        Log.e(logTag, "onPause: RecentScannerFragment:" + isResumed);

        // A pending highlight is turned off and position 1 is refreshed. That is the first item
        // after the built-in entry, the one onFolderListLoaded highlights.
        if (adapter != null && hasNewScan) {
            adapter.highlightEnabled = false;
            adapter.notifyItemChanged(1);
            hasNewScan = false;
        }
    }

    @Override
    public void onResume() {
        // Each resume reports the page, requests the folder list, applies the saved layout style
        // and posts a LoadFoldersEvent to the thread-pool handler.
        super.onResume();
        VCodeTracker.INSTANCE.reportPageOnly(ResourceUtils.getString(R.string.vcode_page_fscan));

        Log.e(logTag, "onResume: RecentScannerFragment:" + isResumed);
        // Passes isResumed so the presenter can tell the first resume after creation from later
        // ones.
        presenter.queryFolders("", 1, isResumed);
        updateLayoutStyle();
        ThreadPool.getHandler().post(new LoadFoldersEvent(presenter));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Opens the folder picker for the current adapter selection.
     */
    public final void showClassifyDialog() {
        ClassifyFolderDialog.Builder builder = new ClassifyFolderDialog.Builder(context);
        builder.setScanFolderFiles(adapter.selectedFiles).setDialogType("type_classify_folder")
                .setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VCodeTracker.INSTANCE.reportClick("dialog_file_arch_cancel", "", false);
                        // Cancel only closes the dialog and resets ViewUtils; the screen stays in
                        // selection mode.
                        builder.cancelDialog();
                        ViewUtils.reset();
                    }
                })
                .setConfirmButton(getString(R.string.conform), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm leaves selection mode by the same steps as the cancel button,
                        // and also clears the adapter mode.
                        VCodeTracker.INSTANCE.reportClick("dialog_file_arch_class", "", false);
                        ViewUtils.reset();
                        initTopBarLayout.setVisibility(View.VISIBLE);
                        selectedTopBarLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        adapter.mode = "";
                        adapter.notifyDataSetChanged();
                        adapter.reset();
                        allSelectTv.setVisibility(View.VISIBLE);
                        cancelAllSelectTv.setVisibility(View.GONE);
                        setAllFilesSelected(false);
                        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
                        StringUtils.postEvent("cancel_select", 1003, EventBus.getDefault());
                    }
                });
        Dialog dialog = builder.createDialog(context);
        dialog.show();
        VCodeTracker.INSTANCE.reportSubModeClick("file_arch", false);
    }

    @Override
    public void showLoading() {
        // Shows the dialog only if it is not already visible, so nested loads do not call show
        // twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Guarded because onDestroy sets loadingDialog to null.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onEmpty() {
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        setTextEnabled(renameTv, false);
        setTextEnabled(classifyTv, false);
        setTextEnabled(deleteTv, false);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
    }

    @Override
    public void onSingleFile(List<ScanFolderFile> files) {
        setTextEnabled(renameTv, true);
        setTextEnabled(classifyTv, true);
        setTextEnabled(deleteTv, true);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        // folderCount - 1 leaves out the built-in entry. Example: folderCount 2 with 1 selected
        // means all are selected, so cancel-all is shown.
        if (folderCount - 1 != adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
        } else if (folderCount - 1 == adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.GONE);
            cancelAllSelectTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMultipleFiles(List<ScanFolderFile> files) {
        setTextEnabled(renameTv, false);
        setTextEnabled(classifyTv, true);
        setTextEnabled(deleteTv, true);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        if (folderCount - 1 != adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
        } else if (folderCount - 1 == adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.GONE);
            cancelAllSelectTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFilesUpdated(List<ScanFolderFile> files) {
        allSelectTv.setVisibility(View.GONE);
        cancelAllSelectTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilesDeleted(List<ScanFolderFile> deleteList) {
        ToastUtils.show(getString(R.string.file_deleted_tip));
        initTopBarLayout.setVisibility(View.VISIBLE);
        selectedTopBarLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        adapter.mode = "";
        adapter.notifyDataSetChanged();
        List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
        // Lowered by the selection size before the list is edited. Example: 5 entries with 2
        // deleted gives 3.
        folderCount = folderCount - selectedFiles.size();
        if (adapter != null && adapter.selectedFiles.size() != 0) {
            for (ScanFolderFile scanFolderFile : selectedFiles) {
                // Removal relies on ScanFolderFile equality, and items not found in the list are
                // skipped.
                if (scanFolderFiles.contains(scanFolderFile)) {
                    scanFolderFiles.remove(scanFolderFile);
                }
            }
            adapter.notifyDataSetChanged();
        }
        adapter.reset();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        setAllFilesSelected(false);

        // Shows the empty-state text and hides the list when nothing remains.
        if (null == scanFolderFiles || scanFolderFiles.size() == 0) {
            noFileTv.setVisibility(View.VISIBLE);
            fileRecyclerView.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
        StringUtils.postEvent("cancel_select", 1003, EventBus.getDefault());
    }

    /**
     * Disabled buttons are dimmed to 45% opacity; enabled ones return to full opacity.
     */
    public final void setTextEnabled(TextView textView, boolean isEnabled) {
        textView.setEnabled(isEnabled);
        if (isEnabled) {
            textView.setAlpha(1F);
        } else {
            textView.setAlpha(0.45f);
        }
    }

    /**
     * Sets the flag on every item, including the built-in entry at index 0; an empty or null list
     * is a no-op.
     */
    public final void setAllFilesSelected(boolean isSelected) {
        if (scanFolderFiles == null || scanFolderFiles.size() == 0) {
            return;
        }
        for (ScanFolderFile file : scanFolderFiles) {
            file.setSelect(isSelected);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateFolders(EventMessage eventMessage) {
        if ("cancel_select".equalsIgnoreCase(eventMessage.getType())) {
            // A cancel request only acts while the adapter is in "selectMode".
            boolean selectMode = "selectMode".equalsIgnoreCase(adapter.mode);
            if (selectMode) {
                initTopBarLayout.setVisibility(View.VISIBLE);
                selectedTopBarLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                setAllFilesSelected(false);
                adapter.reset();
                allSelectTv.setVisibility(View.VISIBLE);
                cancelAllSelectTv.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
                StringUtils.postEvent("cancel_select", 1003, EventBus.getDefault());
            }
        } else if ("update_folder_list".equalsIgnoreCase(eventMessage.getType())) {
            // Folder updates are ignored while "is_synchronous_data" is true, and an unset value
            // counts as true.
            if (MmkvStore.instance.getBoolean("is_synchronous_data", true)) {
                return;
            }
            presenter.queryFolders("", 1, false);
        } else if ("EVENT_SYNCHRONOUS_DATA".equalsIgnoreCase(eventMessage.getType())) {
            // A data-sync message always reloads the list, whatever the stored flag says.
            presenter.queryFolders("", 1, false);
        } else if ("recent_folder_list_position".equalsIgnoreCase(eventMessage.getType())) {
            // The message value is used as the adapter position to refresh.
            adapter.notifyItemChanged(eventMessage.getValue());
        } else if ("login_success".equalsIgnoreCase(eventMessage.getType())) {

        } else if ("loginout_success".equalsIgnoreCase(eventMessage.getType())) {

        }
    }

    @Override
    public void onFolderListLoaded(List<ScanFolderFile> fileCards, List<Folder> folders, List<ScanFile> scanFiles) {
        noFileTv.setVisibility(View.GONE);
        fileRecyclerView.setVisibility(View.VISIBLE);
        // Any reload first leaves selection mode, which also posts the show-tab and cancel events.
        resetTopBar();
        scanFolderFiles.clear();
        // Only the filtered cards are shown; the leading entry is inserted into the list this call
        // returns.
        List<ScanFolderFile> folderFiles = FolderNameValidator.filterFiles(fileCards);
        // 列表首项为“全部转换文档”入口
        ScanFolderFile scanFolderFile = new ScanFolderFile();
        scanFolderFile.setId("");
        scanFolderFile.setType("type_transform_office");
        scanFolderFile.setCreateTime(0L);
        scanFolderFile.setUpdateTime(0L);
        scanFolderFile.setCoverURL("");
        scanFolderFile.setName(ModuleApplication.getApplication().getString(R.string.all_office_transform_documents));
        scanFolderFile.setParentFileId("");
        scanFolderFile.setTabType(1);
        scanFolderFile.setCoverPath("");
        scanFolderFile.setVer("");
        scanFolderFile.setOperatingType(0);
        // Uses the last count from onFileCountLoaded; a later call to that method updates the
        // entry in place.
        scanFolderFile.setCount(totalFileCount);
        folderFiles.add(0, scanFolderFile);
        scanFolderFiles.addAll(folderFiles);

        // The adapter now holds the same list object, so later removals here show up after a
        // notify call.
        adapter.files = scanFolderFiles;
        adapter.notifyDataSetChanged();
        // A scan recorded since the last pause highlights position 1, the first item after the
        // leading entry.
        if (hasNewScan) {
            adapter.highlightEnabled = true;
            adapter.highlightPosition = 1;
        }
        folderCount = scanFolderFiles.size();
    }

    public void onFileCountLoaded(int fileCount) {
        // The count may arrive before or after the list. It is stored either way, and item 0 is
        // updated only when it is the built-in entry.
        totalFileCount = fileCount;
        if (scanFolderFiles != null && scanFolderFiles.size() > 0 && "type_transform_office".equals(scanFolderFiles.get(0).getType())) {
            scanFolderFiles.get(0).setCount(fileCount);
            adapter.notifyItemChanged(0);
        }
    }


    @Override
    public void onFolderCreated(ScanFolderFile folderFile) {
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onFileClicked(ScanFolderFile scanFolderFile) {
    }
    public void onFileLongClick(ScanFolderFile scanFolderFile) {
    }

    @Override
    public void onFolderClick(Folder folder, List<ScanFile> scanFiles) {
        // Source type 1 is set before the click is routed.
        ViewUtils.setSourceType( 1);
        // Folders without scan files do nothing.
        if (scanFiles != null&&scanFiles.size() > 0) {
            // Recognize and table folders open the scan-file list directly.
            if ("recognize".equals(folder.getType())||"table".equals(folder.getType())) {
                openFolderScan(folder);
            } else if ("certificate".equals(folder.getType())) {
                ScanFile scanFile = scanFiles.get(0);
                // Certificate files with cardType -1 are typed before opening. Several files all
                // get 2 and are tagged; a single file gets 1. Example: 3 files all become 2. The
                // change is then saved through the image service.
                if (scanFile.cardType == -1) {
                    int size = scanFiles.size();
                    if (size > 1) {
                        for (ScanFile scanFile1 : scanFiles) {
                            scanFile1.cardType = 2;
                        }
                        AppUtils.assignTags(scanFiles);
                    } else {
                        scanFile.cardType = 1;
                    }
                    AppUtils.getImageService().updateScanFiles(scanFiles.toArray(new ScanFile[size]));
                }
                openFolderScan(folder);
            } else {
                // Any other folder type opens the document list with the same page id and origin
                // as openFolderScan.
                Router.with(context)
                        .host("file")
                        .path("doc_list_activity")
                        .putString("page_id", getString(R.string.vcode_page_fscan_fview_textrec))
                        .putInt("from_activity", 1)
                        .putSerializable("folder", folder)
                        .forward();
            }
        }
    }

    /**
     * Switches the adapter into selection mode and shows the selection bars, selecting the given
     * item if there is one.
     */
    public final void enterSelectMode(ScanFolderFile scanFolderFile) {
        adapter.mode = "selectMode";
        adapter.notifyDataSetChanged();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        initTopBarLayout.setVisibility(View.GONE);
        selectedTopBarLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        List<ScanFolderFile> selectFolderFile = new ArrayList<>();
        if (scanFolderFile != null) {
            scanFolderFile.setSelect(true);
            selectFolderFile.add(scanFolderFile);
        }
        adapter.setSelectedFiles(selectFolderFile);
        // Hides the main bottom tab while selecting; each exit path posts the matching show event.
        EventBus.getDefault().post(new EventMessage("main_hide_bottom_tab", 1007));
        StringUtils.postEvent("select_MODE", 1004, EventBus.getDefault());
    }
    /**
     * Routes to the scan-file list, passing the folder and origin 1.
     */
    public final void openFolderScan(Folder folder){
        Router.with(context)
                .host("file")
                .path("scan_file_list_activity")
                .putString("page_id", getString(R.string.vcode_page_fscan_fview_textrec))
                .putInt("from_activity", 1)
                .putSerializable("folder", folder)
                .forward();
    }


    /**
     * Joins the selected ids with "|" and no trailing separator, and stores them in ViewUtils.
     * Example: ids a, b and c give "a|b|c".
     */
    public final void collectSelectedIds() {
        if (adapter != null) {
            List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedFiles.size(); i++) {
                ScanFolderFile scanFolderFile = selectedFiles.get(i);
                stringBuilder.append(scanFolderFile.getId());
                if (i != selectedFiles.size() - 1) {
                    stringBuilder.append("|");
                }
            }
            ViewUtils.setCurrentFolderId(stringBuilder.toString());
        }
    }

    public void updateLayoutStyle() {
        // Returns early when called before the view or adapter exists.
        if (adapter == null || fileRecyclerView == null) {
            return;
        }
        boolean isGridStyle = MmkvStore.instance.getBoolean("is_grid_style", false);
        // Every decoration is removed first, so switching styles never stacks spacing.
        while (fileRecyclerView.getItemDecorationCount() > 0) {
            fileRecyclerView.removeItemDecorationAt(0);
        }
        if (!isGridStyle) {
            fileRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 1, DensityUtils.dp2px(0), false));
            gridLayoutManager.setSpanCount(1);
            changeStyleIv.setImageDrawable(getResources().getDrawable(R.drawable.svg_grid_sort));
            // The cast assumes the list sits inside a SmartRefreshLayout. List mode clears the
            // side margins, and grid mode uses -9 dp on both sides.
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) fileRecyclerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            fileRecyclerView.setLayoutParams(layoutParams);//覆盖默认参数
        } else {
            fileRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 3, DensityUtils.dp2px(0), false));
            gridLayoutManager.setSpanCount(3);
            changeStyleIv.setImageDrawable(getResources().getDrawable(R.drawable.svg_list_sort));
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) fileRecyclerView.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(-9), 0, DensityUtils.dp2px(-9), 0);
            fileRecyclerView.setLayoutParams(layoutParams);//覆盖默认参数
        }
    }

    /**
     * Shared exit from selection mode used on every list load; it posts the show-tab and cancel
     * events even when not selecting.
     */
    public final void resetTopBar() {
        initTopBarLayout.setVisibility(View.VISIBLE);
        selectedTopBarLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        setAllFilesSelected(false);
        adapter.reset();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
        StringUtils.postEvent("cancel_select", 1003, EventBus.getDefault());
    }

}
