package io.privonor.passkey

import io.privonor.joshi.JsonClass

/**
 * Read and written by PasskeyDataJsonAdapter, which requires uuid when reading JSON.
 */
@JsonClass
data class PasskeyData(val uuid: String)
