// Stand-in for the Privonor backend (the maker's server, which cannot be had): a small HTTP
// server on loopback, on a free port, that keeps every request it receives and answers each
// path through the handler registered for it. Tests and runs point the SDKs' base URL at
// [BackendStandIn.baseUrl]. It serves the crash-report path; further paths are added with
// [BackendStandIn.route] (here in init, or by a test).
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BackendStandIn {

    /** A request as received; [headers] are keyed by lower-case name. */
    class Received(val path: String, val headers: Map<String, String>, val body: String) {
        fun header(name: String): String? = headers[name.lowercase()]
    }

    class Answer(val code: Int, val body: String = "")

    private val routes = ConcurrentHashMap<String, (Received) -> Answer>()
    private val received = CopyOnWriteArrayList<Received>()
    private val lock = Object()
    private var server: HttpServer? = null

    init {
        // The crash reports: kept, and acknowledged without a body to read.
        route(SENTRY) { Answer(200, "{}") }
    }

    /** The Rewards Connect and passkey paths (ConnectBackend), with their settings and what they keep. */
    val connect = ConnectBackend(this)

    /** Answers [path] (relative, as the SDKs name it: "v1/...") with [handler]; replaces an earlier one. */
    fun route(path: String, handler: (Received) -> Answer) {
        routes[path.trimStart('/')] = handler
    }

    /** Starts on a free loopback port and returns the base URL to hand to the SDKs. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "backend-stand-in").apply { isDaemon = true } }
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return baseUrl
    }

    val baseUrl: String
        get() = server!!.address.let { "http://${it.hostString}:${it.port}/" }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Everything received on [path] so far, in order. */
    fun received(path: String): List<Received> = received.filter { it.path == path.trimStart('/') }

    /** Waits up to ten seconds until a request has arrived on [path]; returns those received. */
    fun await(path: String): List<Received> {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        synchronized(lock) {
            while (received(path).isEmpty()) {
                val left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())
                if (left <= 0) break
                lock.wait(left)
            }
        }
        return received(path)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val request = Received(
                path = exchange.requestURI.path.trimStart('/'),
                headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.joinToString(",") },
                body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            )
            received.add(request)
            synchronized(lock) { lock.notifyAll() }
            val answer = routes[request.path]?.invoke(request) ?: Answer(404, "{\"error\":\"no route ${request.path}\"}")
            val bytes = answer.body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        }
    }

    companion object {
        const val SENTRY = "v1/frontend-error/sentry"
    }
}
