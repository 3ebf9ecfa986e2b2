/*
 * Runs the signature editing mode of the picture edit screen. It adds a bottom toolbar and a color
 * bar to the given container, and sets up a horizontal pager with a snap helper so that the
 * snapped page decides which scan file is being edited. Signatures are added, recolored, reordered
 * and removed in the live per-file lists in signaturesByFile. EditState and the flags
 * signatureChanged and addedSignIds record what changed and decide whether the confirm button is
 * enabled. Confirm sends every file whose list differs from addedSignatures to PictureEditModel.
 * Close restores the saved EditState snapshot and drops the lists.
 */
package com.dorrador.bigbang.ocr.file.ui.controller

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.common.ui.IntPair
import app.common.ui.ToastUtils
import app.database.entity.SignatureInfo
import app.edit.recognize.ActivityResourceHelper
import app.edit.recognize.SignatureCallback
import app.edit.recognize.SignatureMarker
import app.file.ui.adapter.listener.SignatureActionListener
import app.file.ui.listeners.PictureEditIndexListener
import app.fileops.VCodeTracker
import app.picture.ui.ItemMoveListener
import app.scan.model.ImageSignature
import app.scan.service.SignatureCache
import app.share2.ItemScaleScrollListener
import app.share2.ScaleHelper
import app.share2.SignatureUtils
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.IncludeSignatureBottomBarViewBinding
import com.dorrador.bigbang.ocr.file.databinding.IncludeSignatureBottomColorViewBinding
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity
import com.dorrador.bigbang.ocr.file.ui.activity.SignPosition
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureImageAdapter
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureInfoAdapter
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener
import com.dorrador.bigbang.ocr.file.ui.view.StickerPhotoView
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel
import com.xiaojinzi.component.impl.Router
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.function.Predicate

/**
 * One object implements the click, sticker, color, cache and adapter callbacks, so every input
 * path reads and writes the same per-file maps and flags below.
 */
class  SignatureController(activity: PictureEditActivity<*>, bottomBarContainer: ViewGroup, signBorderSwitchLayout : ViewGroup?, interaction: SignatureMarker) : ActivityResourceHelper(
    activity
), View.OnClickListener, SignatureActionListener, SignatureCache.Listener, StickerPhotoView.StickerListener, ItemMoveListener, SignatureImageAdapter.SignatureInteraction {
    private val editActivity: PictureEditActivity<*>
    @JvmField val tag = "SignatureController"
    /**
     * Per-file limit checked in addSignature; the same number fills the plural toast text.
     */
    private val maxSignatures = 9

    /**
     * Stays -1 until a page selection after the skipped first one is reported; it is then set from
     * the snapped page.
     */
    @JvmField var currentIndex = -1

    /**
     * Built in init. On any down touch it leaves the info list's delete mode.
     */
    @JvmField val itemTouchListener: RecyclerView.OnItemTouchListener
    @JvmField val infoAdapter: SignatureInfoAdapter
    /**
     * Assigned at the end of init. borderCheckedListener reads it only when the switch fires, so
     * the late assignment is enough.
     */
    lateinit var imageAdapter: SignatureImageAdapter
    @JvmField val pagerRecycler: RecyclerView

    @JvmField val layoutManager: LinearLayoutManager
    @JvmField val snapHelper: PagerSnapHelper
    @JvmField val scrollListener: RecyclerView.OnScrollListener
    @JvmField val pageChangeListener: RvViewPageChangeListener
    /**
     * The first onPageSelected callback is swallowed, so the initial snap is not reported as an
     * index change.
     */
    private var skipNextPageChange = true

    private val bottomBarContainer: ViewGroup
    @JvmField val placeholderView: View
    @JvmField val toolbarBinding: IncludeSignatureBottomBarViewBinding
    @JvmField val colorBarBinding: IncludeSignatureBottomColorViewBinding
    @JvmField var scanFiles: List<ScanFile>? = null
    /**
     * Holds the timeIds of signatures added in this session. refreshSureButton uses it, and
     * onStickerRemoved uses it to tell a new signature from an existing one.
     */
    @JvmField val addedSignIds: HashSet<Long?> = HashSet()
    /**
     * Baseline per-file lists for confirm. A file is left out of the update only if its baseline
     * has the same size as its signaturesByFile list and equal elements in the same order.
     */
    @JvmField val addedSignatures: MutableMap<String?, MutableList<ImageSignature>> = LinkedHashMap()
    /**
     * Live per-file signature lists, ordered bottom to top: onStickerEdited treats the last entry
     * as the top one, and getStickers returns these same list objects.
     */
    @JvmField val signaturesByFile: MutableMap<String?, MutableList<ImageSignature>> = LinkedHashMap()
    /**
     * Gates onClick, onStickerRemoved and onSignaturesChanged; while false, those calls do
     * nothing.
     */
    @JvmField var editing = false
    /**
     * Consumed once by onSignaturesChanged, which resets it to empty even when not editing. It is
     * matched against SignatureInfo.uuid to decide which infos to add.
     */
    var pendingFileId: String = ""
    /**
     * Set when an existing signature is moved, recolored, reordered or removed. Together with
     * addedSignIds it enables the confirm button.
     */
    @JvmField var signatureChanged = false
    @JvmField var interaction: SignatureMarker? = interaction

    /**
     * Only reports a stat event. The cast requires interaction to also be a
     * PictureEditIndexListener.
     */
    override fun onRotationChanged() {
        interaction?.let {
            VCodeTracker.INSTANCE.reportTapExtras("rotate_sign", (it as PictureEditIndexListener).activity.getStatParams())
        }
    }
    @JvmField var editState: EditState = EditState()

    @JvmField val borderLayout: ViewGroup? = signBorderSwitchLayout

    /**
     * Null when no border layout was passed in.
     */
    @JvmField val borderSwitch: SwitchCompat? =
        signBorderSwitchLayout?.findViewById<SwitchCompat>(R.id.switch_force_show_sign_border)

    /**
     * Changes the adapter's edit mode only when it differs from the switch, and passes the new
     * mode as the payload so bound pages can update partially; the stat event is sent on every
     * call.
     */
    @JvmField val borderCheckedListener =
        CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->

            if(isChecked != imageAdapter.editMode)
            {
                imageAdapter.editMode = isChecked
                imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount, imageAdapter.editMode
                )
            }
            // 埋点
            this@SignatureController.interaction?.let {
                val mode =  if(isChecked) "show_sign_frame" else "close_sign_frame"
                VCodeTracker.INSTANCE.reportTapExtras(mode, (it as PictureEditIndexListener).activity.getStatParams())
            }
        }

    /**
     * Asks for confirmation, then deletes the stored SignatureInfo on a background thread; this
     * method does not update infoAdapter itself.
     */
    override fun onItemSelected(signatureInfo: SignatureInfo) {
        val message = getStringById(R.string.tips_delete_signature)
        AppUtils.showConfirmDialog(editActivity, message, getStringById(R.string.cancel), getStringById(R.string.conform),
            null, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    interaction?.let {
                        VCodeTracker.INSTANCE.reportTapExtras("delete_sign", (it as PictureEditIndexListener).activity.getStatParams())
                    }

                    ThreadUtils.execute(object : ThreadUtils.Task<Any>() {
                        override fun doInBackground(): Any {
                            AppUtils.getDataService().delete(signatureInfo)
                            return true
                        }
                    })
                }
            })
    }

    override fun onScaleDown() {
        interaction?.let {
            VCodeTracker.INSTANCE.reportTapExtras("shrink_sign", (it as PictureEditIndexListener).activity.getStatParams())
        }
    }
    /**
     * Hands bitmap loading for the file to the view model with the caller's callback; when
     * interaction is null, nothing happens.
     */
    override fun onFileClick(file: ScanFile, callback: SignatureCallback) {
        interaction?.let {
            val activity = (it as PictureEditIndexListener).activity
            val editViewModel = activity.viewModel as PictureEditModel
            editViewModel.requestBitmap(file, callback)
        }

    }

    /**
     * Returns the stored list itself, not a copy, so the caller's edits change signaturesByFile.
     */
    override fun getStickers(fileId: String?): MutableList<ImageSignature>? {
        return signaturesByFile[fileId]
    }

    /**
     * Forwards the color choice, with the previous and new colors, to performStickerMove.
     */
    override fun onItemMoved(fileId: String?, signature: ImageSignature?, lastColor: Int, color: Int) {
        performStickerMove(fileId, signature, lastColor, color)
    }

    override fun onScaleUp() {
        interaction?.let {
            VCodeTracker.INSTANCE.reportTapExtras("enlarge_sign", (it as PictureEditIndexListener).activity.getStatParams())
        }
    }

    /**
     * The palette and the deleted-tip text are swapped only when the focused signature differs
     * from the one the color list already targets; the color bar is refreshed on every call.
     */
    override fun onStickerFocused(scanFileId: String, signature: ImageSignature?) {
        LogUtils.logTagged(Log.DEBUG, tag, "onImageSignatureFocusChanges: scanFileId = $scanFileId, sign = ${signature?.timeId}, deleted = ${isSignDeleted(signature)}")

        if(null != signature)
        {
            val timeId = signature.timeId
            val signId = colorBarBinding.colorRv.getSignId()
            // 换色框的目标变了才切换颜色板和删除提示
            if (signId == null || timeId != signId) {
                if (isSignDeleted(signature)) {
                    colorBarBinding.colorRv.visibility = View.GONE
                    colorBarBinding.tvDeletedTips.visibility = View.VISIBLE
                } else {
                    colorBarBinding.colorRv.visibility = View.VISIBLE
                    colorBarBinding.tvDeletedTips.visibility = View.GONE
                }
            }

        }
        updateSignatureColotBar(scanFileId, signature)
    }
    /**
     * Points the color list at the signature and selects the palette entry equal to its color, or
     * entry 0 when there is no signature or no match. Example: selection was 0 and the color is
     * palette entry 3, so item 0 is notified with false and item 3 with true.
     */
    private fun updateSignatureColotBar(scanFileId: String, signature: ImageSignature?)
    {
        val colorView = colorBarBinding.colorRv
        colorView.colorSelectListener = this
        colorView.fileId = scanFileId
        colorView.signature = signature
        // 设置选中的颜色
        val colorAdapter = colorView.colorAdapter
        var selectedIndex = 0
        if (signature != null) {
            val index = colorView.colors.indexOfFirst { it == signature.color }
            if (index >= 0) {
                selectedIndex = index
            }
        }
        val lastIndex = colorAdapter.selectedPosition
        colorAdapter.selectedPosition = selectedIndex
        colorAdapter.notifyItemChanged(lastIndex, false)
        colorAdapter.notifyItemChanged(colorAdapter.selectedPosition, true)

        // Posted so the bar switch runs after the color list has handled the changes. A focused
        // signature shows the color bar, and losing focus shows the toolbar again.
        colorBarBinding.colorRv.post(object : Runnable {
            override fun run() {
                // 从取消焦点到获得焦点（应该开始展示颜色板了）
                if (signature != null && colorBarBinding.root.visibility != View.VISIBLE) {
                    // 底部模式切换
                    DensityUtils.animateShow(colorBarBinding.root, true, true)
                    DensityUtils.animateHide(toolbarBinding.root)
                } else if (signature == null && colorBarBinding.root.visibility == View.VISIBLE) {
                    // 底部模式切换
                    DensityUtils.animateShow(toolbarBinding.root, true, true)
                    DensityUtils.animateHide(colorBarBinding.root)
                }
            }
        })

    }

    /**
     * Brings the edited signature to the top by moving it to the end with a fresh updateTime.
     * Example: [A, B, C] with A edited becomes [B, C, A]. Nothing happens for null, for a list of
     * one or fewer entries, or when the signature is already last.
     */
    override fun onStickerEdited(scanFileId: String?, sign: ImageSignature?) {
        if (sign == null) return
        val signatures = signaturesByFile[scanFileId]
        if (signatures == null || signatures.size <= 1) return
        val topSignature = signatures[signatures.size - 1]
        if (sign.timeId == topSignature.timeId) return

        sign.updateTime = SignatureUtils.nextTimestamp()
        signatures.remove(sign)
        signatures.add(sign)
        signatureChanged = true
        refreshSureButton()

        imageAdapter.notifyItemChanged(getCurrentIndex())
    }

    override fun onStickerMoved(scanFileId: String?, signature: ImageSignature?) {
        // Once signatureChanged is true, further moves change nothing. Moving a signature added in
        // this session does not set the flag.
        if (scanFileId.isNullOrEmpty() || signature == null || signatureChanged) return
        if (!addedSignIds.contains(signature.timeId)) {
            signatureChanged = true
        }
        refreshSureButton()
    }

    /**
     * Hides confirm and close while the info list is deleting; INVISIBLE keeps their space in the
     * layout.
     */
    override fun onSelectModeChanged(deleting: Boolean) {
        toolbarBinding.ivEditSure.visibility = if (deleting) View.INVISIBLE else View.VISIBLE
        toolbarBinding.ivEditClose.visibility = if (deleting) View.INVISIBLE else View.VISIBLE
        toolbarBinding.ivAddSignature.isEnabled = !deleting
        toolbarBinding.ivAddSignature.alpha = if (deleting) 0.3f else 1f
    }

    /**
     * Works only while editing, and on the file of the snapped page. A signature added in this
     * session is removed from addedSigns. Any other removal raises the file's deletedCounts entry,
     * for example from absent to 1.
     */
    override fun onStickerRemoved(signature: ImageSignature?) {
        if (!editing) return
        interaction?.let {
            VCodeTracker.INSTANCE.reportTapExtras("pic_delete_sign", (it as PictureEditIndexListener).activity.getStatParams())
        }
        val index = getCurrentIndex()
        // No file at the snapped index means nothing is removed.
        val file = scanFiles?.getOrNull(index) ?: return
        // 新加的签名直接去掉新增记录，否则累计删除数
        val fileId = file.fileId
        val signId = signature?.timeId
        if (fileId != null && signId != null) {
            if (editState.containsSignature(fileId, signId)) {
                editState.addedSigns[fileId]?.remove(signId)
            } else {
                editState.deletedCounts[fileId] = editState.deletedCounts.getOrDefault(fileId, 0) + 1
            }
        }
        val signatures = signaturesByFile[file.fileId]
        // Removes every entry whose timeId equals the removed signature's.
        signatures?.removeIf(SignatureIdMatcher(signature))

        // Removing a signature added in this session only drops its id; removing an existing one
        // marks the edit as changed.
        if (addedSignIds.contains(signature?.timeId)) {
            addedSignIds.remove(signature?.timeId)
        } else {
            signatureChanged = true
        }
        refreshSureButton()
        LogUtils.logTagged(
            Log.DEBUG,
            tag,
            "onStickerDelete: signature  = ${signature?.timeId}, after size = ${
                if (signatures != null) signatures.size else -1
            }"
        )
    }

    override fun onClick(v: View?) {
        if (!editing) return

        if (v === toolbarBinding.ivEditSure) {
            // 应用签名
            editState.savedAddedSigns.clear()
            editState.savedDeletedCounts.clear()
            editState.savedColorChanges.clear()
            if (null != interaction) {

                val changed: MutableMap<String, MutableList<ImageSignature>> = LinkedHashMap()
                // A file missing from either map counts as an empty list. Example: baseline [A]
                // and live [A, B] differ in size, so the file goes into changed; [A, B] against
                // [A, B] is left out.
                scanFiles?.forEach { scanFile ->
                    val addedSignatures = addedSignatures[scanFile.fileId] ?: mutableListOf()
                    val signatures = signaturesByFile[scanFile.fileId] ?: mutableListOf()
                    var equal = false
                    if (addedSignatures.size == signatures.size) {
                        equal = true
                        addedSignatures.forEachIndexed { index, addedSignature ->
                            if (addedSignature != signatures.getOrNull(index)) {
                                equal = false
                            }
                        }
                    }
                    if (!equal) {
                        changed[scanFile.fileId] = signatures
                    }
                }
                (interaction as PictureEditIndexListener).let {
                    val editViewModel = it.activity.viewModel as PictureEditModel
                    // The full scan file list from the pager adapter goes with only the changed
                    // map, then the mode is exited and the current page redrawn.
                    editViewModel.updateScanFilesSignature(it.activity.pagerAdapter.scanFileList.getAll(), changed)
                    it.activity.exitSignatureMode()
                    it.activity.refreshCurrentPage()
                }
            }
            return
        }

        if (v === toolbarBinding.ivEditClose) {
            //取消签名
            clearEditState()
            if (null != interaction) {
                (interaction as PictureEditIndexListener).activity.onBackPressed()

                (interaction as PictureEditIndexListener).activity.exitSignatureMode()
                return

            }

        }

        if (v === toolbarBinding.ivAddSignature) {
            interaction?.let {
                val picEditActivity = (it as PictureEditIndexListener).activity
                // Opens the photo pick dialog route; nothing is added to the lists here.
                Router.with(picEditActivity).host("photopick")
                    .path("tack_photo_dialog_activity").forward()
                VCodeTracker.INSTANCE.reportTapExtras("add_sign", picEditActivity.getStatParams())
            }


        }
    }

    /**
     * Adds a signature to the file of the snapped page. Example: with 9 signatures already there,
     * a tenth is refused, and the toast appears only for a user click.
     */
    private fun addSignature(signatureInfo: SignatureInfo, userClick: Boolean) {
        val index: Int = getCurrentIndex()

        val file: ScanFile = scanFiles?.getOrNull(index) ?: return
        val signatures: MutableList<ImageSignature>? = signaturesByFile[file.fileId]
        val signatureCount = signatures?.size ?: 0

        if (signatureCount >= maxSignatures) {
            if (userClick) {
                val y: Int = toolbarBinding.linearBackground.height
                ToastUtils.setGravity(Gravity.BOTTOM, 0, y)
                ToastUtils.show(
                    activity.resources.getQuantityString(
                        R.plurals.max_signatures_tips, maxSignatures, maxSignatures
                    )
                )
            }
            return
        }

        // Uses the first configured sign color, and the literal color only when the helper has no
        // activity.
        val signColor = activity?.let {
            Color.parseColor(it.resources.getStringArray(R.array.sign_colors)[0])
        } ?: Color.parseColor("#FF010000")
        val timestamp = SignatureUtils.nextTimestamp()
        val signature = ImageSignature(
            signatureInfo.id,
            signatureInfo.uuid,
            timestamp,
            timestamp,
            signColor,
            -1f,  -1f, -1f,
            0f,
            file.angle,
            0,
            file.tempWidth,
            file.tempHeight
            )

        // Only appended when the file already has a list in signaturesByFile.
        signatures?.add(signature)


        addedSignIds.add(signature.timeId)

        // Hands the adapter the file list, the page's fileId and the new timeId as pendingZoom,
        // then rebinds only that page.
        imageAdapter.scanFiles = scanFiles
        imageAdapter.pendingFileId = scanFiles?.get(index)?.fileId ?: ""
        imageAdapter.pendingZoom = signature.timeId
        imageAdapter.notifyItemChanged(index)

        refreshSureButton()
        // 记录本次新增的签名
        val fileId = file.fileId
        // Records the new id per file, so a later removal or recolor of it is treated as part of
        // the addition.
        if (fileId != null) {
            if (!editState.addedSigns.containsKey(fileId)) {
                editState.addedSigns[fileId] = LinkedHashSet()
            }
            editState.addedSigns[fileId]?.add(signature.timeId)
        }
        LogUtils.logTagged(
            Log.DEBUG,
            tag,
            "addNewSignature: signature = ${signature.timeId}, after size = ${if (signatures != null) signatures.size else -1}"
        )
    }

    /**
     * Adapter position of the snapped child, or 0 when nothing is snapped, for example before the
     * first layout or with no items.
     */
    fun getCurrentIndex(): Int {
        val snapView: View? = snapHelper.findSnapView(layoutManager)
        if (snapView != null) {
            return layoutManager.getPosition(snapView)
        }
        return 0
    }

    override fun onSignaturesChanged(notDeletedSignatureInfos: List<SignatureInfo>) {
        // Read and cleared before the editing check, so a pending id never outlives one callback.
        val fileId = pendingFileId
        pendingFileId = ""

        if (!editing) return
        val empty = notDeletedSignatureInfos.isEmpty()
        val recyclerView = toolbarBinding.rvSignatureInfo
        recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        toolbarBinding.tvTitle.visibility = if (empty) View.VISIBLE else View.GONE
        // Each new list leaves delete mode. After the diff is committed, the list scrolls to the
        // start, but only when a pending id was present.
        infoAdapter.setDeleting(false)
        infoAdapter.submitList(notDeletedSignatureInfos, Runnable {
            // 列表提交完成后滚动到顶部
            if (fileId.isNotEmpty()) {
                toolbarBinding.rvSignatureInfo.post(Runnable {
                    toolbarBinding.rvSignatureInfo.smoothScrollToPosition(
                        0
                    )
                })
            }
        })
        // Every info whose uuid equals the pending id is added without a toast, so a full file is
        // skipped silently.
        if (fileId.isNotEmpty()) {
            for (infoItem in notDeletedSignatureInfos) {
                if (infoItem.uuid == fileId) {
                    addSignature(infoItem, false)
                }
            }
        }
    }

    override fun onItemClicked(signatureInfo: SignatureInfo) {
        addSignature(signatureInfo, true)
        interaction?.let {
            VCodeTracker.INSTANCE.reportTapExtras("pic_add_sign", (it as PictureEditIndexListener).activity.getStatParams())
        }
    }

    /**
     * Working maps keyed by fileId and then signature timeId, each with a saved copy that
     * clearEditState copies back. A colorChanges pair holds the original color first and the
     * latest color second.
     */
    class EditState {
        @JvmField
        val addedSigns: MutableMap<String, MutableSet<Long>>
        @JvmField
        var savedAddedSigns: MutableMap<String, MutableSet<Long>>
        @JvmField
        val deletedCounts: MutableMap<String, Int>
        @JvmField
        var savedDeletedCounts: MutableMap<String, Int>
        @JvmField
        var colorChanges: MutableMap<String, MutableMap<Long, IntPair>>
        @JvmField
        var savedColorChanges: MutableMap<String, MutableMap<Long, IntPair>>
        @JvmField
        val editingPositions: MutableMap<String, MutableMap<Long, SignPosition>> = LinkedHashMap()
        @JvmField
        val savedPositions: MutableMap<String, MutableMap<Long, SignPosition>> = LinkedHashMap()

        init {
            this.addedSigns = LinkedHashMap<String, MutableSet<Long>>()
            this.savedAddedSigns = LinkedHashMap<String, MutableSet<Long>>()
            this.deletedCounts = LinkedHashMap<String, Int>()
            this.savedDeletedCounts = LinkedHashMap<String, Int>()
            this.colorChanges = LinkedHashMap<String, MutableMap<Long, IntPair>>()
            this.savedColorChanges = LinkedHashMap<String, MutableMap<Long, IntPair>>()
        }

        /**
         * False when the file has no set or either argument is null.
         */
        fun containsSignature(fileId: String?, signId: Long?): Boolean {
            val set = addedSigns[fileId]
            return set?.contains(signId) == true
        }
    }

    /**
     * Disabled is shown at 0.3 alpha.
     */
    fun setSureEnabled(enable: Boolean) {
        toolbarBinding.ivEditSure.isEnabled = enable
        toolbarBinding.ivEditSure.alpha = if (enable) 1.0f else 0.3f
    }

    /**
     * putAll copies references, so after a restore the inner sets and maps are shared with the
     * saved maps.
     */
    fun clearEditState() {
        editState.addedSigns.clear()
        editState.addedSigns.putAll(editState.savedAddedSigns)
        editState.deletedCounts.clear()
        editState.deletedCounts.putAll(editState.savedDeletedCounts)
        editState.colorChanges.clear()
        editState.colorChanges.putAll(editState.savedColorChanges)
        signatureChanged = false
        addedSignIds.clear()
        addedSignatures.clear()
        signaturesByFile.clear()
    }

    /**
     * Enabled while anything was changed or any signature was added; the view is touched only when
     * its state differs.
     */
    fun refreshSureButton() {
        val enabled = signatureChanged || addedSignIds.size > 0

        if (toolbarBinding.ivEditSure.isEnabled != enabled) {
            setSureEnabled(enabled)
        }
    }

    /**
     * Matches by timeId only, so two objects with the same timeId count as the same signature.
     */
    private class SignatureIdMatcher(private val signature: ImageSignature?) : Predicate<ImageSignature> {
        override fun test(sig: ImageSignature): Boolean {
            return sig.timeId == signature?.timeId
        }
    }

    companion object {
        /**
         * Treats a signature with its saved flag set as deleted; null returns false.
         */
        private fun isSignDeleted(signature: ImageSignature?): Boolean {
            return signature != null && signature.saved
        }
    }

    init {
        this.editActivity = activity
        this.bottomBarContainer = bottomBarContainer
        this.pagerRecycler = activity.findViewById(R.id.crop_pager_recycler_view)
        // With no item animator, notifyItemChanged rebinds a page in place without a change
        // animation.
        pagerRecycler.setItemAnimator(null)
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        snapHelper = PagerSnapHelper()
        //检查屏幕信息
        ScaleHelper.updateDeviceInfo(activity)
        scrollListener = ItemScaleScrollListener()
        pageChangeListener = RvViewPageChangeListener(snapHelper, object : RvViewPageChangeListener.PageSelectedListener {
            override fun onPageSelected(position: Int) {
                if (skipNextPageChange) {
                    // 跳过第一次页面选中回调
                    skipNextPageChange = false
                    return
                }
                currentIndex = getCurrentIndex()
                LogUtils.logTagged(Log.DEBUG, tag, "RvViewPageChangeListener: onIndexChange called with mCurrentIndex = $currentIndex")

                this@SignatureController.interaction?.let {
                    (it as PictureEditIndexListener).onIndexChange(currentIndex)
                }
            }
        })

        val inflater = LayoutInflater.from(activity)

        // Each bar is inflated without a parent and added to the container, which supplies the
        // layout params; all three start hidden until the mode shows them.
        placeholderView = inflater.inflate(R.layout.include_signature_bottom_bar_placeholder, null, false)
        this.bottomBarContainer.addView(placeholderView)
        this.placeholderView.setVisibility(View.GONE)

        toolbarBinding = IncludeSignatureBottomBarViewBinding.inflate(inflater, null, false)
        this.bottomBarContainer.addView(toolbarBinding.getRoot())
        toolbarBinding.getRoot()?.setVisibility(View.GONE)

        colorBarBinding = IncludeSignatureBottomColorViewBinding.inflate(inflater, null, false)
        this.bottomBarContainer.addView(colorBarBinding.getRoot())
        colorBarBinding.getRoot()?.setVisibility(View.GONE)

        toolbarBinding.ivEditClose.setOnClickListener(this)
        toolbarBinding.ivEditSure.setOnClickListener(this)
        toolbarBinding.ivAddSignature.setOnClickListener(this)

        // Confirm starts disabled until refreshSureButton sees a change.
        setSureEnabled(false)

        infoAdapter = SignatureInfoAdapter().apply { listener = this@SignatureController }

        itemTouchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returns false, so the touch still reaches the items after delete mode is left.
                if (e.actionMasked == MotionEvent.ACTION_DOWN && infoAdapter.isDeleting) {
                    infoAdapter.setDeleting(false)
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        toolbarBinding.rvSignatureInfo.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        toolbarBinding.rvSignatureInfo.adapter = infoAdapter

        // Created last, while scanFiles is still null; addSignature sets the list on the adapter
        // later.
        imageAdapter = SignatureImageAdapter(this, this)

        imageAdapter.scanFiles = scanFiles
        imageAdapter.notifyDataSetChanged()

    }

    /**
     * Applies the chosen color to the matching signature, rebinds the snapped page and lets
     * onStickerMoved flag the change. For existing signatures it tracks the original color.
     * Example: red to blue records (red, blue), then green makes it (red, green), then back to red
     * removes the record.
     */
    private fun performStickerMove(fileId: String?, signature: ImageSignature?, lastColor: Int, color: Int) {
        if (fileId == null || signature == null) return

        val signatures = signaturesByFile[fileId]
        if (signatures == null) return


        for (sign in signatures) {
            if (sign.timeId == signature.timeId) {
                sign.color = color

                LogUtils.logTagged(Log.DEBUG, tag, "onColorSelect: fileId = $fileId, sign = ${signature.timeId}, color = $color")

                // Uses the position of the page now snapped.
                imageAdapter.notifyItemChanged(getCurrentIndex())

                onStickerMoved(fileId, sign)

                // 新加的签名不记录颜色变化；改回原色时去掉记录
                val signId = signature.timeId
                // Signatures added in this session keep no color history.
                if (editState.containsSignature(fileId, signId)) {
                    continue
                }
                val colorChanges = if (editState.colorChanges.containsKey(fileId)) {
                    editState.colorChanges[fileId]!!
                } else {
                    LinkedHashMap<Long, IntPair>().also { editState.colorChanges[fileId] = it }
                }
                val colorChange = if (colorChanges.containsKey(signId)) {
                    colorChanges[signId]!!
                } else {
                    IntPair(lastColor, color).also { colorChanges[signId] = it }
                }
                if (color == colorChange.first) {
                    colorChanges.remove(signId)
                    continue
                }
                colorChange.second = color
            }
        }
    }

}
