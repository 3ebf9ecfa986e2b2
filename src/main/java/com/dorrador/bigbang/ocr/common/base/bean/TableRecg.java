/*
 * Converts table-recognition JSON to and from an in-memory form. parse walks the top-level keys:
 * keys shaped like "(x, y)" become Point entries whose values Gson turns into TableCell objects,
 * while h_box and v_box become integer lists. toJsonString writes the same key shape back, cells
 * sorted by x then y and the two lists after them. If anything in the input fails, parse logs it,
 * reports it and returns null.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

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
import com.dorrador.bigbang.ocr.common.model.TableCell;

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
  public Map<Point, TableCell> map;
  public List<Integer> vBox;
  public List<Integer> hBox;

  public static TableRecg parse(String json) {
    try {
      Gson gson = new Gson();
      final TableRecg recg = new TableRecg();
      // All three containers start empty, so an object with none of the expected keys still yields
      // a non-null, empty result.
      recg.map = new HashMap<>();
      recg.vBox = new ArrayList<>();
      recg.hBox = new ArrayList<>();
      final JSONObject jsonObject = new JSONObject(json);
      final Iterator<String> keys = jsonObject.keys();
      while(keys.hasNext()) {
        final String key = keys.next();
        if(key.startsWith("(")) {
          // For "(3, 12)" midIndex is 2, x is taken from index 1 up to 2, giving 3, and y from
          // index 4 up to the closing bracket, giving 12; the key must have one character, a
          // space, between the comma and y.
          final int midIndex = key.indexOf(",");
          final int parseX = Integer.parseInt(key.substring(1, midIndex));
          final int parseY = Integer.parseInt(key.substring(midIndex + 2, key.length() -1));
          final TableCell item = gson.fromJson(jsonObject.getString(key), TableCell.class);
          recg.map.put(new Point(parseX, parseY), item);
        } else {
          // Keys other than h_box and v_box are skipped.
          final ArrayList<Integer> list = new ArrayList<>();
          if("h_box".equals(key) || "v_box".equals(key)) {
            final JSONArray jsonArray = jsonObject.getJSONArray(key);
            for(int i = 0; i<jsonArray.length(); i++) {
              list.add(jsonArray.getInt(i));
            }
            if("v_box".equals(key)) {
              recg.vBox = list;
            } else {
              recg.hBox = list;
            }
          }
        }
      }
      return recg;
    } catch (Exception e) {
      LogUtils.log(Log.ERROR,"parse TableRecg exception: " + e);
      EventPayload logBuilder = FfpmEventFactory.buildEvent(
          2,
          1,
          "10094_8",
          "10094_8_1");

      logBuilder.addParam(
          1,
          "parse TableRecg exception: " + e);
      logBuilder.report();
      return null;
    }
  }

  /**
   * Requires map, hBox and vBox to be non-null; a TableRecg from parse has all three.
   */
  public static String toJsonString(TableRecg recg) {
    Gson gson = new Gson();
    JsonObject jsonObject = new JsonObject();
    ArrayList<Point> points = new ArrayList<>();
    for (Point point : recg.map.keySet()) {
      points.add(point);
    }
    // Sorts by x, then y: comparing (1, 5) with (1, 2) gives x difference 0, then y difference 3,
    // so (1, 2) comes first, giving a fixed key order instead of the HashMap's.
    Collections.sort(points, new Comparator<Point>() {
      @Override
      public int compare(Point point, Point other) {
        int x = point.x - other.x;
        if(x == 0) {
          x = point.y - other.y;
        }
        return x;
      }
    });

    for (Point point : points) {
      final String key = "(" + point.x + ", " + point.y + ")";
      final TableCell item = recg.map.get(point);
      final JsonElement element;
      // A null cell is written as JSON null instead of being dropped, keeping its key in the
      // output.
      if (item == null) {
        element = JsonNull.INSTANCE;
      } else {
        Class<?> clazz = item.getClass();
        JsonTreeWriter writer = new JsonTreeWriter();
        gson.toJson(item, clazz, writer);
        element = writer.get();
      }
      jsonObject.add(key, element);
    }
    // h_box goes after all cells and before v_box; null list entries become JSON null.
    JsonArray hBoxList = new JsonArray();
    for (Integer hBox : recg.hBox) {
      final JsonElement childJsonElement =
          hBox == null ? JsonNull.INSTANCE : new JsonPrimitive(hBox);
      hBoxList.add(childJsonElement);
    }
    jsonObject.add("h_box", hBoxList);
    JsonArray vBoxList = new JsonArray();
    for (Integer vBox : recg.vBox) {
      final JsonElement childJsonElement =
          vBox == null ? JsonNull.INSTANCE : new JsonPrimitive(vBox);
      vBoxList.add(childJsonElement);
    }
    jsonObject.add("v_box", vBoxList);

    String text = jsonObject.toString();
    try {
      // org.json parses the Gson text and prints it again, and that printed form is what is
      // returned.
      final JSONObject json = new JSONObject(text);
      text = json.toString();
    } catch (JSONException e) {
      // 重新格式化失败时返回原始字符串
    }
    return text;
  }
}
