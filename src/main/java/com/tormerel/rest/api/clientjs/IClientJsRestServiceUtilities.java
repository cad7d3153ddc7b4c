/*
 * Declares the utility client contract for selection, geometry, server object extension and print
 * endpoints, each keyed first by resourceName and serviceName and returning a
 * javax.ws.rs.core.Response. Only the selection and SOE groups have POST variants taking a
 * MultivaluedMap of form parameters. Geometry exposes a single GET operation method.
 */
package com.tormerel.rest.api.clientjs;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public interface IClientJsRestServiceUtilities extends IClientJsRestService
{

    Response serviceSelectionGet(String resourceName, String serviceName);

    Response serviceSelectionOpGet(String resourceName, String serviceName, String operation);

    Response serviceSelectionOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriGeometryOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriSoeGet(String resourceName, String serviceName);

    Response serviceEsriSoeGet(String resourceName, String serviceName, String subPath);

    Response serviceEsriSoeOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriSoeOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriSoeOpGet(String resourceName, String serviceName, String operation, String subPath);

    Response serviceEsriSoeOpPost(String resourceName, String serviceName, String operation, String subPath, MultivaluedMap<String, String> formParams);

    Response serviceEsriPrintGet(String resourceName, String serviceName);

    Response serviceEsriPrintGet(String resourceName, String serviceName, String subPath);

    Response serviceEsriPrintOpGet(String resourceName, String serviceName, String operation);

    /**
     * The second String is named operationD instead of subPath, but the signature shape matches
     * the other two-String operation overloads.
     */
    Response serviceEsriPrintOpGet(String resourceName, String serviceName, String operation, String operationD);
}
