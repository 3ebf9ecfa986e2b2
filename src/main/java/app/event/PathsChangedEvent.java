/*
 * Wraps a list of changed paths in an event and posts it on the default EventBus to every
 * registered subscriber; the list may be null.
 */
package app.event;

import androidx.annotation.Nullable;

import app.model.PlaceholderBean;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PathsChangedEvent extends PlaceholderBean {

    @Nullable
    public List<String> paths = null;

    public PathsChangedEvent(@Nullable List<String> paths) {
        this.paths = paths;
    }

    public static void post(List<String> paths) {
        EventBus.getDefault().post(new PathsChangedEvent(paths));
    }
}
