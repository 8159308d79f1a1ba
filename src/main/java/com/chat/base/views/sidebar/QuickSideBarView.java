/*
 * The bar splits its height evenly among the letters. onDraw centres each letter in its slot and
 * colours the chosen one. onTouchEvent maps the finger's y to a slot index, stores it in choose,
 * and tells the listener about changes, touch start and touch end.
 */
package com.chat.base.views.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical bar of index letters beside a contact list; touching it reports the letter under the finger.
 */
public class QuickSideBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<>();
    private OnQuickSideBarTouchListener listener;
    private int textColor = Color.GRAY;
    private int textChooseColor = Color.BLACK;
    /**
     * Index of the highlighted letter; -1 means nothing is being touched.
     */
    private int choose = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    public void setTextChooseColor(int textChooseColor) {
        this.textChooseColor = textChooseColor;
        invalidate();
    }

    private float itemHeight() {
        // An empty list gives 0 instead of dividing by zero; e.g. a bar 260 px high with 26
        // letters gives 10 px per slot.
        return letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? textChooseColor : textColor);
            // Subtracting the average of ascent and descent puts the text's vertical centre on the
            // slot centre, since ascent is negative.
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, touches are not consumed, which also avoids dividing by a zero slot
        // height below.
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (listener != null) {
                listener.onLetterTouching(false);
            }
            invalidate();
            return true;
        }
        // The index is clamped, so a finger above or below the bar picks the first or last letter;
        // e.g. y = 105 with 10 px slots gives index 10, reported at the slot centre y = 105.
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / itemHeight())));
        if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onLetterChanged(letters.get(index), index, itemHeight() * index + itemHeight() / 2);
            }
            invalidate();
        }
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onLetterTouching(true);
        }
        return true;
    }
}
