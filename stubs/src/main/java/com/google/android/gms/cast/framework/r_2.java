// Stand-in for the Google Cast framework (not served): the session manager under its obfuscated name r_2: b(stopCasting) ends the current session.
package com.google.android.gms.cast.framework;

public class r_2 {
    public boolean ended;
    public boolean stoppedCasting;

    public void b(boolean stopCasting) {
        ended = true;
        stoppedCasting = stopCasting;
    }
}
