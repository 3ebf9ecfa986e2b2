/*
 * An RxJava observer that pushes Long progress values into the PPT preview's progress bar and
 * generate button. It stores its subscription on the activity, so the stream can be disposed when
 * it completes or fails.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PptProgressObserver implements Observer {

    public final PPTPreviewActivity activity;

    @Override
    public final void onNext(Object t) {
        // The Long is narrowed to int for both consumers; values outside the int range would wrap.
        long progress = ((Long)t).longValue();
        if (activity.mPbGeneratePpt != null) {
            // The progress bar may be absent, but the button update runs on every value.
            activity.mPbGeneratePpt.setProgress((int)progress, true);
        }
        activity.updateGenerateButton((int) progress);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        activity.progressSubscription = d;
    }

    @Override
    public final void onError(Throwable e) {
        Disposable subscription = activity.progressSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            activity.progressSubscription.dispose();
        }
    }

    @Override
    public final void onComplete() {
        Disposable subscription = activity.progressSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            activity.progressSubscription.dispose();
        }
    }

    public PptProgressObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

}
