/*
 * Serves as the MainThreadCallback implementation registered through @ServiceAnno, extending
 * AbstractHttpManager; its static block and constructor keep no state.
 */
package app.scan.service;

import app.folder.callback.MainThreadCallback;
import app.mvvm.portal.AbstractHttpManager;

import com.xiaojinzi.component.anno.ServiceAnno;

import java.util.Vector;

import okhttp3.MediaType;

@ServiceAnno(MainThreadCallback.class)
public class FileServiceImpl extends AbstractHttpManager implements MainThreadCallback {
    static {
        MediaType.parse("application/octet-stream");
    }

    public FileServiceImpl() {
        new Vector<>();
        new Vector<>();
        new Vector<>();
        new Vector<>();
    }
}
