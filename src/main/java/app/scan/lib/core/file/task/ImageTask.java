package app.scan.lib.core.file.task;

/** A picture's running image work (repair); a cancelled one keeps its result to itself. */
public class ImageTask {
    public volatile boolean running;
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
        running = false;
    }
}
