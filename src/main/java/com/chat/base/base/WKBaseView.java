/*
 * Marker interface for views; it declares no members to implement.
 */
package com.chat.base.base;

public interface WKBaseView {
}
