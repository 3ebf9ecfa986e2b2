// Stand-in for the FFPM fault-report event (vivo FFPM SDK, not served): an event with its fields, reported to the log.
package ffpm.model;

import android.content.ContentValues;
import android.util.Log;

public class EventPayload {
    private static final String TAG = "FFPM";

    public final int code;
    public final ContentValues values = new ContentValues();

    public EventPayload(int code, String deviceId, int eventId, int eventType) {
        this.code = code;
        values.put("device_id", deviceId);
        values.put("event_id", eventId);
        values.put("event_type", eventType);
    }

    /** Adds a numbered extra field (1, 2, 3 ...). */
    public EventPayload addParam(int index, String value) {
        values.put("param" + index, value);
        return this;
    }

    public void report() {
        Log.w(TAG, "report " + code + " " + values);
    }
}
