/*
 * Checks at project initialization which configured edit layers backed by a feature mapping can
 * really be edited on their feature service, and flags those layers as editable. execute reads
 * every edit layer configuration, disabled ones included, keeps those whose layer mapping is a
 * feature mapping, and runs checkLayer on each. checkLayer builds and initializes the feature
 * service, then asks checkLayerEditability whether the layer exists, is not a table and advertises
 * the editing capability. Only then does it call markLayerEditable. A failure on one layer is
 * logged at WARN and the loop goes on with the next.
 */
package com.tormerel.core.project.init2;

import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.edit.LayerEditability;
import com.tormerel.functions.geoserver.agsrest.feature.LayerMetadata;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public class FeatureServiceEditLayersTask extends Holder<Project> implements RunnableTask
{
    /**
     * Timed scope handed in by the caller and returned unchanged by logger().
     */
    private final TimedAction logger;

    public FeatureServiceEditLayersTask (final Project instance, final TimedAction logger)
    {
        super(instance);
        this.logger = logger;
    }

    @Override
    public String description ()
    {
        return "Feature service edit layers, initializing";
    }

    @Override
    public TimedAction logger ()
    {
        return this.logger;
    }

    @Override
    public void execute ()
    {
        EDITLAYER_Config[] editLayerConfigs = this.getEditLayers();
        // i) ArcGIS Feature Services
        List<EDITLAYER_Config> filteredConfigs = filterEditableLayers(editLayerConfigs);

        // Each configuration is checked in its own try block, so an exception for one layer does
        // not stop the remaining layers. The exception may come from loading the service, a failed
        // cast or a metadata request; it is logged at WARN.
        for (EDITLAYER_Config editLayerConfig : filteredConfigs)
        {
            try
            {
                checkLayer(editLayerConfig);
            }
            catch (Exception ex)
            {
                if (Logs.CONFIG.isEnabledFor(Level.WARN))
                {
                    ThrowableUtil.logWarn(Logs.CONFIG,
                                          "failed to check editability for ArcGIS feature service layer ("
                                                  + editLayerConfig + ")",
                                          ex);
                }
            }
        }
    }

    /**
     * Keeps the array order. An empty array yields an empty list, and execute then does nothing.
     */
    protected static List<EDITLAYER_Config> filterEditableLayers (final EDITLAYER_Config[] editLayerConfigs)
    {
        return Arrays.stream(editLayerConfigs)
                .filter(FeatureServiceEditLayersTask::isEditableLayer)
                .collect(Collectors.toList());
    }

    protected static boolean isEditableLayer (final EDITLAYER_Config editLayerConfig)
    {
        return LayerMappingUtil.isFeatureMapping(editLayerConfig.getRef_Layerid_Mapping());
    }

    /**
     * Turns the mapping into a service descriptor, loads the raw service through the shared
     * GeoServerFacade and casts it to FeatureService. A mapping that loads as another service type
     * fails here with a ClassCastException, which execute catches. ensureInitialized runs before
     * the service is returned, so the layer lookups that follow work on an initialized service.
     */
    protected static FeatureService createFeatureService (final LAYERID_MAPPING_Config layerMappingConfig)
    {
        MapService<?> mapService = LayerMappingUtil.createFeatureSource(layerMappingConfig);
        FeatureService fs = (FeatureService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        fs.ensureInitialized();
        return fs;
    }

    /**
     * Returns false with an INFO message when the identifier matches no layer or matches a table.
     * Otherwise it defers to the layer metadata. For example, a layer that exists but whose
     * capabilities lack EDITING yields false without any log message.
     */
    protected static boolean checkLayerEditability (final FeatureService featureService, final String identifier)
    {
        RestTableLayer layer = (RestTableLayer) (MapLayer<?>) featureService.getLayerById(identifier);
        if (layer == null)
        {
            logLayerNotFound(identifier);
            return false;
        }
        // Tables are rejected here, before any metadata request is made for them.
        if (layer instanceof TableLayer)
        {
            logLayerIsTable(identifier);
            return false;
        }
        return isLayerEditingCapable(featureService, layer);
    }

    /**
     * Loads fresh metadata for the layer by its identifier from the service, rather than reading
     * the layer object, and tests that metadata's capabilities for EDITING.
     */
    private static boolean isLayerEditingCapable (final FeatureService featureService, final RestTableLayer layer)
    {
        LayerMetadata metadata = new LayerMetadata(featureService, layer.getIdentifier());
        metadata.load();
        return metadata.getLayer().getCapabilities().contains(Enum_Capability.EDITING);
    }

    private static void logLayerNotFound (final String identifier)
    {
        if (Logs.CONFIG.isInfoEnabled())
        {
            Logs.CONFIG.info(String.format("Configured feature service layer '%s' not found. Editing of this layer might not be possible. Please check your configuration!",
                                           identifier));
        }
    }

    private static void logLayerIsTable (final String identifier)
    {
        if (Logs.CONFIG.isInfoEnabled())
        {
            Logs.CONFIG.info(String.format("Configured feature service \"layer\" '%s' is in actual fact a table. Editing of this item might not be possible. Please check your configuration!",
                                           identifier));
        }
    }

    /**
     * Looks the layer up again by the same identifier and casts it to FeatureLayerRest. It is only
     * called after checkLayerEditability returned true, so the lookup finds a layer that is not a
     * table. The editability info is set on the layer object held by this service instance.
     */
    protected static void markLayerEditable (final FeatureService featureService, final String identifier)
    {
        FeatureLayerRest layer = (FeatureLayerRest) (MapLayer<?>) featureService.getLayerById(identifier);
        LayerEditability layerEditability = new LayerEditability(EditabilityReason.EDITABLE, layer);
        layer.setEditabilityInfo(layerEditability);
    }

    /**
     * The same layer identifier is used for the check and for the marking, so the flag lands on
     * the layer whose capabilities were read.
     */
    protected static void checkLayer (final EDITLAYER_Config editLayerConfig)
    {
        LAYERID_MAPPING_Config featureMapping = LayerMappingUtil.getFeatureMapping(editLayerConfig);

        final FeatureService featureService = createFeatureService(featureMapping);

        if (checkLayerEditability(featureService, featureMapping.getLayer_Identifier()))
        {
            markLayerEditable(featureService, featureMapping.getLayer_Identifier());
        }
    }

    /**
     * Disabled parameters are included, so their edit layers are checked as well.
     */
    private EDITLAYER_Config[] getEditLayers ()
    {
        EDITLAYER_Config[] editLayerConfigs = get().getParametersIncludingDisabled(EDITLAYER_Config.class);
        return editLayerConfigs;
    }
}
