/*
 * Observer of Long values whose four callbacks all do nothing, so subscribing it consumes a stream
 * without reacting to any event.
 */
package app.ui.loading;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TickObserver implements Observer<Long> {
    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable d) {
    }

    @Override // io.reactivex.Observer
    public void onNext(Long aLong) {
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable e) {
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }
}
