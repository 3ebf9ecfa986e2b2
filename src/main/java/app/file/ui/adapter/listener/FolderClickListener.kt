/*
 * Turns a click on a folder row into onFolderClick with the row's current position and folder;
 * clicks are ignored while the adapter's animationEnabled is false.
 */
package app.file.ui.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderAdapter

class FolderClickListener(
    private val holder: MainFolderAdapter.ViewHolder,
    private val listener: MainFolderAdapter.FolderActionListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (holder.adapter.animationEnabled) {
            val position = holder.bindingAdapterPosition
            // Skips a row that is being removed or is not yet bound.
            if (position == RecyclerView.NO_POSITION) return
            val folder: Folder = holder.adapter.getItem(position)
            listener.onFolderClick(position, folder)
        }
    }
}
