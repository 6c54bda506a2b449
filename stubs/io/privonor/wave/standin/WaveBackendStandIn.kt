package io.privonor.wave.standin

import com.squareup.wire.ProtoAdapter
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Headers.Companion.headersOf
import okhttp3.Protocol
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import okio.ByteString
import okio.GzipSource
import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the Wave SDK's backend, which is the maker's: the SSP's ad server
 * (ssp.service.v1.SSPService/RequestAd) and the event tracker
 * (event_tracker.service.v1.EventTrackerService/Notify), speaking gRPC over HTTP/2 without TLS on
 * loopback. It answers RequestAd for a placement from its own small [inventory] and keeps the
 * events it is sent in [trackedEvents].
 *
 * Its VAST ad's files (a short video and the companion's image) are served over https, with a
 * certificate of its own for "localhost" that [clientCertificates] trusts.
 */
class WaveBackendStandIn : Closeable {
    /** An ad of the inventory: the creative and, for a rewarded placement, the reward's amount. */
    class Ad(val creative: String, val rewardAmount: Int? = null)

    /** The ads, by placement id. */
    val inventory: MutableMap<String, Ad> = ConcurrentHashMap(
        mapOf(
            MRAID_INTERSTITIAL to Ad(MRAID_PAGE),
            MRAID_REWARDED to Ad(MRAID_PAGE, rewardAmount = 10)
        )
    )

    val trackedEvents: MutableList<TrackRequest> = CopyOnWriteArrayList()

    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()

    /** Trusts the stand-in's https files server (and what the platform trusts). */
    val clientCertificates: HandshakeCertificates = HandshakeCertificates.Builder()
        .addTrustedCertificate(certificate.certificate)
        .addPlatformTrustedCertificates()
        .build()

    private val files = MockWebServer().apply {
        useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory())
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = request.url.encodedPath.removePrefix("/media/")
                val bytes = WaveBackendStandIn::class.java.getResourceAsStream(name)?.use { it.readBytes() }
                    ?: return MockResponse.Builder().code(404).build()
                return MockResponse.Builder()
                    .addHeader("content-type", if (name.endsWith(".png")) "image/png" else "video/mp4")
                    .body(Buffer().write(bytes))
                    .build()
            }
        }
    }

    private val server = MockWebServer().apply {
        protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.url.encodedPath) {
                "/ssp.service.v1.SSPService/RequestAd" -> requestAd(decode(RequestAdRequest.ADAPTER, request))
                "/event_tracker.service.v1.EventTrackerService/Notify" -> {
                    trackedEvents += decode(TrackRequest.ADAPTER, request)
                    reply(ByteString.EMPTY)
                }
                else -> status(UNIMPLEMENTED, "no method ${request.url.encodedPath}")
            }
        }
    }

    /** Starts the server on loopback; returns its base URL. */
    fun start(): String {
        server.start(InetAddress.getLoopbackAddress(), 0)
        files.start(InetAddress.getLoopbackAddress(), 0)
        inventory[VAST_INTERSTITIAL] = Ad(vastDocument(files.url("/media/").toString()))
        inventory[VAST_HTML_COMPANION] = Ad(vastDocument(files.url("/media/").toString(), htmlCompanion = true), rewardAmount = 10)
        return server.url("/").toString()
    }

    override fun close() {
        server.close()
        files.close()
    }

    private fun requestAd(request: RequestAdRequest): MockResponse {
        val ad = inventory[request.placement_id] ?: return status(NOT_FOUND, "no ad for placement ${request.placement_id}")
        val response = RequestAdResponse(
            request_id = UUID.randomUUID().toString(),
            placement = Placement(
                id = request.placement_id,
                type = request.placement_type,
                reward = ad.rewardAmount?.let { Placement.Reward(amount = it) }
            ),
            creative = ad.creative
        )
        return reply(RequestAdResponse.ADAPTER.encodeByteString(response))
    }

    /** One gRPC message: a flag (not compressed), its length, then the message. */
    private fun reply(message: ByteString): MockResponse = MockResponse.Builder()
        .addHeader("content-type", "application/grpc")
        .body(Buffer().writeByte(0).writeInt(message.size).write(message))
        .trailers(headersOf("grpc-status", "0"))
        .build()

    private fun status(code: Int, message: String): MockResponse = MockResponse.Builder()
        .addHeader("content-type", "application/grpc")
        .body(Buffer())
        .trailers(headersOf("grpc-status", code.toString(), "grpc-message", message))
        .build()

    /** Reads the request's one gRPC message, gzip-compressed when its flag says so. */
    private fun <T : Any> decode(adapter: ProtoAdapter<T>, request: RecordedRequest): T {
        val body = Buffer().write(request.body ?: ByteString.EMPTY)
        val compressed = body.readByte().toInt() == 1
        val message = Buffer().write(body.readByteString(body.readInt().toLong()))
        val bytes = if (compressed) Buffer().apply { writeAll(GzipSource(message)) } else message
        return adapter.decode(bytes)
    }

    companion object {
        const val MRAID_INTERSTITIAL = "mraid-interstitial"
        const val VAST_INTERSTITIAL = "vast-interstitial"
        const val VAST_HTML_COMPANION = "vast-html-companion"
        const val MRAID_REWARDED = "mraid-rewarded"

        private const val NOT_FOUND = 5
        private const val UNIMPLEMENTED = 12

        /** The inventory's MRAID ad: a page that opens the app's store entry when tapped. */
        val MRAID_PAGE = """
<!DOCTYPE html>
<html>
<head><meta name="viewport" content="width=device-width, initial-scale=1"><title>Wave MRAID ad</title></head>
<body style="margin:0;background:#1565C0;color:#FFFFFF;font-family:sans-serif">
<div id="ad" style="display:flex;align-items:center;justify-content:center;height:100vh">Loading</div>
<script>
var ad = document.getElementById('ad');
function start() {
  var size = mraid.getScreenSize();
  ad.textContent = 'Dog Escape Puzzle (' + size.width + 'x' + size.height + ')';
  ad.onclick = function () { mraid.open('market://details?id=gg.valrerel.dog.escape.puzzle'); };
}
if (mraid.getState() === 'loading') { mraid.addEventListener('ready', start); } else { start(); }
</script>
</body>
</html>
""".trim()

        /**
         * The inventory's VAST ads: a two-second video with a companion image, or with an HTML
         * companion that calls the screen's "Privonor" bridge when tapped; their files under [media].
         */
        fun vastDocument(media: String, htmlCompanion: Boolean = false) = """
<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0">
 <Ad id="wave-vast">
  <InLine>
   <AdSystem>Wave stand-in</AdSystem>
   <AdTitle>Dog Escape Puzzle</AdTitle>
   <Creatives>
    <Creative>
     <Linear>
      <Duration>00:00:02</Duration>
      <TrackingEvents>
       <Tracking event="start">${media}track?e=start</Tracking>
       <Tracking event="complete">${media}track?e=complete</Tracking>
      </TrackingEvents>
      <VideoClicks>
       <ClickThrough>market://details?id=gg.valrerel.dog.escape.puzzle</ClickThrough>
       <ClickTracking>${media}track?e=click</ClickTracking>
      </VideoClicks>
      <MediaFiles>
       <MediaFile delivery="progressive" type="video/mp4" width="160" height="90">${media}vast_ad.mp4</MediaFile>
      </MediaFiles>
     </Linear>
    </Creative>
    <Creative>
     <CompanionAds>
      <Companion width="160" height="240">
       ${if (htmlCompanion) HTML_COMPANION else "<StaticResource creativeType=\"image/png\">${media}vast_companion.png</StaticResource>"}
       <TrackingEvents>
        <Tracking event="creativeView">${media}track?e=companion</Tracking>
       </TrackingEvents>
       <CompanionClickThrough>market://details?id=gg.valrerel.dog.escape.puzzle</CompanionClickThrough>
       <CompanionClickTracking>${media}track?e=companion-click</CompanionClickTracking>
      </Companion>
     </CompanionAds>
    </Creative>
   </Creatives>
  </InLine>
 </Ad>
</VAST>
""".trim()

        private const val HTML_COMPANION = """<HTMLResource><![CDATA[<div style="background:#F9A825;height:100vh" onclick="Privonor.open('market://details?id=gg.valrerel.dog.escape.puzzle')">Dog Escape Puzzle</div>]]></HTMLResource>"""
    }
}
