/*
 * Resolves UserTocSource from the global injector on every call, through a default method for
 * implementers or a static method for other code.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.application.InjectorHolder;

public interface UserTocServiceLocator {

    default UserTocSource getUserTocService() {
        return InjectorHolder.getInjector().getInstance(UserTocSource.class);
    }

    static UserTocSource locateUserTocService() {
        return InjectorHolder.getInjector().getInstance(UserTocSource.class);
    }
}
