/*
 * A RelativeLayout toolbar with two mutually exclusive bars: a normal bar showing either a title
 * or a back button, and a selection bar showing a selected count plus a select-all / cancel-all
 * pair. XML attributes give the initial title and whether the add-folder and choose-file icons
 * show. Each button click first changes the bar's own layout, then passes the tapped view to the
 * single ToolBarClickListener. The listener can then tell the buttons apart by view id. The owner
 * keeps the bar in step with its selection by calling updateSelectionState, and toolBarStatus
 * records the current mode.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.common.ui.TypefaceUtils
import com.dorrador.bigbang.ocr.common.lib.R
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton
import kotlin.annotation.AnnotationRetention

class FileNameLevelToolBarTitleView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(
        context,
        attrs
    ) {
    /**
     * Holds one of the ToolBarStatus strings and only setToolBarStatus writes it, so it reads
     * NORMAL_STATUS until that method runs; init never calls it directly.
     */
    var toolBarStatus =
        ToolBarStatus.NORMAL_STATUS
        private set
    /**
     * One receiver for every button; while it is null, clicks still change the bar's layout but
     * nobody is told.
     */
    var mListener: ToolBarClickListener? = null
    var mIsShowedRenameIcon = false
    var mIsShowedAddFolderIcon = false
    var mIsShowedChooseFileIcon = false
    var mIsShowedChangeStyleIcon = false

    init {
        // Missing boolean attributes default to false and a missing title gives null; the
        // TypedArray is recycled before inflation, once its values are copied out.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.toolbar_title_view)
        val second = ta.getString(R.styleable.toolbar_title_view_toolbarTitleText)
        mIsShowedRenameIcon = ta.getBoolean(R.styleable.toolbar_title_view_isShowedRenameIcon, false)
        mIsShowedAddFolderIcon =
            ta.getBoolean(R.styleable.toolbar_title_view_isShowedAddFolderIcon, false)
        mIsShowedChooseFileIcon =
            ta.getBoolean(R.styleable.toolbar_title_view_isShowedChooseFileIcon, false)
        ta.recycle()
        val inflater = LayoutInflater.from(context)
        // Passing this as root attaches the inflated children directly to this view, which is what
        // lets every later findViewById on this view find them.
        inflater.inflate(
            R.layout.file_folder_bar_title_view,
            this
        )
         val tvToolbarTitle: AppCompatTextView = findViewById(R.id.tv_toolbar_title_name)
        tvToolbarTitle.text = second
        // Besides setting the same text again, setTitleText applies text weight 80 to the title.
        setTitleText(second)
        val changeIv: AppCompatImageView = findViewById(R.id.iv_toolbar_add_folder)
        changeIv.visibility = if (mIsShowedAddFolderIcon) View.VISIBLE else View.GONE
        val searchIv: AppCompatImageView = findViewById(R.id.iv_toolbar_choose_file)
        searchIv.visibility = if (mIsShowedChooseFileIcon) View.VISIBLE else View.GONE
        val ivToobarBack: ImgButton = findViewById(R.id.iv_toobar_back)
        ivToobarBack.setOnClickListener { view ->
            mListener?.toolBarViewOnClick(view)
        }
        val ivToolbarAddFolder: AppCompatImageView = findViewById(R.id.iv_toolbar_add_folder)
        ivToolbarAddFolder.setOnClickListener { view ->
            mListener?.toolBarViewOnClick(view)
        }
        val ivToolbarChooseFile: AppCompatImageView = findViewById(R.id.iv_toolbar_choose_file)
        // Enters selection mode before notifying. toolBarStatus becomes CHECK_BOX_STATUS, the
        // selection bar replaces the initial bar, and select-all is shown while cancel-all is
        // hidden.
        ivToolbarChooseFile.setOnClickListener { view ->
            setToolBarStatus(
                ToolBarStatus.CHECK_BOX_STATUS,
                true
            )
            setChooseFileIn(true)
            setSelectedAllVisible(true)
            mListener?.toolBarViewOnClick(view)
        }
        val ivToolbarSearch: AppCompatImageView = findViewById(R.id.iv_toolbar_search)
        ivToolbarSearch.setOnClickListener { view ->
            mListener?.toolBarViewOnClick(view)
        }
        val cancelSelectTv: AppCompatTextView = findViewById(R.id.cancel_select_tv)
        // Shows the initial bar again and resets the pair to select-all, but it does not call
        // setToolBarStatus. toolBarStatus therefore keeps CHECK_BOX_STATUS until the listener or
        // updateSelectionState changes it.
        cancelSelectTv.setOnClickListener { view ->
            setChooseFileIn(false)
            setSelectedAllVisible(true)
            mListener?.toolBarViewOnClick(view)
        }
        val allSelectTv: AppCompatTextView = findViewById(R.id.all_select_tv)
        // Select-all and cancel-all swap the pair in turn, and both keep the selection bar
        // visible.
        allSelectTv.setOnClickListener { view ->
            setChooseFileIn(true)
            setSelectedAllVisible(false)
            mListener?.toolBarViewOnClick(view)
        }
        val cancelAllSelectTv: AppCompatTextView = findViewById(R.id.cancel_all_select_tv)
        cancelAllSelectTv.setOnClickListener { view ->
            setChooseFileIn(true)
            setSelectedAllVisible(true)
            mListener?.toolBarViewOnClick(view)
        }
    }

    /**
     * Exactly one of the two bars is visible after this call: true shows the selection bar, false
     * shows the initial bar.
     */
    private fun setChooseFileIn(isChooseFileStatus: Boolean) {
         val selectedTopBarLayout: RelativeLayout = findViewById(R.id.selected_top_bar_layout)
        selectedTopBarLayout.visibility = if (isChooseFileStatus) View.VISIBLE else View.GONE
       val initTopBarLayout: LinearLayout = findViewById(R.id.init_top_bar_layout)
        initTopBarLayout.visibility = if (isChooseFileStatus) View.GONE else View.VISIBLE
    }

    /**
     * The caller supplies the already formatted count text; the weight of 80 is reapplied on every
     * call.
     */
    private fun setSelectNumText(text: String) {
        val selectedNumTv: AppCompatTextView = findViewById(R.id.selected_num_tv)
        selectedNumTv.text = text
        TypefaceUtils.setTextWeight(selectedNumTv, 80)
    }

    /**
     * The pair is always toggled together: true shows select-all and hides cancel-all, false does
     * the opposite.
     */
    private fun setSelectedAllVisible(isSelectAllVisible: Boolean) {
         val allSelectTv: AppCompatTextView = findViewById(R.id.all_select_tv)
        allSelectTv.visibility = if (isSelectAllVisible) View.VISIBLE else View.GONE
         val cancelAllSelectTv: AppCompatTextView = findViewById(R.id.cancel_all_select_tv)
        cancelAllSelectTv.visibility =
            if (isSelectAllVisible) View.GONE else View.VISIBLE
    }

    /**
     * While selecting, select-all stays offered until every item is chosen. For example,
     * totalCount 10 with selectedCount 3 shows select-all, 10 of 10 shows cancel-all, and 0 of 0
     * also shows cancel-all. isHome only matters when selecting is false.
     */
    fun updateSelectionState(isHome:Boolean,selecting: Boolean, totalCount: Int, selectedCount: Int, text: String) {
        if (selecting) {
            setToolBarStatus(ToolBarStatus.CHECK_BOX_STATUS, true)
            setSelectNumText(text)
            setSelectedAllVisible(selectedCount != totalCount)
        } else {
            setToolBarStatus(ToolBarStatus.NORMAL_STATUS,isHome)
        }
    }

    /**
     * 设置Toolbar显示内容和状态
     * @param status 状态：详见[ToolBarStatus]
     * @param isHome 默认状态下是否为首页
     */
    fun setToolBarStatus(status: String,isHome: Boolean) {
        // A string matching neither constant changes nothing. In normal mode the title and back
        // button are exclusive: isHome true shows the title, false shows the back button.
        when (status) {
            ToolBarStatus.CHECK_BOX_STATUS -> {
                this.toolBarStatus =
                    ToolBarStatus.CHECK_BOX_STATUS
                setChooseFileIn(true)
            }
            ToolBarStatus.NORMAL_STATUS -> {
                this.toolBarStatus =
                    ToolBarStatus.NORMAL_STATUS
                val tvTitle: AppCompatTextView = findViewById(R.id.tv_toolbar_title_name)
                tvTitle.visibility = if (isHome) View.VISIBLE else View.GONE
                val ivBack: ImgButton = findViewById(R.id.iv_toobar_back)
                ivBack.visibility = if (isHome) View.GONE else View.VISIBLE
                setChooseFileIn(false)
            }
        }
    }

    /**
     * 图标是否开启了点击响应
     * @param iconType 要控制的图标：详见[@IconType]
     * @param isEnable 设置可点击
     */
    fun setIconEnabled(@IconType iconType: Int, isEnable: Boolean) {
        // A disabled icon stays in place at 0.3 alpha and ignores clicks. Add-folder also ties its
        // visibility to the flag, so disabling it makes it GONE rather than dimmed. An unknown
        // iconType does nothing.
        when (iconType) {
            IconType.SEARCH_TYPE_ICON -> {
                findViewById<AppCompatImageView>(R.id.iv_toolbar_search).isEnabled = isEnable
                findViewById<AppCompatImageView>(R.id.iv_toolbar_search).alpha = if (isEnable) 1f else 0.3f
            }
            IconType.ADD_FOLEDER_TYPE_ICON -> {
                findViewById<AppCompatImageView>(R.id.iv_toolbar_add_folder).isEnabled = isEnable
                findViewById<AppCompatImageView>(R.id.iv_toolbar_add_folder).alpha = if (isEnable) 1f else 0.3f
                setAddFolderIconShowed(isEnable)
            }
            IconType.CHOOSE_FILE_TYPE_ICON -> {
                findViewById<AppCompatImageView>(R.id.iv_toolbar_choose_file).isEnabled = isEnable
                findViewById<AppCompatImageView>(R.id.iv_toolbar_choose_file).alpha = if (isEnable) 1f else 0.3f
            }
        }
    }

    /**
     * Keeps mIsShowedAddFolderIcon and the icon's visibility in step.
     */
    fun setAddFolderIconShowed(isNeedShowAddFolderIcon: Boolean) {
        mIsShowedAddFolderIcon = isNeedShowAddFolderIcon
        val ivAddFolder: AppCompatImageView = findViewById(R.id.iv_toolbar_add_folder)
        ivAddFolder.visibility = if (mIsShowedAddFolderIcon) View.VISIBLE else View.GONE
    }

    /**
     * 图标是否显示
     * @param isChooseFileShow 是否显示图标
     */
    fun setChooseFileIconShow(isChooseFileShow: Boolean) {
        mIsShowedChooseFileIcon = isChooseFileShow
        // When shown, the icon copies this toolbar's own current visibility rather than VISIBLE,
        // so an INVISIBLE toolbar gives an INVISIBLE icon.
        val visibility = if (isChooseFileShow) this.visibility else GONE
        findViewById<AppCompatImageView>(R.id.iv_toolbar_choose_file).visibility = visibility
    }

    fun setTitleText(titleText: String?) {
        val tvTitle: AppCompatTextView = findViewById(R.id.tv_toolbar_title_name)
        tvTitle.text = titleText
        TypefaceUtils.setTextWeight(findViewById(R.id.tv_toolbar_title_name) as AppCompatTextView, 80)
    }

    fun setToolBarViewOnClickListener(listener: ToolBarClickListener?) {
        mListener = listener
    }

    /**
     * Receives the tapped child view, whose id identifies the button.
     */
    interface ToolBarClickListener {
        fun toolBarViewOnClick(view: View?)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class IconType {
        companion object {
            const val SEARCH_TYPE_ICON = 1
            const val ADD_FOLEDER_TYPE_ICON = 2
            const val CHOOSE_FILE_TYPE_ICON = 3
        }
    }

    /**
     * Toolbar状态：默认状态以及勾选状态
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToolBarStatus {
        companion object {
            const val CHECK_BOX_STATUS = "check_box_status"
            const val NORMAL_STATUS = "normal_status"
        }
    }

    companion object {
        const val VISIBLE = 0
    }

}
