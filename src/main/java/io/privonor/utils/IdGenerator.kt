package io.privonor.utils

import java.util.UUID

/** Ids for the records the SDK keeps and sends (events, sessions, metrics). */
object IdGenerator {
    fun generateRandomId(): String = UUID.randomUUID().toString()
}
