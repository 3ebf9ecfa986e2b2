/*
 * Parcelable bean extending BaseData over a list of FileUrlBean, keeping its own list of image URL
 * entries and parcelling that list through FileUrlBean's own Parcelable support.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadImgBean extends BaseData<List<FileUrlBean>> implements Parcelable {

    private List<FileUrlBean> imgUrlBeans;

    public UploadImgBean() {
    }

    public List<FileUrlBean> getImgUrlBeans() {
        return imgUrlBeans;
    }

    public void setImgUrlBeans(List<FileUrlBean> imgUrlBeans) {
        this.imgUrlBeans = imgUrlBeans;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // writeTypedList writes a count and then each FileUrlBean's own parcel form; the constructor
      // rebuilds them through FileUrlBean.CREATOR, and a null list, written as -1, comes back as
      // null.
      dest.writeTypedList(imgUrlBeans);
    }

    public UploadImgBean(Parcel in) {
        imgUrlBeans = in.createTypedArrayList(FileUrlBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadImgBean> CREATOR = new Creator<UploadImgBean>() {
        @Override
        public UploadImgBean createFromParcel(Parcel in) {
            return new UploadImgBean(in);
        }

        @Override
        public UploadImgBean[] newArray(int size) {
            return new UploadImgBean[size];
        }
    };
}
