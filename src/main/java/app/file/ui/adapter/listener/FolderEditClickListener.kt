/*
 * Uses the same gate as a folder click, but forwards the row's folder to onFolderEdit.
 */
package app.file.ui.adapter.listener

import android.view.View
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderAdapter

class FolderEditClickListener(
    private val holder: MainFolderAdapter.ViewHolder,
    private val listener: MainFolderAdapter.FolderActionListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (holder.adapter.animationEnabled) {
            val position = holder.bindingAdapterPosition
            // Any negative position, including NO_POSITION (-1), means the row is unbound and is
            // ignored.
            if (position < 0) return
            val folder: Folder = holder.adapter.getItem(position)
            listener.onFolderEdit(position, folder)
        }
    }
}
