/*
 * Generic response envelope with a status code, a message text and a payload of type T.
 */
package com.dorrador.bigbang.ocr.core.net.bean;

public class RspMsg<T> {
    public int code;

    public String msg;

    public T result;
}
