/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.chat.uikit.wallet;

public abstract class WalletBase {
}
