/*
 * A long click switches the adapter into deleting mode and returns true to consume the event.
 */
package app.file.ui.adapter.listener

import android.view.View
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureInfoAdapter

class SignatureItemLongClickListener(private val holder: SignatureInfoAdapter.ViewHolder) :
    View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        holder.adapter.setDeleting(true)
        return true
    }
}
