// Stand-in for one of the MBridge video view's listeners (the SDK is not served): it holds the
// video view that it belongs to.
package com.mbridge.msdk.video.module;

class MBridgeVideoView$8 {
    final MBridgeVideoView videoView;

    MBridgeVideoView$8(MBridgeVideoView videoView) {
        this.videoView = videoView;
    }
}
