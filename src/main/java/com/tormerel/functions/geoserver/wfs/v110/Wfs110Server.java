package com.tormerel.functions.geoserver.wfs.v110;

import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.wfs.capabilities.WfsService;

/**
 * The capabilities parser and connection of a WFS 1.1.0 server: the version 1.1.0 service, as
 * {@link WfsService}.
 */
public class Wfs110Server extends WfsService {

    @SuppressWarnings("rawtypes")
    public Wfs110Server(NegotiatedService service) {
        super(service);
    }
}
