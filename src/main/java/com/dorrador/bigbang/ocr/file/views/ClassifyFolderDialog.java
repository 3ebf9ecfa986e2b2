/*
 * Shows a bottom-sheet folder picker. The user browses folders one level at a time, then
 * classifies selected pictures, classifies selected folders and documents, or imports external
 * files into the open folder, or into the root when none is open. The Builder wires the views and
 * posts database reads and writes as runnables to the ThreadPool handler. Results come back
 * through mHandler as message codes: 10001 and 10002 refresh the list, 10003 adds a created
 * folder, and 10004 or 10005 finish a classify or an import. openedFolders and openedFolder hold
 * the breadcrumb path and current folder, which every query, new folder and write uses as parent.
 * Callers set data and dialogType through the setters, then call createDialog.
 */
package com.dorrador.bigbang.ocr.file.views;

import app.common.ui.DensityUtils;
import app.folder.FolderListUtils;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import app.event2.EventMessage;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.FolderDetailListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.FileNameLevelAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.MoveFolderAdapter;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.Action;

import app.util.AppUtils;
import app.util.StringUtils;
import app.thread.ThreadPool;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import ext.lib.app.core.file.action.OpenFolderAction;
import ext.lib.app.core.file.bean.ImportFile;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plain Dialog subclass; the picker itself is built by the nested Builder, which creates,
 * configures and returns a MoveFolderDialog rather than an instance of this class.
 */
public class ClassifyFolderDialog extends Dialog {

    /**
     * Themed constructor; unlike the one-argument form it leaves the touch-outside setting at the
     * dialog default.
     */
    public ClassifyFolderDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public ClassifyFolderDialog(@NonNull Context context) {
        super(context);
        // A tap outside the window cancels the dialog when this constructor is used.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Holds all picker state for one dialog; it has to be created on a thread with a Looper,
     * because mHandler binds to the constructing thread's looper and every UI update runs there.
     */
    public static class Builder {
        public Context context;
        private View convertView;
        /**
         * Dialog that createDialog configures and returns; message handling, back and cancel all
         * dismiss this instance.
         */
        private MoveFolderDialog dialog;
        private RecyclerView recyclerView;
        private MoveFolderAdapter adapter;
        /**
         * Horizontal breadcrumb of opened folders, backed by nameLevelAdapter.
         */
        private RecyclerView file_name_recyclerView;
        private FileNameLevelAdapter nameLevelAdapter;
        private ImageView backIv;
        private TextView folderNameTv;
        private TextView classifyNameTv;
        private TextView newFolderTv;
        private TextView confirmTv;
        private TextView cancelTv;
        private View.OnClickListener mConfirmClickListener;
        private View.OnClickListener mCancelClickListener;
        /**
         * Base name for the single folder made by classifyPicturesToFolder; it is made unique
         * before use.
         */
        private String folderName;
        /**
         * Breadcrumb stack from the first opened level down to the open folder; its size controls
         * whether a new folder may be started.
         */
        private List<Folder> openedFolders = new ArrayList<>();  //打开的文件夹
        /**
         * Each of these four keeps only the latest runnable of its kind, so removeRunnable can
         * drop it from the ThreadPool handler; posting again replaces the reference.
         */
        private Runnable newFolderRunnable;
        private Runnable queryFolderByIdRunnable;
        private Runnable queryFolderRunnable;
        private Runnable processFoldersRunnable;
        private List<ScanFile> selectedPictures = new ArrayList<>();
        /**
         * Tab value used to filter listed folders, stamped on each created folder and file, and
         * mapped for tracking so that 2 stays 2 and any other value becomes 1.
         */
        private int tabType = 2;
        /**
         * Folders at the current level; the same list object is assigned to adapter.folders, so
         * any change here needs notifyDataSetChanged to show.
         */
        private List<Folder> mFolders = new ArrayList<>();
        /**
         * Folder the user is inside, normally the last entry of openedFolders; null means root,
         * and writes then use an empty parent id.
         */
        private Folder openedFolder = null;  //选中打开的文件夹
        private List<ImportFile> selectedFiles = new ArrayList<>();
        /**
         * Chooses the title and what confirm does: type_import_file, type_classify_pictures or
         * type_classify_folder, compared ignoring case; with any other value confirm only calls
         * the caller's listener.
         */
        private String dialogType = "";
        /**
         * Scan-type folders (doc_scan, certificate, recognize, table) at the level queried last,
         * used to make new folder names unique.
         */
        private List<Folder> currentScanFolders = new ArrayList<>();
        /**
         * Items processed by classifyFolderScanFile when dialogType is type_classify_folder.
         */
        private List<ScanFolderFile> scanFolderFiles = new ArrayList<>();

        /**
         * Background runnables deliver results here by message code instead of touching views from
         * the ThreadPool thread.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Both list queries land here; a null result empties the list instead of
                    // keeping the old rows.
                    case 10001:
                    case 10002:
                        List<Folder> tempFolders = (List<Folder>) msg.obj;
                        mFolders.clear();
                        if (tempFolders != null) {
                            mFolders.addAll(tempFolders);
                        }
                        adapter.folders = mFolders;
                        adapter.notifyDataSetChanged();
                        break;
                    // A newly inserted folder is put at index 0 so it appears first in the current
                    // level.
                    case 10003:
                        Folder newFolder = (Folder) msg.obj;
                        if (newFolder != null) {
                            mFolders.add(0, newFolder);
                            adapter.folders = mFolders;
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Classify finished. With a folder open, the detail list is closed and
                    // reopened for that folder. At root, the listing screens are closed and an
                    // update event is posted instead.
                    case 10004:
                        ToastUtils.show(context.getString(R.string.dialog_classify_success));
                        AppUtils.finishActivity(FolderDetailListActivity.class);
                        if (openedFolder != null) {
                            Router.with(context)
                                    .host("file")
                                    .path("file_detail_list_activity")
                                    .putSerializable("folder", FolderNameValidator.toScanFolderFile(openedFolder))
                                    .putString("parent_folder_id", "" + openedFolder.getId())
                                    .afterAction(new OpenFolderAction(this))
                                    .forward();
                        } else {
                            AppUtils.finishActivity(FolderDetailListActivity.class);
                            AppUtils.finishActivity(DocPictureListActivity.class);
                            AppUtils.finishActivity(ScanFileListActivity.class);
                            StringUtils.postEvent("update_classify_folder_list", 1010, EventBus.getDefault());
                        }

                        // Runs on both branches, so the dialog closes and queued background work
                        // is dropped once navigation has started.
                        dialog.dismiss();
                        removeRunnable();
                        break;
                    // Import finished; dismissal comes first, before any screen is opened or
                    // closed.
                    case 10005:
                        dialog.dismiss();
                        removeRunnable();
                        if (openedFolder != null) {
                            // NEW_TASK with CLEAR_TOP brings an existing detail list in the task
                            // forward, with the activities above it cleared, instead of stacking
                            // another copy.
                            Router.with(context)
                                    .host("file")
                                    .path("file_detail_list_activity")
                                    .putSerializable("folder", FolderNameValidator.toScanFolderFile(openedFolder))
                                    .putString("parent_folder_id", "" + openedFolder.getId())
                                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .afterAction(new Action() {

                                        @Override
                                        public void run() {
                                            // Runs after routing, so the import screen closes only
                                            // once the detail list has been forwarded to.
                                            AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.ImportFileActivity2");
                                        }
                                    })
                                    .forward();
                        } else {
                            // At root the detail list and the import screen are closed, and
                            // listeners learn of the import through the import_file_success event.
                            AppUtils.finishActivity(FolderDetailListActivity.class);
                            EventBus.getDefault().post(new EventMessage("import_file_success", 1010));
                            AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.ImportFileActivity2");
                        }
                        break;

                }
                // Returning false leaves the message unhandled, so Handler.handleMessage also
                // runs; here that default does nothing.
                return false;
            }
        });

        /**
         * Inflates the move-folder layout with no parent, binds views and both adapters, and sets
         * the layout as the dialog content; no click handling exists until createDialog runs.
         */
        public Builder(final Context context) {
            this.context = context;
            dialog = new MoveFolderDialog(context, R.style.dialog_style);
            adapter = new MoveFolderAdapter(context);
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_move_folder, null);
            recyclerView = convertView.findViewById(R.id.folder_list_recycler);
            backIv = convertView.findViewById(R.id.back_iv);
            folderNameTv = convertView.findViewById(R.id.folder_name_tv);
            classifyNameTv = convertView.findViewById(R.id.name_tv);
            newFolderTv = convertView.findViewById(R.id.new_folder_tv);
            confirmTv = convertView.findViewById(R.id.confirm_tv);
            cancelTv = convertView.findViewById(R.id.cancel_tv);
            recyclerView.setAdapter(adapter);
            file_name_recyclerView = convertView.findViewById(R.id.file_name_recyclerView);
            nameLevelAdapter = new FileNameLevelAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // The breadcrumb scrolls sideways, one entry per opened level.
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            file_name_recyclerView.setLayoutManager(linearLayoutManager);
            file_name_recyclerView.setAdapter(nameLevelAdapter);
            dialog.setContentView(convertView);
        }


        /**
         * Copies the items, so later changes to the caller's list do not affect the run; a null
         * list throws from addAll.
         */
        public Builder setScanFolderFiles(List<ScanFolderFile> files) {
            scanFolderFiles.clear();
            scanFolderFiles.addAll(files);
            return this;
        }

        /**
         * Only the text and listener are stored; createDialog installs the real click handler.
         */
        public Builder setCancelButton(@NonNull final String text, final View.OnClickListener clickListener) {
            cancelTv.setText(text);
            mCancelClickListener = clickListener;
            return this;
        }

        /**
         * A listener must be given here: while it is null, confirm does nothing at all, not even
         * the type-specific work.
         */
        public Builder setConfirmButton(@NonNull final String text, final View.OnClickListener clickListener) {
            confirmTv.setText(text);
            mConfirmClickListener = clickListener;
            return this;
        }

        public Builder setFolderName(@NonNull String folderName) {
            this.folderName = folderName;
            return this;
        }

        /**
         * Copied like the other setters; used only by classifyPicturesToFolder.
         */
        public Builder setSelectedPictures(List<ScanFile> pictures) {
            selectedPictures.clear();
            selectedPictures.addAll(pictures);
            return this;
        }

        /**
         * Copied list of files that importExternalFiles turns into records and reports for
         * tracking.
         */
        public Builder setSelectedFiles(List<ImportFile> files) {
            selectedFiles.clear();
            selectedFiles.addAll(files);
            return this;
        }

        public Builder setDialogType(String type) {
            dialogType = type;
            return this;
        }

        /**
         * Hides the new-folder button once five or more levels are open; INVISIBLE keeps its space
         * in the layout. Example: after opening A, B, C, D and E the size is 5 and the button
         * hides; going back to D makes it 4 and shows it again.
         */
        private void checkNeedToShowNewFolderTv() {
            final int size = openedFolders == null ? 0 : openedFolders.size();
            if (size >= 5) {
                newFolderTv.setVisibility(View.INVISIBLE);
            } else {
                newFolderTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Loads the children of folderId on the ThreadPool thread, records the scan-type ones for
         * name checks, filters by tabType and posts 10002. The message is sent even when the
         * lookup returns null, which clears the list.
         */
        public void queryFoldersById(final String folderId) {
            queryFolderByIdRunnable = new Runnable() {
                @Override
                public void run() {
                    List<Folder> folders = AppUtils.getScanService().getFoldersByParentId(folderId);
                    addScanFolder(folders);
                    List<Folder> classFolders = FolderNameValidator.filterByTab(folders, tabType);
                    Message msg = mHandler.obtainMessage(10002);
                    msg.obj = classFolders;
                    mHandler.sendMessage(msg);
                }
            };
            ThreadPool.getHandler().post(queryFolderByIdRunnable);
        }

        /**
         * Loads root folders by passing an empty parent id. Unlike queryFoldersById it sends 10001
         * only when the lookup returned a list, so a null result keeps the previous rows.
         */
        public void queryFoldersByType() {
            queryFolderRunnable = new Runnable() {
                @Override
                public void run() {
                    List<Folder> folders = AppUtils.getScanService().getFoldersByParentId("");
                    addScanFolder(folders);
                    List<Folder> classFolders = FolderNameValidator.filterByTab(folders, tabType);
                    if (folders != null) {
                        Message msg = mHandler.obtainMessage(10001);
                        msg.obj = classFolders;
                        mHandler.sendMessage(msg);
                    }
                }
            };
            ThreadPool.getHandler().post(queryFolderRunnable);
        }

        /**
         * Rebuilds currentScanFolders from one level's folders, keeping the four scan types
         * regardless of case; it runs on the ThreadPool thread, and null or empty input leaves the
         * list empty.
         */
        private void addScanFolder(List<Folder> folders) {
            this.currentScanFolders.clear();
            if (folders != null && folders.size() > 0) {
                for (Folder folder : folders) {
                    if ("doc_scan".equalsIgnoreCase(folder.getType()) || "certificate".equalsIgnoreCase(folder.getType()) || "recognize".equalsIgnoreCase(folder.getType()) || "table".equalsIgnoreCase(folder.getType())) {
                        this.currentScanFolders.add(folder);
                    }
                }
            }
        }

        /**
         * Builds a normal-type folder with a generated id, zero count, empty cover URL and equal
         * create and update times. It inserts the folder, then posts 10003 so the UI puts it
         * first. A null label leaves the folder's label unset.
         */
        public void newCreateFolder(final String folderName, final int type, final String parentId, final String newLabel) {
            newFolderRunnable = new Runnable() {
                @Override
                public void run() {
                    long mkdirTime = System.currentTimeMillis();
                    Folder folder = new Folder();
                    folder.setId(DensityUtils.generateId());
                    folder.setName(folderName);
                    folder.setCoverURL("");
                    folder.setCreateTime(mkdirTime);
                    folder.setUpdateTime(mkdirTime);
                    folder.setCount(0);
                    folder.setType("normal");
                    folder.setParentFileId(parentId);
                    folder.setTabType(type);
                    if (newLabel != null) {
                        folder.setLabel(newLabel);
                    }

                    AppUtils.getScanService().insertFolder(folder);

                    Message msg = mHandler.obtainMessage(10003);
                    msg.obj = folder;
                    mHandler.sendMessage(msg);
                }
            };
            ThreadPool.getHandler().post(newFolderRunnable);
        }

        /**
         * Has to run after the setters, since it reads dialogType for the title and starts the
         * root query at once. It installs every listener, sizes the window, and returns the dialog
         * for the caller to show.
         */
        @SuppressLint("SetTextI18n")
        public Dialog createDialog(final Context context) {

            if ("type_import_file".equalsIgnoreCase(dialogType)) {
                folderNameTv.setText(context.getString(R.string.dialog_import_message));
            } else {
                folderNameTv.setText(context.getString(R.string.dialog_classify_message));
            }

            queryFoldersByType();
            // Opening a row pushes it onto the breadcrumb, makes it current and loads its
            // children; the breadcrumb then scrolls to its new last entry.
            adapter.moveFolderListener = new MoveFolderAdapter.MoveFolderListener() {
                @Override
                public void onItemClick(Folder folder) {
                    openedFolders.add(folder);
                    openedFolder = folder;
                    queryFoldersById("" + folder.getId());
                    nameLevelAdapter.folders = openedFolders;
                    nameLevelAdapter.notifyDataSetChanged();
                    file_name_recyclerView.scrollToPosition(openedFolders.size() - 1);
                    checkNeedToShowNewFolderTv();
                }
            };

            // A new folder goes to root when nothing is open, otherwise under openedFolder, whose
            // id is passed as a string parent id.
            newFolderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (openedFolders == null || openedFolders.size() == 0) {
                        showNewFolderDialog(context, tabType, "");
                    } else {
                        if (openedFolder != null) {
                            showNewFolderDialog(context, tabType, "" + openedFolder.getId());
                        }
                    }
                }
            });

            // Back steps up one level. At root it closes the dialog. From the first level it
            // returns to root and reloads root folders. Deeper, it pops the current folder and
            // reloads the new last entry.
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (openedFolders == null || openedFolders.size() == 0) {
                        dialog.dismiss();
                    } else {
                        if (openedFolders.size() == 1) {
                            // remove matches by equals and drops the first hit, which with a
                            // single entry is that entry.
                            openedFolders.remove(openedFolder);
                            if (nameLevelAdapter != null) {
                                nameLevelAdapter.folders = openedFolders;
                                nameLevelAdapter.notifyDataSetChanged();
                            }
                            openedFolder = null;
                            queryFoldersByType();
                        } else {
                            openedFolders.remove(openedFolder);
                            // After removal the new last entry becomes current; for example [A, B,
                            // C] with C open becomes [A, B] with B open.
                            openedFolder = openedFolders.get(openedFolders.size() - 1);
                            queryFoldersById("" + openedFolder.getId());
                            nameLevelAdapter.folders = openedFolders;
                            nameLevelAdapter.notifyDataSetChanged();
                            file_name_recyclerView.scrollToPosition(openedFolders.size() - 1);
                        }

                        checkNeedToShowNewFolderTv();
                    }
                }
            });

            // Tapping breadcrumb entry index keeps entries 0 through index and reloads that
            // folder; for example [A, B, C, D] with index 1 leaves [A, B] with B open and scrolls
            // to position 1.
            nameLevelAdapter.levelListener = new FileNameLevelAdapter.LevelClickListener() {
                @Override
                public void onLevelClick(Folder folder, int index) {
                    if (openedFolders != null && openedFolders.size() != 0) {
                        openedFolder = folder;
                        queryFoldersById("" + openedFolder.getId());
                        // Entries are copied out first because openedFolders is cleared before
                        // they are added back.
                        List<Folder> tempFolders = new ArrayList<>();
                        for (int i = 0; i <= index; i++) {
                            tempFolders.add(openedFolders.get(i));
                        }
                        openedFolders.clear();
                        openedFolders.addAll(tempFolders);
                        nameLevelAdapter.folders = openedFolders;
                        nameLevelAdapter.notifyDataSetChanged();
                        file_name_recyclerView.scrollToPosition(index);
                        checkNeedToShowNewFolderTv();
                    } else {
                        dialog.dismiss();
                    }
                }
            };

            // Tapping the root label clears the whole path and reloads root folders; when already
            // at root it does nothing.
            classifyNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (openedFolders != null && openedFolders.size() != 0) {
                        openedFolders.clear();
                        nameLevelAdapter.folders = openedFolders;
                        nameLevelAdapter.notifyDataSetChanged();
                        openedFolder = null;
                        queryFoldersByType();
                        checkNeedToShowNewFolderTv();
                    }
                }
            });

            // The caller's listener runs first, then the work for dialogType starts in the
            // background; the dialog stays open until that work posts 10004 or 10005.
            confirmTv.setOnClickListener(view -> {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(view);
                    if ("type_import_file".equalsIgnoreCase(dialogType)) {
                        importExternalFiles();
                    } else if ("type_classify_pictures".equalsIgnoreCase(dialogType)) {
                        classifyPicturesToFolder();
                    } else if ("type_classify_folder".equalsIgnoreCase(dialogType)) {
                        classifyFolderScanFile();
                    }
                }
            });

            // Cancel always closes the dialog and drops queued runnables, with or without a caller
            // listener.
            cancelTv.setOnClickListener(v -> {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                }
                dialog.dismiss();
                removeRunnable();

            });


            // The transparent background lets the inflated layout define the visible shape and
            // corners.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.AppTipDialog);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // The window takes the full screen width and four fifths of the height, anchored to
            // the bottom; for example a 1080 x 2400 display gives a 1080 x 1920 window.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            lp.height = height * 4 / 5;
            dialog.getWindow().setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;
        }

        /**
         * Copies all selected pictures into one new folder at the current location. The name is
         * folderName made unique against currentScanFolders, and the folder type comes from the
         * first picture. getNewScanFileList inserts the copies, the first copy's OCR path becomes
         * the cover, then the folder is inserted and 10004 follows after 100 ms. With no pictures
         * nothing is written or sent, so the dialog stays open.
         */
        public void classifyPicturesToFolder() {
            processFoldersRunnable = new Runnable() {
                @Override
                public void run() {
                    if (selectedPictures != null && selectedPictures.size() != 0) {
                        long time = System.currentTimeMillis();
                        String tempFolderName = (String) (folderName);
                        tempFolderName = FolderNameValidator.generateUniqueName((String) tempFolderName, currentScanFolders);
                        Folder newFolder = createNewFolder(selectedPictures.get(0), tempFolderName, time);
                        List<ScanFile> tempScanFiles = getNewScanFileList(selectedPictures, newFolder.getId(), time);
                        setCoverPath(newFolder, tempScanFiles);
                        AppUtils.getScanService().insertFolder(newFolder);
                        mHandler.sendEmptyMessageDelayed(10004, 100);
                    }
                }
            };
            ThreadPool.getHandler().post(processFoldersRunnable);

        }

        /**
         * Handles each selected item by type. Scan types get a new folder holding copies of their
         * pictures, named from the item's name made unique. Word, excel, ppt and pdf items get a
         * new record pointing at the same file under the current location. Other types, and scan
         * folders without pictures, are skipped. 10004 follows after 100 ms once the loop ends.
         */
        public void classifyFolderScanFile() {
            processFoldersRunnable = new Runnable() {
                @Override
                public void run() {
                    if (scanFolderFiles != null && scanFolderFiles.size() != 0) {
                        List<ScanFile> newScanFiles = new ArrayList<>();
                        List<Folder> newScanFolder = new ArrayList<>();

                        for (ScanFolderFile file : scanFolderFiles) {
                            if ("doc_scan".equalsIgnoreCase(file.getType()) ||
                                    "certificate".equalsIgnoreCase(file.getType()) ||
                                    "recognize".equalsIgnoreCase(file.getType()) ||
                                    "table".equalsIgnoreCase(file.getType())) {

                                List<ScanFile> scanFiles = AppUtils.getImageService().getScanFilesByFolderId(file.getId());
                                if (scanFiles == null || scanFiles.size() == 0) continue;
                                // Each copied folder takes its own timestamp, which also selects
                                // the directories its picture copies are written to.
                                long time = System.currentTimeMillis();
                                String name = FolderNameValidator.generateUniqueName(file.getName(), currentScanFolders);

                                Folder newFolder = createNewFolder(scanFiles.get(0), name, time);
                                List<ScanFile> tempScanFiles = getNewScanFileList(scanFiles, newFolder.getId(), time);

                                setCoverPath(newFolder, tempScanFiles);
                                AppUtils.getScanService().insertFolder(newFolder);
                            } else if ("word".equalsIgnoreCase(file.getType()) || "excel".equalsIgnoreCase(file.getType()) ||
                                    "ppt".equalsIgnoreCase(file.getType()) || "pdf".equalsIgnoreCase(file.getType())) {
                                ScanFile tempFile = createNewScanFile(file);
                                AppUtils.getImageService().insertScanFile(tempFile);
                                newScanFiles.add(tempFile);
                            }
                        }

                        mHandler.sendEmptyMessageDelayed(10004, 100);
                    }
                }
            };
            ThreadPool.getHandler().post(processFoldersRunnable);
        }

        /**
         * Builds a document record from a selected item. It copies name, type, cover URL, label,
         * download URL and version, uses the item's cover path as the file path, and sets the
         * parent to the open folder or root.
         */
        private ScanFile createNewScanFile(ScanFolderFile file) {
            final long createTime = System.currentTimeMillis();
            ScanFile tempFile = new ScanFile();
            tempFile.fileId = DensityUtils.generateId();
            tempFile.type = file.getType();
            tempFile.createTime = createTime;
            tempFile.updateTime = createTime;
            tempFile.coverUrl = file.getCoverURL();
            tempFile.fileName = file.getName();
            tempFile.tabType = tabType;
            tempFile.label = file.getLabel();
            tempFile.fileDownloadUrl = file.getFileDownloadUrl();
            tempFile.path = file.getCoverPath();
            tempFile.ver = file.getVer();
            if (openedFolder == null) {
                tempFile.parentFileId = "";
            } else {
                tempFile.parentFileId = openedFolder.getId();
            }

            return tempFile;
        }

        /**
         * Folder shell for a copy, with a new id, the given name and time, the current tabType and
         * the type of the given first file; callers set the cover and do the insert.
         */
        private Folder createNewFolder(ScanFile tempScanFile, String tempName, final long time) {
            Folder newFolder = new Folder();
            newFolder.setId(DensityUtils.generateId());
            newFolder.setName(tempName);
            newFolder.setCreateTime(time);
            newFolder.setUpdateTime(time);
            newFolder.setTabType((int) tabType);
            newFolder.setType(tempScanFile.type);
            if (openedFolder == null) {
                newFolder.setParentFileId("");
            } else {
                newFolder.setParentFileId("" + openedFolder.getId());
            }

            return newFolder;
        }

        /**
         * Cover is the first copy's OCR path; an empty list leaves the cover unset.
         */
        private void setCoverPath(Folder folder, List<ScanFile> tempScanFiles) {
            if (tempScanFiles == null || tempScanFiles.size() == 0) return;
            folder.setCoverPath(tempScanFiles.get(0).ocrFilePath);
        }

        /**
         * Copies each old file's metadata into a new record under newParentId, with a fresh id,
         * the given time and operatingType 1. It then copies the three image files into
         * directories derived from time, rewrites the paths, and inserts all new records in one
         * batch.
         */
        private List<ScanFile> getNewScanFileList(List<ScanFile> oldScanFiles, String newParentId, final long time) {
            List<ScanFile> newList = new ArrayList<>();
            for (int i = 0; i < oldScanFiles.size(); i++) {
                ScanFile oldFile = oldScanFiles.get(i);
                ScanFile newFile = new ScanFile();
                newFile.fileId = DensityUtils.generateId();
                newFile.createTime = time;
                newFile.updateTime = time;
                newFile.type = oldFile.type;

                newFile.albumPath = oldFile.albumPath;
                newFile.angle = oldFile.angle;
                newFile.color = oldFile.color;
                newFile.cropCoords = oldFile.cropCoords;
                newFile.coords = oldFile.coords;
                newFile.count = oldFile.count;
                newFile.fileSize = oldFile.fileSize;
                newFile.tempBitmap = oldFile.tempBitmap;
                newFile.tempAngle = oldFile.tempAngle;
                newFile.parentFileId = newParentId;
                newFile.cardType = oldFile.cardType;
                newFile.groupId = oldFile.groupId;
                newFile.watermark = oldFile.watermark;
                newFile.operatingType = 1;
                newFile.recognize = oldFile.recognize;
                newFile.excelResult = oldFile.excelResult;
                newFile.repairFlag = oldFile.repairFlag;

                newList.add(newFile);
            }

            // Both lists have the same size here; the check only keeps directories from being
            // created for empty input.
            if (oldScanFiles.size() != 0 && newList.size() != 0) {
                String coverPath = DensityUtils.getPathProvider().getPhotoPath(time);
                AppUtils.ensureDirectoryPath(coverPath);
                String cropPath = DensityUtils.getPathProvider().getTempPhotoPath(time);
                AppUtils.ensureDirectoryPath(cropPath);
                String tempPath = DensityUtils.getPathProvider().getTempPath(time);
                AppUtils.ensureDirectoryPath(tempPath);

                // Copy i is named by its index, plus .vsc when BitmapUtil treats that source path
                // as encrypted, else .jpg. For example item 2 with an encrypted main path becomes
                // coverPath + "2.vsc", while its crop copy ends in .jpg if that source is not
                // encrypted.
                for (int i = 0; i < oldScanFiles.size(); i++) {
                    ScanFile scanFile = oldScanFiles.get(i);
                    String oldPath = scanFile.path;
                    AppUtils.copyPath(oldPath, coverPath + i + (BitmapUtil.isEncryptedPath(scanFile.path) ? ".vsc" : ".jpg"));
                    AppUtils.copyPath(scanFile.ocrFilePath, cropPath + i + (BitmapUtil.isEncryptedPath(scanFile.ocrFilePath) ? ".vsc" : ".jpg"));
                    AppUtils.copyPath(scanFile.tempPath, tempPath + i + (BitmapUtil.isEncryptedPath(scanFile.tempPath) ? ".vsc" : ".jpg"));

                    newList.get(i).path = coverPath + i + (BitmapUtil.isEncryptedPath(scanFile.path) ? ".vsc" : ".jpg");
                    newList.get(i).ocrFilePath = cropPath + i + (BitmapUtil.isEncryptedPath(scanFile.ocrFilePath) ? ".vsc" : ".jpg");
                    newList.get(i).tempPath = tempPath + i + (BitmapUtil.isEncryptedPath(scanFile.tempPath) ? ".vsc" : ".jpg");
                    // fileName follows the extension chosen for the main path, not for the crop or
                    // temp copies.
                    newList.get(i).fileName = i + (BitmapUtil.isEncryptedPath(scanFile.path) ? ".vsc" : ".jpg");
                }
            }

            // Runs even for an empty input, passing an empty array.
            AppUtils.getImageService().insertScanFiles(newList.toArray(new ScanFile[newList.size()]));
            return newList;
        }

        /**
         * Creates one record per selected file on the ThreadPool thread. Each record references
         * the file's own path without copying and sits under the open folder or root. 10005 is
         * sent after 100 ms. Separately it reports the import for tracking.
         */
        @SuppressLint("SetTextI18n")
        public void importExternalFiles() {
            processFoldersRunnable = new Runnable() {
                @Override
                public void run() {
                    if (selectedFiles != null && selectedFiles.size() != 0) {
                        long time = System.currentTimeMillis();
                        List<ScanFile> newScanFiles = new ArrayList<>();
                        for (ImportFile file : selectedFiles) {
                            ScanFile newFile = new ScanFile();
                            newFile.fileId = DensityUtils.generateId();
                            newFile.fileName = file.name;
                            newFile.coverUrl = "";
                            newFile.createTime = time;
                            newFile.updateTime = time;
                            newFile.type = file.type;
                            newFile.path = file.path;
                            newFile.tabType = (int) tabType;
                            if (openedFolder == null) {
                                newFile.parentFileId = "";
                            } else {
                                newFile.parentFileId = "" + openedFolder.getId();
                            }

                            AppUtils.getImageService().insertScanFile(newFile);
                            newScanFiles.add(newFile);
                        }

                        mHandler.sendEmptyMessageDelayed(10005, 100);
                    }
                }
            };
            ThreadPool.getHandler().post(processFoldersRunnable);

            // Collects the distinct extensions, meaning the text after the last dot compared
            // case-sensitively, and reports them joined with "|" plus the file count. For example
            // a.pdf, b.pdf and c.DOCX give keys pdf and DOCX, sent as "pdf|DOCX|" in HashMap
            // order. A name without a dot yields the whole name, since lastIndexOf returns -1 and
            // substring(0) is the full string.
            if (selectedFiles != null) {
                ThreadUtils.execute(new ThreadUtils.Task<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        Map<String, String> typeMap = new HashMap<>();
                        for (ImportFile importFile : selectedFiles) {
                            if (importFile != null && !TextUtils.isEmpty(importFile.name)) {
                                try {
                                    String name = importFile.name;
                                    int dotIndex = name.lastIndexOf(".");
                                    String suffix = name.substring(dotIndex + 1);
                                    typeMap.put(suffix, suffix);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        StringBuilder builder = new StringBuilder();
                        Set<String> keySets = typeMap.keySet();
                        for (String key : keySets) {
                            builder.append(key).append("|");
                        }
                        VCodeTracker.INSTANCE.trackImport("import", builder.toString(), selectedFiles.size(), tabType == 2 ? 2 : 1, DensityUtils.getPageSource());
                        return null;
                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
            }
        }

        /**
         * The context must be an Activity because of the cast. Confirm rejects names with special
         * characters, or names already in mFolders (the level now shown), with a toast and keeps
         * the edit dialog open. Otherwise it filters the chosen label, starts newCreateFolder and
         * closes the edit dialog.
         */
        private void showNewFolderDialog(Context context, int type, String parentId) {
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder((Activity) context);
            builder.setTitle(context.getString(R.string.new_folder)).setMessageVisibility(View.VISIBLE)
                    .setMessage(context.getString(R.string.name)).setFolderTypeSelectVisibility(View.VISIBLE, "label_folder_normal")
                    .setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VCodeTracker.INSTANCE.reportClick("dialog_mkdir_cancel", "", false);
                            builder.cancelDialog();
                        }
                    })
                    .setRightButton(context.getString(R.string.conform), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VCodeTracker.INSTANCE.reportClick("dialog_mkdir_define", "", false);
                            String mInputText = builder.getEditView().getText().toString();
                            if (FolderNameValidator.containsSpecialChar(mInputText)) {
                                ToastUtils.show(context.getString(R.string.special_char));
                            } else if (FolderNameValidator.isNameExists(mInputText, mFolders)) {
                                ToastUtils.show(context.getString(R.string.folder1_name_already_exists));
                            } else {
                                String labelName = builder.getFolderLabel();
                                labelName = FolderListUtils.filterLabel(labelName);
                                newCreateFolder(mInputText, type, parentId, labelName);
                                builder.cancelDialog();
                            }
                        }
                    }).create().show();
            // Reports that the new-folder flow was opened, separately from the cancel and confirm
            // clicks reported above.
            VCodeTracker.INSTANCE.reportSubModeClick("mkdir", false);
        }

        /**
         * Uses cancel rather than dismiss, so a cancel listener on the dialog also fires; queued
         * runnables are not removed here.
         */
        public void cancelDialog() {
            if (dialog != null) {
                dialog.cancel();
            }
        }

        /**
         * Drops the latest stored runnable of each kind from the ThreadPool handler's queue, so
         * pending queries or writes do not post results after the dialog closes.
         */
        public void removeRunnable() {
            if (queryFolderRunnable != null) {
                ThreadPool.getHandler().removeCallbacks(queryFolderRunnable);
            }

            if (queryFolderByIdRunnable != null) {
                ThreadPool.getHandler().removeCallbacks(queryFolderByIdRunnable);
            }

            if (newFolderRunnable != null) {
                ThreadPool.getHandler().removeCallbacks(newFolderRunnable);
            }

            if (processFoldersRunnable != null) {
                ThreadPool.getHandler().removeCallbacks(processFoldersRunnable);
            }

        }
    }
}
