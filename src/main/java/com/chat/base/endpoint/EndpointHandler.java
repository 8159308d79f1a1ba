/*
 * One named action that a module registers; its argument and result are untyped.
 */
package com.chat.base.endpoint;

public interface EndpointHandler {
    Object invoke(Object object);
}
