/*
 * Pairs one functionality with the map service that delivers it, plus the exception explaining why
 * that service could not be provided. In the implementation shown, the service and the exception
 * can each be null.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * provider for WebOffice Server Object Extension (SOE) based functionalities
 */
public interface FunctionalityProvider<T extends ServiceMarker> {
    Functionality getFunctionality();
    @SuppressWarnings("unchecked")
    MapService<T> getService();
    UncheckedException getException();

}
