/*
 * Shows a list of Folder records in a RecyclerView, as grid or list cells, with multi-select
 * support from MultiChoiceListAdapter. submitList keeps the full list in folders, narrows it by
 * the type filters and passes it to the differ. When animatedFolderId is set, the commit callback
 * finds that folder, maps its position through positionMapper and posts a FileScrollRunnable on
 * the attached recycler view; the next bind of that folder plays a fade and clears the id. Each
 * bind loads the file count on an io thread, picks and loads a cover with Glide keyed by a value
 * stored in MmkvStore, sizes the cover by mode and tints a type label. The ViewHolder reports
 * selection through its checkbox and recolors the name area or row when selected.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.file.ui.adapter.listener.FileCountObserver
import app.file.ui.adapter.listener.FileScrollRunnable
import app.file.ui.adapter.listener.FolderFileCountSource
import app.folder.FolderBusiness
import app.bitmap.util.BitmapUtil
import app.bitmap.util.StringImageSource
import app.common.ui.AppInfo
import app.common.ui.DateUtils
import app.common.ui.DensityUtils
import app.storage.MmkvStore
import app.fileops.VCodeTracker
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.makeramen.roundedimageview.RoundedImageView
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceListAdapter
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceViewHolder
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.ItemMainFileGridBinding
import com.dorrador.bigbang.ocr.file.databinding.ItemMainFileListBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * unfold picks the taller grid cover height when true; list mode ignores it.
 */
class MainFileAdapter(var unfold: Boolean) : MultiChoiceListAdapter<Folder, String, MainFileAdapter.ViewHolder>(diffCallback) {
    private val tag = "MainFileAdapter"
    /**
     * Turns a differ position into the position handed to FileScrollRunnable; when null the differ
     * position is used unchanged.
     */
    var positionMapper: PositionMapper? = null
    /**
     * Read on every getItemViewType call, so all rows share one view type: 31 for grid, 32 for
     * list; bind and updateCheckState also branch on it.
     */
    var gridMode = false
    /**
     * Cover heights in pixels, converted from dp: 138 for unfolded grid, 114 for folded grid, 80
     * for list rows.
     */
    private val unfoldedHeight = DensityUtils.dp2px(138f)
    private val foldedHeight = DensityUtils.dp2px(114f)
    private val listHeight = DensityUtils.dp2px(80f)

    /**
     * Folder type strings to keep; an empty set, or a set holding only "all_doc", keeps every
     * folder.
     */
    val filters = HashSet<String>()

    /**
     * Empty means no target. Cleared on the first bind that animates it, or when submitList cannot
     * find it.
     */
    var animatedFolderId: String = ""

    /**
     * The unfiltered list last given to submitList, null included, before the filters are applied.
     */
    var folders: List<Folder>? = null

    /**
     * Held only while attached, so the scroll in submitList is skipped when this is null.
     */
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemViewType(position: Int): Int {
        return if (gridMode) {
            31
        } else {
            32
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            31 -> {
                ViewHolder(this, ItemMainFileGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            32 ->
                ViewHolder(this, ItemMainFileListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else -> throw Exception("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = differ.currentList[position]
        if (bean != null) {
            // Computed before the id is cleared below, so only the first bind of that folder
            // animates; later rebinds of the same cell do not replay it.
            val doAnim = holder.mainAdapter.animatedFolderId.isNotEmpty() && bean.id == holder.mainAdapter.animatedFolderId

            if (doAnim) {
                LogUtils.logTagged(Log.DEBUG, holder.mainAdapter.tag, "Do add Anim for ${holder.mainAdapter.animatedFolderId}")
                holder.mainAdapter.animatedFolderId = ""
            }

            // The count is produced on an io thread and delivered to the main thread; each bind
            // starts a new subscription for this holder.
            Observable.create(FolderFileCountSource(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FileCountObserver(holder))

            LogUtils.logTagged(Log.INFO, holder.mainAdapter.tag, "Adapter:position name  ${bean.name}  time:${bean.createTime}}")

            FolderBusiness.updateCoverIfMissing(bean)

            // The cover source is chosen in order: an existing local coverPath; otherwise coverURL
            // behind a fixed remote prefix; otherwise coverPath after another cover update, which
            // may still be null or empty.
            var bitmapPath = bean.coverPath
            val forSureExistsFile =
                !bitmapPath.isNullOrEmpty() && File(bitmapPath).exists()
            if (!forSureExistsFile) {
                if (!bean.coverURL.isNullOrEmpty()) {
                    bitmapPath = "https://ocr-static.example/ocr_app/" + bean.coverURL
                } else {
                    FolderBusiness.updateCoverIfMissing(bean)
                    bitmapPath = bean.coverPath
                }
            }
            val context = holder.folderCover.context
            // For paths this check accepts, the view tag stores the path plus the formatted cache
            // key. A rebind with the same path and the same stored key finds an equal tag and
            // skips the Glide load entirely.
            if (BitmapUtil.isEncryptedPath(bitmapPath)) {
                val imageView = holder.folderCover
                val bitmapTag = imageView.getTag(R.id.folder_cover)
                val cacheTime = DateUtils.formatDateTime(
                    MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis())
                )
                val isTheSame = bitmapTag is String && TextUtils.equals(
                    bitmapPath + DateUtils.formatDateTime(
                        MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis())
                    ), bitmapTag as? String
                )
                if (!isTheSame) {
                    // Cleared before loading and set only after into(), so a mismatch on a reused
                    // view always triggers a reload.
                    imageView.setTag(R.id.folder_cover, null)
                    AppUtils.getGlideRequests(context).load(StringImageSource(bitmapPath))
                        .skipMemoryCache(false)
                        .signature(ObjectKey(MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis()).toString()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView)
                    imageView.setTag(R.id.folder_cover, "$bitmapPath$cacheTime")
                }
            } else {
                // Clearing the tag here means that if this holder is later reused for a cover
                // taking the other branch, the tag comparison fails and the image loads again.
                holder.folderCover.setTag(R.id.folder_cover, null)
                Glide.with(context).load(
                    bitmapPath
                ).skipMemoryCache(false)
                    .signature(ObjectKey(MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis()).toString()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.folderCover)
            }

            // Height is reset on every bind because holders are recycled between folders and
            // modes.
            val lp = holder.folderCover.layoutParams
            if (holder.mainAdapter.gridMode) {
                lp.height = if (holder.mainAdapter.unfold) {
                    holder.mainAdapter.unfoldedHeight
                } else {
                    holder.mainAdapter.foldedHeight
                }
            } else {
                lp.height = holder.mainAdapter.listHeight
            }

            holder.folderCover.layoutParams = lp
            holder.dateView.text = DateUtils.formatDateTime(bean.updateTime)
            holder.nameView.text = bean.name

            //Bg
            holder.typeView.background = ContextCompat.getDrawable(AppInfo.app, R.drawable.bg_file_type_layout)
            holder.typeView.visibility = View.VISIBLE
            // Five known type strings each get a label text and tint; any other type, null
            // included, hides the label.
            when (bean.type) {
                "recognize" -> {
                    holder.typeView.text = DensityUtils.getString(R.string.text_extraction)
                    holder.typeView.background.setTint(ContextCompat.getColor(AppInfo.app, R.color.Label_orange))
                }

                "doc_scan" -> {
                    holder.typeView.text = DensityUtils.getString(R.string.doc_scan)
                    holder.typeView.background.setTint(ContextCompat.getColor(AppInfo.app, R.color.Label_yellow))
                }

                "table" -> {
                    holder.typeView.text = DensityUtils.getString(R.string.table_recognize)
                    holder.typeView.background.setTint(ContextCompat.getColor(AppInfo.app, R.color.Label_green))
                }

                "certificate" -> {
                    holder.typeView.text = DensityUtils.getString(R.string.card_scan)
                    holder.typeView.background.setTint(ContextCompat.getColor(AppInfo.app, R.color.Label_blue))
                }

                "doc_ppt" -> {
                    holder.typeView.text = DensityUtils.getString(R.string.ppt_scan)
                    holder.typeView.background.setTint(ContextCompat.getColor(AppInfo.app, R.color.Label_red))
                }

                else -> {
                    holder.typeView.visibility = View.GONE
                }
            }

            // Timeline: a 100 ms set delay, a 350 ms fade in, a 200 ms pause, then a 350 ms fade
            // out, so the flash ends about 1000 ms after start.
            if (doAnim) {
                val firstAnim = ObjectAnimator.ofFloat(holder.animView, "alpha", 0f, 1f)
                firstAnim.duration = 350
                firstAnim.interpolator = holder.interpolator

                val secondAnim = ObjectAnimator.ofFloat(holder.animView, "alpha", 1f, 0f)
                secondAnim.duration = 350
                secondAnim.startDelay = 200
                secondAnim.interpolator = holder.interpolator

                val animSet = AnimatorSet()
                animSet.playSequentially(firstAnim, secondAnim)
                animSet.startDelay = 100
                animSet.start()
            }
        }

        // The listener is replaced on every bind. It reads bindingAdapterPosition at click time,
        // not the bound position, so it stays correct after moves, and a click on a cell being
        // removed (NO_POSITION) is ignored.
        holder.selectButton.setOnClickListener {
            VCodeTracker.INSTANCE.reportClick("select_file_circle")
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                enterSelecting(differ.currentList[clickedPosition])
            }
        }
    }

    /**
     * Selection is keyed by folder id.
     */
    override fun getKey(bean: Folder): String = bean.id

    fun submitList(list: List<Folder>?, callback: Runnable?) {
        folders = list

        var matchedList = list

        if (!list.isNullOrEmpty()) {
            if (filters.isNotEmpty()) {
                // Keeps only folders whose type is in filters. For example, {"table", "doc_scan"}
                // keeps those two types, while {"all_doc", "table"} keeps only "table" folders,
                // because "all_doc" passes everything only when it is alone.
                if (!(filters.size == 1 && filters.contains("all_doc"))) {
                    matchedList = ArrayList<Folder>().apply {
                        matchedList?.forEach {
                            if (filters.contains(it.type)) {
                                add(it)
                            }
                        }
                    }
                }
            }
        }

        // The Runnable runs after the differ commits the new list; the caller's callback runs
        // first, then the scroll lookup.
        differ.submitList(matchedList, object : Runnable {
            override fun run() {
                callback?.run()

                if (animatedFolderId.isNotEmpty()) {
                    var position: Int = -1

                    // Scans every item, so if ids repeat, the last match decides the position.
                    differ.currentList.forEachIndexed { index, folder ->
                        if ((folder as Folder).id == animatedFolderId) {
                            position = index
                        }
                    }

                    // A target missing from the filtered list is dropped here, so no later bind
                    // animates it.
                    if (position == -1) {
                        animatedFolderId = ""
                        return
                    } else {
                        val mapped = positionMapper?.mapPosition(position) ?: position

                        if (recyclerView != null) {
                            // The 100 ms delay gives the layout time to apply the new list before
                            // scrolling. If no view is attached, nothing scrolls, but the id stays
                            // set and the bind still animates.
                            recyclerView!!.postDelayed(FileScrollRunnable(this@MainFileAdapter, mapped), 100)
                        }
                    }
                }
            }
        })
    }

    /**
     * Implemented outside this adapter when scroll positions differ from differ positions.
     */
    interface PositionMapper {
        fun mapPosition(position: Int): Int
    }

    /**
     * Two constructors, one per layout binding, fill the same fields, so binding code never needs
     * to know which layout it has.
     */
    class ViewHolder : MultiChoiceViewHolder {
        internal val mainAdapter: MainFileAdapter

        val folderCover: RoundedImageView
        val checkBox: AppCompatCheckBox
        val nameView: TextView
        var countView: TextView
        var dateView: TextView
        var typeView: TextView
        val selectButton: ImageView
        val itemRoot: View
        val nameLayout: View
        val animView: View

        /**
         * Shared by both fade animators of this holder.
         */
        val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f)

        constructor(adapter: MainFileAdapter, binding: ItemMainFileGridBinding) : super(binding.root) {
            mainAdapter = adapter
            folderCover = binding.folderCover
            checkBox = binding.checkbox
            nameView = binding.folderName
            countView = binding.folderCount
            dateView = binding.folderDate
            typeView = binding.folderType
            selectButton = binding.btNormalSelect
            itemRoot = binding.rlItemRoot
            nameLayout = binding.nameLayout
            animView = binding.animView
        }

        constructor(adapter: MainFileAdapter, binding: ItemMainFileListBinding) : super(binding.root) {
            mainAdapter = adapter
            folderCover = binding.folderCover
            checkBox = binding.checkbox
            nameView = binding.folderName
            countView = binding.folderCount
            dateView = binding.folderDate
            typeView = binding.folderType
            selectButton = binding.btNormalSelect
            itemRoot = binding.rlItemRoot
            nameLayout = binding.nameLayout
            animView = binding.animView
        }

        /**
         * Select mode is read from checkbox visibility, so it reflects the last updateCheckState
         * call.
         */
        override fun isSelectMode() = checkBox.visibility == View.VISIBLE

        override fun isSelected() = checkBox.isChecked

        /**
         * In grid mode only the name area is tinted; if that view has no background, nothing
         * changes. In list mode the whole row color is set. Leaving select mode restores the
         * unselected colors and shows the select button again.
         */
        override fun updateCheckState(selectMode: Boolean, isSelected: Boolean) {

            if (selectMode) {
                checkBox.visibility = View.VISIBLE
                checkBox.isChecked = isSelected
                selectButton.visibility = View.GONE

                if (isSelected) {
                    if (mainAdapter.gridMode) {
                        nameLayout.background?.setTint(
                            ContextCompat.getColor(
                                itemView.context, R.color.Brand_selected_function
                            )
                        )
                    } else {
                        itemRoot.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.Brand_selected_function
                            )
                        )
                    }
                } else {
                    if (mainAdapter.gridMode) {
                        nameLayout.background?.setTint(
                            ContextCompat.getColor(
                                itemView.context, R.color.Seventh_background
                            )
                        )
                    } else {
                        itemRoot.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context, R.color.Secondary_background
                            )
                        )
                    }

                }
            } else {
                checkBox.visibility = View.GONE
                selectButton.visibility = View.VISIBLE

                if (mainAdapter.gridMode) {
                    nameLayout.background?.setTint(
                        ContextCompat.getColor(
                            itemView.context, R.color.Seventh_background
                        )
                    )
                } else {
                    itemRoot.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.Secondary_background
                        )
                    )
                }
            }

        }
    }

    companion object {
        /**
         * Items match only when both parentFileId and id are equal; contents are compared with
         * Folder equality, so any changed field rebinds the cell.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Folder>() {
            override fun areItemsTheSame(oldItem: Folder, newItem: Folder): Boolean {
                return oldItem.parentFileId == newItem.parentFileId && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Folder, newItem: Folder): Boolean {
                return oldItem == newItem
            }
        }
    }
}
