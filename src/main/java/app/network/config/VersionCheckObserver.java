/*
 * RxJava observer for the version request. On a result it stores the listener's tag under two MMKV
 * keys, and on an error it logs the message. Each event reads manager.listener at that moment and
 * does nothing more when it is null.
 */
package app.network.config;

import android.text.TextUtils;
import android.util.Log;

import app.scan.service.TaskCallback;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public class VersionCheckObserver implements Observer {
    public final VersionNetworkManager manager;

    public VersionCheckObserver(VersionNetworkManager manager) {
        this.manager = manager;
    }

    public void onSubscribe(Disposable disposable) {

    }

    /**
     * The emitted value must be a String, and only whether it is empty gets logged. The stored
     * value is the listener's tag, not the body, and the cast throws unless the listener is a
     * TaskCallback.
     */
    public void onNext(Object o) {
        String str = (String) o;
        VersionNetworkManager.VersionListener dataListener = this.manager.listener;
        if (dataListener != null) {
            TaskCallback taskCb = (TaskCallback) dataListener;
            LogUtils.logTagged(Log.INFO, "--Network FolderNetworkManager--", "--update version onSuccess isEmpty:" + TextUtils.isEmpty(str));
            MmkvStore.instance.putString("data_update_version_no_local", taskCb.tag);
            MmkvStore.instance.putString("data_update_version_no", taskCb.tag);

        }
    }

    public void onError(Throwable th) {
        VersionNetworkManager.VersionListener dataListener = this.manager.listener;
        if (dataListener != null) {
            Objects.requireNonNull((TaskCallback) dataListener);
            LogUtils.logWithSubTag(Log.ERROR, "VersionDataManager", "--Network FolderNetworkManager--",
                    "--update version onFailure--" + th.getMessage());
        }
    }

    public void onComplete() {

    }
}
