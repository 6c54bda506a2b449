/*
 * Checks that a click on a view whose listener wraps the video view reports exactly one
 * video_play_click event on that same video view.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;

import android.view.View;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayClickListenerTest {

    @Test
    public void clickReportsPlayClickOnOwningVideoView() {
        MBridgeVideoView videoView = new MBridgeVideoView();
        View play = new View(RuntimeEnvironment.getApplication());
        play.setOnClickListener(new PlayClickListener(new MBridgeVideoView$8(videoView)));

        play.performClick();

        // singletonList also proves that no other event was reported.
        assertEquals(Collections.singletonList("video_play_click"), videoView.reportedEvents);
    }
}
