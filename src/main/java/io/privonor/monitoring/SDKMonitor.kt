/*
 * Times SDK operations and hands each measurement to a monitoring service that is built only on
 * first use. The measure method wraps a block, recordMetric passes a duration the caller already
 * knows, and startAsyncTimer returns a timer for work that finishes later. All three go through
 * the same lazily created service.
 */
package io.privonor.monitoring

import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.AsyncTimerRecorder
import io.privonor.foundation.DefaultAsyncTimer
import io.privonor.foundation.SDKMonitoringService
import io.privonor.foundation.SDKMonitoringServiceInitializer
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.logger.LogConfig
import io.privonor.storage.Storage

internal class SDKMonitor(
    storage: Storage,
    joHttp: JoHttp,
    metadataProvider: SDKMonitoringMetadataProvider,
    appStateNotifier: AppStateNotifier,
    executorScope: JoExecutorScope,
    remoteConfigProvider: SDKMonitoringRemoteConfigProvider,
    logConfig: LogConfig,
) {
    /**
     * The initializer runs once, on the first call to any public method; Kotlin's default lazy is
     * synchronized, so concurrent first calls still build a single service.
     */
    private val sdkMonitoringService: Lazy<SDKMonitoringService> = lazy(
        SDKMonitoringServiceInitializer(storage, joHttp, metadataProvider, appStateNotifier, executorScope, remoteConfigProvider, logConfig)
    )

    /**
     * Reads the clock around block and records the elapsed nanoseconds, flagged as an error only
     * if block throws; for example, start 1_000 and end 4_500 record 3_500.
     */
    fun <T> measure(metricName: MetricName, block: () -> T): T {
        val service = sdkMonitoringService.value
        checkNotNull(metricName) { "Metric name not set" }
        val startNanos = System.nanoTime()
        try {
            val result = block()
            val endNanos = System.nanoTime()
            // A zero clock reading yields a zero duration.
            SDKMonitoringService.record(
                service,
                metricName,
                if (startNanos != 0L && endNanos != 0L) endNanos - startNanos else 0L,
                false
            )
            return result
        } catch (e: Exception) {
            val endNanos = System.nanoTime()
            SDKMonitoringService.record(
                service,
                metricName,
                if (startNanos != 0L && endNanos != 0L) endNanos - startNanos else 0L,
                true
            )
            throw e
        }
    }

    fun recordMetric(metricName: MetricName, durationNanos: Long, isError: Boolean = false) {
        SDKMonitoringService.record(sdkMonitoringService.value, metricName, durationNanos, isError)
    }

    /**
     * The timer reads the service's clock rather than System.nanoTime, and records through the
     * same service as the other methods.
     */
    fun startAsyncTimer(metricName: MetricName): AsyncTimer {
        val service = sdkMonitoringService.value
        return DefaultAsyncTimer(metricName, service.clock, AsyncTimerRecorder(service))
    }
}
