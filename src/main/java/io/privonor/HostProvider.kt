/*
 * Keeps an override base URL in SharedPreferences and resolves the host from it; every read and
 * write is gated by isEphemeralEnabled, whose getter returns false, so host yields the fallback.
 */
package io.privonor

import android.content.SharedPreferences

class HostProvider(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val KEY_HOST = "ephemeral_environment_url"
    }

    val ephemeralUrl: String?
        get() = if (!isEphemeralEnabled) null else sharedPreferences.getString(KEY_HOST, null)?.takeIf { !it.isBlank() }

    fun setEphemeralUrl(url: String) {
        if (!isEphemeralEnabled) return
        sharedPreferences.edit().putString(KEY_HOST, normalize(url)).apply()
    }

    fun clear() {
        if (!isEphemeralEnabled) return
        sharedPreferences.edit().remove(KEY_HOST).apply()
    }

    fun host(fallback: String): String {
        return if (isEphemeralEnabled) {
            ephemeralUrl ?: fallback
        } else {
            fallback
        }
    }

    private fun normalize(raw: String): String {
        var url = raw.trim()
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://$url"
        }
        return if (url.endsWith("/")) url else "$url/"
    }

    val isEphemeralEnabled: Boolean
        get() = false
}
