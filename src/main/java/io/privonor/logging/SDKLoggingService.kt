/*
 * Wires the logging components around one shared service instance, and each factory receives this
 * service to reach shared dependencies and the other components. Construction registers an
 * app-state listener. Scheduling start and stop are posted as tasks to the IO executor. recordLog
 * hands each item to the disk writer's own executor with a finish callback. The encryptor is
 * created on demand under a lock and then kept for the life of the service.
 */
package io.privonor.logging

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.LogBackendSenderFactory
import io.privonor.foundation.LogDiskWriter
import io.privonor.foundation.LogDiskWriterFactory
import io.privonor.foundation.LogEncryptor
import io.privonor.foundation.LogEscalationWatcherFactory
import io.privonor.foundation.LogEscalationWatcher
import io.privonor.foundation.LogBackendSender
import io.privonor.foundation.LogFileExporter
import io.privonor.foundation.LogFileExporterFactory
import io.privonor.foundation.LogFileRotator
import io.privonor.foundation.LogFileRotatorFactory
import io.privonor.foundation.LogFileStore
import io.privonor.foundation.LogFileStoreFactory
import io.privonor.foundation.LogRepository
import io.privonor.foundation.LogRepositoryFactory
import io.privonor.foundation.LogWriteTask
import io.privonor.foundation.LogFinishCallback
import io.privonor.foundation.AppStateChangeListener
import io.privonor.foundation.ShakeDetectorFactory
import io.privonor.foundation.StartSchedulingTask
import io.privonor.foundation.StopSchedulingTask
import io.privonor.foundation.createLogKeyProvider
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import com.squareup.moshi.Moshi
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogConfig
import io.privonor.utils.ActivityTracker
import io.privonor.utils.ShakeDetector

/**
 * Main service for the SDK logging module.
 */
internal class SDKLoggingService(
    val moshi: Moshi,
    val joHttp: JoHttp,
    val appContext: Context,
    val executorScope: JoExecutorScope,
    val appStateNotifier: AppStateNotifier,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
    val logConfig: LogConfig? = null,
    val activityTracker: ActivityTracker
) {
    /**
     * Written once under the lock in resolveLogEncryptor and read without it, so volatile makes a
     * stored encryptor visible to other threads.
     */
    @Volatile
    private var logEncryptor: LogEncryptor? = null
    /**
     * Nothing is built until a caller reads value, so a component that is never used is never
     * created; each factory gets this service as its source of dependencies.
     */
    val logFileRotator: Lazy<LogFileRotator> = lazy(LogFileRotatorFactory(this))
    val logFileStore: Lazy<LogFileStore> = lazy(LogFileStoreFactory(this))
    val logDiskWriter: Lazy<LogDiskWriter> = lazy(LogDiskWriterFactory(this))
    val logRepository: Lazy<LogRepository> = lazy(LogRepositoryFactory(this))
    val logBackendSender: Lazy<LogBackendSender> = lazy(LogBackendSenderFactory(this))
    val logFileExporter: Lazy<LogFileExporter> = lazy(LogFileExporterFactory(this))
    val logEscalationWatcher: Lazy<LogEscalationWatcher> = lazy(LogEscalationWatcherFactory(this))
    val shakeDetector: Lazy<ShakeDetector> = lazy(ShakeDetectorFactory(this))

    /**
     * Every instance registers its own listener during construction, before any other method can
     * be called on it.
     */
    init {
        val changeListener = AppStateChangeListener(this)
        appStateNotifier.onStateChange(changeListener)
    }

    /**
     * Returns the encryptor, creating it once only while software logging is enabled.
     */
    internal fun resolveLogEncryptor(): LogEncryptor? {
        // Fast path: once an encryptor exists it is returned even if software logging has since
        // been switched off, because the config is checked only before creation.
        logEncryptor?.let { return it }
        if (!sdkLoggingRemoteConfigProvider.enableSoftwareLogging) {
            return null
        }
        // The second check under the lock stops two threads that both missed the fast path from
        // creating two encryptors.
        return synchronized(this) {
            logEncryptor ?: LogEncryptor(createLogKeyProvider(appContext)).also { logEncryptor = it }
        }
    }

    internal fun startScheduling() {
        executorScope.io(StartSchedulingTask(this))
    }

    internal fun stopScheduling() {
        executorScope.io(StopSchedulingTask(this))
    }

    /**
     * Hands the log item to the disk writer, which writes it on its IO executor.
     */
    fun recordLog(logItem: JoeLogger.LogItem) {
        // Reading value creates the disk writer on the first logged item; the write then runs on
        // the writer's executor scope, not on this service's.
        val diskWriter = logDiskWriter.value
        diskWriter.executorScope.io(LogWriteTask(diskWriter, logItem, LogFinishCallback(this)))
    }
}
