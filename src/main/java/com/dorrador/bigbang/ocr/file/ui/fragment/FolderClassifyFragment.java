/*
 * Shows the user's folders as a list or a three-column grid and lets them open, create, rename,
 * delete and move folders. RecentScannerPresenter.queryFolders loads the data, and the result
 * comes back through onFolderListLoaded. That method filters it with
 * FolderNameValidator.filterFiles and stores it in folderFiles, the same list instance the adapter
 * draws from. A select mode swaps the top bars and shows a bottom action bar; the adapter reports
 * the selection through onSingleFile, onMultipleFiles, onEmpty and onFilesUpdated, which enable or
 * disable the rename, move and delete actions. Dialog listener objects receive this fragment and
 * call back into it, and EventBus messages keep the host's bottom tab and other screens in step
 * with the select mode. A ScanCompleteEvent records the folder a scan went to, and the next load
 * highlights that folder until onPause.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import app.common.ui.DensityUtils;
import android.Manifest;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.event2.EventMessage;
import com.dorrador.bigbang.ocr.common.base.bean.ScanCompleteEvent;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment.BaseMvpFragment;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.main.ui.view.GridSpacingItemDecoration;
import com.dorrador.bigbang.ocr.file.views.MoveFolderDialog;
import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.impl.Router;

import app.storage.MmkvStore;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import app.core.base.main.file.ui.listener.DeleteCancelListener;
import app.core.base.main.file.ui.listener.DeleteConfirmListener;
import app.core.base.main.file.ui.listener.FolderItemClickListener;
import app.core.base.main.file.ui.listener.MoveCancelListener;
import app.core.base.main.file.ui.listener.MoveConfirmListener;
import app.core.base.main.file.ui.listener.NewFolderCancelListener;
import app.core.base.main.file.ui.listener.NewFolderConfirmListener;
import app.core.base.main.file.ui.listener.RenameCancelListener;
import app.core.base.main.file.ui.listener.RenameConfirmListener;
import app.core.base.main.file.ui.presenter.RecentScannerPresenter;
import app.core.base.main.file.ui.view.RecentScannerView;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import app.util.AppUtils;

import app.folder.FolderListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers the fragment with the component library under the name folder_fragment, so it can be
 * looked up by that name rather than by class.
 */
@FragmentAnno("folder_fragment")
public class FolderClassifyFragment extends BaseMvpFragment<RecentScannerPresenter> implements View.OnClickListener,
        RecentScannerView, ScanFolderFileAdapter.ScanFolderListener, EasyPermissions.PermissionCallbacks {

    public static final int DEFAULT_CODE = 0;

    public final String logTag = getClass().getSimpleName();

    public LoadingDialog loadingDialog;
    public ScanFolderFileAdapter adapter;

    /**
     * The latest folders and scan files from the presenter. Each is replaced only when a load
     * returns a non-empty list; onDestroy sets both to null.
     */
    public List<Folder> folders = new ArrayList<>();
    public List<ScanFile> scanFiles = new ArrayList<>();
    /**
     * The displayed items, after FolderNameValidator.filterFiles. The same instance is assigned to
     * adapter.files, so removing or adding items here shows on screen after the next notify call.
     */
    public List<ScanFolderFile> folderFiles = new ArrayList<>();

    public TextView noFileTv;

    /**
     * Set to the item count on each load, and reduced by the number of items removed in
     * onFilesDeleted. For example, 5 loaded and 2 deleted gives 3.
     */
    public int selectedCount;


    /**
     * Assigned from getActivity() in onCreate, so it is null before that. createView, the dialogs
     * and the Router calls all depend on onCreate having run first.
     */
    public Activity context;

    public TextView titleTv;

    public ImageView addFolderIv;

    public RelativeLayout selectedTopBar;
    public RelativeLayout initTopBar;
    public TextView cancelSelectTv, selectedNumTv;
    public TextView allSelectTv, cancelAllSelectTv;
    public LinearLayout bottomLayout;
    public TextView renameTv, deleteTv, modifyTv, classifyTv;
    public AlertDialog deleteDialog;
    public RecyclerView recyclerView;
    public ImageView chooseFileIv;

    public GridLayoutManager layoutManager;
    public ImageView changeStyleIv;

    public LinearLayout searchLayout;

    /**
     * Set to true in onCreate and to false in onPause, and nothing here sets it back to true. It
     * is therefore true only for the first onResume after creation, and onResume passes it to
     * queryFolders.
     */
    public boolean resumed = false;

    /**
     * Index in folderFiles of the highlighted folder, or -1 when nothing is highlighted. It is set
     * by onFolderListLoaded and reset by onPause.
     */
    public int pendingPosition = -1;

    /**
     * Id of the folder the latest scan went to. It is only assigned while null, so the first
     * matching event wins. onPause clears it only when a highlight was actually applied, so an id
     * that matched no folder stays for later loads.
     */
    public String scanFolderId = null;


    /**
     * Performs the same bar and adapter reset as exitSelectMode, but leaves each item's select
     * flag as it is. It works on the given instance, so it can be called without one in scope.
     */
    public static void cancelSelect(FolderClassifyFragment fragment) {
        fragment.initTopBar.setVisibility(View.VISIBLE);
        fragment.selectedTopBar.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.adapter.reset();
        fragment.allSelectTv.setVisibility(View.VISIBLE);
        fragment.cancelAllSelectTv.setVisibility(View.GONE);
        // Code 1006 asks for the bottom tab to be shown again. The cancel_select message is also
        // delivered to this fragment's own updateFolders subscriber, which acts on it only if
        // adapter.mode is still selectMode.
        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
        EventBus.getDefault().post(new EventMessage("cancel_select", 1003));
    }

    @Override
    public void initPresenter() {
        presenter = new RecentScannerPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are not applied.
        View rootView = inflater.inflate(R.layout.fragment_file_list, null);
        titleTv = rootView.findViewById(R.id.title_tv);
        recyclerView = rootView.findViewById(R.id.file_list_recycler);
        searchLayout = rootView.findViewById(R.id.search_layout);
        addFolderIv = rootView.findViewById(R.id.add_folder_iv);


        ButtonLayout buttonLayout = rootView.findViewById(R.id.style_and_folder_button_layout);
        changeStyleIv = rootView.findViewById(R.id.change_style_iv);
        chooseFileIv = rootView.findViewById(R.id.choose_file_iv);
        noFileTv = rootView.findViewById(R.id.no_file);

        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Starts with a one-span decoration to match the list layout. updateLayoutStyle adds a
        // decoration that fits the saved style.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 1,
                DensityUtils.dp2px(0), false));

        selectedTopBar = rootView.findViewById(R.id.selected_top_bar_layout);
        initTopBar = rootView.findViewById(R.id.init_top_bar_layout);
        cancelSelectTv = rootView.findViewById(R.id.cancel_select_tv);
        selectedNumTv = rootView.findViewById(R.id.selected_num_tv);
        allSelectTv = rootView.findViewById(R.id.all_select_tv);
        cancelAllSelectTv = rootView.findViewById(R.id.cancel_all_select_tv);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);

        renameTv = rootView.findViewById(R.id.rename_tv);
        deleteTv = rootView.findViewById(R.id.delete_tv);
        modifyTv = rootView.findViewById(R.id.modify_tv);
        // On this page the move action is offered and the classify action is hidden.
        modifyTv.setVisibility(View.VISIBLE);
        classifyTv = rootView.findViewById(R.id.classify_tv);
        classifyTv.setVisibility(View.GONE);

        titleTv.setText(getString(R.string.classify_file));


        addFolderIv.setVisibility(View.VISIBLE);

        loadingDialog = new LoadingDialog.Builder(getActivity()).create();

        adapter = new ScanFolderFileAdapter(getActivity(), ScanFolderFileAdapter.PageType.FolderClassify);
        // Uses a span count of 1 so the grid behaves as a list. updateLayoutStyle switches it
        // between 1 and 3.
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter.folderListener = this;
        // The adapter's long-click flag is cleared. In this fragment, select mode is entered from
        // the choose_file_iv click.
        adapter.longClickEnabled = false;
        // Stable ids must be turned on before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers registered.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);


        // Item taps go to a FolderItemClickListener that holds this fragment and routes them back
        // into its methods.
        adapter.itemListener = new FolderItemClickListener(this);

        /*
         * 搜索
         */
        searchLayout.setOnClickListener(this);
        addFolderIv.setOnClickListener(this);
        changeStyleIv.setOnClickListener(this);

        allSelectTv.setOnClickListener(this);
        renameTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        modifyTv.setOnClickListener(this);
        cancelAllSelectTv.setOnClickListener(this);
        cancelSelectTv.setOnClickListener(this);
        chooseFileIv.setOnClickListener(this);

        return rootView;
    }

    /**
     * Removes each given item from folderFiles, matching by equals, then refreshes the adapter
     * once. A null or empty argument returns without refreshing.
     */
    public final void removeFiles(List<ScanFolderFile> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        for (ScanFolderFile file : files) {
            if (folderFiles.contains(file)) {
                folderFiles.remove(file);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Reloads using the same query as onResume, except that the last argument is always false.
     * Used when another screen asks for a refresh.
     */
    public final void loadFolders() {
        presenter.queryFolders("", 2, false);
    }

    /**
     * Opens the scan file list screen for the folder. The folder is passed as a Serializable along
     * with a page id and a from_activity value of 1.
     */
    public final void openScanFileList(Folder folder) {
        Router.with(context)
                .host("file")
                .path("scan_file_list_activity")
                .putString("page_id", getString(R.string.vcode_page_farch_fview_textrec))
                .putInt("from_activity", 1)
                .putSerializable("folder", folder)
                .forward();
    }

    /**
     * Sets the adapter to selectMode, swaps the top bars and shows the bottom actions. If a file
     * is given, it starts as the only selected item; with null the selection starts empty. Posts
     * code 1007 so the host hides its bottom tab.
     */
    public final void enterSelectMode(ScanFolderFile folderFile) {
        adapter.mode = "selectMode";
        adapter.notifyDataSetChanged();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);

        initTopBar.setVisibility(View.GONE);
        selectedTopBar.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        ArrayList<ScanFolderFile> selectedFiles = new ArrayList<>();
        if (folderFile != null) {
            folderFile.setSelect(true);
            selectedFiles.add(folderFile);
        }
        adapter.setSelectedFiles(selectedFiles);
        EventBus.getDefault().post(new EventMessage("main_hide_bottom_tab", 1007));
        EventBus.getDefault().post(new EventMessage("select_MODE", 1004));
    }

    /**
     * Clears the select flag on every item before adapter.reset(), so no item still carries a
     * selection when the mode ends. It then restores the bars and posts the same two events as
     * cancelSelect.
     */
    public final void exitSelectMode() {
        initTopBar.setVisibility(View.VISIBLE);
        selectedTopBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        setAllSelected(false);
        adapter.reset();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));

        EventBus.getDefault().post(new EventMessage("cancel_select", 1003));
    }

    /**
     * Changes only each item's flag. It does not touch adapter.selectedFiles and does not refresh
     * the adapter; callers do that.
     */
    public final void setAllSelected(boolean selected) {
        if (folderFiles == null || folderFiles.size() == 0) {
            return;
        }

        for (ScanFolderFile folderFile : folderFiles) {
            folderFile.setSelect(selected);
        }
    }


    /**
     * Reads is_grid_style from MmkvStore, defaulting to false, which means the list style. The
     * list style uses one span and zero margins; the grid style uses three spans and -9dp side
     * margins. The icon shows the style the next tap will switch to. The cast requires that
     * recyclerView's layout params are SmartRefreshLayout.LayoutParams.
     */
    public void updateLayoutStyle() {
        if (adapter == null || recyclerView == null) {
            return;
        }

        if (!MmkvStore.instance.getBoolean("is_grid_style", false)) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 1,
                    DensityUtils.dp2px(0), false));
            layoutManager.setSpanCount(1);
            changeStyleIv.setImageDrawable(getResources().getDrawable(R.drawable.svg_grid_sort));
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 3,
                    DensityUtils.dp2px(0), false));
            layoutManager.setSpanCount(3);
            changeStyleIv.setImageDrawable(getResources().getDrawable(R.drawable.svg_list_sort));
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(-9), 0, DensityUtils.dp2px(-9), 0);
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click that TapThrottle.isRapidTapWithin(100) reports as too soon after the previous one is
        // dropped, so a double tap does not open a dialog or screen twice.
        if (TapThrottle.isRapidTapWithin(100)) return;

        // Opens the search screen through the router after reporting the click.
        if (R.id.search_layout == id) {
            VCodeTracker.INSTANCE.reportClick("page_farch_search");
            Router.with(this).host("file").path("search_activity").forward();
        }else  if (R.id.add_folder_iv == id) {

            VCodeTracker.INSTANCE.reportClick("page_farch_folder");
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(context);
            // Opens a new-folder dialog with the folder type picker shown and label_folder_normal
            // preset. Both listeners get the builder so they can read what the user entered.
            builder.setTitle(context.getString(R.string.new_folder)).setMessageVisibility(View.GONE)
                    .setMessageVisibility(View.VISIBLE)
                    .setMessage(context.getString(R.string.name))
                    .setFolderTypeSelectVisibility(View.VISIBLE, "label_folder_normal")
                    .setLeftButton(context.getString(R.string.cancel), new NewFolderCancelListener(this, builder))//取消
                    .setRightButton(context.getString(R.string.conform), new NewFolderConfirmListener(this, builder))//确定
                    .create().show();
            VCodeTracker.INSTANCE.reportSubModeClick("mkdir", false);
        } else if (R.id.change_style_iv == id) {
            VCodeTracker.INSTANCE.reportClick("page_farch_change_layout");
            // With nothing loaded, the style toggle is ignored. The click has already been
            // reported before this return.
            if (folderFiles == null || folderFiles.size() == 0) {
                return;
            }
            // Flips the saved flag, then applies it at once through updateLayoutStyle.
            if (!MmkvStore.instance.getBoolean("is_grid_style", false)) {
                MmkvStore.instance.putBoolean("is_grid_style", true);
            } else {
                MmkvStore.instance.putBoolean("is_grid_style", false);
            }
            updateLayoutStyle();
        } else if (R.id.cancel_select_tv == id) {
            exitSelectMode();
        } else if (R.id.rename_tv == id) {
            /*
             * 重命名文件夹
             */
            VCodeTracker.INSTANCE.reportClick("rename");

            // This local variable shadows the field and holds the adapter's selection. Rename acts
            // on its first element; onMultipleFiles disables rename, so it normally runs with a
            // single item.
            List<ScanFolderFile> folderFiles = adapter.selectedFiles;
            if (folderFiles == null || folderFiles.size() == 0) {
                return;
            }

            ScanFolderFile scanFolderFile = folderFiles.get(0);
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(context);
            builder.setTitle(context.getString(R.string.folder_rename_dialog_title))//标题
                    .setMessage(context.getString(R.string.folder_rename_dialog_message))
                    .setFolderTypeSelectVisibility(
                            "normal".equalsIgnoreCase(scanFolderFile.getType()) ?
                                    View.VISIBLE : View.GONE,
                            FolderListUtils.filterLabel(scanFolderFile.getLabel()))
                    .setLeftButton(context.getString(R.string.cancel), new RenameCancelListener(this, builder))
                    .setRightButton(context.getString(R.string.conform), new RenameConfirmListener(this, scanFolderFile, builder))
                    .create().show();
            VCodeTracker.INSTANCE.reportRenamed("rename", "other");
            // The current name is filled into the edit field after the dialog is shown, and only
            // when it is non-empty.
            if (!TextUtils.isEmpty(scanFolderFile.getName())) {
                builder.setEditInfo(scanFolderFile.getName());
            }
        } else if (R.id.delete_tv == id) {
            /*
             * 删除
             */
            VCodeTracker.INSTANCE.reportClick("delete");
            // The confirmation text depends on whether the selection contains a folder. The delete
            // listeners receive this fragment and finish the work, which ends in onFilesDeleted.
            deleteDialog = AppUtils.createConfirmDialog(
                    getActivity(),
                    FolderNameValidator.containsFolder(adapter.selectedFiles) ?
                            getString(R.string.dialog_delete_folder) : getString(R.string.dialog_delete_file),
                    getString(R.string.cancel),
                    getString(R.string.sure_delete),
                    new DeleteCancelListener(this),
                    new DeleteConfirmListener(this));
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
            VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
        } else if (R.id.all_select_tv == id) {
            cancelAllSelectTv.setVisibility(View.VISIBLE);
            allSelectTv.setVisibility(View.GONE);

            // Reuses the adapter's own selection list. It is cleared, then every displayed item is
            // flagged and added. For example, with 4 items the count text shows 4.
            List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
            selectedFiles.clear();
            for (ScanFolderFile f : folderFiles) {
                f.setSelect(true);
                selectedFiles.add(f);
            }
            adapter.setSelectedFiles(selectedFiles);
            adapter.notifyDataSetChanged();
            selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        } else if (R.id.cancel_all_select_tv == id) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);

            // Empties the shared selection list and clears every item's flag, then hands the empty
            // list back to the adapter.
            List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
            selectedFiles.clear();
            setAllSelected(false);
            adapter.setSelectedFiles(selectedFiles);
            adapter.notifyDataSetChanged();
        } else if (R.id.modify_tv == id) {
            /*
             * 移动
             */
            VCodeTracker.INSTANCE.reportClick("move");
            MoveFolderDialog.Builder builder = new MoveFolderDialog.Builder(context);
            // Opens the move dialog on tab type 2 with an empty parent id, passing the current
            // selection. Confirming is handled by MoveConfirmListener, which holds this fragment.
            builder.setTabType(2)
                    .setSelectedFolders(adapter.selectedFiles)
                    .setParentId("")
                    .setCancelButton(getString(R.string.cancel), new MoveCancelListener(this, builder))
                    .setConfirmButton(getString(R.string.conform), new MoveConfirmListener(this));
            builder.createDialog(context).show();
        } else if (R.id.choose_file_iv == id) {
            // Enters select mode with nothing preselected.
            enterSelectMode(null);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Subscribes onEvent and updateFolders; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        resumed = true;
        Log.e(logTag, "onCreate: FolderClassifyFragment:" + resumed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops EventBus from delivering into a fragment whose lists are about
        // to be dropped.
        EventBus.getDefault().unregister(this);

        if (folders != null) {
            folders.clear();
            folders = null;
        }

        // After this the list is null; the null checks in setAllSelected and in the style branch
        // of onClick cover this state.
        if (folderFiles != null) {
            folderFiles.clear();
            folderFiles = null;
        }

        if (scanFiles != null) {
            scanFiles.clear();
            scanFiles = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCompleteEvent event) {
        // Only events aimed at this page are used, and only while no earlier scan id is pending.
        if (event == null) {
            return;
        }

        if (event.toFolderClassify() && scanFolderId == null) {
            scanFolderId = event.getScanFolderId();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        // Removes the highlight from the item and resets both pendingPosition and scanFolderId, so
        // returning to the page does not highlight the same folder again.
        if (adapter != null && pendingPosition >= 0) {
            adapter.highlightEnabled = false;
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
            scanFolderId = null;
        }
        Log.e(logTag, "onPause: FolderClassifyFragment:" + resumed);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to EasyPermissions with this fragment as the callback target.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();


        VCodeTracker.INSTANCE.reportPageOnly(ResourceUtils.getString(R.string.vcode_page_farch));

        Log.e(logTag, "onResume: FolderClassifyFragment:" + resumed);

        // Reloads on every resume. The last argument is true only on the first resume after
        // onCreate, because onPause sets resumed to false and nothing here sets it back.
        presenter.queryFolders("", 2, resumed);

        // Reapplies the saved list or grid style, which may have been changed elsewhere.
        updateLayoutStyle();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFilesDeleted(List<ScanFolderFile> deletedFiles) {
        ToastUtils.show(getString(R.string.file_deleted_tip));
        initTopBar.setVisibility(View.VISIBLE);
        selectedTopBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        adapter.mode = "";
        adapter.notifyDataSetChanged();


        List<ScanFolderFile> selectedFiles = adapter.selectedFiles;
        selectedCount -= selectedFiles.size();
        removeFiles(selectedFiles);
        adapter.reset();
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        setAllSelected(false);
        adapter.mode = "";

        if (folderFiles == null || folderFiles.size() == 0) {
            noFileTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
        EventBus.getDefault().post(new EventMessage("cancel_select", 1003));
    }

    @Override
    public void onSingleFile(List<ScanFolderFile> folderFiles) {
        setEnabledWithAlpha(renameTv, true);
        setEnabledWithAlpha(modifyTv, true);
        setEnabledWithAlpha(deleteTv, true);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        if (this.folderFiles.size() != adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);

        } else if (this.folderFiles.size() == adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.GONE);
            cancelAllSelectTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMultipleFiles(List<ScanFolderFile> folderFiles) {
        setEnabledWithAlpha(renameTv, false);
        setEnabledWithAlpha(modifyTv, true);
        setEnabledWithAlpha(deleteTv, true);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        if (this.folderFiles.size() != adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.VISIBLE);
            cancelAllSelectTv.setVisibility(View.GONE);

        } else if (this.folderFiles.size() == adapter.selectedFiles.size()) {
            allSelectTv.setVisibility(View.GONE);
            cancelAllSelectTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFolderCreated(ScanFolderFile folderFile) {
        dismissLoading();
        if (folderFile != null) {
            folderFiles.add(0, folderFile);
            List<ScanFolderFile> sortedFiles = FolderNameValidator.filterFiles(folderFiles);
            folderFiles.clear();
            folderFiles.addAll(sortedFiles);
            adapter.files = folderFiles;
            adapter.notifyDataSetChanged();
        }
        if (folderFiles != null && folderFiles.size() > 0) {
            noFileTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noFileTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Disabled actions are dimmed to 45 percent opacity, and enabled ones are restored to full
     * opacity.
     */
    public final void setEnabledWithAlpha(TextView textView, boolean enabled) {
        textView.setEnabled(enabled);
        if (enabled) {
            textView.setAlpha(1f);
        } else {
            textView.setAlpha(0.45f);
        }
    }

    @Override
    public void onFilesUpdated(List<ScanFolderFile> selectedFiles) {
        allSelectTv.setVisibility(View.GONE);
        cancelAllSelectTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty() {
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
        setEnabledWithAlpha(renameTv, false);
        setEnabledWithAlpha(modifyTv, false);
        setEnabledWithAlpha(deleteTv, false);
        selectedNumTv.setText(getString(R.string.folder_selected_num, adapter.selectedFiles.size()));
        allSelectTv.setVisibility(View.VISIBLE);
        cancelAllSelectTv.setVisibility(View.GONE);
    }

    @Override
    public void onFolderClick(Folder folder, List<ScanFile> scanFileList) {
        ViewUtils.setSourceType(2);
        if (scanFileList == null || scanFileList.size() <= 0) {
            return;
        }

        // Folders of type recognize and table open the scan file list directly.
        if ("recognize".equals(folder.getType())
                || "table".equals(folder.getType())) {
            openScanFileList(folder);
            return;
        }
        if ("certificate".equals(folder.getType())) {

            // card type still unset (-1): 2 for several files, 1 for a single one
            if (scanFileList.get(0).cardType == -1) {
                if (scanFileList.size() > 1) {
                    for (ScanFile scanFile : scanFileList) {
                        // For example, three unset files each get cardType 2, and
                        // AppUtils.assignTags is then applied to the list.
                        scanFile.cardType = 2;
                    }
                    AppUtils.assignTags(scanFileList);
                } else {
                    scanFileList.get(0).cardType =1;
                }
                // The array is sized to the list, so toArray fills it in place before it is passed
                // to updateScanFiles.
                ScanFile[] scanFiles=new ScanFile[scanFileList.size()];
                AppUtils.getImageService().updateScanFiles(scanFileList.toArray(scanFiles));
            }
            openScanFileList(folder);
            return;
        }
        // Every other folder type opens the document list screen with the same extras as
        // openScanFileList.
        Router.with(context)
                .host("file")
                .path("doc_list_activity")
                .putString("page_id", getString(R.string.vcode_page_farch_fview_textrec))
                .putInt("from_activity", 1)
                .putSerializable("folder", folder)
                .forward();
    }

    @Override
    public void onIndexChanged(int incrementAndGet) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolders(EventMessage message) {
        if ("cancel_select".equalsIgnoreCase(message.getType())) {
            // Repeats the exit steps of exitSelectMode, including the cancel_select post, but only
            // while the adapter is in selectMode.
            if ("selectMode".equalsIgnoreCase(adapter.mode)) {
                initTopBar.setVisibility(View.VISIBLE);
                selectedTopBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                setAllSelected(false);
                adapter.reset();
                allSelectTv.setVisibility(View.VISIBLE);
                cancelAllSelectTv.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventMessage("main_show_bottom_tab", 1006));
                EventBus.getDefault().post(new EventMessage("cancel_select", 1003));
            }
        } else if ("update_classify_folder_list".equalsIgnoreCase(message.getType())) {
            /*
             * 根据EventMessage更新folders
             */
            if (MmkvStore.instance.getBoolean("is_synchronous_data", true)) {
                /*
                 * 自动同步数据生效中，不执行
                 */
                return;
            }
            // Reached only when is_synchronous_data is false; its default is true, so a missing
            // value also skips the reload.
            loadFolders();
        } else if ("EVENT_SYNCHRONOUS_DATA".equalsIgnoreCase(message.getType())) {
            /*
             * 自动同步数据生效，执行
             */
            loadFolders();
        } else if("recent_folder_list_position".equalsIgnoreCase(message.getType())){
            // The message value is the adapter position to rebind.
            adapter.notifyItemChanged(message.getValue());
        }else if("login_success".equalsIgnoreCase(message.getType())) {
        } else if ("loginout_success".equalsIgnoreCase(message.getType())) {

        }
    }


    @Override
    public void showLoading() {
        // The isShowing check keeps repeated loading calls from showing the dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    @Override
    public void dismissLoading() {
        if(loadingDialog != null){
            loadingDialog.cancel();
        }
    }


    @Override
    public void onFolderListLoaded(List<ScanFolderFile> scanFolderFileList, List<Folder> foldersList, List<ScanFile> scanFilesList) {
        if (scanFolderFileList == null || scanFolderFileList.size() == 0) {
            noFileTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // The folder and scan file caches are replaced only when the new lists are non-empty.
        if (foldersList != null && foldersList.size() > 0) {
            folders.clear();
            folders.addAll(foldersList);
        }

        if (scanFilesList != null && scanFilesList.size() > 0) {
            scanFiles.clear();
            scanFiles.addAll(scanFilesList);
        }

        noFileTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Select mode is ended before the list is replaced, so the old items' flags and the
        // adapter selection are cleared first.
        exitSelectMode();

        folderFiles.clear();
        List<ScanFolderFile> resultFolderFiles = FolderNameValidator.filterFiles(scanFolderFileList);
        folderFiles.addAll(resultFolderFiles);

        adapter.files = folderFiles;
        adapter.notifyDataSetChanged();

        selectedCount = folderFiles.size();

        // Looks for the scanned folder by id, comparing with equals on each item's getId(), so
        // every item id must be non-null. For example, a match at index 3 sets pendingPosition and
        // highlightPosition to 3 and rebinds that item.
        if (scanFolderId != null) {

            // position of the folder that the last scan went to, -1 if absent
            int position = -1;
            for (int i = 0; i < folderFiles.size(); i++) {
                if (folderFiles.get(i).getId().equals(scanFolderId)) {
                    position = i;
                    break;
                }
            }
            pendingPosition = position;
            if (pendingPosition >= 0) {
                adapter.highlightPosition = pendingPosition;
                adapter.highlightEnabled = true;

                adapter.notifyItemChanged(pendingPosition);
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The import screen opens only for request code 999, and only when both storage read and
        // write permissions appear in the granted list.
        if (requestCode == 999) {
            if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Router.with(context)
                        .host("file")
                        .path("import_external_file_activity2")
                        .forward();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onFileClicked(ScanFolderFile folderFile) {

    }
}
