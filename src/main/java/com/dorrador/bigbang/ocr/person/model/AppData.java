/*
 * Holds the account summary that Gson fills from JSON keys such as user_info, phone and ver_num,
 * and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: they write and read the same ten values in the same fixed order. The
 * nested UserInfo travels through its own Parcelable code. toString gives a one-line dump for
 * logs.
 */
package com.dorrador.bigbang.ocr.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppData implements Parcelable {

    /**
     * Lets Android rebuild AppData from a Parcel through the Parcel constructor, and size arrays
     * for typed array reads.
     */
    public static final Creator<AppData> CREATOR = new Creator() {
        @Override
        public AppData createFromParcel(Parcel in) {
            return new AppData(in);
        }

        @Override
        public AppData[] newArray(int size) {
            return new AppData[size];
        }
    };

    @SerializedName("user_info")
    public UserInfo userInfo;

    @SerializedName("phone")
    public String phone;

    @SerializedName("ver_num")
    public String versionNum;

    @SerializedName("text_ocr_total")
    public int textOcrTotal;

    @SerializedName("app_update")
    public int appUpdate;

    @SerializedName("to_word_total")
    public int toWordTotal;

    @SerializedName("doc_load_total")
    public int docLoadTotal;

    @SerializedName("current_device")
    public String currentDevice;

    @SerializedName("table_recg_total")
    public int tableRecgTotal;

    @SerializedName("bindwx_tag")
    public int bindWxTag;

    /**
     * Reads back in the order writeToParcel writes: three strings, the UserInfo, then six ints.
     * This order, not the field declaration order, is the contract, so a new field must go in at
     * the same spot in both methods.
     */
    public AppData(Parcel in) {
        phone = in.readString();
        versionNum = in.readString();
        currentDevice = in.readString();
        // UserInfo's class loader is passed so the nested object can be resolved; a null userInfo
        // written on the other side comes back as null.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        textOcrTotal = in.readInt();
        tableRecgTotal = in.readInt();
        toWordTotal = in.readInt();
        docLoadTotal = in.readInt();
        appUpdate = in.readInt();
        bindWxTag = in.readInt();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppData{");
        sb.append("userInfo=").append(userInfo);
        sb.append(", userPhone='").append(phone).append('\'');
        sb.append(", verNum='").append(versionNum).append('\'');
        sb.append(", mCurrentDevice='").append(currentDevice).append('\'');
        sb.append(", textOcrTotal=").append(textOcrTotal);
        sb.append(", tableTecgTotal=").append(tableRecgTotal);
        sb.append(", toWordTotal=").append(toWordTotal);
        sb.append(", docLoadTotal=").append(docLoadTotal);
        sb.append(", appUpdate=").append(appUpdate);
        sb.append(", bindWxTag=").append(bindWxTag);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(versionNum);
        dest.writeString(currentDevice);
        dest.writeParcelable(userInfo, flags);
        dest.writeInt(textOcrTotal);
        dest.writeInt(tableRecgTotal);
        dest.writeInt(toWordTotal);
        dest.writeInt(docLoadTotal);
        dest.writeInt(appUpdate);
        dest.writeInt(bindWxTag);
    }
}
