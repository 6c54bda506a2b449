/*
 * Turns a VAST XML string into a VastModel in one pass over the pull parser's events. The flags
 * inLinear and inCompanion decide whether a tag's text belongs to the linear creative or to the
 * companion being read. Companion fields collect in local variables that are reset at each
 * Companion start tag and become a CompanionAd at its end tag. MediaFile.preferredUrl is the one
 * field left to set after parsing; VastViewModel fills it with the fetched file's path.
 */
package io.privonor.wave

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.util.Locale

/**
 * A VAST document's InLine ad, read with the platform's pull parser: the linear creative's media
 * file, click-through and tracking events, and its first companion that has a static or HTML
 * resource. Tracking event names are upper-cased ("START", "FIRSTQUARTILE", "CREATIVEVIEW").
 */
class VastModel(
    val mediaFile: MediaFile?,
    val clickThrough: ClickThrough?,
    val trackingEvents: Map<String, List<String>>,
    val companion: CompanionAd?
) {
    /** [url] is the document's; [preferredUrl] is the local copy once it has been fetched. */
    class MediaFile(val url: String, val type: String?, var preferredUrl: String? = null)

    /**
     * Parse builds one only when a click-through URL or at least one click-tracking URL was found,
     * so either field may still be empty.
     */
    class ClickThrough(val clickThroughUrl: String?, val clickTrackingUrls: List<String>)

    /**
     * Keeps one URL per tracking event: a later Tracking with the same event replaces the earlier
     * one. The linear map instead keeps every URL in a list.
     */
    class CompanionAd(
        val staticResource: String?,
        val htmlResource: String?,
        val clickThrough: String?,
        val clickTracking: String?,
        val trackingEvents: Map<String, String>
    )

    companion object {
        /**
         * Compared exactly with the type attribute, so a type such as "VIDEO/MP4" does not count
         * as MP4.
         */
        private const val MP4 = "video/mp4"

        /**
         * Nothing here catches parser errors, so malformed XML ends the call with an exception.
         */
        fun parse(xml: String): VastModel {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))

            var mediaFile: MediaFile? = null
            var clickThroughUrl: String? = null
            val clickTrackingUrls = mutableListOf<String>()
            val trackingEvents = LinkedHashMap<String, MutableList<String>>()
            var companion: CompanionAd? = null

            var inLinear = false
            var inCompanion = false
            var staticResource: String? = null
            var htmlResource: String? = null
            var companionClickThrough: String? = null
            var companionClickTracking: String? = null
            var companionTracking = LinkedHashMap<String, String>()

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // End tags are handled first and then skipped; only start tags go on to the tag
                // switch below.
                if (parser.eventType == XmlPullParser.END_TAG) {
                    when (parser.name) {
                        "Linear" -> inLinear = false
                        "Companion" -> if (inCompanion) {
                            inCompanion = false
                            // A companion with neither a static nor an HTML resource is dropped,
                            // which leaves companion null, so the next Companion is read.
                            if (staticResource != null || htmlResource != null) {
                                companion = CompanionAd(
                                    staticResource,
                                    htmlResource,
                                    companionClickThrough,
                                    companionClickTracking,
                                    companionTracking
                                )
                            }
                        }
                    }
                    continue
                }
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "Linear" -> inLinear = true
                    "Companion" -> if (companion == null) {
                        inCompanion = true
                        staticResource = null
                        htmlResource = null
                        companionClickThrough = null
                        companionClickTracking = null
                        // A new map each time, because the previous one may now belong to a
                        // CompanionAd, and clearing it would change that companion.
                        companionTracking = LinkedHashMap()
                    }
                    "Tracking" -> {
                        // Locale.ROOT keeps "firstQuartile" as "FIRSTQUARTILE" whatever the device
                        // locale.
                        val event = parser.getAttributeValue(null, "event")?.uppercase(Locale.ROOT)
                        val url = parser.text()
                        if (event != null && url.isNotEmpty()) {
                            // Checked before inLinear, so a companion's Tracking never reaches the
                            // linear map.
                            if (inCompanion) {
                                companionTracking[event] = url
                            } else if (inLinear) {
                                // Several URLs for one event are all kept in order; two START
                                // trackings give a list of two.
                                trackingEvents.getOrPut(event) { mutableListOf() }.add(url)
                            }
                        }
                    }
                    "ClickThrough" -> if (inLinear) clickThroughUrl = parser.text()
                    "ClickTracking" -> if (inLinear) clickTrackingUrls.add(parser.text())
                    "MediaFile" -> if (inLinear) {
                        val type = parser.getAttributeValue(null, "type")
                        val url = parser.text()
                        // The first MP4 wins; another type only while no file has been found.
                        if (url.isNotEmpty() && (mediaFile == null || (mediaFile.type != MP4 && type == MP4))) {
                            // For example, a webm file followed by an mp4 file is replaced by the
                            // mp4; with two mp4 files the first stays. A missing type counts as
                            // not MP4.
                            mediaFile = MediaFile(url, type)
                        }
                    }
                    "StaticResource" -> if (inCompanion) staticResource = parser.text()
                    "HTMLResource" -> if (inCompanion) htmlResource = parser.text()
                    "CompanionClickThrough" -> if (inCompanion) companionClickThrough = parser.text()
                    "CompanionClickTracking" -> if (inCompanion) companionClickTracking = parser.text()
                }
            }
            val clickThrough = if (clickThroughUrl != null || clickTrackingUrls.isNotEmpty()) {
                ClickThrough(clickThroughUrl, clickTrackingUrls)
            } else {
                null
            }
            return VastModel(mediaFile, clickThrough, trackingEvents, companion)
        }

        /**
         * nextText leaves the parser on the element's end tag, and it throws if the element has
         * child elements; trim drops the whitespace around URLs.
         */
        private fun XmlPullParser.text(): String = nextText().trim()
    }
}
