// Stand-in for the MBridge ad SDK's video view (the SDK is not served): it keeps the names of the
// events reported on it, in order.
package com.mbridge.msdk.video.module;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView {
    final List<String> reportedEvents = new ArrayList<>();

    /** The SDK's accessor through which its listeners report an event on the view. */
    static void access$35600(MBridgeVideoView view, String eventName) {
        view.reportedEvents.add(eventName);
    }
}
