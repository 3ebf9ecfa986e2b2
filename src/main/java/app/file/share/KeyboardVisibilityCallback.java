/*
 * Listens for soft keyboard changes on the recognition result screen and closes the crop notice
 * whenever the keyboard appears. Hiding the keyboard only writes a log line.
 */
package app.file.share;

import android.util.Log;
import android.view.View;

import app.keyboard.KeyboardVisibilityListener;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.view.RecognizeBottomBar;

// app.keyboard.KeyboardVisibilityListener.KeyboardVisibilityCallback 接口实现。
// 键盘弹出时隐藏裁切提示气泡（dismissCropNotice）
public final class KeyboardVisibilityCallback
        implements KeyboardVisibilityListener.KeyboardVisibilityCallback {
    public final SlideRecognitionResultFragment fragment;

    public KeyboardVisibilityCallback(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean isShow, int realKeyboardHeight) {
        RecognizeBottomBar bar = fragment.currentBottomBar;
        // A missing bottom bar and a bar without a crop button are both treated as a missing
        // anchor: an error is logged and the notice is left alone.
        View cropButton = bar == null ? null : bar.getCropButton();
        if (cropButton == null) {
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultFragment", "setKeyboardListener anchorView is null");
            return;
        }
        LogUtils.logTagged(Log.INFO, "SlideRecognitionResultFragment", "onKeyBoardShow is isKeyBoardShow:" + isShow);
        if (isShow) {
            fragment.dismissCropNotice();
        }
    }
}
