/*
 * Room entity for the document table, holding one file's name, type, page count, size, file path,
 * cover picture path, and import and export times. The primary key file_id is generated by Room.
 * The constructor and createDefaultFile leave it at 0, and Room fills it back through setId when
 * reading rows. All other members are plain field access through getters and setters.
 */
package com.dorrador.bigbang.ocr.file.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "document")
public class Document implements Serializable {
    /**
     * Because autoGenerate is true and the type is int, Room treats 0 as unset, so inserting an
     * object whose id is still 0 gets a fresh key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "file_id")
    private int mId;
    @ColumnInfo(name = "in_time_stamp")
    private long mInputTimeStamp;        //文档导入时间
    @ColumnInfo(name = "out_time_stamp")
    private long mOutputTimeStamp;       //文档导出时间
    @ColumnInfo(name = "file_name")
    private String mFileName;
    @ColumnInfo(name = "file_type")
    private String mFileType;
    @ColumnInfo(name = "page_number")
    private int mPageNumber;
    /**
     * Held as int, so values above Integer.MAX_VALUE cannot be represented.
     */
    @ColumnInfo(name = "file_size")
    private int mFileSize;
    @ColumnInfo(name = "file_path")
    private String mFilePath;
    /**
     * Stored under the column name coverURL even though the field is mPicPath, so queries must use
     * the column name.
     */
    @ColumnInfo(name = "coverURL")
    private String mPicPath;             //封面图片路径

    public Document(long inputTimeStamp, long outputTimeStamp, String fileName, String fileType,
            int pageNumber, int fileSize, String filePath, String picPath) {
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
     * Placeholder with zero timestamps, page count and size, empty name and paths, and type "pdf".
     * Its id stays 0, so inserting it receives a generated key.
     */
    public static Document createDefaultFile() {
        return new Document(0l, 0l, "", "pdf", 0, 0, "", "");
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
        return "OutFile{"
                + "mId=" + mId
                + ", mInputTimeStamp=" + mInputTimeStamp
                + ", mOutputTimeStamp=" + mOutputTimeStamp
                + ", mFileName='" + mFileName + '\''
                + ", mFileType='" + mFileType + '\''
                + ", mPageNumber=" + mPageNumber
                + ", mFileSize=" + mFileSize
                + ", mFilePath='" + mFilePath + '\''
                + ", mPicPath='" + mPicPath + '\''
                + '}';
    }
}
