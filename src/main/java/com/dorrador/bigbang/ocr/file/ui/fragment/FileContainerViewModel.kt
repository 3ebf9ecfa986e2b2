package com.dorrador.bigbang.ocr.file.ui.fragment

import android.app.Application
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel

/**
 * Holds no state and serves as the view model type for BaseViewModelFragment.
 */
class FileContainerViewModel(application: Application) : BaseViewModel(application) {
}
