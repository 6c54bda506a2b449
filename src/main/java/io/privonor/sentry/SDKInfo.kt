/*
 * Splits a dotted version into numbers, and each getter parses on access.
 */
package io.privonor.sentry

class SDKInfo(versionName: String) {

    private val versionComponents = versionName.split(".")

    val majorVersion: Int
        get() = versionComponents[0].toInt()

    val minorVersion: Int
        get() = versionComponents[1].toInt()

    /**
     * Drops -beta or -alpha, so 2.4.1-beta gives 1.
     */
    val patchVersion: Int
        get() = versionComponents[2].replace("-beta", "").replace("-alpha", "").toInt()
}
