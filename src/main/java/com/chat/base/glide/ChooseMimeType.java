/*
 * The kind of file to pick, which also sets the picker's MIME filter.
 */
package com.chat.base.glide;

public enum ChooseMimeType {
    img, video, all
}
