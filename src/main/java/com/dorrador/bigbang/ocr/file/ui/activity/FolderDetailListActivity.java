/*
 * Lists the contents of one folder and lets the user browse into subfolders, open files, and
 * rename, delete or move a selection. Opening a folder pushes it onto folderStack and asks the
 * presenter to load its children; back pops the stack and reloads the parent. The presenter
 * answers through the FolderDetailView callbacks, which refill folderFiles, the list the adapter
 * displays. Select mode swaps the top bar for a selection bar and shows the bottom action row. The
 * list or grid layout is stored under "is_grid_style" in MmkvStore and reapplied on every onStart.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.main.ui.view.GridSpacingItemDecoration;
import com.dorrador.bigbang.ocr.file.views.MoveFolderDialog;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import app.folder.FolderListUtils;
import app.storage.MmkvStore;
import app.thread.ThreadPool;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import support.app.modules.main.file.ui.presenter.FolderDetailPresenter;
import support.app.modules.main.file.ui.presenter.FolderListTask;
import support.app.modules.main.file.ui.presenter.FolderQueryTask;
import support.app.modules.main.file.ui.view.FolderDetailView;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers the activity with the router under the path file_detail_list_activity, the same router
 * mechanism used below to open the import page.
 */
@RouterAnno(desc = "文档列表", path = "file_detail_list_activity")
public class FolderDetailListActivity extends BaseMvpActivity<FolderDetailPresenter> implements View.OnClickListener, FolderDetailView, ScanFolderFileAdapter.ScanFolderListener, EasyPermissions.PermissionCallbacks {

    /**
     * Kept in a field so onDestroy can dismiss a delete confirmation that is still open.
     */
    public AlertDialog confirmDialog;
    public ImageView backIv;
    public ImageView addFolderIv;
    public ImageView changeStyleIv;
    public TextView folderNameTv;
    public ScanFolderFileAdapter adapter;
    public LoadingDialog loadingDialog;
    public TextView selectedNumTv;
    public TextView allSelectTv;
    public TextView cancelAllSelectTv;
    public ImageView renameFolderIv;
    public ImageView chooseFileIv;
    public TextView renameTv;
    public TextView deleteTv;
    public TextView moveTv;
    public LinearLayout bottomLayout;
    public RelativeLayout selectedTopBarLayout;
    public RelativeLayout initTopBarLayout;

    /**
     * The folder whose children are on screen; it changes as the user goes into and back out of
     * subfolders, and is always the last entry of folderStack.
     */
    public ScanFolderFile currentFolder;

    /**
     * The folder passed in the intent; unlike currentFolder it never changes after initData, and
     * showRenameDialog uses it only as a guard.
     */
    public ScanFolderFile initialFolder;

    public String folderName;

    public TextView noFileTv;

    /**
     * Position of the folder that onResume should highlight, or -1 when no loaded item has the
     * pending id.
     */
    public int highlightIndex;

    public static final int NO_VALUE = 0;

    public com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * Id read from the intent; loadFolderFiles uses it as the folder to list when no folder object
     * was passed.
     */
    public String parentFolderId;
    // 当前页面的文件夹栈
    public List<ScanFolderFile> folderStack = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView cancelSelectTv;
    // 当前页面中的文件和文件夹
    public List<ScanFolderFile> folderFiles = new ArrayList<>();
    public GridLayoutManager layoutManager;

    /**
     * Kept so showRenameDialog can close an earlier rename dialog before opening a new one, and so
     * onDestroy can dismiss it.
     */
    public FolderEditDialog editDialog;
    /**
     * Set to this activity in onCreate; every dialog, adapter and decoration below is built with
     * it.
     */
    public Activity context;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the superclass runs while creating the
        // activity already sees a non-null context.
        context = this;
        super.onCreate(savedInstanceState);
        // Reports this page view once per creation, before any data is loaded.
        VCodeTracker.INSTANCE.reportPageOnly(ResourceUtils.getString(R.string.vcode_page_farch_fd));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_folder_detail_list;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Both extras are optional: "folder" carries a ScanFolderFile and "parent_folder_id"
        // carries a plain id.
        if (getIntent() != null) {
            currentFolder = (ScanFolderFile) getIntent().getSerializableExtra("folder");
            parentFolderId = getIntent().getStringExtra("parent_folder_id");
        }
        // The parent folder is looked up on the thread pool, so the result arrives at the
        // presenter asynchronously and not before this method returns.
        if (!TextUtils.isEmpty(parentFolderId)){
            // 单独查父文件夹
            ThreadPool.getInstance().execute(new FolderQueryTask(presenter, parentFolderId));
        }
        // folderNameTv must already be bound by initView, because setText here would otherwise
        // fail on a null view. The passed folder becomes the root of folderStack, so back can
        // never pop below it.
        if (currentFolder != null) {
            initialFolder = currentFolder;
            folderName = currentFolder.getName();
            folderNameTv.setText(folderName);
            folderStack.add(currentFolder);
        }

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.file_list_recycler);
        refreshLayout = findViewById(R.id.refresh_layout);
        cancelSelectTv = findViewById(R.id.cancel_select_tv);
        noFileTv = findViewById(R.id.no_file);

        ButtonLayout buttonLayout = findViewById(R.id.style_and_folder_button_layout);
        backIv = findViewById(R.id.iv_back);
        cancelAllSelectTv = findViewById(R.id.cancel_all_select_tv);
        selectedTopBarLayout = findViewById(R.id.selected_top_bar_layout);
        initTopBarLayout = findViewById(R.id.init_top_bar_layout);
        cancelSelectTv = findViewById(R.id.cancel_select_tv);
        selectedNumTv = findViewById(R.id.selected_num_tv);
        allSelectTv = findViewById(R.id.all_select_tv);
        renameFolderIv = findViewById(R.id.rename_file_folder_iv);
        addFolderIv = findViewById(R.id.add_folder_iv);
        folderNameTv = findViewById(R.id.tv_file_folder_name);
        changeStyleIv = findViewById(R.id.change_style_iv);
        chooseFileIv = findViewById(R.id.choose_file_iv);
        renameTv = findViewById(R.id.rename_file_tv);
        deleteTv = findViewById(R.id.delete_tv);
        moveTv = findViewById(R.id.move_tv);
        // Pull-to-refresh and load-more are both off, and only the over-scroll bounce stays
        // active.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        backIv.setOnClickListener(this);
        cancelSelectTv.setOnClickListener(this);
        allSelectTv.setOnClickListener(this);
        renameFolderIv.setOnClickListener(this);
        addFolderIv.setOnClickListener(this);
        changeStyleIv.setOnClickListener(this);
        folderNameTv.setOnClickListener(this);
        moveTv.setOnClickListener(this);
        renameTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        cancelAllSelectTv.setOnClickListener(this);
        chooseFileIv.setOnClickListener(this);
        //设置recyclerView的每项的间距
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 1, 1, DensityUtils.dp2px(0), false));
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        //初始化adapter
        adapter = new ScanFolderFileAdapter(context, ScanFolderFileAdapter.PageType.FolderDetail);
        // One span is the list layout; updateLayoutStyle switches between 1 and 3 spans on this
        // same manager.
        layoutManager = new GridLayoutManager(context, 1);
        adapter.longClickEnabled = false;
        recyclerView.setLayoutManager(layoutManager);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // A tap on a folder goes one level down inside this activity, and a tap on any other item
        // is handed to the presenter to open.
        adapter.itemListener = new ScanFolderFileAdapter.ItemActionListener() {
            @Override
            public void onItemClick(ScanFolderFile file, int position) {
                if (FolderNameValidator.isFolder(file)) {
                    // 将文件夹入栈
                    folderStack.add(file);
                    // currentFolder is updated before the visibility check and the load, so both
                    // use the new depth and the new folder id.
                    currentFolder = file;
                    updateAddFolderVisibility();
                    presenter.loadFiles(currentFolder.getId() + ""); // 查找UI上的下一级文件夹的文件列表
                    folderNameTv.setText(currentFolder.getName());
                } else {
                    presenter.openFile(context, file);
                }
            }

            @Override
            public void onItemLongClick(ScanFolderFile file) {
                enterSelectMode(file);
            }
        };
        // Registers this activity as the adapter's ScanFolderListener, the interface it
        // implements.
        adapter.folderListener = this;

        // Built once here; showLoading and dismissLoading reuse this instance until onDestroy sets
        // it to null.
        loadingDialog = new LoadingDialog.Builder(context).create();
    }

    @Override
    public void createPresenter() {
        presenter = new FolderDetailPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLayout.finishRefresh(false);
        loadFolderFiles();
        // 布局类型
        updateLayoutStyle();
    }

    /**
     * Hides the add-folder button once the presenter-reported stackLevel plus the local stack
     * depth reaches 5. For example, stackLevel 3 with two stacked folders gives 5 and hides it,
     * while one stacked folder gives 4 and shows it. It is called after every push, pop and
     * stackLevel change.
     */
    public final void updateAddFolderVisibility() {
        // 文件夹总层级达到 5 层时隐藏新建文件夹按钮
        int stackSize = folderStack == null ? 0: folderStack.size();
        if (stackLevel + stackSize >= 5) {
            addFolderIv.setVisibility(View.GONE);
        } else {
            addFolderIv.setVisibility(View.VISIBLE);
        }
    }

    // 层级
    public int stackLevel = 0;

    /**
     * With no current folder it lists parentFolderId instead. That value may be null or empty when
     * neither extra was passed.
     */
    public final void loadFolderFiles(){
        presenter.loadFiles(currentFolder == null ? parentFolderId : currentFolder.getId() + "");
    }

    /**
     * Only flips each item's select flag and leaves the adapter's selectedFiles list and the
     * screen unchanged; callers refresh the adapter themselves.
     */
    public final void setAllFilesSelected(boolean select) {
        if (folderFiles == null || folderFiles.size() == 0) return;
        for (ScanFolderFile file : folderFiles) {
            file.setSelect(select);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // AppUtils.pendingFolderId is a shared static value that marks a folder to highlight when
        // this screen comes back into view.
        String pendingFolderId = AppUtils.pendingFolderId;
        if (pendingFolderId != null) {
            List<ScanFolderFile> files = folderFiles;
            int index = -1;
            if (files != null) {
                // Linear search by id, where the first match wins. With items [a, b, c] and
                // pending id b, index becomes 1; with no match it stays -1 and nothing is
                // highlighted.
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getId().equals(pendingFolderId)) {
                        index = i;
                        break;
                    }
                }
            }
            highlightIndex = index;
            if (highlightIndex >= 0) {
                // 高亮并刷新目标项
                adapter.highlightPosition = highlightIndex;
                adapter.highlightEnabled = true;
                adapter.notifyItemChanged(highlightIndex);
            }
        }

        // Both pending values are cleared on every resume, matched or not, so a highlight happens
        // at most once per request.
        AppUtils.pendingFolderId = null;
        AppUtils.pendingFolderName = null;
    }
    @Override
    public void onPause() {
        // Turning highlighting off on pause means a highlighted item is shown plain on any later
        // redraw.
        super.onPause();
        if (adapter != null) {
            adapter.highlightEnabled = false;
        }
    }

    /**
     * Nothing happens until initView has created the adapter and recycler view. The stored flag
     * defaults to false, which gives one column; true gives three columns. Each branch also sets
     * its own toolbar icon.
     */
    public final void updateLayoutStyle() {
        if (adapter == null || recyclerView == null) return;
        if (!MmkvStore.instance.getBoolean("is_grid_style", false)) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 1, 1, DensityUtils.dp2px(0), false));
            layoutManager.setSpanCount(1);
            changeStyleIv.setImageDrawable(getResources().getDrawable(R.drawable.svg_grid_sort));
            return;
        }
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(context, 1, 3, DensityUtils.dp2px(0), false));
        layoutManager.setSpanCount(3);
        changeStyleIv.setImageDrawable(getResources().getDrawable(R.drawable.svg_list_sort));

    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and the lists cleared and nulled here. After this, folderStack and
        // folderFiles are null, which is why several methods check them for null.
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (folderStack != null) {
            folderStack.clear();
            folderStack = null;
        }

        if (folderFiles != null) {
            folderFiles.clear();
            folderFiles = null;
        }

        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }
    @Override
    public void onSingleFile(List<ScanFolderFile> selectedFiles) {
        setViewEnabled(renameTv, true);
        setViewEnabled(deleteTv, true);
        setViewEnabled(moveTv, true);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        if (itemCount != adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
        } else if(itemCount == adapter.selectedFiles.size()){
            allSelectTv.setVisibility(View.GONE);
            cancelAllSelectTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A disabled action is also dimmed to 45% opacity, so its state is visible as well as
     * enforced.
     */
    public final void setViewEnabled(TextView tv, boolean enable) {
        tv.setEnabled(enable);
        if(enable){
            tv.setAlpha(1.0f);
        }else{
            tv.setAlpha(0.45f);
        }

    }

    @Override
    public void onMultipleFiles(List<ScanFolderFile> selectedFiles) {

        setViewEnabled(renameTv, false);
        setViewEnabled(deleteTv, true);
        setViewEnabled(moveTv, true);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        if (itemCount != adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
        } else if(itemCount == adapter.selectedFiles.size()){
            allSelectTv.setVisibility(View.GONE);
            cancelAllSelectTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmpty() {
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        setViewEnabled(renameTv, false);
        setViewEnabled(deleteTv, false);
        setViewEnabled(moveTv, false);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
    }

    @Override
    public void onFilesDeleted(List<ScanFolderFile> files) {
        ToastUtils.show(getString(R.string.file_deleted_tip));

    }

    @Override
    public void onFolderRenamed(String stackName, String folderName) {

    }

    @Override
    public void onFolderAdded(ScanFolderFile file) {
        dismissLoading();
        if (file != null) {
            folderFiles.add(0, file);
            adapter.files = folderFiles;
            adapter.notifyDataSetChanged();
        }

        if(folderFiles != null && folderFiles.size() > 0){
            noFileTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            noFileTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Size of the list from the latest onFilesLoaded; the selection callbacks compare against it
     * to decide whether everything is selected.
     */
    public int itemCount;

    @Override
    public void onFilesLoaded(List<ScanFolderFile> files) {
        files = FolderNameValidator.filterFiles(files);
        noFileTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        resetSelectState();
        // The contents are copied into the existing folderFiles list and not replaced by a new
        // one, so the adapter and any lists captured by open dialogs still refer to the same
        // object.
        if (folderFiles != null) {
            folderFiles.clear();
            folderFiles.addAll(files);
            adapter.files = folderFiles;
            adapter.notifyDataSetChanged();
        }
        itemCount = folderFiles.size();
        // An empty filtered result swaps the recycler view for the no-file text that was hidden at
        // the top of this method.
        if (folderFiles == null || folderFiles.size() == 0) {
            noFileTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFolderName(String oldName, String newName) {
        folderNameTv.setText(newName);
    }

    @Override
    public void onStackLevelChanged(int level) {
        stackLevel = level;
        updateAddFolderVisibility();
    }

    @Override
    public void onFilesUpdated(List<ScanFolderFile> selectedFiles) {
        allSelectTv.setVisibility(View.GONE);
        cancelAllSelectTv.setVisibility(View.VISIBLE);
        setViewEnabled(moveTv, true);
        setViewEnabled(renameTv, selectedFiles.size() == 1);
        setViewEnabled(deleteTv, true);
    }

    @Override
    public void showLoading() {
        // show is skipped if the dialog is already up, so repeated calls do not stack.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter != null) {
            adapter.highlightEnabled = false;
        }

        // Back first leaves select mode, then walks up one folder, and only when a single folder
        // is left on the stack does it close the activity. Example: with stack [A, B], B is
        // removed, A becomes current and its files are reloaded.
        if (adapter != null && "selectMode".equals(adapter.mode)) {
            exitSelectMode();
        } else if (folderStack != null && folderStack.size() > 1) {
            folderStack.remove(currentFolder);
            currentFolder = folderStack.get(folderStack.size() - 1);
            updateAddFolderVisibility();
            presenter.loadFiles(currentFolder.getId() + "");
            folderNameTv.setText(currentFolder.getName());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores the normal top bar, clears adapter.mode and resets the adapter's selection. Finally
     * it unmarks every loaded item.
     */
    public final void exitSelectMode() {
        initTopBarLayout.setVisibility(View.VISIBLE);
        selectedTopBarLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        adapter.mode = "";
        adapter.notifyDataSetChanged();
        adapter.reset();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        setAllFilesSelected(false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that TapThrottle reports as too soon after the previous one is dropped, before
        // any branch runs.
        if (TapThrottle.isRapidTapWithin(100)) {
            return;
        }

        if (R.id.iv_back == id) {
            VCodeTracker.INSTANCE.reportClick("folder_page_back");
            onBackPressed();
        } else if (R.id.add_folder_iv == id) {
            // The current folder is converted before the dialog opens. If the result is null,
            // confirm returns without dismissing, so the dialog stays open and nothing is created.
            Folder folder = FolderNameValidator.toFolder(currentFolder);
            new FolderEditDialog.Builder(this.context)
                    .setTitle(this.context.getString(R.string.new_folder))
                    .setMessageVisibility(View.VISIBLE)
                    .setMessage(this.context.getString(R.string.name))
                    .setFolderTypeSelectVisibility(View.VISIBLE, "label_folder_normal")
                    .setLeftButton(this.context.getString(R.string.cancel), new FolderEditDialog.OnClickEditDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setRightButton(this.context.getString(R.string.conform), new FolderEditDialog.OnClickEditDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName) {
                            if (folder == null) {
                                return;
                            }
                            presenter.addChildFolder(folder, name, labelName);
                            dialogInterface.dismiss();
                        }
                    })
                    .create().show();

            VCodeTracker.INSTANCE.reportSubModeClick("mkdir", false);

        } else if (R.id.cancel_select_tv == id) {
            // Cancel only resets the bars and the selection; resetSelectState does not change
            // adapter.mode.
            resetSelectState();
        } else if (R.id.rename_file_tv == id) {
            // Rename works on the first selected item; the button is enabled only when exactly one
            // is selected.
            List<ScanFolderFile> files = adapter.selectedFiles;
            if (files == null || files.size() == 0) return;
            ScanFolderFile srcFolder = files.get(0);
            List<ScanFolderFile> folders = folderFiles;
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this.context)
                    .setTitle(this.context.getString(R.string.folder_rename_dialog_title))
                    .setMessage(this.context.getString(R.string.file_rename_dialog_message))
                    .setLeftButton(this.context.getString(R.string.cancel), new FolderEditDialog.OnClickEditDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setRightButton(this.context.getString(R.string.conform), new FolderEditDialog.OnClickEditDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName) {
                            // srcFolder and folders were captured when rename was clicked. folders
                            // is the same object as folderFiles, so it holds whatever that list
                            // contains at confirm time.
                            presenter.renameFolder(srcFolder, name, folders);
                            dialogInterface.dismiss();
                        }
                    });
            builder.create().show();
            VCodeTracker.INSTANCE.reportRenamed("rename", "other");

            // The current name is filled in after the dialog is already shown, through the same
            // builder.
            ScanFolderFile folder = files.get(0);
            if (folder == null) return;
            String folderName = folder.getName();
            builder.setEditInfo(folderName);
        } else if (R.id.delete_tv == id) {
            List<ScanFolderFile> files = adapter.selectedFiles;
            if (files == null || files.size()==0) {
                ToastUtils.show(getString(R.string.no_delete_folder));
                return;
            }
            String message = getString(R.string.dialog_delete_file);
            // A folder-specific message is used only when every selected item is a folder; any mix
            // uses the file message.
            if (FolderNameValidator.isAllFolders(adapter.selectedFiles)) {
                message = getString(R.string.dialog_delete_folder);
            }

            confirmDialog = AppUtils.showConfirmDialog(
                    context,
                    message,
                    getString(R.string.cancel),
                    getString(R.string.sure_delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // adapter.selectedFiles is read when confirm is pressed, not when the
                            // dialog opened.
                            presenter.deleteFileList(adapter.selectedFiles);
                            dialog.dismiss();
                        }
                    }
            );

            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }

            VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
        } else if (R.id.all_select_tv == id) {
            cancelAllSelectTv.setVisibility(View.VISIBLE);
            allSelectTv.setVisibility(View.GONE);
            // The adapter's selection list is cleared in place and refilled with every loaded
            // item, each also marked selected. With 3 items loaded, the counter then shows 3.
            List<ScanFolderFile> files = adapter.selectedFiles;
            files.clear();

            for (ScanFolderFile file: folderFiles) {
                file.setSelect(true);
                files.add(file);
            }
            adapter.setSelectedFiles(files);
            adapter.notifyDataSetChanged();
            selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        } else if (R.id.cancel_all_select_tv == id) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);
            // Clears the adapter's selection list in place, unmarks every item, and hands the
            // now-empty list back to the adapter.
            List<ScanFolderFile> files = adapter.selectedFiles;
            files.clear();
            setAllFilesSelected(false);
            adapter.setSelectedFiles(files);
            adapter.notifyDataSetChanged();

        } else if (R.id.tv_file_folder_name == id || R.id.rename_file_folder_iv == id) {
            VCodeTracker.INSTANCE.reportClick("folder_page_rename");
            FolderDetailPresenter folderPresenter = this.presenter;
            // The task is stored on the presenter and run on the thread pool with an empty string
            // argument.
            folderPresenter.folderListTask = new FolderListTask(folderPresenter, "");
            ThreadPool.getInstance().execute(folderPresenter.folderListTask);
        } else if (R.id.move_tv == id) {

            // An empty string is passed as the parent id when no folder is open.
            String currentId  =  (currentFolder != null) ? currentFolder.getId() : "";
            // The dialog closes itself after either button.
            MoveFolderDialog.Builder moveDialog = new MoveFolderDialog.Builder(this.context);
            moveDialog
                    .setTabType(2)
                    .setSelectedFolders(adapter.selectedFiles)
                    .setParentId(currentId)
                    .setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setConfirmButton(getString(R.string.conform), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The destination and the files to move are read from the dialog when
                            // confirm is pressed.
                            presenter.moveAllFiles(moveDialog.getSelectFolder(), moveDialog.getTargetFiles());
                        }
                    }).createDialog(this.context).show();
        }else if (R.id.change_style_iv == id) {
            VCodeTracker.INSTANCE.reportClick("folder_page_change_layout");
            // The layout toggle does nothing while the folder is empty. Otherwise it flips the
            // stored flag and applies the new layout straight away.
            if (folderFiles == null || folderFiles.size() == 0) return;
            if (MmkvStore.instance.getBoolean("is_grid_style", false)) {
                MmkvStore.instance.putBoolean("is_grid_style", false);
            } else {
                MmkvStore.instance.putBoolean("is_grid_style", true);
            }
            updateLayoutStyle();
        }else if (R.id.choose_file_iv == id) {
            // Null enters select mode with nothing selected yet.
            enterSelectMode(null);
        }

    }

    @Override
    public void showRenameDialog(List<com.dorrador.bigbang.ocr.file.bean.ScanFolderFile> folders) {
        // Nothing is shown when the presenter passes no list, or when the activity was opened
        // without a folder extra, because initialFolder is then null.
        if (folders == null) {
            return;
        }

        if (initialFolder == null) {
            return;
        }

        // The folder renamed here is the one currently open, not necessarily the one the activity
        // was opened with.
        ScanFolderFile folder = currentFolder;
        FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this.context)
                .setTitle(this.context.getString(R.string.folder_rename_dialog_title))
                .setMessage(this.context.getString(R.string.folder_rename_dialog_message))
                .setFolderTypeSelectVisibility("normal".equalsIgnoreCase(folder.getType()) ? View.VISIBLE: View.GONE, FolderListUtils.filterLabel(folder.getLabel()) )
                .setLeftButton(this.context.getString(R.string.cancel), new FolderEditDialog.OnClickEditDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName) {
                        dialogInterface.dismiss();
                    }


                })
                .setRightButton(this.context.getString(R.string.conform), new FolderEditDialog.OnClickEditDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName) {
                        presenter.renameFolder(folder, name, folders);
                        dialogInterface.dismiss();
                    }
                });
        // An earlier rename dialog is dismissed before being replaced, so editDialog refers to at
        // most one open dialog.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        editDialog = builder.create();
        editDialog.show();
        VCodeTracker.INSTANCE.reportRenamed("rename", "other");

        // As with file renaming, the current name is filled in after the dialog is already shown.
        builder.setEditInfo(folder.getName());

        LogUtils.logTagged(Log.DEBUG, "cz", "setNormalFolderList : showFolderReNameDialog");
    }

    /**
     * 进入选择模式
     */
    public final void enterSelectMode(ScanFolderFile selectedFile) {
        // The mode string is set and the list redrawn before the bars are switched. exitSelectMode
        // clears the mode again.
        adapter.mode = "selectMode";
        adapter.notifyDataSetChanged();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        initTopBarLayout.setVisibility(View.GONE);
        selectedTopBarLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        // A new list replaces the adapter's selection; with null it stays empty and the counter
        // starts at zero.
        List<ScanFolderFile> files = new ArrayList<>();
        if (selectedFile != null) {
            selectedFile.setSelect(true);
            files.add(selectedFile);
        }
        // 进入选择模式时先选中该项
        adapter.setSelectedFiles(files);
    }

    public final void resetSelectState() {
        // Used by the cancel button and before every reload. It restores the bars and clears both
        // the item flags and the adapter's selection.
        initTopBarLayout.setVisibility(View.VISIBLE);
        selectedTopBarLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        setAllFilesSelected(false);
        adapter.reset();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also forwarded to EasyPermissions, which then calls
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // For request code 999, the import page opens only if both storage read and write
        // permissions are in the granted list. It receives the folder currently open, so imported
        // files target that folder.
        if(requestCode == 999){
            // 已获得存储读写权限时打开导入外部文件页面
            if(perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                Router.with(context).host("file").path("import_external_file_activity2").putSerializable("folder", currentFolder).forward();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

}
