package app.common.ui;

import androidx.annotation.NonNull;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;

import java.util.concurrent.Executor;

/**
 * Posts every command to ThreadUtils.mainHandler rather than running it on the caller.
 */
public final class PostExecutor implements Executor {
    @Override  // java.util.concurrent.Executor
    public void execute(@NonNull Runnable command) {
        ThreadUtils.mainHandler.post(command);
    }
}
