/*
 * Names four internal request attributes, each exposed under a global name built from a shared
 * prefix and the constant's name.
 */
package com.tormerel.core.controller;

import com.tormerel.core.util.http.servlet.GlobalNamed;

public enum EInternalRequestAttribute implements GlobalNamed {
    timestamp,
    redirect_url,
    redirect_method,
    project;

    private static final String GLOBAL_NAME_PREFIX = "com.tormerel.";

    @Override
    public String getGlobalName() {
        // Example: project gives "com.tormerel.project".
        return GLOBAL_NAME_PREFIX.concat(this.name());
    }
}
