package io.privonor.wave

import android.content.Context
import android.content.ContextWrapper

/**
 * The context a VideoView is made with: it hands out the application's audio service, so that the
 * platform's audio manager does not keep the screen's activity once it is gone.
 */
class VideoContextWrapper(base: Context) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? =
        if (name == Context.AUDIO_SERVICE) {
            applicationContext.getSystemService(name)
        } else {
            super.getSystemService(name)
        }
}
