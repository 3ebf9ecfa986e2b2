/*
 * Shows an undimmed loading dialog with either a sector progress view or a Lottie animation, plus
 * an optional tip and close button, all set up by the nested Builder. runProgress drives the
 * sector from an Rx interval observed on the main thread, and completeProgress fills it and stops
 * that timer. showWithTimeout posts a delayed message that TimeoutHandler turns into a cancel
 * callback and a dismissal. The DismissListener installed by the constructor reports how long the
 * dialog was shown and whether the close was normal, then resets the static flag and drops any
 * pending timeout.
 */
package app.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.DensityUtils;
import app.fileops.VCodeTracker;
import app.storage.MmkvStore;
import app.util.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrador.bigbang.ocr.common.dialog.SectorProgressView;
import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LoadingDialog extends Dialog {
    /**
     * Shared by all instances: close-button handlers set it to false so the next dismissal reports
     * close_type "1", and DismissListener sets it back to true afterwards.
     */
    public static boolean normalDismiss = true;
    /**
     * Tip handed to the builder's TextCallback when the close button is tapped, then emptied.
     */
    public String cancelTip;
    /**
     * Runs on the main looper; message code 1 is the show timeout posted by showWithTimeout and
     * removed on dismissal.
     */
    public final Handler handler;
    public SectorProgressView progressView;
    /**
     * Wall-clock time of the last show, from which DismissListener computes the reported duration.
     */
    public long showTime;
    public TextView tipView;
    /**
     * Subscription of the running progress timer, kept so completeProgress or the timer's end
     * callbacks can dispose it.
     */
    public Disposable timerDisposable;

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.handler = new TimeoutHandler(this, Looper.getMainLooper());
        setOnDismissListener(new DismissListener(this, null));
    }

    /**
     * true shows the sector and hides the animation, false the reverse; a view missing from the
     * layout is skipped.
     */
    public void setIndicatorVisible(boolean visible) {
        SectorProgressView sectorProgressView = (SectorProgressView) findViewById(R.id.sector_progress);
        LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        if (sectorProgressView != null) {
            // The sector and the animation are shown one at a time, and the hidden sector keeps its
            // layout space.
            sectorProgressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (animationView != null) {
            animationView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public void setTipVisible(boolean visible) {
        TextView textView = (TextView) findViewById(R.id.tipTextView);
        if (textView == null) {
            return;
        }
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks the tip view up once and caches it, so frequent progress updates avoid repeated
     * lookups.
     */
    public void setTipText(String tip) {
        if (this.tipView == null) {
            this.tipView = (TextView) findViewById(R.id.tipTextView);
        }
        TextView textView = this.tipView;
        if (textView == null) {
            return;
        }
        textView.setText(tip);
    }

    public void showTip(String tip) {
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);
        if (tipTextView != null) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
        }
    }

    public void hideTip() {
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);
        if (tipTextView == null) {
            return;
        }
        if (tipTextView.getVisibility() == View.VISIBLE) {
            tipTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Message 1 carries cancelListener. With duration 5000 and no earlier dismissal,
     * TimeoutHandler calls the listener and closes the dialog about five seconds after showing; an
     * earlier dismissal removes the message instead.
     */
    public void showWithTimeout(int duration, DialogInterface.OnCancelListener cancelListener) {
        super.show();
        this.showTime = System.currentTimeMillis();
        Handler handler = this.handler;
        handler.sendMessageDelayed(handler.obtainMessage(1, cancelListener), duration);
    }

    /**
     * progress_b shows only the sector, progress_c the sector and tip, loading_f the animation and
     * tip, and any other value, including null, the animation alone.
     */
    public void showStyle(String loadingStyle) {
        if (TextUtils.equals(loadingStyle, "progress_b_style")) {
            setTipVisible(false);
            setIndicatorVisible(true);
        } else if (TextUtils.equals(loadingStyle, "progress_c_style")) {
            setTipVisible(true);
            setIndicatorVisible(true);
        } else if (TextUtils.equals(loadingStyle, "loading_f_style")) {
            setTipVisible(true);
            setIndicatorVisible(false);
        } else {
            setTipVisible(false);
            setIndicatorVisible(false);
        }
        show();
    }

    public void runProgress(int lasting, int maxNum) {
        if (this.progressView == null) {
            this.progressView = (SectorProgressView) findViewById(R.id.sector_progress);
        }
        // Keeps the division below away from zero; a count of 0 is shown as 1.
        final int maxValue = maxNum == 0 ? 1 : maxNum;
        // Splits the duration into 33 ticks: lasting 3300 gives a 100 ms period, so ticks 0 to 32
        // arrive over about 3.2 seconds.
        int rate = lasting / 33;
        this.progressView.setProgress(0.0f);
        // observeOn moves each tick to the main thread, where the views may be touched, and
        // take(33) completes the stream after the 33rd tick.
        Observable.interval(0, rate, TimeUnit.MILLISECONDS).take(33).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable d) {
                LoadingDialog.this.timerDisposable = d;
            }

            @Override // io.reactivex.Observer
            public void onNext(Long aLong) {
                if (LoadingDialog.this.progressView != null) {
                    // Each tick adds 3.08 percent, so tick 32 reaches 98.56 percent, 0.9856 after
                    // the division below; completeProgress supplies the final 1.0.
                    float progress = aLong.longValue() * 3.08f;
                    // The counter in the tip climbs from 1 to maxValue: with maxValue 5, tick 0
                    // shows 1, tick 7 shows 2 (35 / 33 + 1) and tick 32 shows 5 (160 / 33 + 1).
                    LoadingDialog.this.setTipText(DensityUtils.getString(R.string.save_bitmap_to_gallery_progress, ((aLong.longValue() * maxValue) / 33) + 1, maxValue));
                    SectorProgressView sectorProgressView = LoadingDialog.this.progressView;
                    int index = (int) (((aLong.longValue() * maxValue) / 33) + 1);
                    float realProgress = progress / 100.0f;
                    LogUtils.logTagged(Log.DEBUG, "SectorProgressView", "index:" + index + ",progress:" + realProgress);
                    // The view redraws only when the sweep changes by more than one degree.
                    sectorProgressView.setProgress(realProgress);
                }
            }

            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                // Whether the stream fails here or completes below, the stored subscription ends
                // up disposed, so completeProgress skips disposing it again.
                if (LoadingDialog.this.timerDisposable != null && !LoadingDialog.this.timerDisposable.isDisposed()) {
                    LoadingDialog.this.timerDisposable.dispose();
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
                if (LoadingDialog.this.timerDisposable != null && !LoadingDialog.this.timerDisposable.isDisposed()) {
                    LoadingDialog.this.timerDisposable.dispose();
                }
            }
        });
    }

    /**
     * Sets the sector to full and stops any running timer, so no later tick can pull progress back
     * below 1.0.
     */
    public void completeProgress() {
        if (this.progressView == null) {
            this.progressView = (SectorProgressView) findViewById(R.id.sector_progress);
        }
        SectorProgressView sectorProgressView = this.progressView;
        if (sectorProgressView != null) {
            sectorProgressView.setProgress(1.0f);
        }
        Disposable disposable = this.timerDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.timerDisposable.dispose();
        }
    }

    /**
     * Posts dismissNow to ThreadUtils.mainHandler to run after delayTime milliseconds.
     */
    public void dismissDelayed(int delayTime) {
        Handler handler = ThreadUtils.mainHandler;
        handler.postDelayed(this::dismissNow, delayTime);
    }

    @Override // android.app.Dialog
    public void show() {
        // showTime is taken after showing so the reported duration starts here; showStyle also
        // passes through this method.
        super.show();
        this.showTime = System.currentTimeMillis();
    }

    public void dismissNow() {
        super.dismiss();
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
    }

    public static final class DismissListener implements DialogInterface.OnDismissListener {
        public final WeakReference<LoadingDialog> dialogRef;

        public DismissListener(LoadingDialog dialog, TickObserver tickObserver) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public void onDismiss(DialogInterface dialog) {
            // The dialog is held weakly; if it has already been collected, nothing is reported.
            LoadingDialog loadingDialog = this.dialogRef.get();
            if (loadingDialog != null) {
                String showDuration = String.valueOf(System.currentTimeMillis() - loadingDialog.showTime);
                // "0" marks an ordinary dismissal, "1" one that followed the close button's
                // callbacks.
                String closeType = LoadingDialog.normalDismiss ? "0" : "1";
                VCodeTracker tracker = VCodeTracker.INSTANCE;
                String pageId = DensityUtils.getPageId();
                String subMode = DensityUtils.getSubMode();
                // The triggering button id is read from the key-value store and is an empty string
                // when unset.
                String triggerButton = MmkvStore.instance.getString("caused_button_id", "");
                HashMap map = StringUtils.mapOf("page_id", pageId, "sub_mode", subMode);
                map.put("trigger_btn", triggerButton);
                map.put("close_type", closeType);
                map.put("duration", showDuration);
                tracker.sendEvent("A553|10|1|14", map);
                // Resets the shared flag so the next close starts as normal, and removes the
                // pending timeout so TimeoutHandler cannot act on a closed dialog.
                LoadingDialog.normalDismiss = true;
                loadingDialog.handler.removeMessages(1);
            }
        }
    }

    public static class TimeoutHandler extends Handler {
        /**
         * Held weakly so a queued timeout message does not keep the dialog reachable.
         */
        public final WeakReference<LoadingDialog> dialogRef;

        public TimeoutHandler(LoadingDialog dialog, Looper looper) {
            super(looper);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            LoadingDialog loadingDialog = this.dialogRef.get();
            // Acts only while the dialog is still showing; msg.obj is the possibly null cancel
            // listener from showWithTimeout, called before the dismissal.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                DialogInterface.OnCancelListener cancelListener = (DialogInterface.OnCancelListener) msg.obj;
                if (cancelListener != null) {
                    cancelListener.onCancel(loadingDialog);
                }
                loadingDialog.dismiss();
            }
        }
    }

    public static class Builder {
        public CancelCallback cancelCallback;
        public TextCallback textCallback;
        public Activity context;
        /**
         * Read by createDialog; all default to false, so a plain build has no tip, no close button
         * and cannot be cancelled.
         */
        public boolean tipEnabled = false;
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public boolean showCloseButton = false;
        public String message;

        public Builder(Activity context) {
            this.context = context;
        }

        public interface CancelCallback {
            void onCancel();
        }

        public interface TextCallback {
            void accept(String str);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.canceledOnTouchOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            return createDialog(false);
        }

        public LoadingDialog createDialog(boolean isShowProgressView) {
            View layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_loading, null);
            final LoadingDialog loadingDialog = new LoadingDialog(this.context, R.style.MyDialogStyle);
            TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
            SectorProgressView progressView = (SectorProgressView) layout.findViewById(R.id.sector_progress);
            View animationView = layout.findViewById(R.id.animation_view);
            // The hidden sector uses INVISIBLE and keeps its space, while the hidden animation
            // uses GONE, matching setIndicatorVisible.
            if (isShowProgressView) {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
            } else {
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                if (animationView != null) {
                    animationView.setVisibility(View.VISIBLE);
                }
            }
            if (this.tipEnabled || this.message != null) {
                // When enabled, the tip starts with the message, empty when there is none, and
                // stays visible.
                tipTextView.setText(this.message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            // The close button only runs the builder's callbacks through CloseButtonListener and
            // does not itself close the dialog.
            if (this.showCloseButton) {
                ImageView imageView = (ImageView) layout.findViewById(R.id.close_to_cancel);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new CloseButtonListener(this, loadingDialog));
            } else {
                layout.findViewById(R.id.close_to_cancel).setVisibility(View.GONE);
            }
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(this.cancelable);
            loadingDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // A dim amount of zero leaves the content behind the dialog undarkened.
            loadingDialog.getWindow().setDimAmount(0.0f);
            // Both down and up are consumed, so back never cancels the dialog even when cancelable
            // is true.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Swallow the back key
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            return loadingDialog;
        }
    }
}
