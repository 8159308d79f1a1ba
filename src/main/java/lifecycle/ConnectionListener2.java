package lifecycle;

import android.content.ServiceConnection;

/**
 * A {@link com.google.android.gms.common.api.Api.Client} that is also a {@link ServiceConnection}.
 */
public abstract class ConnectionListener2 implements com.google.android.gms.common.api.Api.Client, ServiceConnection {
}
