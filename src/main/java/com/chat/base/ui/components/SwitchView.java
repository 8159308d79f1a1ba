/*
 * Plain Switch with the two framework constructors, so it can be created in code or inflated from
 * XML.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The app's on/off switch. */
public class SwitchView extends Switch {
    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
