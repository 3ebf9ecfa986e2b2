/*
 * Routes to a recognition screen when the scan list emits a pair of a target path and the files to
 * recognize. The files are copied into an ArrayList for the parcelable extra, and the first file's
 * type becomes document_type. The route is started with a random request code.
 */
package app.file.ui.listeners;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class RecognizeRouteObserver implements Observer {
    public final ScanFileListActivity activity;

    @Override
    public final void onChanged(Object data) {
        ScanFileListActivity activity = this.activity;
        Pair pair = (Pair) data;
        Objects.requireNonNull(activity);
        
      
        ArrayList paths = new ArrayList((Collection) pair.second);
        String target = (String) pair.first;
        // An empty collection routes nowhere, which also keeps get(0) from running on an empty
        // list.
        if (!paths.isEmpty()) {
            String type = ((ScanFile) paths.get(0)).type;
            Router.with(activity).host("file").path(target).putString("document_type", type).putString("type", "type_default").putString("from_activity_path_to_recognize", "scan/main").putParcelableArrayList("path_data_list", paths).requestCodeRandom().forward();
        }

    }

    public RecognizeRouteObserver(ScanFileListActivity activity) {
        super();
        this.activity = activity;
    }
}
