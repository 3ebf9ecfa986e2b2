/*
 * Parcelable bean extending BaseData over a list of FileUrlBean, with its own private list of
 * FileUrlBean entries reached through getFileUrl and setFileUrl.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadFileBean extends BaseData<List<FileUrlBean>> implements Parcelable {

    private List<FileUrlBean> fileUrlBeans;

    public UploadFileBean() {
    }

    /**
     * Reads this class's private list, which is a separate field from anything BaseData holds.
     */
    public List<FileUrlBean> getFileUrl() {
        return fileUrlBeans;
    }

    public void setFileUrl(List<FileUrlBean> fileUrlBeans) {
        this.fileUrlBeans = fileUrlBeans;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public UploadFileBean(Parcel in) {}

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadFileBean> CREATOR = new Creator<UploadFileBean>() {
        @Override
        public UploadFileBean createFromParcel(Parcel in) {
            return new UploadFileBean(in);
        }

        @Override
        public UploadFileBean[] newArray(int size) {
            return new UploadFileBean[size];
        }
    };
}
