// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.MediaStatus, the receiver's queue state.
package com.google.android.gms.cast;

public class MediaStatus {
    public Object liveSeekableRange;
    public int queueRepeatMode;
    public int currentItemId;
    public int[] queueItemIds = new int[0];

    /**
     * Typed Object in this stub; the public MediaStatus returns a MediaLiveSeekableRange here.
     */
    public Object getLiveSeekableRange() {
        return liveSeekableRange;
    }

    public int getQueueRepeatMode() {
        return queueRepeatMode;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public int getQueueItemCount() {
        return queueItemIds.length;
    }

    public Integer getIndexById(int itemId) {
        for (int i = 0; i < queueItemIds.length; i++) {
            if (queueItemIds[i] == itemId) {
                return i;
            }
        }
        return null;
    }
}
