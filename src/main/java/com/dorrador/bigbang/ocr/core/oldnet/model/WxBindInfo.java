/*
 * Parcelable wrapper for one boolean saying whether an account is bound, sent through Parcels as a
 * single byte.
 */
package com.dorrador.bigbang.ocr.core.oldnet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信绑定信息
 */
public class WxBindInfo implements Parcelable {
    //是否已绑定
    public boolean bound = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as byte 1 or 0. The Parcel constructor treats any nonzero byte as true.
        dest.writeByte(this.bound ? (byte) 1 : (byte) 0);
    }

    public WxBindInfo(Parcel in) {
        this.bound = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WxBindInfo> CREATOR = new Parcelable.Creator<WxBindInfo>() {
        @Override
        public WxBindInfo createFromParcel(Parcel source) {
            return new WxBindInfo(source);
        }

        @Override
        public WxBindInfo[] newArray(int size) {
            return new WxBindInfo[size];
        }
    };
}
