/*
 * Lets the user pick a target folder for moving, copying or importing, in a bottom sheet four
 * fifths of the screen high. DialogController owns the dialog and its views. createDialog titles
 * it by operationType, loads the root folders and wires the buttons, while folderStack and
 * currentFolder track where the user has navigated. Folder lists are read on a heavy-work thread
 * through TimedTask jobs and handed back as Messages to handler, which replaces currentFolders,
 * drops the folders being moved and refreshes the list. The same handler closes the dialog on the
 * end-of-move and end-of-migration codes, reporting the result and cancelling outstanding jobs.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.file.folder.CancelFolderClickListener;
import app.file.folder.CreateFolderClickListener;
import app.file.folder.MoveCopyClickListener;
import app.file.folder.MoveCopyDialogClickListener;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import app.fileops.VCodeTracker;
import app.folder.FolderListUtils;
import app.util.StringUtils;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.ui.loading.LoadingDialog;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.manager.DirectoryTreeManager;
import com.dorrador.bigbang.ocr.file.ui.adapter.FileNameLevelAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.MoveFolderAdapter;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MoveCopyFolderDialog extends FullWidthDialog {
    /**
     * Prefix for the names of the TimedTask jobs posted by the two query methods.
     */
    private static final String KEY_CLASS_FOLDER = "ClassifyFolder";

    /**
     * 更新dialog高度和宽度
     */
    public static void updateDialogSize(FullWidthDialog dialog, Context context) {
        // Called from createDialog and again from onDisplayChanges, so the size is recomputed from
        // the current display metrics each time.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AppTipDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dialog.getFoldableWidth();
        // Example: on a display 2400 pixels high the dialog becomes 1920 pixels tall (2400 * 4 /
        // 5), as wide as getFoldableWidth reports, and anchored to the bottom edge.
        params.height = screenHeight * 4 / 5;
        dialog.getWindow().setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public MoveCopyFolderDialog(@NonNull Activity context, int theme) {
        super(context, theme);
    }


    @Override
    public void onDisplayChanges(DeviceInfo deviceInfo, boolean isPortrait, boolean isFoldable) {
        // The parameters are not used; the size is simply re-applied from the current metrics
        // after a rotation, fold or unfold.
        updateDialogSize(this, getContext());
    }

    /**
     * Receives isSuccess when the MOVE_END message is handled, just before the dialog closes.
     */
    public interface OnMoveResultListener {
        void onResult(boolean result);

    }

    /**
     * 构建并控制移动/复制文件夹选择弹窗
     */
    public static class DialogController {
        /**
         * Message codes for handler. The two refresh codes carry a List<Folder> from the queries
         * and are handled the same way. REFRESH_FOLDERS_FILE carries one new Folder to insert at
         * the top. The two end codes close the dialog.
         */
        private final static int REFRESH_FOLDERS_COPY_PAGES = 10001;
        private final static int REFRESH_FOLDERS_COPY_IMPORT = 10002;
        private final static int REFRESH_FOLDERS_FILE = 10003;
        private static final int MOVE_END = 10004;
        private static final int MIGRATION_END = 10005;

        public MoveCopyFolderDialog dialog;
        public View contentView;
        public Activity mActivity;
        /**
         * Closed by MOVE_END if it is still showing; it is not created in this class.
         */
        public LoadingDialog loadingDialog = null;

        public RecyclerView folderListRecycler;//文件夹列表
        public ImageView backIv;//文件等级向上一级
        public TextView folderNameTv;//弹窗标题
        public TextView nameTv;//分层导航到第一级
        public RecyclerView fileNameRecycler;//分层导航列表
        public FileNameLevelAdapter fileNameAdapter;//分层适配器
        public TextView newFolderTv;//新建
        public TextView confirmTv;//复制到此文件夹
        public TextView cancelTv;//取消

        /**
         * Its folders, enabled and folderClickListener fields are set directly by this controller
         * rather than through methods.
         */
        public MoveFolderAdapter folderAdapter;

        /**
         * Tab type passed to FolderListUtils.filterByTabType on every query, used as the tab type
         * of folders created at the root, and passed as the type to the new-folder dialog.
         */
        public int filterType = 2;

        /**
         * The back button makes its last entry currentFolder after popping; an empty stack stands
         * for the root, where currentFolder is null.
         */
        public List<Folder> folderStack = new ArrayList<>(); //当前路径堆栈（压栈、出栈）
        /**
         * Rows currently shown; only the handler replaces them, from query results.
         */
        public List<Folder> currentFolders = new ArrayList<>();
        public Folder currentFolder;
        /**
         * "foler_type_folder" makes only "normal" folders targets and reserves one depth level in
         * isLevelFull; "foler_type_file" makes document-type folders the targets.
         */
        public String folderType;
        /**
         * One of "type_import_file", "type_copy_folder" or "type_move_folder", compared ignoring
         * case; it picks the title, the toast and whether moved items are hidden. Empty by
         * default, so no branch matches until a caller sets it.
         */
        public String operationType = "";

        /**
         * Filled by filterFolders on the query thread; the handler is sent the tab-filtered list
         * instead, so this list is not what the adapter shows.
         */
        public List<Folder> filteredFolders = new ArrayList<>();

        /**
         * Items being moved or copied; move checks use only the first entry as the reference for
         * parent and depth.
         */
        public List<Folder> selectedFiles = new ArrayList<>();

        /**
         * isSuccess is reported to resultListener at MOVE_END; isCancelled suppresses the
         * completion toast there and is reset to false afterwards.
         */
        public boolean isSuccess;
        public boolean isCancelled;

        public View.OnClickListener cancelClickListener;
        public View.OnClickListener newFolderClickListener;

        public OnMoveResultListener resultListener;
        /**
         * Handles of the last posted jobs, kept for cancelTasks. Each new query overwrites its
         * handle, so only the latest job of each kind can be cancelled.
         */
        public TimedTask typeQueryTask;
        public TimedTask idQueryTask;
        public TimedTask pendingTask;
        public TimedTask scanTask;

        /**
         * Built with the Handler(Callback) constructor, so messages run on the Looper of the
         * thread that creates the controller; the background queries reach the views and
         * currentFolders only through it.
         */
        public Handler handler = new Handler(new Handler.Callback() {
            private void refreshFolders() {
                // In a move the selected items are removed from the targets, so a folder cannot be
                // picked as its own destination; removal relies on Folder equality.
                if (selectedFiles != null && "type_move_folder".equalsIgnoreCase(operationType)) {
                    currentFolders.removeAll(selectedFiles);
                }
                // At the depth limit nothing more may be created here: the New button is hidden
                // and the adapter is disabled.
                boolean isFull = isLevelFull(DialogController.this);
                if (newFolderTv != null) {
                    newFolderTv.setVisibility(isFull ? View.INVISIBLE : View.VISIBLE);
                }
                folderAdapter.folders = currentFolders;
                folderAdapter.enabled = !isFull;
                folderAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case REFRESH_FOLDERS_COPY_PAGES:
                    case REFRESH_FOLDERS_COPY_IMPORT:
                        // 更新文件夹列表
                        List<Folder> folders = (List<Folder>) msg.obj;
                        // Cleared first so a null result leaves an empty list instead of stale
                        // rows.
                        currentFolders.clear();
                        if (folders != null) {
                            currentFolders.addAll(folders);
                        }
                        //查看所选的文件中是否包含在列表folders中
                        refreshFolders();
                        break;
                    case REFRESH_FOLDERS_FILE:
                        // 新建的文件夹插入列表顶部
                        Folder folder = (Folder) msg.obj;
                        if (folder != null) {
                            // Index 0 puts the newly created folder above the existing rows; a
                            // null payload changes nothing.
                            currentFolders.add(0,folder);
                            refreshFolders();
                        }
                        break;

                    case MOVE_END:
                        // Toasts are shown only for copy and move, and only when not cancelled; an
                        // import ends here without a toast.
                        if ("type_copy_folder".equalsIgnoreCase(operationType)) {
                            if (!isCancelled) {
                                // 文件已复制至文件夹
                                ToastUtils.show(R.string.copied);
                            }
                        } else if ("type_move_folder".equalsIgnoreCase(operationType)) {
                            if (!isCancelled) {
                                // 文件已移动到文件夹
                                ToastUtils.show(R.string.file_move_finish);
                            }
                        }
                        // Reset before the listener runs, so a controller used again starts
                        // uncancelled.
                        isCancelled = false;
                        if (resultListener != null) {
                            resultListener.onResult(isSuccess);
                        }
                        // The picker, then any loading dialog, is closed before the remaining jobs
                        // are cancelled.
                        dialog.dismiss();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        cancelTasks();
                        break;
                    case MIGRATION_END:
                        dialog.dismiss();
                        cancelTasks();
                        // A null currentFolder means the chosen target was the root; only then is
                        // the import-success event posted on the default EventBus.
                        if (currentFolder == null) {
                            // 通知导入成功
                            StringUtils.postEvent("import_file_success", 1010, EventBus.getDefault());
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
        });


        public DialogController(Activity context) {
            // Only views and adapters are built here; nothing is queried and no click listeners
            // are set until createDialog runs.
            mActivity = context;

            dialog = new MoveCopyFolderDialog(context, R.style.dialog_style);
            folderAdapter = new MoveFolderAdapter(context);
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_move_copy_folder, null);
            folderListRecycler = contentView.findViewById(R.id.folder_list_recycler);
            backIv = contentView.findViewById(R.id.back_iv);
            folderNameTv = contentView.findViewById(R.id.folder_name_tv);
            nameTv = contentView.findViewById(R.id.name_tv);
            newFolderTv = contentView.findViewById(R.id.new_folder_tv);
            confirmTv = contentView.findViewById(R.id.confirm_tv);
            cancelTv = contentView.findViewById(R.id.cancel_tv);
            folderListRecycler.setAdapter(folderAdapter);

            fileNameRecycler = contentView.findViewById(R.id.file_name_recyclerView);
            fileNameAdapter = new FileNameLevelAdapter(context);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Horizontal breadcrumb that shows the folderStack entries.
            fileNameRecycler.setLayoutManager(mLinearLayoutManager);
            fileNameRecycler.setAdapter(fileNameAdapter);
            dialog.setContentView(contentView);

        }

        /**
         * 更新【新建】文件夹按钮显示与隐藏
         */
        /**
         * The folder rows' click target: MoveFolderAdapter opens the clicked folder on this
         * controller.
         */
        public static class FolderSelectionHandler implements MoveFolderAdapter.FolderClickListener {
            public final DialogController controller;

            public FolderSelectionHandler(DialogController controller) {
                this.controller = controller;
            }
        }

        /**
         * Hides the New button once five levels are open, whatever the folder type; isLevelFull
         * applies the finer limit used by the list refresh.
         */
        public static void updateNewFolderVisibility(DialogController dialogController) {
            int size = dialogController.folderStack == null ? 0 : dialogController.folderStack.size();
            int visibility = View.VISIBLE;
            if (size >= 5) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
            dialogController.newFolderTv.setVisibility(visibility);
        }

        /**
         * 新建文件夹弹窗
         */
        public static void showNewFolderDialog(DialogController dialogController, Activity context, int type, String cid) {
            // A copy, so the list used for name uniqueness can grow without touching the visible
            // rows.
            List<Folder> folders = new ArrayList<>(dialogController.currentFolders);
            //移动文件夹时，新建名称需排除被移动的文件夹名称
            if (dialogController.selectedFiles != null && "type_move_folder".equalsIgnoreCase(dialogController.operationType)) {
                if ("foler_type_folder".equalsIgnoreCase(dialogController.folderType)) {
                    Folder scanFolderFiles = dialogController.selectedFiles.get(0);
                    if (scanFolderFiles == null) {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "scanFolderFiles is null return");
                        return;
                    }
                    //在本级内实施新建
                    if (TextUtils.equals(scanFolderFiles.getParentFileId(), dialogController.currentFolder == null ? "" : dialogController.currentFolder.getId())) {
                        folders.addAll(dialogController.selectedFiles);
                    }
                }
            }
            final FolderEditDialog.Builder builder = new FolderEditDialog.Builder(context);
            builder
                    .setTitle(context.getString(R.string.new_folder))
                    .setMessageVisibility(View.VISIBLE)
                    .setMessage(context.getString(R.string.name))
                    .setIvEditTextClearVisibility(true)
                    .setEditTextSingleLine(true)
                    .setLeftButton(context.getString(R.string.cancel), new CancelFolderClickListener(dialogController, builder))
                    .setRightButton(context.getString(R.string.conform), new CreateFolderClickListener(dialogController, builder, context, folders, type, cid)).create()
                    .show();
            // Filled in after show(): a "new folder" name made unique against every name in
            // folders.
            builder.setEditInfo(FolderListUtils.uniqueFolderName(DensityUtils.getString(R.string.new_folder), folders));
            // Reports the new-folder tap to usage tracking.
            VCodeTracker.INSTANCE.reportSubModeClick("mkdir", false);
        }

        /**
         * 从列表中筛选有效数据
         */
        public static void filterFolders(DialogController dialogController, List<Folder> folders) {
            // Cleared even for null or empty input; when folderType is neither known value, no
            // folder passes.
            dialogController.filteredFolders.clear();
            if (folders != null && folders.size() > 0) {
                for (Folder folder : folders) {
                    if ("foler_type_folder".equalsIgnoreCase(dialogController.folderType)) {
                        if ("normal".equalsIgnoreCase(folder.getType())) {
                            dialogController.filteredFolders.add(folder);
                        }
                    } else if ("foler_type_file".equalsIgnoreCase(dialogController.folderType)) {
                        if ("doc_scan".equalsIgnoreCase(folder.getType())
                                || "certificate".equalsIgnoreCase(folder.getType())
                                || "recognize".equalsIgnoreCase(folder.getType())
                                || "table".equalsIgnoreCase(folder.getType())
                                || "doc_ppt".equalsIgnoreCase(folder.getType())) {
                            dialogController.filteredFolders.add(folder);
                        }
                    }
                }
            }
        }

        /**
         * @param dialogController
         * @return false 文件夹数量不满  true 文件夹数量满,不可以再新建文件夹
         */
        public static boolean isLevelFull(DialogController dialogController) {
            int maxFolderLevel = 5; //最大文件夹可操作层级
            List<Folder> folders = dialogController.folderStack;
            if (folders != null) {
                int currentSize = folders.size();
                int finalSize = 0;

                // A folder operation reserves one level for the folder being placed, so the base
                // limit drops from five to four; file operations keep five.
                if ("foler_type_folder".equalsIgnoreCase(dialogController.folderType)) {
                    finalSize++;
                }
                int level = maxFolderLevel - finalSize;
                if ("foler_type_file".equalsIgnoreCase(dialogController.folderType)) {
                    finalSize = 0;
                } else if ("foler_type_folder".equalsIgnoreCase(dialogController.folderType)) {
                    if (dialogController.selectedFiles != null && dialogController.selectedFiles.size() != 0) {
                        if ("type_move_folder".equalsIgnoreCase(dialogController.operationType)) {
                            // A moved folder brings its subtree, so the depth the tree manager
                            // reports for it (capped at five) is subtracted from the remaining
                            // levels; the read lock keeps the tree stable while it is measured.
                            DirectoryTreeManager directoryTreeManager = DirectoryTreeManager.Companion.getInstance();
                            Folder scanFolderFiles = dialogController.selectedFiles.get(0);
                            final ReentrantReadWriteLock.ReadLock readLock = directoryTreeManager.getLock().readLock();
                            int size = 0;
                            readLock.lock();
                            try {
                                size = directoryTreeManager.getDepth(0, scanFolderFiles != null ? scanFolderFiles.getId() : null);
                            } finally {
                                readLock.unlock();
                            }
                            finalSize = size;
                            if (finalSize > 5) {
                                finalSize = 5;
                            }
                        } else {
                            finalSize = 0;
                        }
                    } else {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "getSelectedFolderSubDirectoryLevel mFolderFiles.size() == 0 ");
                        finalSize = 0;
                    }
                }
                // Example: moving a folder of depth 2 with three levels open gives level 4 and
                // limit 4 - 2 = 2, and 3 >= 2, so the level is full. Copying folders with two
                // levels open tests 2 >= 4, which is false. File operations are full from five
                // open levels.
                if (currentSize >= level - finalSize) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        /**
         * Only a move is checked; copy and import leave the button as it is, and an empty
         * selection returns without changing anything.
         */
        public final void checkConfirmEnable() {
            if (selectedFiles == null || selectedFiles.size() == 0) {
                LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "checkConfirmEnable mFolderFiles.size() == 0 ");
                return;
            }
            if ("type_move_folder".equalsIgnoreCase(operationType)) {
                Folder scanFolderFiles = selectedFiles.get(0);
                if (scanFolderFiles == null) {
                    LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "scanFolderFiles is null return");
                    return;
                }
                // Example: a root item (null or empty parent id) while the root is shown cannot
                // move anywhere new, so confirm is dimmed to 0.3 and New is hidden.
                if (TextUtils.isEmpty(scanFolderFiles.getParentFileId()) && (folderStack == null || folderStack.size() == 0)) {
                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "checkConfirmEnable home file move no selected");
                    // The Boolean tag under R.id.confirm_tv carries the enabled state; the view
                    // itself stays clickable.
                    confirmTv.setTag(R.id.confirm_tv, false);
                    confirmTv.setAlpha(0.3f);
                    //移动至桌面
                    if (newFolderTv != null) {
                        newFolderTv.setVisibility(View.INVISIBLE);
                    }
                    return;
                } else if (TextUtils.equals(scanFolderFiles.getParentFileId(), currentFolder == null ? "" : currentFolder.getId())) {
                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "checkConfirmEnable file move at same folder path");
                    confirmTv.setTag(R.id.confirm_tv, false);
                    confirmTv.setAlpha(0.3f);
                    if (newFolderTv != null) {
                        newFolderTv.setVisibility(View.INVISIBLE);
                    }
                    return;
                } else {
                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "checkConfirmEnable file move is valid path");
                    confirmTv.setTag(R.id.confirm_tv, true);
                    confirmTv.setAlpha(1f);
                    if (newFolderTv != null) {
                        newFolderTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        public Dialog createDialog(Activity context) {

            // With any other operation type the title from the layout stays.
            if ("type_import_file".equalsIgnoreCase(operationType)) {
                folderNameTv.setText(context.getString(R.string.dialog_import_message));
            } else if ("type_copy_folder".equalsIgnoreCase(operationType)) {
                folderNameTv.setText(context.getString(R.string.dialog_copy_message));
            } else if ("type_move_folder".equalsIgnoreCase(operationType)) {
                folderNameTv.setText(context.getString(R.string.dialog_move_message));
            }
            // The first load runs in the background; checkConfirmEnable below works on the current
            // stack and currentFolder, not on the loaded rows.
            queryFoldersByType();

            // 按钮可用状态
            checkConfirmEnable();

            folderAdapter.folderClickListener = new FolderSelectionHandler(this);
            newFolderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At the root the new folder gets an empty parent id, deeper the current
                    // folder's id; if the stack is non-empty but currentFolder is null, the tap
                    // does nothing.
                    if (folderStack == null || folderStack.size() == 0) {
                        showNewFolderDialog(DialogController.this, context, filterType, "");
                    } else {
                        if (currentFolder != null) {
                            showNewFolderDialog(DialogController.this, context, filterType, currentFolder.getId() + "");
                        }
                    }
                }
            });
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //没有路径时关闭弹窗，否则返回上级目录
                    if (folderStack == null || folderStack.size() == 0) {
                        dialog.dismiss();
                    } else {
                        if (folderStack.size() == 1) {
                            // With one level open: pop it, return to the root and reload the root
                            // folders.
                            folderStack.remove(currentFolder);
                            if (fileNameAdapter != null) {
                                fileNameAdapter.folders = folderStack;
                                fileNameAdapter.notifyDataSetChanged();
                            }
                            currentFolder = null;
                            queryFoldersByType();
                        } else {
                            // Deeper: pop the current folder, make the new last entry current,
                            // load its children and scroll the breadcrumb to its end. remove drops
                            // the first entry equal to currentFolder.
                            folderStack.remove(currentFolder);
                            currentFolder = folderStack.get(folderStack.size() - 1);
                            queryFoldersById("" + currentFolder.getId());
                            fileNameAdapter.folders = folderStack;
                            fileNameAdapter.notifyDataSetChanged();
                            //执行向前滑动
                            fileNameRecycler.scrollToPosition(folderStack.size() - 1);
                        }
                        // Both the confirm state and the New button depend on the new position, so
                        // they are rechecked after every step back.
                        checkConfirmEnable();
                        //更新【新建】文件夹
                        updateNewFolderVisibility(DialogController.this);
                    }

                }
            });
            fileNameAdapter.levelListener = new FileNameLevelAdapter.LevelClickListener() {
                @Override
                public void onLevelClick(Folder folder, int position) {
                }
            };
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first-level label jumps straight to the root; at the root it does
                    // nothing.
                    if (folderStack == null || folderStack.size() == 0) {
                        return;
                    }
                    folderStack.clear();
                    fileNameAdapter.folders = folderStack;
                    fileNameAdapter.notifyDataSetChanged();
                    currentFolder = null;
                    queryFoldersByType();
                    checkConfirmEnable();
                    //检测新建文件夹按钮显示/不显示
                    updateNewFolderVisibility(DialogController.this);
                }
            });
            // Confirm and cancel behaviour lives in these listener classes, which get the whole
            // controller.
            confirmTv.setOnClickListener(new MoveCopyClickListener(this));
            cancelTv.setOnClickListener(new MoveCopyDialogClickListener(this));
            updateDialogSize(dialog, context);
            return dialog;
        }

        /**
         * A copy of a scanned folder for the chosen target: a new id, the given (unique) name, the
         * copy time, the type of its pages. It is stored later with the other copies.
         */
        public Folder genNewFolder(long time, ScanFile firstFile, String name) {
            Folder folder = new Folder();
            // At the root the copy gets parent "" and tab type filterType (2 by default); inside a
            // folder it takes that folder's id and tab type.
            folder.setId(DensityUtils.generateId());
            folder.setName(name);
            // The type comes from the first page, so firstFile must not be null.
            folder.setType(firstFile.type);
            folder.setCoverURL("");
            folder.setCreateTime(time);
            folder.setUpdateTime(time);
            folder.setParentFileId(currentFolder == null ? "" : currentFolder.getId());
            folder.setTabType(currentFolder == null ? filterType : currentFolder.getTabType());
            return folder;
        }

        /**
         * Copies of the pages for the folder folderId, made at time; their picture paths are set
         * when the pictures themselves are copied.
         */
        public List<ScanFile> copyScanFiles(List<ScanFile> files, long time, String folderId) {
            List<ScanFile> copies = new ArrayList<>(files.size());
            for (ScanFile file : files) {
                ScanFile copy;
                try {
                    // A page whose clone fails is skipped, so the result can be shorter than
                    // files; every field not reset below, including path, keeps the cloned value.
                    copy = file.clone();
                } catch (CloneNotSupportedException e) {
                    continue;
                }
                copy.fileId = DensityUtils.generateId();
                copy.parentFileId = folderId;
                copy.createTime = time;
                copy.updateTime = time;
                copies.add(copy);
            }
            return copies;
        }

        /**
         * The copied folder shows its copied pages: their number and the first one as cover.
         */
        public void copyOldFolder(Folder newFolder, List<ScanFile> files) {
            // With an empty list the count becomes 0 and the cover path stays as it was.
            newFolder.setCount(files.size());
            if (!files.isEmpty()) {
                newFolder.setCoverPath(files.get(0).path);
            }
        }

        /**
         * Copies an office document (Word, Excel, PPT, PDF) into the target: the file beside the
         * original under a new name, and a new entry for it. Returns the copied file.
         */
        public ScanFile copyFile(Folder folder) {
            long time = System.currentTimeMillis();
            String source = folder.getFileDownloadUrl();
            java.io.File sourceFile = new java.io.File(source == null ? "" : source);
            // Example: report.pdf copied at time t becomes t_report.pdf in the same directory. A
            // null URL gives new File(""), whose parent is null, so the target is the relative
            // name "t_".
            String target = new java.io.File(sourceFile.getParentFile(), time + "_" + sourceFile.getName()).getPath();
            AppUtils.copyPath(source, target);
            Folder copy;
            try {
                copy = folder.clone();
            } catch (CloneNotSupportedException e) {
                // If cloning fails, the new entry takes only type and name from the source,
                // besides the fields set below.
                copy = new Folder();
                copy.setType(folder.getType());
                copy.setName(folder.getName());
            }
            copy.setId(DensityUtils.generateId());
            copy.setFileDownloadUrl(target);
            copy.setCreateTime(time);
            copy.setUpdateTime(time);
            copy.setParentFileId(currentFolder == null ? "" : currentFolder.getId());
            // Unlike genNewFolder, the copy is stored right away; the returned ScanFile is only
            // built, not stored.
            AppUtils.getScanService().insertFolder(copy);
            ScanFile file = new ScanFile();
            file.fileName = copy.getName();
            file.path = target;
            file.type = copy.getType();
            file.parentFileId = copy.getParentFileId();
            return file;
        }

        /*
         * 按父文件夹id查询文件夹列表
         */
        public void queryFoldersById(String cid) {
            // The query runs on the heavy-work thread, and its result reaches currentFolders and
            // the adapter only through the handler.
            idQueryTask = new TimedTask(KEY_CLASS_FOLDER + "-queryFoldersById", () -> {
                List<Folder> folders = AppUtils.getScanService().getFoldersByParentId(cid);
                filterFolders(MoveCopyFolderDialog.DialogController.this, folders);
                List<Folder> list = FolderListUtils.filterByTabType(folders, filterType);
                Message msg = handler.obtainMessage(REFRESH_FOLDERS_COPY_IMPORT);
                msg.obj = list;
                // Unlike queryFoldersByType, the message is sent even when the query returns null.
                handler.sendMessage(msg);
            });
            HeavyworkThreadHelper.postJob(idQueryTask);
        }

        /*
         * 查询根目录文件夹列表
         */
        public void queryFoldersByType() {
            typeQueryTask = new TimedTask(KEY_CLASS_FOLDER + "-queryFoldersByType", () -> {
                // An empty parent id selects the root folders.
                List<Folder> folders = AppUtils.getScanService().getFoldersByParentId("");
                filterFolders(MoveCopyFolderDialog.DialogController.this, folders);
                List<Folder> list = FolderListUtils.filterByTabType(folders, filterType);
                // A null result sends no message, so the list keeps its old rows.
                if (folders != null) {
                    Message msg = handler.obtainMessage(REFRESH_FOLDERS_COPY_PAGES);
                    msg.obj = list;
                    handler.sendMessage(msg);
                }
            });
            HeavyworkThreadHelper.postJob(typeQueryTask);
        }

        /**
         * Called after either end message; jobs that were never posted are skipped by the null
         * checks.
         */
        public void cancelTasks() {
            if (typeQueryTask != null) {
                HeavyworkThreadHelper.cancelJob(typeQueryTask);
            }
            if (idQueryTask != null) {
                HeavyworkThreadHelper.cancelJob(idQueryTask);
            }
            if (pendingTask != null) {
                HeavyworkThreadHelper.cancelJob(pendingTask);
            }
            if (scanTask != null) {
                HeavyworkThreadHelper.cancelJob(scanTask);
            }
        }

    }
}
