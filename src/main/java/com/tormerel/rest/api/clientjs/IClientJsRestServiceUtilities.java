/*
 * Declares JAX-RS Response-returning methods for selection, geometry, serviceSoe and print
 * endpoints. Each method takes resourceName first and serviceName after it, or after subFolder.
 * The interface holds no state, requires no call order and extends IClientJsRestService.
 */
package com.tormerel.rest.api.clientjs;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public interface IClientJsRestServiceUtilities extends IClientJsRestService
{

    /**
     * Selection has a root Get, an OpGet and an OpPost, none with a subFolder overload.
     */
    Response serviceSelectionGet(String resourceName, String serviceName);

    Response serviceSelectionOpGet(String resourceName, String serviceName, String operation);

    Response serviceSelectionOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    /**
     * Geometry offers only a GET operation, with no root, subFolder or POST variant.
     */
    Response serviceEsriGeometryOpGet(String resourceName, String serviceName, String operation);

    /**
     * The serviceEsriSoe methods have the full set: root, OpGet and OpPost, each with and without
     * subFolder.
     */
    Response serviceEsriSoeGet(String resourceName, String serviceName);

    Response serviceEsriSoeGet(String resourceName, String subFolder, String serviceName);

    Response serviceEsriSoeOpGet(String resourceName, String serviceName, String operation);

    /**
     * Form parameters arrive as a MultivaluedMap, which permits repeated keys.
     */
    Response serviceEsriSoeOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriSoeOpGet(String resourceName, String subFolder, String serviceName, String operation);

    Response serviceEsriSoeOpPost(String resourceName, String subFolder, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    /**
     * Print offers root and OpGet methods with and without subFolder, but no POST variant.
     */
    Response serviceEsriPrintGet(String resourceName, String serviceName);

    Response serviceEsriPrintGet(String resourceName, String subFolder, String serviceName);

    Response serviceEsriPrintOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriPrintOpGet(String resourceName, String subFolder, String serviceName, String operation);
}
