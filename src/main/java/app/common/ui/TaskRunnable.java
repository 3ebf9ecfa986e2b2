/*
 * Runs a task's work and then its completion callback on the same thread; if doTask throws,
 * onComplete is skipped.
 */
package app.common.ui;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;

public class TaskRunnable implements Runnable {
    public final ThreadUtils.Task task;

    public TaskRunnable(ThreadUtils.Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.doTask();
        this.task.onComplete();
    }
}
