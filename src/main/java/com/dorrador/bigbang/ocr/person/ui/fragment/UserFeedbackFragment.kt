/*
 * Runs the feedback screen, where the user can attach up to nine photos. When the adapter reports
 * a picture action, the fragment asks for storage permission with code 996, and EasyPermissions
 * routes the answer to onPermissionsGranted or onPermissionsDenied. A grant opens the EasyPhotos
 * album with the adapter's current photos preselected. The selection comes back through
 * onActivityResult and replaces both the adapter list and viewModel.photos. A denial shows a
 * dialog that opens the app's system settings with code 992, and on return the dialog appears
 * again while either permission is still missing.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentUserFeedbackBinding
import com.dorrador.bigbang.ocr.person.ui.adapter.FeedbackAdapter
import com.dorrador.bigbang.ocr.person.viewmodel.UserFeedbackViewModel
import com.dorrador.bigbang.ocr.person.views.FeedbakRvDividerItem
import ext.lib.app.base.album.engine.AlbumImageEngine
import app.fileops.VCodeTracker
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import app.util.AppUtils
import me.hgj.jetpackmvvm.ext.nav
import pub.devrel.easypermissions.EasyPermissions

class UserFeedbackFragment :
    BaseMvvmFragment<UserFeedbackViewModel, FragmentUserFeedbackBinding>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Set only in initView, so onPermissionsGranted opens the album only after the adapter exists.
     */
    private var feedbackAdapter: FeedbackAdapter? = null
    private var permissionDialog: AlertDialog? = null

    override fun createObserver() {
        // Only a true value leaves the page; false keeps it open so the user can retry.
        viewModel.feedbackSuccess.observe(viewLifecycleOwner, Observer { success ->
            if (success) {
                nav().navigateUp()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_feedback
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mDataBind.setViewModel(viewModel)
        mDataBind.setClickProxy(ClickProxy())
        requireView().findViewById<TitleView>(R.id.tv_user_feedback_title)
            .setLeftIconClickListener { nav().navigateUp() }
        // The 9 here matches the 9 passed to setCount in openAlbum, so keep the two in step.
        feedbackAdapter = FeedbackAdapter(mActivity.applicationContext, 9)
        feedbackAdapter?.apply {
            // The list starts empty on each initView; photos!! throws if the adapter has no list.
            photos!!.clear()
            photos!!.addAll(arrayListOf())
            notifyDataSetChanged()
            listener = object : FeedbackAdapter.PictureActionListener {
                override fun onPictureAction() {
                    // The request code 996 is what onPermissionsGranted and onPermissionsDenied
                    // check before acting.
                    requestPermissions(ModuleConfig.Permission.STORAGE, 996)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_picture)
            .addItemDecoration(FeedbakRvDividerItem(mActivity.applicationContext))
        requireView().findViewById<RecyclerView>(R.id.rv_picture).adapter = feedbackAdapter
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, neither onPermissionsGranted nor onPermissionsDenied would ever
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this@UserFeedbackFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from settings with both permissions granted does nothing further, so the user
        // must tap the picture action again to open the album.
        if (requestCode == 992) {
            // 从设置返回
            if (!EasyPermissions.hasPermissions(
                    mActivity,
                    WRITE_EXTERNAL_STORAGE,
                    READ_EXTERNAL_STORAGE
                )
            ) {
                showPermissionDialog()
            }
        }
        // 5 matches the value passed to start in openAlbum. A cancelled result or a missing
        // extra leaves the current photos unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            if (data != null) {
                val resultPhotos =
                    data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                if (resultPhotos != null) {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_picture)
                    // Returns without changes if the list has no adapter attached yet.
                    val adapter = recyclerView.adapter ?: return
                    if (adapter is FeedbackAdapter) {
                        // The album opened with the current photos preselected, so the result is
                        // the whole selection, not an addition. For example, with 3 preselected
                        // and 2 added, the result holds 5, which replace the 3.
                        adapter.photos!!.clear()
                        adapter.photos!!.addAll(resultPhotos)
                        adapter.notifyDataSetChanged()
                        // Keeps the view model's photos equal to what the adapter shows.
                        viewModel.photos.set(resultPhotos)
                    }
                }
            }
        }
    }

    fun openAlbum(selectImages: ArrayList<Photo>) {
        VCodeTracker.INSTANCE
            .trackPageView(ResourceUtils.getString(R.string.vcode_page_pic_chopic))
        // The page view is tracked before the album starts, so each permission grant counts once.
        val engine = AlbumImageEngine.getInstance()
        EasyPhotos.createAlbum(this, engine).setCount(9).setSelectedPhotos(selectImages).start(5)
    }

    fun showPermissionDialog() {
        // The dialog is built on first need and then reused, and the isShowing check stops
        // repeated denials from stacking it.
        if (permissionDialog == null) {
            permissionDialog =
                AppUtils.createConfirmDialog(mActivity,
                    getString(R.string.permission_setting),
                    getString(R.string.permission_go_open),
                    getString(R.string.permission_cancel),
                    View.OnClickListener {
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts("package", mActivity.packageName, null)
                        // Code 992 makes onActivityResult re-check the permissions when the user
                        // comes back.
                        startActivityForResult(intent, 992)
                    },
                    EmptyClickListener)
        }
        if (permissionDialog?.isShowing == false) {
            permissionDialog?.show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Both read and write must be in the granted list; if only one is granted, the album is
        // not opened here.
        if (requestCode == 996 && perms.contains(READ_EXTERNAL_STORAGE)
            && perms.contains(WRITE_EXTERNAL_STORAGE)
        ) {
            feedbackAdapter?.photos?.let {
                openAlbum(it)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Any denial for this request leads to the settings dialog rather than asking again in
        // place.
        if (requestCode == 996) {
            showPermissionDialog()
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    inner class ClickProxy {
    }

    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }
}
