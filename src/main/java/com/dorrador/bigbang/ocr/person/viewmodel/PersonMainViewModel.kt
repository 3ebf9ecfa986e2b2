/*
 * Holds the state for the person main screen: observable fields and live data for app data,
 * loading, a Wx binding flag, upgrade info and the new version, plus a download view model and the
 * module API taken from the shared HTTP logic manager port. The instance is registered on the
 * default EventBus at construction and unregistered in onCleared. Between those two calls, each
 * posted WxBindInfo reaches requestServerSuccess, which closes the loading dialog and copies the
 * bound flag into wxBound.
 */
package com.dorrador.bigbang.ocr.person.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tencent.bugly.beta.UpgradeInfo
import com.dorrador.bigbang.ocr.common.base.http.logic.port.BaseHttpLogicManagerPort
import com.dorrador.bigbang.ocr.downloader.DownloadLibraryViewModel
import com.dorrador.bigbang.ocr.person.api.PersonModuleApi
import com.dorrador.bigbang.ocr.person.manager.PersonModuleManager
import com.dorrador.bigbang.ocr.person.model.AppData
import com.dorrador.bigbang.ocr.person.model.AppNewVersion
import com.dorrador.bigbang.ocr.person.model.WxBindInfo

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PersonMainViewModel : BaseViewModel() {

    //测试入口数据
    val isVisible = BooleanObservableField(false)

    val appData = UnPeekLiveData<AppData>()

    val loadingEvent = UnPeekLiveData<Boolean>()

    /**
     * Stays false until the first WxBindInfo event arrives, so observers see an unbound state by
     * default.
     */
    val wxBound = MutableLiveData(false)

    /**
     * 更新下载库
     */
    val downloadViewModel = DownloadLibraryViewModel()

    /**
     * 检查升级信息
     */
    val upgradeInfo = MutableLiveData<UpgradeInfo?>()

    val newVersion = MutableLiveData<AppNewVersion>()

    /**
     * 服务
     */
    val repository = BaseHttpLogicManagerPort.getInstance().getManager(PersonModuleManager::class.java) as PersonModuleApi

    init {
        // Registration must happen before any WxBindInfo is posted, or requestServerSuccess never
        // runs for that event.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the bus would keep a reference to the cleared view model and keep calling
        // requestServerSuccess on it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus picks this method by its parameter type, so it runs for every posted WxBindInfo
     * while the model is registered.
     */
    @Subscribe
    fun requestServerSuccess(wxBindInfo: WxBindInfo) {
        loadingChange.dismissDialog.value = false
        wxBound.value = wxBindInfo.bound
    }
}
