/*
 * Builds a toolbar from one inflated layout that shows either a normal bar or a selection bar. The
 * normal bar has the back button, the title and optional style, add-folder and choose-file icons,
 * while the selection bar has the selected count, select-all or cancel-select-all, and cancel. XML
 * attributes set the starting icon flags, and the setters later change the same flags and their
 * views. Every clickable child passes itself to the one listener, so the receiver tells clicks
 * apart by view id. Selection-flow clicks swap the visible bars before notifying, so the listener
 * already sees the new state.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.common.ui.TypefaceUtils
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton
import com.dorrador.bigbang.ocr.file.R

class ToolBarTitleView : RelativeLayout {

    /**
     * Notified by every clickable child; while null, clicks still switch the bars but nobody is
     * told.
     */
    var mListener: ToolBarViewOnClickListener? = null
    /**
     * These flags track what is shown; setTitleText reuses mIsShowedRenameIcon to keep the rename
     * icon as it is.
     */
    var mIsShowedRenameIcon = false
    var mIsShowedChangeStyleIcon = false
    var mIsShowedAddFolderIcon = false
    var mIsShowedChooseFileIcon = false

    /**
     * Attributes are read and the TypedArray recycled before inflation, because the flags are
     * needed just after to set each icon's starting visibility; any flag missing from XML defaults
     * to false.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.toolbar_title_view)
        val title = typeArray.getString(R.styleable.toolbar_title_view_toolbarTitleText)
        mIsShowedRenameIcon =
            typeArray.getBoolean(R.styleable.toolbar_title_view_isShowedRenameIcon, false)
        mIsShowedChangeStyleIcon =
            typeArray.getBoolean(R.styleable.toolbar_title_view_isShowedChangeStyleIcon, false)
        mIsShowedAddFolderIcon =
            typeArray.getBoolean(R.styleable.toolbar_title_view_isShowedAddFolderIcon, false)
        mIsShowedChooseFileIcon =
            typeArray.getBoolean(R.styleable.toolbar_title_view_isShowedChooseFileIcon, false)
        typeArray.recycle()

        // Inflating with this view as root attaches the layout's children here, which every later
        // findViewById call depends on.
        LayoutInflater.from(context).inflate(R.layout.tool_bar_title_view, this)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_toolbar_title_name)
        tvTitle.text = title
        // Also applies the rename drawable and the title text weight that the plain text
        // assignment does not.
        updateTitle(title, mIsShowedRenameIcon)

        /**change style*/
        val ivChangeStyle = findViewById<AppCompatImageView>(R.id.iv_toolbar_change_style)
        ivChangeStyle.visibility = if (mIsShowedChangeStyleIcon) VISIBLE else GONE

        /**add folder*/
        val ivAddFolder = findViewById<AppCompatImageView>(R.id.iv_toolbar_add_folder)
        ivAddFolder.visibility = if (mIsShowedAddFolderIcon) VISIBLE else GONE

        /**choose file*/
        val ivChooseFile = findViewById<AppCompatImageView>(R.id.iv_toolbar_choose_file)
        ivChooseFile.visibility = if (mIsShowedChooseFileIcon) VISIBLE else GONE

        /**back*/
        val ivBack = findViewById<ImgButton>(R.id.iv_toobar_back)
        ivBack.setOnClickListener {
            mListener?.toolBarViewOnClick(it)
        }
        tvTitle.setOnClickListener {
            mListener?.toolBarViewOnClick(it)
        }
        ivChangeStyle.setOnClickListener {
            mListener?.toolBarViewOnClick(it)
        }
        ivAddFolder.setOnClickListener {
            mListener?.toolBarViewOnClick(it)
        }

        // Entering selection mode shows the selection bar with select-all offered, not cancel-all.
        ivChooseFile.setOnClickListener {
            setChooseFileIn(true)
            setSelectedAllVisible(true)
            mListener?.toolBarViewOnClick(it)
        }

        // Leaving selection mode also resets the pair to select-all, so the next entry starts in
        // the same state as a fresh one.
        findViewById<AppCompatTextView>(R.id.cancel_select_tv).setOnClickListener {
            setChooseFileIn(false)
            setSelectedAllVisible(true)
            mListener?.toolBarViewOnClick(it)
        }

        // Stays in selection mode and swaps select-all for cancel-all.
        findViewById<AppCompatTextView>(R.id.all_select_tv).setOnClickListener {
            setChooseFileIn(true)
            setSelectedAllVisible(false)
            mListener?.toolBarViewOnClick(it)
        }

        // Stays in selection mode and swaps back to select-all.
        findViewById<AppCompatTextView>(R.id.cancel_all_select_tv).setOnClickListener {
            setChooseFileIn(true)
            setSelectedAllVisible(true)
            mListener?.toolBarViewOnClick(it)
        }
    }

    /**
     * 设置标题文字及重命名icon
     */
    fun updateTitle(titleText: String?, isNeedShowRenameIcon: Boolean) {
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_toolbar_title_name)
        tvTitle.text = titleText
        mIsShowedRenameIcon = isNeedShowRenameIcon
        setRenameIconShowed(isNeedShowRenameIcon)
        TypefaceUtils.setTextWeight(tvTitle, 80)
    }

    /**
     * 设置新建文件夹icon是否显示
     */
    fun setAddFolderIconShowed(isNeedShowAddFolderIcon: Boolean) {
        mIsShowedAddFolderIcon = isNeedShowAddFolderIcon
        val ivAddFolder = findViewById<AppCompatImageView>(R.id.iv_toolbar_add_folder)
        ivAddFolder.visibility = if (mIsShowedAddFolderIcon) VISIBLE else GONE
    }

    /**
     * 设置切换视图的图标
     */
    fun setChangeStyleImage(@DrawableRes resId: Int) {
        val ivChangeStyle = findViewById<AppCompatImageView>(R.id.iv_toolbar_change_style)
        ivChangeStyle.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    /**
     * 勾选按钮
     */
    fun setChooseFileIconShow(isChooseFileShow: Boolean) {
        mIsShowedChooseFileIcon = isChooseFileShow
        val ivChooseFile = findViewById<AppCompatImageView>(R.id.iv_toolbar_choose_file)
        ivChooseFile.visibility = if (isChooseFileShow) VISIBLE else GONE
    }

    /**
     * True shows selected_top_bar_layout and hides init_top_bar_layout, false the reverse, so only
     * one of the two bars is visible at a time.
     */
    fun setChooseFileIn(isChooseFileStatus: Boolean) {
        findViewById<RelativeLayout>(R.id.selected_top_bar_layout).visibility =
            if (isChooseFileStatus) VISIBLE else GONE
        findViewById<LinearLayout>(R.id.init_top_bar_layout).visibility =
            if (isChooseFileStatus) GONE else VISIBLE
    }

    /**
     * 设置重命名icon
     */
    fun setRenameIconShowed(isNeedShowRenameIcon: Boolean) {
        mIsShowedRenameIcon = isNeedShowRenameIcon
        if (isNeedShowRenameIcon) {
            // If the drawable cannot be loaded, the early return leaves the title's current
            // drawables as they are while the flag already reads true.
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.svg_edit_rename) ?: return
            // setCompoundDrawables draws with whatever bounds the drawable already has, so they
            // are set here to its minimum size.
            drawable.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            findViewById<AppCompatTextView>(R.id.tv_toolbar_title_name)
                .setCompoundDrawables(null, null, drawable, null)
        } else {
            // Clears all four compound drawables, not only the right-hand one.
            findViewById<AppCompatTextView>(R.id.tv_toolbar_title_name)
                .setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * The text is shown exactly as given, so the caller formats the count.
     */
    fun setSelectNumText(text: String) {
        findViewById<AppCompatTextView>(R.id.selected_num_tv).apply {
            this.text = text
            TypefaceUtils.setTextWeight(this, 80)
        }
    }

    /**
     * True shows all_select_tv and hides cancel_all_select_tv, false the reverse, so only one of
     * the two is visible.
     */
    fun setSelectedAllVisible(isSelectAllVisible: Boolean) {
        findViewById<AppCompatTextView>(R.id.all_select_tv).visibility =
            if (isSelectAllVisible) VISIBLE else GONE
        findViewById<AppCompatTextView>(R.id.cancel_all_select_tv).visibility =
            if (isSelectAllVisible) GONE else VISIBLE
    }

    /**
     * 设置标题栏的名字
     */
    fun setTitleText(titleText: String?) {
        updateTitle(titleText, mIsShowedRenameIcon)
    }

    /**
     * 设置监听点击事件
     */
    fun setToolBarViewOnClickListener(listener: ToolBarViewOnClickListener?) {
        mListener = listener
    }

    /**
     * A single callback serves all clickable children; its argument is the child that was clicked.
     */
    interface ToolBarViewOnClickListener {
        fun toolBarViewOnClick(view: View?)
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time, so the constants inside
     * remain plain Ints for naming icon kinds.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class IconType {
        companion object {
            const val CHANGE_STYLE_TYPE_ICON = 1 //切换视图
            const val ADD_FOLEDER_TYPE_ICON = 2 //新建文件夹
            const val CHOOSE_FILE_TYPE_ICON = 3 //勾选图标
        }
    }
}
