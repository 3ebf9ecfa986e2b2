// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): UnPeekLiveData, LiveData that does not replay its last value to new observers.
package me.hgj.jetpackmvvm.callback.livedata;

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;

public class UnPeekLiveData<T> extends EventLiveData<T> {
}
