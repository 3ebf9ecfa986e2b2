/*
 * Removes its photo from the adapter's list and notifies the removal plus a range change for the
 * rows after it.
 */
package app.feedback.adapter

import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dorrador.bigbang.ocr.main.ui.adapter.FeedbackAdapter

class RemovePhotoClickListener(
    private val holder: FeedbackAdapter.RvHolder,
    private val photo: Photo?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        photo?.let { holder.adapter.photos?.remove(it) }
        holder.adapter.notifyItemRemoved(position)
        // Example: position 2 with 5 photos left after removal rebinds rows 2 to 4.
        holder.adapter.notifyItemRangeChanged(position, holder.adapter.photos.size - position)
    }
}
