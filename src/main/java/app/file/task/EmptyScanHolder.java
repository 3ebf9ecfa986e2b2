/*
 * Declares a public class with no declared members.
 */
package app.file.task;

public class EmptyScanHolder {
}
