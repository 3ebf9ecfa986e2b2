/*
 * Runs the user feedback screen: a text box with a character cap, a grid of attached photos, and a
 * storage-permission flow that leads to a photo picker. Tapping an item's delete control asks for
 * storage permission. Granting it opens the picker with the current photos, and the picker's
 * result replaces the adapter's list and the view model's photos. Denial shows a dialog that sends
 * the user to the app's system settings, and the permissions are checked again on return. A true
 * value from the view model's feedbackSuccess leaves the screen.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.common.ui.ToastUtils
import app.event.PathsChangedEvent
import app.fileops.VCodeTracker
import app.image.glide.GlideImageLoader
import app.paper.PermissionConstants
import app.photo.pick.PhotoPickLauncher
import app.photo.pick.PickerConfig
import app.util.AppUtils
import com.vivo.responsivecore.DeviceInfo
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.main.R
import com.dorrador.bigbang.ocr.main.databinding.FragmentUserFeedbackBinding
import com.dorrador.bigbang.ocr.main.ui.UserFeedbackViewModel
import com.dorrador.bigbang.ocr.main.ui.adapter.FeedbackAdapter
import com.dorrador.bigbang.ocr.main.ui.view.FeedbackRvDividerItem
import com.xiaojinzi.component.impl.service.ServiceManager
import me.hgj.jetpackmvvm.ext.nav
import pub.devrel.easypermissions.EasyPermissions

class UserFeedbackFragment : BaseMvvmFragment<UserFeedbackViewModel, FragmentUserFeedbackBinding>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Built on first use and then reused, so repeated denials do not stack dialogs.
     */
    private var permissionDialog: AlertDialog? = null

    /**
     * Text as it stood before the current edit. It is set in beforeTextChanged, which TextWatcher
     * calls before onTextChanged reads it, so the lateinit value is ready when it is used.
     */
    private lateinit var currentFeedback: String
    private var cursorPosition = 0
    /**
     * JvmField makes the adapter a plain public field with no getter.
     */
    @JvmField
    var adapter: FeedbackAdapter? = null

    private var layoutManager: GridLayoutManager? = null
    private var dividerItem: FeedbackRvDividerItem? = null

    /**
     * onTextChanged uses >=, so accepted text stays at most 149 characters. With 149 characters,
     * typing one more gives length 150, and the edit is reverted.
     */
    private val wordLimit = 150

    companion object {
        /**
         * Used both as the adapter's limit and as the picker's maxCount.
         */
        private const val PICTURE_UPPER_LIMIT = 9
        /**
         * Request codes let onPermissionsGranted, onPermissionsDenied and onActivityResult tell
         * the three flows apart.
         */
        private const val REQUEST_CODE_PERMISSION_PICTURE = 996
        private const val REQUEST_CODE_PERMISSION_SETTING = 992
        private const val REQUEST_CODE_PHOTO_PICKER = 5
    }

    override fun onScreenStateChanged(
        newInfo: DeviceInfo,
        unfoldChanges: Boolean,
        orientationChanges: Boolean
    ) {
        // The grid is resized only when the fold state changes, not on rotation alone. The divider
        // gets the same span count and is refreshed so its spacing matches the columns.
        if (unfoldChanges) {
            val spanCount = if (isLargeScreen()) 5 else 3
            layoutManager?.spanCount = spanCount
            dividerItem?.let {
                it.spanCount = spanCount
                it.refresh()
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        mDataBind.setViewModel(viewModel)
        //绑定点击事件
        mDataBind.setProxy(ClickProxy())

        requireView().findViewById<TitleView>(R.id.tv_user_feedback_title).setLeftIconClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                nav().navigateUp()
            }

        })

        // The list starts empty: an empty list is added after clear.
        adapter = FeedbackAdapter(mActivity.applicationContext, PICTURE_UPPER_LIMIT)
        val selectImages = arrayListOf<Photo>()
        adapter?.photos?.clear()
        adapter?.photos?.addAll(selectImages)
        adapter?.notifyDataSetChanged()

        // A delete tap requests storage permission under the picture code. On grant, the picker
        // opens with the current photos, and its result replaces the whole list.
        adapter?.deleteListener = object : FeedbackAdapter.OnDeleteClickListener {
            override fun onDelete() {
                requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION_PICTURE)
            }
        }

        //设备适配
        val spanCount = if (AppUtils.isFoldable(getDeviceInfo(context))) 5 else 3
        // The first layout tests isFoldable, while later fold changes test isLargeScreen. Both
        // choose 5 columns or 3.
        layoutManager = GridLayoutManager(context, spanCount)
        dividerItem = FeedbackRvDividerItem(mActivity.applicationContext, spanCount)
        requireView().findViewById<RecyclerView>(R.id.rv_picture).layoutManager = layoutManager
        // The non-null assertion holds because dividerItem was assigned on the line above.
        requireView().findViewById<RecyclerView>(R.id.rv_picture).addItemDecoration(dividerItem!!)
        requireView().findViewById<RecyclerView>(R.id.rv_picture).adapter = adapter

        //edittext监听字数
        requireView().findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                // Snapshot taken so onTextChanged can restore it if the new text is too long.
                currentFeedback = s.toString()
                // start is where the change starts. An edit at index 0 keeps the previous
                // cursorPosition, which is then restored if the edit is rejected.
                if (start != 0) {
                    cursorPosition = start
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Rejects any edit that reaches the limit, including a paste. Pasting 200
                // characters into 10 restores the 10. The setText call fires this watcher again
                // with the shorter text, which is under the limit, so the revert does not repeat.
                if (s!!.length >= wordLimit) {
                    requireView().findViewById<EditText>(R.id.et_feedback).setText(currentFeedback)
                    requireView().findViewById<EditText>(R.id.et_feedback)
                        .run { setSelection(minOf(cursorPosition, length())) }
                    ToastUtils.show(R.string.person_feedback_word_count)
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        requireView().findViewById<EditText>(R.id.et_feedback).setOnTouchListener(
            DisallowInterceptTouchListener
        )
    }

    /**
     * While the finger is down, the parent is told not to intercept, so the text box gets the drag
     * instead of an enclosing scroller. Only ACTION_UP hands interception back.
     */
    private object DisallowInterceptTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText handle the touch as usual.
            return false
        }
    }

    override fun isLoadingEnabled(): Boolean = true

    fun openPhotoPicker(selectImages: ArrayList<Photo>) {
        // Reports the picker page view before launching.
        VCodeTracker.INSTANCE.reportPageOnly(DensityUtils.getString(R.string.vcode_page_pic_chopic))
        // If no PhotoPickLauncher is registered, nothing is launched.
        ServiceManager.get(PhotoPickLauncher::class.java)?.apply {
            val pickerConfig = PickerConfig().apply {
                maxCount = PICTURE_UPPER_LIMIT
                enableCrop = false
                enableMultiSelect = false
                showCamera = false
                isPreview = false
                // Passing the current photos as preselected is why the result can replace the list
                // rather than add to it.
                selectedPhotos = selectImages
            }
            // The selection comes back through onActivityResult under REQUEST_CODE_PHOTO_PICKER.
            launchFromFragment(this@UserFeedbackFragment, REQUEST_CODE_PHOTO_PICKER, pickerConfig, GlideImageLoader.getInstance())
        }
    }

    @Suppress("DEPRECATION")
    private fun showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = AppUtils.showConfirmDialog(
                mActivity,
                getString(R.string.permission_setting, getString(R.string.app_name), getString(R.string.app_name)),
                getString(R.string.permission_go_open),
                getString(R.string.permission_cancel),
                View.OnClickListener {
                    val intentSettings = Intent()
                    intentSettings.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Opens this app's own details page in system settings. The return lands in
                    // onActivityResult under REQUEST_CODE_PERMISSION_SETTING.
                    intentSettings.data = Uri.fromParts("package", mActivity.packageName, null)
                    startActivityForResult(intentSettings, REQUEST_CODE_PERMISSION_SETTING)
                },
                View.OnClickListener { })
        }
        // Avoids calling show on a dialog that is already visible.
        if (permissionDialog?.isShowing != true) {
            permissionDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the settings page returns, both storage permissions are checked again. If either
        // is still missing, the dialog reappears, so the prompt repeats until the permissions are
        // granted or the user cancels.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            //当无读写SD卡权限时，弹出提示框，引导用户打开系统设置页面
            if (!EasyPermissions.hasPermissions(
                    mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showPermissionDialog()
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO_PICKER && data != null) {
            // Reads the picker's photos under its result key, then checks that the list is
            // non-null.
            val photos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            if (photos != null) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_picture)
                val adapterTemp = recyclerView.adapter
                // The type check guards the cast before the adapter's photos are replaced. The
                // same list is then copied to the view model.
                if (adapterTemp != null && adapterTemp is FeedbackAdapter) {
                    adapterTemp.photos.clear()
                    adapterTemp.photos.addAll(photos)
                    adapterTemp.notifyDataSetChanged()
                    viewModel.photos.set(photos)
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_feedback
    }

    override fun createObserver() {
        // Observed with the fragment's view lifecycle as owner; a true value leaves this screen.
        viewModel.feedbackSuccess.observe(viewLifecycleOwner) {
            if (it) {
                // Leaves the screen once the view model reports success.
                nav().navigateUp()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item after a configuration change.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    //当我们调用外部返回处理方法时将会自动调用此类中对应方法。
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // 被easypermissions库调起，当申请权限成功时，会根据请求码进行相应处理。
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Posted for every grant, before the request code is checked.
        PathsChangedEvent.post(perms)
        // The picker opens only when this callback's list holds both the read and the write
        // permission.
        if (requestCode == REQUEST_CODE_PERMISSION_PICTURE &&
            perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
            perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            if (adapter?.photos != null) {
                openPhotoPicker(adapter!!.photos)
            }
        }
    }

    // 被easypermissions库调起，当申请权限失败时，会根据请求码进行相应处理。
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only the picture request leads to the settings dialog; denials for other codes are
        // ignored.
        if (requestCode == REQUEST_CODE_PERMISSION_PICTURE) {
            showPermissionDialog()
        }
    }

    //点击事件
    inner class ClickProxy {
        /**
         * Gives the layout, which receives this proxy through setProxy, access to the fragment.
         */
        @JvmField
        val fragment = this@UserFeedbackFragment

    }
}
