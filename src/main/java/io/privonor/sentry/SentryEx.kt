package io.privonor.sentry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents information about an exception to report to Sentry.
 */
@JsonClass(generateAdapter = true)
data class SentryEx(
    @Json(name = "values") val values: List<SentryExceptionValue>
) {

    /**
     * Represents a single exception. Contains stack trace information.
     */
    @JsonClass(generateAdapter = true)
    data class SentryExceptionValue(
        @Json(name = "type") val type: String,
        @Json(name = "value") val value: String?,
        @Json(name = "module") val module: String?,
        @Json(name = "stacktrace") val stacktrace: SentryStacktrace,
        @Json(name = "mechanism") val mechanism: SentryMechanism? = null
    )

    /**
     * Represents the mechanism by which an exception was generated and handled.
     */
    @JsonClass(generateAdapter = true)
    data class SentryMechanism(
        @Json(name = "type") val type: String,
        @Json(name = "handled") val handled: Boolean
    )

    companion object {
        /**
         * create a SentryEx from a exception
         */
        fun fromThrowable(throwable: Throwable): SentryEx {
            val values = mutableListOf<SentryExceptionValue>()
            // Keep track of the set of all exceptions returned.
            val visited = HashSet<Throwable>()
            var ex: Throwable? = throwable

            // Stops on a throwable already seen, so a cause chain that loops back on itself ends
            // instead of repeating forever.
            while (ex != null && !visited.contains(ex)) {
                val exClass: Class<out Throwable> = ex.javaClass
                val packageAndName = Util.splitPackageName(exClass.name)
                // The outermost throwable is added first and each cause follows it in order. An
                // empty package part is stored as a null module, and mechanism is left null.
                values.add(
                    SentryExceptionValue(
                        type = packageAndName.second,
                        value = ex.message,
                        module = packageAndName.first.takeIf { it.isNotEmpty() },
                        stacktrace = SentryStacktrace.fromThrowable(ex)
                    )
                )

                // Mark this ex as visited so if we see it again we can stop.
                visited.add(ex)
                // A null cause ends the loop.
                ex = ex.cause
            }
            return SentryEx(values)
        }
    }
}
