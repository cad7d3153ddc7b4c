/*
 * Declares one JAX-RS Response-returning method per endpoint shape. The methods are grouped by the
 * family in their names: serviceEsri map, image and feature-layer methods, OGC WMS and WMTS
 * methods, and the serviceMsBing and serviceOsm methods. Every method takes resourceName first,
 * then serviceName, or subFolder and then serviceName. Most families repeat one pattern: a root
 * Get, an OpGet that adds an operation name, and an OpPost that also carries form parameters. The
 * interface holds no state, requires no call order and adds these methods to what
 * IClientJsRestService declares.
 */
package com.tormerel.rest.api.clientjs;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public interface IClientJsRestServiceProject extends IClientJsRestService
{

    /**
     * Root request for a map service, addressed only by resourceName and serviceName.
     */
    Response serviceEsriMapGet(String resourceName, String serviceName);

    /**
     * The subFolder overloads reach a service inside a folder. The two-argument form serves a
     * service outside any folder.
     */
    Response serviceEsriMapGet(String resourceName, String subFolder, String serviceName);

    /**
     * The operation name is a plain String in every Op method, so nothing in these signatures
     * limits which operations a caller may name.
     */
    Response serviceEsriMapOpGet(String resourceName, String serviceName, String operation);

    /**
     * The POST form takes the request body as a MultivaluedMap, which can hold several values
     * under one key.
     */
    Response serviceEsriMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriMapOpGet(String resourceName, String subFolder, String serviceName, String operation);

    Response serviceEsriMapOpPost(String resourceName, String subFolder, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    /**
     * Tile coordinates come in the order zoomLevel, row, col; all three are int, so swapped
     * arguments still compile.
     */
    Response serviceEsriMapTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriMapTileOpGet(String resourceName, String subFolder, String serviceName, int zoomLevel, int row, int col);

    /**
     * The WMTS-style tile method is declared in three shapes: plain, with a trailing extension,
     * and with a subFolder. No shape combines subFolder with extension.
     */
    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col);

    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String extension);

    /**
     * The subFolder overload puts the folder before serviceName, unlike the extension overload,
     * which ends with the extra String.
     */
    Response serviceEsriMapTileWmtsOpGet(String resourceName, String subFolder, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col);

    /**
     * The image family mirrors the map family's root, operation and tile methods, but declares no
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
     * A feature layer is picked by a String layerId. This family declares no root Get and no POST
     * method.
     */
    Response serviceEsriFeatureLyrGet(String resourceName, String serviceName, String layerId);

    Response serviceEsriFeatureLyrGet(String resourceName, String subFolder, String serviceName, String layerId);

    Response serviceEsriFeatureLyrOpGet(String resourceName, String serviceName, String layerId, String operation);

    /**
     * The extra subFolder argument is the only difference from the four-argument operation
     * overload above.
     */
    Response serviceEsriFeatureLyrOpGet(String resourceName, String subFolder, String serviceName, String layerId, String operation);

    /**
     * The WMS methods, like every method below, have no subFolder overload.
     */
    Response serviceOgcWmsMapGet(String resourceName, String serviceName);

    Response serviceOgcWmsMapOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmsMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    /**
     * The Projected WMTS methods follow the Get, OpGet and OpPost triple. The non-Projected WMTS
     * methods that follow take tile requests instead of operations.
     */
    Response serviceOgcWmtsMapProjectedGet(String resourceName, String serviceName);

    Response serviceOgcWmtsMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmtsMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOgcWmtsMapGet(String resourceName, String serviceName);

    /**
     * In the longer overload, time sits between layerStyle and tileMatrixSet. Because every
     * neighbouring parameter is also a String, misplaced arguments compile silently.
     */
    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String extension);

    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String version, String layer, String layerStyle, String time, String tileMatrixSet, int zoomLevel, int row, int col, String extension);

    /**
     * The serviceMsBing and serviceOsm methods use only the Projected Get, OpGet and OpPost shape
     * and declare no tile requests.
     */
    Response serviceMsBingMapProjectedGet(String resourceName, String serviceName);

    Response serviceMsBingMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceMsBingMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOsmMapProjectedGet(String resourceName, String serviceName);

    Response serviceOsmMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceOsmMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);
}
