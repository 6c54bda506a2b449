/*
 * Serializable stack trace made of frames. fromThrowable maps each StackTraceElement to a frame
 * and reverses the list, so the outermost call comes first and the throwing frame comes last. A
 * frame counts as in-app unless Util.isLibFunction reports its class as library code.
 */
package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryStacktrace(
    @Json(name = "frames") val frames: List<StackFrame>
) {

    companion object {

        fun fromThrowable(throwable: Throwable): SentryStacktrace = SentryStacktrace(
            throwable.stackTrace.map {
                StackFrame(
                    function = it.methodName,
                    module = it.className,
                    filename = it.fileName,
                    absolutePath = it.fileName,
                    lineNumber = it.lineNumber,
                    inApp = !Util.isLibFunction(it.className)
                )
            }.reversed()
        )

    }

    /**
     * filename may be null when the element has no source file. lineNumber is negative when
     * unknown or native, following StackTraceElement.
     */
    @JsonClass(generateAdapter = true)
    data class StackFrame(
        @Json(name = "function") val function: String,
        @Json(name = "module") val module: String,
        @Json(name = "filename") val filename: String?,
        @Json(name = "abs_path") val absolutePath: String?,
        @Json(name = "lineno") val lineNumber: Int,
        @Json(name = "in_app") val inApp: Boolean
    )

}
