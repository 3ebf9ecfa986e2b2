package com.dorrador.bigbang.ocr.person.api

import com.dorrador.bigbang.ocr.service.person.IPersonModule

/**
 * The person module's requests as its view models reach them: the manager's interface.
 */
typealias PersonModuleApi = IPersonModule
