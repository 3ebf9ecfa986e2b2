// Stand-in for Luban (top.zibin.luban, not served here): callbacks of a compression run, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** Once per input picture: the compressed file (or the input itself when under ignoreBy). */
    void onSuccess(File file);

    void onError(Throwable e);
}
