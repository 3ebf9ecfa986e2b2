package app.event;

import androidx.annotation.Nullable;

import app.model.PlaceholderBean;
import j.b.a.c_2;

import java.util.List;

public class PathsChangedEvent extends PlaceholderBean {

    @Nullable
    public List<String> paths = null;

    public PathsChangedEvent(@Nullable List<String> paths) {
        this.paths = paths;
    }

    /**
     * paths may be null, and the event carries it unchanged.
     */
    public static void post(List<String> paths) {
        c_2.b().g(new PathsChangedEvent(paths));
    }
}
