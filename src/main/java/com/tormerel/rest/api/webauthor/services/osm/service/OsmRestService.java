/*
 * Builds a new OsmTileServiceCheck for every call and runs it at once, after passing the caller's
 * timeout through ArcGisRestService.evalTimeout; the time limit itself is applied inside the
 * check.
 */
package com.tormerel.rest.api.webauthor.services.osm.service;

import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.arcgis.service.ArcGisRestService;
import com.tormerel.rest.api.webauthor.services.osm.service.check.OsmTileServiceCheck;

public class OsmRestService implements IOsmRestService {

    @Override
    public IServiceCheckResult checkService(final String server, final String subdomains, String userAgent,  final String checkTile, Integer timeout){
        return new OsmTileServiceCheck(server, subdomains, userAgent,checkTile, ArcGisRestService.evalTimeout(timeout)).check();
    }
}
