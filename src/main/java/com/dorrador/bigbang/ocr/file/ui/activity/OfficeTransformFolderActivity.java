/*
 * Shows the office-conversion documents in a RecyclerView and lets the user open, rename or delete
 * them. Each onResume calls startTransform on OfficeTransformViewModel. The list and the delete
 * results come back through the two LiveData observers registered in initView. The RecyclerView
 * switches between a one-column list and a grid according to the "is_grid_style" flag in
 * MmkvStore, which updateListStyle reads when the screen starts, when the toggle is tapped and
 * when the screen size class changes. The activity is the adapter's listener, so selection mode
 * drives the toolbar and the rename/delete bar through onSelectionChanged.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.multichoice.SelectionCallback;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.storage.MmkvStore;
import app.file.ui.listeners.CancelDeleteOfficeClick;
import app.file.ui.listeners.DeleteConfirmClickListener;
import app.file.ui.listeners.FileDeletedObserver;
import app.file.ui.listeners.FileListObserver;
import app.file.ui.listeners.InvalidateDecorationsRunnable;
import app.file.ui.listeners.RenameCancelClickListener;
import app.file.ui.listeners.RenameFolderConfirmListener;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.common.model.FileInfoBean;
import com.dorrador.bigbang.ocr.common.ui.views.FixedItemWidthDecoration;
import com.dorrador.bigbang.ocr.common.ui.views.ToolBarTitleView;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.ui.adapter.OfficeTransformAdapter;
import com.dorrador.bigbang.ocr.file.viewmodel.OfficeTransformViewModel;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.xiaojinzi.component.anno.RouterAnno;

import java.io.File;
import java.util.List;

@RouterAnno(desc = "所有办公转换文档", path = "office_transform_folder")
public class OfficeTransformFolderActivity extends BaseViewModelActivity<OfficeTransformViewModel> implements ToolBarTitleView.ToolBarViewOnClickListener, SelectionCallback {

    /**
     * These view fields are filled by OfficeTransformFolderActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R2.id.no_file)
    public TextView noFile;
    @BindView(R2.id.file_list_recycler)
    public RecyclerView fileListRecycler;
    @BindView(R2.id.rename_file_tv)
    public TextView renameFileTv;
    @BindView(R2.id.delete_tv)
    public TextView deleteTv;
    @BindView(R2.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R2.id.tool_bar_title_view)
    public ToolBarTitleView toolBarTitleView;

    /**
     * All three are created in onCreate and reconfigured by updateListStyle. updateListStyle
     * checks only adapter and fileListRecycler, which is enough because onCreate creates the
     * layout manager and the decoration before the adapter.
     */
    public OfficeTransformAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public FixedItemWidthDecoration itemDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_transform_folder;
    }

    @Override
    public void initIntent(final Intent intent) {

    }

    @Override
    public void initView() {
        // Both observers receive this activity, so list updates and delete results are handled
        // against this screen's views.
        viewModel.fileListLiveData.observe(this, new FileListObserver(this));
        viewModel.resultLiveData.observe(this, new FileDeletedObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with one column. The real span count comes from updateListStyle in onStart, which
        // runs after onCreate.
        int column = 1;
        gridLayoutManager = new GridLayoutManager(this, column);

        int alignEdgeSpace;
        // These values match the grid column counts used by updateListStyle: 5 on a large screen
        // and 3 otherwise.
        if (isLargeScreen) {
            alignEdgeSpace = 5;
        } else {
            alignEdgeSpace = 3;
        }
        itemDecoration = new FixedItemWidthDecoration(this,
                getResources().getDimensionPixelOffset(R.dimen.file_grid_item_width),
                alignEdgeSpace, false);
        fileListRecycler.addItemDecoration(itemDecoration);
        fileListRecycler.setLayoutManager(gridLayoutManager);
        // The activity is registered as the listener, so adapter events reach onSelectionChanged,
        // onItemSelected and onItemDeselected.
        adapter = new OfficeTransformAdapter();
        //设置监听
        adapter.setListener(this);
        fileListRecycler.setAdapter(adapter);
        toolBarTitleView.setToolBarViewOnClickListener(this);
        //解决recycleView刷新的时候闪动的问题
        ((SimpleItemAnimator) fileListRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the transform starts again each time the user returns to this
        // screen. Its results arrive through the observers registered in initView.
        viewModel.startTransform();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applying the style in onStart picks up a layout flag changed while this screen was
        // stopped.
        updateListStyle();
    }

    @OnClick({R2.id.rename_file_tv, R2.id.delete_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The click is dropped when TapThrottle reports a rapid tap.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.rename_file_tv) {
            // Only the first selected item is renamed. onSelectionChanged enables the rename
            // button only when exactly one item is selected.
            List<FileInfoBean> list = adapter.getSelectedItems();
            if (list.size() == 0) {
                return;
            }
            FileInfoBean selectedFile = list.get(0);
            // The confirm listener receives the whole current list as well as the selected item.
            List<FileInfoBean> fileInfoBeans = adapter.getCurrentList();
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
            builder.setTitle(getString(R.string.folder_rename_dialog_title))
                    .setMessage(getString(R.string.name))
                    .setIvEditTextClearVisibility(true)
                    .setLeftButton(getString(R.string.cancel), new RenameCancelClickListener(this, builder))
                    .setRightButton(getString(R.string.conform), new RenameFolderConfirmListener(this, selectedFile, builder, fileInfoBeans))
                    .create()
                    .show();
            VCodeTracker.INSTANCE.reportRenamed("rename", "other");
            // The edit box is filled after show() with the name minus its last extension. For
            // example, "report.final.docx" gives "report.final". A name without a dot, such as
            // "notes", is used whole because the -1 from lastIndexOf is replaced by the length.
            if (selectedFile != null) {
                int extensionPosition = selectedFile.getFileName().lastIndexOf(".");
                if (extensionPosition == -1) {
                    extensionPosition = selectedFile.getFileName().length();
                }
                builder.setEditInfo(selectedFile.getFileName().substring(0, extensionPosition));
            }
        } else if (id == R.id.delete_tv) {
            // With nothing selected, a toast is shown instead of the confirm dialog.
            if (adapter.getSelectedItems().size() == 0) {
                ToastUtils.show(getString(R.string.no_delete_folder));
                return;
            }
            Dialog dialog = AppUtils.showConfirmDialog(this, getString(R.string.file_tips_delete_file),
                    getString(R.string.cancel), getString(R.string.delete), CancelDeleteOfficeClick.INSTANCE, new DeleteConfirmClickListener(this));
            // This check lets the code work whether or not showConfirmDialog has already displayed
            // the dialog.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
        }
    }

    @Override
    public void onBackPressed() {
        // While selecting, back only leaves selection mode. The screen closes through super only
        // outside selection or before the adapter exists.
        if (adapter != null) {
            if (adapter.isSelecting()) {
                adapter.exitSelecting();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void toolBarViewOnClick(@Nullable View view) {
        // A null view is ignored before the throttle is consulted.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        // The toolbar back button goes through onBackPressed, so it also leaves selection mode
        // first.
        if (id == R.id.iv_toobar_back) {
            onBackPressed();
        } else if (R.id.iv_toolbar_choose_file == id) {
            // Null enters selection mode with nothing preselected. A long press goes through
            // onItemSelected and passes the item instead.
            adapter.enterSelecting(null);
        } else if (R.id.cancel_select_tv == id) {
            adapter.exitSelecting();
        } else if (R.id.all_select_tv == id) {
            adapter.selectAll();
        } else if (R.id.cancel_all_select_tv == id) {
            adapter.unselectAll();
        } else if (R.id.iv_toolbar_change_style == id) {
            // The event is reported before the empty-list check, so a tap on an empty list is
            // still tracked but changes nothing.
            VCodeTracker.INSTANCE.reportFileOp("folder_page_change_layout",
                    "", "", "", -1, "", "");
            if (adapter.getCurrentList().isEmpty()) {
                return;
            }
            // The flag is flipped in MmkvStore rather than kept in a field, so later calls to
            // updateListStyle read the same choice.
            boolean isGridStyle = MmkvStore.instance.getBoolean("is_grid_style", false);
            if (isGridStyle) {
                MmkvStore.instance.putBoolean("is_grid_style", false);
            } else {
                MmkvStore.instance.putBoolean("is_grid_style", true);
            }
            updateListStyle();
        }
    }

    @Override
    public void onItemDeselected(@Nullable Object item) {
        FileInfoBean item1 = (FileInfoBean) item;
        String filePathStr = item1 == null ? null : item1.getFilePath();
        if (!TextUtils.isEmpty(filePathStr)) {
            Intent intent = AppUtils.buildOpenFileIntent(ModuleApplication.getApplication(),
                    new File(filePathStr));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.no_file));
        }
    }

    @Override
    public void onItemSelected(@Nullable Object item) {
        // Casts the item and hands it to enterSelecting. A null item behaves like the toolbar's
        // choose button.
        FileInfoBean bean = (FileInfoBean) item;
        adapter.enterSelecting(bean);
    }

    @Override
    public void onSelectionChanged(boolean in, int total, int selected) {
        // The toolbar mode and the bottom bar follow `in`. The count text and the button states
        // change only while in selection mode.
        toolBarTitleView.setChooseFileIn(in);
        bottomLayout.setVisibility(in ? View.VISIBLE : View.GONE);
        if (in) {
            toolBarTitleView.setSelectNumText(getString(R.string.folder_selected_num, selected));
            // Select-all is shown at 0 selected and hidden when all are selected. For counts in
            // between it is shown.
            if (selected == 0) {
                toolBarTitleView.setSelectedAllVisible(true);
            } else {
                toolBarTitleView.setSelectedAllVisible(total != selected);
            }
            // For example, with total 5 and selected 1, rename and delete are enabled at full
            // alpha. With selected 3, rename is disabled at 0.45 and delete stays enabled. With
            // selected 0, both are disabled at 0.45.
            boolean renameEnabled = selected == 1;
            renameFileTv.setEnabled(renameEnabled);
            if (renameEnabled) {
                renameFileTv.setAlpha(1f);
            } else {
                renameFileTv.setAlpha(0.45f);
            }

            boolean delEnabled = selected >= 1;
            deleteTv.setEnabled(delEnabled);
            if (delEnabled) {
                deleteTv.setAlpha(1f);
            } else {
                deleteTv.setAlpha(0.45f);
            }
        }
    }

    public final void updateListStyle() {
        // Returns early if called before onCreate has built the adapter, or after unbind has
        // cleared fileListRecycler.
        if (adapter == null || fileListRecycler == null) {
            return;
        }
        boolean isGridStyle = MmkvStore.instance.getBoolean("is_grid_style", false);
        // List mode uses one span and disables the decoration.
        if (!isGridStyle) {
            itemDecoration.enabled = false;
            gridLayoutManager.setSpanCount(1);
            toolBarTitleView.setChangeStyleImage(R.drawable.svg_grid_sort);
        } else {
            // Grid mode uses 3 columns, or 5 on a large screen. The decoration's spanCount is kept
            // equal to the layout manager's so item spacing matches the columns.
            int column = 3;
            if (isLargeScreen) {
                column = 5;
            }
            itemDecoration.enabled = true;
            itemDecoration.spanCount = column;
            gridLayoutManager.setSpanCount(column);
            toolBarTitleView.setChangeStyleImage(R.drawable.svg_list_sort);
        }
        // Posted to the RecyclerView's message queue rather than run immediately, so it runs after
        // the current span and decoration changes.
        fileListRecycler.post(new InvalidateDecorationsRunnable(this));
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onScreenStateChanged(DeviceInfo info, boolean largeScreenOld, boolean islargetScreen) {
        // Skipped only when the screen was small and stays small, where the grid stays at 3
        // columns.
        if (largeScreenOld || islargetScreen) {
            updateListStyle();
        }
    }
}
