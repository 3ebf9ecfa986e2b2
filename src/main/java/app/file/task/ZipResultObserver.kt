package app.file.task

import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Acts only on the emitted zip path: hides progress and reports success. Errors and completion are
 * ignored.
 */
internal class ZipResultObserver(
    private val callback: BaseFileMainViewModel.OperationCallback
) : Observer<String> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(path: String) {
        callback.hideLoading()
        callback.onPdfReady(path)
    }
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
