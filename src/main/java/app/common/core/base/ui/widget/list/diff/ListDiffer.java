package app.common.core.base.ui.widget.list.diff;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the current list and reports changes to updateCallback. A diff runs on the background
 * executor only when both the old and new lists are non-null.
 */
public class ListDiffer<T> {

    public final ListUpdateCallback updateCallback;
    public final DifferConfig<T> config;

    /**
     * Handler.post always enqueues, so commands run later, even when execute is called on the main
     * thread.
     */
    public static class MainThreadExecutor implements Executor {

        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    }

    public static final Executor sMainThreadExecutor = new MainThreadExecutor();

    // Executor on which computed diffs are applied
    public Executor resultExecutor;

    /**
     * Holds the caller's list itself and is null until the first non-null submit. readOnlyList is
     * the view handed out.
     */
    @Nullable
    public List<T> list;

    public ListDiffer(@NonNull ListUpdateCallback listUpdateCallback,
                      @NonNull DifferConfig<T> config) {
        updateCallback = listUpdateCallback;
        this.config = config;
        this.resultExecutor = sMainThreadExecutor;
    }

    /**
     * Starts empty, not null, so listeners always receive a non-null previous list.
     */
    @NonNull
    public List<T> readOnlyList = Collections.emptyList();

    // Max generation of currently scheduled runnable
    public int maxScheduledGeneration;

    /**
     * Submits a newList to be diffed against the previous one.
     * <p>
     * Diff is computed on a background thread, dispatched to the result executor, and stored.
     * <p>
     * If a newer List is passed to submitList before the diff of the passed list has finished,
     * the old diff will be discarded.
     * <p>
     * A <code>null</code> List removes all items.
     *
     * @param newList        The new List.
     * @param commitCallback Optional runnable that is executed when the List is committed.
     */
    public void submitList(@Nullable final List<T> newList,
                           @Nullable final Runnable commitCallback) {
        // incrementing generation means any currently-running diffs are discarded when they finish
        final int runGeneration = ++maxScheduledGeneration;

        // Null over null has nothing to report: commitCallback still runs but listeners are
        // skipped. The generation bump above still voids any diff in flight.
        if (newList == null && list == null) {
            if (commitCallback != null) commitCallback.run();
            return;
        }

        // Read before any branch replaces readOnlyList, so listeners get the list being left.
        final List<T> previousList = readOnlyList;

        // fast simple remove all
        if (newList == null) {
            // Counted before list is cleared. For example, 5 items gives onRemoved(0, 5).
            final int countRemoved = list.size();
            list = null;
            readOnlyList = Collections.emptyList();
            // notify last, after list is updated
            updateCallback.onRemoved(0, countRemoved);
            notifyListeners(previousList, commitCallback);
            return;
        }

        // fast simple first insert
        if (list == null) {
            // The caller's list is stored without a copy. Changing it afterwards changes the
            // current list with no notification.
            list = newList;
            readOnlyList = Collections.unmodifiableList(newList);
            // notify last, after list is updated
            updateCallback.onInserted(0, newList.size());
            notifyListeners(previousList, commitCallback);
            return;
        }

        // Captured now, because later submits may replace list before the background diff reads
        // it.
        final List<T> oldList = list;
        // The fast paths above finish synchronously. Here commitCallback runs only if this
        // generation is still the latest when the result arrives.
        config.backgroundExecutor.execute(new DiffComputeRunnable(
                this, oldList, newList, runGeneration, commitCallback));
    }

    /**
     * Listeners run after updateCallback has been told, and commitCallback runs last.
     */
    public final void notifyListeners(@NonNull List<T> previousList, @Nullable Runnable commitCallback) {
        for (ListListener<T> listener : listeners) {
            listener.onCurrentListChanged(previousList, readOnlyList);
        }
        if (commitCallback != null)
            commitCallback.run();
    }

    /**
     * Copy-on-write lets a listener add or remove listeners during notification without
     * ConcurrentModificationException.
     */
    public final List<ListListener<T>> listeners = new CopyOnWriteArrayList<>();

    public interface ListListener<T> {
        /**
         * Called after the current List has been updated.
         *
         * @param previousList The previous list.
         * @param currentList The new current list.
         */
        void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
    }

    class DiffComputeRunnable implements Runnable {
        final ListDiffer asyncListDiffer;
        final List oldList;
        final List newList;
        final int generation;
        final Runnable commitCallback;

        public DiffComputeRunnable(ListDiffer asyncListDiffer, List oldList, List newList
                , int generation, Runnable commitCallback) {
            this.asyncListDiffer = asyncListDiffer;
            this.oldList = oldList;
            this.newList = newList;
            this.generation = generation;
            this.commitCallback = commitCallback;
        }

        @Override
        public void run() {
            // false turns off move detection, so a reordered item is reported as a removal plus an
            // insertion.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallbackAdapter(this), false);
            // The staleness check happens on resultExecutor, so a superseded diff is still fully
            // computed.
            asyncListDiffer.resultExecutor.execute(new DiffResultDispatcher(this, result));
        }

        class DiffCallbackAdapter extends DiffUtil.Callback {
            private final DiffComputeRunnable diffComputeRunnable;

            public DiffCallbackAdapter(DiffComputeRunnable diffComputeRunnable) {
                this.diffComputeRunnable = diffComputeRunnable;
            }

            @Override
            public int getOldListSize() {
                return diffComputeRunnable.oldList.size();
            }

            @Override
            public int getNewListSize() {
                return diffComputeRunnable.newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final Object oldItem = diffComputeRunnable.oldList.get(oldItemPosition);
                final Object newItem = diffComputeRunnable.newList.get(newItemPosition);
                // A null item matches only another null, and diffCallback never receives null.
                if (oldItem != null && newItem != null) {
                    return diffComputeRunnable.asyncListDiffer.config.diffCallback.areItemsTheSame(oldItem,
                            newItem);
                }
                return oldItem == null && newItem == null;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // DiffUtil compares contents only for pairs that areItemsTheSame accepted, so a
                // mixed null pair should not reach here.
                final Object oldItem = diffComputeRunnable.oldList.get(oldItemPosition);
                final Object newItem = diffComputeRunnable.newList.get(newItemPosition);
                if (oldItem != null && newItem != null) {
                    return diffComputeRunnable.asyncListDiffer.config.diffCallback.areContentsTheSame(oldItem,
                            newItem);
                }
                if (oldItem == null && newItem == null) {
                    return true;
                }
                // exactly one of the two items is null
                throw new AssertionError();
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                final Object oldItem = diffComputeRunnable.oldList.get(oldItemPosition);
                final Object newItem = diffComputeRunnable.newList.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    // a payload is only expected for two non-null items
                    throw new AssertionError();
                }
                return diffComputeRunnable.asyncListDiffer.config.diffCallback.getChangePayload(oldItem, newItem);
            }
        }

        /**
         * Runs on resultExecutor. The generation check and the field writes assume submitList runs
         * on that same thread, the main thread by default.
         */
        class DiffResultDispatcher implements Runnable {
            final DiffComputeRunnable diffComputeRunnable;
            final DiffUtil.DiffResult result;

            public DiffResultDispatcher(DiffComputeRunnable diffComputeRunnable, DiffUtil.DiffResult result) {
                this.diffComputeRunnable = diffComputeRunnable;
                this.result = result;
            }

            @Override
            public void run() {
                // only the most recently submitted list is committed
                if (diffComputeRunnable.asyncListDiffer.maxScheduledGeneration == diffComputeRunnable.generation) {
                    // For example, with generations 3 and 4 both scheduled, the result for 3 is
                    // dropped, including its commitCallback.
                    ListDiffer differ = diffComputeRunnable.asyncListDiffer;
                    final List previousList = differ.readOnlyList;
                    differ.list = diffComputeRunnable.newList;
                    differ.readOnlyList = Collections.unmodifiableList(diffComputeRunnable.newList);
                    // notify last, after list is updated
                    result.dispatchUpdatesTo(differ.updateCallback);
                    differ.notifyListeners(previousList, diffComputeRunnable.commitCallback);
                }
            }
        }
    }
}
