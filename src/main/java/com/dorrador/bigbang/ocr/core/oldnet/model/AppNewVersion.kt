/*
 * Holds a new app version's download URL and name and carries them between components as a
 * Parcelable. Both strings are written and read in the same order, URL then name.
 */
package com.dorrador.bigbang.ocr.core.oldnet.model

import android.os.Parcel
import android.os.Parcelable

/**
 * App新版本信息
 */
data class AppNewVersion(
    // 新版本下载url
    val newVersionUrl: String,
    // 新版本名稱
    val newVersionName: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; a null string comes back as "".
     */
    constructor(parcel: Parcel) :
        this(
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newVersionUrl)
        parcel.writeString(newVersionName)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the creator through the static CREATOR field that this named companion
     * produces.
     */
    companion object CREATOR : Parcelable.Creator<AppNewVersion> {
        override fun createFromParcel(parcel: Parcel): AppNewVersion {
            return AppNewVersion(parcel)
        }

        override fun newArray(size: Int): Array<AppNewVersion?> {
            return arrayOfNulls(size)
        }
    }
}
