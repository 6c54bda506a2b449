package io.privonor.connect

import android.app.Activity
import android.app.Application

import io.privonor.internal.InitType
import io.privonor.utils.TaskState

/**
 * The main entry point for Rewards Connect SDK.
 */
object RewardsConnect {

    /**
     * Initialize RewardsConnect SDK.
     *
     * @param application The Android application context.
     * @param sdkHash Optional developer-provided hash.
     * @param listener Optional callback to receive the initialization status.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        application: Application,
        sdkHash: String? = null,
        listener: RewardsConnectInitializationListener? = null,
    ) {
        // Every other call here is gated on ConnectInitializer reaching success, so nothing works
        // until this completes successfully.
        ConnectInitializer.initialize(application, InitType.EXPLICIT, sdkHash, listener, false)
    }

    /**
     * Sends a custom event to Connect platform.
     *
     * @param name The name of the event.
     * @param type The type category of the event.
     * @param params A key-value map containing additional parameters related to the event. Defaults to empty map.
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(
        name: String,
        type: String? = null,
        params: Map<String, String> = emptyMap(),
    ) {
        // Events sent before initialization has succeeded are dropped silently; no listener or
        // error reports it.
        if (ConnectInitializer.state.get() != TaskState.Completed.Success) {
            return
        }

        with(ConnectContext.instance) {
            // Sending runs on the cpu scope, so this returns before the event is sent.
            connectScope.cpu { SendConnectEvents.send(name, type, params) }
        }
    }

    /**
     * Logs the user in to Rewards Connect.
     *
     * This method is non-blocking and returns immediately.
     *
     * @param activity The activity used for login.
     * @param listener Optional callback to receive login success or failure.
     */
    @Deprecated(
        message = "Experimental API: not intended for production use. It may change or be removed in any release.",
    )
    @JvmStatic
    fun loginWithRewardsConnect(
        activity: Activity,
        listener: RewardsConnectLoginListener? = null,
    ) {
        // Fails on the caller's thread while initialization is still running or has failed, not
        // only when it was never started.
        if (ConnectInitializer.state.get() != TaskState.Completed.Success) {
            listener?.onFailure(
                RewardsConnectLoginFailureException("RewardsConnect is not initialized."),
            )
            return
        }

        with(ConnectContext.instance) {
            // Runs asynchronously; the method returns before login finishes.
            connectScope.cpu {
                loginUseCase.login(activity, listener)
            }
        }
    }

    /**
     * Updates User Rewards Connect Terms and Conditions consent (TOS) asynchronously.
     * This is a non-blocking call that returns immediately.
     *
     * Outcome is delivered via [listener]:
     * - [RewardsConnectTosListener.onUpdated] on success
     * - [RewardsConnectTosListener.onError] on failure
     *
     * @param action The consent action to apply.
     * @param listener Callback to receive the result.
     */
    @JvmStatic
    fun updateTosConsent(action: TosConsentAction, listener: RewardsConnectTosListener) {
        // The listener is required here and gets an error before this returns when not
        // initialized.
        if (ConnectInitializer.state.get() != TaskState.Completed.Success) {
            listener.onError(RewardsConnectException("RewardsConnect is not initialized."))
            return
        }

        with(ConnectContext.instance) {
            connectScope.cpu {
                updateTosUseCase.onTosConsent(action, listener)
            }
        }
    }

    @Deprecated(
        message = "Experimental API: not intended for production use. It may change or be removed in any release.",
    )
    @JvmStatic
    fun canUseRewardsConnect(listener: RewardsConnectListener<Boolean>) {
        // A pending or failed initialization is reported as an error, never as a false result.
        if (ConnectInitializer.state.get() != TaskState.Completed.Success) {
            listener.onError(RewardsConnectException("RewardsConnect is not initialized."))
            return
        }

        with(ConnectContext.instance) {
            connectScope.cpu {
                canUseUseCase.canUseRewardsConnect(listener)
            }
        }
    }
}
