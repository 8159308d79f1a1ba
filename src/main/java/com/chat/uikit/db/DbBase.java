/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.chat.uikit.db;

public abstract class DbBase {
}
