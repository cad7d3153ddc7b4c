package com.tormerel.functions.geoserver;

/**
 * The map services of the current session (see {@link MapServiceGroup}).
 */
public final class ServiceContext {

    private ServiceContext() {
    }

    public static MapServiceGroup<?> fromCurrentSession() {
        return MapServiceGroup.fromCurrentSession();
    }
}
