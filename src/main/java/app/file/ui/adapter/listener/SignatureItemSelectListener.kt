/*
 * Forwards a click as onItemSelected only while the adapter is deleting, so in that mode a tap
 * selects instead of opening.
 */
package app.file.ui.adapter.listener

import android.view.View
import app.database.entity.SignatureInfo
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureInfoAdapter

class SignatureItemSelectListener(
    private val holder: SignatureInfoAdapter.ViewHolder,
    private val info: SignatureInfo
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (holder.adapter.isDeleting) {
            holder.adapter.listener?.onItemSelected(info)
        }
    }
}
