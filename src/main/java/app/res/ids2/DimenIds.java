package app.res.ids2;

import com.test.demo2.R;

/** Dimension ids (R.dimen) under the names the code reads. */
public final class DimenIds {
    public static final int edgeShrinkDistance = R.dimen.edgeShrinkDistance;
    public static final int shrinkDistance = R.dimen.shrinkDistance;
    public static final int verticalShrinkDistance = R.dimen.verticalShrinkDistance;

    private DimenIds() {
    }
}
