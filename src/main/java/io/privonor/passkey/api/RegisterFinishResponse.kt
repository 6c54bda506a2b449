/*
 * Registration finish reply that carries a single required message string.
 */
package io.privonor.passkey.api

import io.privonor.joshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterFinishResponse(
    val message: String
)
