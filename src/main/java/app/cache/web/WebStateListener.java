/*
 * Callbacks through which the web clients report progress, title, numeric error codes and
 * completion.
 */
package app.cache.web;

import androidx.annotation.IntRange;

public interface WebStateListener {

    void onProgress(@IntRange(from = 0, to = 100) int progress, boolean isBlank);

    void onTitle(String title);

    void onError(int errorCode);

    void onLoadFinished();
}
