package io.privonor.connect.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Serialized with keys AppId and ErrorMessage. AppId is required, and ErrorMessage may be null.
 */
@JsonClass(generateAdapter = true)
internal data class `UserEventRepository$Context`(
    @Json(name = "AppId")
    val appId: String,

    @Json(name = "ErrorMessage")
    val errorMessage: String?
) {
    // Prints the short name "Context" instead of the full class name.
    override fun toString(): String = "Context(appId=$appId, errorMessage=$errorMessage)"
}
