/*
 * Holds an optional user id and username for JSON, and builds one from a SentryDataProvider's
 * userId and username.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryUser(
    @Json(name = "id") val id: String?,
    @Json(name = "username") val username: String?
) {

    companion object {
        fun fromProvider(provider: SentryDataProvider): SentryUser {
            return SentryUser(provider.userId, provider.username)
        }
    }
}
