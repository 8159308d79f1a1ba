/*
 * Registers a method on the shared EndpointManager under a decoded key, with a handler that
 * returns true for every request.
 */
package app.endpoint;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.endpoint.EndpointManager;

public abstract class EndpointInitializer {
    public static void registerDefaultHandler(){
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), request -> true);
    }
}
