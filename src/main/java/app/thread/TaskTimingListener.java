package app.thread;

/**
 * suffixTaskName receives the name of the task that ran just before, taken from
 * TimedTask.lastTaskName.
 */
public interface TaskTimingListener {
    /**
     * Reports a task that started at least 100 ms after its recorded start time.
     */
    void onTaskTimed(String taskName, String suffixTaskName, long timingMills);
}
