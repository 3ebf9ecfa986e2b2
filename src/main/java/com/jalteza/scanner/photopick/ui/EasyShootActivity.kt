/*
 * Runs a camera screen that shows a CameraX preview with a centred crop frame and a shutter panel,
 * then hands captured frames to TakePhotoCallback. Each onResume requests camera and storage
 * permissions, and once all three are granted CameraBindTask runs on the main executor after the
 * ProcessCameraProvider future completes. onCreate fills cropPoints after layout, and
 * TakePhotoCallback later reads them to size its crop. Tapping the HD button starts a chain of
 * LiveData updates: supported sizes, then built photo items, then a selected index, and that chain
 * opens the size popup. The flash flag is kept in MmkvStore under "flashlight_sign", and the
 * screen closes when a SignCropImageEvent arrives on the EventBus, which it registers for in
 * onCreate and leaves in onDestroy.
 */
package com.jalteza.scanner.photopick.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.Point
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.camera.CameraBindTask
import app.camera.ItemClickListener
import app.camera.ShootClickListener
import app.camera.ShootScaleTouchListener
import app.common.ui.DensityUtils
import app.common.ui.ScreenUtils
import app.event.PathsChangedEvent
import app.event2.SignCropImageEvent
import app.model.PixelSelectItem
import app.popup.FlashlightSelectPopup
import app.storage.MmkvStore
import app.ui.loading.LoadingDialog
import app.util.AppUtils

import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.viewmodel.EasyShootViewModel
import com.vivo.responsivecore.DeviceInfo
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton
import com.dorrador.bigbang.ocr.common.views.FrameView
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class EasyShootActivity : BaseViewModelActivity<EasyShootViewModel>(), EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Bound in switchShootView to the shutter button of whichever panel is current, so onCreate
     * must call switchShootView before anything reads it.
     */
    lateinit var ivShoot: ImageView
    /**
     * setFlashlight does nothing while this or camera is null.
     */
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Stays null until the first photo-items update that arrives while selectedIndex is still -1;
     * the index observer needs it before it can show the menu.
     */
    var sizeItems: List<PixelSelectItem>? = null
    lateinit var loadingDialog: LoadingDialog
    var verticalShootView: View? = null
    var horizontalShootView: View? = null
    /**
     * Records which inflated panel is showing, so switchShootView can return early instead of
     * rebuilding.
     */
    var currentShootView: View? = null
    var preview: Preview? = null
    val tag: String = EasyShootActivity::class.java.simpleName
    /**
     * -1 means no size index has arrived yet, and the photo-items observer uses this to choose
     * between picking an initial index and showing the menu.
     */
    var selectedIndex = -1
    /**
     * Filled in onCreate as top-left, top-right, bottom-right and bottom-left corners, in
     * view-finder pixels; TakePhotoCallback uses only the x gap from 0 to 1 and the y gap from 1
     * to 2.
     */
    val cropPoints: Array<Point> = Array(4) { Point(ZERO, ZERO) }

    override fun getLayoutId(): Int {
        return R.layout.activity_easy_shoot
    }

    override fun initView() {
        // The first update picks an initial index from the value stored in the view model, and
        // every later update shows the menu straight away.
        viewModel.photoItemsLiveData.observe(this) {
            if (selectedIndex == -1) {
                sizeItems = it
                val listValue = viewModel.getListValue()
                // An empty stored value selects index 0.
                if (TextUtils.isEmpty(listValue)) {
                    viewModel.selectedSizeIndexLiveData.postValue(ZERO)
                } else if (it.isNullOrEmpty().not()) {
                    val pixelSelectItem = it.find { item -> listValue == item.path }
                    // Falls back to index 0 when the stored value matches no item's content.
                    // Posting here also makes the size-index observer open the menu, because
                    // sizeItems is already set.
                    viewModel.selectedSizeIndexLiveData.postValue(if (pixelSelectItem == null) ZERO else it.indexOf(pixelSelectItem))
                } else {
                    viewModel.selectedSizeIndexLiveData.postValue(ZERO)
                }
            } else {
                showSizeMenu(this@EasyShootActivity, it, findViewById(R.id.iv_hd))
            }
        }
        viewModel.selectedSizeIndexLiveData.observe(this) {
            selectedIndex = it
            // The menu needs the list, so an index that arrives before the first photo-items
            // update only records the index.
            if (sizeItems != null)
                showSizeMenu(this@EasyShootActivity, sizeItems, findViewById(R.id.iv_hd))
        }
        viewModel.sizesLiveData.observe(this) {
            viewModel.buildData(it)
        }
    }

    /**
     * 按是否展开切换拍摄按钮面板（右侧竖排或底部横排）
     */
    fun switchShootView(isFoldableUnfold: Boolean) {
        // Returns early when the requested panel is already current, so neither the views nor the
        // listeners are set up again.
        if (currentShootView != null) {
            if (isFoldableUnfold) {
                if (currentShootView == verticalShootView) {
                    return
                }
            } else if (currentShootView == horizontalShootView) {
                return
            }
        }

        if (isFoldableUnfold) {
            findViewById<FrameLayout>(R.id.bottom_shoot_view).visibility = View.GONE
            if (verticalShootView == null) {
                // The bottom container is passed only for layout params, with attachToRoot false,
                // and the view is then added to the right container. Each panel is inflated at
                // most once and reused on later switches.
                verticalShootView = LayoutInflater
                    .from(this)
                    .inflate(
                        R.layout.easy_shoot_vertical_view,
                        findViewById(R.id.bottom_shoot_view),
                        false
                    )
                findViewById<FrameLayout>(R.id.right_shoot_view).addView(verticalShootView)
            }
            currentShootView = verticalShootView
            findViewById<FrameLayout>(R.id.right_shoot_view).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.right_shoot_view).visibility = View.GONE
            if (horizontalShootView == null) {
                horizontalShootView = LayoutInflater
                    .from(this)
                    .inflate(
                        R.layout.easy_shoot_horizontal_view,
                        findViewById(R.id.bottom_shoot_view),
                        false
                    )
                findViewById<FrameLayout>(R.id.bottom_shoot_view).addView(horizontalShootView)
            }
            currentShootView = horizontalShootView
            findViewById<FrameLayout>(R.id.bottom_shoot_view).visibility = View.VISIBLE
        }

        if (currentShootView != null) {
            // ivShoot is rebound after every switch because each panel has its own shutter button.
            ivShoot = currentShootView!!.findViewById(R.id.iv_shoot)
        }
        ivShoot.setOnClickListener(ShootClickListener(this@EasyShootActivity))
        ivShoot.setOnTouchListener(ShootScaleTouchListener(this@EasyShootActivity))
    }

    /**
     * 获取像素数最接近目标值的 4:3 拍照尺寸
     */
    fun findPictureSize(context: Context, pixelValue: Int): Size? {
        // Reads the JPEG output sizes of camera id "0"; a CameraAccessException is logged and
        // gives null.
        val rawSizes = try {
            val cameraManager: CameraManager = context.getSystemService(
                Context.CAMERA_SERVICE
            ) as CameraManager
            val configs = cameraManager.getCameraCharacteristics(0.toString())[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
            configs?.getOutputSizes(ImageFormat.JPEG)
        } catch (e: CameraAccessException) {
            LogUtils.e(tag, e.toString())
            null
        }
        if (rawSizes != null) {
            val firstSize = rawSizes[ZERO] ?: return null
            var currentSize: Size?
            var minDiff = Int.MAX_VALUE
            var bestIndex = -1
            for (index in rawSizes.indices) {
                currentSize = rawSizes[index]
                // Keeps only sizes whose height/width is exactly 0.75: 4000x3000 passes, 1920x1080
                // does not. For a target of 12,000,000, 4000x3000 has a diff of 0 and wins over
                // 1600x1200, whose diff is 10,080,000.
                if (currentSize != null && currentSize.height.toFloat() / currentSize.width == 0.75f) {
                    val diff = abs(currentSize.height * currentSize.width - pixelValue)
                    // Because the test is <=, a tie goes to the later index. If no size is 4:3,
                    // bestIndex stays -1 and the method returns null.
                    if (diff <= minDiff) {
                        bestIndex = index
                        minDiff = diff
                    }
                }
            }
            if (bestIndex >= 0) {
                return rawSizes[bestIndex]
            }
        }
        return null
    }

    /**
     * 设置闪光灯
     */
    fun setFlashlight(flashMode: Boolean) {
        val camera = this.camera ?: return
        val imageCapture = this.imageCapture ?: return
        // Turning the flash on only sets the capture flash mode, while turning it off also cancels
        // focus/metering and switches the torch off.
        if (flashMode) {
            imageCapture.flashMode = ImageCapture.FLASH_MODE_ON
        } else {
            camera.cameraControl.cancelFocusAndMetering()
            camera.cameraControl.enableTorch(false)
            imageCapture.flashMode = ImageCapture.FLASH_MODE_OFF
        }
    }

    override fun onPermissionsGranted(requestCode: Int, grantedPermissions: List<String>) {
        // Posts the list of granted permissions before any check on the request code.
        PathsChangedEvent.post(grantedPermissions)
        // Code 0 matches the request made in onResume, and the camera is bound only when all three
        // permissions are in the granted list.
        if (requestCode == 0
            && grantedPermissions.contains(Manifest.permission.CAMERA)
            && grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && grantedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            // Posted to the view finder so the work runs after the view is laid out and attached
            // to a display.
            findViewById<PreviewView>(R.id.view_finder).post {
                val metrics = DisplayMetrics().also { findViewById<PreviewView>(R.id.view_finder).display.getRealMetrics(it) }
                val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
                cameraProviderFuture.addListener(
                    CameraBindTask(this, cameraProviderFuture),
                    ContextCompat.getMainExecutor(this@EasyShootActivity)
                )
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onRotationChanged(rotation: Int) {
        // The safe call makes this a no-op before the preview exists; onResume calls it so the
        // current sensor rotation is applied.
        preview?.targetRotation = rotation
        LogUtils.d(tag, "updateRotation: rotation = $rotation")
    }

    override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets? {
        val padding = AppUtils.getSystemBarInsets(this, insets)
        getContentView()?.run {
            // Uses entries 1 and 3 of the returned insets array as top and bottom padding, and
            // sets horizontal padding to zero.
            setPadding(ZERO, padding[1], ZERO, padding[3])
            requestLayout()
        }

        return insets
    }

    override fun initIntent(intent: Intent?) {
    }

    override fun onClick(v: View) {
        when {
            // Posting the supported sizes starts the observer chain set up in initView, which ends
            // with the size popup.
            v == findViewById<ImgButton>(R.id.iv_hd) -> viewModel.sizesLiveData.postValue(
                viewModel.getSupportedSizes()
            )

            v == findViewById<ImgButton>(R.id.iv_back) -> finish()

            v == findViewById<ImgButton>(R.id.iv_flashlight) -> {
                // Flips the stored flag, the camera flash and the icon together, so the icon
                // always shows the stored state.
                if (MmkvStore.instance.getBoolean("flashlight_sign", false)) {
                    setFlashlight(false)
                    MmkvStore.instance.putBoolean("flashlight_sign", false)
                    findViewById<ImgButton>(R.id.iv_flashlight).setImageResource(R.drawable.svg_flashlight_off)
                } else {
                    setFlashlight(true)
                    MmkvStore.instance.putBoolean("flashlight_sign", true)
                    findViewById<ImgButton>(R.id.iv_flashlight).setImageResource(R.drawable.svg_flashlight_on)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything uses ivShoot, because this is where ivShoot is first assigned.
        switchShootView(isLargeScreen)
        // Only the icon is set from the stored flag here; setFlashlight is not called at this
        // point.
        if (MmkvStore.instance.getBoolean("flashlight_sign", false))
            findViewById<ImgButton>(R.id.iv_flashlight).setImageResource(R.drawable.svg_flashlight_on)
        else
            findViewById<ImgButton>(R.id.iv_flashlight).setImageResource(R.drawable.svg_flashlight_off)

        loadingDialog = LoadingDialog.Builder(this@EasyShootActivity)
            .setCancelable(false)
            .setCancelOutside(false)
            .create()

        findViewById<ImgButton>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImgButton>(R.id.iv_hd).setOnClickListener(this)
        findViewById<ImgButton>(R.id.iv_flashlight).setOnClickListener(this)
        EventBus.getDefault().register(this)
        // Posted so that the view finder height and on-screen position are known before the frame
        // is computed.
        findViewById<ConstraintLayout>(R.id.root_view).post {
            findViewById<FrameView>(R.id.fiv).requestLayout()
            // The frame is 3/5 of the screen width, or 3/5 of half the width on a large screen,
            // and half as tall. On a 1080 px screen: 1080/5 = 216, times 3 gives 648 wide and 324
            // tall.
            val width =
                (if (isLargeScreen) ScreenUtils.getRealScreenWidth() / 2 / 5
                else ScreenUtils.getRealScreenWidth() / 5) * 3
            val halfWidth = width / 2
            LogUtils.d(tag, "width = $width")
            LogUtils.d(tag, "height = $halfWidth")
            val panelWidth: Int = ScreenUtils.getRealScreenWidth() / 2
            // Centres the frame on the screen's midpoint: 540 - 324 = 216.
            val left = panelWidth - halfWidth
            val location = IntArray(2)
            LogUtils.d(tag, "left = $left")
            findViewById<PreviewView>(R.id.view_finder).getLocationOnScreen(location)
            val top = location[1]
            LogUtils.d(tag, "y = $top")
            // Subtracting half the frame height (halfWidth / 2) centres the frame vertically; with
            // a 1920 px view finder, 960 - 162 = 798.
            val cropTop =
                findViewById<PreviewView>(R.id.view_finder).height / 2 - halfWidth / 2
            LogUtils.d(
                tag,
                "view finder height = ${findViewById<PreviewView>(R.id.view_finder).height}"
            )
            LogUtils.d(tag, "top = $cropTop")

            cropPoints[0] = Point(left, cropTop)
            cropPoints[1] = Point(left + width, cropTop)
            cropPoints[2] = Point(left + width, cropTop + halfWidth)
            cropPoints[3] = Point(left, cropTop + halfWidth)

            LogUtils.d(tag, "points = " + cropPoints[0].toString())
            LogUtils.d(tag, "points = " + cropPoints[1].toString())
            LogUtils.d(tag, "points = " + cropPoints[2].toString())
            LogUtils.d(tag, "points = " + cropPoints[3].toString())

            // The drawn frame gets the same size as the crop rectangle, so what the user sees
            // matches what TakePhotoCallback cuts out.
            findViewById<FrameView>(R.id.fiv).run {
                frameWidth = width
                frameHeight = halfWidth
                postInvalidate()
            }
        }

        // COMPATIBLE mode makes PreviewView render through a TextureView.
        findViewById<PreviewView>(R.id.view_finder).implementationMode = PreviewView.ImplementationMode.COMPATIBLE

    }

    override fun supportsSensorRotation(): Boolean {
        return true
    }

    override fun onScreenStateChanged(
        newDeviceInfo: DeviceInfo?, unfoldStateChanged: Boolean,
        screenOrientationChanged: Boolean
    ) {
        // Only a fold-state change swaps the shutter panel; orientation changes are ignored here.
        if (unfoldStateChanged) {
            switchShootView(isLargeScreen)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this)
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        DensityUtils.logPage(getString(R.string.vcode_page_recpro))
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, with code 0, which onPermissionsGranted checks before
        // binding.
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.permission_title),
            0,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        onRotationChanged(sensorRotation)
    }

    /**
     * Delivered on the main thread, and any non-null event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCropFinishEvent(event: SignCropImageEvent?) {
        if (event != null) {
            finish()
        }
    }

    /**
     * isShowing is checked first, and the dismiss is then posted to the UI thread so the method
     * can be called from non-UI threads.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) {
            runOnUiThread {
                loadingDialog.dismiss()
            }
        }
    }

    companion object {
        const val ZERO = 0

        /**
         * The !! needs items to be non-null; both callers pass either the observed list or
         * sizeItems after a null check. The popup is anchored to the HD button.
         */
        private fun showSizeMenu(activity: EasyShootActivity, items: List<PixelSelectItem>?, anchor: View) {
            val builder = FlashlightSelectPopup.Builder()
            builder.context = activity
            builder.items = items
            builder.itemClickListener = ItemClickListener(activity, items!!)
            builder.show(activity, anchor, false)
        }

    }
}
