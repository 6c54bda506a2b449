/*
 * Holds at most one reporter in an AtomicReference; get returns null until set is called.
 */
package io.privonor.sentry

import java.util.concurrent.atomic.AtomicReference

internal class SentryReporterHolder {

    private val reference = AtomicReference<SentryReporter>()

    fun get(): SentryReporter? {
        return reference.get()
    }

    fun set(reporter: SentryReporter) {
        reference.set(reporter)
    }

}
