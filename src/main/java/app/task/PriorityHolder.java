package app.task;

/**
 * Mutable holder for one priority value; no range is checked here.
 */
public class PriorityHolder {

    public int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }
}
