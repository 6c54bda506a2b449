/*
 * Checks the Moshi adapters of the SDK's JSON models. One test scans the compiled classes to check
 * that every annotated model resolves to a generated adapter. The others read, write and
 * round-trip sample models of the server-init, session-config and passkey families. roundTrip
 * checks that written JSON reads back equal, and fails checks the JsonDataException message for a
 * missing or null required field.
 */
package io.privonor.utils.moshi

import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.privonor.connect.AppStore
import io.privonor.connect.internal.config.IntegritySignalConfig
import io.privonor.connect.internal.config.SDKSessionConfig
import io.privonor.connect.referrer.ReferrerData
import io.privonor.connect.serverinit.ServerInitRepository
import io.privonor.passkey.api.LoginFinishRequest
import io.privonor.passkey.api.LoginStartResponse
import io.privonor.passkey.api.RegistrationStartResponse
import io.privonor.passkey.api.RequestOptions
import io.privonor.utils.ConnectionType
import io.privonor.utils.DeviceType
import io.privonor.utils.InstallSourceData
import io.privonor.utils.Time
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.File

class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Reified T supplies T::class.java; the value must read back equal, and the written text is
     * returned for further checks.
     */
    private inline fun <reified T> roundTrip(value: T): String {
        val adapter = moshi.adapter<T>(T::class.java)
        val json = adapter.toJson(value)
        assertEquals(json, value, adapter.fromJson(json))
        return json
    }

    /**
     * Passes only on JsonDataException whose message contains the text; a successful read hits
     * fail, and any other exception escapes and fails the test.
     */
    private inline fun <reified T> fails(json: String, message: String) {
        try {
            moshi.adapter<T>(T::class.java).fromJson(json)
            fail("read $json")
        } catch (e: JsonDataException) {
            assertTrue(e.message, e.message!!.contains(message))
        }
    }

    @Test
    fun everyJsonClassFindsItsWrittenAdapterByName() {
        // A relative path, so the scan depends on the working directory holding target/classes.
        val root = File("target/classes")
        // Turns a path such as io/privonor/utils/X.class into the binary name io.privonor.utils.X;
        // nested classes keep their $ form, which Class.forName accepts.
        val names = root.walk().filter { it.extension == "class" }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .filter { it.matches(Regex("io\\.privonor\\.(connect|passkey|sentry|logging|monitoring|utils)\\..*")) }
        // Passing false loads each class without running its static initializers.
        val found = names.map { Class.forName(it, false, javaClass.classLoader) }
            .filter { it.getAnnotation(JsonClass::class.java)?.generateAdapter == true }
            .filter { it != Time::class.java && it != RawJson::class.java }
            .onEach { assertTrue(moshi.adapter<Any>(it).toString(), moshi.adapter<Any>(it).toString().startsWith("GeneratedJsonAdapter(")) }
            .toList()
        // The lower bound stops the test from passing when the scan finds no classes, for example
        // from a wrong directory.
        assertTrue(found.size.toString(), found.size >= 55)
    }

    @Test
    fun serverInitAndSessionConfigFamily() {
        // trimMargin strips everything up to each "|". The unknown "Extra" key must be skipped,
        // and "UserUUID" maps to rewardsConnectUUID (see 361).
        val json = """{"SDKHash":"h","AdvertiserUserUUID":"a","UserUUID":null,"Extra":[1,{"x":2}],
            |"SDKConfig":{"EnableRewardsConnect":true,"PrimaryColor":"#fff"},"TelemetryConfig":{"StackTraceMaxDepth":7,
            |"LogsPublicKey":{"Key":"k","Algorithm":"rsa"}},"Translations":{"hi":"hello"},
            |"AndroidConfig":{"PlayIntegrityCloudProjectNumber":12,"IntegritySignalConfig":{"Paths":["/a"],"ConfigVersion":3}}}""".trimMargin()
        val response = moshi.adapter<ServerInitRepository.InitResponse>(ServerInitRepository.InitResponse::class.java).fromJson(json)!!
        assertEquals("a", response.advertiserUserUUID)
        assertNull(response.rewardsConnectUUID)
        assertEquals(true, response.sdkConfig.enableRewardsConnect)
        assertEquals("#fff", response.sdkConfig.primaryColor)
        assertEquals(7, response.telemetryConfig.stackTraceMaxDepth)
        assertEquals("rsa", response.telemetryConfig.logsPublicKey!!.algorithm)
        assertEquals(mapOf("hi" to "hello"), response.translations)
        assertEquals(IntegritySignalConfig(configVersion = 3, paths = listOf("/a")), response.androidConfig.integritySignalConfig)
        roundTrip(response)
        fails<ServerInitRepository.InitResponse>(json.replace("\"AdvertiserUserUUID\":\"a\",", ""), "'advertiserUserUUID' (JSON name 'AdvertiserUserUUID') missing")
        // The quoted "a" occurs only as the advertiser id's value ("/a" has a slash before it), so
        // only that field becomes null.
        fails<ServerInitRepository.InitResponse>(json.replace("\"a\"", "null"), "'advertiserUserUUID' (JSON name 'AdvertiserUserUUID') was null")

        // Time(1_700_000_000_123) is written as a plain number under "IBT"; see 377.
        val request = ServerInitRepository.InitRequest(
            listOf(ReferrerData(true, AppStore.GOOGLE_PLAY, Time(1_700_000_000_123), null, "utm_source=x")),
            DeviceType.TABLET, ConnectionType.NOT_CONNECTED, "com.android.vending", InstallSourceData(packageSource = 2))
        val written = roundTrip(request)
        // The enums are written as lowercase snake_case strings.
        assertTrue(written, written.contains("\"DeviceType\":\"tablet\",\"ConnectionType\":\"not_connected\""))
        assertTrue(written, written.contains("\"Store\":\"google_play\",\"IBT\":1700000000123"))
        // With only "Store" given, every other ReferrerData field takes its default.
        assertEquals(ReferrerData(store = AppStore.UNKNOWN), moshi.adapter<ReferrerData>(ReferrerData::class.java).fromJson("""{"Store":"unknown"}"""))

        // Positional arguments, so they must follow the constructor's parameter order.
        roundTrip(SDKSessionConfig("h", "a", "m", true, true, false, "#000", mapOf("a" to "b"), false, "u", false, true,
            false, true, false, true, "warn", "error", "k", 5, 9, IntegritySignalConfig(collectDisabled = true), "r"))
    }

    @Test
    fun passkeyFamilyKeepsRawJsonVerbatim() {
        // The spacing, empty array and 6e4 number would change if the value were parsed and
        // re-written, so the equality checks prove RawJson keeps the text as given.
        val publicKey = """{ "challenge" : "YWJj", "allowCredentials":[ ], "timeout":6e4 }"""
        // The unknown "mediation" key is dropped, because RequestOptions holds only publicKey.
        val start = moshi.adapter<LoginStartResponse>(LoginStartResponse::class.java)
            .fromJson("""{"Options":{"publicKey":$publicKey,"mediation":"x"},"SessionUUID":"s"}""")!!
        assertEquals(LoginStartResponse(RequestOptions(RawJson(publicKey)), "s"), start)
        val finish = roundTrip(LoginFinishRequest("s", null, RawJson(publicKey)))
        assertTrue(finish, finish.endsWith("\"WebauthnRequest\":$publicKey}"))
        roundTrip(RegistrationStartResponse(false, RequestOptions(RawJson("{}")), "r", "app", "s"))
        // A null publicKey is rejected rather than read as a null RawJson.
        fails<LoginStartResponse>("""{"Options":{"publicKey":null},"SessionUUID":"s"}""", "'publicKey' was null")
    }

}
