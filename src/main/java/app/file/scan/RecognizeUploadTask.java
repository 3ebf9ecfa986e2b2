/*
 * Gates an image upload-and-recognize job behind a view check, a network check and a mobile data
 * prompt. Without a view it returns silently; without a network it closes progress and refreshes
 * the list. When the user proceeds, the view is told the image count and a RecognitionTask is
 * queued on the heavy work thread. That task is wrapped in a TimedTask and gets the same lists and
 * tag. Cancelling only dismisses progress.
 */
package app.file.scan;

import android.util.Log;

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import ocr.file.contract.ScanResultView;
import app.network.tip.MobileDataTip;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.Objects;

public class RecognizeUploadTask implements Runnable {
    public final ArrayList images;
    public final ArrayList pointsList;
    public final ScanFileBusiness model;
    public final String tag;
    public final ArrayList rects;
    public final ArrayList names;

    public RecognizeUploadTask(ScanFileBusiness model, String tag, ArrayList images, ArrayList pointsList, ArrayList rects,  ArrayList names) {
        this.model = model;
        this.tag = tag;
        this.images = images;
        this.pointsList = pointsList;
        this.rects = rects;
        this.names = names;
    }

    @Override
    public void run() {
        ScanFileBusiness business = model;
        System.currentTimeMillis();
        Objects.requireNonNull(business);

        if (business.view == null)
            return;
        if (!ResourceUtils.isNetworkConnected()) {
            LogUtils.logTagged(Log.DEBUG, tag, "Network is not Connected");
            business.view.dismissProgress();
            business.view.refreshList();
            return;
        }

        String msg = business.context.getString(R.string.take_recognize);
        MobileDataTip.showMobileDataTip(business.view.getActivity(), msg, new MobileDataTip.MobileDataTipListener() {
            @Override
            public void onProceed() {
                // business.view is read again when the user answers, so a view that was detached
                // while the prompt was open is not touched; a null images list reports 0 pages.
                if (business.view != null) {
                    ((ScanResultView) business.view).onPageChanged(images != null ? images.size() : 0);
                }
                // Recognition runs on the heavy work thread, not on the thread that runs this
                // prompt callback.
                HeavyworkThreadHelper.postJob(
                        new TimedTask("uploadImageAndRecognize",
                                new RecognitionTask(business, images, pointsList, rects, names, tag)));
            }

            @Override
            public void onCancel() {
                if (business.view != null) {
                    ((ScanResultView) business.view).dismissProgress();
                }
            }
        });
    }
}
