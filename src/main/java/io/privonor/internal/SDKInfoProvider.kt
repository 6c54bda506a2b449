package io.privonor.internal

/**
 * The version of the SDK that sends a request (not the host app's), as its creator names it.
 */
public class SDKInfoProvider(
    public val versionCode: Int,
    public val versionName: String,
)
