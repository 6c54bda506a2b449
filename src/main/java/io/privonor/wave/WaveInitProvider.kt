package io.privonor.wave

import android.app.Application
import io.privonor.utils.InitProvider

/**
 * Starts the Wave SDK with the host [Application] through [InitProvider].
 */
class WaveInitProvider : InitProvider() {
    override fun initialize(application: Application) {
        AppContainer.initialize(application)
    }
}
