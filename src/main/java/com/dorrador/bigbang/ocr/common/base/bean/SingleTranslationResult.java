/*
 * Holds one translated piece of text: source and target language, the original and translated
 * text, its sequence number and an error text, each with a getter and a setter.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

public class SingleTranslationResult {
    /**
     * 错误码
     */
    private String err;

    /**
     * 原始语言
     */
    private String from;
    /**
     * 序号
     */
    private int index;
    /**
     * 结果语言
     */
    private String to;
    /**
     * 翻译后的文字
     */
    private String translation;
    /**
     * 原文
     */
    private String origin;

    /**
     * The error is kept as a string, not a number, and stays null until set.
     */
    public String getErr() {
        return err;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Returns 0 when no index has been set.
     */
    public int getIndex() {
        return index;
    }

    public String getTo() {
        return to;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTranslation() {
        return translation;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
