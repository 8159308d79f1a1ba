// Stand-in for Google Play services base (not served): an obfuscated internal connected-client holder (only this name is known).
package com.google.android.gms.common.api.internal;

public class q_2 {
}
