/*
 * Declares a set of JAX-RS Response-returning endpoint methods that matches the project interface
 * in this document for the map, image, WMS and WMTS families. It declares no
 * serviceEsriFeatureLyr, serviceMsBing or serviceOsm methods. Each method takes resourceName first
 * and serviceName after it, with subFolder between them where present. The interface holds no
 * state, requires no call order and extends IClientJsRestService.
 */
package com.tormerel.rest.api.clientjs;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public interface IClientJsRestServiceUser extends IClientJsRestService
{

    /**
     * Root request for a map service, addressed only by resourceName and serviceName.
     */
    Response serviceEsriMapGet(String resourceName, String serviceName);

    Response serviceEsriMapGet(String resourceName, String subFolder, String serviceName);

    Response serviceEsriMapOpGet(String resourceName, String serviceName, String operation);

    /**
     * The POST variants receive form parameters as a MultivaluedMap, so one key may carry several
     * values.
     */
    Response serviceEsriMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriMapOpGet(String resourceName, String subFolder, String serviceName, String operation);

    Response serviceEsriMapOpPost(String resourceName, String subFolder, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    /**
     * zoomLevel, row and col are all int and come in that order, so the compiler cannot catch a
     * swapped row and col.
     */
    Response serviceEsriMapTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriMapTileOpGet(String resourceName, String subFolder, String serviceName, int zoomLevel, int row, int col);

    /**
     * The WMTS-style tile overloads share their leading parameters. They are told apart only by
     * the trailing extension String or the subFolder inserted before serviceName.
     */
    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col);

    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String extension);

    Response serviceEsriMapTileWmtsOpGet(String resourceName, String subFolder, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col);

    /**
     * The image family repeats the map family's root, operation and tile shapes, but declares no
     * WMTS-style tile method.
     */
    Response serviceEsriImageGet(String resourceName, String serviceName);

    Response serviceEsriImageGet(String resourceName, String subFolder, String serviceName);

    Response serviceEsriImageOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriImageOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriImageOpGet(String resourceName, String subFolder, String serviceName, String operation);

    Response serviceEsriImageOpPost(String resourceName, String subFolder, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriImageTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriImageTileOpGet(String resourceName, String subFolder, String serviceName, int zoomLevel, int row, int col);

    /**
     * The WMS and WMTS methods from here to the end have no subFolder overloads.
     */
    Response serviceOgcWmsMapGet(String resourceName, String serviceName);

    Response serviceOgcWmsMapOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmsMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOgcWmtsMapProjectedGet(String resourceName, String serviceName);

    Response serviceOgcWmtsMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmtsMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    /**
     * The non-Projected WMTS entry pairs with the two tile methods below rather than with
     * operation methods.
     */
    Response serviceOgcWmtsMapGet(String resourceName, String serviceName);

    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String extension);

    /**
     * The time parameter is inserted before tileMatrixSet. Every neighbouring parameter is a
     * String, so arguments shifted by one position still compile.
     */
    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String time, String tileMatrixSet, int zoomLevel, int row, int col, String extension);
}
