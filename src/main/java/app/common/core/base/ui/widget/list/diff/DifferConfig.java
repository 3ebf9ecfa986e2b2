package app.common.core.base.ui.widget.list.diff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.Executor;

/**
 * Configuration object for {@link ListDiffer}, used to bundle the background executor
 * and {@link DiffUtil.ItemCallback}.
 */
public final class DifferConfig<T> {
    @NonNull
    public final Executor backgroundExecutor;

    @NonNull
    public final DiffUtil.ItemCallback<T> diffCallback;

    /**
     * ItemCallback and executor used to construct the DiffConfig.
     *
     * @param mainThreadExecutor       Not stored.
     * @param diffCallback             ItemCallback for calculating diffs on list items.
     * @param backgroundThreadExecutor Thread executor, used for background diff calculations.
     */
    public DifferConfig(@Nullable Executor mainThreadExecutor, @NonNull Executor backgroundThreadExecutor
            , @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        // ListDiffer never reads a main-thread executor from here. It always starts with its own
        // main-thread executor.
        backgroundExecutor = backgroundThreadExecutor;
        this.diffCallback = diffCallback;
    }

    /**
     * mainThreadExecutor and lock are static, so every Builder shares them regardless of T.
     */
    public static final class Builder<T> {

        public static final Object lock = new Object();
        public static Executor mainThreadExecutor;
        public Executor backgroundExecutor;
        public final DiffUtil.ItemCallback<T> diffCallback;

        public Builder(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
            this.diffCallback = diffCallback;
        }
    }
}
