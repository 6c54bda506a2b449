package io.privonor.connect

import android.app.Application
import android.content.Context
import com.squareup.moshi.Moshi
import io.privonor.HostProvider
import io.privonor.connect.internal.config.SDKSessionConfig
import io.privonor.connect.usecase.CanUseRewardsConnectUseCase
import io.privonor.connect.usecase.LoginUseCase
import io.privonor.connect.usecase.UpdateTosUseCase
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.SDKInfoProvider
import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger
import io.privonor.network.DefaultNetworkResponseInterceptor
import io.privonor.network.DefaultPrivonorHeadersInterceptor
import io.privonor.passkey.PasskeyClient
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider
import io.privonor.utils.Settings
import io.privonor.utils.TaskState

/**
 * Rewards Connect's object graph for one application, built by [initialize] when the host starts
 * RewardsConnectInitProvider (or at the latest by RewardsConnect.initialize).
 */
internal class ConnectContext private constructor(val application: Application) {

    val logger = JoeLogger("RewardsConnect")

    val connectScope = JoExecutorScope("connect")

    val moshi = Moshi.Builder().build()

    val deviceInfoProvider = DeviceInfoProvider(application)

    val hostProvider = HostProvider(application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))

    /** The backend's base URL: the manifest meta-data or system property [BASE_URL]; null when unset. */
    val baseUrl: String? = Settings.read(application, BASE_URL)

    val joHttp = JoHttp(
        baseUrl = baseUrl.orEmpty(),
        moshi = moshi,
        executorScope = connectScope,
        requestInterceptors = listOf(
            DefaultPrivonorHeadersInterceptor(
                applicationInfoProvider = ApplicationInfoProvider(application),
                sdkInfoProvider = SDKInfoProvider(SDK_VERSION_CODE, SDK_VERSION_NAME),
                deviceInfoProvider = deviceInfoProvider,
                sdkIdentifier = DefaultPrivonorHeadersInterceptor.SDK_IDENTIFIER_REWARDS_CONNECT,
            ),
        ),
        responseInterceptors = listOf(DefaultNetworkResponseInterceptor()),
        logger = logger,
    )

    /** The session the backend answered initialization with; set once initialization succeeds. */
    @Volatile
    var sessionConfig: SDKSessionConfig? = null

    val loginUseCase = LoginUseCase(
        this,
        PasskeyClient.create(application, connectScope, joHttp, logger, hostProvider),
    )

    val updateTosUseCase = UpdateTosUseCase(joHttp)

    val canUseUseCase = CanUseRewardsConnectUseCase(this)

    companion object {
        const val BASE_URL = "io.privonor.connect.BASE_URL"

        /**
         * The SDK's own version, which nothing in the tree gives: the name is the one SentrySdk
         * reports for the Privonor Android SDK, the code a placeholder.
         */
        const val SDK_VERSION_CODE = 1

        const val SDK_VERSION_NAME = "1.0.0"

        private const val PREFERENCES = "io.privonor.connect"

        @Volatile
        private var current: ConnectContext? = null

        val instance: ConnectContext
            get() = current ?: throw IllegalStateException("ConnectContext is not initialized")

        /** Builds the graph once per application; a new application starts uninitialized. */
        @Synchronized
        fun initialize(application: Application) {
            if (current?.application === application) return
            current = ConnectContext(application)
            ConnectInitializer.state.set(TaskState.NotStarted)
        }
    }
}
