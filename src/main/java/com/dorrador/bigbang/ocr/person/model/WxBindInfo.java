/*
 * Parcelable carrier of one bound flag, stored in the Parcel as a single byte.
 */
package com.dorrador.bigbang.ocr.person.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WxBindInfo implements Parcelable {

    public static final Creator<WxBindInfo> CREATOR = new Creator<WxBindInfo>() {
        @Override
        public WxBindInfo createFromParcel(Parcel in) {
            return new WxBindInfo(in);
        }

        @Override
        public WxBindInfo[] newArray(int size) {
            return new WxBindInfo[size];
        }
    };

    public boolean bound = false;

    public WxBindInfo(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0, so a round trip keeps
        // the value.
        bound = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (bound ? 1 : 0));
    }
}
