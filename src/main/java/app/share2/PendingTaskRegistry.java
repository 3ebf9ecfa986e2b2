/*
 * Keeps a stack of pending transformation tasks for each scan file, keyed by fileId. cancelLatest
 * pops the newest task of one file, and cancelAll empties every stack and the map. Either way, a
 * popped task marked cancellable has its processor's backup discarded.
 */
package app.share2;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.HashMap;
import java.util.Stack;

public class PendingTaskRegistry {

    /**
     * Stacks are created on first access through stackFor and removed only by cancelAll.
     */
    public HashMap<String, Stack<PendingTask>> stacksByFileId = new HashMap<>();

    public void cancelAll() {
        for (Stack<PendingTask> stack : stacksByFileId.values()) {
            while (!stack.isEmpty()) {
                PendingTask task = stack.pop();
                // Tasks that are not cancellable are popped and dropped without touching their
                // backup.
                if (task.cancellable) {
                    task.processor.discardBackup();
                }
            }
        }
        stacksByFileId.clear();
    }

    public void cancelLatest(ScanFile file) {
        Stack<PendingTask> stack = stackFor(file);
        // An empty stack is left as it is. Only the top task is popped per call.
        if (!stack.isEmpty()) {
            PendingTask task = stack.pop();
            if (task.cancellable) {
                task.processor.discardBackup();
            }
        }
    }

    /**
     * Lookup is lazy. Asking about an unknown file stores a new empty stack, so even cancelLatest
     * adds a map entry.
     */
    public final Stack<PendingTask> stackFor(ScanFile file) {
        if (!stacksByFileId.containsKey(file.fileId)) {
            Stack<PendingTask> stack = new Stack<>();
            stacksByFileId.put(file.fileId, stack);
            return stack;
        }
        return stacksByFileId.get(file.fileId);
    }

    public static final class PendingTask {
        public final ScanFile file;
        public final TransformationModel processor;
        public final boolean cancellable;

        public PendingTask(ScanFile file, TransformationModel processor, boolean cancellable) {
            this.file = file;
            this.processor = processor;
            this.cancellable = cancellable;
        }
    }
}
