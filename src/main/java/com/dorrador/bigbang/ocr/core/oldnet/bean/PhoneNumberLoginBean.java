/*
 * Carries one token string, filled from the token JSON key, printable through toString and passed
 * between components as a Parcel.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhoneNumberLoginBean implements Parcelable {

    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        // Prints the token value in full between quotes.
        return "PhoneNumberLoginBean{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    /**
     * This is the only constructor, so new PhoneNumberLoginBean() does not compile; it reads back
     * the single string that writeToParcel wrote.
     */
    public PhoneNumberLoginBean(Parcel in) {
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneNumberLoginBean> CREATOR = new Creator<PhoneNumberLoginBean>() {
        @Override
        public PhoneNumberLoginBean createFromParcel(Parcel in) {
            return new PhoneNumberLoginBean(in);
        }

        @Override
        public PhoneNumberLoginBean[] newArray(int size) {
            return new PhoneNumberLoginBean[size];
        }
    };
}
