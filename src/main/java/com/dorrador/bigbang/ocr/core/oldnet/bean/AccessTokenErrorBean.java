/*
 * Parcelable holder for an access-token error, an int code and a message, written and read in that
 * order.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessTokenErrorBean implements Parcelable {

    public int errorCode;

    public String errorMessage;

    /**
     * Lets callers build an empty instance without a Parcel and fill the public fields afterwards.
     */
    public AccessTokenErrorBean() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    /**
     * Reads in the same order that writeToParcel writes, errorCode first and then errorMessage;
     * swapping either side misreads both fields.
     */
    public AccessTokenErrorBean(Parcel in) {
        errorCode = in.readInt();
        errorMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccessTokenErrorBean> CREATOR = new Creator<AccessTokenErrorBean>() {
        @Override
        public AccessTokenErrorBean createFromParcel(Parcel in) {
            return new AccessTokenErrorBean(in);
        }

        @Override
        public AccessTokenErrorBean[] newArray(int size) {
            return new AccessTokenErrorBean[size];
        }
    };
}
