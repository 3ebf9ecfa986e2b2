/*
 * Lets the user adjust a crop over one photo, rotate it and go on to corner processing. The photo
 * arrives either as the first picker result or as a "temp_photo_path" extra. initIntent loads it
 * into the crop view and sets tempPhotoPath, which back navigation returns and then deletes. Both
 * storage permissions are needed: request code 10 (from onCreate) re-runs initIntent once granted,
 * and code 20 (from the next button) starts CropPointsTask. Clicks and page views are reported
 * with the map from buildTrackParams.
 */
package com.jalteza.scanner.photopick.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.bitmap.util.BitmapUtil
import app.camera.AnimationEndListener
import app.camera.CropAnimationListener
import app.camera.CropLayoutListener
import app.camera.CropPointsListener
import app.camera.CropPointsTask
import app.common.ui.DensityUtils
import app.common.ui.ScreenUtils
import app.doc.engine.DocScanner
import app.fileops.VCodeTracker
import app.util.AppUtils
import com.jalteza.scanner.photopick.R
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView
import com.dorrador.bigbang.ocr.common.ui.widget.CusRelativeLayout
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import pub.devrel.easypermissions.EasyPermissions

class EasyCropActivity : BaseViewModelActivity<BaseViewModel>(), View.OnClickListener, EasyPermissions.PermissionCallbacks {
    var cropHelper: DocScanner? = null
    var rotationAngle = 0f
    var rotateAnimator: ValueAnimator? = null
    /**
     * sourcePhotoPath is the image shown for cropping; tempPhotoPath is the file handed back and
     * deleted on back navigation, and equals the source when the photo came in as a temp path.
     */
    var sourcePhotoPath: String = ""
    var trackParams: HashMap<String, String>? = null
    var tempPhotoPath = ""
    var fromSource: String = ""
    override fun getContentView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_easy_crop
    }

    override fun getBackgroundColor(): Int {
        return R.color.Primary_background
    }

    override fun initIntent(intent: Intent?) {
        val resultPhotoItems = intent?.getParcelableArrayListExtra<Parcelable>("keyOfEasyPhotosResult")
        // Only the first parcelable is used, and a non-Photo item falls through to the temp path
        // branch just like a missing list.
        val photoItem = resultPhotoItems?.get(0) as? Photo
        if (photoItem == null) {
            val tempPath = intent?.getStringExtra("temp_photo_path")
            if (!tempPath.isNullOrEmpty()) {
                sourcePhotoPath = tempPath
                // Both paths point to the same file here, so pressing back deletes the photo that
                // was passed in.
                tempPhotoPath = tempPath
                val cropOriginPhotoView = findViewById<CropImageView>(R.id.cropOriginPhotoView)
                cropOriginPhotoView.setImageToCrop(BitmapUtil.decodeFile(sourcePhotoPath))
            } else {
                LogUtils.logTagged(Log.ERROR, "EasyCropActivity", "temp photo path is null")
                finish()
                return
            }
        } else {
            val photoPath = photoItem.path
            if (!photoPath.isNullOrEmpty()) {
                sourcePhotoPath = photoPath
                AppUtils.ensureDirectoryPath(DensityUtils.getPathProvider().getSimpleTempPath());
                // The picker case writes to a fixed easy_shoot_temp.jpg name in the temp
                // directory, after making sure that directory exists.
                tempPhotoPath = "${DensityUtils.getPathProvider().getSimpleTempPath()}/easy_shoot_temp.jpg"
                val cropOriginPhotoView = findViewById<CropImageView>(R.id.cropOriginPhotoView)
                cropOriginPhotoView.setImageToCrop(BitmapUtil.decodeFile(photoItem.path))
            } else {
                // An empty picker path finishes the activity and skips the select-button
                // setup.
                LogUtils.logTagged(Log.ERROR, "EasyCropActivity", "photo path is null")
                finish()
                return
            }
        }
        // The select-all button starts disabled once a photo has loaded.
        setCropSelectEnabled(false)
    }

    fun buildTrackParams(): HashMap<String, String>? {
        if (trackParams == null) {
            trackParams = HashMap()
        }
        // One map is reused and cleared on every call, so a map returned earlier is reset by the
        // next call.
        trackParams?.clear()
        trackParams?.put("sub_mode", "sign")
        return trackParams
    }

    override fun initView() {

    }

    fun setCropSelectEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.tvCropSelect).isEnabled = enabled
        findViewById<TextView>(R.id.tvCropSelect).alpha = if(enabled) 1f else 0.3f
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Both storage permissions have to appear in the granted list; granting only one does
        // nothing here.
        if(perms.contains("android.permission.WRITE_EXTERNAL_STORAGE") &&
            perms.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            LogUtils.logTagged(Log.DEBUG, "EasyCropActivity", "onPermissionsGranted requestCode:${requestCode}")
            if(requestCode == 10) {
                initIntent(intent)
            } else if(requestCode == 20) {
                ThreadUtils.execute(CropPointsTask(this))
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }


    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("pick_crop_path", tempPhotoPath)
        setResult(RESULT_CANCELED, intent)
        // The extra is set before the file is removed, so the caller receives a path whose file no
        // longer exists.
        AppUtils.deletePath(tempPhotoPath)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.ivCropBack) {
            LogUtils.logTagged(Log.DEBUG, "EasyCropActivity", "click crop back")
            onBackPressed()
        } else if(v?.id == R.id.tvRotatePhoto) {
            LogUtils.logTagged(Log.DEBUG, "EasyCropActivity", "click crop rotate photo")
            // Ending a running rotation jumps it to its final state, so the size and rotation read
            // below reflect the finished turn rather than a midway frame.
            if(rotateAnimator != null  && rotateAnimator?.isRunning == true) {
                rotateAnimator?.end()
            }
            val preHeight = findViewById<CropImageView>(R.id.cropOriginPhotoView).height
            val preWidth = findViewById<CropImageView>(R.id.cropOriginPhotoView).width
            val currentRotation = findViewById<CropImageView>(R.id.cropOriginPhotoView).rotation
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f)
            rotateAnimator?.addUpdateListener(CropAnimationListener(this, preHeight, findViewById<CropImageView>(R.id.cropOriginPhotoView).height, preWidth, findViewById<CropImageView>(R.id.cropOriginPhotoView).width, findViewById<CropImageView>(R.id.cropOriginPhotoView), currentRotation))
            // The fraction runs from 0 to 1 linearly over 100 ms, and CropAnimationListener
            // receives each update.
            rotateAnimator?.duration = 100
            rotateAnimator?.interpolator = LinearInterpolator()
            rotateAnimator?.addListener(AnimationEndListener())
            rotateAnimator?.start()
            VCodeTracker.INSTANCE.reportClickWithSubMode("left_rotation", false, buildTrackParams())
        } else if(v?.id == R.id.tvCropSelect) {
            LogUtils.logTagged(Log.DEBUG, "EasyCropActivity", "click crop select")
            findViewById<CropImageView>(R.id.cropOriginPhotoView).setFullImgCrop()
            // After switching to a full-image crop the button is disabled, since the crop already
            // covers the whole image.
            setCropSelectEnabled(false)
            VCodeTracker.INSTANCE.reportClickWithSubMode("all_selected", false, buildTrackParams())
        } else if(v?.id == R.id.tvNextPage) {
            LogUtils.logTagged(Log.DEBUG, "EasyCropActivity", "click next page")
            // Without both permissions the task waits for onPermissionsGranted with code 20; the
            // click is tracked either way.
            if(EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ThreadUtils.execute(CropPointsTask(this))
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_title), 20, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            VCodeTracker.INSTANCE.reportClickWithSubMode("next", false, buildTrackParams())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(!EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(
                this, getString(R.string.permission_title), 10,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        fromSource = try {
            // A missing extra and a failure while reading it both fall back to "scan_handwritten".
            intent.getStringExtra("from") ?: "scan_handwritten"
        } catch (e: Exception) {
            "scan_handwritten"
        }

        val viewWidth = ScreenUtils.getRealScreenWidth()
        // The crop view is the screen width minus a side margin; with a 1080 px screen and a 168
        // px wide margin it becomes 912 px.
        val marginPx = if(isLandscape() || isLargeScreen) wideMarginPx else narrowMarginPx
        findViewById<CropImageView>(R.id.cropOriginPhotoView).layoutParams.width = viewWidth - marginPx
        findViewById<ImageView>(R.id.ivCropBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRotatePhoto).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCropSelect).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNextPage).setOnClickListener(this)
        findViewById<CusRelativeLayout>(R.id.cropRootView).sizeChangedListener = CropLayoutListener(this)
        findViewById<CropImageView>(R.id.cropOriginPhotoView).setMoveListener(CropPointsListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotation still running at destruction is ended so the animator stops driving the crop
        // view.
        if(rotateAnimator != null && rotateAnimator?.isRunning == true) {
            rotateAnimator?.end()
        }
    }

    override fun supportsFolding(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        VCodeTracker.INSTANCE.reportPageWithExtras(getString(R.string.vcode_page_easy_crop), buildTrackParams())
    }

    companion object {
        /**
         * Margins are converted to pixels once, when the companion object is first used, not for
         * each activity.
         */
        val wideMarginPx = DensityUtils.dp2px(56f)
        val narrowMarginPx = DensityUtils.dp2px(30f)
    }
}
