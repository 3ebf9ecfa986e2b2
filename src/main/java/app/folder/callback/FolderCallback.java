/*
 * Start and stop notifications, annotated for main-thread invocation only.
 */
package app.folder.callback;

import androidx.annotation.MainThread;

@MainThread
public interface FolderCallback {

    void onStart();

    void onStop();
}
