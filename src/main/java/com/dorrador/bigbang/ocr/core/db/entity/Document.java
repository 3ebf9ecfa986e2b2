/*
 * Room entity for the document table: one row per stored file, holding its name, type, page count,
 * size, file path, cover picture path and two timestamps. The constructor fills every column
 * except the id, which Room assigns on insert; createDefaultFile gives a blank record, and the
 * getters and setters let Room and callers read and update each column.
 */
package com.dorrador.bigbang.ocr.core.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "document")
public class Document implements Serializable {

    @ColumnInfo(name = "file_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int mId;

    /**
     * Both timestamps are kept as raw longs; the class does no conversion and no check of their
     * order.
     */
    @ColumnInfo(name = "in_time_stamp")
    private long mInputTimeStamp;

    @ColumnInfo(name = "out_time_stamp")
    private long mOutputTimeStamp;

    @ColumnInfo(name = "file_name")
    private String mFileName;

    @ColumnInfo(name = "file_type")
    private String mFileType;

    @ColumnInfo(name = "page_number")
    private int mPageNumber;

    @ColumnInfo(name = "file_size")
    private int mFileSize;

    @ColumnInfo(name = "file_path")
    private String mFilePath;

    //封面路径
    @ColumnInfo(name = "coverURL")
    private String mPicPath;

    public Document(long inputTimeStamp, long outputTimeStamp, String fileName, String fileType, int pageNumber, int fileSize, String filePath, String picPath) {
        mInputTimeStamp = inputTimeStamp;
        mOutputTimeStamp = outputTimeStamp;
        mFileName = fileName;
        mFileType = fileType;
        mPageNumber = pageNumber;
        mFileSize = fileSize;
        mFilePath = filePath;
        mPicPath = picPath;
    }

    /**
     * Blank placeholder: both timestamps, page count and size are 0, name, path and cover path are
     * empty strings, and only the type is set, to "pdf"; because the id is also 0, inserting it
     * creates a new row rather than overwriting one.
     */
    public static Document createDefaultFile() {
        return new Document(0, 0, "", "pdf", 0, 0, "", "");
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public String getFileType() {
        return mFileType;
    }

    @NonNull
    public int getId() {
        return mId;
    }

    public long getInputTimeStamp() {
        return mInputTimeStamp;
    }

    public long getOutputTimeStamp() {
        return mOutputTimeStamp;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getPicPath() {
        return mPicPath;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public void setId(@NonNull int id) {
        mId = id;
    }

    public void setInputTimeStamp(long inputTimeStamp) {
        mInputTimeStamp = inputTimeStamp;
    }

    public void setOutputTimeStamp(long outputTimeStamp) {
        mOutputTimeStamp = outputTimeStamp;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public void setPicPath(String picPath) {
        mPicPath = picPath;
    }

    @Override
    public String toString() {
        return "OutFile{" +
                "mId=" + mId +
                ", mInputTimeStamp=" + mInputTimeStamp +
                ", mOutputTimeStamp=" + mOutputTimeStamp +
                ", mFileName='" + mFileName + '\'' +
                ", mFileType='" + mFileType + '\'' +
                ", mPageNumber=" + mPageNumber +
                ", mFileSize=" + mFileSize +
                ", mFilePath='" + mFilePath + '\'' +
                ", mPicPath='" + mPicPath + '\'' +
                '}';
    }

}
