/*
 * Declares the user-scoped counterpart of the project client contract for map, image, WMS and WMTS
 * endpoints. Each method is keyed first by resourceName and serviceName and returns a
 * javax.ws.rs.core.Response, and POST variants take a MultivaluedMap of form parameters. It has
 * none of the serviceEsriFeatureLyr, serviceMsBing or serviceOsm methods of
 * IClientJsRestServiceProject, so code holding only this type cannot call them. It extends
 * IClientJsRestService.
 */
package com.tormerel.rest.api.clientjs;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public interface IClientJsRestServiceUser extends IClientJsRestService
{

    Response serviceEsriMapGet(String resourceName, String serviceName);

    Response serviceEsriMapGet(String resourceName, String serviceName, String subPath);

    Response serviceEsriMapOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriMapOpGet(String resourceName, String serviceName, String operation, String subPath);

    Response serviceEsriMapOpPost(String resourceName, String serviceName, String operation, String subPath, MultivaluedMap<String, String> formParams);

    /**
     * Tile requests take zoomLevel, row and col as ints; the subPath overload below inserts its
     * String before them, not after.
     */
    Response serviceEsriMapTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriMapTileOpGet(String resourceName, String serviceName, String subPath, int zoomLevel, int row, int col);

    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col);

    /**
     * The signature matches the Project interface's overload ending in type, though the last
     * String is named style here. Parameter names play no part in overload resolution, so a class
     * implementing both interfaces would satisfy both with one method.
     */
    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String style);

    /**
     * Placing dimension before zoomLevel is what separates this overload from the one above that
     * ends in a String.
     */
    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, String dimension, int zoomLevel, int row, int col);

    Response serviceEsriImageGet(String resourceName, String serviceName);

    Response serviceEsriImageGet(String resourceName, String serviceName, String subPath);

    Response serviceEsriImageOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriImageOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriImageOpGet(String resourceName, String serviceName, String operation, String subPath);

    Response serviceEsriImageOpPost(String resourceName, String serviceName, String operation, String subPath, MultivaluedMap<String, String> formParams);

    Response serviceEsriImageTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriImageTileOpGet(String resourceName, String serviceName, String subPath, int zoomLevel, int row, int col);

    Response serviceOgcWmsMapGet(String resourceName, String serviceName);

    Response serviceOgcWmsMapOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmsMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOgcWmtsMapProjectedGet(String resourceName, String serviceName);

    Response serviceOgcWmtsMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmtsMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOgcWmtsMapGet(String resourceName, String serviceName);

    /**
     * The operation is the last argument, after the tile coordinates; the dimension overload below
     * keeps that order and only adds its String before zoomLevel.
     */
    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String operation);

    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, String dimension, int zoomLevel, int row, int col, String operation);
}
