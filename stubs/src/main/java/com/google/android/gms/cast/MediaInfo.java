// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.MediaInfo, what is loaded on the receiver.
package com.google.android.gms.cast;

public class MediaInfo {
    private final MediaMetadata metadata;
    private final int streamType;
    private final long streamDuration;
    private final long startAbsoluteTime;

    /**
     * The public MediaInfo is made through MediaInfo.Builder. This stub takes its four values
     * straight in its constructor.
     */
    public MediaInfo(MediaMetadata metadata, int streamType, long streamDuration, long startAbsoluteTime) {
        this.metadata = metadata;
        this.streamType = streamType;
        this.streamDuration = streamDuration;
        this.startAbsoluteTime = startAbsoluteTime;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public int getStreamType() {
        return streamType;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public long getStartAbsoluteTime() {
        return startAbsoluteTime;
    }
}
