package io.privonor.connect.usecase

import io.privonor.connect.ConnectContext
import io.privonor.connect.RewardsConnectListener

/** Whether Rewards Connect is enabled for this app, as the backend's session config says. */
internal class CanUseRewardsConnectUseCase(private val context: ConnectContext) {

    fun canUseRewardsConnect(listener: RewardsConnectListener<Boolean>) {
        listener.onResult(context.sessionConfig?.isRewardsConnectEnabled == true)
    }
}
