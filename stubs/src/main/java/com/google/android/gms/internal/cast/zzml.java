// Stand-in for the Google Cast framework (not served): the framework's analytics event ids under the obfuscated name zzml.
package com.google.android.gms.internal.cast;

public enum zzml {
    zzad
}
