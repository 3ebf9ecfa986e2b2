/*
 * Emits exactly one string, the folder's scan file count, then completes.
 */
package app.file.ui.adapter.listener

import app.util.AppUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class FolderFileCountSource(private val folder: Folder): ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val files = AppUtils.getImageService().getScanFilesByFolderId(folder.id)
        // Certificate folders count unique records rather than files; otherwise a null list counts
        // 0, and three files give "3".
        val count = if ("certificate" == folder.type) {
            AppUtils.countUniqueRecords(files)
        } else {
            files?.size ?: 0
        }
        emitter.onNext(count.toString())
        emitter.onComplete()
    }

}
