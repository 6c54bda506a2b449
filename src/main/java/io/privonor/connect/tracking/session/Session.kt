/*
 * Immutable session timing record for Moshi JSON; a Session created without an id gets a random
 * one from IdGenerator.
 */
package io.privonor.connect.tracking.session

import com.squareup.moshi.JsonClass
import io.privonor.utils.IdGenerator
import io.privonor.utils.Time

@JsonClass(generateAdapter = true)
internal data class Session(
    val startDate: Time,
    val endTime: Time,
    val appTotalRunningTime: Time,
    val id: String = IdGenerator.generateRandomId()
)
