/*
 * Adds nothing to DataLoadListener except the main-thread annotation.
 */
package app.folder.callback;

import androidx.annotation.MainThread;

import app.mvvm.contract.DataLoadListener;

@MainThread
public interface MainThreadCallback extends DataLoadListener {
}
