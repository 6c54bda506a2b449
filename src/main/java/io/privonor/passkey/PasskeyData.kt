/*
 * Identifies a passkey by its uuid and is passed to the register callback.
 */
package io.privonor.passkey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasskeyData(val uuid: String)
