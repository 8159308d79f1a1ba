// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.framework.media.widget.CastSeekBar (a plain view holding its progress).
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.view.View;

public class CastSeekBar extends View {
    private int progress;

    public CastSeekBar(Context context) {
        super(context);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
