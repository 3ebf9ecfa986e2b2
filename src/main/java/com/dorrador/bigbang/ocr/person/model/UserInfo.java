/*
 * Carries the user's avatar and name, filled by Gson from avatar and user_name and passed inside
 * AppData as a Parcelable; writeToParcel and the Parcel constructor both use the order avatar,
 * then userName.
 */
package com.dorrador.bigbang.ocr.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

    public static final Creator<UserInfo> CREATOR = new Creator() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("user_name")
    public String userName;



    /**
     * Leaves both fields null; used when the object is built empty rather than read from a Parcel.
     */
    public UserInfo() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfo{");
        sb.append("avatar='").append(avatar).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(userName);
    }

    /**
     * Must read in the same order writeToParcel writes, or the two strings come back swapped.
     */
    public UserInfo(Parcel in) {
        avatar = in.readString();
        userName = in.readString();
    }
}
