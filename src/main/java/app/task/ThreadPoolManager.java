/*
 * Holds a fixed-size worker pool sized from the CPU count, plus a separate cached pool.
 */
package app.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Clamps CPU count minus one to the range 2–5. For example, 8 CPUs give min(7, 5) = 5, and 2
     * CPUs give max(2, 1) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));

    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE;

    //线程 管理
    public ThreadPoolExecutor executor;
    public ExecutorService cachedExecutor;

    /**
     * The queue is unbounded, so the pool never grows past its core size. Tasks are rejected only
     * after the executor stops accepting work.
     */
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    public final RejectedExecutionHandler rejectionHandler =
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                    // Each rejected runnable gets a newly created cached pool of its own.
                    ExecutorService service = Executors.newCachedThreadPool();
                    service.execute(runnable);
                }
            };

    public ThreadPoolManager() {
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, //核心线程 在 2 到 5 个之间
                MAX_POOL_SIZE,//最大线程 5 个以内
                5L, //空闲线程存活时间，以秒为单位
                TimeUnit.SECONDS,  //时间单位
                workQueue, //存放任务的队列
                Executors.defaultThreadFactory(),//线程工厂
                rejectionHandler); //任务被拒绝时，交给新的缓存线程池执行
        // Core threads also die after 5 idle seconds, so an idle pool can shrink to zero threads.
        executor.allowCoreThreadTimeOut(true);
        cachedExecutor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());

    }

    public static volatile ThreadPoolManager instance = null;

}
