package com.tormerel.functions.geoserver;

import com.tormerel.functions.a.options.MapFrame;

/**
 * A map service that tells whether it can render a map view (spatial reference, scale).
 */
public interface RenderableService {

    ValidityStatus.Validity checkValidity(MapFrame view);

    /**
     * The name of the service as the logs show it.
     */
    String getDisplayName();

    /**
     * The description of the service; by default its display name.
     */
    default java.util.Optional<String> getDescription() {
        return java.util.Optional.ofNullable(getDisplayName());
    }
}
