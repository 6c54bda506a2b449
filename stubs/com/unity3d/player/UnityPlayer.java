// Stand-in for Unity's player, the host engine that is not part of this build. UnitySendMessage
// keeps each message that the plug-ins send to a GameObject, so a run can read them.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnityPlayer {
    /** Every message sent, in order: {object, method, message}. */
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<>());

    private UnityPlayer() {
    }

    public static void UnitySendMessage(String object, String method, String message) {
        sent.add(new String[] {object, method, message});
    }
}
