/*
 * Shows a bottom sheet that lets the user pick a destination folder and then moves the chosen
 * items there. The nested Builder inflates the views, loads folder lists on the ThreadPool handler
 * and hands each result back through its own Handler, which updates the list on the Builder's
 * thread. Opening a folder pushes it onto a breadcrumb list and reloads that folder's children,
 * and tapping a breadcrumb entry cuts the path back to that level. Confirming rewrites each
 * selected item's parent and tab in the scan service, then closes the dialog and routes onward.
 * Call setTabType and setSelectedFolders before createDialog, because the first query starts
 * inside createDialog and its results are filtered with those values.
 */
package com.dorrador.bigbang.ocr.file.views;

import app.common.ui.DensityUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.activity.FolderDetailListActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.FileNameLevelAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.MoveFolderAdapter;
import com.xiaojinzi.component.impl.Router;

import app.util.AppUtils;
import app.util.StringUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.folder.FolderListUtils;
import app.thread.ThreadPool;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds nothing to Dialog but two constructors; all of the move behaviour lives in Builder.
 */
public class MoveFolderDialog extends Dialog {

   /**
    * Lets a tap outside the window cancel the dialog; the themed constructor, which Builder uses,
    * does not make this call.
    */
   public MoveFolderDialog(@NonNull Context context) {
      super(context);
      setCanceledOnTouchOutside(true);
   }

   public MoveFolderDialog(@NonNull Context context, int themeResId) {
      super(context, themeResId);

   }

   /**
    * Holds the views, the navigation state and the pending background tasks for one dialog; it
    * builds the dialog once in its constructor and reuses it.
    */
   public static class Builder {
      private Context context;
      private MoveFolderDialog dialog;
      private MoveFolderAdapter adapter;
      /**
       * Rows currently listed. The list object is kept and only its contents are replaced, so the
       * adapter, which is given this same reference, sees each refill.
       */
      private List<Folder> mFolders = new ArrayList<>();
      /**
       * Items being moved; moveFolders rewrites their parent id and tab type in place on the
       * worker thread.
       */
      private List<ScanFolderFile> selectedFolders = new ArrayList<>();
      /**
       * Breadcrumb path from the top level down to the open folder; its size is the current depth,
       * and the breadcrumb adapter shares this list.
       */
      private List<Folder> openedFolders = new ArrayList<>();
      /**
       * Open folder and move target; null means the top level of the tab, and it always matches
       * the last breadcrumb entry or is null when the path is empty.
       */
      private Folder openedFolder = null;
      private int tabType;
      private String parentId = "";

      private RecyclerView recyclerView;
      private TextView folderNameTv;
      private TextView newFolderTv;
      private LongTextButton confirmTv;
      private LongTextButton cancelTv;
      private View convertView;

      private RecyclerView file_name_recyclerView;
      private FileNameLevelAdapter nameLevelAdapter;
      private TextView classifyNameTv;

      private View.OnClickListener mConfirmClickListener;
      private View.OnClickListener mCancelClickListener;

      /**
       * Message codes that tell mHandler which kind of background result has arrived.
       */
      private static final int QUERY_FOLDER = 10001;
      private static final int QUERY_CHILD_FOLDER = 10002;
      private static final int INSERT_FOLDER = 10003;
      private static final int FUNCTION_DONE = 10004;
      /**
       * Only the most recently posted task of each kind is kept, so removeRunnable can cancel just
       * that one and only if it has not started yet.
       */
      private Runnable queryFolderRunnable;
      private Runnable queryFolderByIdRunnable;
      private Runnable newFolderRunnable;
      private Runnable moveFoldersRunnable;

      /**
       * Built without a Looper argument, so it binds to the Looper of the thread that creates the
       * Builder, which must have one; every view change happens here rather than on the pool
       * thread.
       */
      private Handler mHandler = new Handler(new Handler.Callback() {
         @Override
         public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
               case QUERY_FOLDER: {
                  // The top level always offers a new folder, since its depth is zero.
                  newFolderTv.setVisibility(View.VISIBLE);
                  List<Folder> folderListTemp = (List<Folder>) msg.obj;
                  if (folderListTemp != null) {
                     mFolders.clear();
                     mFolders.addAll(folderListTemp);
                     if (selectedFolders != null) {
                        // Drops the items being moved from the targets, so none of them is offered
                        // as its own destination; matching relies on Folder equality.
                        mFolders.removeAll(FolderNameValidator.toFolders(selectedFolders));
                     }
                     adapter.folders = mFolders;
                     adapter.notifyDataSetChanged();
                  }
               }
               break;

               // Depth is the breadcrumb size: four levels open still shows the new-folder button,
               // five hides it.
               case QUERY_CHILD_FOLDER: {
                  List<Folder> folderListTemp = (List<Folder>) msg.obj;
                  if (folderListTemp != null) {
                     mFolders.clear();
                     mFolders.addAll(folderListTemp);
                     if (selectedFolders != null) {
                        mFolders.removeAll(FolderNameValidator.toFolders(selectedFolders));
                     }
                     adapter.folders = mFolders;
                     adapter.notifyDataSetChanged();
                  }
                  // new folders are not offered below the fifth level
                  if (openedFolders == null || openedFolders.size() < 5) {
                     newFolderTv.setVisibility(View.VISIBLE);
                  } else {
                     newFolderTv.setVisibility(View.GONE);
                  }
               }
               break;

               case INSERT_FOLDER: {
                  Folder folderTemp = (Folder) msg.obj;
                  if (folderTemp != null) {
                     // Puts the freshly inserted folder first in the list without querying the
                     // database again.
                     mFolders.add(0, folderTemp);
                     adapter.folders = mFolders;
                     adapter.notifyDataSetChanged();
                  }
               }
               break;

               case FUNCTION_DONE: {
                  // Runs about 100 ms after the move loop finishes; it closes the dialog and drops
                  // any queued tasks before leaving.
                  dialog.dismiss();
                  removeRunnable();
                  // Opens the destination folder's detail list, passing the folder and its id as
                  // text as the parent id.
                  if (openedFolder != null) {
                     //跳转到该文件夹
                     Router.with(context)
                           .host("file")
                           .path("file_detail_list_activity")
                           .putSerializable("folder",
                                 FolderNameValidator.toScanFolderFile(openedFolder))
                           .putString("parent_folder_id", openedFolder.getId() + "")
                           .forward();

                  } else {
                     // With no folder opened, the items went to the top level, so the app returns
                     // to an existing FolderDetailListActivity instead.
                     AppUtils.returnToActivity(FolderDetailListActivity.class);
                  }
                  // Broadcasts on the default EventBus so classified folder lists elsewhere
                  // refresh after the move.
                  StringUtils.postEvent("update_classify_folder_list", 1010, EventBus.getDefault());
               }
               break;
            }
            // Returning false lets the Handler's own handleMessage run too; it is not overridden
            // here.
            return false;
         }
      });

      /**
       * Inflates the layout and wires both lists up front, so the setters that change button text
       * can be called before createDialog.
       */
      public Builder(Context context) {
         this.context = context;
         dialog = new MoveFolderDialog(context, R.style.dialog_style);
         adapter = new MoveFolderAdapter(context);
         convertView = LayoutInflater.from(context).inflate(R.layout.dialog_move_folder, null);
         recyclerView = convertView.findViewById(R.id.folder_list_recycler);
         folderNameTv = convertView.findViewById(R.id.folder_name_tv);
         newFolderTv = convertView.findViewById(R.id.new_folder_tv);
         confirmTv = convertView.findViewById(R.id.confirm_tv);
         cancelTv = convertView.findViewById(R.id.cancel_tv);
         classifyNameTv = convertView.findViewById(R.id.name_tv);

         recyclerView.setAdapter(adapter);
         file_name_recyclerView = convertView.findViewById(R.id.file_name_recyclerView);
         nameLevelAdapter = new FileNameLevelAdapter(context);
         // The breadcrumb scrolls sideways, one entry per opened level.
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
         linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
         file_name_recyclerView.setLayoutManager(linearLayoutManager);
         file_name_recyclerView.setAdapter(nameLevelAdapter);
         dialog.setContentView(convertView);
      }

      /**
       * Opens a name prompt; on confirm it checks the name and, if it passes, creates the folder
       * under parentFileId, where an empty string means the top level.
       */
      private void showNewFolderDialog(Context context, int tabType, String parentFileId) {
         // The cast requires the context to be an Activity; any other Context throws
         // ClassCastException here.
         FolderEditDialog.Builder builder = new FolderEditDialog.Builder((Activity) context);
         builder.setTitle(context.getString(R.string.new_folder))
               .setMessageVisibility(View.VISIBLE)
               .setMessage(context.getString(R.string.name))
               .setFolderTypeSelectVisibility(View.VISIBLE, "label_folder_normal")
               .setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     VCodeTracker.INSTANCE.reportClick("dialog_mkdir_cancel", "", false);
                     builder.cancelDialog();
                  }
               })
               .setRightButton(context.getString(R.string.conform),
                     new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           VCodeTracker.INSTANCE.reportClick("dialog_mkdir_define", "", false);
                           String text = builder.getEditView().getText().toString();
                           // The name must contain no special characters and must not match a
                           // folder already listed at this level, since isNameExists checks only
                           // mFolders.
                           if (FolderNameValidator.containsSpecialChar(text)) {
                              ToastUtils.show(context.getString(R.string.special_char));
                           } else if (FolderNameValidator.isNameExists(text, mFolders)) {
                              ToastUtils.show(context.getString(R.string.folder1_name_already_exists));
                           } else {
                              // Reads the label from the type picker before the prompt closes.
                              String labelString = FolderListUtils.filterLabel(builder.getFolderLabel());
                              newCreateFolder(text, tabType, parentFileId, labelString);
                              builder.cancelDialog();
                           }
                        }
                     })
               .create()
               .show();
         //文件夹点击埋点
         VCodeTracker.INSTANCE.reportSubModeClick("mkdir", false);

      }

      /**
       * Only stores the listener; createDialog wires the click and always dismisses afterwards,
       * whether or not a listener is set.
       */
      public Builder setCancelButton(@NonNull String text,
            View.OnClickListener listener) {
         cancelTv.setText(text);
         this.mCancelClickListener = listener;
         return this;
      }

      /**
       * The move runs only after this listener is called, so without a confirm listener the
       * confirm button does nothing.
       */
      public Builder setConfirmButton(@NonNull String text,
            View.OnClickListener listener) {
         confirmTv.setText(text);
         this.mConfirmClickListener = listener;
         return this;
      }

      public Builder setTabType(@NonNull int tabType) {
         this.tabType = tabType;
         return this;
      }

      public Builder setParentId(String parentId) {
         this.parentId = parentId;
         return this;
      }

      /**
       * Copies the items into the Builder's own list, so later changes to the caller's list do not
       * affect the move.
       */
      public Builder setSelectedFolders(List<ScanFolderFile> folders) {
         if (selectedFolders != null) {
            selectedFolders.clear();
            selectedFolders.addAll(folders);
         }
         return this;
      }

      /** The folder the items go into; null is the top level of the tab. */
      public Folder getSelectFolder() {
         return openedFolder;
      }

      /**
       * Returns the Builder's own list, whose parent and tab fields are overwritten once a move
       * has run.
       */
      public List<ScanFolderFile> getTargetFiles() {
         return selectedFolders;
      }

      /**
       * Cancels the dialog and fires any cancel listener, but unlike the cancel button it does not
       * remove queued tasks.
       */
      public void cancelDialog(){
         if(dialog != null){
            dialog.cancel();
         }
      }
      /**
       * Starts the top-level query, attaches every listener and sizes the window, then returns the
       * same dialog; call it once, since each call starts another query and replaces the
       * listeners.
       */
      public Dialog createDialog(Context context) {
         queryFoldersByType();
         adapter.moveFolderListener = new MoveFolderAdapter.MoveFolderListener() {
            @Override
            public void onItemClick(Folder folder) {
               // Goes one level deeper: the tapped folder is appended to the path, becomes the
               // target, and its children are loaded.
               openedFolders.add(folder);
               openedFolder = folder;
               queryFoldersById(folder.getId() + "");
               nameLevelAdapter.folders = openedFolders;
               nameLevelAdapter.notifyDataSetChanged();
               file_name_recyclerView.scrollToPosition(openedFolders.size() - 1);
            }
         };

         newFolderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Creates the new folder in whatever level is open, at the top when the path is
               // empty.
               if(openedFolders == null || openedFolders.size() == 0) {
                  showNewFolderDialog(context, tabType, "");
               } else{
                  if(openedFolder != null){
                     showNewFolderDialog(context, tabType, openedFolder.getId() + "");
                  }
               }
            }
         });

         nameLevelAdapter.levelListener = new FileNameLevelAdapter.LevelClickListener() {
            @Override
            public void onLevelClick(Folder folder, int position) {
               // Cuts the path back to the tapped entry, so with path A, B, C, D a tap at position
               // 1 keeps A and B and loads B's children.
               if(openedFolders != null && openedFolders.size() != 0) {
                  openedFolder = folder;
                  queryFoldersById(openedFolder.getId() + "");
                  List<Folder> fodersTop = new ArrayList<>();
                  for (int i = 0; i <= position; i++) {
                     fodersTop.add(openedFolders.get(i));
                  }
                  openedFolders.clear();
                  openedFolders.addAll(fodersTop);
                  nameLevelAdapter.folders = openedFolders;
                  nameLevelAdapter.notifyDataSetChanged();
                  file_name_recyclerView.scrollToPosition(position);
               } else {
                  // With an empty path there is nothing to go back to, so the dialog just closes.
                  dialog.dismiss();
               }
            }
         };

         classifyNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Tapping the category title goes back to the top level; it does nothing when
               // already there.
               if(openedFolders != null && openedFolders.size() != 0) {
                  openedFolders.clear();
                  nameLevelAdapter.folders = openedFolders;
                  nameLevelAdapter.notifyDataSetChanged();
                  openedFolder = null;
                  queryFoldersByType();
               }
            }
         });

         confirmTv.setOnClickListener(v -> {
            // The external listener runs first, and then the move is queued on the pool thread.
            if (mConfirmClickListener != null) {
               mConfirmClickListener.onClick(v);
               moveFolders();
            }
         });
         cancelTv.setOnClickListener(v -> {
            // The cancel button dismisses even without a listener and also drops any pending
            // background work.
            if (mCancelClickListener != null) {
               mCancelClickListener.onClick(v);
            }
            dialog.dismiss();
            removeRunnable();
         });

         // Uses a transparent background so the layout's own shape shows, with a custom enter and
         // exit animation.
         Window window = dialog.getWindow();
         window.setWindowAnimations(R.style.AppTipDialog);
         window.setBackgroundDrawableResource(android.R.color.transparent);
         WindowManager service =
               (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         DisplayMetrics metrics = new DisplayMetrics();
         service.getDefaultDisplay().getMetrics(metrics);
         int widthPixels = metrics.widthPixels;
         int heightPixels = metrics.heightPixels;
         final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
         lp.width = widthPixels;
         // Full screen width and four fifths of the height, so a 2400-pixel-tall display gives a
         // 1920-pixel sheet pinned to the bottom.
         lp.height = heightPixels * 4 / 5;
         dialog.getWindow().setAttributes(lp);
         window.setGravity(Gravity.BOTTOM);

         return dialog;
      }

      /**
       * Reloads the top level: children of the empty parent id, narrowed to the current tab,
       * delivered as QUERY_FOLDER.
       */
      public void queryFoldersByType(){
         queryFolderRunnable = new Runnable() {
            @Override
            public void run() {
               // An empty parent id selects the folders at the root.
               List<Folder> foldersTemp = AppUtils.getScanService().getFoldersByParentId("");
               List<Folder> modifyfoldersTemp = FolderNameValidator.filterByTab(foldersTemp,
                     tabType);
               Message msg = mHandler.obtainMessage(QUERY_FOLDER);
               msg.obj = modifyfoldersTemp;
               mHandler.sendMessage(msg);
            }
         };
         // Queued on the shared pool handler; the result comes back through mHandler, so the query
         // never runs on the UI thread.
         ThreadPool.getHandler().post(queryFolderRunnable);
      }
      /**
       * Same as the top-level load, but for one parent's children; the reply is
       * QUERY_CHILD_FOLDER, which also decides whether new folders may be made at this depth.
       */
      public void queryFoldersById(String parentId) {
         queryFolderByIdRunnable = new Runnable() {
            @Override
            public void run() {
               List<Folder> foldersTemp = AppUtils.getScanService().getFoldersByParentId(parentId);
               List<Folder> modifyfoldersTemp = FolderNameValidator.filterByTab(foldersTemp,
                     tabType);
               Message msg = mHandler.obtainMessage(QUERY_CHILD_FOLDER);
               msg.obj = modifyfoldersTemp;
               mHandler.sendMessage(msg);
            }
         };
         ThreadPool.getHandler().post(queryFolderByIdRunnable);
      }

      /**
       * Builds and inserts the folder on the pool thread, then sends it to mHandler, which puts it
       * first in the list.
       */
      public void newCreateFolder(String folderName, int tabType, String parentId, String folderLabel) {
         newFolderRunnable = new Runnable() {
            @Override
            public void run() {
               long time = System.currentTimeMillis();
               Folder folder = new Folder();
               // Creation and update times share one timestamp, the count starts at zero, and the
               // type is always normal.
               folder.setId(DensityUtils.generateId());
               folder.setName(folderName);
               folder.setCoverURL("");
               folder.setCreateTime(time);
               folder.setUpdateTime(time);
               folder.setCount(0);
               folder.setType("normal");
               folder.setParentFileId(parentId);
               folder.setTabType(tabType);
               // A null label leaves the folder's default label in place.
               if (folderLabel != null) {
                  folder.setLabel(folderLabel);
               }
               AppUtils.getScanService().insertFolder(folder);
               Message msg = mHandler.obtainMessage(INSERT_FOLDER);
               msg.obj = folder;
               mHandler.sendMessage(msg);
            }
         };
         ThreadPool.getHandler().post(newFolderRunnable);
      }

      /**
       * Moves every selected item on the pool thread, then schedules FUNCTION_DONE; an empty
       * selection does nothing and leaves the dialog open.
       */
      public void moveFolders() {
         moveFoldersRunnable = new Runnable() {
            @Override
            public void run() {
               if(selectedFolders != null && selectedFolders.size() != 0) {
                  List documentListTemp = new ArrayList<>();
                  List groupListTemp = new ArrayList<>();
                  for (ScanFolderFile file : selectedFolders) {
                     // A top-level target clears the parent and uses the dialog's tab, while a
                     // folder target passes on that folder's tab.
                     if (openedFolder == null) {
                        file.setParentFileId("");
                        file.setTabType(tabType);
                     } else {
                        // If an item already sits in the target, this shows a toast and stops the
                        // loop, so FUNCTION_DONE is never sent and items earlier in the list have
                        // already been updated.
                        if(file.getParentFileId().equals(openedFolder.getId())) {
                           ToastUtils.show("文件已存在该文件夹内");
                           return;
                        }
                        file.setParentFileId(openedFolder.getId() + "");
                        file.setTabType(openedFolder.getTabType());
                     }
                     // Single document types go into one list and every other type into the group
                     // list; both paths write the same parent, tab and update time.
                     if ("normal".equalsIgnoreCase(file.getType())
                           || "doc_scan".equalsIgnoreCase(file.getType())
                           || "certificate".equalsIgnoreCase(file.getType())
                           || "recognize".equalsIgnoreCase(file.getType())
                           || "table".equalsIgnoreCase(file.getType())) {
                        // 更新单张
                        AppUtils.getScanService().updateFolderInfo(file.getId(), file.getName(),
                              System.currentTimeMillis(), file.getParentFileId(), file.getTabType());
                        documentListTemp.add(FolderNameValidator.toFolder(file));
                     } else {
                        // 更新组
                        AppUtils.getScanService().updateFolderInfo(file.getId(), file.getName(),
                              System.currentTimeMillis(), file.getParentFileId(), file.getTabType());
                        groupListTemp.add(FolderNameValidator.toFolder(file));
                     }
                  }
                  // The short delay lets the database writes settle before the dialog closes and
                  // routes.
                  mHandler.sendEmptyMessageDelayed(FUNCTION_DONE, 100);
               }
            }
         };
         ThreadPool.getHandler().post(moveFoldersRunnable);
      }

      /**
       * Removes only tasks still waiting in the pool queue; a task already running still posts its
       * result to mHandler.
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
         if (moveFoldersRunnable != null) {
            ThreadPool.getHandler().removeCallbacks(moveFoldersRunnable);
         }
      }
   }
}
