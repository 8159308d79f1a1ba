package com.chat.base.glide;

/** A file the user picked: its local path and kind. */
public class ChooseResult {
    public String path;
    public ChooseMimeType model;
}
