/*
 * Runs a file browser screen that shows a view model's folders and files in one RecyclerView
 * backed by a concatenated adapter, and handles selection, sorting, filtering, list or grid style
 * and per-item actions. initView seeds the directory chain and registers LiveData observers that
 * push folder lists, file lists and counts into the adapter helper. initData builds that helper, a
 * 30-span grid layout and the click wiring, and re-applies the current view model values to it.
 * Dialog callbacks start background tasks through ThreadUtils, while subTaskRunning and the
 * loading flags drive the loading dialog. Subclasses choose home mode or nested-folder mode and
 * back handling.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.responsivecore.DeviceInfo
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment
import com.dorrador.bigbang.ocr.common.ui.views.Directory
import com.dorrador.bigbang.ocr.common.ui.views.FileNameLevelToolBarTitleView
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.FragmentFileMainBaseBinding
import com.dorrador.bigbang.ocr.file.manager.DirectoryTreeManager
import com.dorrador.bigbang.ocr.file.ui.dialog.FileFilterDialog
import com.dorrador.bigbang.ocr.file.ui.dialog.FileSortModeDialog
import com.dorrador.bigbang.ocr.file.ui.dialog.FolderMenuDialog
import com.dorrador.bigbang.ocr.file.ui.view.FixedTimeSmoothScroller
import com.dorrador.bigbang.ocr.file.ui.view.MainFileItemDecoration
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import com.dorrador.bigbang.ocr.file.viewmodel.SortMode
import com.xiaojinzi.component.impl.Router
import app.ocr.shared.module.file.ui.fragment.FolderListCommitCallback
import app.ocr.shared.module.file.ui.fragment.FileListCommitCallback
import app.ocr.shared.module.file.ui.fragment.ShareFilesRunnable
import app.file.ui.adapter.listener.MainFileAdapterHelper
import app.file.folder.FolderDialogController
import app.share2.ShareHandler
import app.file.task.DeleteFoldersTask
import app.file.task.PrintFilesTask
import app.file.task.CreateFolderTask
import app.file.task.LoadFolderFilesTask
import app.file.task.RenameFileTask
import app.file.task.FileCounts
import app.ui.loading.LoadingDialog
import app.common.ui.AppInfo
import app.common.ui.TapThrottle
import app.common.ui.DensityUtils
import app.common.ui.DateUtils
import app.common.ui.ToastUtils
import app.storage.MmkvStore
import app.fileops.VCodeTracker
import app.fileops.FileOpUtils
import app.event2.EventMessage
import app.util.AppUtils
import app.util.StringUtils
import org.greenrobot.eventbus.EventBus
import kotlin.math.ceil
import kotlin.math.min

/**
 * Implements the toolbar, adapter, dialog and click listener interfaces so that each of those
 * components calls back into this one fragment. VM is the concrete view model type the subclass
 * binds.
 */
abstract class BaseFileMainFragment<VM : BaseFileMainViewModel> : BaseViewModelFragment<VM>(),
    FileNameLevelToolBarTitleView.ToolBarClickListener,
    MainFileAdapterHelper.Listener,
    FileFilterDialog.FilterListener, FolderDialogController.FolderActionListener, FileSortModeDialog.SortModeListener,
    FolderMenuDialog.FolderActionListener,
    View.OnClickListener {

    /**
     * Set in createView and read by almost every method; touching it before createView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentFileMainBaseBinding

    /**
     * Null until initData creates it, so each observer and callback goes through adapters?.let and
     * does nothing while it is absent. onDestroyView clears its listener but keeps the reference.
     */
    var adapters: MainFileAdapterHelper? = null
    /**
     * Created in initData with this fragment as its listener; onDestroyView clears that listener.
     */
    var presenter: FolderDialogController? = null
    /**
     * Only read by the loading dialog's text callback, which sets its loading flag.
     */
    var saveHelper: ShareHandler? = null

    override fun getInsetsView(): View {
        return mBinding.root
    }

    /**
     * Built once by showLoadingDialog and then reused; onDestroy dismisses it and clears the
     * field. secondaryDialog is only dismissed and cleared there.
     */
    var loadingDialog: LoadingDialog? = null
    var secondaryDialog: LoadingDialog? = null
    /**
     * Created on the first back-to-top click and reused afterwards by resetting its target
     * position.
     */
    var backToTopScroller: FixedTimeSmoothScroller? = null

    /**
     * Cleared and refilled before each click report in onFolderClick and onFileClick, so values
     * never carry over from one report to the next.
     */
    var trackParams = HashMap<String, String>()

    /**
     * Holds the last non-null filter list from onFilterDataChanges. It decides the tracking value
     * on clicks and is re-rendered when night mode changes.
     */
    var filterInfoList: List<String> = emptyList()

    /**
     * Shows the bottom tab bar each time the view is created, then inflates and keeps the binding
     * that the rest of the class uses.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        setBottomTabHidden(false)
        mBinding = FragmentFileMainBaseBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    /**
     * viewModel.dirs survives view recreation, so it is seeded only when empty. With no "dirs"
     * argument it gets one root Directory. With an argument of [root, A] it gets both entries.
     * Either way the chain is never empty afterwards, which later code such as the search click
     * relies on.
     */
    override fun initView() {
        val dirs = arguments?.getParcelableArrayList<Directory>("dirs")
        val list = viewModel.dirs
        if (list.isEmpty()) {
            if (dirs.isNullOrEmpty()) {
                list.add(Directory("", ""))
            } else {
                list.addAll(dirs)
            }
        }
        // The breadcrumb row appears only below the root, for example with two or more entries in
        // the chain.
        if (viewModel.dirs.size > 1) {
            mBinding.fileNameLevelView.updateList(viewModel.dirs)
            mBinding.llFileNameLevelView.visibility = View.VISIBLE
        } else {
            mBinding.llFileNameLevelView.visibility = View.GONE
        }
        // Toolbar icon index 2 is enabled only while the chain has fewer than six entries: five
        // entries leave it on, six turn it off.
        mBinding.toolbar.setIconEnabled(2, viewModel.dirs.size < 6)
        // Builds the folder list that is actually displayed: a mutable copy of the emitted list,
        // with the old-classify folder possibly moved first and, in home mode, a synthetic folder
        // prepended before it is submitted.
        viewModel.folderList.observe(viewLifecycleOwner, object : Observer<List<Folder>> {
            override fun onChanged(list: List<Folder>) {
                val isHome = isHomeMode()
                val folders = list.toMutableList()
                val application = ModuleApplication.getApplication()
                // showTips ends up true only when the list is non-empty, the current path is the
                // root (getPath returns empty) and the stored flag is set. Any other combination
                // clears it.
                var showTips = true
                if (folders.isNotEmpty()) {
                    val atRoot = viewModel.getPath(viewModel.dirs).isEmpty()
                    val needShowTips = MmkvStore.instance.getBoolean("need_show_old_classify_tips", false)
                    if (!(atRoot && needShowTips)) {
                        showTips = false
                    }
                } else {
                    showTips = false
                }
                if (showTips) {
                    // move the old classify folder to the top of the list
                    var oldClassifyFolder: Folder? = null
                    // The loop does not break, so if several folders carry this label the last one
                    // found is the one moved.
                    for (folder in folders) {
                        if (folder.label == "label_old_classify_files") {
                            oldClassifyFolder = folder
                        }
                    }
                    // A stored flag with no matching folder still turns the tips off.
                    if (oldClassifyFolder != null) {
                        folders.remove(oldClassifyFolder)
                        folders.add(0, oldClassifyFolder)
                    } else {
                        showTips = false
                    }
                }
                // Published before the list is submitted; the showOldClassifyTips observer then
                // rebinds the folder section header.
                viewModel.showOldClassifyTips.value = showTips
                // Added at index 0 after the old-classify move, so in home mode the synthetic
                // folder comes first and the old-classify folder second. Its type
                // "type_transform_office" makes onFolderClick open a routed page instead of
                // navigating into it.
                if (isHome) {
                    val folder = Folder()
                    folder.id = ""
                    folder.type = "type_transform_office"
                    folder.createTime = 0L
                    folder.updateTime = 0L
                    folder.coverURL = ""
                    folder.name = application.getString(R.string.folder_transform)
                    folder.parentFileId = ""
                    folder.coverPath = ""
                    folder.ver = ""
                    folder.operatingType = 0
                    folders.add(0, folder)
                }
                adapters?.let { helper ->
                    helper.folderAdapter.submitList(folders, FolderListCommitCallback(helper, this@BaseFileMainFragment, folders))
                }
            }
        })
        // File lists are submitted exactly as emitted, with no reordering.
        viewModel.fileList.observe(viewLifecycleOwner, object : Observer<List<Folder>> {
            override fun onChanged(list: List<Folder>) {
                adapters?.let { helper ->
                    helper.fileAdapter.submitList(list, FileListCommitCallback(helper, this@BaseFileMainFragment, list))
                }
            }
        })
        // Both home-mode branches read adapter state: first the folder section's partial flag to
        // recompute section state, then the file header's empty flags.
        viewModel.dataSize.observe(viewLifecycleOwner, Observer<FileCounts> { count ->
            if (isHomeMode()) {
                val showingPartial: Boolean? = adapters?.folderSectionAdapter?.showingPartial
                viewModel.refreshSectionState(isHomeMode(), showingPartial ?: false, isLargeScreen())
            }
            if (isHomeMode()) {
                adapters?.fileSectionAdapter?.let { fileSectionAdapter ->
                    val fileEmpty = count.fileDone == 0
                    val totalEmpty = count.totalFileCount == 0
                    // The header is rebound only when one of the two flags actually changes, which
                    // avoids redrawing item 0 on every count update.
                    if (fileEmpty != fileSectionAdapter.showEmptyTips || totalEmpty != fileSectionAdapter.noFilesAtAll) {
                        fileSectionAdapter.showEmptyTips = fileEmpty
                        fileSectionAdapter.noFilesAtAll = totalEmpty
                        fileSectionAdapter.notifyItemChanged(0)
                    }
                }
            } else {
                // Outside home mode an empty page picks its message from the total count. With
                // fileDone 0, folderCount 0 and totalFileCount 5, the filter has hidden everything
                // and the filter-result text shows. With totalFileCount 0 the empty-folder text
                // shows.
                if (count.fileDone + count.folderCount == 0) {
                    if (count.totalFileCount == 0) {
                        mBinding.tvEmptyView.setText(R.string.file_tips_empty_folder)
                        AppUtils.setDrawableTop(mBinding.tvEmptyView, R.drawable.svg_no_file)
                    } else {
                        mBinding.tvEmptyView.setText(R.string.file_tips_empty_filter_result)
                        AppUtils.setDrawableTop(mBinding.tvEmptyView, R.drawable.ic_empty_filtered)
                    }
                    mBinding.rv.visibility = View.GONE
                    mBinding.tvEmptyView.visibility = View.VISIBLE
                } else {
                    mBinding.rv.visibility = View.VISIBLE
                    mBinding.tvEmptyView.visibility = View.GONE
                }
            }
            // Toolbar icon index 3 is enabled only when fileDone is non-zero; this runs in both
            // modes.
            mBinding.toolbar.setIconEnabled(3, count.fileDone != 0)
        })
        // folderCount is read before the new cap is applied, and then passed to the section header
        // together with the screen size and the cap.
        viewModel.folderShowCount.observe(viewLifecycleOwner, Observer<Int?> { showCount ->
            adapters?.let { helper ->
                val folderCount = helper.folderAdapter.folderCount
                helper.folderAdapter.updateMaxShowCount(showCount)
                helper.folderSectionAdapter.updateShowCount(isLargeScreen(), showCount, folderCount)
            }
        })
        // The value itself is ignored; the header is rebound and reads the tips state on its own.
        viewModel.showOldClassifyTips.observe(viewLifecycleOwner, Observer<Boolean> {
            adapters?.folderSectionAdapter?.notifyItemChanged(0)
        })
        // Grid mode changes the layout of every file item, so the whole file adapter is rebound.
        // The span lookup also reads gridMode on each call. A null value counts as list mode.
        viewModel.isGridStyle.observe(viewLifecycleOwner, Observer<Boolean> { isGridStyle ->
            adapters?.let { helper ->
                helper.fileAdapter.gridMode = isGridStyle ?: false
                helper.fileSectionAdapter.gridStyle = isGridStyle ?: false
                helper.fileSectionAdapter.notifyItemChanged(0)
                helper.fileAdapter.notifyDataSetChanged()
            }
        })
        // Both null and false close the loading dialog.
        viewModel.subTaskRunning.observe(viewLifecycleOwner, Observer<Boolean> { running ->
            if (running == true) {
                showLoadingDialog(null)
            } else {
                cancelLoadingDialog()
            }
        })
    }

    /**
     * onSortModeChanged and onFilterDataChanges run before the helper is assigned here. When
     * adapters is still null their adapter work is skipped, so the filters are copied into the new
     * helper's file adapter explicitly below.
     */
    override fun initData() {
        nightMode = AppInfo.darkMode
        DirectoryTreeManager.getInstance()
        presenter = FolderDialogController(this)
        mBinding.llFileNameLevelView.visibility = if (isHomeMode()) View.GONE else View.VISIBLE
        // sortMode and filterInfo are reached through the class name, so they are shared by every
        // instance of the view model type.
        onSortModeChanged(BaseFileMainViewModel.sortMode.value)
        onFilterDataChanges(viewModel.getFilterList())
        viewModel.refreshData()
        // The helper is built with the current mode and screen size. Both can change later: fold
        // changes update the decoration and collapse state but not this constructor argument.
        val helper = MainFileAdapterHelper(this, isHomeMode(), isLargeScreen())
        adapters = helper
        helper.folderAdapter.updateMaxShowCount(viewModel.folderShowCount.value)
        helper.folderSectionAdapter.updateShowCount(
            isLargeScreen(),
            viewModel.folderShowCount.value,
            viewModel.dataSize.value?.folderCount
        )
        val filters = viewModel.getFilterList()
        helper.fileAdapter.filters.clear()
        helper.fileAdapter.filters.addAll(filters ?: emptyList())
        // Resubmits the adapter's current list so the newly copied filters take effect; no commit
        // callback is needed.
        helper.fileAdapter.submitList(helper.fileAdapter.folders, null)
        helper.setCollapsed(isLargeScreen())

        // With 30 spans per row, folders take 6 spans on large screens (5 per row) or 10 (3 per
        // row). Grid files take 10 (3 per row) or 15 (2 per row). Headers and list-mode files take
        // all 30. Positions follow the concat order: folder header, folders, file header, files.
        // The boundaries are recomputed from each adapter's itemCount on every call.
        val gridLayoutManager = GridLayoutManager(mBinding.root.context, 30)
        // folders and grid files share the 30-span row, headers and list files take a full row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val folderStart = helper.folderSectionAdapter.itemCount
                val folderEnd = folderStart + helper.folderAdapter.itemCount
                val fileStart = folderEnd + helper.fileSectionAdapter.itemCount
                return when {
                    position in folderStart until folderEnd -> if (isLargeScreen()) 6 else 10
                    // Grid mode is read live on every call, so changing gridMode takes effect on
                    // the next layout pass without a new layout manager.
                    position >= fileStart && helper.fileAdapter.gridMode -> if (isLargeScreen()) 10 else 15
                    else -> 30
                }
            }
        }
        // Seeds grid mode from the current LiveData value, since the isGridStyle observer may not
        // have delivered to this helper yet.
        helper.fileAdapter.gridMode = viewModel.isGridStyle.value ?: false
        helper.fileSectionAdapter.gridStyle = viewModel.isGridStyle.value ?: false
        mBinding.rv.addOnScrollListener(mScrollListener)
        // With no item animator, the frequent notifyItemChanged calls on the headers redraw in
        // place without change animations.
        mBinding.rv.itemAnimator = null
        mBinding.rv.layoutManager = gridLayoutManager
        // The flag passed here is kept up to date through the decoration's unfold field on fold
        // changes.
        mBinding.rv.addItemDecoration(MainFileItemDecoration(isLargeScreen()))
        mBinding.rv.adapter = helper.concatAdapter

        mBinding.toolbar.setToolBarViewOnClickListener(this)
        viewModel.refreshSectionState(
            isHomeMode(),
            adapters?.folderSectionAdapter?.showingPartial ?: false,
            isLargeScreen()
        )

        // Every bottom and sort-row view shares onClick, which throttles repeat taps per view id.
        mBinding.backToTop.setOnClickListener(this)
        mBinding.dataSort.setOnClickListener(this)
        mBinding.dataFilter.setOnClickListener(this)
        mBinding.dataStyle.setOnClickListener(this)
        mBinding.tvRename.setOnClickListener(this)
        mBinding.tvExport.setOnClickListener(this)
        mBinding.tvPrint.setOnClickListener(this)
        mBinding.tvMoveCopy.setOnClickListener(this)
        mBinding.tvDelete.setOnClickListener(this)
        mBinding.tvHomeFragment.setOnClickListener(this)
    }

    /**
     * Kept as a field so onDestroyView can remove exactly this listener.
     */
    val mScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = mBinding.rv.layoutManager as? GridLayoutManager ?: return
            val top = layoutManager.findFirstVisibleItemPosition()
            // In home mode one leading item is counted as a header.
            val headerCount = if (isHomeMode()) 1 else 0
            val largeScreen = isLargeScreen()
            val count = viewModel.dataSize.value
            // estimates how many rows are scrolled away to decide whether to show the back-to-top button
            val showButton = if (count == null) {
                false
            } else if (top <= 12) {
                false
            } else if (top > (if (largeScreen) 50 else 36)) {
                true
            } else {
                val headerRows = if (headerCount != 0) 2 else 0
                val isGridStyle = viewModel.isGridStyle.value ?: false
                val folderColumns = if (largeScreen) 5 else 3
                val fileColumns = if (!isGridStyle) 1 else if (largeScreen) 3 else 2
                val folderItems = min(top - headerCount, count.shownFolderCount)
                // A negative remainder is clamped to zero, for example when the top item still
                // falls within the headers and folders.
                val restItems = top - headerRows * 2 - folderItems
                val fileItems = if (restItems < 0) 0 else restItems
                val fileRowHeight = if (!isGridStyle) 1.0f else if (largeScreen) 1.5f else 2.0f
                headerRows + ceil(folderItems * 1.0 / folderColumns).toInt() +
                        ceil(fileRowHeight * fileItems / fileColumns).toInt() > (if (largeScreen) 10 else 12)
            }
            mBinding.backToTopContainer.visibility =
                if (showButton) View.VISIBLE
                else View.GONE
        }
    }

    override fun initArguments(args: Bundle?) {
    }

    /**
     * Joins the ids with "|" and no trailing separator: ids a, b and c give "a|b|c", and an empty
     * list gives an empty string.
     */
    fun joinFolderIds(folders: List<Folder>): String {
        val sb = StringBuilder()
        folders.forEachIndexed { index, folder ->
            sb.append(folder.id)
            sb.append(if (index == folders.lastIndex) "" else "|")
        }
        return sb.toString()
    }

    /**
     * Stores the enabled flag as a tag keyed by the view's own id, and the multi-select flag as
     * the plain tag. onClick casts both back to Boolean, so a bottom action view must pass through
     * here before its click arrives. onSelectionCountChanged does this whenever selection is
     * active.
     */
    fun setViewEnabled(view: View, isEnable: Boolean, isMultiSelected: Boolean = false) {
        view.setAlpha(if (isEnable) 1.0f else 0.3f)
        view.setTag(view.id, isEnable)
        view.setTag(isMultiSelected)
    }

    //是否是首页模式 false:深层文件夹模式
    abstract fun isHomeMode(): Boolean
    /**
     * Called for the toolbar back icon; that caller ignores the returned value.
     */
    abstract fun onBack(): Boolean

    /**
     * Only fold changes are handled; a window size change alone leaves everything as it is.
     */
    override fun onScreenStateChanged(
        deviceInfo: DeviceInfo?,
        foldChange: Boolean,
        mWindowSizeChange: Boolean
    ) {
        if (foldChange) {
            viewModel.refreshSectionState(
                isHomeMode(),
                adapters?.folderSectionAdapter?.showingPartial ?: false,
                isLargeScreen()
            )
            // Flips each MainFileItemDecoration in place instead of replacing it, so the
            // decoration added in initData is kept.
            for (i in 0 until mBinding.rv.itemDecorationCount) {
                (mBinding.rv.getItemDecorationAt(i) as? MainFileItemDecoration)?.unfold =
                    isLargeScreen()
            }
            // Invalidation is posted to run after the current pass, once the decoration flags have
            // changed.
            mBinding.root.post {
                mBinding.rv.invalidateItemDecorations()
            }
            adapters?.setCollapsed(isLargeScreen())
        }
    }

    //多选模式是否展开
    fun isSelecting(): Boolean {
        val fileAdapter = adapters?.fileAdapter
        return fileAdapter?.isSelecting() ?: false
    }

    /**
     * 更新筛选状态
     *
     * */
    fun updateFilterStatus(filterInfoList: List<String>) {
        if (filterInfoList.isEmpty()) {
            mBinding.tvDataFilter.setText(R.string.file_not_filtered)
            AppUtils.setTextColorRes(mBinding.tvDataFilter, R.color.Secondary_info)
            mBinding.ivDataFilter.setImageDrawable(activity?.getDrawable(R.drawable.ic_filter_0))
        } else {
            mBinding.tvDataFilter.setText(R.string.file_filtered)
            AppUtils.setTextColorRes(mBinding.tvDataFilter, R.color.Brand_function_txt)
            mBinding.ivDataFilter.setImageDrawable(activity?.getDrawable(R.drawable.ic_filter_1))
        }
    }

    //隐藏或显示底部tab栏
    fun setBottomTabHidden(hidden: Boolean) {
        // Posts to the default EventBus; any subscriber gets the hide or show message together
        // with its numeric code, exactly as written here.
        val eventMessage = if (hidden) EventMessage(
            "main_hide_bottom_tab",
            1007
        ) else EventMessage(
            "main_show_bottom_tab",
            1006
        )
        EventBus.getDefault().post(eventMessage)
    }

    /**
     * Puts the toast 65dp above the bottom action bar. For example, with the bar at screen y 2000
     * and 65dp equal to 195px, the offset is 1805. If the bar reports y 0, for instance before
     * layout, the gravity is left unchanged.
     */
    fun setTipForTab(@StringRes tipId: Int) {
        val location = IntArray(2)
        mBinding.bottomLayout.getLocationOnScreen(location)
        if (location[1] > 0) {
            ToastUtils.setGravity(
                Gravity.TOP,
                0,
                location[1] - DensityUtils.dp2px(65f)
            )
        }

        ToastUtils.show(tipId)
    }

    /**
     * Built only on the first call. Every text callback cancels the dialog, and the
     * "save_bitmap_to_album" text also sets the share handler's loading flag first. Showing is
     * skipped while the dialog is already up, so repeated true emissions do not re-show it.
     */
    fun showLoadingDialog(dialogStyle: String?) {
        if (loadingDialog == null) {
            val builder = LoadingDialog.Builder(activity)
            builder.tipEnabled = true
            builder.textCallback = LoadingDialog.Builder.TextCallback { text ->
                if (text == "save_bitmap_to_album") {
                    saveHelper?.loading = true
                }

                cancelLoadingDialog()
            }
            loadingDialog = builder.create()
        }

        loadingDialog?.takeIf { !it.isShowing }?.showStyle(dialogStyle)

    }

    /**
     * Only cancels; the instance stays for the next showLoadingDialog call.
     */
    fun cancelLoadingDialog() {
        loadingDialog?.cancel()
    }

    /**
     * Compared against the new configuration in onConfigurationChanged to detect a theme switch.
     */
    var nightMode = false
    var filterDialog: FileFilterDialog? = null
    var sortDialog: FileSortModeDialog? = null
    var folderMenuDialog: FolderMenuDialog? = null
    /**
     * Acts only while showingPartial is false: it becomes true, the header is rebound and the
     * section's listener is told. When it is already true the call does nothing.
     */
    override fun onAddClick() {
        val folderSectionAdapter = adapters?.folderSectionAdapter ?: return
        if (!folderSectionAdapter.showingPartial) {
            folderSectionAdapter.showingPartial = !folderSectionAdapter.showingPartial
            folderSectionAdapter.notifyItemChanged(0)
            folderSectionAdapter.listener?.onToggle(folderSectionAdapter.showingPartial)
        }
    }

    override fun onSelectionCountChanged(
        selecting: Boolean,
        totalCount: Int,
        selectedCount: Int
    ) {
        LogUtils.logTagged(
            Log.DEBUG,
            "BaseFileMainFragment",
            "setItemEventListener selecting " + selecting + " ,totalCount: " + totalCount + " ,selectedCount: " + selectedCount
        )

        // A count of 0 swaps the counted label for the generic select prompt.
        var selectString = getString(R.string.folder_selected_num, selectedCount)
        if (selectedCount == 0) {
            selectString = getString(R.string.file_select_item)
        }
        mBinding.toolbar.updateSelectionState(
            isHomeMode(),
            selecting,
            totalCount,
            selectedCount,
            selectString
        )
        // The bottom action bar and the app's bottom tab bar swap places: the action bar shows
        // while selecting and the tab bar is hidden.
        mBinding.bottomLayout.visibility = if (selecting) View.VISIBLE else View.GONE
        setBottomTabHidden(selecting)
        // While selecting, the folder header is disabled and folder animations are off. Both are
        // written and notified only when the value actually changes.
        adapters?.let { helper ->
            val sectionEnabled = !selecting
            val folderSectionAdapter = helper.folderSectionAdapter
            if (folderSectionAdapter.enabled != sectionEnabled) {
                folderSectionAdapter.enabled = sectionEnabled
                folderSectionAdapter.notifyItemChanged(0)
            }
            val folderAdapter = helper.folderAdapter
            if (folderAdapter.animationEnabled != sectionEnabled) {
                folderAdapter.animationEnabled = sectionEnabled
                folderAdapter.notifyDataSetChanged()
            }
        }

        AppUtils.setDisabledAlpha(mBinding.topSettingLayout, !selecting)
        // Only nested-folder pages on tablet or foldable devices post these tip events.
        if (!isHomeMode() && AppInfo.isTabletOrFlod) {
            if (selecting) StringUtils.postEvent(
                "main_hide_file_take_shoot_tip",
                1027,
                EventBus.getDefault()
            )
            else StringUtils.postEvent(
                "main_show_file_take_shoot_tip",
                1026,
                EventBus.getDefault()
            )
        }

        // Button states by count: 0 disables all five buttons; 1 enables all of them; more than 1
        // enables only export, move/copy and delete, and sets the multi flag. With that flag,
        // tapping rename or print shows the multiple-selection tip instead of the empty-list tip.
        if (mBinding.bottomLayout.visibility == View.VISIBLE && selecting) {
            if (selectedCount == 0) {
                setViewEnabled(mBinding.tvRename, false)
                setViewEnabled(mBinding.tvExport, false)
                setViewEnabled(mBinding.tvPrint, false)
                setViewEnabled(mBinding.tvMoveCopy, false)
                setViewEnabled(mBinding.tvDelete, false)
            } else if (selectedCount == 1) {
                setViewEnabled(mBinding.tvRename, true)
                setViewEnabled(mBinding.tvExport, true)
                setViewEnabled(mBinding.tvPrint, true)
                setViewEnabled(mBinding.tvMoveCopy, true)
                setViewEnabled(mBinding.tvDelete, true)
            } else if (selectedCount > 1) {
                setViewEnabled(mBinding.tvRename, false, true)
                setViewEnabled(mBinding.tvExport, true, true)
                setViewEnabled(mBinding.tvPrint, false, true)
                setViewEnabled(mBinding.tvMoveCopy, true, true)
                setViewEnabled(mBinding.tvDelete, true, true)
            }
        }
    }

    /**
     * Receives the choice from the move/copy type dialog; any string other than "copy" or "move"
     * is ignored.
     */
    override fun onSelectType(type: String) {
        if (type == "copy") {
            val selectedItems = adapters?.fileAdapter?.getSelectedItems()
            presenter?.showCopyFolderDialog(activity, "foler_type_file", selectedItems)
        } else if (type == "move") {
            val selectedItems = adapters?.fileAdapter?.getSelectedItems()
            presenter?.showMoveDialog(activity, "foler_type_file", selectedItems)
        }
    }

    /**
     * Setting this flag shows the loading dialog through the subTaskRunning observer.
     */
    override fun onConfirm() {
        viewModel.subTaskRunning.value = true
    }

    /**
     * The dialog part is skipped when folderMenuDialog is null, which is the case when onAttach
     * had no activity. The shown time prefers updateTime and falls back to createTime when
     * updateTime is 0. When both are 0 the label is not written.
     */
    override fun onFolderEditClick(position: Int, folder: Folder) {
        folderMenuDialog?.let {
            it.folder = folder
            it.dialogBinding.tvFolderName.text = folder.name
            if (folder.updateTime == 0L) {
                if (folder.createTime != 0L) {
                    it.dialogBinding.tvFolderUpdateTime.text =
                        DateUtils.formatDateTime(folder.createTime)
                }
            } else {
                it.dialogBinding.tvFolderUpdateTime.text =
                    DateUtils.formatDateTime(folder.updateTime)
            }
            // Any previous count task is cancelled before a new one starts, so the count the
            // dialog shows belongs to the folder that was opened last.
            val runningTask = it.countTask
            if (runningTask != null && !runningTask.isCancelled()) {
                ThreadUtils.cancel(it.countTask)
            }
            val countTask = it.FolderCountTask(folder)
            it.countTask = countTask
            ThreadUtils.execute(countTask)
            VCodeTracker.INSTANCE.reportSubModeClick("folder_op", false)
            it.show()
        }

        // Runs even when the menu dialog is absent, so opening the old-classify folder's menu
        // always dismisses its tips in home mode.
        if (isHomeMode() && folder.label == "label_old_classify_files") {
            viewModel.closeOldClassifyTips()
        }
    }

    /**
     * Enters selection mode with the pressed file already selected.
     */
    override fun onFileLongClick(file: Folder) {
        VCodeTracker.INSTANCE.reportClick("select_file_press")
        adapters?.fileAdapter?.enterSelecting(file)
    }

    /**
     * A null folder or an unknown action string does nothing. Rename also gets the current folder
     * list. Move raises subTaskRunning before its dialog opens.
     */
    override fun onFolderMenuAction(selectType: String, folder: Folder?) {
        if (folder == null) {
            return
        }

        when (selectType) {
            "foler_item_rename" -> presenter?.showRenameDialog(
                activity,
                folder,
                adapters?.folderAdapter?.folders
            )
            "foler_item_move" -> {
                // 开启子任务异步操作文件夹
                viewModel.subTaskRunning.value = true
                presenter?.showMoveDialog(
                    activity, "foler_type_folder", DensityUtils.toSingleList(folder)
                )
            }
            "foler_item_delete" -> presenter?.showDeleteDialog(
                activity, DensityUtils.toSingleList(folder)
            )
        }
    }

    /**
     * Null input is ignored. Otherwise the list is stored, posted to the shared filterInfo, copied
     * into the file adapter, and the same list is resubmitted so the adapter re-filters. After the
     * commit, icon 3 follows whether the adapter's list is non-empty.
     */
    override fun onFilterDataChanges(filterInfoList: List<String>?) {
        if (filterInfoList != null) {
            this.filterInfoList = filterInfoList
            BaseFileMainViewModel.filterInfo.postValue(filterInfoList)
            adapters?.let { helper ->
                val fileAdapter = helper.fileAdapter
                fileAdapter.filters.clear()
                fileAdapter.filters.addAll(filterInfoList)
                fileAdapter.submitList(fileAdapter.folders, Runnable {
                    mBinding.toolbar.setIconEnabled(3, !helper.fileAdapter.folders.isNullOrEmpty())
                })
            }
            updateFilterStatus(filterInfoList)
        }
    }

    /**
     * Feeds shownFolderCount to the scroll listener's estimate. With a cap of 6 and 10 folders it
     * stores 6; with no cap and 4 folders it stores 4, because a null cap counts as Int.MAX_VALUE.
     */
    override fun onShowAllChanged(showingCollapseButton: Boolean) {
        viewModel.refreshSectionState(
            isHomeMode(),
            showingCollapseButton,
            isLargeScreen()
        )
        BaseFileMainViewModel.updateDataSize(
            viewModel,
            shownFolderCount = min(
                viewModel.folderShowCount.value ?: Int.MAX_VALUE,
                adapters?.folderAdapter?.folderCount ?: 0
            )
        )
    }

    /**
     * Null is ignored. The mode is posted to the shared LiveData and persisted by its value. The
     * label is chosen by ordinal: 1 to 3 map to their strings and every other ordinal, including
     * 0, gives time descending, so the mapping follows the enum's declaration order.
     */
    override fun onSortModeChanged(mode: SortMode?) {
        if (mode != null) {
            BaseFileMainViewModel.sortMode.postValue(mode)
            MmkvStore.instance.putString(
                "key_file_list_sort_mode", mode.value
            )
            val sortModeStrRes = when (mode.ordinal) {
                1 -> R.string.file_sort_by_time_asc
                2 -> R.string.file_sort_by_name_desc
                3 -> R.string.file_sort_by_name_asc
                else -> R.string.file_sort_by_time_desc
            }
            mBinding.tvDataSort.setText(sortModeStrRes)
            mBinding.ivDataSort.setImageDrawable(
                activity?.getDrawable(
                    FileSortModeDialog.getSortIconRes(
                        mode, false
                    )
                )
            )
        }
    }

    /**
     * The folder menu dialog is created here and registered on the fragment lifecycle. With no
     * activity, it stays null and onFolderEditClick skips it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            folderMenuDialog = FolderMenuDialog(it, this)
            lifecycle.addObserver(folderMenuDialog!!)
        }
    }


    override fun onClick(v: View?) {
        // The throttle runs before the null check, so a null view is throttled under the key
        // "null" and then ignored.
        if (TapThrottle.isRepeatedKey(500L, v?.id.toString())) return
        if (v == null) return
        when (v.id) {
            R.id.backToTop -> {
                VCodeTracker.INSTANCE.reportClick("back_top")
                val scroller = backToTopScroller
                    ?: FixedTimeSmoothScroller(mBinding.rv.context, 100).also { backToTopScroller = it }
                scroller.targetPosition = 0
                mBinding.rv.layoutManager?.startSmoothScroll(scroller)
            }
            R.id.dataSort -> {
                VCodeTracker.INSTANCE.reportClick("sort")
                // Sort and filter report the click before this selection check, so the report is
                // sent even when the dialog is refused.
                if (isSelecting()) return
                val activity = this.activity ?: return
                if (sortDialog == null) {
                    sortDialog = FileSortModeDialog(activity, this)
                }
                sortDialog!!.show()
            }

            R.id.dataFilter -> {
                VCodeTracker.INSTANCE.reportClick("filtrate")
                if (isSelecting()) return
                val activity = this.activity ?: return
                if (filterDialog == null) {
                    filterDialog = FileFilterDialog(activity, this)
                }
                val filters = viewModel.getFilterList()
                //先选中，后提交
                filterDialog!!.setSelectedTypes(filters)
                VCodeTracker.INSTANCE.reportSubModeClick("filtrate", false)
                filterDialog!!.show()
            }

            R.id.dataStyle -> {
                if (isSelecting()) return
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "FileMainFragmentClick tvDataStyle")
                // Only the stored preference is flipped and the data reloaded; isGridStyle is not
                // set here, and the layout changes once the isGridStyle observer receives the new
                // value.
                if (viewModel.isGridStyle.value == true) {
                    //列表
                    MmkvStore.instance.putBoolean("is_grid_style", false)
                    VCodeTracker.INSTANCE.reportClick("list")
                } else {
                    VCodeTracker.INSTANCE.reportClick("thumb")
                    MmkvStore.instance.putBoolean("is_grid_style", true)
                }
                viewModel.refreshData()
            }

            R.id.tvRename -> {
                VCodeTracker.INSTANCE.reportClick("rename")
                // The keyed tag holds the enabled flag and the plain tag holds the multi flag,
                // both written by setViewEnabled. Rename always uses the first selected item.
                if (v.getTag(R.id.tvRename) as Boolean) {
                    LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "FileMainFragmentClick bottomClick rename")
                    // 点击重命名操作
                    val checkArray = adapters?.fileAdapter?.getSelectedItems()
                    if (checkArray.isNullOrEmpty()) {
                        return
                    }
                    presenter?.showRenameDialog(
                        activity, checkArray[0], adapters?.fileAdapter?.folders
                    )
                } else {
                    if (v.getTag() as Boolean) {
                        setTipForTab(R.string.file_tips_rename_multiple_error)
                    } else {
                        setTipForTab(R.string.file_tips_empty_file_list)
                    }
                }
            }

            R.id.tvExport -> {
                VCodeTracker.INSTANCE.reportClick("export")
                if (v.getTag(R.id.tvExport) as Boolean) {
                    LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "FileMainFragmentClick bottomClick exprot")
                    // 点击导出操作
                    val checkArray = adapters?.fileAdapter?.getSelectedItems()
                    if (checkArray.isNullOrEmpty()) {
                        return
                    }
                    // Loading is shown before the task starts; queryShareFileSuccess receives the
                    // task's results.
                    viewModel.setLoadingVisible(true)
                    val task = LoadFolderFilesTask(
                        viewModel,
                        checkArray, ::queryShareFileSuccess
                    )

                    ThreadUtils.execute(task)
                } else {
                    setTipForTab(R.string.file_tips_empty_file_list)
                }
            }

            R.id.tvPrint -> {
                VCodeTracker.INSTANCE.reportClick("print")
                if (v.getTag(R.id.tvPrint) as Boolean) {
                    LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "FileMainFragmentClick bottomClick print")
                    // 点击打印操作
                    val checkArray = adapters?.fileAdapter?.getSelectedItems()
                    if (checkArray.isNullOrEmpty()) {
                        return
                    }
                    // Only the first selected item is printed. Its view callback clears the loading
                    // state when the task reports back.
                    val task = PrintFilesTask(
                        viewModel, ViewCallback(this), checkArray[0], true
                    )

                    ThreadUtils.execute(task)
                } else {
                    if (v.getTag() as Boolean) {
                        setTipForTab(R.string.file_tips_print_multiple_error)
                    } else {
                        setTipForTab(R.string.file_tips_empty_file_list)
                    }
                }
            }

            R.id.tvMoveCopy -> {
                VCodeTracker.INSTANCE.reportClick("move")
                if (v.getTag(R.id.tvMoveCopy) as Boolean) {
                    LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "FileMainFragmentClick bottomClick move")
                    // 点击移动/复制操作
                    presenter?.showSelectTypeDialog(activity)
                } else {
                    setTipForTab(R.string.file_tips_empty_file_list)
                }
            }

            R.id.tvDelete -> {
                VCodeTracker.INSTANCE.reportClick("delete")
                if (v.getTag(R.id.tvDelete) as Boolean) {
                    // 点击删除操作
                    presenter?.showDeleteDialog(
                        activity, adapters?.fileAdapter?.getSelectedItems()
                    )
                } else {
                    setTipForTab(R.string.file_tips_empty_file_list)
                }
            }

            // Pops back to the home destination and keeps it on the stack, since inclusive is
            // false.
            R.id.tvHomeFragment -> Navigation.findNavController(mBinding.root)
                .popBackStack(R.id.fileHomeFragment, false)
        }
    }

    /**
     * Only a non-empty folder list leads anywhere. The share step is posted to the UI thread, and
     * it is dropped if no activity is attached.
     */
    fun queryShareFileSuccess(
        scanFiles: List<ScanFile>?,
        folders: List<Folder>?,
        fileMap: Map<String, List<ScanFile>>?
    ) {
        if (!folders.isNullOrEmpty()) {
            activity?.runOnUiThread(ShareFilesRunnable(this, folders, fileMap, scanFiles))
        }
    }

    /**
     * Uses the same 500 ms per-id throttle as onClick.
     */
    override fun toolBarViewOnClick(v: View?) {
        if (TapThrottle.isRepeatedKey(500L, v?.id.toString())) return
        if (v == null) return
        when (v.id) {
            R.id.iv_toobar_back -> onBack()
            R.id.iv_toolbar_add_folder -> {
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "toolBarViewOnClick iv_toolbar_add_folder")
                VCodeTracker.INSTANCE.reportClick("mkdir")
                // An empty chain skips the dialog, and a null id on the last entry returns early.
                // The dialog gets the current folders along with the parent id.
                val dirChain = viewModel.dirs
                val lastDir = dirChain.lastOrNull()
                if (lastDir != null) {
                    val parentFileId = lastDir.id ?: return
                    val existFolders: List<Folder>? = adapters?.folderAdapter?.folders
                    presenter?.showMkdirDialog(activity, parentFileId, existFolders)
                }
            }

            R.id.iv_toolbar_choose_file -> {
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "toolBarViewOnClick iv_toolbar_choose_file")
                VCodeTracker.INSTANCE.reportClick("select_file")
                adapters?.fileAdapter?.enterSelecting(null)
            }

            R.id.iv_toolbar_search -> {
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "toolBarViewOnClick iv_toolbar_search")
                VCodeTracker.INSTANCE.reportClick("search")
                val bundle = Bundle()
                val directories = ArrayList<Directory?>()
                directories.addAll(viewModel.dirs)
                // last() would throw on an empty chain, but initView always leaves at least one
                // entry.
                bundle.putString("param_search_path", viewModel.dirs.last().id)
                bundle.putParcelableArrayList("dirs", directories)
                val anim: NavOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_top)
                    .setExitAnim(R.anim.none_anim)
                    .setPopEnterAnim(R.anim.none_anim)
                    .setPopExitAnim(R.anim.slide_out_top)
                    .build()
                Navigation.findNavController(mBinding.root)
                    .navigate(R.id.fileSearchFragment, bundle, anim)
            }

            R.id.all_select_tv -> {
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "toolBarViewOnClick all_select_tv")
                adapters?.fileAdapter?.selectAll()
            }

            R.id.cancel_select_tv -> {
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "toolBarViewOnClick cancel_select_tv")
                adapters?.fileAdapter?.exitSelecting()
            }

            R.id.cancel_all_select_tv -> {
                LogUtils.logTagged(Log.INFO, "BaseFileMainFragment", "toolBarViewOnClick cancel_all_select_tv")
                adapters?.fileAdapter?.unselectAll()
            }
        }
    }

    /**
     * file_find_type is "filtrate" unless the filter list is empty or is exactly ["all_doc"]. For
     * example, [] and ["all_doc"] give "view", while ["all_doc", "x"] gives "filtrate".
     */
    override fun onFolderClick(position: Int, folder: Folder) {
        if (isHomeMode()) {
            FileOpUtils.nextFileOpId()
        }
        trackParams.clear()
        trackParams["file_find_type"] =
            if (filterInfoList.isNotEmpty() && (filterInfoList.size != 1 || filterInfoList[0] != "all_doc")) "filtrate" else "view"
        VCodeTracker.INSTANCE.reportClickWithSubMode("click_folder", false, trackParams)

        // The synthetic home folder is routed elsewhere and returns before the tips check and the
        // in-app navigation.
        if (folder.type == "type_transform_office") {
            Router.with(mBinding.root.context).host("file").path("office_transform_folder").forward()
            return
        }
        if (isHomeMode() && folder.label == "label_old_classify_files") {
            viewModel.closeOldClassifyTips()
        }
        val bundle = Bundle()
        // The child page gets a copy of this chain with the tapped folder appended, and builds its
        // breadcrumb from it.
        val directories = ArrayList<Directory?>()
        directories.addAll(viewModel.dirs)
        directories.add(Directory(folder.name, folder.id))
        bundle.putParcelableArrayList("dirs", directories)
        bundle.putString("foler_fragment_folder_id", folder.id)
        val anim: NavOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.none_anim)
            .setPopEnterAnim(R.anim.none_anim)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
        Navigation.findNavController(mBinding.root)
            .navigate(R.id.fileFolderFragment, bundle, anim)
    }

    /**
     * Stores 1 under the recent-document key, reports the click with the same filter-based type as
     * folders, then opens the file's page with the folder serialized into it.
     */
    override fun onFileClick(file: Folder) {
        if (isHomeMode()) {
            FileOpUtils.nextFileOpId()
        }
        MmkvStore.instance.putInt("_vcode_recent_doc", 1)
        trackParams.clear()
        trackParams["file_find_type"] =
            if (filterInfoList.isNotEmpty() && (filterInfoList.size != 1 || filterInfoList[0] != "all_doc")) "filtrate" else "view"
        VCodeTracker.INSTANCE.reportClickWithSubMode("click_file", false, trackParams)
        Router.with(activity).host("file").path("scan_file_list_activity")
            .putString("page_id", getString(R.string.vcode_page_fscan_fview_textrec))
            .putInt("from_activity", 1)
            .putSerializable("folder", file).forward()
    }

    /**
     * folderMenuDialog is not handled here; it was registered as a lifecycle observer in onAttach.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
        secondaryDialog?.dismiss()
        secondaryDialog = null
        filterDialog?.dismiss()
        filterDialog = null
        sortDialog?.dismiss()
        sortDialog = null
    }

    /**
     * Detaches the RecyclerView adapter, the scroll and toolbar listeners and the helper and
     * presenter listeners, so the destroyed view no longer holds the helper's adapters and
     * callbacks stop reaching this fragment. The adapters field itself is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapters?.listener = null
        presenter?.listener = null
        mBinding.rv.adapter = null
        mBinding.rv.removeOnScrollListener(mScrollListener)
        mBinding.toolbar.setToolBarViewOnClickListener(null)
    }

    val folderCallback: (List<ScanFile>?) -> Unit = {
        viewModel.setLoadingVisible(false)
    }

    /**
     * Loading is turned on before the delete task starts, and the task gets the view model.
     */
    override fun onDelete(folder: List<Folder>) {
        viewModel.setLoadingVisible(true)
        ThreadUtils.execute(DeleteFoldersTask(viewModel, folder))
    }


    override fun onClassifyTipsClosed() {
        viewModel.closeOldClassifyTips()
    }

    /**
     * prepareNewFolderAnim is passed to the task, which receives the new folder's id from it.
     */
    override fun onCreateFolder(newName: String, parentFileId: String, label: String?) {
        ThreadUtils.execute(
            CreateFolderTask(
                parentFileId,
                newName,
                2,
                label,
                ::prepareNewFolderAnim
            )
        )
    }

    /**
     * The scanned document gets the file list's one-time highlight and scroll once it shows up.
     */
    fun animateScannedFolder(folderId: String) {
        // Only stores the id; if adapters is null the request is dropped.
        adapters?.fileAdapter?.animatedFolderId = folderId
    }

    fun prepareNewFolderAnim(folderId: String) {
        // Stores the id on the folder adapter's waitingAnimFolderId; nothing happens while
        // adapters is null.
        adapters?.folderAdapter?.waitingAnimFolderId = folderId
    }

    override fun onResume() {
        super.onResume()
        // Reports the page view on every resume, not just the first.
        VCodeTracker.INSTANCE.reportPageOnly(getString(R.string.vcode_page_file_manage))
    }


    override fun onRename(newName: String, folder: Folder, label: String) {
        ThreadUtils.execute(RenameFileTask(viewModel, folder, newName, label))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Isolates the night bits of uiMode; only UI_MODE_NIGHT_YES counts as night.
        val isNightModeCurConfig: Boolean =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        LogUtils.logTagged(
            Log.INFO,
            "BaseFileMainFragment",
            "onConfigurationChanged isNightModeCurConfig():" + isNightModeCurConfig.toString() + ",isNightModeNow:" + nightMode.toString()
        )
        // Only an actual theme change re-renders the filter status and rebinds every file item,
        // and the stored flag is updated so the next change is compared correctly.
        if (nightMode != isNightModeCurConfig) {
            updateFilterStatus(filterInfoList)
            nightMode = isNightModeCurConfig
            adapters?.fileAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
