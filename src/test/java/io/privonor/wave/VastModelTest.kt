/*
 * Parses one VAST 3.0 document with a linear creative and a companion creative, and checks which
 * media file, click URLs, tracking events and companion VastModel.parse keeps. The input has
 * several media types, duplicate start events, CDATA with padding and two companions, so each
 * assertion shows which option the parser picks.
 */
package io.privonor.wave

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VastModelTest {
    @Test
    fun readsMediaFileClickThroughAndCompanion() {
        val vast = VastModel.parse(
            """<VAST version="3.0"><Ad id="1"><InLine><Creatives>
              <Creative><Linear>
                <TrackingEvents><Tracking event="start">http://t/start</Tracking>
                  <Tracking event="start"><![CDATA[ http://t/start2 ]]></Tracking></TrackingEvents>
                <VideoClicks><ClickThrough><![CDATA[http://click/through]]></ClickThrough>
                  <ClickTracking>http://t/click</ClickTracking></VideoClicks>
                <MediaFiles><MediaFile type="video/webm">http://m/ad.webm</MediaFile>
                  <MediaFile type="video/mp4">http://m/ad.mp4</MediaFile>
                  <MediaFile type="video/mp4">http://m/other.mp4</MediaFile></MediaFiles>
              </Linear></Creative>
              <Creative><CompanionAds>
                <Companion><IFrameResource>http://c/frame</IFrameResource></Companion>
                <Companion><StaticResource creativeType="image/png">http://c/end.png</StaticResource>
                  <TrackingEvents><Tracking event="creativeView">http://t/cv</Tracking></TrackingEvents>
                  <CompanionClickThrough>http://c/go</CompanionClickThrough>
                  <CompanionClickTracking>http://t/cclick</CompanionClickTracking></Companion>
              </CompanionAds></Creative>
            </Creatives></InLine></Ad></VAST>"""
        )
        // The webm file is skipped and the first of the two mp4 files is kept.
        assertEquals("http://m/ad.mp4", vast.mediaFile?.url)
        assertNull(vast.mediaFile?.preferredUrl)
        // The CDATA wrapper is removed from the click-through URL.
        assertEquals("http://click/through", vast.clickThrough?.clickThroughUrl)
        assertEquals(listOf("http://t/click"), vast.clickThrough?.clickTrackingUrls)
        // Event names are uppercased, and repeated start events are collected in document order;
        // the padding inside the CDATA is trimmed.
        assertEquals(mapOf("START" to listOf("http://t/start", "http://t/start2")), vast.trackingEvents)
        // The second companion is returned; the first, which has only an IFrameResource, is not.
        val companion = vast.companion!!
        assertEquals("http://c/end.png", companion.staticResource)
        assertNull(companion.htmlResource)
        assertEquals("http://c/go", companion.clickThrough)
        assertEquals("http://t/cclick", companion.clickTracking)
        // A companion keeps one URL per event name, not a list, and the key is uppercased.
        assertEquals(mapOf("CREATIVEVIEW" to "http://t/cv"), companion.trackingEvents)
    }
}
