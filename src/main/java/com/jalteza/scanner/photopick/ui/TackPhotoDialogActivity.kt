/*
 * Shows a dialog-style screen with three choices for adding a signature: cancel, pick one image
 * from the album, or shoot a handwritten one in EasyShootActivity. The album choice fills in the
 * shared picker Setting values and launches the picker with request code 100. The shooting choice
 * launches EasyShootActivity with code 110. The screen registers with the default EventBus in
 * onCreate, closes itself when a SignCropImageEvent arrives, and unregisters in onDestroy.
 */
package com.jalteza.scanner.photopick.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import app.common.ui.DensityUtils
import app.event2.SignCropImageEvent
import org.greenrobot.eventbus.EventBus
import app.fileops.VCodeTracker
import app.image.glide.GlideImageLoader
import app.util.AppUtils
import com.jalteza.scanner.photopick.R
import com.huantansheng.easyphotos.setting.Setting
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.xiaojinzi.component.anno.RouterAnno
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouterAnno(path = "tack_photo_dialog_activity", desc = "选中签名弹框")
class TackPhotoDialogActivity : BaseViewModelActivity<BaseViewModel>(), View.OnClickListener {
    var trackParams: HashMap<String, String>? = null
    /**
     * Read once when the activity is created, so every tracking call reports the same source.
     */
    val sourceTag: String = DensityUtils.getPageSource()

    override fun getLayoutId(): Int  = R.layout.activity_tack_photo_dialog

    override fun initIntent(intent: Intent?) {

    }

    override fun getBackgroundColor(): Int = R.color.Tertiary_toast_background

    fun buildTrackParams(): HashMap<String, String>? {
        if(trackParams == null) {
            trackParams = HashMap()
        }
        // The same map is cleared and refilled on each call, so a map returned earlier is
        // overwritten.
        trackParams?.clear()
        trackParams?.put("source", sourceTag)
        return trackParams
    }

    override fun initView() {

    }

    override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets? {
        val barsArray = AppUtils.getSystemBarInsets(this, insets)
        val sysBarInsetsContainer = getContentView()
        // Index 0 is used for both side paddings, index 1 for the top and index 3 for the bottom.
        var leftRightPadding = barsArray[0]
        // A large screen in landscape with no side inset still gets 30 dp of padding on each side.
        if(isLargeScreen && isLandscape() && leftRightPadding == 0) {
            leftRightPadding = DensityUtils.dp2px(30f)
        }
        if(sysBarInsetsContainer != null) {
            sysBarInsetsContainer.setPadding(leftRightPadding, barsArray[1], leftRightPadding, barsArray[3])
            sysBarInsetsContainer.requestLayout()
        }
        return insets
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.tvCancel) {
            LogUtils.logTagged(Log.DEBUG, "TackPhotoDialogActivity", "click cancle")
            finish()
        } else if(v?.id == R.id.tvSignAlbum) {
            LogUtils.logTagged(Log.DEBUG, "TackPhotoDialogActivity", "click sign album")
            val builder = AppUtils.createAlbumBuilder(
                this,
                false,
                true,
                GlideImageLoader.getInstance()
            )
            // Setting fields are static, so these picker options stay in effect for later picker
            // launches until something changes them.
            Setting.selectCount = 1
            Setting.showCamera = false
            Setting.showGif = false
            Setting.showVideo = false
            Setting.showPuzzleMenu = false
            Setting.cropAfterSelect = true
            builder.start(100)
            VCodeTracker.INSTANCE.reportClickWithExtras("album_import", buildTrackParams())
        } else if(v?.id == R.id.tvSignHandWrite) {
            LogUtils.logTagged(Log.DEBUG, "TackPhotoDialogActivity", "click sign hand write")
            startActivityForResult(Intent(this@TackPhotoDialogActivity, EasyShootActivity::class.java), 110)
            VCodeTracker.INSTANCE.reportClickWithExtras("scan_handwritten", buildTrackParams())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSignAlbum).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSignHandWrite).setOnClickListener(this)
        EventBus.getDefault().register(this)
    }

    override fun supportsFolding(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onCreate; without it the bus would
        // keep a reference to the finished activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // This fires on every resume, including returns from the album or shooting screens.
        VCodeTracker.INSTANCE.reportSubModeClick("add_sign", false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCropFinishEvent(event: SignCropImageEvent?) {
        // A null event is ignored; any non-null one finishes the screen on the main thread.
        if(event != null) {
            finish()
        }
    }
}
