package io.privonor.connect.internal.init

import android.app.Application
import io.privonor.connect.ConnectContext
import io.privonor.utils.InitProvider

/**
 * Initializes the Connect SDK with the host [Application] through [InitProvider].
 */
class RewardsConnectInitProvider : InitProvider() {
    /**
     * Forwards the host application to ConnectContext; this provider keeps no state of its own.
     */
    override fun initialize(application: Application) {
        ConnectContext.initialize(application)
    }
}
