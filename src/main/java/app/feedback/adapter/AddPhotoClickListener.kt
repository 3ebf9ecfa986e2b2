/*
 * Forwards each click to the owning adapter's deleteListener, doing nothing when none is set.
 */
package app.feedback.adapter

import android.view.View
import com.dorrador.bigbang.ocr.main.ui.adapter.FeedbackAdapter

class AddPhotoClickListener(private val holder: FeedbackAdapter.RvHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.deleteListener?.onDelete()
    }
}
