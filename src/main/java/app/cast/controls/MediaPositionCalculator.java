/*
 * Computes playback position, duration, seekable range and display strings for the media of a
 * RemoteMediaClient, in milliseconds relative to a stream start offset. getStreamStart supplies
 * that offset, and getPosition, getDuration, getSeekStart and getSeekEnd subtract it and clamp the
 * result into the range from 0 to the duration. Every query first checks mediaClient for null and
 * calls its q() method, returning a neutral value of 0, 1 or null when either check fails. The
 * live helpers read metadata time values and the live seekable range, and formatTime and isLiveAt
 * build on the same values. create() leaves the package-private mediaClient null, so all queries
 * return those neutral values until the field is assigned.
 */
package app.cast.controls;

import android.text.format.DateUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;

import java.text.DateFormat;
import java.util.Date;

public final class MediaPositionCalculator {

  /** The {@link RemoteMediaClient} whose media position needs to be tracked. */
  RemoteMediaClient mediaClient;

  private MediaPositionCalculator() {}

  /**
   * Null when the client is absent, q() is false or there is no MediaInfo.
   */
  private final MediaMetadata getMetadata() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q()) {
      MediaInfo mediaInfo = this.mediaClient.getMediaInfo();
      if (mediaInfo != null) {
        return mediaInfo.getMetadata();
      }
    }
    return null;
  }

  /**
   * Converts to whole seconds by integer division, so 1999 ms shows as 1 s. A negative input
   * formats its absolute value behind a prefix: -65000 ms becomes 65 s, rendered by
   * formatElapsedTime as 01:05.
   */
  private static final String formatDuration(long timeInMillis) {
    if (timeInMillis >= 0L) {
      return DateUtils.formatElapsedTime(timeInMillis / 1000);
    } else {
      String prefix=StringDecoder._se_v1("");
      return prefix.intern()+ String.valueOf(DateUtils.formatElapsedTime(-timeInMillis / 1000));
    }
  }

  public static MediaPositionCalculator create() {
    return new MediaPositionCalculator();
  }

  /**
   * Computed only when s() is true or t() is false, otherwise 0. When u0() is true the value is
   * first clamped to the seek range, then always to the range from 0 to the duration. Example: g()
   * 95000 with stream start 20000 gives 75000; a duration of 60000 clamps it to 60000.
   */
  public final int getPosition() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q()) {
      RemoteMediaClient mediaClient2 = this.mediaClient;
      if (mediaClient2.s() || !mediaClient2.t()) {
        int position = (int) (mediaClient2.g() - getStreamStart());
        if (mediaClient2.u0()) {
          int seekStart = this.getSeekStart();
          int seekEnd = this.getSeekEnd();
          position = Math.min(Math.max(position, seekStart), seekEnd);
        }
        return Math.min(Math.max(position, 0), this.getDuration());
      }
    }
    return 0;
  }

  /**
   * Result is at least 1. When s() is true the end comes from getMetadataStartMillis, then
   * getLiveSeekableEnd, then g(); when t() is true it comes from the media of j()'s queue item;
   * otherwise from p(). The stream start is then subtracted.
   */
  public final int getDuration() {
    RemoteMediaClient mediaClient = this.mediaClient;
    long duration = 1L;
    if (mediaClient == null || !mediaClient.q()) {
      return 1;
    }
    RemoteMediaClient mediaClient2 = this.mediaClient;
    if (mediaClient2.s()) {
      Long inMillis = getMetadataStartMillis();
      if (inMillis != null) {
        duration = inMillis.longValue();
      } else {
        inMillis = getLiveSeekableEnd();
        if (inMillis != null) {
          duration = inMillis.longValue();
        } else {
          duration = Math.max(mediaClient2.g(), 1L);
        }
      }
    } else if (mediaClient2.t()) {
      // Without a queue item or its media, duration stays at its initial 1.
      MediaQueueItem queueItem = mediaClient2.j();
      if (queueItem != null) {
        MediaInfo mediaInfo = queueItem.getMedia();
        if (mediaInfo != null) {
          duration = Math.max(mediaInfo.getStreamDuration(), 1L);
        }
      }
    } else {
      duration = Math.max(mediaClient2.p(), 1L);
    }
    // Clamped at 1 even when the subtraction goes negative: an end of 5000 with a start of 8000
    // returns 1.
    return Math.max((int) (duration - getStreamStart()), 1);
  }

  /**
   * s() and u0() both true gives the live seekable end minus the stream start, clamped. s() true
   * with u0() false gives 0. Every other case, including a missing client, falls back to
   * getDuration.
   */
  public final int getSeekEnd() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q() && mediaClient.s()) {
      if (mediaClient.u0()) {
        // getLiveSeekableEnd is null when MediaStatus or its live seekable range is missing, and
        // checkNotNull then throws.
        long seekEnd = Preconditions.checkNotNull(this.getLiveSeekableEnd()) - getStreamStart();
        return Math.min(Math.max((int) seekEnd, 0), this.getDuration());
      } else {
        return 0;
      }
    } else {
      return this.getDuration();
    }
  }

  /**
   * Nonzero only when s() and u0() are true. Example: seekable start 30000 with stream start 30000
   * gives 0, and any start beyond the duration is cut to the duration.
   */
  public final int getSeekStart() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q() && mediaClient.s() && mediaClient.u0()) {
      long seekStart = Preconditions.checkNotNull(this.getLiveSeekableStart()) - getStreamStart();
      return Math.min(Math.max((int) seekStart, 0), this.getDuration());
    } else {
      return 0;
    }
  }

  /**
   * This offset is subtracted by the other getters. It is 0 unless s() is true; then the first
   * available of getMetadataPositionMillis, getLiveSeekableStart and g() is used.
   */
  public final long getStreamStart() {
    Long l = null;
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q() && mediaClient.s()) {
      if ((l = getMetadataPositionMillis()) != null) {
        return l.longValue();
      } else if ((l = getLiveSeekableStart()) != null) {
        return l.longValue();
      } else {
        // With this fallback getPosition subtracts g() from itself, so the reported position is 0.
        return mediaClient.g();
      }
    } else {
      return 0L;
    }
  }

  /**
   * Returns e() only when s() and u0() are true and MediaStatus has a live seekable range,
   * otherwise null.
   */
  final Long getLiveSeekableEnd() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null &&
        mediaClient.q() &&
        mediaClient.s()) {
      if (!mediaClient.u0()) {
        return null;
      } else {
        MediaStatus mediaStatus = mediaClient.getMediaStatus();
        return mediaStatus != null && mediaStatus.getLiveSeekableRange() != null ? mediaClient.e() : null;
      }
    } else {
      return null;
    }
  }


  /**
   * Returns f() only under the same conditions as getLiveSeekableEnd, otherwise null.
   */
  final Long getLiveSeekableStart() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null &&
        mediaClient.q() &&
        mediaClient.s()) {
      if (!mediaClient.u0()) {
        return null;
      } else {
        MediaStatus mediaStatus = mediaClient.getMediaStatus();
        return mediaStatus != null && mediaStatus.getLiveSeekableRange() != null ? mediaClient.f() : null;
      }
    } else {
      return null;
    }
  }

  /**
   * Sum of getMetadataPositionMillis and the time stored under a metadata key; null when either is
   * missing or s() is false. Example: position 1000000 plus a stored 3600000 gives 4600000, which
   * getDuration takes as the stream end.
   */
  public final Long getMetadataStartMillis() {
    MediaMetadata mediaMetadata = null;
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q() && mediaClient.s()) {
      mediaMetadata = getMetadata();
      if (mediaMetadata != null) {
        String key=StringDecoder._se_v1("");
        if (mediaMetadata.containsKey(key.intern())) {
          Long positionMillis = getMetadataPositionMillis();
          if (positionMillis != null) {
            return positionMillis.longValue() + mediaMetadata.getTimeMillis(key.intern());
          }
        }
      }
      return null;
    } else {
      return null;
    }
  }

  public final Long getMetadataPositionMillis() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient == null || !mediaClient.q() || !mediaClient.s()) {
      return null;
    }
    MediaInfo mediaInfo = mediaClient.getMediaInfo();
    MediaMetadata mediaMetadata = getMetadata();
    if (mediaInfo == null || mediaMetadata == null) {
      return null;
    }
    String key=StringDecoder._se_v1("");
    // The first key must be present, and either a second key must be present or u0() must be true;
    // failing that, the result is null.
    if (!mediaMetadata.containsKey(key.intern()) ||
        !(mediaMetadata.containsKey(StringDecoder._se_v1("").intern()) ||
        mediaClient.u0())) {
      return null;
    }
    return mediaMetadata.getTimeMillis(key.intern());
  }

  final Long getAbsoluteStartTime() {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null &&
        mediaClient.q() &&
        mediaClient.s()) {
      MediaInfo mediaInfo = mediaClient.getMediaInfo();
      // A start time of -1 is treated as absent and returned as null.
      if (mediaInfo == null || mediaInfo.getStartAbsoluteTime() == -1L) {
        return null;
      } else {
        return mediaInfo.getStartAbsoluteTime();
      }
    } else {
      return null;
    }
  }

  /**
   * Null without a usable client. When s() is true and an absolute start exists, a clock time is
   * returned; otherwise an elapsed time.
   */
  public final String formatTime(long position) {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null && mediaClient.q()) {
      RemoteMediaClient mediaClient2 = this.mediaClient;
      // A case selector: 1 picks the elapsed-time branch and 2 picks the clock-time branch of the
      // switch below.
      int zero = 1;
      if (mediaClient2 != null &&
          mediaClient2.q() &&
          mediaClient2.s() &&
          this.getAbsoluteStartTime() != null) {
        zero = 2;
      }
      boolean hasLiveTimeRange = false;
      switch (zero - 1) {
        case 0:

          // When s() is true but there is no metadata position, the position is formatted as
          // given; otherwise the stream start is subtracted first. Example: 95000 minus a start of
          // 20000 formats 75 s as 01:15.
          hasLiveTimeRange = mediaClient.s() && this.getMetadataPositionMillis() == null;

          if (hasLiveTimeRange) {
            return formatDuration(position);
          } else {
            return formatDuration(position - this.getStreamStart());
          }
        case 1:
          // The position is added to the absolute start and formatted in the default locale's time
          // style.
          long absStartTime = Preconditions.checkNotNull(this.getAbsoluteStartTime()) + position;
          return DateFormat.getTimeInstance().format(new Date(absStartTime));
        default:
          throw null;
      }
    } else {
      return null;
    }
  }

  /**
   * Adds the stream start back so isLiveAt receives an absolute position.
   */
  public final boolean isAtLiveEdge() {
     return isLiveAt(getPosition() + getStreamStart());
   }

  /**
   * True only when u0() is true and position lies less than 10000 before the absolute seek end; a
   * position past the end also counts. Example: seek end 60000 plus start 20000 against position
   * 75000 leaves 5000, so the result is true.
   */
  public final boolean isLiveAt(long position) {
    RemoteMediaClient mediaClient = this.mediaClient;
    if (mediaClient != null &&
        mediaClient.q())
      return mediaClient.u0() && this.getSeekEnd() + getStreamStart() - position < 10000;
    return false;
  }
}
