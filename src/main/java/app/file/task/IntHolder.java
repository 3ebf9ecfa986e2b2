/*
 * Boxes one int in a public field callers can change later.
 */
package app.file.task;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
