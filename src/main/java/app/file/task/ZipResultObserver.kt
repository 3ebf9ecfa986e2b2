package app.file.task

import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Acts on the emitted zip path: hides progress and reports success. Errors hide progress; completion is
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
    override fun onError(e: Throwable) {
        callback.hideLoading()
    }
    override fun onComplete() {}
}
