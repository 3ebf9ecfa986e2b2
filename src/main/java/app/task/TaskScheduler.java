package app.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskScheduler {
    public List<BootTask> sortedTasks;

    // 根据类查任务 map集合
    public HashMap<Class<? extends BootTask>, BootTask> tasksByClass = new HashMap<>();

    // 根据类查依赖它的任务类 map集合
    public HashMap<Class<? extends BootTask>, List<Class<? extends BootTask>>> dependentsByClass = new HashMap<>();

    // 添加的任务task 管理所有的任务
    public List<BootTask> addedTasks = new ArrayList<>();

    // 非阻塞且需计数的任务数，addTask 时累加，任务执行完后递减
    public AtomicInteger runningCount = new AtomicInteger();

    public List<BootTask> mainThreadTasks = new ArrayList<>();

    public List<BootTask> asyncTasks = new ArrayList<>();

    public CountDownLatch latch;

    public boolean broadcastWaitFinish;

    public long startTime;
    public long awaitTimeout;
    public long costTime;

    /**
     * Counts only non-blocking tasks whose isCounted is true. For each such task, TaskRunnable
     * counts down latch and runningCount once when it finishes. Returns this for chaining.
     */
    public TaskScheduler addTask(BootTask task) {
        addedTasks.add(task);
        if (!task.isBlocking() && task.isCounted()) {
            runningCount.getAndIncrement();
        }
        return this;
    }
}
