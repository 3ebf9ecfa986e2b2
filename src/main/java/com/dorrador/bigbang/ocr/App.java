/*
 * Runs the app's boot tasks, but only in the process whose name equals the package name. It fills
 * a TaskScheduler with a fixed set of boot tasks and orders them by their declared dependencies
 * using a breadth-first topological sort. Non-blocking tasks then go to a shared thread pool, and
 * blocking tasks run inline on the main thread. The scheduler's maps and lists are filled here and
 * the scheduler itself is handed to each TaskRunnable. onCreate ends by waiting on the scheduler's
 * latch for at most its timeout. Before that, attachBaseContext builds two activity objects early
 * and logs any failure instead of letting it propagate.
 */
package com.dorrador.bigbang.ocr;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.startup.ActivityCallbacksStartTask;
import app.startup.AiManagerStartTask;
import app.startup.ClearOrphanFileTask;
import app.startup.ComponentStartTask;
import app.startup.DatabaseStartTask;
import app.startup.MmkvStartTask;
import app.startup.ProcessStartTask;
import app.startup.TrackerStartTask;
import app.startup.UpgradeModule;
import app.task.BootTask;
import app.task.PriorityHolder;
import app.task.TaskRunnable;
import app.task.TaskScheduler;
import app.task.ThreadPoolManager;

import app.util.StringUtils;

import com.dorrador.bigbang.ocr.ui.MainActivity;
import com.dorrador.bigbang.ocr.ui.SplashActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Description : 全局上下文
 */
public class App extends Application {
    /**
     * Assigned in onCreate, so it is still null while attachBaseContext runs.
     */
    public static App instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Both constructions happen right after the base context is attached; any exception is
            // passed to StringUtils.logException with the "AppStartTask" tag and startup goes on.
            new SplashActivity();
            new MainActivity();
        } catch (Exception e) {
            StringUtils.logException(e, StringUtils.newBuilder("preNewActivity error :"), 3, "AppStartTask");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check, so every process of the app sets it, not only the
        // main one.
        instance = this;


        String packageName = getPackageName();
        String processName = null;

        // Looks for the running process whose pid is this one and whose name equals the package
        // name. If the list is null or empty, or nothing matches, processName stays null and the
        // whole boot block is skipped; for example a secondary ":name" process never runs these
        // tasks.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        if (runningApps != null && runningApps.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo process : runningApps) {
                if (process.processName.equals(getPackageName())
                        && process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        if (packageName.equals(processName)) {
            TaskScheduler scheduler = new TaskScheduler();
            scheduler.broadcastWaitFinish = true;
            // The ready queue is first-in first-out, so tasks that become ready at the same time
            // keep the order in which they are added here.
            scheduler.addTask(new ProcessStartTask());
            scheduler.addTask(new ActivityCallbacksStartTask());
            scheduler.addTask(new TrackerStartTask());
            scheduler.addTask(new DatabaseStartTask());
            scheduler.addTask(new ComponentStartTask());
            scheduler.addTask(new AiManagerStartTask());
            scheduler.addTask(new MmkvStartTask());
            scheduler.addTask(new UpgradeModule());
            scheduler.addTask(new ClearOrphanFileTask());

            // Checked after the tasks are added but before anything is sorted or run; from any
            // other thread a RuntimeException is thrown.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new RuntimeException("start\u65b9\u6cd5\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528");
            }
            scheduler.startTime = System.currentTimeMillis();

            // 按依赖关系对任务做拓扑排序
            List<BootTask> tasks = scheduler.addedTasks;
            HashMap taskMap = scheduler.tasksByClass;
            HashMap childrenMap = scheduler.dependentsByClass;
            ArrayList<BootTask> sorted = new ArrayList<>();
            HashMap<Class, PriorityHolder> inDegrees = new HashMap<>();
            ArrayDeque<Class> queue = new ArrayDeque<>();
            // First pass: each task class gets an entry in taskMap, an in-degree equal to its
            // dependency count (0 for a null list) and an empty child list, and tasks with no
            // dependencies seed the queue. Tasks are keyed by class, so a second instance of the
            // same class throws.
            for (BootTask task : tasks) {
                if (inDegrees.containsKey(task.getClass())) {
                    throw new RuntimeException(StringUtils.newBuilder("\u4efb\u52a1\u91cd\u590d\u4e86: ").append(task.getClass()).toString());
                }
                taskMap.put(task.getClass(), task);
                inDegrees.put(task.getClass(), new PriorityHolder(task.getDependencies() != null ? task.getDependencies().size() : 0));
                childrenMap.put(task.getClass(), new ArrayList<>());
                if (inDegrees.get(task.getClass()).inDegree == 0) {
                    queue.offer(task.getClass());
                }
            }
            // Second pass, run only after every child list exists, records each task as a child of
            // each of its dependencies. Every dependency class must itself be added as a task, or
            // childrenMap.get returns null and add throws NullPointerException.
            for (BootTask task : tasks) {
                if (task.getDependencies() != null) {
                    for (Class dependency : task.getDependencies()) {
                        ((List) childrenMap.get(dependency)).add(task.getClass());
                    }
                }
            }
            // Take a ready class, append its task, lower each child's in-degree and enqueue any
            // child that reaches zero. Example: if B depends on A and C depends on B, the
            // in-degrees start at 0, 1, 1 and the order comes out as A, B, C.
            while (!queue.isEmpty()) {
                Class cls = queue.poll();
                sorted.add((BootTask) taskMap.get(cls));
                for (Class child : (List<Class>) childrenMap.get(cls)) {
                    inDegrees.get(child).inDegree = inDegrees.get(child).inDegree - 1;
                    if (inDegrees.get(child).inDegree == 0) {
                        queue.offer(child);
                    }
                }
            }
            // Tasks on a dependency cycle never reach in-degree zero, so sorted comes up short and
            // a RuntimeException is thrown.
            if (sorted.size() != tasks.size()) {
                throw new RuntimeException("\u51fa\u73b0\u73af\u4e86");
            }
            scheduler.sortedTasks = sorted;
            // Both lists keep the topological order; blocking tasks run on the main thread and the
            // rest run in the pool.
            for (BootTask task : sorted) {
                if (task.isBlocking()) {
                    scheduler.mainThreadTasks.add(task);
                } else {
                    scheduler.asyncTasks.add(task);
                }
            }
            // 任务名取出后未被使用
            for (int i = 0; i < scheduler.sortedTasks.size(); i++) {
                scheduler.sortedTasks.get(i).getClass().getSimpleName();
            }
            // The latch is sized from scheduler.runningCount, and the await below returns once
            // that count reaches zero or the timeout passes.
            scheduler.latch = new CountDownLatch(scheduler.runningCount.get());
            for (BootTask task : scheduler.asyncTasks) {
                Objects.requireNonNull(task);
                // Double-checked lazy creation of the shared pool; it sits inside the loop, but
                // only the first pass creates the instance.
                if (ThreadPoolManager.instance == null) {
                    synchronized (ThreadPoolManager.class) {
                        if (ThreadPoolManager.instance == null) {
                            ThreadPoolManager.instance = new ThreadPoolManager();
                        }
                    }
                }
                // Async tasks are submitted before the blocking ones start, so pool work overlaps
                // the main-thread work below.
                ThreadPoolManager.instance.executor.execute(new TaskRunnable(task, scheduler));
            }
            for (BootTask task : scheduler.mainThreadTasks) {
                // Blocking tasks run one by one, in sorted order, on the calling thread.
                new TaskRunnable(task, scheduler).run();
            }

            try {
                CountDownLatch latch = scheduler.latch;
                if (latch == null) {
                    throw new RuntimeException("\u5728\u8c03\u7528await()\u4e4b\u524d\uff0c\u5fc5\u987b\u5148\u8c03\u7528start()");
                }
                // A timeout of 0 counts as unset and becomes 10000 ms.
                if (scheduler.awaitTimeout == 0L) {
                    scheduler.awaitTimeout = 10000L;
                }
                // The boolean result of await is not checked, so both a timeout and a normal
                // finish go on to record costTime; meanwhile the main thread is blocked for up to
                // awaitTimeout.
                latch.await(scheduler.awaitTimeout, TimeUnit.MILLISECONDS);
                scheduler.costTime = System.currentTimeMillis() - scheduler.startTime;
            } catch (InterruptedException e) {
                // After an interruption the trace is printed and costTime is left unrecorded.
                e.printStackTrace();
            }
        }
    }

}
