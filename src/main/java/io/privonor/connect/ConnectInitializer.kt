/*
 * Runs the start-up call to the backend and passes its outcome to every caller waiting on it.
 * initialize queues the caller's listener and, unless a run is in flight, enqueues a POST with the
 * device's details on the shared HTTP client. The callback stores the mapped SDKSessionConfig on
 * ConnectContext and calls complete. complete sets state to Completed.Success or Completed.Failed
 * and drains the queue. The waiting list is touched only under this object's lock.
 */
package io.privonor.connect

import android.app.Application
import io.privonor.connect.internal.config.SDKSessionConfig
import io.privonor.connect.serverinit.ServerInitRepository
import io.privonor.internal.InitType
import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.johttp.withHeader
import io.privonor.utils.TaskState
import java.util.concurrent.atomic.AtomicReference

/**
 * Initializes Rewards Connect: posts the device's facts to the backend and keeps the session it
 * answers with. Every other call waits for [state] to be [TaskState.Completed.Success].
 */
internal object ConnectInitializer {

    const val INIT_PATH = "v1/rewards-connect/init"

    const val SDK_HASH_HEADER = "Privonor-SDKHash"

    val state = AtomicReference<TaskState>(TaskState.NotStarted)

    /** The listeners told when the running initialization completes; guarded by this object's lock. */
    private val waiting = mutableListOf<RewardsConnectInitializationListener>()

    /**
     * Starts initialization unless it is running (then [listener] waits for it) or has succeeded
     * (then [listener] is told at once, unless [reinitialize]). A failed one starts again.
     */
    @Synchronized
    fun initialize(
        application: Application,
        initType: InitType,
        sdkHash: String?,
        listener: RewardsConnectInitializationListener?,
        reinitialize: Boolean,
    ) {
        // This call runs first so that ConnectContext.instance exists below. A different
        // Application rebuilds the graph and resets state to NotStarted, which forces a new run.
        ConnectContext.initialize(application)
        val current = state.get()
        // A finished success is answered at once without queuing. With reinitialize set, or after
        // a failure or NotStarted, execution falls through and starts a new run.
        if (current == TaskState.Completed.Success && !reinitialize) {
            listener?.onInitializationCompleted(RewardsConnectInitializationStatus(RewardsConnectInitializationStatus.State.SUCCESS))
            return
        }
        // The listener is queued before the Running check, so a caller arriving mid-run is still
        // told when complete fires.
        listener?.let(waiting::add)
        if (current == TaskState.Running) return
        state.set(TaskState.Running)

        val context = ConnectContext.instance
        context.logger.d("Initializing ($initType)")
        val baseUrl = context.baseUrl
        // Without a base URL nothing is sent. complete runs synchronously while this lock is held,
        // which works because JVM monitors are reentrant. It marks the run Failed and tells the
        // queued listeners, this caller included.
        if (baseUrl == null) {
            complete(IllegalStateException("No backend URL: set ${ConnectContext.BASE_URL} in the manifest meta-data or as a system property"))
            return
        }
        val device = context.deviceInfoProvider
        val body = ServerInitRepository.InitRequest(
            // Play Install Referrer is not read: no referrer is known.
            referrers = emptyList(),
            deviceType = device.deviceType,
            connectionType = device.connectionType,
            installerPackageName = device.installerPackageName,
            installSourceInfo = device.installSourceInfo,
        )
        // The hash header is added only when sdkHash is non-null.
        val request = Request.post(Request.stringToUrl(INIT_PATH)) {
            body { json(body, ServerInitRepository.InitRequest::class.java) }
        }.let { if (sdkHash != null) it.withHeader(SDK_HASH_HEADER, sdkHash) else it }
        val joHttp = context.joHttp
        // The client's retry policy factory takes precedence when it is set;
        // RetryPolicy.exponential(3) is used only otherwise.
        Call(joHttp, request, ServerInitRepository.InitResponse::class.java, joHttp.retryPolicyFactory?.invoke(request) ?: RetryPolicy.exponential(3))
            .enqueue { result ->
                result.onSuccess { context.sessionConfig = it.toSessionConfig() }
                // sessionConfig is written before complete runs, so listeners told Success can
                // read it. A failure leaves any earlier sessionConfig in place.
                complete(result.exceptionOrNull())
            }
    }

    private fun complete(error: Throwable?) {
        // The state change and the drain happen together under the lock, so a concurrent
        // initialize either queues before the drain and is told, or sees the new state.
        val listeners = synchronized(this) {
            state.set(if (error == null) TaskState.Completed.Success else TaskState.Completed.Failed)
            waiting.toList().also { waiting.clear() }
        }
        val status = if (error == null) {
            RewardsConnectInitializationStatus(RewardsConnectInitializationStatus.State.SUCCESS)
        } else {
            ConnectContext.instance.logger.e("Initialization failed", error)
            RewardsConnectInitializationStatus(RewardsConnectInitializationStatus.State.FAILURE, RewardsConnectInitializationException(error))
        }
        listeners.forEach { it.onInitializationCompleted(status) }
    }

    /**
     * Most fields are copied under new names. logsPublicKey is unwrapped and stays null when no
     * key was sent.
     */
    private fun ServerInitRepository.InitResponse.toSessionConfig() = SDKSessionConfig(
        sdkHash = sdkHash,
        advertiserUserId = advertiserUserUUID,
        monetizeUserId = monetizeUserUUID,
        isRewardsConnectUser = isRewardsConnectUser,
        isRewardsConnectEnabled = sdkConfig.enableRewardsConnect,
        disableRewardsConnectOnboardingScreen = sdkConfig.disableRewardsConnectOnboardingScreen,
        primaryColor = sdkConfig.primaryColor,
        translations = translations,
        showNotificationIcon = sdkConfig.showNotificationIcon,
        notificationIconURL = sdkConfig.notificationIconURL,
        isTimeTrackingEnabled = sdkConfig.enableTimeTracking,
        isMmpCollectionEnabled = sdkConfig.enableMmpCollection,
        enableSDKMetrics = telemetryConfig.enableSDKMetrics,
        enableSDKLogs = telemetryConfig.enableSDKLogs,
        enableSoftwareLogging = telemetryConfig.enableSoftwareLogging,
        enableForceSendLogsEscalation = telemetryConfig.enableForceSendLogsEscalation,
        minimalLogsLevel = telemetryConfig.minimalLogsLevel,
        minimalEscalationLogsLevel = telemetryConfig.minimalEscalationLogsLevel,
        logsPublicKey = telemetryConfig.logsPublicKey?.key,
        stackTraceMaxDepth = telemetryConfig.stackTraceMaxDepth,
        playIntegrityCloudProjectNumber = androidConfig.playIntegrityCloudProjectNumber,
        integritySignalConfig = androidConfig.integritySignalConfig,
        rewardsConnectUUID = rewardsConnectUUID,
    )
}
