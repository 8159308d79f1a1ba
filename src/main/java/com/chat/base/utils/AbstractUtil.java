/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.chat.base.utils;

public abstract class AbstractUtil {
}
