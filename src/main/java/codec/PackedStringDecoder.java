/*
 * Turns an array of strings into bytes. Unless a leading NUL char sends the rest to Kotlin's
 * stringsToBytes, the chars are concatenated as bytes, shifted down by one modulo 128, and the
 * 7-bit values are repacked into 8-bit bytes; a leading U+FFFF char is simply removed first. Every
 * null check calls throwError, which always throws, so code after a failing check never runs.
 */
package codec;

/** Decodes string arrays into bytes packed seven bits per character. */
public abstract class PackedStringDecoder {

    /**
     * Set once at class load; it is false when the property is absent, differs, or reading it
     * raises SecurityException.
     */
    private static final boolean propertyMatches;
    static {
        String prop = null;
        try { prop = System.getProperty(apkmanager.stringen.v1.StringDecoder._se_v1("").intern()); }
        catch (SecurityException ignored) {}
        propertyMatches = apkmanager.stringen.v1.StringDecoder._se_v1("").intern().equals(prop);
    }

    /**
     * Always throws: codes 1, 3, 6, 8, 10, 12 and 14 give an IllegalStateException from a
     * two-argument format, and all other codes give an IllegalArgumentException from a
     * three-argument one.
     */
    private static void throwError(int code) {
        String fmt = (code == 1 || code == 3 || code == 6 || code == 8 || code == 10 || code == 12 || code == 14)
            ? apkmanager.stringen.v1.StringDecoder._se_v1("").intern()
            : apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
        Object[] args = new Object[(code == 1 || code == 3 || code == 6 || code == 8 || code == 10 || code == 12 || code == 14) ? 2 : 3];
        String cls = apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
        if (code != 1 && code != 3 && code != 6 && code != 8 && code != 10 && code != 12 && code != 14)
            args[0] = apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
        else args[0] = cls;
        String p1 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), p2 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), p3 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), p4 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), p5 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), p6 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), p7 = apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
        // For example, code 8 sets args[1] to p4 and is skipped by the next switch; code 4 falls
        // to the default here, so args[1] is cls and args[2] gets its own _se_v1 string.
        switch (code) {
            case 1: args[1] = p1; break;
            case 3: args[1] = p2; break;
            case 6: args[1] = p3; break;
            case 8: args[1] = p4; break;
            case 10: args[1] = p5; break;
            case 12: args[1] = p6; break;
            case 14: args[1] = p7; break;
            default: args[1] = cls; break;
        }
        switch (code) {
            case 1: case 3: case 6: case 8: case 10: case 12: case 14: break;
            case 2: args[2] = p2; break;
            case 4: args[2] = apkmanager.stringen.v1.StringDecoder._se_v1("").intern(); break;
            case 5: args[2] = p3; break;
            case 7: args[2] = p4; break;
            case 9: args[2] = p5; break;
            case 11: args[2] = p6; break;
            case 13: args[2] = p7; break;
            default: args[2] = p1; break;
        }
        String msg = String.format(fmt, args);
        if (code == 1 || code == 3 || code == 6 || code == 8 || code == 10 || code == 12 || code == 14)
            throw new IllegalStateException(msg);
        throw new IllegalArgumentException(msg);
    }

    private static void addInPlace(byte[] buf, int k) {
        if (buf == null) throwError(4);
        int n = buf.length;
        // Adding k and masking with 0x7F wraps within 0..127; with k = 127 this subtracts one, so
        // 65 becomes 64 and 0 becomes 127.
        for (int i = 0; i < n; i++)
            buf[i] = (byte) ((buf[i] + k) & 0x7F);
    }

    private static byte[] joinBytes(String[] pieces) {
        if (pieces == null) throwError(11);
        int total = 0;
        for (String p : pieces) total += p.length();
        byte[] out = new byte[total];
        int pos = 0;
        for (String f : pieces) {
            int m = f.length();
            // The cast keeps only the low eight bits of each char.
            for (int j = 0; j < m; j++) out[pos++] = (byte) f.charAt(j);
        }
        return out;
    }

    private static byte[] unpack7Bit(byte[] packed) {
        if (packed == null) throwError(13);
        // Every eight 7-bit inputs yield seven output bytes, and the length rounds down, so 3
        // inputs give 2 bytes and 1 input gives none.
        int unpacked = (packed.length * 7) / 8;
        byte[] result = new byte[unpacked];
        int pi = 0, bo = 0;
        for (int ui = 0; ui < unpacked; ui++) {
            // Each output byte takes the top 7 - bo bits of the current value and the low bo + 1
            // bits of the next; for inputs 0x7F, 0x01 at bo 0 this gives 0x7F + 0x80 = 0xFF.
            int lo = (packed[pi] & 0xFF) >>> bo;
            int hi = (packed[pi + 1] & ((1 << (bo + 1)) - 1)) << (7 - bo);
            result[ui] = (byte)(lo + hi);
            // At bo 6 all seven bits of the next value are used up, so it is skipped and the
            // offset restarts at zero.
            if (bo == 6) { pi += 2; bo = 0; }
            else { pi += 1; bo += 1; }
        }
        return result;
    }

    public static byte[] decode(String[] data) {
        if (data == null) throwError(7);
        if (data.length > 0 && !data[0].isEmpty()) {
            char tag = data[0].charAt(0);
            if (tag == '\0') {
                byte[] inner = kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.UtfEncodingKt.stringsToBytes(stripMarker(data));
                if (inner == null) throwError(8);
                return inner;
            }
            if (tag == '\uFFFF') data = stripMarker(data);
        }
        byte[] buf = joinBytes(data);
        // The shift must come before unpacking, which relies on each byte holding only seven
        // significant bits.
        addInPlace(buf, 127);
        return unpack7Bit(buf);
    }

    private static String[] stripMarker(String[] pieces) {
        if (pieces == null) throwError(9);
        // Only the copy loses its first char, so the caller's array keeps its marker.
        String[] rest = pieces.clone();
        rest[0] = rest[0].substring(1);
        return rest;
    }
}
