package com.tormerel.rest.api.webauthor.services.osm.service;

import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;

/** Rest API services specific to webauthor */
public interface IOsmRestService extends IRestService {
    /**
     * Validate access to the OSM tile service.
     * @param server the server backend for the web map service
     * @param subdomains the subdomains for the web map service
     * @param userAgent the user agent for outgoing requests
     * @param checkTile the checked tile for TMS services
     * @param timeout_ms maximum execution timeout
     * @return a wrapped service check result
     */
    IServiceCheckResult checkService(String server, String subdomains, String userAgent, String  checkTile, Integer timeout_ms);
}
