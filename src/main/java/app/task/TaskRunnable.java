/*
 * Runs one BootTask on a pool thread. It waits on the task's completionLatch until every
 * dependency has finished, then executes the task. Next it counts down the latch of each task that
 * depends on this one, using the scheduler's dependentsByClass and tasksByClass maps. Finally, for
 * non-blocking counted tasks, it releases one count of the scheduler's latch and runningCount.
 */
package app.task;

import android.os.Process;

import java.util.List;
import java.util.Objects;

public class TaskRunnable implements Runnable {
    public BootTask task;
    public TaskScheduler scheduler;

    public TaskRunnable(BootTask task, TaskScheduler scheduler) {
        this.task = task;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        //线程 优先级设置 task priority
        Process.setThreadPriority(task.getPriority());

        // 获取当前任务
        BootTask current = task;
        Objects.requireNonNull(current);
        try {
            //阻塞当前线程，一直到自己依赖的任务为0
            current.completionLatch.await();
        } catch (InterruptedException e) {
            // If interrupted, the wait ends and execute still runs even though dependencies may be
            // unfinished.
            e.printStackTrace();
        }

        task.execute();

        TaskScheduler sched = scheduler;
        BootTask executed = task;
        // 获取执行完的依赖之下的 list
        List<Class<? extends BootTask>> actors = sched.dependentsByClass.get(executed.getClass());
        if (actors != null && actors.size() > 0) {
            for (Class cls : actors) {
                // Every class listed as a dependent must have an instance in tasksByClass, or
                // countDown is called on null.
                BootTask bootTask = sched.tasksByClass.get(cls);
                bootTask.completionLatch.countDown();//依赖自减1
            }
        }
        TaskScheduler finishedScheduler = scheduler;
        BootTask finishedTask = task;
        Objects.requireNonNull(finishedScheduler);
        finishedTask.getClass().getSimpleName();
        /**
         * 1.非阻塞的任务
         * 2.isCounted 为 true
         */
        if (!finishedTask.isBlocking() && finishedTask.isCounted()) {
            // The scheduler's latch must already exist before a counted task finishes. addTask
            // raised runningCount once per such task, and this lowers it again.
            finishedScheduler.latch.countDown();
            finishedScheduler.runningCount.getAndDecrement();
        }

    }
}
