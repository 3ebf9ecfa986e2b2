package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Starts the tick stream consumed by PptProgressObserver when the value is true. A null or false value
 * does nothing and does not stop a running stream.
 */
public final class PptStartObserver implements Observer {

    public final PPTPreviewActivity activity;

    public PptStartObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean started = (Boolean) obj;
        if (started != null && started) {
            activity.setSaveShareEnabled(false);
            // generating is set before the first tick, which fires at once with delay 0. The
            // 95th tick lands at 94 × 150 = 14100 ms.
            activity.generating = true;
            // 95 ticks, one every 150 ms, delivered on the main thread
            Observable.interval(0L, 150L, TimeUnit.MILLISECONDS).take(95L).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new PptProgressObserver(activity));
        }
    }
}
