// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): BaseViewModel with its loading-dialog events.
package me.hgj.jetpackmvvm.base.viewmodel;

import androidx.lifecycle.ViewModel;

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;

public class BaseViewModel extends ViewModel {
    private final UiLoadingChange loadingChange = new UiLoadingChange();

    /** Events the page observes to show (with a text) or dismiss its loading dialog. */
    public UiLoadingChange getLoadingChange() {
        return loadingChange;
    }

    public static final class UiLoadingChange {
        private final EventLiveData<String> showDialog = new EventLiveData<>();
        private final EventLiveData<Boolean> dismissDialog = new EventLiveData<>();

        public EventLiveData<String> getShowDialog() {
            return showDialog;
        }

        public EventLiveData<Boolean> getDismissDialog() {
            return dismissDialog;
        }
    }
}
