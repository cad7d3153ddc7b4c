/*
 * Declares the project-scoped client contract. Each method takes a resource name and a service
 * name first, may add an operation, a sub-path or tile coordinates, and returns a
 * javax.ws.rs.core.Response. GET variants take every input as a String or int. Each POST variant
 * adds a MultivaluedMap of form parameters, which can hold several values per key. Besides every
 * method found in IClientJsRestServiceUser, it adds the serviceEsriFeatureLyr, serviceMsBing and
 * serviceOsm methods. It extends IClientJsRestService, so implementers also owe that interface's
 * methods.
 */
package com.tormerel.rest.api.clientjs;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public interface IClientJsRestServiceProject extends IClientJsRestService
{

    /**
     * Overloads of one name differ only by whether a subPath String follows the leading arguments,
     * so passing the extra String selects the sub-path form.
     */
    Response serviceEsriMapGet(String resourceName, String serviceName);

    Response serviceEsriMapGet(String resourceName, String serviceName, String subPath);

    Response serviceEsriMapOpGet(String resourceName, String serviceName, String operation);

    /**
     * The form map is always the last parameter of a POST variant; the matching GET variant takes
     * the same leading Strings without it.
     */
    Response serviceEsriMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriMapOpGet(String resourceName, String serviceName, String operation, String subPath);

    Response serviceEsriMapOpPost(String resourceName, String serviceName, String operation, String subPath, MultivaluedMap<String, String> formParams);

    /**
     * Tile coordinates are plain ints in zoomLevel, row, col order; the signature puts no bound on
     * them, so any range check belongs to the implementation.
     */
    Response serviceEsriMapTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriMapTileOpGet(String resourceName, String serviceName, String subPath, int zoomLevel, int row, int col);

    /**
     * Three overloads share these leading Strings. This one stops at col, the next adds a trailing
     * type String, and the third puts a dimension String before zoomLevel. The two ten-argument
     * forms differ only in where that extra String sits, so moving it selects the other overload.
     */
    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col);

    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String type);

    Response serviceEsriMapTileWmtsOpGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, String dimension, int zoomLevel, int row, int col);

    Response serviceEsriImageGet(String resourceName, String serviceName);

    Response serviceEsriImageGet(String resourceName, String serviceName, String subPath);

    Response serviceEsriImageOpGet(String resourceName, String serviceName, String operation);

    Response serviceEsriImageOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceEsriImageOpGet(String resourceName, String serviceName, String operation, String subPath);

    Response serviceEsriImageOpPost(String resourceName, String serviceName, String operation, String subPath, MultivaluedMap<String, String> formParams);

    Response serviceEsriImageTileOpGet(String resourceName, String serviceName, int zoomLevel, int row, int col);

    Response serviceEsriImageTileOpGet(String resourceName, String serviceName, String subPath, int zoomLevel, int row, int col);

    /**
     * Feature-layer methods address a layerId instead of tile coordinates; the last overload
     * appends a mapLayer String after the operation.
     */
    Response serviceEsriFeatureLyrGet(String resourceName, String serviceName, String layerId);

    Response serviceEsriFeatureLyrGet(String resourceName, String serviceName, String layerId, String subPath);

    Response serviceEsriFeatureLyrOpGet(String resourceName, String serviceName, String layerId, String operation);

    Response serviceEsriFeatureLyrOpGet(String resourceName, String serviceName, String layerId, String operation, String mapLayer);

    Response serviceOgcWmsMapGet(String resourceName, String serviceName);

    Response serviceOgcWmsMapOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmsMapOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOgcWmtsMapProjectedGet(String resourceName, String serviceName);

    Response serviceOgcWmtsMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceOgcWmtsMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOgcWmtsMapGet(String resourceName, String serviceName);

    /**
     * Here the operation String comes after col, unlike the serviceEsriMapTileWmtsOpGet methods;
     * the dimension overload again inserts its String before zoomLevel.
     */
    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, int zoomLevel, int row, int col, String operation);

    Response serviceOgcWmtsMapTileGet(String resourceName, String serviceName, String layer, String version, String layerStyle, String tileMatrixSet, String dimension, int zoomLevel, int row, int col, String operation);

    Response serviceMsBingMapProjectedGet(String resourceName, String serviceName);

    Response serviceMsBingMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceMsBingMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);

    Response serviceOsmMapProjectedGet(String resourceName, String serviceName);

    Response serviceOsmMapProjectedOpGet(String resourceName, String serviceName, String operation);

    Response serviceOsmMapProjectedOpPost(String resourceName, String serviceName, String operation, MultivaluedMap<String, String> formParams);
}
