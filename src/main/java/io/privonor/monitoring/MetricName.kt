/*
 * Defines the fixed set of operations the monitoring code can time, each constant pairing its enum
 * name with a separate string value held in metric.
 */
package io.privonor.monitoring

/**
 * The metric string is stored apart from the constant's own name, so renaming a constant leaves
 * that string unchanged; every value listed here is distinct.
 */
internal enum class MetricName(val metric: String) {
    REWARDS_CONNECT_INIT("RewardsConnectInit"),
    REWARDS_CONNECT_AUTO_INIT("RewardsConnectAutoInit"),
    REWARDS_CONNECT_PASSKEY_LOGIN("RewardsConnectPasskeyLogin"),
    PLAYTIME_INIT("PlaytimeInit"),
    PLAYTIME_SHOW_CATALOG("PlaytimeShowCatalog"),
    PLAYTIME_GET_CAMPAIGNS("PlaytimeGetCampaigns"),
    PLAYTIME_GET_CAMPAIGNS_WITH_TOKENS("PlaytimeGetCampaignsWithTokens"),
    PLAYTIME_GET_INSTALLED_CAMPAIGNS("PlaytimeGetInstalledCampaigns"),
    PLAYTIME_OPEN_IN_STORE("PlaytimeOpenInStore"),
    PLAYTIME_OPEN_INSTALLED_CAMPAIGN("PlaytimeOpenInstalledCampaign"),
    PLAYTIME_SHOW_APP_DETAILS("PlaytimeShowAppDetails"),
    PLAYTIME_SHOW_INSTALLED_APPS("PlaytimeShowInstalledApps"),
    PLAYTIME_OPEN_CHATBOT("PlaytimeOpenChatBot"),
    PLAYTIME_PASSKEY_REGISTER("PlaytimePasskeyRegister"),
    PLAYTIME_UPDATE_TOS_CONSENT("PlaytimeUpdateTosConsent")
}
