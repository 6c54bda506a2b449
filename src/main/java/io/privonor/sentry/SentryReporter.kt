/*
 * Turns logged messages and raw ANR traces into Sentry events and posts them as JSON to a relative
 * endpoint through JoHttp. report adds the tag to the fields and leaves event building to
 * SentryEvent.create. reportAnr parses the trace and builds a fatal event by hand from the
 * provider's data, with a fingerprint taken from the main thread's frames. Both paths end in
 * sendEvent, which queues an asynchronous call with a retry policy and ignores the response body.
 */
package io.privonor.sentry

import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import java.util.LinkedHashMap
import java.util.UUID

internal class SentryReporter(
    private val sentryDataProvider: SentryDataProvider,
    private val platform: String,
    private val joHttp: JoHttp
) {

    val dataProvider: SentryDataProvider
        get() = sentryDataProvider

    fun report(tag: String, message: String, throwable: Throwable? = null, severity: LogLevel = LogLevel.ERROR, fields: Map<String, String> = mapOf()) {
        // Map plus puts the right-hand pair last, so a non-empty tag replaces any "tag" key
        // already in fields. An empty tag leaves fields as given.
        val updatedFields = if (tag.isNotEmpty()) {
            fields + Pair("tag", tag)
        } else {
            fields
        }
        val data = SentryEvent.create(dataProvider, severity, SentryMessage(message), throwable, platform, updatedFields)
        sendEvent(data)
    }

    /**
     * Parses [rawTrace] and reports its main thread as a fatal ANR [SentryEvent].
     *
     * @param rawTrace raw ANR stack trace text
     * @param metadata optional metadata (timestamp in ms)
     */
    fun reportAnr(rawTrace: String, metadata: Map<String, String> = emptyMap()) {
        val parsed = AnrTraceParser.parse(rawTrace)
        // A trace with no main thread, or a main thread with no frames, is dropped without sending
        // anything. anrFingerprint calls first() and depends on the frame check.
        val mainThread = parsed.mainThread ?: return
        if (mainThread.frames.isEmpty()) return

        val versionName = dataProvider.versionName.orEmpty()
        val proguardId = dataProvider.proguardUUID.orEmpty()
        val sdkName = dataProvider.sdkName.orEmpty()
        val logger = dataProvider.logger?.takeIf { it.isNotBlank() } ?: DEFAULT_ANR_LOGGER
        // Provider tags are added after platform and app.build_id, so a provider tag with either
        // key overwrites it.
        val tags = LinkedHashMap<String, String>()
        tags["platform"] = platform
        dataProvider.appId?.let { tags["app.build_id"] = it }
        dataProvider.tags?.let { tags.putAll(it) }
        // The dashes are stripped, which gives a 32-character hex id.
        val eventId = UUID.randomUUID().toString().replace("-", "")
        val timestampSeconds = anrTimestampSeconds(metadata)
        // Debug meta is attached only when both the version name and the proguard id are
        // non-empty.
        val debug = if (versionName.isNotEmpty() && proguardId.isNotEmpty()) SentryDebug.create(versionName, proguardId, sdkName) else null

        val anrEvent = SentryEvent(
            eventId = eventId,
            timestamp = timestampSeconds,
            debugMeta = debug,
            platform = platform,
            level = "fatal",
            logger = logger,
            serverName = dataProvider.serverName,
            release = dataProvider.release,
            dist = dataProvider.dist,
            tags = tags.takeIf { it.isNotEmpty() },
            environment = dataProvider.environment,
            modules = dataProvider.modules,
            extra = dataProvider.extra,
            fingerprint = anrFingerprint(mainThread),
            exception = SentryEx(
                values = listOf(
                    SentryEx.SentryExceptionValue(
                        type = "ANR",
                        value = "Application Not Responding",
                        module = null,
                        stacktrace = SentryStacktrace(mainThread.frames),
                        mechanism = SentryEx.SentryMechanism(
                            type = "AppExitInfo",
                            handled = false
                        )
                    )
                )
            ),
            message = null,
            user = SentryUser.fromProvider(dataProvider),
            contexts = SentryContexts.fromProvider(dataProvider)
        )
        sendEvent(anrEvent)
    }

    /**
     * Frames are stored outermost first, so reversing them puts the leaf first. For example, with
     * frames [Looper.loop, a.MainActivity.onClick (in app), Object.wait], the result is
     * ["a.MainActivity.onClick|MainActivity.kt"]. When no frame is in app, the result is
     * ["android-anr", leaf module.function].
     */
    private fun anrFingerprint(mainThread: AnrTraceParser.ParsedAnrThread): Collection<String> {
        val leafFirst = mainThread.frames.asReversed()
        val topAppFrame = leafFirst.firstOrNull { it.inApp }
        if (topAppFrame != null) {
            return listOf("${topAppFrame.module}.${topAppFrame.function}|${topAppFrame.filename}")
        }
        val leaf = leafFirst.first()
        return listOf("android-anr", "${leaf.module}.${leaf.function}")
    }

    /**
     * The metadata timestamp is in milliseconds and is truncated to seconds, so "5500" gives 5. A
     * missing, non-numeric, zero or negative value falls back to the current time.
     */
    private fun anrTimestampSeconds(metadata: Map<String, String>): Long {
        val millis = metadata["timestamp"]?.toLongOrNull() ?: 0L
        return if (millis > 0L) millis / 1000L else System.currentTimeMillis() / 1000L
    }

    private fun sendEvent(data: SentryEvent) {
        val request = Request.post(Request.stringToUrl(SENTRY_ENDPOINT)) {
            body { json(data, SentryEvent::class.java) }
        }
        // A factory-supplied policy wins when the factory exists and returns non-null. Otherwise
        // exponential(3) is used.
        val retryPolicy = this.joHttp.retryPolicyFactory?.invoke(request) ?: RetryPolicy.exponential(3)
        Call(joHttp, request, EmptyResponse::class.java, retryPolicy).enqueue()
    }

    companion object {
        const val SENTRY_ENDPOINT = "v1/frontend-error/sentry"

        private const val DEFAULT_ANR_LOGGER = "io.privonor.PlaytimeSDK"
    }
}
