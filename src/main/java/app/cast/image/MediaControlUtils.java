/*
 * Static helpers that pick notification icon resource ids by seek step, choose which metadata key
 * supplies display text, and read queue data from a z0_2. The methods share only the logger and
 * keep no other state, so they can be called in any order.
 */
package app.cast.image;

import android.os.RemoteException;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.cast.internal.Logger;

import java.util.List;

public abstract class MediaControlUtils {
  private static final Logger logger = new Logger(StringDecoder._se_v1("").intern());

  /**
   * Starts from the generic forward drawable and replaces it only for a step of exactly 10000 or
   * 30000 ms, so a step such as 15000 keeps the generic id.
   */
  public static int getForwardIconResId(NotificationOptions options, long stepIncrement) {
    int resId = options.getForwardDrawableResId();
    if (stepIncrement == 10000) {
      resId = options.getForward10DrawableResId();
    } else if (stepIncrement == 30000) {
      resId = options.getForward30DrawableResId();
    }
    return resId;
  }

  /**
   * Same choice as getForwardIconResId but through zzd, zzb and zzc, with zzd kept for any other
   * step.
   */
  public static int getLegacyForwardIconResId(NotificationOptions options, long stepIncrement) {
    int resId = options.zzd();
    if (stepIncrement == 10000) {
      resId = options.zzb();
    } else if (stepIncrement == 30000) {
      resId = options.zzc();
    }
    return resId;
  }

  public static int getRewindIconResId(NotificationOptions options, long stepIncrement) {
    int resId = options.getRewindDrawableResId();
    if (stepIncrement == 10000) {
      resId = options.getRewind10DrawableResId();
    } else if (stepIncrement == 30000) {
      resId = options.getRewind30DrawableResId();
    }
    return resId;
  }

  public static int getLegacyRewindIconResId(NotificationOptions options, long stepIncrement) {
    int resId = options.zzj();
    if (stepIncrement == 10000) {
      resId = options.zzh();
    } else if (stepIncrement == 30000) {
      resId = options.zzi();
    }
    return resId;
  }

  // Chooses the metadata key to read, falling back by media type when the first key is absent
  public static String getDisplayText(MediaMetadata metadata) {
    String displayText = StringDecoder._se_v1("").intern();
    // The media type is consulted only when the first key is missing, so a present key wins
    // whatever the type.
    if (!metadata.containsKey(displayText)) {
      int mediaType = metadata.getMediaType();
      // Types 1, 2 and 4 each switch to one fixed key without checking that it exists, and any
      // other type leaves the first key in place.
      switch (mediaType) {
        case 1:
          displayText = StringDecoder._se_v1("").intern();
          break;
        case 2:
          displayText = StringDecoder._se_v1("").intern();
          break;
        case 3:
          // Type 3 tries three keys in order and takes the first one present, and if none is
          // present the first key stays.
          if (metadata.containsKey(StringDecoder._se_v1("").intern())) {
            displayText = StringDecoder._se_v1("").intern();
          } else if (metadata.containsKey(StringDecoder._se_v1("").intern())) {
            displayText = StringDecoder._se_v1("").intern();
          } else if (metadata.containsKey(StringDecoder._se_v1("").intern())) {
            displayText = StringDecoder._se_v1("").intern();
          }
          break;
        case 4:
          displayText = StringDecoder._se_v1("").intern();
          break;
      }
    }
    return metadata.getString(displayText);
  }

  public static List getQueueItems(z0_2 mediaQueue) {
    // A RemoteException is logged with the z0_2 class name and null is returned, so callers must
    // check for null before using the list.
    try {
      return mediaQueue.y();
    } catch (RemoteException e) {
      logger.d(e, StringDecoder._se_v1("").intern(), new Object[]{StringDecoder._se_v1("").intern(), z0_2.class.getSimpleName()}); return null;
    }
  }

  public static int[] getQueueItemIds(z0_2 queue) {
    // Fails the same way as getQueueItems: the result is null, not an empty array.
    try {
      return queue.A();
    } catch (RemoteException e) {
      logger.d(e, StringDecoder._se_v1("").intern(), new Object[]{StringDecoder._se_v1("").intern(), z0_2.class.getSimpleName()}); return null;
    }
  }
}
