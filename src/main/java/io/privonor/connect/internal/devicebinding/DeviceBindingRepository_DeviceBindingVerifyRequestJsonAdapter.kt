/*
 * Converts the verify-request class to and from a five-key JSON object. publicKey, signature and
 * reason share one nullable String adapter, challengeNonce has its own and must be present and
 * non-null, and attestationChain is read as a list of strings. fromJson tracks in bits 3 and 4 of
 * a mask whether reason and attestationChain appeared. It picks the plain constructor when both
 * did and the cached synthetic constructor otherwise.
 */
package io.privonor.connect.internal.devicebinding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceBindingRepository_DeviceBindingVerifyRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<`DeviceBindingRepository$DeviceBindingVerifyRequest`>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("publicKey", "signature", "challengeNonce", "reason", "attestationChain")

    /**
     * Serves publicKey, signature and reason, though it was requested under the name publicKey.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "publicKey")

    /**
     * Non-null String type; fromJson turns a JSON null here into an error.
     */
    val challengeNonceAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "challengeNonce")

    val attestationChainAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "attestationChain")

    @Volatile
    var constructorCache: Constructor<`DeviceBindingRepository$DeviceBindingVerifyRequest`>? = null

    override fun fromJson(reader: JsonReader): `DeviceBindingRepository$DeviceBindingVerifyRequest`? {
        var publicKey: String? = null
        var signature: String? = null
        var challengeNonce: String? = null
        var reason: String? = null
        var attestationChain: List<String>? = null

        // Bit i stands for constructor parameter i, and only bits 3 (reason) and 4
        // (attestationChain) are ever cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // publicKey and signature have no mask bit, so an absent key leaves null and
                    // it is passed on without error.
                    publicKey = stringAdapter.fromJson(reader)
                }
                1 -> {
                    signature = stringAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null fails here through unexpectedNull, while an absent key
                    // fails after the loop through missingProperty.
                    challengeNonce = challengeNonceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("challengeNonce", "challengeNonce", reader)
                }
                3 -> {
                    reason = stringAdapter.fromJson(reader)
                    // 8.inv() clears bit 3, and a present null still counts as supplied.
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    attestationChain = attestationChainAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 24.inv() is -1 with bits 3 and 4 cleared; JSON with only publicKey, signature and
        // challengeNonce leaves mask0 = -1, so reason and attestationChain take their null
        // defaults through reflection.
        return if (mask0 == (24.inv())) {
            `DeviceBindingRepository$DeviceBindingVerifyRequest`(
                publicKey,
                signature,
                challengeNonce ?: throw Util.missingProperty("challengeNonce", "challengeNonce", reader),
                reason,
                attestationChain,
            )
        } else {
            // Types follow the data class's parameter order, then the Int mask and the
            // DefaultConstructorMarker.
            val localConstructor: Constructor<`DeviceBindingRepository$DeviceBindingVerifyRequest`> =
                this.constructorCache
                    ?: `DeviceBindingRepository$DeviceBindingVerifyRequest`::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorCache = it }
            // The whole if/else is the returned expression, so this result is what fromJson
            // returns.
            localConstructor
                .newInstance(
                    publicKey,
                    signature,
                    challengeNonce ?: throw Util.missingProperty("challengeNonce", "challengeNonce", reader),
                    reason,
                    attestationChain,
                    mask0,
                    null,
                )
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceBindingRepository.DeviceBindingVerifyRequest)"

    override fun toJson(
        writer: JsonWriter,
        value: `DeviceBindingRepository$DeviceBindingVerifyRequest`?,
    ) {
        // Throws on a null value; use nullSafe() to write null.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("publicKey")
        stringAdapter.toJson(writer, value.publicKey)

        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)

        writer.name("challengeNonce")
        challengeNonceAdapter.toJson(writer, value.challengeNonce)

        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)

        writer.name("attestationChain")
        attestationChainAdapter.toJson(writer, value.attestationChain)

        writer.endObject()
    }
}
