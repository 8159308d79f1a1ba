/*
 * No members are declared here; the class is abstract and empty.
 */
package com.chat.uikit.rtc;

public abstract class RtcSignalBase {
}
