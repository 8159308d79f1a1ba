/*
 * All six sound ids equal R.raw.wallet_sound, so every event plays one file. Giving an event its
 * own sound means pointing that field at another raw resource.
 */
package resources;

import com.test.demo2.R;

/** Raw sound ids played by the wallet screens. */
public final class EventBase {
    public static final int tapSound = R.raw.wallet_sound;
    public static final int sendSound = R.raw.wallet_sound;
    public static final int alertSound = R.raw.wallet_sound;
    public static final int successSound = R.raw.wallet_sound;
    public static final int errorSound = R.raw.wallet_sound;
    public static final int coinSound = R.raw.wallet_sound;
}
