/*
 * Base request description for the old HTTP layer: a URL, a method string that defaults to GET, a
 * header map and a data-parameter map. The add methods fill those maps, turning numbers and
 * booleans into their string forms and ignoring null keys, while the getters and setters expose or
 * replace the maps whole. Every field carries @Expose with both directions off, so a Gson set to
 * require @Expose leaves them out of JSON.
 */
package com.dorrador.bigbang.ocr.core.oldfrmwk.basenetwork.http;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpRequest implements Serializable {

    /**
     * Map<String, Object> 中Object代表数据可以是任意类型，String 和 File 等
     */
    @Expose(serialize = false, deserialize = false)
    public Map<String, Object> mDataParams = new HashMap<String, Object>();
    /**
     * 请求的url
     */
    @Expose(serialize = false, deserialize = false)
    public String mUrl;
    /**
     * 请求 的header
     */
    @Expose(serialize = false, deserialize = false)
    public Map<String, String> mHeadParams = new HashMap<String, String>();
    /**
     * 请求 的方法
     */
    @Expose(serialize = false, deserialize = false)
    public String mRequestMethod = HTTP_GET;
    public static final String HTTP_POST = "POST";
    public static final String HTTP_GET = "GET";
    /**
     * Marks a multipart POST; it is a separate method string from HTTP_POST, so a comparison
     * against HTTP_POST does not match it.
     */
    public static final String HTTP_POST_MULIT = "POST_MULIT";
    public static final String HTTP_BODY = "body";

    public String getUrl() {
        return mUrl;
    }

    /**
     * 添加Header Map字段
     *
     * @param params ,如果有相同字段，会进行覆盖
     */
    public void addHeadMapValue(Map<String, String> params) {
        if (params == null) {
            return;
        }
        // putAll throws UnsupportedOperationException when mHeadParams has been replaced through
        // setmHeadParams with a map that refuses changes; the trace is printed and the method
        // returns normally.
        try {
            mHeadParams.putAll(params);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

    }

    /**
     * 向header添加文本参数
     *
     * @param key
     * @param value
     */
    public void addHeadParam(String key, String value) {
        // A null key or value is ignored rather than stored.
        if (key == null || value == null) {
            return;
        }
        mHeadParams.put(key, value);
    }

    /**
     * 向data params添加文本参数
     *
     * @param key
     * @param value
     */
    public void addParamStringValue(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mDataParams.put(key, value);
    }

    /**
     * 添加int值到data param，value值会自动变成String类型
     *
     * @param key
     * @param value
     */
    public void addParamIntValue(String key, int value) {
        if (key == null) {
            return;
        }
        // Stored as a decimal string, e.g. 42 becomes "42", so numeric parameters reach the map as
        // text.
        mDataParams.put(key, Integer.valueOf(value).toString());

    }

    /**
     * 向Data map参数添加布尔值，
     *
     * @param key
     * @param b
     */
    public void addParamBoolValue(String key, boolean b) {
        if (key == null) {
            return;
        }
        // Stored as "true" or "false".
        mDataParams.put(key, Boolean.toString(b));
    }

    /**
     * 向Data map参数添加long类型
     *
     * @param key
     * @param l
     */
    public void addParamLongValue(String key, Long l) {
        if (key == null) {
            return;
        }
        // Only the key is checked here; a null l throws NullPointerException from toString.
        mDataParams.put(key, l.toString());
    }

    /**
     * 向Data map参数添加double
     *
     * @param key
     * @param d
     */
    public void addParamDoubleValue(String key, double d) {
        if (key == null) {
            return;
        }
        // Double.toString gives Java's own form, e.g. 1 becomes "1.0" and ten million becomes
        // "1.0E7".
        mDataParams.put(key, Double.toString(d));
    }


    /**
     * 添加Data Map字段
     *
     * @param params ,如果有相同字段，会进行覆盖
     */
    public void addParamMapValue(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            // An entry whose key already exists overwrites the old value; as with the header map,
            // a replacement map that refuses changes makes putAll throw, and the trace is printed.
            mDataParams.putAll(params);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * BaseHttpLogicRequest overrides this to run its parameter hook before returning the map.
     */
    public Map<String, Object> getmDataParams() {
        return mDataParams;
    }

    /**
     * Replaces the whole map, so anything added before is no longer seen through this object.
     */
    public void setmDataParams(Map<String, Object> mDataParams) {
        this.mDataParams = mDataParams;
    }

    public Map<String, String> getmHeadParams() {
        return mHeadParams;
    }

    public void setmHeadParams(Map<String, String> mHeadParams) {
        this.mHeadParams = mHeadParams;
    }

    public String getmRequestMethod() {
        return mRequestMethod;
    }

    public void setmRequestMethod(String mRequestMethod) {
        this.mRequestMethod = mRequestMethod;
    }

}
