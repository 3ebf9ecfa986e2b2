/*
 * Holds a user's avatar and display name, filled by Gson from the avatar and user_name JSON keys
 * and passed between components as a Parcelable. AppData carries one as its nested user_info.
 */
package com.dorrador.bigbang.ocr.core.oldnet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserInfo implements Parcelable {
    //用户头像
    @SerializedName("avatar")
    public String avatar;
    /**
     * The annotation belongs to userName below, even though the comment line sits between them.
     */
    @SerializedName("user_name")
    //用户昵称
    public String userName;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes avatar then userName, and the Parcel constructor reads them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
    }

    public UserInfo() {
    }

    public UserInfo(Parcel in) {
        this.avatar = in.readString();
        this.userName = in.readString();
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfo{");
        sb.append("avatar='").append(avatar).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
