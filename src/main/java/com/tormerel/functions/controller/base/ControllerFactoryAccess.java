/*
 * Lets any implementing class fetch the ClientControllerFactory from the application injector,
 * looking it up anew on every call.
 */
package com.tormerel.functions.controller.base;

import com.tormerel.core.application.InjectorHolder;

public interface ControllerFactoryAccess {
    default ClientControllerFactory getControllerFactory() {
        return InjectorHolder.getInjector().getInstance(ClientControllerFactory.class);
    }
}
