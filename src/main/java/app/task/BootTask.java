/*
 * Base unit of startup work, whose completion latch is released by the tasks it depends on.
 */
package app.task;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * task
 * 1.有依赖关系给出 dependencies
 * 2.是否为阻塞启动 blocking
 *
 *
 * getDependencies 返回类依赖
 */
public abstract class BootTask {
    /**
     * 计数门闩，初始化为依赖的数量，当每个依赖的任务完成，都会countdown 1
     * 当该任务的前置依赖任务都完成后，CountDownLatch 将减为0，await就继续往下执行了。
     */
    public CountDownLatch completionLatch;

    public BootTask() {
        // getDependencies runs inside this constructor, before subclass fields are initialised.
        // Its list therefore must not rely on instance state, and null gives a count of 0, so
        // await returns at once.
        completionLatch = new CountDownLatch(getDependencies() == null ? 0 : getDependencies().size());
    }

    public List<Class<? extends BootTask>> getDependencies() {
        return null;
    }

    public abstract boolean isBlocking();

    public boolean isCounted() {
        return false;
    }

    public abstract void execute();

    /**
     * Passed to Process.setThreadPriority by TaskRunnable on the thread that runs this task.
     */
    public int getPriority() {
        return 10;
    }
}
