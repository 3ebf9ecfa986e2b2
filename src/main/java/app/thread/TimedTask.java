/*
 * Wraps a task and reports a start delay of 100 ms or more to the listener, together with the name
 * of the task that ran before. Reporting happens only when timing is on. The listener is cleared
 * after one run, and the wrapped task runs even if reporting throws.
 */
package app.thread;

public final class TimedTask implements Runnable {
    public final String taskName;
    public final Runnable task;

    public TaskTimingListener listener = null;
    public long startTime = -1;

    /**
     * Static and unsynchronized, so it is shared by every TimedTask.
     */
    public static String lastTaskName = "";
    public boolean timing = false;


    public TimedTask(String taskName, Runnable task) {
        this.taskName = taskName;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (timing) {
                long timeElapsed = System.currentTimeMillis() - startTime;
                if (timeElapsed >= 100 && null != listener) {
                    listener.onTaskTimed(taskName, lastTaskName, timeElapsed);
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            listener = null;
            lastTaskName = taskName;
            task.run();
        }
    }
}
