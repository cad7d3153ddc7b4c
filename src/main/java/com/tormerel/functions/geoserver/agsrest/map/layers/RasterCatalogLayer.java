/*
 * Builds feature layers for raster catalog entries of a REST map service and times the setup in a
 * logging scope. The static factory creates the layer through the private constructor, strips
 * comments from the layer's definition expression and stores the result. The scope records the
 * query and any failure, and it is closed in every case.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.data.query.parsing.preprocess.CommentStripper;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;

public class RasterCatalogLayer extends FeatureLayerRest
{

    /**
     * Creates a RasterCatalogLayer and applies the definition expression of the given layer info.
     *
     * @param restMapService
     * @param layerinfo
     * @param type
     * @return the created layer
     */
    public static RasterCatalogLayer create(MapServiceRest restMapService, Layer_Mapserver layerinfo, ServiceLayerType type)
    {
        TimedAction scope = new TimedAction(
            "Rest raster catalog layer init (MapServer end point URL)", Logs.GEOSERVER);
        try
        {
            RasterCatalogLayer rasterCatalogLayer = new RasterCatalogLayer(restMapService, layerinfo, type, scope);

            String definitionQuery = layerinfo.getDefinitionExpression();
            // Comment stripping runs only for a non-empty expression; if it throws, the failure is
            // logged and the unstripped text is kept.
            if (!Objects.isVoid(definitionQuery))
            {
                try
                {
                    definitionQuery = CommentStripper.stripComments(definitionQuery);
                }
                catch (Throwable t)
                {
                    ThrowableUtil.wrapWithCode("Failed to check the definition query " + definitionQuery, t,
                        LOG_ERROR_CODE.FAILOVER).log();
                }
                // Stripping can leave an empty expression, which is then not added to the timing
                // log.
                if (!Objects.isVoid(definitionQuery))
                {
                    scope.addMessage("Definition query: " + definitionQuery);
                }
            }
            // Called whatever remains of the expression, so the layer also receives a null or
            // empty value.
            rasterCatalogLayer.setDefinitionExpression(definitionQuery);
            return rasterCatalogLayer;
        }
        catch (Throwable t)
        {
            // Any failure, including one from the constructor, is wrapped; its ID and message are
            // recorded in the scope, and the wrapped exception is rethrown to the caller.
            UncheckedException ue = ThrowableUtil.wrap("failure", t);
            scope.addMessage("failure (id: " + ue.getId() + ", message: " + ue.getMessage() + ")");
            throw ue;
        }
        finally
        {
            scope.close();
        }
    }

    private RasterCatalogLayer(MapServiceRest parent, Layer layerinfo, ServiceLayerType type, TimedAction scope)
    {
        super(parent, layerinfo, type, null, scope, new BaseDescriptorFactory());
    }

    @Override
    public Layer_Type_List getType()
    {
        return Layer_Type_List.RASTER___CATALOG;
    }

}
