/*
 * Stand-in for LiveKit's io.livekit.android.ConnectOptions (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android;

import io.livekit.android.room.ProtocolVersion;

public class ConnectOptions {
    public final ProtocolVersion protocolVersion;

    public ConnectOptions(ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
    }
}
