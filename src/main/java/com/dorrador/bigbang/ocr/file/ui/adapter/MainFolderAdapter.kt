/*
 * Shows a list of folders that can be capped at maxShowCount. It can also highlight one folder and
 * scroll to it. The caller's full list is kept in folders, and only its first maxShowCount items
 * go to the differ. After each submit finishes, scrollToFolderId looks for waitingAnimFolderId in
 * the current list. If it is found, the view scrolls to it, and the next bind of that row plays a
 * fade-in and fade-out once, then clears the id. The RecyclerView reference comes only from attach
 * and detach, so scrolling does nothing while the adapter is detached.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.ui.multichoice.core.ListAdapter
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.ItemMainFolderBinding

class MainFolderAdapter(val isHome: Boolean) : ListAdapter<Folder, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Folder>() {

            override fun areItemsTheSame(oldItem: Folder, newItem: Folder): Boolean {
                // Two entries count as the same folder only if both the id and the parent id
                // match, so a folder moved to another parent is treated as removed and inserted.
                return oldItem.parentFileId == newItem.parentFileId && oldItem.id == newItem.id
            }

            // Changed content is detected through Folder's own equals.
            override fun areContentsTheSame(oldItem: Folder, newItem: Folder): Boolean =
                oldItem == newItem
        }

        /**
         * The scan checks every entry, so if an id appears twice, the last match wins. An empty id
         * returns at once, without calling onFolderNotFound.
         */
        fun scrollToFolderId(adapter: MainFolderAdapter, folderId: String) {
            if (folderId.isEmpty()) {
                return
            }
            var index = -1
            adapter.differ.currentList.forEachIndexed { i, folder ->
                if (folder.id == folderId) {
                    index = i
                }
            }

            if (index == -1) {
                adapter.listener?.onFolderNotFound()
            } else {
                // on the home page the section header comes before the folders
                val finalIndex = if (adapter.isHome) {
                    index + 1
                } else index
                // The 100ms delay lets the submitted list be laid out before the scroll. If the
                // adapter has been detached by then, the null-safe call does nothing.
                adapter.recyclerView?.postDelayed({
                    adapter.recyclerView?.scrollToPosition(finalIndex)
                }, 100L)
            }
        }
    }

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView.
     */
    var recyclerView: RecyclerView? = null

    var listener: FolderActionListener? = null

    /**
     * Int.MAX_VALUE means no cap. Any smaller value limits submitList and updateMaxShowCount to
     * that many leading folders.
     */
    var maxShowCount: Int = Int.MAX_VALUE

    /**
     * Holds the full list last given to submitList, before it is cut to maxShowCount.
     */
    var folders: List<Folder>? = null
    val folderCount: Int get() = folders?.size ?: 0

    /**
     * The id of a folder to scroll to and animate. It is cleared by the first bind of that folder.
     */
    var waitingAnimFolderId = ""

    var animationEnabled = true

    /**
     * A null argument is ignored. The new cap is stored before the early returns, so later submits
     * use it even when no resubmit happens here.
     */
    fun updateMaxShowCount(newMaxCount: Int?) {
        if (newMaxCount == null) return
        val oldCount = maxShowCount
        maxShowCount = newMaxCount
        if (oldCount == newMaxCount) return
        val folderCount = folders?.size ?: 0
        // No resubmit is needed when the list fits under both caps. For example, 5 folders with
        // the cap going from 6 to 10 returns here, but 30 folders going from 6 to Int.MAX_VALUE
        // resubmits all 30.
        if (folderCount <= oldCount && folderCount <= newMaxCount) return

        val message = "updateMaxShowCount: oldMaxCount = $oldCount, newMaxCount = $newMaxCount, originCount = $folderCount"
        val list = folders
        val subSize = Math.min(list?.size ?: 0, maxShowCount)
        LogUtils.logTagged(Log.DEBUG, "MainFolderAdapter", "submitList: maxSize = $subSize, listSize = ${list?.size}, waitingAnimFolderId = $waitingAnimFolderId")
        differ.submitList(list?.subList(0, subSize)) {
            MainFolderAdapter.scrollToFolderId(this, waitingAnimFolderId)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // Uses the differ's current, already capped list, so position is an index into that list
        // and not into folders.
        val folder = differ.currentList[position]
        folder?.let {
            var playAnim = false
            // This check makes the highlight run once. Clearing the id right away stops a rebind
            // of the same row from animating again.
            if (waitingAnimFolderId.isNotEmpty() && it.id == waitingAnimFolderId) {
                playAnim = true
                LogUtils.logTagged(Log.DEBUG, "MainFolderAdapter", "Do add Anim for $waitingAnimFolderId")
                waitingAnimFolderId = ""
            }

            AppUtils.setDisabledAlpha(holder.binding.ivEdit, animationEnabled)
            AppUtils.setDisabledAlpha(holder.binding.ivIcon, animationEnabled)
            AppUtils.setDisabledAlpha(holder.binding.tvName, animationEnabled)

            holder.binding.tvName.text = it.name
            // Folders of type "type_transform_office" get their own icon and no edit button.
            if ("type_transform_office" == it.type) {
                holder.binding.ivIcon.setImageResource(R.drawable.folder_transform_logo)
                holder.binding.ivEdit.visibility = View.GONE
            } else {
                holder.binding.ivIcon.setImageResource(R.drawable.folder_logo)
                holder.binding.ivEdit.visibility = View.VISIBLE
            }
            val listener = this.listener
            if (listener != null) {
                // The click handlers read holder.adapterPosition when the click happens, not the
                // bound position, so the position stays right after moves.
                holder.binding.root.setOnClickListener { _ ->
                    listener.onFolderClick(holder.adapterPosition, it)
                }
                holder.binding.ivEdit.setOnClickListener { _ ->
                    listener.onFolderEdit(holder.adapterPosition, it)
                }
            }

            // The set waits 100ms, fades animView in over 350ms, waits another 200ms, then fades
            // it out over 350ms, about one second in total.
            if (playAnim) {
                holder.run {
                    val anim1: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding.animView, "alpha", 0f, 1f)
                            .apply {
                                duration = 350L
                                interpolator = holder.interpolator
                            }
                    val anim2: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding.animView, "alpha", 1f, 0f)
                            .apply {
                                duration = 350L
                                startDelay = 200L
                                interpolator = holder.interpolator
                            }

                    AnimatorSet().apply {
                        playSequentially(anim1, anim2)
                        startDelay = 100L
                        start()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemMainFolderBinding = ItemMainFolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Every folder row uses view type 20, which differs from the 10 and 11 of the section headers.
     */
    override fun getItemViewType(position: Int): Int = 20

    /**
     * For example, 8 folders with maxShowCount 6 stores all 8 in folders but submits the first 6.
     * The caller's callback runs before the scroll to waitingAnimFolderId.
     */
    fun submitList(folders: List<Folder>, callback: Runnable?) {
        this.folders = folders
        val subSize = Math.min(folders.size, maxShowCount)
        LogUtils.logTagged(Log.DEBUG, "MainFolderAdapter", "submitList: maxSize = $subSize, originListSize = ${folders.size}, waitingAnimFolderId = $waitingAnimFolderId")
        // subList returns a view that shares storage with the passed list, not a copy.
        val list = folders.subList(0, subSize)
        differ.submitList(list) {
            callback?.run()
            MainFolderAdapter.scrollToFolderId(this, waitingAnimFolderId)
        }
    }

    inner class ViewHolder(val binding: ItemMainFolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /** The adapter this holder belongs to. */
        val adapter: MainFolderAdapter get() = this@MainFolderAdapter

        /**
         * A cubic Bézier easing curve with control points (0.25, 0.1) and (0.25, 0.1), shared by
         * both fades of this holder.
         */
        val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f)
    }

    /**
     * Implemented by the screen to handle clicks on a folder row or its edit button, and a scroll
     * request whose folder id is not in the list.
     */
    interface FolderActionListener {
        fun onFolderNotFound()
        fun onFolderClick(position: Int, folder: Folder)
        fun onFolderEdit(position: Int, folder: Folder)
    }
}
