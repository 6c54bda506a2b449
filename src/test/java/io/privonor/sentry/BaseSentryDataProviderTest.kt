/*
 * Builds one event from a provider subclass after setting battery and storage state through
 * Robolectric. It checks the device, app, tag, SDK-version and exception fields that
 * SentryEvent.create derives from them. The event is then written and read back with Moshi, and
 * must come back equal.
 */
package io.privonor.sentry

import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class BaseSentryDataProviderTest {
    /**
     * Fixes every abstract property, so only the context-derived device facts can vary.
     */
    private class AppProvider(context: android.content.Context) : BaseSentryDataProvider(context) {
        override val logger = "game"
        override val serverName: String? = null
        /**
         * Its "-beta" suffix must not reach the SDK version parts, which come out as 2, 3, 4.
         */
        override val release = "2.3.4-beta"
        override val environment = "test"
        override val userId = "u-1"
        override val appBuild = "77"
        override val buildType = "release"
        override val sdkName = "privonor.android"
        override val proguardUUID = "p-1"
        override val versionName = "2.3.4-beta"
    }

    @Test
    fun eventCarriesTheDeviceFactsAndSurvivesJson() {
        val app = RuntimeEnvironment.getApplication()
        // Level 45 on scale 50 gives 45 * 100 / 50 = 90 percent, and a FULL status counts as
        // charging.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
        )
        // 4096-byte blocks: 100 in all, 50 free, 20 available to the app.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 20)
        val event = SentryEvent.create(
            AppProvider(app), LogLevel.ERROR, SentryMessage("boom"),
            IllegalStateException("bad", RuntimeException("root")), "android", mapOf("platform" to "unity"),
        )
        val device = event.contexts!!.device
        assertEquals(90, device.batteryLevel)
        assertEquals(true, device.charging)
        // 100 blocks × 4096 = 409,600 bytes of storage; free storage uses the 20 available blocks,
        // 20 × 4096 = 81,920, not the 50 free ones.
        assertEquals(listOf(409_600L, 81_920L), listOf(device.storageSize, device.freeStorage))
        assertEquals(app.packageName, event.contexts!!.app.appIdentifier)
        // The passed tags are kept, and app.build_id is added with the package name.
        assertEquals(mapOf("platform" to "unity", "app.build_id" to app.packageName), event.tags)
        assertEquals(listOf(2, 3, 4), event.debugMeta!!.sdkInfo.run { listOf(versionMajor, versionMinor, versionPatchLevel) })
        // The thrown exception and its cause both appear, outermost first.
        assertEquals(listOf("IllegalStateException", "RuntimeException"), event.exception!!.values.map { it.type })
        assertEquals("error", event.level)

        val adapter = Moshi.Builder().build().adapter<SentryEvent>(SentryEvent::class.java)
        val json = adapter.toJson(event)
        // The field is written under a snake_case name.
        assertTrue(json, json.contains("\"battery_level\":90,"))
        assertEquals(event, adapter.fromJson(json))
    }
}
