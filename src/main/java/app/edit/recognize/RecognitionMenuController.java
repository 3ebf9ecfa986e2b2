/*
 * Builds and drives the recognition action panel shown over the picture editor. The constructor
 * inflates the panel into the given container, hides it, and routes the close, confirm, text and
 * table buttons to one click handler. setMenuVisible animates the panel in or out, but only when
 * the requested state differs from menuVisible. Close and confirm both leave recognize mode on the
 * activity. The two recognition buttons first show a mobile-data tip; once the user proceeds, they
 * count the click, report it and start recognition of the current files in text or table form. The
 * activity is reached by casting the callback, so the callback given to the constructor must be a
 * PictureEditActivity.RecognitionCallback.
 */
package app.edit.recognize;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.fileops.VCodeTracker;
import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

/**
 * 管理文字/Excel识别的操作面板（关闭按钮、开始识别按钮）
 * 负责识别菜单的显示状态切换和用户操作回调
 */
public class RecognitionMenuController extends ActivityResourceHelper
        implements View.OnClickListener {

    public static final String TAG = RecognitionMenuController.class.getSimpleName();
    /** 识别菜单的父容器 */
    public ViewGroup container;
    /** 识别菜单的根视图 */
    public View menuView;
    /** 当前菜单是否可见 */
    public boolean menuVisible = false;
    /** 识别菜单的操作回调 */
    public RecognitionMenuCallback callback;
    /** 确认按钮 */
    public ImageView sureButton;

    public RecognitionMenuController(
            AppCompatActivity activity,
            ViewGroup container,
            RecognitionMenuCallback pictureEditController) {
        super(activity);

        this.callback = pictureEditController;

        this.container = container;
        // Inflated without a parent, so the root's layout params take effect only through addView;
        // with a null container the panel is built but never attached.
        menuView =
                LayoutInflater.from(activity).inflate(R.layout.include_edit_recognition_view, null);
        if (this.container != null) {
            this.container.addView(menuView);
        }

        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }

        // The confirm button is wired like the others but starts hidden.
        sureButton = menuView.findViewById(R.id.iv_edit_recognize_sure);
        sureButton.setOnClickListener(this);

        if (sureButton != null) {
            sureButton.setVisibility(View.GONE);
        }

        View closeButton = menuView.findViewById(R.id.iv_edit_recognize_close);
        closeButton.setOnClickListener(this);

        View textRecognizeButton = menuView.findViewById(R.id.tv_text_recognize);
        textRecognizeButton.setOnClickListener(this);

        View excelRecognizeButton = menuView.findViewById(R.id.tv_excel_recognize);
        excelRecognizeButton.setOnClickListener(this);

        // menuVisible is already false here, so this call returns at the guard in setMenuVisible,
        // and the panel stays GONE from the earlier setVisibility.
        setMenuVisible(false);
    }

    /**
     * 设置识别菜单的可见状态
     *
     * @param visible 是否显示
     */
    public void setMenuVisible(boolean visible) {
        if (visible == this.menuVisible) {
            return;
        }

        this.menuVisible = visible;

        if (visible) {
            DensityUtils.animateShow(menuView, true, true);
        } else {
            DensityUtils.animateHide(menuView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final Context context = v.getContext();

        // A click that the throttle reports as rapid within 100 ms is ignored for every button.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }

        // Confirm and close both end recognize mode on the activity; the cast throws
        // ClassCastException if the callback is any other RecognitionMenuCallback.
        if (R.id.iv_edit_recognize_sure == id) {
            if (callback != null) {
                ((PictureEditActivity.RecognitionCallback) callback).activity.exitRecognizeMode();
            }
        } else if (R.id.iv_edit_recognize_close == id) {
            if (callback != null) {
                ((PictureEditActivity.RecognitionCallback) callback).activity.exitRecognizeMode();
            }
        } else if (R.id.tv_text_recognize == id) {
            // Nothing in this branch runs until the tip's listener calls onProceed.
            MobileDataTip.showMobileDataTip(
                    activity,
                    context.getString(R.string.take_recognize),
                    new MobileDataTip.MobileDataTipListener() {
                        @Override
                        public void onProceed() {
                            if (callback != null) {
                                PictureEditActivity.RecognitionCallback onRecognizeCallback =
                                        (PictureEditActivity.RecognitionCallback) callback;
                                PictureEditActivity activity = onRecognizeCallback.activity;
                                // The counter on the activity is incremented before the request is
                                // sent, so it counts attempts rather than results.
                                activity.recognizeClickCount++;

                                // The reported count is the size of getAllFiles, while recognition
                                // below runs on getCurrentFiles.
                                VCodeTracker.INSTANCE.reportPhotoAction(
                                        "textrec", String.valueOf(activity.getAllFiles().size()), "0");

                                // Apart from the tip text and the report key, the only difference
                                // between the two recognition paths is the mode string passed to
                                // recognizeByBitmap: recognize here and table in the Excel branch.
                                PictureEditActivity editActivity =
                                        onRecognizeCallback.activity;
                                ((PictureEditModel) editActivity.viewModel).recognizeByBitmap(
                                        editActivity.getCurrentFiles(), "recognize");
                            }
                        }
                    });
        } else if (R.id.tv_excel_recognize == id) {
            MobileDataTip.showMobileDataTip(
                    activity,
                    context.getString(R.string.excel_recognize),
                    new MobileDataTip.MobileDataTipListener() {
                        @Override
                        public void onProceed() {
                            if (callback != null) {
                                PictureEditActivity.RecognitionCallback onRecognizeCallback =
                                        (PictureEditActivity.RecognitionCallback) callback;
                                PictureEditActivity activity = onRecognizeCallback.activity;
                                activity.recognizeClickCount++;

                                VCodeTracker.INSTANCE.reportPhotoAction(
                                        "tablerec", String.valueOf(activity.getAllFiles().size()), "0");

                                PictureEditActivity editActivity =
                                        onRecognizeCallback.activity;
                                ((PictureEditModel) editActivity.viewModel).recognizeByBitmap(
                                        editActivity.getCurrentFiles(), "table");
                            }
                        }
                    });
        } else {
            LogUtils.logTagged(Log.WARN, TAG, "onClick not match click view");
        }
    }

    /**
     * Declares no methods; the controller reaches the activity by casting the callback, not
     * through this interface.
     */
    public interface RecognitionMenuCallback {}
}
