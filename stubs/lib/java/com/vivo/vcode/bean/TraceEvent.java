// Stand-in for com.vivo.vcode.bean.TraceEvent (vivo VCode analytics SDK, not served): one analytics event.
package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;

public class TraceEvent {
    private final String moduleId;
    private final String eventId;
    private final Map<String, String> params;

    public TraceEvent(String moduleId, String eventId, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public String toString() {
        return moduleId + " " + eventId + " " + params;
    }
}
