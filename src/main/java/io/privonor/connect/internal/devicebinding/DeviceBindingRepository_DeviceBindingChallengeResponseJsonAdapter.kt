/*
 * Reads and writes the challenge-response class as a JSON object with the single key
 * challengeNonce. fromJson records in bit 0 of a mask whether the key appeared. If it did, it
 * calls the constructor directly; otherwise it uses the cached synthetic default-argument
 * constructor so the declared default applies. Moshi finds this class for the @JsonClass type by
 * replacing '$' with '_' in the target's binary name and appending JsonAdapter.
 */
package io.privonor.connect.internal.devicebinding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceBindingRepository_DeviceBindingChallengeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<`DeviceBindingRepository$DeviceBindingChallengeResponse`>() {
    val options: JsonReader.Options = JsonReader.Options.of("challengeNonce")

    /**
     * Nullable type, so a JSON null is accepted and stored.
     */
    val challengeNonceAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "challengeNonce")

    @Volatile
    var constructorCache: Constructor<`DeviceBindingRepository$DeviceBindingChallengeResponse`>? = null

    override fun fromJson(reader: JsonReader): `DeviceBindingRepository$DeviceBindingChallengeResponse`? {
        var challengeNonce: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    challengeNonce = challengeNonceAdapter.fromJson(reader)
                    // Clearing bit 0 marks the nonce as supplied even when its value is null; -2
                    // is -1 with that bit off.
                    mask0 = mask0 and -2
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves mask0 at -1 and sends control to the reflective branch; since the
        // default is null, a missing key and an explicit null both give a null nonce.
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor.
            return `DeviceBindingRepository$DeviceBindingChallengeResponse`(challengeNonce)
        } else {
            // Looked up once, and the String, Int mask and marker types must match the synthetic
            // constructor.
            val localConstructor: Constructor<`DeviceBindingRepository$DeviceBindingChallengeResponse`> =
                this.constructorCache
                    ?: `DeviceBindingRepository$DeviceBindingChallengeResponse`::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorCache = it }
            return localConstructor.newInstance(
                challengeNonce,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceBindingRepository.DeviceBindingChallengeResponse)"

    override fun toJson(
        writer: JsonWriter,
        value: `DeviceBindingRepository$DeviceBindingChallengeResponse`?,
    ) {
        // Null input throws; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("challengeNonce")
        challengeNonceAdapter.toJson(writer, value.challengeNonce)
        writer.endObject()
    }
}
