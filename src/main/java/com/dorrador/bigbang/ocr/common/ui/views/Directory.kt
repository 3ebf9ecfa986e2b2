/*
 * Parcelable pair of a directory name and id, written and read as two strings in the same order,
 * name first; reordering either side would swap the two values.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.os.Parcel
import android.os.Parcelable

data class Directory(val name: String, val id: String) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Directory> = object : Parcelable.Creator<Directory> {
            override fun createFromParcel(source: Parcel): Directory = Directory(source)
            override fun newArray(size: Int): Array<Directory?> = arrayOfNulls(size)
        }
    }
}
