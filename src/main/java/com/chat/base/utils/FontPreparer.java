package com.chat.base.utils;

/** Called before a font is built from the assets; the fonts need nothing set up. */
class FontPreparer {
    static void prepare() {
    }
}
