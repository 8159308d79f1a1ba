/*
 * Bundles the picker's options: the maximum count, whether to offer saving the choice as a label,
 * whether preselected entries can be deselected, and which channels start selected. The callback
 * receives the channels the user finally chose.
 */
package com.chat.base.endpoint.entity;

import com.xinbida.wukongim.entity.WKChannel;

import java.util.List;

/**
 * Asks the contacts module for a contact picker; the chosen channels come back through the callback.
 */
public class ChooseContactsMenu {
    public int maxCount;
    public boolean isShowSaveLabelDialog;
    public boolean isCanDeselect;
    public List<WKChannel> defaultSelected;
    public IChooseBack iChooseBack;

    public ChooseContactsMenu(int maxCount, boolean isShowSaveLabelDialog, boolean isCanDeselect,
                              List<WKChannel> defaultSelected, IChooseBack iChooseBack) {
        this.maxCount = maxCount;
        this.isShowSaveLabelDialog = isShowSaveLabelDialog;
        this.isCanDeselect = isCanDeselect;
        this.defaultSelected = defaultSelected;
        this.iChooseBack = iChooseBack;
    }

    /**
     * Receives the list of channels selected when the picker closes.
     */
    public interface IChooseBack {
        void onBack(List<WKChannel> list);
    }
}
