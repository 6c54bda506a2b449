/*
 * Immutable tracking event for Moshi JSON; an Event created without an id gets a random one from
 * IdGenerator.
 */
package io.privonor.connect.tracking.event

import com.squareup.moshi.JsonClass
import io.privonor.utils.IdGenerator
import io.privonor.utils.Time

@JsonClass(generateAdapter = true)
internal data class Event(
    val name: String,
    val type: String?,
    val time: Time,
    val params: Map<String, String>,
    val id: String = IdGenerator.generateRandomId()
)
