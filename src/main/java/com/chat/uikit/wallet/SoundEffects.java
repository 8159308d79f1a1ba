/*
 * Plays short wallet UI tones through one shared SoundPool that is created lazily, and plays them
 * only when the device ringer is in normal mode. Each play method checks the ringer first. On the
 * first call it only loads its sample, and the pool's load-complete listener plays that sample
 * once loading ends. Later calls play the stored sample directly. The sample ids live in static
 * fields shared by all callers, and any exception is swallowed, so a failed call is simply silent.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import resources.EventBase;

/** Tap and alert tones, played only in RINGER_MODE_NORMAL (not in SILENT/VIBRATE). */
public abstract class SoundEffects {

    /**
     * Created on first use by getSoundPool and never released here; every sample id below belongs
     * to this pool.
     */
    private static SoundPool soundPool;
    /**
     * Zero means not loaded yet. Once load stores a nonzero id, later calls switch from loading to
     * direct playback.
     */
    private static int tapSoundId;
    private static int sendSoundId;
    private static int errorSoundId;
    private static int successSoundId;
    private static int alertSoundId;
    private static int coinSoundId;
    /**
     * Set before the first tap load, so a second playTap while tapSoundId is still zero does not
     * start another load; nothing ever clears it.
     */
    private static boolean tapLoading;

    private static boolean isRingerNormal(Context context) {
        try {
            // canPlaySound returns true unconditionally, so the result depends only on the ringer
            // mode below.
            if (!canPlaySound(context)) return false;
            AudioManager am = (AudioManager) context.getSystemService(StringDecoder._se_v1("").intern());
            // Only RINGER_MODE_NORMAL passes; silent, vibrate, a null AudioManager or any thrown
            // exception all give false.
            return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean canPlaySound(Context context) {

        return true;
    }

    public static void playTap(Context context) {
        try {
            if (!isRingerNormal(context)) return;
            SoundPool sp = getSoundPool();
            // The first call just loads the sample and is heard through the load listener at 0.5
            // volume; later calls play at 0.6.
            if (tapSoundId == 0 && !tapLoading) {
                tapLoading = true;
                tapSoundId = sp.load(context, EventBase.tapSound, 1);
            } else if (tapSoundId != 0) {
                // Volume for left and right, priority 1, no loop, normal playback rate.
                sp.play(tapSoundId, 0.6f, 0.6f, 1, 0, 1f);
            }
            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        } catch (Exception ignored) {
        }
    }

    public static void playSend(Context context) {
        try {
            if (!isRingerNormal(context)) return;
            SoundPool sp = getSoundPool();
            // Example: the first playSend is heard at the listener's 0.5 volume, and the second
            // and later ones at 0.4.
            if (sendSoundId == 0) {
                sendSoundId = sp.load(context, EventBase.sendSound, 1);
            } else {
                sp.play(sendSoundId, 0.4f, 0.4f, 1, 0, 1f);
            }
            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        } catch (Exception ignored) {
        }
    }

    public static void playAlert(Context context) {
        try {
            if (!isRingerNormal(context)) return;
            SoundPool sp = getSoundPool();
            if (alertSoundId == 0) {
                alertSoundId = sp.load(context, EventBase.alertSound, 1);
            } else {
                sp.play(alertSoundId, 0.5f, 0.5f, 1, 0, 1f);
            }
        } catch (Exception ignored) {
        }
    }

    public static void playSuccess(Context context) {
        try {
            if (!isRingerNormal(context)) return;
            SoundPool sp = getSoundPool();
            if (successSoundId == 0) successSoundId = sp.load(context, EventBase.successSound, 1);
            else sp.play(successSoundId, 0.5f, 0.5f, 1, 0, 1f);
        } catch (Exception ignored) {
        }
    }

    public static void playError(Context context) {
        try {
            if (!isRingerNormal(context)) return;
            SoundPool sp = getSoundPool();
            if (errorSoundId == 0) errorSoundId = sp.load(context, EventBase.errorSound, 1);
            else sp.play(errorSoundId, 0.6f, 0.6f, 1, 0, 1f);
        } catch (Exception ignored) {
        }
    }

    public static void playCoin(Context context) {
        try {
            if (!isRingerNormal(context)) return;
            SoundPool sp = getSoundPool();
            if (coinSoundId == 0) coinSoundId = sp.load(context, EventBase.coinSound, 1);
            else sp.play(coinSoundId, 0.5f, 0.5f, 1, 0, 1f);
        } catch (Exception ignored) {
        }
    }

    private static SoundPool getSoundPool() {
        if (soundPool == null) {
            // Allows one simultaneous stream on the music stream type; because every tone uses
            // priority 1, starting a new tone while another is playing makes the pool stop one of
            // them.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // Play a sound as soon as its first load completes
            soundPool.setOnLoadCompleteListener((sp, sampleId, status) -> {
                // Status 0 means the load succeeded; every sample is played here at 0.5, whatever
                // volume its own play method uses later.
                if (status == 0) {
                    try {
                        sp.play(sampleId, 0.5f, 0.5f, 1, 0, 1f);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
        return soundPool;
    }
}
