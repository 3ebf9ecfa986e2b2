/*
 * Concrete subclass that uses BaseFileMainViewModel's behaviour unchanged.
 */
package com.dorrador.bigbang.ocr.file.viewmodel

import android.app.Application

class FileHomeViewModel(application: Application) : BaseFileMainViewModel(application)
