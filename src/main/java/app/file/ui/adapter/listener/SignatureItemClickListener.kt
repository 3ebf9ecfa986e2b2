/*
 * Forwards a click as onItemClicked only while the adapter is not deleting;
 * SignatureItemSelectListener handles the deleting case.
 */
package app.file.ui.adapter.listener

import android.view.View
import app.database.entity.SignatureInfo
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureInfoAdapter

class SignatureItemClickListener(
    private val holder: SignatureInfoAdapter.ViewHolder,
    private val info: SignatureInfo
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (!holder.adapter.isDeleting) {
            holder.adapter.listener?.onItemClicked(info)
        }
    }
}
