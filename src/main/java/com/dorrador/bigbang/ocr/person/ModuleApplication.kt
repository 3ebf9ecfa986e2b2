/*
 * On creation, this module entry point stores the host Application in a companion field for static
 * access.
 */
package com.dorrador.bigbang.ocr.person

import android.app.Application
import com.xiaojinzi.component.anno.ModuleAppAnno
import com.xiaojinzi.component.application.IComponentApplication

@ModuleAppAnno
class ModuleApplication : IComponentApplication {
    companion object {
        /**
         * Null until onCreate runs.
         */
        var application: Application? = null
    }
    
    override fun onCreate(app: Application) {
        application = app
    }

    override fun onDestroy() {
    }
}
