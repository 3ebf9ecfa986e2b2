/*
 * Carries a new version's download URL and name through a Parcel. Both strings are written and
 * read in the same order, URL first, and a null read becomes an empty string.
 */
package com.dorrador.bigbang.ocr.person.model

import android.os.Parcel
import android.os.Parcelable

data class AppNewVersion(var newVersionUrl: String, var newVersionName: String):Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in the Parcel constructor, or the two fields
        // swap.
        parcel.writeString(newVersionUrl)
        parcel.writeString(newVersionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppNewVersion> {
        override fun createFromParcel(parcel: Parcel): AppNewVersion {
            return AppNewVersion(parcel)
        }

        override fun newArray(size: Int): Array<AppNewVersion?> {
            return arrayOfNulls(size)
        }
    }
}
