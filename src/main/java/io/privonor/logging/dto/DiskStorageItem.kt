/*
 * Holds one log entry stored on disk; only level and message must be given, and the other fields
 * have defaults.
 */
package io.privonor.logging.dto

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time
import io.privonor.utils.now

@JsonClass(generateAdapter = true)
data class DiskStorageItem(
    val timestamp: Time = now(),
    val level: Int,
    val message: String,
    val tags: List<String> = emptyList(),
    val data: String? = null,
    val errorMessage: String? = null,
    val errorStackTrace: String? = null,
)
