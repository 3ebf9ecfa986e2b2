/*
 * Folder record with its own id, name and parent id; childs is excluded from Room by @Ignore.
 */
package com.dorrador.bigbang.ocr.core.bean

import androidx.annotation.Keep
import androidx.room.Ignore

@Keep
data class FolderDirectory(
    var selfId: String,
    var selfName: String,
    var parentId: String
) {
    @Ignore
    val childs = mutableListOf<String>();

    /**
     * Copies the three fields but keeps this object's childs list.
     */
    fun update(dir: FolderDirectory) {
        this.selfId = dir.selfId
        this.selfName = dir.selfName
        this.parentId = dir.parentId
    }
}
