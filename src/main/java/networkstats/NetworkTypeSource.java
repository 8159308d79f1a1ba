/*
 * Supplies the current NetworkType through a single method.
 */
package networkstats;

import io.livekit.android.stats.NetworkType;

public interface NetworkTypeSource {
    NetworkType getNetworkType();
}
