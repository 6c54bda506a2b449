package io.privonor.wave

import android.app.Application
import com.squareup.wire.GrpcClient
import io.privonor.utils.Settings
import io.privonor.wave.api.event_tracker.service.v1.GrpcEventTrackerServiceClient
import io.privonor.wave.api.ssp.service.v1.GrpcSSPServiceClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * The Wave SDK's shared parts, set up with the host application by [WaveInitProvider].
 *
 * The gRPC base URL is the application's meta-data [BASE_URL], else the system property of that
 * name; it is read when the first call is made.
 */
object AppContainer {
    const val BASE_URL = "io.privonor.wave.BASE_URL"

    @Volatile
    private var application: Application? = null

    /** The one WebView engine that the ad screens share. */
    lateinit var mraidEngine: MraidEngine
        private set

    /** Where the SDK's work off the UI thread runs. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val errorTracker = ErrorTracker()

    val errorReporter = ErrorReporter(errorTracker)

    val adRepository = AdRepository { GrpcSSPServiceClient(grpcClient()) }

    val tracker = EventTracker({ GrpcEventTrackerServiceClient(grpcClient()) }, errorTracker)

    /** The ads fetched for placements and not yet shown to the end. */
    val placementCache = PlacementCache()

    /** The sizes of the ad screens' controls. */
    val renderConfig = RenderConfig()

    private var grpcClient: GrpcClient? = null

    fun initialize(application: Application) {
        synchronized(this) {
            grpcClient = null
        }
        mraidEngine = MraidEngine(application)
        this.application = application
    }

    fun isInitialized(): Boolean = application != null

    fun errorTracker(): ErrorTracker = errorTracker

    @Synchronized
    private fun grpcClient(): GrpcClient = grpcClient ?: baseUrl().let { url ->
        // A plain http URL is HTTP/2 without TLS, which has to be spoken from the start.
        val http = OkHttpClient.Builder()
        if (url.startsWith("http:")) {
            http.protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE))
        }
        GrpcClient.Builder().client(http.build()).baseUrl(url).build()
    }.also { grpcClient = it }

    private fun baseUrl(): String {
        val app = application ?: throw IllegalStateException("Please make sure you call PrivonorWave.initialize(applicationContext);")
        return Settings.read(app, BASE_URL) ?: throw IllegalStateException("$BASE_URL is not set")
    }
}
