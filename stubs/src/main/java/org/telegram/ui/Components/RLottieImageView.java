// Stand-in for the RLottie image view (plays an RLottieDrawable): shows the drawable, playing is a no-op.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RLottieImageView extends ImageView {
    private boolean autoRepeat;

    public RLottieImageView(Context context) { super(context); }

    public RLottieImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAutoRepeat(boolean repeat) { autoRepeat = repeat; }

    public void setAnimation(RLottieDrawable drawable) { setImageDrawable(drawable); }

    public void playAnimation() { }
}
