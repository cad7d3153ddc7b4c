/*
 * Builds the legend's list of short operational layers from the web map's operational layers,
 * filtered by a group project's legend configuration. Each layer with an id is routed by type to a
 * map service, WMS, feature or fallback method, and each method has its own rule for which layers
 * and sublayers reach the legend. Without a legend configuration, or with the relevant include-all
 * flag set, layers pass without filtering. The project comes from setProject when that was called,
 * and otherwise from the current group project session.
 */
package com.tormerel.functions.impl.webmap.step.export;

import com.tormerel.comm.beans.esri.Type_Legend_Option;
import com.tormerel.comm.beans.esri.Type_Operational_Layer_Short;
import com.tormerel.comm.beans.esri.Type_Operational_Layer_Short_Map;
import com.tormerel.comm.beans.esri.Type_Operational_Layer_Short_Wms;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Feature;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Mapservice;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Wms;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.legend.LayerLegend;
import com.tormerel.functions.impl.legend.LegendBuilder;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.layerbuild.MapServiceFeatureLayerBuilder;
import com.tormerel.functions.impl.layerbuild.OperationalLayerBuilder;

import java.util.List;
import java.util.stream.Collectors;

public class LegendOptionsBuilder implements Builder<List<Type_Operational_Layer>, Type_Legend_Option>
{
    /**
     * Set through setProject. When it is null, the session's group project is used instead.
     */
    private GroupProject groupProject;

    @Override
    public boolean build(List<Type_Operational_Layer> source, Type_Legend_Option target, BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build LegendOptions. Source and target must be set (not null).",
                    null);
            return false;
        }
        boolean bRetval = true;
        GroupProject groupProject = resolveProject();
        // A null project gives a null legend config, and each add method then includes the layer
        // without filtering.
        LegendBuilder legendConfig = groupProject == null ? null : groupProject.getLegend();
        // Layers with a null id are skipped. The type checks run in the order shown, and the first
        // match decides which method handles the layer.
        for (Type_Operational_Layer layer : source)
        {
            if (layer.getId() != null)
                if (layer instanceof Type_Operational_Layer_Mapservice)
                    addMapserviceLayer((Type_Operational_Layer_Mapservice) layer, target.getOperationalLayers(),
                            legendConfig);
                else if (layer instanceof Type_Operational_Layer_Wms)
                    addWmsLayer((Type_Operational_Layer_Wms) layer, target.getOperationalLayers(), legendConfig);
                else if (layer instanceof Type_Operational_Layer_Feature)
                    addFeatureLayer((Type_Operational_Layer_Feature) layer, target.getOperationalLayers(),
                            legendConfig);
                else
                    addLayer(layer, target.getOperationalLayers(), legendConfig);
        }
        // Returns true for any non-null input, since none of the add methods reports failure.
        return bRetval;
    }

    private static void addMapserviceLayer(Type_Operational_Layer_Mapservice layer,
            List<Type_Operational_Layer_Short> operationalLayers,
            LegendBuilder legendConfig)
    {
        Type_Operational_Layer_Short_Map mapLayer = new Type_Operational_Layer_Short_Map();
        mapLayer.setId(layer.getId());
        String serviceId = OperationalLayerBuilder.extractServiceId(layer);
        // Filtering applies only when there is a config and its includeAllLayers is false.
        if (legendConfig != null && !legendConfig.isIncludeAllLayers())
        {
            // Collects the numeric layer identifiers of LayerLegend items for this service. A
            // non-numeric identifier makes Integer.parseInt throw.
            List<Integer> legendSublayerIds = legendConfig.getLegendItems().stream()
                    .filter(lgi -> lgi instanceof LayerLegend
                            && lgi.getService().getIdentifier().equals(serviceId))
                    .map(lgi -> Integer.parseInt(((LayerLegend) lgi).getLayer().getIdentifier()))
                    .collect(Collectors.toList());
            // Keeps only legend sublayers that are also visible, converted to Long. For example,
            // legend layers 0 and 3 with visible layers 3 and 5 give sublayer ids [3].
            mapLayer.getSublayerIds().addAll(legendSublayerIds.stream()
                    .filter(li -> layer.getVisibleLayers().contains(li))
                    .map(Long::new)
                    .collect(Collectors.toList()));
        }
        else
        {
            mapLayer.getSublayerIds()
                    .addAll(layer.getVisibleLayers().stream().map(Long::new).collect(Collectors.toList()));
        }
        // A map service left with no sublayers is not added to the legend.
        if (!mapLayer.getSublayerIds().isEmpty())
            operationalLayers.add(mapLayer);
    }

    private static void addFeatureLayer(Type_Operational_Layer_Feature layer,
            List<Type_Operational_Layer_Short> operationalLayers,
            LegendBuilder legendConfig)
    {
        // Created as an anonymous subclass with no added members.
        Type_Operational_Layer_Short featureLayer = new Type_Operational_Layer_Short()
        {
        };
        featureLayer.setId(layer.getId());
        if (legendConfig != null && !legendConfig.isIncludeAllLayers())
        {
            // The layer is kept when a LayerLegend has the same service identifier and a layer
            // identifier that parses to this layer id. The id is unboxed, so it must not be null
            // on this path.
            String serviceId = MapServiceFeatureLayerBuilder.getServiceId(layer);
            Integer layerId = MapServiceFeatureLayerBuilder.getLayerId(layer);
            boolean isInLegend = legendConfig.getLegendItems().stream()
                    .anyMatch(lgi -> lgi instanceof LayerLegend
                            && lgi.getService().getIdentifier().equals(serviceId)
                            && Integer.parseInt(((LayerLegend) lgi).getLayer().getIdentifier()) == layerId
                                    .intValue());
            if (isInLegend)
                operationalLayers.add(featureLayer);
        }
        else
            operationalLayers.add(featureLayer);
    }

    private static void addWmsLayer(Type_Operational_Layer_Wms layer,
            List<Type_Operational_Layer_Short> operationalLayers,
            LegendBuilder legendConfig)
    {
        Type_Operational_Layer_Short_Wms wmsLayer = new Type_Operational_Layer_Short_Wms();
        wmsLayer.setId(layer.getId());
        // All visible WMS layers are copied as sublayer ids, and the legend config does not narrow
        // them.
        wmsLayer.getSublayerIds().addAll(layer.getVisibleLayers());
        // WMS layers use the includeAllWmsWmts flag rather than includeAllLayers. They are kept
        // when any LayerLegend names the same service, whatever layer it names.
        if (legendConfig != null && !legendConfig.isIncludeAllWmsWmts())
        {
            String serviceId = OperationalLayerBuilder.extractServiceId(layer);
            boolean isInLegend = legendConfig.getLegendItems().stream()
                    .anyMatch(
                            lgi -> lgi instanceof LayerLegend
                                    && lgi.getService().getIdentifier().equals(serviceId));
            if (isInLegend)
                operationalLayers.add(wmsLayer);
        }
        else
            operationalLayers.add(wmsLayer);
    }

    private static void addLayer(Type_Operational_Layer layer, List<Type_Operational_Layer_Short> operationalLayers,
            LegendBuilder legendConfig)
    {
        Type_Operational_Layer_Short standardLayer = new Type_Operational_Layer_Short()
        {
        };
        standardLayer.setId(layer.getId());
        // Other layer types have no per-service filter. They are kept only when there is no config
        // or includeAllLayers is set.
        if (legendConfig == null || legendConfig.isIncludeAllLayers())
        {
            standardLayer.setId(layer.getId());
            operationalLayers.add(standardLayer);
        }
    }

    private GroupProject resolveProject()
    {
        // A project set through setProject takes precedence over the session's group project.
        return this.groupProject != null ? this.groupProject : GroupProjectSession.requireGroupProject();
    }

    /**
     * Returns this for chaining. Register the configured builder in the BuilderContext so that
     * LayoutOptionsBuilder's context.run uses it instead of creating a new instance.
     */
    public LegendOptionsBuilder setProject(GroupProject project)
    {
        this.groupProject = project;
        return this;
    }

}
