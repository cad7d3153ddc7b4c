/*
 * Turns a TRACKVIEW_Config into a TrackViewRegistry. create builds an optional image search and an
 * optional video layer, plus an optional route search that is only considered alongside a video
 * layer, and stores each in one map under its getKey(). The map and the ExternalAppTrackview built
 * from the same config are passed together into the registry. Each create* helper returns null
 * when its config section is absent or its feature layer is not found, and throws when a required
 * field cannot be resolved on the layer. create catches every Exception, so any failure yields a
 * registry built from the wrapped error instead of a thrown exception.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.core.config.project.Angle_Axis_List;
import com.tormerel.core.config.project.EXTERNALAPP_TRACKVIEW_Config;
import com.tormerel.core.config.project.IMAGELAYER_Config;
import com.tormerel.core.config.project.ROUTELAYER_Config;
import com.tormerel.core.config.project.TRACKVIEW_Config;
import com.tormerel.core.config.project.VIDEOLAYER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.FeatureLayerLookup;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.LayerSourceFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.trackview.externalapp.ExternalAppTrackview;
import com.tormerel.functions.impl.trackview2.TrackviewSearch;
import com.tormerel.functions.impl.route.RouteSearch;
import com.tormerel.functions.impl.video.time.RoadstarVideoTime;
import com.tormerel.functions.impl.video.time.StartTimeVideoTime;
import com.tormerel.functions.impl.video.time.VideoLayer;
import com.tormerel.functions.impl.video.time.VideoTimeMode;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Builder responsible to build the trackviews configured in a project.</p>
 * <p>videolayer to route layer associations must be configured
 * via the route-id field set.
 * 
 * @see {@link TRACKVIEW_Config}
 */
public class TrackviewLayerFactory
{
    /**
     * All members are static, so instances are blocked.
     */
    private TrackviewLayerFactory()
    {
        super();
    }
    
    public static TrackViewRegistry create(final TRACKVIEW_Config config)
    {
        try {
            // Raw map keyed by each layer's getKey(); if two layers report the same key, the later
            // put replaces the earlier one.
            final Map builder = new HashMap<>();

            // Set only by the image or video layer; a route layer alone never makes the
            // configuration valid.
            boolean storedLayer = false;
            final EXTERNALAPP_TRACKVIEW_Config externalapp = config.getEXTERNALAPP_TRACKVIEW();
            // The external app is built before any layer, so its image and video keys can be
            // checked as soon as the matching layer is found.
            final ExternalAppTrackview externalappTrackview = new ExternalAppTrackview(externalapp);
            
            final TrackviewSearch imageSearch = createImageLayer(config);
            if (imageSearch != null)
            {
                // An image layer without an image key is a configuration error; the throw is
                // caught below and turned into an error registry.
                if (externalappTrackview.getKeyImage() == null)
                {
                    throw ThrowableUtil.wrap("missing externalappurl for image layer. " +
                            "when configuring a panorama image layer, there must also be a valid " +
                            "EXTAPPKEY_IMAGE configured!", null);
                }
                
                builder.put(imageSearch.getKey(), imageSearch);
                storedLayer = true;
            }

            final VideoLayer videoLayer = createVideoLayer(config);
            if (videoLayer != null)
            {
                // Same rule as for images: a video layer requires the video key.
                if (externalappTrackview.getKeyVideo() == null)
                {
                    throw ThrowableUtil.wrap("missing externalappurl for video layer. when configuring " +
                            "a video layer, there must also be a valid EXTAPPKEY_VIDEO " +
                            "configured!", null);
                }

                builder.put(videoLayer.getKey(), videoLayer);
                storedLayer = true;
                
                // The route layer is only looked up once a video layer exists, and
                // createRouteLayer runs before the route-id check below, so a failure inside it
                // stops create even in the case that would only log a warning.
                final RouteSearch routeLayer = createRouteLayer(config);
                if (routeLayer != null)
                {
                    // Routes are linked to videos through the video layer's route-id column;
                    // without that column the route layer cannot be associated, so it is left out
                    // and creation continues.
                    if (videoLayer.getRouteIdColumn() != null)
                    {
                        builder.put(routeLayer.getKey(), routeLayer);
                    }
                    else
                    {
                        ThrowableUtil.logWarn(Logs.CONFIG, 
                            "ignoring trackview route layer because the video layer " +
                            "has no route-id colmun configured. in order to " + 
                            "associate route information with video information," +
                            "both route-id field on the videolayer and route-layer must be configured.",
                            null);
                    }
                }
            }

            // Reached with neither layer stored when both create helpers returned null, for
            // example when both config sections are absent.
            if (storedLayer == false)
            {
                throw ThrowableUtil.wrap("neither image layer or video layer available!", null);
            }
            
            return new TrackViewRegistry(builder, externalappTrackview);
        }
        catch(Exception ex)
        {
            // Every failure above, whether from a helper or from the checks in this method, ends
            // here, with the original exception kept as the cause.
            return new TrackViewRegistry(ThrowableUtil.wrap("FAILED :: initialize trackview (panorama images / videos) description", ex));
        }
    }
    
    /**
     *  creates the panorama image layer search from the config, or null if no image layer is available
     */
    public static TrackviewSearch createImageLayer(final TRACKVIEW_Config config)
    {
        // A missing IMAGELAYER section means no image layer is wanted, which returns null rather
        // than failing.
        final IMAGELAYER_Config layerconf = config.getIMAGELAYER();
        if (layerconf != null)
        {
            final LayerMapping mapping = LayerMappingFactory.create(layerconf);
            final SpatialLayer<?> layer = FeatureLayerLookup.getFeatureLayer(mapping);
            // A layer that cannot be found for the mapping also yields null, not an error.
            if (layer != null)
            {
                final String filenameFieldName = layerconf.getFILENAMEFIELD().getSelfield();
                final LayerField filenameField = layer.getColumnByName(filenameFieldName);
                if (filenameField != null)
                {
                    // The orientation field is looked up only after the filename field resolved;
                    // both must exist on the layer.
                    final LayerField orientationField = layer.getColumnByName(layerconf.getORIENTATIONFIELD().getSelfield());
                    if (orientationField != null)
                    {
                        // The configured axis is passed to TrackviewSearch together with the
                        // resolved orientation field.
                        final Angle_Axis_List axis = layerconf.getORIENTATIONFIELD().getAxis();
                        final StringIdentifier restId = mapping.getRestLayer();
                        
                        // The source, the REST layer id, the layer and both fields all come from
                        // the same mapping.
                        return new TrackviewSearch(
                            LayerSourceFactory.create(mapping), restId, layer, axis, filenameField, orientationField);
                    }
                    else
                    {
                        throw ThrowableUtil.wrap("failed to resolve orientation field on panorama image layer " +
                                "(layer: " + layer.getName() + ", field: " + layerconf.getORIENTATIONFIELD().getSelfield() + ")", null);
                    }
                }
                else
                {
                    throw ThrowableUtil.wrap(String.format("failed to resolve filename field on panorama image layer " +
                            "(layer: %s, field: %s)", layer.getName(), filenameFieldName), null);
                }
            }
        }
        
        return null;
    }
    
    /**
     * Follows the same pattern as createImageLayer: null when the VIDEOLAYER section or its
     * feature layer is missing, and a failure when the filename field does not resolve.
     */
    public static VideoLayer createVideoLayer(final TRACKVIEW_Config config) 
    {
        final VIDEOLAYER_Config layerConf = config.getVIDEOLAYER();
        if (layerConf != null)
        {
            final LayerMapping mapping = LayerMappingFactory.create(layerConf);
            final SpatialLayer<?> layer = FeatureLayerLookup.getFeatureLayer(mapping);
            if (layer != null)
            {
                final LayerField filenameField = layer.getColumnByName(
                    getFilenameFieldName(layerConf));
                
                // The time mode is built before the filename field is checked, so it is created
                // even when that check then fails.
                final VideoTimeMode videoTimeMode = createVideoTimeSource(layer, layerConf);
                
                if (filenameField != null)
                {
                    // The result is null when no route-id field is configured, and create then
                    // ignores any route layer.
                    final DataColumn routeIdField = resolveRouteIdField(layerConf, layer);                        
                    
                    return new VideoLayer(LayerSourceFactory.create(mapping), 
                        mapping.getRestLayer(), layer, filenameField, routeIdField, videoTimeMode);
                }
                else
                {
                    throw ThrowableUtil.failure(String.format("failed to resolve filename field on video layer " +
                            "(layer: %s, filename field: %s)", layer.getName(), getFilenameFieldName(layerConf), null));
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns the configured route-id column, null when ROUTEIDFIELD is not configured, and throws
     * when it is configured but the layer has no such column.
     */
    protected static DataColumn resolveRouteIdField(final VIDEOLAYER_Config layerConf, final SpatialLayer<?> layer)
    {
        if (layerConf.getROUTEIDFIELD() != null)
        {
            final LayerField routeIdField = layer.getColumnByName(
                layerConf.getROUTEIDFIELD().getSelfield());
            
            if (routeIdField != null)
            {
                return routeIdField;
            }
            else
            {
                throw ThrowableUtil.failure(String.format("failed to resolve routeid field on video layer " +
                        "(layer: %s, filename field: %s)", layer.getName(), getFilenameFieldName(layerConf), null));
            }
        }
        
        return null;
    }
    
    /**
     * Gives the configured route-id field name, or null when the ROUTEIDFIELD section is absent.
     */
    protected static String getRouteIdFieldName(final VIDEOLAYER_Config layerConf)
    {
        if (layerConf.getROUTEIDFIELD() != null)
        {
            return layerConf.getROUTEIDFIELD().getSelfield();
        }

        return null;
    }
    
    /**
     * Used both for the column lookup in createVideoLayer and in its error message.
     */
    protected static String getFilenameFieldName(final VIDEOLAYER_Config layerConf)
    {
        return layerConf.getFILENAMEFIELD().getSelfield();
    }

    /**
     * The Roadstar section takes precedence, so when both sections are set the DFG one is ignored.
     */
    protected static VideoTimeMode createVideoTimeSource(final SpatialLayer<?> layer,
        final VIDEOLAYER_Config config)
    {
        if (config.getVIDEO_TIME_ROADSTAR() != null)
        {
            return RoadstarVideoTime.fromLayer(layer, config.getVIDEO_TIME_ROADSTAR());
        }
        else
        {
            // Reached whenever no Roadstar section exists; the DFG section is passed on as it is,
            // even if it is null.
            return StartTimeVideoTime.fromLayer(layer, config.getVIDEO_TIME_DFG());
        }
    }
    
    /**
     * Returns null when the ROUTELAYER section or its feature layer is missing, and throws when
     * the route-id field cannot be resolved on the layer.
     */
    public static RouteSearch createRouteLayer(final TRACKVIEW_Config config)
    {
        final ROUTELAYER_Config routeConf = config.getROUTELAYER();
        if (routeConf != null)
        {
            final LayerMapping mapping = LayerMappingFactory.create(routeConf);
            final SpatialLayer<?> layer = FeatureLayerLookup.getFeatureLayer(mapping);
            if (layer != null)
            {
                final String routeIdFieldName = routeConf.getROUTEIDFIELD().getSelfield();
                final LayerField routeIdField = layer.getColumnByName(routeIdFieldName);
                if (routeIdField != null)
                {
                    // The REST layer id comes from the same mapping as the source and the layer.
                    final StringIdentifier restId = mapping.getRestLayer();
                    
                    return new RouteSearch(
                        LayerSourceFactory.create(mapping), restId, layer, routeIdField);
                }
                else
                {
                    throw ThrowableUtil.wrap(String.format("failed to resolve route-id field on route-layer " +
                            "(layer: %s, field: %s)", layer.getName(), routeIdFieldName), null);
                }
                
            }
        }
        
        return null;
    }
}
