package app.task;

/**
 * Mutable holder for one task's count of unfinished dependencies; no range is checked here.
 */
public class PriorityHolder {

    public int inDegree;

    public PriorityHolder(int inDegree) {
        this.inDegree = inDegree;
    }
}
