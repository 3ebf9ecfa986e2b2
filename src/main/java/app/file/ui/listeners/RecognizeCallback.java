/*
 * Runs text recognition once the user chooses to continue past the mobile data tip. The
 * recognizeAll flag, fixed at construction, chooses between every file and only the current ones.
 * Both paths report a click when reporting is enabled and call recognizeByBitmap with the
 * "recognize" tag.
 */
package app.file.ui.listeners;

import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

/**
 * 回调识别，选择此页还是所有页执行识别
 */
public class RecognizeCallback extends MobileDataTip.MobileDataTipListener {
    public final PictureEditActivity activity;
    public final boolean recognizeAll;

    public RecognizeCallback(PictureEditActivity activity, boolean recognizeAll) {
        this.activity = activity;
        this.recognizeAll = recognizeAll;
    }

    @Override
    public void onProceed() {
        // The counter grows on every proceed, including when the limit below blocks recognition.
        activity.recognizeCount++;
        // The limit applies only to all-pages mode: 11 pages with recognizeAll true just show a
        // toast, while 10 pages go ahead. Single-page mode ignores the total.
        if (recognizeAll && activity.getTotalCount() > 10) {
            ToastUtils.show(R.string.support_max_picture_on_text_recognize);
        } else if (recognizeAll) {
            // 所有图片
            if (activity.isReportEnabled()) {
                VCodeTracker.INSTANCE.reportClick("all_pic", "", false);
            }
            ((PictureEditModel) activity.viewModel).recognizeByBitmap(activity.getAllFiles(), "recognize");
        } else {
            // 单页
            if (activity.isReportEnabled()) {
                VCodeTracker.INSTANCE.reportClick("this_pic", "", false);
            }
            ((PictureEditModel) activity.viewModel).recognizeByBitmap(activity.getCurrentFiles(), "recognize");
        }
    }
}
