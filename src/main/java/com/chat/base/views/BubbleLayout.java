/*
 * setBgType derives four corner radii from the row's place in a run (top, center, bottom or other)
 * and from its side. It then sets the fill colour and a faint border on the single
 * GradientDrawable that serves as the view's background. The other setters change that same
 * drawable's colour or stroke, or the view's elevation.
 */
package com.chat.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKMsgBgType;

/** Chat bubble: a rounded background whose corners follow the row's place in a run of messages and its side. */
public class BubbleLayout extends FrameLayout {
    private static final int SEND_COLOR = 0xFFD6F5C8;
    private static final int RECEIVED_COLOR = 0xFFFFFFFF;
    private final GradientDrawable background = new GradientDrawable();
    private int borderSize = 1;
    private float shadowRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
    }

    public void setBgType(WKMsgBgType bgType, WKChatIteMsgFromType from, int msgType) {
        // The radii are 12 dp and 4 dp converted to pixels; at density 2 that gives 24 px and 8
        // px.
        float big = 12 * getResources().getDisplayMetrics().density;
        float small = 4 * getResources().getDisplayMetrics().density;
        boolean send = from == WKChatIteMsgFromType.SEND;
        // Example: for a SEND row with bgType center, top and bottom are both small, so the
        // top-right and bottom-right corners are small while the left corners stay big.
        float top = bgType == WKMsgBgType.center || bgType == WKMsgBgType.bottom ? small : big;
        float bottom = bgType == WKMsgBgType.center || bgType == WKMsgBgType.top ? small : big;
        // corners: top-left, top-right, bottom-right, bottom-left; the sender's side gets the small ones
        float tl = send ? big : top, tr = send ? top : big, br = send ? bottom : big, bl = send ? big : bottom;
        background.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        background.setColor(send ? SEND_COLOR : RECEIVED_COLOR);
        // The stroke uses borderSize, so a width set earlier through setBubbleBorderSize survives
        // each rebind.
        background.setStroke(borderSize, 0x11000000);
    }

    public void setBubbleNormalColor(int colorRes) {
        background.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBubbleSelectedColor(int colorRes) {
        setBubbleNormalColor(colorRes);
    }

    public void setBubbleBorderSize(int size) {
        borderSize = size;
        background.setStroke(size, 0x11000000);
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        setElevation(radius);
    }
}
