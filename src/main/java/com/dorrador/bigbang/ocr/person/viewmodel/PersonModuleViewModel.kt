package com.dorrador.bigbang.ocr.person.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The person centre's activity and its host fragment hold no state of their own.
 */
class PersonModuleViewModel : BaseViewModel()
