package io.privonor.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Where an SDK runs its background work: [cpu] for computation, on a pool as large as the
 * processor count, and [io] for blocking work (network, disk), on a pool that grows as needed.
 * Both run each block later on one of their own daemon threads and return at once.
 */
class JoExecutorScope(name: String = "jo") {

    private val cpuExecutor: ExecutorService = Executors.newFixedThreadPool(
        Runtime.getRuntime().availableProcessors().coerceAtLeast(2), DaemonThreads("$name-cpu")
    )

    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool(DaemonThreads("$name-io"))

    fun cpu(block: () -> Unit) {
        cpuExecutor.execute(block)
    }

    fun io(block: () -> Unit) {
        ioExecutor.execute(block)
    }

    private class DaemonThreads(private val prefix: String) : ThreadFactory {
        private val count = AtomicInteger()

        override fun newThread(runnable: Runnable): Thread =
            Thread(runnable, "$prefix-${count.incrementAndGet()}").apply { isDaemon = true }
    }
}
