// Stand-in for a synthetic helper the shrinker left under the obfuscated name android.gov.nist.javax.sip.a_2
// (only this name is known); a(value) takes the value and does nothing with it.
package android.gov.nist.javax.sip;

public final class a_2 {
    private a_2() {
    }

    public static void a(Object value) {
    }
}
