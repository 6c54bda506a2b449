/*
 * Builds a Sentry error-report payload, serialized by a Moshi-generated adapter under the
 * snake_case keys shown. `create` reads a `SentryDataProvider` and merges its tags with the
 * platform and the caller's extra tags. It stamps a fresh id and the current time, and leaves the
 * exception, user and contexts to the `SentryEx`, `SentryUser` and `SentryContexts` factories.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * `create` never passes `transaction` or `sdk`, so events built through it always carry a null
 * transaction and a default `SentrySdk()`.
 */
@JsonClass(generateAdapter = true)
data class SentryEvent(
    @Json(name = "event_id") val eventId: String,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "debug_meta") val debugMeta: SentryDebug?,
    @Json(name = "platform") val platform: String,
    @Json(name = "level") val level: String?,
    @Json(name = "logger") val logger: String?,
    @Json(name = "transaction") val transaction: String? = null,
    @Json(name = "server_name") val serverName: String?,
    @Json(name = "release") val release: String?,
    @Json(name = "dist") val dist: String?,
    @Json(name = "tags") val tags: Map<String, String>?,
    @Json(name = "environment") val environment: String?,
    @Json(name = "modules") val modules: Map<String, String>?,
    @Json(name = "extra") val extra: Map<String, Any>?,
    @Json(name = "fingerprint") val fingerprint: Collection<String>?,
    @Json(name = "sdk") val sdk: SentrySdk = SentrySdk(),
    @Json(name = "exception") val exception: SentryEx?,
    @Json(name = "message") val message: SentryMessage?,
    @Json(name = "user") val user: SentryUser?,
    @Json(name = "contexts") val contexts: SentryContexts?
) {
    companion object {
        fun create(
            provider: SentryDataProvider,
            severity: LogLevel?,
            sentryMessage: SentryMessage?,
            throwable: Throwable?,
            platform: String,
            extraTags: Map<String, String> = emptyMap(),
        ): SentryEvent {
            // Later writes replace earlier ones: `extraTags` override provider tags, which
            // override `platform` and `app.build_id`. For example, a provider tag `platform=x`
            // replaces the passed platform value.
            val tags = mutableMapOf<String, String>().apply {
                put("platform", platform)
                provider.appId?.let { put("app.build_id", it) }

                provider.tags?.let { providerTags ->
                    putAll(providerTags)
                }
                putAll(extraTags)
            }
            // `orEmpty` turns a missing value into "", so the check below treats null and empty
            // alike. Debug metadata is attached only when both the version name and the proguard
            // id are present.
            val versionName = provider.versionName.orEmpty()
            val proguardId = provider.proguardUUID.orEmpty()
            val sdkName = provider.sdkName.orEmpty()

            // The event id is a random UUID with its dashes removed, giving 32 hex characters. The
            // timestamp is whole seconds, truncated by integer division, so 1700000000999 ms
            // becomes 1700000000.
            return SentryEvent(
                eventId = UUID.randomUUID().toString().replace("-", ""),
                timestamp = System.currentTimeMillis() / 1000L,
                debugMeta = if (versionName.isNotEmpty() && proguardId.isNotEmpty())
                    SentryDebug.create(versionName, proguardId, sdkName) else null,
                platform = platform,
                level = severity?.toString(),
                logger = provider.logger,
                serverName = provider.serverName,
                release = provider.release,
                dist = provider.dist,
                tags = tags.ifEmpty { null },
                environment = provider.environment,
                modules = provider.modules,
                extra = provider.extra,
                fingerprint = provider.fingerprint,
                exception = throwable?.let { SentryEx.fromThrowable(it) },
                message = sentryMessage,
                user = SentryUser.fromProvider(provider),
                contexts = SentryContexts.fromProvider(provider)
            )
        }
    }
}
