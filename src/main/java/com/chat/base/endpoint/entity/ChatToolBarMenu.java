/*
 * Holds a normal and a selected icon resource, plus selected and disabled flags that start as
 * false until changed.
 */
package com.chat.base.endpoint.entity;

/** An icon of the chat input's tool bar. */
public class ChatToolBarMenu {
    public int toolBarImageRecourseID;
    public int toolBarImageSelectedRecourseID;
    public boolean isSelected;
    public boolean isDisable;

    public ChatToolBarMenu(int toolBarImageRecourseID, int toolBarImageSelectedRecourseID) {
        this.toolBarImageRecourseID = toolBarImageRecourseID;
        this.toolBarImageSelectedRecourseID = toolBarImageSelectedRecourseID;
    }
}
