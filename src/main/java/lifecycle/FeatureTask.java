/*
 * Abstract base for tasks that must say, for a given client, whether a feature check passes and
 * which Feature array they require.
 */
package lifecycle;

import com.google.android.gms.common.api.internal.d0_2;

public abstract class FeatureTask extends d0_2 {

    public FeatureTask(int limitOperationsToAtMost) {
        super(limitOperationsToAtMost);
    }

    public abstract boolean checkFeature(com.google.android.gms.common.api.internal.q_2 client);

    public abstract com.google.android.gms.common.Feature[] getRequiredFeatures(com.google.android.gms.common.api.internal.q_2 client);

}
