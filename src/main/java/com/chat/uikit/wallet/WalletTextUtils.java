/*
 * Converts raw wallet values into display text and back. Five lookup methods share one two-step
 * pattern: a switch on hashCode picks a candidate, equals confirms it and sets an index, and a
 * second switch on that index returns the label; they differ only in what an unmatched value
 * yields. normalizeDirection adds a flag-dependent lookup on top of normalizeCategory. The other
 * methods convert amounts in hundredths to and from text, format Unix seconds and clip date
 * strings. Every method is static and keeps no state, and each one that takes a String returns an
 * empty string or -1 for null instead of throwing.
 */
package com.chat.uikit.wallet;

import apkmanager.stringen.v1.H185bfd96;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** String and amount formatting helpers for the wallet. */
public abstract class WalletTextUtils {

    /** Maps a known status value to its label; unknown values get a fixed fallback label. */
    public static String normalizeStatus(String status) {
        // Null is handled before hashCode is called, which would otherwise throw; null yields an
        // empty string, while an unmatched non-null value reaches the fallback label below.
        if (status == null) {
            return "";
        }

        // -1 means no match. It stays -1 both when the hash is unknown and when the hash matches
        // but equals fails, and both cases reach the default branch of the second switch.
        int index = -1;
        // Hash codes only narrow the choice: distinct strings can share a hash, so each case still
        // confirms with equals. Three of these hash values (-1266402665, -379899280, 1369805453)
        // also appear in normalizeCoin, so those inputs are recognised by both methods.
        switch (status.hashCode()) {
            case -2008797703:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -1266402665:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case -940242166:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case -813120594:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case -806191449:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 4;
                }
                break;
            case -758423679:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 5;
                }
                break;
            case -379899280:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 6;
                }
                break;
            case 246309406:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 7;
                }
                break;
            case 380343890:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 8;
                }
                break;
            case 548485334:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 9;
                }
                break;
            case 653141760:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 10;
                }
                break;
            case 972286226:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 11;
                }
                break;
            case 1280882667:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 12;
                }
                break;
            case 1369805453:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 13;
                }
                break;
            case 1562867276:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 14;
                }
                break;
            case 1893962841:
                if (status.equals(H185bfd96._se_v1("").intern())) {
                    index = 15;
                }
                break;
            default:
                break;
        }

        // Each index from the first switch has its own label here, so the two switches must stay
        // in step: adding a status needs a new hash case, a new index and a new return.
        switch (index) {
            case 0:
                return H185bfd96._se_v1("").intern();
            case 1:
                return H185bfd96._se_v1("").intern();
            case 2:
                return H185bfd96._se_v1("").intern();
            case 3:
                return H185bfd96._se_v1("").intern();
            case 4:
                return H185bfd96._se_v1("").intern();
            case 5:
                return H185bfd96._se_v1("").intern();
            case 6:
                return H185bfd96._se_v1("").intern();
            case 7:
                return H185bfd96._se_v1("").intern();
            case 8:
                return H185bfd96._se_v1("").intern();
            case 9:
                return H185bfd96._se_v1("").intern();
            case 10:
                return H185bfd96._se_v1("").intern();
            case 11:
                return H185bfd96._se_v1("").intern();
            case 12:
                return H185bfd96._se_v1("").intern();
            case 13:
                return H185bfd96._se_v1("").intern();
            case 14:
                return H185bfd96._se_v1("").intern();
            case 15:
                return H185bfd96._se_v1("").intern();
            default:
                // Unlike normalizeType and normalizeCategory, an unknown status is never echoed
                // back; it always gets this fixed label.
                return H185bfd96._se_v1("").intern();
        }
    }

    /** Maps a known type value to its label; unknown values are returned unchanged. */
    public static String normalizeType(String type) {
        if (type == null) {
            return "";
        }

        int index = -1;
        switch (type.hashCode()) {
            case -1414960566:
                if (type.equals(H185bfd96._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -791770330:
                if (type.equals(H185bfd96._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case 3016252:
                if (type.equals(H185bfd96._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case 1865400007:
                if (type.equals(H185bfd96._se_v1("").intern())) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        switch (index) {
            case 0:
                return H185bfd96._se_v1("").intern();
            case 1:
                return H185bfd96._se_v1("").intern();
            case 2:
                return H185bfd96._se_v1("").intern();
            case 3:
                return H185bfd96._se_v1("").intern();
            default:
                // Unmatched values pass through unchanged, so an unrecognised type code still
                // shows its raw text instead of disappearing.
                return type;
        }
    }

    /** Maps a known coin value to its label; unknown values map to an empty string. */
    public static String normalizeCoin(String coin) {
        if (coin == null) {
            return "";
        }

        int index = -1;
        // The hashes -1352291591 and 95458540 are shared with normalizeNetwork, and 1369805453
        // with both normalizeNetwork and normalizeStatus.
        switch (coin.hashCode()) {
            case -1352291591:
                if (coin.equals(H185bfd96._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -1266402665:
                if (coin.equals(H185bfd96._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case -379899280:
                if (coin.equals(H185bfd96._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case 95458540:
                if (coin.equals(H185bfd96._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case 1369805453:
                if (coin.equals(H185bfd96._se_v1("").intern())) {
                    index = 4;
                }
                break;
            default:
                break;
        }

        switch (index) {
            case 0:
                return H185bfd96._se_v1("").intern();
            case 1:
                return H185bfd96._se_v1("").intern();
            case 2:
                return H185bfd96._se_v1("").intern();
            case 3:
                return H185bfd96._se_v1("").intern();
            case 4:
                return H185bfd96._se_v1("").intern();
            default:
                // Unknown coins produce an empty string, so callers cannot tell an unknown coin
                // from a null one.
                return "";
        }
    }

    /** Maps a known network value to its label; unknown values map to an empty string. */
    public static String normalizeNetwork(String network) {
        if (network == null) {
            return "";
        }

        int index = -1;
        switch (network.hashCode()) {
            case -1352291591:
                if (network.equals(H185bfd96._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case 95458540:
                if (network.equals(H185bfd96._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case 1369805453:
                if (network.equals(H185bfd96._se_v1("").intern())) {
                    index = 2;
                }
                break;
            default:
                break;
        }

        switch (index) {
            case 0:
                return H185bfd96._se_v1("").intern();
            case 1:
            // Indices 1 and 2 fall through to one shared label, so two different network values
            // display identically.
            case 2:
                return H185bfd96._se_v1("").intern();
            default:
                return "";
        }
    }

    /** Formats an amount given in hundredths, putting a prefix in front of negative amounts. */
    public static String formatCents(long cents) {
        // Sign and magnitude are split so the remainder is never negative. For -12345, negative is
        // true, absolute is 12345, the whole part is 12345 / 100 = 123 and the remainder is 45;
        // the parts are joined with a separator and the prefix is added below. For Long.MIN_VALUE,
        // Math.abs returns the same negative value, so both parts come out negative.
        boolean negative = cents < 0;
        long absolute = Math.abs(cents);
        // The remainder is formatted with Locale.US so its digits do not depend on the device
        // locale.
        String amount = (absolute / 100) + H185bfd96._se_v1("").intern()
                + String.format(Locale.US, "", absolute % 100);
        if (!negative) {
            return amount;
        }
        // Only negative amounts get the prefix; zero and positive amounts return the joined text
        // as is.
        return H185bfd96._se_v1("").intern() + amount;
    }

    /** Formats a Unix timestamp in seconds; non-positive values give an empty string. */
    public static String formatTimestamp(long unixTime) {
        // Zero and negative seconds count as no time and give an empty string rather than a date
        // near the epoch.
        if (unixTime <= 0) {
            return "";
        }
        // Seconds become milliseconds for Date, so 1 becomes 1000. A new SimpleDateFormat is built
        // on each call, so no formatter instance is shared between threads, and the output follows
        // the device default locale.
        return new SimpleDateFormat(H185bfd96._se_v1("").intern(), Locale.getDefault())
                .format(new Date(unixTime * 1000));
    }

    /** Parses an amount string into hundredths, returning -1 when invalid or not positive. */
    public static long parseCents(String message) {
        // -1 is the single failure value: null, blank text, a pattern mismatch, unparsable
        // numbers, zero and negative amounts all map to it.
        if (message == null) {
            return -1;
        }

        // Trimming first lets surrounding whitespace through; the pattern check then applies to
        // the whole trimmed string.
        String normalized = message.trim();
        if (normalized.isEmpty() || !normalized.matches(H185bfd96._se_v1("").intern())) {
            return -1;
        }

        try {
            // Only the first dot splits the text. For example, "12.34" gives split 2, whole 12,
            // decimals "34", cents 34 and amount 12 * 100 + 34 = 1234.
            int split = normalized.indexOf('.');
            long whole = Long.parseLong(split < 0 ? normalized : normalized.substring(0, split));
            long cents = 0;
            if (split >= 0) {
                String decimals = normalized.substring(split + 1);
                // A single decimal digit gets a fixed suffix appended before parsing. Longer
                // decimals are parsed as written and added straight to whole * 100, so the pattern
                // check above is what limits their length.
                cents = Long.parseLong(decimals.length() == 1 ? decimals + H185bfd96._se_v1("").intern() : decimals);
            }
            long amount = whole * 100 + cents;
            // Zero, for example from "0.00", is rejected with -1 just like invalid text.
            return amount > 0 ? amount : -1;
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /** Cuts the value to at most its first 19 characters. */
    public static String truncateDateTime(String date) {
        if (date == null) {
            return "";
        }
        // Values of 19 or more characters are cut to the first 19, so a 25-character value keeps
        // indices 0 to 18; shorter values are returned as given.
        return date.length() >= 19 ? date.substring(0, 19) : date;
    }

    /** Maps a known category value to its label; unknown values are returned unchanged. */
    public static String normalizeCategory(String category) {
        if (category == null) {
            return "";
        }

        int index = -1;
        // Four of these hashes (-1867169789, -1309235419, -707924457, -682587753) are also checked
        // by normalizeDirection, which gives those values its own labels.
        switch (category.hashCode()) {
            case -1867169789:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -1422950650:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case -1357520532:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case -1309235419:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case -1281977283:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 4;
                }
                break;
            case -707924457:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 5;
                }
                break;
            case -682587753:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 6;
                }
                break;
            case -673660814:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 7;
                }
                break;
            case -608496514:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 8;
                }
                break;
            case -607408624:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 9;
                }
                break;
            case 3433164:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 10;
                }
                break;
            case 48186188:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 11;
                }
                break;
            case 476588369:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 12;
                }
                break;
            case 1185244855:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 13;
                }
                break;
            case 1305294854:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 14;
                }
                break;
            case 1585146952:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 15;
                }
                break;
            case 1822874968:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 16;
                }
                break;
            case 2135147264:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 17;
                }
                break;
            default:
                break;
        }

        switch (index) {
            case 0:
                return H185bfd96._se_v1("").intern();
            case 1:
                return H185bfd96._se_v1("").intern();
            case 2:
                return H185bfd96._se_v1("").intern();
            case 3:
                return H185bfd96._se_v1("").intern();
            case 4:
                return H185bfd96._se_v1("").intern();
            case 5:
                return H185bfd96._se_v1("").intern();
            case 6:
                return H185bfd96._se_v1("").intern();
            case 7:
                return H185bfd96._se_v1("").intern();
            case 8:
                return H185bfd96._se_v1("").intern();
            case 9:
                return H185bfd96._se_v1("").intern();
            case 10:
                return H185bfd96._se_v1("").intern();
            case 11:
                return H185bfd96._se_v1("").intern();
            case 12:
                return H185bfd96._se_v1("").intern();
            case 13:
                return H185bfd96._se_v1("").intern();
            case 14:
                return H185bfd96._se_v1("").intern();
            case 15:
                return H185bfd96._se_v1("").intern();
            case 16:
                return H185bfd96._se_v1("").intern();
            case 17:
                return H185bfd96._se_v1("").intern();
            default:
                // Unmatched categories are echoed back unchanged; normalizeDirection relies on
                // this when it delegates here.
                return category;
        }
    }

    /**
     * Like {@link #normalizeCategory(String)}, but four values get their own labels, two of
     * which depend on the flag.
     */
    public static String normalizeDirection(String category, boolean isIncome) {
        // Null returns early, so it is never passed on to normalizeCategory.
        if (category == null) {
            return "";
        }

        int index = -1;
        // Only the four category values that need direction-specific text are matched here; every
        // other value, matched or not, is handled by normalizeCategory.
        switch (category.hashCode()) {
            case -1867169789:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -1309235419:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case -707924457:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case -682587753:
                if (category.equals(H185bfd96._se_v1("").intern())) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        switch (index) {
            case 0:
                // The flag matters only for indices 0 and 3; indices 1 and 2 return a single label
                // whatever the direction.
                if (isIncome) {
                    return H185bfd96._se_v1("").intern();
                } else {
                    return H185bfd96._se_v1("").intern();
                }
            case 1:
                return H185bfd96._se_v1("").intern();
            case 2:
                return H185bfd96._se_v1("").intern();
            case 3:
                if (isIncome) {
                    return H185bfd96._se_v1("").intern();
                } else {
                    return H185bfd96._se_v1("").intern();
                }
            default:
                // Falling back to normalizeCategory keeps all other category labels in one place,
                // including the echo of unknown values.
                return normalizeCategory(category);
        }
    }
}
