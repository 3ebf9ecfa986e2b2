/*
 * Writes each emitted value into the holder's count text; subscription, error and completion
 * events do nothing.
 */
package app.file.ui.adapter.listener

import com.dorrador.bigbang.ocr.file.ui.adapter.MainFileAdapter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FileCountObserver(private val holder: MainFileAdapter.ViewHolder) :
    Observer<Any> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: Any) {
        // Each value must be a String, or this cast throws.
        holder.countView.text = value as String
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
