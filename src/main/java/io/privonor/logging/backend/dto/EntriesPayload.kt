/*
 * The log entries that make up one upload's data, sent as Entries.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EntriesPayload(
    @Json(name = "Entries") val entries: List<Entry>,
)
