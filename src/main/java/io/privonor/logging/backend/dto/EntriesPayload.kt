/*
 * The log entries that make up one upload's data, sent as Entries.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

@JsonClass
public data class EntriesPayload(
    @Json(name = "Entries") val entries: List<Entry>,
)
