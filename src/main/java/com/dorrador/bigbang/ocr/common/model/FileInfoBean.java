package com.dorrador.bigbang.ocr.common.model;

import java.io.Serializable;

/**
 * An office document found on the device (PDF, Word, Excel, PPT, TXT): its name, path, size in
 * bytes, modification time as "yyyy-MM-dd HH:mm:ss" and type ("pdf", "word", "excel", "ppt",
 * "txt").
 */
public class FileInfoBean implements Serializable {
    private String fileName = "";
    private String filePath = "";
    private long fileSize;
    private String time = "";
    private String type = "";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
