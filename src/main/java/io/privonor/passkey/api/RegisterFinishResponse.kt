/*
 * Registration finish reply that carries a single required message string.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterFinishResponse(
    val message: String
)
