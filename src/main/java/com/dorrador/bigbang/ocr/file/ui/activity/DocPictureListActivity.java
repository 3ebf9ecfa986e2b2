/*
 * Shows the pictures of one folder as a grid, where the user can reorder them by dragging, select
 * some or all of them, and then edit, export, share, archive, delete or rename. initView builds
 * the views, the drag helper and the adapter. initData then reads the folder from the intent and
 * either starts a background photo import or asks the presenter to load the folder's files, which
 * arrive through onScanFilesLoaded into the shared scanFiles list. The adapter, the drag callback
 * and every bottom action all read that one list. Select mode is kept as a string in adapter.mode,
 * and fromModify, set from the editor's result, makes onResume reload the folder.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.event2.EventMessage;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.common.ui.widget.TextButton;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.DocListAdapter;
import com.dorrador.bigbang.ocr.file.views.ClassifyFolderDialog;
import com.dorrador.bigbang.ocr.file.views.ClassifyTipDialog;
import com.dorrador.bigbang.ocr.file.views.DefaultItemTouchHelpCallback;
import com.dorrador.bigbang.ocr.file.views.DefaultItemTouchHelper;
import com.dorrador.bigbang.ocr.main.ui.view.GridSpacingItemDecoration;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;

import app.util.AppUtils;
import app.storage.MmkvStore;
import app.thread.ThreadPool;
import app.ui.loading.LoadingDialog;
import scanner.lib.app.core.common.widget.dialog.WaitDialog;
import app.common.ui.TapThrottle;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.ocr.core.lib.file.ui.activity.ClassifyTipCancelListener;
import app.ocr.core.lib.file.ui.activity.DeleteCancelListener;
import app.ocr.core.lib.file.ui.activity.DeleteConfirmListener;
import app.ocr.core.lib.file.ui.activity.ExcelShareCallback;
import app.ocr.core.lib.file.ui.activity.ExitSelectAnimationListener;
import app.ocr.core.lib.file.ui.activity.GoClassifyListener;
import app.ocr.core.lib.file.ui.activity.ItemMovedRunnable;
import app.ocr.core.lib.file.ui.activity.RecognitionResultCallback;
import app.ocr.core.lib.file.ui.activity.RenameCallback;
import app.ocr.core.lib.file.ui.activity.ShareFileResultCallback;
import app.ocr.core.lib.file.ui.activity.ShareFilesCallback;
import app.ocr.core.lib.file.ui.activity.ShareResultCallback;
import app.ocr.core.lib.file.ui.contract.DocPictureListView;
import app.ocr.core.lib.file.ui.presenter.DocPictureListPresenter;
import app.ocr.core.lib.file.ui.presenter.ImportPhotoTask;
import app.share2.FolderRenamer;
import app.folder.FolderListUtils;
import app.share2.ShareHandler;
import com.dorrador.bigbang.ocr.file.bean.ShareType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件夹下图片扫描列表
 */
@RouterAnno(
        desc = "文档扫描图片详情界面",
        path = "doc_list_activity"
)
public class DocPictureListActivity extends BaseMvpActivity<DocPictureListPresenter>
        implements View.OnClickListener, DocPictureListView, DocListAdapter.SelectionCallback, DocListAdapter.DragListener {

    /**
     * Passed by the modify button as the retake position, so the editor always receives retake_pos
     * 0 from this screen.
     */
    public static final int DEFAULT_FLAG = 0;

    public final String tag = this.getClass().getSimpleName();
    /**
     * Read from the intent in initData. Its id drives every reload, its name becomes the title and
     * its type replaces docType; if it is absent, nothing is loaded.
     */
    public Folder folder;
    /**
     * The list the adapter shows. It is reordered in place by dragging, refilled by
     * onScanFilesLoaded, pruned by deleteSelectedItems, and set to null in onDestroy, so later
     * callbacks that read it must run before destruction.
     */
    public ArrayList<ScanFile> scanFiles = new ArrayList<>();
    /**
     * Reused one-element list handed to the recognition screen when only the tapped page is sent;
     * openRecognitionResult clears and refills it on every call.
     */
    public ArrayList<ScanFile> pathDataList = new ArrayList<>();
    public Context context;
    public TextView titleView;
    public ImgButton backButton;
    public LoadingDialog progressDialog;
    public DocListAdapter adapter;
    public TextView modifyView;//"修改"控件
    public TextView classifyView;//"归档"控件
    public TextView shareView;//"分享"控件
    public TextView deleteView;//"删除"控件
    public TextView exportView;//"导出"控件
    public TextButton selectButton;//右上角选择按钮
    public LinearLayout allSelectLayout;//全选button的最外层layout
    public TextButton selectedNumView;//TextButton  已选“n”张
    public TextButton allSelectButton;//全选button
    public TextButton cancelSelectButton;//取消按钮
    public FolderRenamer renameDialog;
    public AlertDialog deleteDialog;
    /**
     * True means the next tap on the all-select button selects every picture; that tap sets it to
     * false and the following tap clears the selection and sets it back to true.
     */
    public boolean allSelected = true;
    public String pageId;//打点参数
    /**
     * Set from the editor's result in modifyScanFiles; onResume reloads the folder and resets
     * select mode while it is true, then clears it.
     */
    public boolean fromModify;//从编辑页面返回，默认：false
    /**
     * 拖动控制
     */
    public DefaultItemTouchHelpCallback.OnItemTouchCallbackListener touchListener;

    public DefaultItemTouchHelpCallback touchCallback;

    /**
     * Starts as "doc_scan" and is replaced by the folder's type in initData. It chooses between
     * the A4 detail screen and the ordinary detail screen, and between card and document page
     * reports.
     */
    public String docType = "doc_scan";

    public DefaultItemTouchHelper itemTouchHelper;// 控制拖拽移动的 Helper 对象

    public TextView docNameView;

    public ArrayList importPhotoList;
    /**
     * The value 4 makes initData import importPhotoList in the background instead of loading the
     * folder's existing files.
     */
    public int fromActivity;

    /**
     * Built anew on each share tap. onShareComplete uses it once and then drops it; onDestroy
     * dismisses its dialogs if it is still set.
     */
    public ShareHandler shareTask;

    public LinearLayout bottomView;

    public WaitDialog loadingDialog;
    public String pageTitle;

    /**
     * Cleared after the first non-empty load, so later reloads caused by events or by returning
     * from the editor send no second page report.
     */
    public boolean needReport = true;//用以标识是否需要上报，防止重复上报

    /**
     * What a tap on a picture or on the add tile of the grid does (the adapter casts its
     * itemClickListener to this).
     */
    public interface ItemListener extends DocListAdapter.ItemClickListener {
        void onContentLayoutItemClick(int position);

        void onAddLayoutClick();
    }

    /**
     * The drag listener is built in the constructor so that initView can hand it to
     * DefaultItemTouchHelpCallback; its methods read scanFiles, adapter and folder only when a
     * drag happens, after initView and initData have set them.
     */
    public DocPictureListActivity() {
        touchListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void obtainPosition(int position) {
            }

            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                if (scanFiles == null) {
                    return false;
                }
                // In select mode any target is accepted, and the swap and notify steps are the
                // same as in the other branch.
                if ("selectMode".equalsIgnoreCase(adapter.mode)) {
                    // 更新数据集
                    if (srcPosition < targetPosition) {
                        for (int i = srcPosition; i < targetPosition; i++) {
                            Collections.swap(scanFiles, i, i + 1);
                        }
                    } else {
                        for (int i = srcPosition; i > targetPosition; i--) {
                            Collections.swap(scanFiles, i, i - 1);
                        }
                    }
                    // 刷新适配器
                    adapter.notifyItemMoved(srcPosition, targetPosition);
                    return true;
                } else {
                    // Outside select mode a target at index scanFiles.size(), one past the last
                    // picture, is refused, so nothing can be dropped beyond the data list;
                    // swapping there would index past its end.
                    if (targetPosition == scanFiles.size()) {
                        return false;
                    }

                    // 更新数据集
                    if (srcPosition < targetPosition) {
                        for (int i = srcPosition; i < targetPosition; i++) {
                            Collections.swap(scanFiles, i, i + 1);
                        }
                    } else {
                        for (int i = srcPosition; i > targetPosition; i--) {
                            Collections.swap(scanFiles, i, i - 1);
                        }
                    }
                    // 刷新适配器
                    adapter.notifyItemMoved(srcPosition, targetPosition);
                    return true;
                }
            }

            @Override
            public void onSwiped(int adapterPosition) {
            }

            @Override
            public void complete() {
                if (adapter != null) {
                    runOnUiThread(() -> adapter.notifyDataSetChanged());
                }

                ScanFile[] scanFilesArray = new ScanFile[scanFiles.size()];
                AppUtils.getImageService().updateScanFiles(DocPictureListActivity.this.scanFiles.toArray(scanFilesArray));
                AppUtils.getImageService().insertScanFiles(DocPictureListActivity.this.scanFiles.toArray(scanFilesArray));

                // 修改文件夹封面
                List<ScanFile> files = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
                // Re-reads the folder's files after the write and takes the first one returned as
                // the folder cover, both its display path and its cover URL, so the cover follows
                // the saved order.
                folder.setCoverPath(FolderListUtils.getDisplayPath(files.get(0)));
                folder.setCoverURL(files.get(0).coverUrl);
                AppUtils.getScanService().updateFolder(folder);
            }
        };
    }

    /**
     * 跳转识别结果页面
     */
    public static void openRecognitionResult(DocPictureListActivity activity, int position, String path, String type, boolean singlePage) {
        // For the edit path, an empty pageId maps to the scan text-recognition code, and a pageId
        // equal to one of the two folder-view text-recognition codes keeps that code. For any
        // other path the result is empty when there is no pageId, or pageId itself when it matches
        // one of those codes. An unrecognised pageId always yields an empty string.
        String recognitionPageId;
        if (TextUtils.isEmpty(activity.pageId)) {
            if ("recognition_result_edit_activity".equals(path)) {
                recognitionPageId = activity.getString(R.string.vcode_page_scanres_textrec);
            } else if ("recognition_result_edit_activity".equals(path)) {
                recognitionPageId = activity.getString(R.string.vcode_page_scanres_tablerec);
            } else {
                recognitionPageId = "";
            }
        } else if (activity.pageId.equals(activity.getString(R.string.vcode_page_fscan_fview_textrec))) {
            recognitionPageId = "recognition_result_edit_activity".equals(path)
                    ? activity.getString(R.string.vcode_page_fscan_fview_textrec)
                    : "recognition_result_edit_activity".equals(path)
                    ? activity.getString(R.string.vcode_page_fscan_fview_tablerec) : activity.pageId;
        } else if (activity.pageId.equals(activity.getString(R.string.vcode_page_farch_fview_textrec))) {
            recognitionPageId = "recognition_result_edit_activity".equals(path)
                    ? activity.getString(R.string.vcode_page_farch_fview_textrec)
                    : "recognition_result_edit_activity".equals(path)
                    ? activity.getString(R.string.vcode_page_farch_fview_tablerec) : activity.pageId;
        } else {
            recognitionPageId = "";
        }
        // 只传当前这一页
        boolean onlyCurrentPage = TextUtils.equals(path, "recognition_result_edit_activity") && singlePage;
        // onlyCurrentPage is true only for the edit path with singlePage set. In that case the
        // reused pathDataList carries just the tapped file, and both positions sent are 0, because
        // that file is index 0 of the one-element list.
        if (activity.pathDataList == null) {
            activity.pathDataList = new ArrayList<>();
        }
        activity.pathDataList.clear();
        activity.pathDataList.add(activity.scanFiles.get(position));
        // Example: tapping position 5 with singlePage false sends retake_pos and current_position
        // 5 with the whole scanFiles list. The edit path with singlePage true instead sends 0, 0
        // and a list holding only scanFiles[5]. The result comes back to RecognitionResultCallback
        // under request code 2.
        Router.with(activity)
                .host("file")
                .path(path)
                .putString("type", type)
                .putInt("retake_pos", onlyCurrentPage ? 0 : position)
                .putString("page_id", recognitionPageId)
                .putInt("current_position", onlyCurrentPage ? 0 : position)
                .putSerializable("folder", activity.folder)
                .putParcelableArrayList("path_data_list", onlyCurrentPage ? activity.pathDataList : activity.scanFiles)
                .putString("from_activity_path", "doc_list_activity")
                .requestCode(2)
                .forwardForResult(new RecognitionResultCallback(activity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_picture_list;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Dereferences titleView and progressDialog, so initView must already have run; with no
        // intent or no folder the screen stays empty.
        Intent intent = getIntent();
        if (intent != null) {
            folder = (Folder) intent.getSerializableExtra("folder");
            pageId = intent.getStringExtra("page_id");
            fromActivity = intent.getIntExtra("from_activity", 0);
            importPhotoList = intent.getParcelableArrayListExtra("import_photo_list");
            if (folder != null) {
                titleView.setText(folder.getName());
                docType = folder.getType();
                // Import path: the progress dialog is shown first. The photos are copied into the
                // presenter's list and processed by an ImportPhotoTask on the shared thread pool;
                // if the list is null or empty, no task starts and the dialog stays up.
                if (fromActivity == 4) {
                    progressDialog.show();
                    // 在后台导入图片
                    ArrayList photoList = importPhotoList;
                    if (photoList != null && photoList.size() != 0) {
                        presenter.importPhotoList.addAll(photoList);
                        presenter.importTask = new ImportPhotoTask(presenter, photoList, folder);
                        ThreadPool.getInstance().execute(presenter.importTask);
                    }
                } else {
                    // Normal path: the presenter loads the folder's files, which come back through
                    // onScanFilesLoaded, and the folder id is recorded in ViewUtils. onDestroy
                    // clears it with ViewUtils.reset.
                    presenter.loadScanFiles(folder.getId());
                    ViewUtils.setCurrentFolderId(folder.getId());
                }
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new DocPictureListPresenter();
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so updateDatas receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);

        loadingDialog = new WaitDialog(this, true);
        context = this;
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_doc_name);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        selectButton = findViewById(R.id.select_tv);
        bottomView = findViewById(R.id.doc_bottom_view);
        cancelSelectButton = findViewById(R.id.cancel_select_tv);

        // Keeps the callback in touchCallback so that onDestroy can detach touchListener from it;
        // the helper attached to the RecyclerView is what produces onMove and complete.
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(touchListener);
        touchCallback = callback;
        itemTouchHelper = new DefaultItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        GridSpacingItemDecoration spaceItem = new GridSpacingItemDecoration(this, 1, 3, 10, false);
        recyclerView.addItemDecoration(spaceItem);
        // The activity serves as the adapter's drag listener and selection callback, so
        // onItemMoved and the selection callbacks arrive here.
        adapter = new DocListAdapter(this);
        adapter.dragListener = this;
        adapter.selectionCallback = this;
        recyclerView.setAdapter(adapter);

        // 列表项点击监听器
        adapter.itemClickListener = new ItemListener() {
            @Override
            public void onContentLayoutItemClick(int position) {
                // A tap on a picture opens the A4 detail screen for certificate folders and the
                // ordinary detail screen otherwise, always with the full list and the tapped
                // position, because singlePage is false.
                openRecognitionResult(DocPictureListActivity.this, position,
                        "certificate".equals(docType) ? "a4picture_detail_activity" : "picture_detail_activity", docType, false);
            }

            @Override
            public void onAddLayoutClick() {
                // Opens the scanner in add mode with the folder's document type and current list.
                // No result is awaited, so this screen is refreshed only through later events or
                // onResume.
                Router.with(DocPictureListActivity.this)
                        .hostAndPath("scan/main")
                        .putString("type", "type_add")
                        .putString("document_type", docType)
                        .putString("from_activity_path", "doc_list_activity")
                        .putParcelableArrayList("path_data_list", scanFiles)
                        .forward();
            }
        };

        allSelectLayout = findViewById(R.id.all_select_layout);
        selectedNumView = findViewById(R.id.selected_num_tv);
        allSelectButton = findViewById(R.id.all_select_tv);
        docNameView = findViewById(R.id.tv_doc_name);
        modifyView = findViewById(R.id.modify_tv);
        classifyView = findViewById(R.id.classify_tv);
        exportView = findViewById(R.id.export_tv);
        deleteView = findViewById(R.id.delete_tv);
        shareView = findViewById(R.id.share_tv);

        selectButton.setOnClickListener(this);
        cancelSelectButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        modifyView.setOnClickListener(this);
        classifyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        exportView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        allSelectButton.setOnClickListener(this);
        docNameView.setOnClickListener(this);

        // Created last in initView, yet initData shows it on the import path, which is why
        // initData depends on this method having run.
        progressDialog = new LoadingDialog.Builder(this).create();
    }

    /**
     * 设置列表全选或全不选
     *
     * @param selected 是否选中
     */
    public final void setAllScanFilesChecked(boolean selected) {
        // Changes only the selected flag on each ScanFile; callers must refresh the adapter
        // themselves. A null or empty list is left alone.
        if (scanFiles == null || scanFiles.size() == 0) {
            return;
        }

        for (ScanFile scanFile : scanFiles) {
            scanFile.selected = selected;
        }
    }

    /**
     * 设置底部操作栏是否可点击
     */
    public final void setBottomViewEnabled(boolean enabled) {
        // Only the share, archive and delete views change clickability, while the alpha of 1.0 or
        // 0.45 dims the whole bar. Modify and export stay clickable either way.
        Log.e(tag, "setTextView: " + enabled);
        if (enabled) {
            bottomView.setAlpha(1.0F);
            shareView.setClickable(true);
            classifyView.setClickable(true);
            deleteView.setClickable(true);
        } else {
            bottomView.setAlpha(0.45F);
            shareView.setClickable(false);
            classifyView.setClickable(false);
            deleteView.setClickable(false);
        }
    }

    @Override
    public void onShareComplete(String fileName, List<ScanFile> scanFiles1) {
        // Shares under the given file name with the ShareHandler that the share button created,
        // then drops it, so a second completion without a new share tap does nothing.
        if (shareTask != null) {
            shareTask.shareCurrent(fileName);
            shareTask = null;
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The move may be reported off the main thread, so the view update is posted to the UI
        // thread through ItemMovedRunnable.
        runOnUiThread(new ItemMovedRunnable(this, fromPosition, toPosition));
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so the presenter can call it from background work; hideLoading
        // cancels the dialog directly, with no such post.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * 编辑状态：删除item
     */
    @Override
    public void deleteSelectedItems() {
        // Removes the adapter's selected files from scanFiles, resets selection state and the top
        // bar, and hides the delete view before handing the shorter list back to the adapter.
        List<ScanFile> selectedFiles = adapter.getSelectedFiles();
        scanFiles.removeAll(selectedFiles);
        adapter.clearSelection();
        setAllScanFilesChecked(false);
        allSelectLayout.setVisibility(View.GONE);
        selectButton.setVisibility(View.VISIBLE);
        setRenameDrawable(titleView);
        deleteView.setVisibility(View.GONE);
        adapter.setScanFiles(scanFiles);
        // Deleting every picture leaves an empty folder, so the screen closes itself.
        if (scanFiles == null || scanFiles.size() == 0) {
            finish();
        }
    }

    @Override
    public void onScanFilesLoaded(List<ScanFile> scanFileInfoList) {
        // A null or empty result closes the screen. Otherwise the list is replaced in place, so
        // the adapter and drag callback keep the same ArrayList, and the all-select button goes
        // back to its initial state.
        if (scanFileInfoList != null && scanFileInfoList.size() != 0) {
            allSelectButton.setText(R.string.all_select);
            allSelected = true;
            if (this.scanFiles != null) {
                this.scanFiles.clear();
                this.scanFiles.addAll(scanFileInfoList);
                adapter.setScanFiles(scanFiles);
                // 按第一张图片的类型记录最近文档类型
                if (scanFiles.size() > 0) {
                    // The first picture's type sets the recent document type: "table" reports
                    // "table", "recognize" reports "text", "certificate" reports "card", and
                    // "doc_scan" or any unknown type reports "doc".
                    switch (scanFiles.get(0).type) {
                        case "table":
                            DensityUtils.reportDocumentType("table");
                            break;
                        case "doc_scan":
                            DensityUtils.reportDocumentType("doc");
                            break;
                        case "recognize":
                            DensityUtils.reportDocumentType("text");
                            break;
                        case "certificate":
                            DensityUtils.reportDocumentType("card");
                            break;
                        default:
                            DensityUtils.reportDocumentType("doc");
                            break;
                    }
                }
            }
            // Picks the page title from the recent-document value: 1 gives the scan folder view, 2
            // gives the archive folder view, and anything else gives the scan result. It reports a
            // card page for certificate folders and a document page otherwise, with the current
            // picture count.
            if (needReport) {
                LogUtils.log(Log.DEBUG, "vCodeSend: VCodeKV.getRecentDocument() = " + ViewUtils.getRecentDocument());
                if ("certificate".equals(docType)) {
                    int recentDocument = ViewUtils.getRecentDocument();
                    if (1 == recentDocument) {
                        pageTitle = ResourceUtils.getString(R.string.vcode_page_fscan_fview);
                        VCodeTracker.INSTANCE.reportCardPageShow(pageTitle, scanFiles == null ? 0 : scanFiles.size());
                    } else if (2 == recentDocument) {
                        pageTitle = ResourceUtils.getString(R.string.vcode_page_farch_fview);
                        VCodeTracker.INSTANCE.reportCardPageShow(pageTitle, scanFiles == null ? 0 : scanFiles.size());
                    } else {
                        pageTitle = ResourceUtils.getString(R.string.vcode_page_scanres);
                        VCodeTracker.INSTANCE.reportCardPageShow(pageTitle, scanFiles == null ? 0 : scanFiles.size());
                    }
                } else {
                    int recentDocument = ViewUtils.getRecentDocument();
                    if (1 == recentDocument) {
                        pageTitle = ResourceUtils.getString(R.string.vcode_page_fscan_fview);
                        VCodeTracker.INSTANCE.reportDocPageShow(pageTitle, scanFiles == null ? 0 : scanFiles.size());
                    } else if (2 == recentDocument) {
                        pageTitle = ResourceUtils.getString(R.string.vcode_page_farch_fview);
                        VCodeTracker.INSTANCE.reportDocPageShow(pageTitle, scanFiles == null ? 0 : scanFiles.size());
                    } else {
                        pageTitle = ResourceUtils.getString(R.string.vcode_page_scanres);
                        VCodeTracker.INSTANCE.reportDocPageShow(pageTitle, scanFiles == null ? 0 : scanFiles.size());
                    }
                }
                needReport = false;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The cached AppUtils data is cleared on every back press, even when the press only leaves
        // select mode.
        AppUtils.cachedData = null;
        AppUtils.cachedTarget = null;
        // In select mode back only exits select mode; the screen closes on a second press.
        if ("selectMode".equalsIgnoreCase(adapter.mode)) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every button, back included, is ignored while TapThrottle.isRapidTapWithin reports a repeat.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (R.id.iv_back == id) {
            // Same mapping as in the other buttons: recent document 1 reports the scan folder-view
            // event, 2 the archive folder-view event, and any other value the scan-result event.
            int recentDocument = ViewUtils.getRecentDocument();
            if (1 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_fscan_fview_back");
            } else if (2 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_farch_fview_back");
            } else {
                VCodeTracker.INSTANCE.reportClick("page_scanres_back");
            }
            onBackPressed();
        } else if (R.id.iv_share == id) {
            ViewUtils.shareImages(DocPictureListActivity.this, scanFiles);
        } else if (R.id.select_tv == id) { // 选择按钮：进入编辑模式
            int recentDocument = ViewUtils.getRecentDocument();
            if (1 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_fscan_fview_multiple_choice");
            } else if (2 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_farch_fview_multiple_choice");
            } else {
                VCodeTracker.INSTANCE.reportClick("page_scanres_multiple_choice");
            }
            // Entering select mode: the selection is cleared first so earlier selections do not
            // carry over, the select button is hidden, the rename icon is removed from the title,
            // and the all-select row animates in.
            allSelected = true;
            clearSelection();
            allSelectButton.setText(R.string.all_select);
            selectButton.setVisibility(View.GONE);
            titleView.setCompoundDrawables(null, null, null, null);
            allSelectLayout.setVisibility(View.VISIBLE);
            allSelectButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tanslate_to_left_all_select));
            cancelSelectButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_show_anim));
            // adapter.mode is the only record of select mode. Back, modify and export all compare
            // it case-insensitively with "selectMode".
            adapter.mode = "selectMode";
            adapter.notifyDataSetChanged();
            adapter.updateSelectionUi();
            deleteView.setVisibility(View.VISIBLE);
        } else if (R.id.cancel_select_tv == id) { // 取消按钮：退出编辑模式
            VCodeTracker.INSTANCE.reportClick("page_scanres_cancel");
            exitSelectMode();
        } else if (R.id.modify_tv == id) { //  编辑（修改）
            // In select mode only the checked pictures go to the editor, and an empty selection
            // produces a toast in modifyScanFiles; outside select mode the whole folder goes.
            if ("selectMode".equalsIgnoreCase(adapter.mode)) {
                List<ScanFile> selectedFiles = adapter.getSelectedFiles();
                modifyScanFiles((ArrayList<ScanFile>) selectedFiles, DEFAULT_FLAG);
            } else {
                modifyScanFiles(scanFiles, DEFAULT_FLAG);
            }
        } else if (R.id.text_identify == id) {
            // 文字识别按钮在此不做处理
        } else if (R.id.export_tv == id) {
            // 导出按钮
            ArrayList<ScanFile> exportFiles = null;
            // Exports the selection in select mode and the whole folder otherwise; an empty choice
            // shows a toast instead of opening the share screen.
            if ("selectMode".equalsIgnoreCase(adapter.mode)) {
                exportFiles = (ArrayList<ScanFile>) adapter.getSelectedFiles();
            } else {
                exportFiles = scanFiles;
            }
            if (exportFiles == null || exportFiles.size() == 0) {
                ToastUtils.show(getString(R.string.no_delete_folder));
            } else {
                Router.with(DocPictureListActivity.this)
                        .host("file")
                        .path("share_file_activity")
                        .putBoolean("is_single_shoot", false)
                        .putSerializable("folder", folder)
                        .putParcelableArrayList("path_data_list", exportFiles)
                        .requestCodeRandom()
                        .forwardForResult(new ShareFileResultCallback(this));
            }
            // Cleared here so that returning from export does not trigger the reload that onResume
            // performs after editing.
            fromModify = false;
        } else if (R.id.delete_tv == id) {
            // 删除按钮：弹出确认删除对话框
            Log.e(tag, "onClick: delete_tv: " + deleteView.isClickable());
            int recentDocument = ViewUtils.getRecentDocument();
            if (1 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_fscan_fview_del");
            } else if (2 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_farch_fview_del");
            } else {
                VCodeTracker.INSTANCE.reportClick("page_scanres_del");
            }
            // The confirm dialog is built once and reused. Its listeners receive this activity,
            // and the isShowing check prevents a second show while it is already open.
            if (deleteDialog == null) {
                deleteDialog = AppUtils.createConfirmDialog(this, getString(R.string.color_edit_delete_selected_msg), getString(R.string.cancel), getString(R.string.delete),
                        new DeleteCancelListener(this), new DeleteConfirmListener(this));
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } else if (R.id.all_select_tv == id) {//全选：操作UI显示处理
            // Selecting all sets every item's flag, refills the adapter's selection with all of
            // scanFiles and relabels the button to cancel; the other branch clears everything
            // through clearSelection.
            if (allSelected) {
                allSelected = false;
                List<ScanFile> selectedFiles = adapter.getSelectedFiles();
                selectedFiles.clear();
                setAllScanFilesChecked(true);
                selectedFiles.addAll(scanFiles);
                adapter.selectedFiles = selectedFiles;
                adapter.updateSelectionUi();
                adapter.notifyDataSetChanged();
                allSelectButton.setText(R.string.cancel_all_select);
                VCodeTracker.INSTANCE.reportClick("page_scanres_all_select");
            } else {
                VCodeTracker.INSTANCE.reportClick("page_scanres_cancel_all_select");
                allSelected = true;
                clearSelection();
                allSelectButton.setText(R.string.all_select);
            }
            // Always shows the adapter's selection size after the toggle, for example the full
            // picture count after selecting all and 0 after cancelling.
            selectedNumView.setText(getString(R.string.folder_selected_num, adapter.getSelectedFiles().size()));
        } else if (R.id.rename_iv == id || R.id.tv_doc_name == id) {//重命名文档夹名
            // Rename adds a second tap check on top of the general 100 ms one applied to every
            // button.
            if (TapThrottle.isRapidTap()) {
                return;
            }
            int recentDocument = ViewUtils.getRecentDocument();
            if (1 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_fscan_fview_rename");
            } else if (2 == recentDocument) {
                VCodeTracker.INSTANCE.reportClick("page_farch_fview_rename");
            } else {
                VCodeTracker.INSTANCE.reportClick("page_scanres_rename");
            }
            // Built once with the folder and reused, so later taps reopen the same dialog;
            // onDestroy dismisses it.
            if (renameDialog == null) {
                renameDialog = new FolderRenamer(this, folder, new RenameCallback(this));
            }
            renameDialog.show();
        } else if (R.id.share_tv == id) {
            Log.e(tag, "onClick: share_tv: " + shareView.isClickable());
            int recentDocument = ViewUtils.getRecentDocument();
            if (1 == recentDocument) {
                VCodeTracker.INSTANCE.reportClickWithType("page_fscan_fview_share", "share");
            } else if (2 == recentDocument) {
                VCodeTracker.INSTANCE.reportClickWithType("page_farch_fview_share", "share");
            } else {
                VCodeTracker.INSTANCE.reportClickWithType("page_scanres_share", "share");
            }
            // With no selection, a copy of the whole folder is shared, so later changes to
            // scanFiles do not affect the list handed to the ShareHandler; otherwise the adapter's
            // selection is used directly.
            shareTask = new ShareHandler(this);
            List<ScanFile> exportFileList = null;
            if (adapter.getSelectedFiles().size() == 0) {
                exportFileList = new ArrayList<ScanFile>();
                exportFileList.addAll(scanFiles);
            } else {
                exportFileList = adapter.getSelectedFiles();
            }
            shareTask.setPdf(new ShareFilesCallback(this, exportFileList));
            shareTask.setImages(exportFileList, null);
            shareTask.setFileName(folder.getName());
            shareTask.localSaveCallback = new ShareResultCallback(this);
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the recognised text of every picture with no separator, skipping entries that
            // are blank after trimming; for example "ab", "  " and "cd" give "abcd". An empty
            // result leaves shareText unset.
            for (int i = 0; i < exportFileList.size(); i++) {
                String recognize = exportFileList.get(i).recognize;
                if (!TextUtils.isEmpty(recognize.trim())) {
                    stringBuilder.append(recognize);
                }
            }
            String ocrText = stringBuilder.toString();
            if (!TextUtils.isEmpty(ocrText)) {
                shareTask.shareText = ocrText;
            }
            // The Excel share option is offered as soon as any one shared picture has a non-empty
            // excelResult, and the whole share list is then passed as the Excel source.
            boolean isHaveExcel = false;
            for (ScanFile file : exportFileList) {
                if (!TextUtils.isEmpty(file.excelResult)) {
                    isHaveExcel = true;
                    break;
                }

            }
            if (isHaveExcel) {
                shareTask.shareTypes.add(ShareType.EXCEL);
                shareTask.excelCallback = new ExcelShareCallback(this, exportFileList);
                shareTask.excelFiles = exportFileList;
            }
            shareTask.shareDataType = 2;
            shareTask.show();
        } else if (R.id.classify_tv == id) {
            Log.e(tag, "onClick: classify_tv: " + classifyView.isClickable());
            int recentDocument = ViewUtils.getRecentDocument();
            if (1 == recentDocument) {
                VCodeTracker.INSTANCE.reportClickWithType("page_fscan_fview_class", "file_arch");
            } else if (2 == recentDocument) {
                VCodeTracker.INSTANCE.reportClickWithType("page_farch_fview_class", "file_arch");
            } else {
                VCodeTracker.INSTANCE.reportClickWithType("page_scanres_class", "file_arch");
            }
            // The tip dialog is shown at most five times. Each showing raises the stored count, so
            // counts 0 to 4 show the tip and a count of 5 or more goes straight to the archive
            // dialog. Choosing not to be reminded also skips it.
            boolean hideClassifyTip = MmkvStore.instance.getBoolean("is_no_remind_classify", false);
            int counts = MmkvStore.instance.getInt("classify_tip_dialog_count", 0);
            if (hideClassifyTip || counts >= 5) {
                showClassifyDialog(folder.getName());
            } else {
                int localCount = MmkvStore.instance.getInt("classify_tip_dialog_count", 0);
                MmkvStore.instance.putInt("classify_tip_dialog_count", localCount + 1);
                ClassifyTipDialog.Builder classifyTipDialogBuilder = new ClassifyTipDialog.Builder(context);
                classifyTipDialogBuilder
                        .setContentText(getString(R.string.dialog_classify_tip_content))
                        .setCancelButton(getString(R.string.cancel), new ClassifyTipCancelListener(this, classifyTipDialogBuilder))
                        .setGoClassifyButton(getString(R.string.dialog_classify_tip_confirm), new GoClassifyListener(this, classifyTipDialogBuilder));
                Dialog dialog = classifyTipDialogBuilder.createDialog(context);
                dialog.show();
            }
        }
    }

    /**
     * 跳转到编辑页面修改图片
     */
    public final void modifyScanFiles(ArrayList<ScanFile> scanFiles, int retakePosition) {
        // A null or empty list shows a toast and opens nothing.
        if (scanFiles == null || scanFiles.size() == 0) {
            ToastUtils.show(getString(R.string.no_delete_folder));
            return;
        }
        // is_single_shoot is true only when exactly one picture is sent.
        boolean isSingleShoot = scanFiles.size() == 1;
        Router.with(DocPictureListActivity.this)
                .host("file")
                .path("color_filter_activity")
                .putString("type", docType)
                .putString("from_doc_list_activity", "from_doc_list_activity")
                .putInt("retake_pos", retakePosition)
                .putSerializable("folder", folder)
                .putBoolean("is_single_shoot", isSingleShoot)
                .putParcelableArrayList("path_data_list", scanFiles)
                .requestCodeRandom()
                .forwardForResult(new BiCallback.BiCallbackAdapter() {
                    @Override
                    public void onSuccess(@NonNull RouterResult result, @NonNull Object data) {
                        // After the editor returns, the grid is refreshed and from_modify_activity
                        // is copied into fromModify; onResume, which runs when this screen comes
                        // back to the front, reloads the folder if it is true.
                        ActivityResult activityResult = (ActivityResult) data;
                        super.onSuccess(result, activityResult);
                        adapter.notifyDataSetChanged();
                        Intent intent = activityResult.intentCheckAndGet();
                        if (intent != null) {
                            fromModify = intent.getBooleanExtra("from_modify_activity", false);
                        }
                    }
                });
    }

    public final void showClassifyDialog(String currentFolderName) {
        // Archives the selection, or the whole folder when nothing is selected; a null selection
        // list opens nothing.
        List<ScanFile> selectedPictures = adapter.getSelectedFiles();
        if (selectedPictures == null) return;
        if (selectedPictures.size() == 0) {
            selectedPictures.addAll(scanFiles);
        }
        ClassifyFolderDialog.Builder builder = new ClassifyFolderDialog.Builder(context);
        builder.setSelectedPictures(selectedPictures)
                .setFolderName(currentFolderName)
                .setDialogType("type_classify_pictures")
                .setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCodeTracker.INSTANCE.reportClick("dialog_file_arch_cancel", "", false);
                        builder.cancelDialog();
                    }
                })
                .setConfirmButton(getString(R.string.conform), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCodeTracker.INSTANCE.reportClick("dialog_file_arch_class", "", false);
                        // After a confirmed archive, the mode is cleared and select mode is
                        // exited, which resets selection and restores the bottom bar.
                        adapter.mode = "";
                        adapter.notifyDataSetChanged();
                        exitSelectMode();
                    }
                });
        Dialog dialog = builder.createDialog(context);
        dialog.show();
        VCodeTracker.INSTANCE.reportSubModeClick("file_arch", true);
    }

    @Override
    public void onDestroy() {
        // Releases each picture's cached bitmap before the list is cleared and set to null,
        // detaches the drag listener, and dismisses every dialog this screen opened.
        super.onDestroy();
        ViewUtils.reset();
        EventBus.getDefault().unregister(this);
        if (scanFiles != null) {
            for (ScanFile scanFile : scanFiles) {
                BitmapUtil.recycleBitmap(scanFile.tempBitmap);
            }
            scanFiles.clear();
            scanFiles = null;
        }

        if (touchCallback != null) {
            touchCallback.removeItemTouchCallbackListener();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        if (renameDialog != null) {
            renameDialog.dismissDialog();
        }

        if (shareTask != null)
            shareTask.dismissDialogs();

    }

    /**
     * 清除所有文档（包括按钮）的选中状态并刷新列表
     */
    public final void clearSelection() {
        // Clears the adapter's selection list and every item's flag, then hands the list back to
        // the adapter and refreshes it so the checkmarks and the selection UI match.
        List<ScanFile> selectedFiles = adapter.getSelectedFiles();
        selectedFiles.clear();
        setAllScanFilesChecked(false);
        adapter.selectedFiles = selectedFiles;
        adapter.updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑模式:播放退出动画、重置列表状态、更新UI显示
     */
    public final void exitSelectMode() {
        // 播放全选按钮的退出动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tanslate_to_right_all_select);
        // ExitSelectAnimationListener receives this activity and handles the end of the slide-out.
        // The remaining steps reset state right away: mode "cancelSelectMode", an empty selection,
        // the all-select label and allSelected set back to true, the delete view hidden and the
        // bottom bar shown.
        animation.setAnimationListener(new ExitSelectAnimationListener(this));
        allSelectButton.startAnimation(animation);
        setRenameDrawable(titleView);
        cancelSelectButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_hide_anim));
        adapter.mode = "cancelSelectMode";
        adapter.notifyDataSetChanged(); // 确保UI刷新
        adapter.clearSelection(); // 清除所有选中状态
        setAllScanFilesChecked(false); // 清除数据源中的选中状态
        allSelectButton.setText(R.string.all_select);
        allSelected = true;
        deleteView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);

        // 清空缓存的图片
        for (int i = 0; i < scanFiles.size(); i++) {
            // Drops the reference to each cached bitmap without recycling it; onDestroy is the
            // only place that recycles.
            scanFiles.get(i).tempBitmap = null;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDatas(EventMessage message) {
        // "update_doc_picture_list" is matched ignoring case and only redraws the grid.
        // "update_scan_file_data" must match exactly and reloads the folder from the presenter.
        // Other types are ignored.
        if ("update_doc_picture_list".equalsIgnoreCase(message.getType())) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals("update_scan_file_data", message.getType())) {
            presenter.loadScanFiles(folder.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the analytics page id after returning from another screen, once a page report
        // has set pageTitle.
        if (!TextUtils.isEmpty(pageTitle)) {
            DensityUtils.setPageId(pageTitle);
        }
        //从编辑页面返回：刷新数据
        if (fromModify) {
            // Reloads after editing and leaves select mode, shows the select button again and
            // restores the rename icon. fromModify is then cleared so the next resume does not
            // reload.
            presenter.loadScanFiles(folder.getId());
            adapter.mode = "cancelSelectMode";
            adapter.notifyDataSetChanged();
            allSelectLayout.setVisibility(View.GONE);
            selectButton.setVisibility(View.VISIBLE);
            setRenameDrawable(titleView);
            adapter.clearSelection();
            fromModify = false;
        }
    }

    public void setRenameDrawable(TextView tv_doc_name) {

        // Puts the rename icon on the right of the title; a null view or a missing drawable leaves
        // the title unchanged.
        if (tv_doc_name == null) return;
        Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.svg_rename);
        if (drawableRight == null) {
            return;
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set here to
        // its minimum size; without them the icon would not appear.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv_doc_name.setCompoundDrawables(null, null, drawableRight, null);
    }

}
