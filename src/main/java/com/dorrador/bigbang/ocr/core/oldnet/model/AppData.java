/*
 * Holds account data returned by the server. Gson fills the fields from the JSON keys named in
 * @SerializedName, including a nested UserInfo object under user_info. The same object can then
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * share one field order: the three strings, then the nested UserInfo, then the six counters and
 * flags. toString gives a one-line dump for logs.
 */
package com.dorrador.bigbang.ocr.core.oldnet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * APP返回的接口数据
 */
public class AppData implements Parcelable {
    //用户基本信息
    @SerializedName("user_info")
    public UserInfo userInfo;
    //用户手机号
    @SerializedName("phone")
    public String phone;
    //版本号
    @SerializedName("ver_num")
    public String verNum;
    //账号当前使用的设备
    @SerializedName("current_device")
    public String currentDevice;
    //文本识别总量
    @SerializedName("text_ocr_total")
    public int textOcrTotal;
    //表格识别总量
    @SerializedName("table_recg_total")
    public int tableRecgTotal;
    //pdf转word总量
    @SerializedName("to_word_total")
    public int toWordTotal;
    //文档加载总量
    @SerializedName("doc_load_total")
    public int docLoadTotal;
    //app更新
    @SerializedName("app_update")
    public int appUpdate;
    //用户是否绑定 weixin
    @SerializedName("bindwx_tag")
    public int bindWxTag;

    /**
     * Must read in the order writeToParcel writes. UserInfo's class loader lets readParcelable
     * find UserInfo.CREATOR from the class name stored in the Parcel.
     */
    public AppData(Parcel in) {
        phone = in.readString();
        verNum = in.readString();
        currentDevice = in.readString();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        textOcrTotal = in.readInt();
        tableRecgTotal = in.readInt();
        toWordTotal = in.readInt();
        docLoadTotal = in.readInt();
        appUpdate = in.readInt();
        bindWxTag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(verNum);
        dest.writeString(currentDevice);
        // writeParcelable stores the class name before the contents, so a null userInfo is written
        // as a null marker and read back as null.
        dest.writeParcelable(userInfo, flags);
        dest.writeInt(textOcrTotal);
        dest.writeInt(tableRecgTotal);
        dest.writeInt(toWordTotal);
        dest.writeInt(docLoadTotal);
        dest.writeInt(appUpdate);
        dest.writeInt(bindWxTag);
    }

    public static final Creator<AppData> CREATOR = new Creator<AppData>() {
        @Override
        public AppData createFromParcel(Parcel in) {
            return new AppData(in);
        }

        @Override
        public AppData[] newArray(int size) {
            return new AppData[size];
        }
    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppData{");
        // The nested UserInfo prints through its own toString, e.g.
        // userInfo=UserInfo{avatar='...', userName='...'}, or as null when absent.
        sb.append("userInfo=").append(userInfo);
        sb.append(", userPhone='").append(phone).append('\'');
        sb.append(", verNum='").append(verNum).append('\'');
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
}
