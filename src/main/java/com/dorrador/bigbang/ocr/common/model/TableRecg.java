/*
 * Converts table-recognition JSON to and from a model. Keys shaped like "(x, y)" become Point keys
 * in map with Gson-parsed TableCell values, and the h_box and v_box arrays become integer lists.
 * toJsonString writes the same shape back, with cells sorted by x and then y.
 */
package com.dorrador.bigbang.ocr.common.model;

import android.graphics.Point;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeWriter;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import app.alvalio.FfpmEventFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ffpm.model.EventPayload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableRecg {
    /**
     * Cell lookup by (x, y) taken from the JSON keys.
     */
    public Map<Point, TableCell> map;
    public List<Integer> vBox;
    public List<Integer> hBox;

    /**
     * Any failure, such as bad JSON or a malformed key, is logged and reported as an event, and
     * the method returns null instead of throwing.
     */
    public static TableRecg parse(String result) {
        try {
            Gson gson = new Gson();

            TableRecg recg = new TableRecg();
            recg.map = new HashMap<>();
            recg.vBox = new ArrayList<>();
            recg.hBox = new ArrayList<>();

            JSONObject json = new JSONObject(result);
            Iterator<String> it = json.keys();
            String key;
            while (it.hasNext()) {
                key = it.next();
                // cell keys have the form "(x, y)"
                if (key.startsWith("(")) {
                    // Assumes exactly one character after the comma. For "(3, 12)", commaIndex is
                    // 2, x is substring(1, 2) = "3" and y is substring(4, 6) = "12".
                    int commaIndex = key.indexOf(",");
                    Point position = new Point(Integer.parseInt(key.substring(1, commaIndex)),
                            Integer.parseInt(key.substring(commaIndex + 2, key.length() - 1)));

                    // getString returns the value's JSON text, which Gson then parses into a cell.
                    String s = json.getString(key);
                    TableCell cell = gson.fromJson(s, TableCell.class);

                    recg.map.put(position, cell);
                } else {
                    List<Integer> box = new ArrayList<>();
                    // Keys other than cell keys, h_box and v_box are skipped.
                    if ("h_box".equals(key) || "v_box".equals(key)) {
                        JSONArray array = json.getJSONArray(key);
                        for (int k = 0; k < array.length(); ++k) {
                            box.add(array.getInt(k));
                        }

                        if ("v_box".equals(key)) {
                            recg.vBox = box;
                        } else {
                            recg.hBox = box;
                        }
                    }
                }
            }
            return recg;
        } catch (Exception e) {
            LogUtils.log(Log.ERROR,"parse TableRecg exception: " + e);
            EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_8", "10112_8_1");
            event.addParam(1, "parse TableRecg exception: " + e);
            event.report();
        }
        return null;
    }

    /**
     * Expects map, hBox and vBox to be non-null, as parse leaves them.
     */
    public static String toJsonString(TableRecg recg) {
        Gson gson = new Gson();
        JsonObject obj = new JsonObject();

        List<Point> pts = new ArrayList<>();
        for (Point p : recg.map.keySet()) {
            pts.add(p);
        }

        // Sorts by x, then by y. Subtraction is fine for coordinates of normal size.
        Collections.sort(pts, new Comparator<Point>() {
            @Override
            public int compare(Point point1, Point point2) {
                int x = point1.x - point2.x;
                if (x == 0) {
                    return point1.y - point2.y;
                }
                return x;
            }
        });

        for (Point p : pts) {
            // Rebuilds keys in the same "(x, y)" form that parse reads, with one space after the
            // comma.
            String key = "(" + p.x + ", " + p.y + ")";
            TableCell cell = recg.map.get(p);
            JsonElement value;
            if (cell == null) {
                value = JsonNull.INSTANCE;
            } else {
                Class clazz = cell.getClass();
                // Gson writes the cell into a JsonTreeWriter to produce a JsonElement tree rather
                // than a string, so it can be added to obj.
                JsonTreeWriter writer = new JsonTreeWriter();
                gson.toJson(cell, clazz, writer);
                value = writer.get();
            }
            obj.add(key,value);
        }

        JsonArray vbox = new JsonArray();
        // The h_box array is built from hBox, and v_box below from vBox, so the output keeps each
        // key's data.
        for (Integer i : recg.hBox) {
            vbox.add(i == null ? JsonNull.INSTANCE : new JsonPrimitive(i));
        }
        obj.add("h_box",vbox);

        JsonArray hbox = new JsonArray();
        for (Integer i : recg.vBox) {
            hbox.add(i == null ? JsonNull.INSTANCE : new JsonPrimitive(i));
        }
        obj.add("v_box",hbox);

        String s = obj.toString();
        try {
            // Re-serializes the text through org.json. If that parse fails, the Gson-produced
            // string is returned unchanged.
            JSONObject json = new JSONObject(s);
            s = json.toString();
        } catch (JSONException e) {
        }
        return s;
    }
}
