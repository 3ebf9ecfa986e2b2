/*
 * Bottom sheet of actions for one folder. Rename, move and delete each report a click, pass a
 * fixed action string and the current folder to the listener, then close; cancel only closes. The
 * folder and countTask fields are set from outside the dialog. As a lifecycle observer it cancels
 * a still-running countTask on ON_DESTROY and dismisses itself if showing. FolderCountTask walks
 * the folder tree on a background thread and writes the number of folders below the given one into
 * tvFolderCount.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.fileops.VCodeTracker
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthBottomDialog
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.DialogFolderMenuBinding

/**
 * 文件夹更多选项框
 */
class FolderMenuDialog(context: Activity, private val listener: FolderActionListener) : FullWidthBottomDialog(
    context
), View.OnClickListener, LifecycleEventObserver {
    val dialogBinding: DialogFolderMenuBinding

    /**
     * Folder the actions apply to; it is passed to the listener as is, null included.
     */
    var folder: Folder? = null
    /**
     * Running count task, kept so that onStateChanged can cancel it when the host is destroyed.
     */
    var countTask: FolderCountTask? = null

    init {
        dialogBinding = DialogFolderMenuBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * 文件夹操作选项
     */
    interface FolderActionListener {
        fun onFolderMenuAction(action: String, folder: Folder?)
    }

    override fun getContentView(): View {
        dialogBinding.tvRename.setOnClickListener(this)
        dialogBinding.tvMove.setOnClickListener(this)
        dialogBinding.tvDelete.setOnClickListener(this)
        dialogBinding.tvCancel.setOnClickListener(this)
        return dialogBinding.getRoot()
    }

    override fun onClick(v: View) {
        if (v.getId() == R.id.tv_rename) {
            VCodeTracker.INSTANCE.reportClick("rename", "", false)
            // The action string is the only way the listener tells the three actions apart, so
            // these values must match what the listener checks.
            listener.onFolderMenuAction("foler_item_rename", folder)
            this.dismiss()
        } else if (v.getId() == R.id.tv_move) {
            VCodeTracker.INSTANCE.reportClick("move", "", false)
            listener.onFolderMenuAction("foler_item_move", folder)
            this.dismiss()
        } else if (v.getId() == R.id.tv_delete) {
            VCodeTracker.INSTANCE.reportClick("delete", "", false)
            listener.onFolderMenuAction("foler_item_delete", folder)
            this.dismiss()
        } else if (v.getId() == R.id.tv_cancel) {
            this.dismiss()
        }
    }

    /**
     * 宿主销毁时取消统计任务并关闭弹窗
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Only a task that exists and is not already cancelled is cancelled.
                if (countTask != null && !countTask!!.isCancelled()) {
                    ThreadUtils.cancel(countTask)
                }
                // Dismissing only while showing avoids closing a sheet that is not on screen.
                if (this.isShowing()) {
                    this.dismiss()
                }
            }

            else -> {}
        }
    }


    /**
     * 异步统计文件夹数量
     */
    inner class FolderCountTask(private val folder: Folder) : ThreadUtils.Task<Any?>() {
        override fun doInBackground(): Any? {
            val folderList = mutableListOf<Folder>()
            // The walk starts from the folder itself, so it is counted in the result too.
            collectFolders(listOf<Folder>(folder), folderList)
            LogUtils.logTagged(Log.DEBUG, "FolderMenuDialog", "folderList.size:${folderList.size - 1}")
            // Subtracting one drops the starting folder. Example: a "normal" root with two "table"
            // children yields [root, child, child], size 3, count 2. A root of any other type adds
            // nothing, and the guard returns 0.
            return if (folderList.size >= 1) folderList.size - 1 else 0
        }

        override fun onSuccess(result: Any?) {
            // A null result gives null text on the label rather than a number.
            val count = result as Int?
            LogUtils.logTagged(Log.DEBUG, "FolderMenuDialog", " onSuccess  result:$count")
            dialogBinding.tvFolderCount.setText(count?.toString())
        }
        private fun collectFolders(
            folders: List<Folder>,
            result: MutableList<Folder>
        ) {
            // Types are compared ignoring case. The five document types are added without looking
            // below them. A "normal" folder is added and its children are fetched and walked. A
            // folder of any other type is skipped together with everything under it.
            for (folder in folders) {
                // 单据夹直接添加，不再递归
                if ("doc_scan".equals(folder.type, ignoreCase = true)
                    || "certificate".equals(
                        folder.type,
                        ignoreCase = true
                    )
                    || "recognize".equals(
                        folder.type,
                        ignoreCase = true
                    )
                    || "table".equals(folder.type, ignoreCase = true)
                    || "doc_ppt".equals(folder.type, ignoreCase = true)
                ) {
                    result.add(folder)
                    continue
                }

                if ("normal".equals(folder.type, ignoreCase = true)) {
                    result.add(folder)

                    // Children are looked up by parent id one level at a time, so each nested
                    // "normal" folder costs one more service call on the background thread.
                    val childFolders = AppUtils.getScanService()
                        .getFoldersByParentId(folder.id)

                    if (childFolders != null && childFolders.isNotEmpty()) {
                        collectFolders(childFolders, result)
                    }
                }
            }
        }
    }
}
