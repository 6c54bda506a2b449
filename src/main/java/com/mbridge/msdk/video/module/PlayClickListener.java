package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ClickHandler;

/**
 * Forwards view clicks as "video_play_click" events.
 */
final class PlayClickListener extends ClickHandler {
   final MBridgeVideoView$8 owner;

   /**
    * owner must not be null, since every click reads its videoView.
    */
   PlayClickListener(MBridgeVideoView$8 owner) {
      this.owner = owner;
   }

   @Override
   protected final void handleClick(View view) {
      // Report the play click on the owning video view
      MBridgeVideoView.access$35600(this.owner.videoView, "video_play_click");
   }
}
