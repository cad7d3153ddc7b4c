package com.tormerel.functions.geoserver.wmts;

import java.util.Optional;

/**
 * The configured connection of a WMTS layer: which tile matrix set of the service it uses.
 */
public interface WmtsRest {

    /**
     * The identifier of the configured tile matrix set, if one is configured.
     */
    Optional<String> getTileMatrixSet();
}
