/*
 * Builds FeatureLayerRest objects from two kinds of service layer beans, each inside a TimedAction
 * that times and logs the setup. The MapServer path uses a BaseDescriptorFactory. It copies the
 * layer's definition expression with comments stripped, and wraps the extent and source spatial
 * references when they are present. The FeatureServer path uses a FeatureDescriptorFactory and
 * sets an empty definition expression. It passes the layer's own templates plus those of each type
 * to initTemplates, and only then calls initTypes. The class has only static methods and a private
 * constructor, so it is not instantiated from outside.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Type;
import com.tormerel.comm.beans.feat.Layer_Featureserver;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.parsing.preprocess.CommentStripper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layers.ServiceLayerType;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *  Creation of the base interface {@link FeatureLayerRest} to access the
 *  layer properties over the RESTful interface.
 *
 */
public class FeatureLayerRestFactory {
    private FeatureLayerRestFactory() {
    }

    /*
        The rest interface to a Mapserver layer.
    */
    public static FeatureLayerRest createMapServerLayer(
            MapServiceRest mapService,
            Layer_Mapserver layer,
            ServiceLayerType layerType,
            Type_Layer_Legend legend) {
        try (TimedAction log = new TimedAction("REST feature layer init (MapServer end point URL)", Logs.GEOSERVER)) {
            FeatureLayerRest rest = new FeatureLayerRest(mapService, layer, layerType, legend, log, new BaseDescriptorFactory());
            // A void expression is passed to setDefinitionExpression as it is, possibly null. A
            // stripped expression that turns out blank is still set, it just is not logged.
            String request = layer.getDefinitionExpression();
            if (!Objects.isVoid(request)) {
                request = CommentStripper.stripComments(request);
                if (StringUtils.isNotBlank(request)) {
                    log.addMessage("Definition query: " + request);
                }
            }
            rest.setDefinitionExpression(request);
            // The spatial reference comes from the extent, so a layer without an extent gets none
            // set here; the source reference is handled independently.
            if (layer.getExtent() != null) rest.setSpatialReference(new UnknownSpatialReference(layer.getExtent().getSpatialReference()));
            if (layer.getSourceSpatialReference() != null) rest.setSourceSpatialReference(new UnknownSpatialReference(layer.getSourceSpatialReference()));
            return rest;
        }
    }

    /**
     * The rest interface to a Featureserver layer.
     */
    public static FeatureLayerRest createFeatureServerLayer(
            FeatureService featService,
            Layer_Featureserver layer,
            ServiceLayerType layerType) {
        try (TimedAction log = new TimedAction("Rest feature layer init (FeatureServer end point URL)", Logs.GEOSERVER)) {
            FeatureLayerRest rest = new FeatureLayerRest(featService, layer, layerType, null, log, new FeatureDescriptorFactory());
            // FeatureServer layers always get an empty expression, whatever the bean holds.
            rest.setDefinitionExpression("");
            // Layer-level templates come first, then the templates of each type in type order;
            // duplicates are kept.
            List<Feature_Template> allTemplates = new ArrayList<>();
            allTemplates.addAll(layer.getTemplates());
            allTemplates.addAll(collectTemplates(layer));
            rest.initTemplates(allTemplates);
            rest.initTypes(layer.getTypes());
            return rest;
        }
    }

    /**
     * Flattens the templates of every type of the layer into one list, in the order the types are
     * returned.
     */
    private static List<Feature_Template> collectTemplates(Layer_Featureserver l) {
        List<Feature_Template> result = new ArrayList<>();
        // The raw cast reinterprets the elements of getTypes() as Type_Type, so an element of
        // another class fails with ClassCastException when the loop reads it.
        for (Type_Type type : (List<Type_Type>) (List) l.getTypes()) {
            result.addAll(type.getTemplates());
        }
        return result;
    }
}
