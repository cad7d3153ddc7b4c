/*
 * Builds one Type_Layer for each visible layer that SynLayerCollector reports for a map
 * description and appends it to the caller's list. Each layer takes its numeric id and name from
 * the layer description. A definition expression comes from applyDefinition when the layer is a
 * REST feature layer with a where clause, and popup info comes from PopupInfoBuilder once
 * withFeatureCheck was called. The feature access flag comes from canAccessFeatures. Step outcomes
 * are combined with &=, so a failing step does not stop the remaining layers.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Definition;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers2.SynLayerCollector;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerGroup;
import com.tormerel.functions.geoserver.agsrest.map.description.RestSublayerDescription;
import com.tormerel.functions.geoserver.feature.layer.LayerMarker;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.popupinfo.PopupInfoBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a collection of Type_Layer instances from the visible layers of a map service description.
 * Each layer gets an id, a name, a definition expression (where available) and its feature access flag.
 *
 */
public class MapLayerBuilder implements Builder<MapDescription, List<Type_Layer>> {

    /**
     * Switched on by withFeatureCheck and never reset, so it applies to every later build on this
     * instance.
     */
    private boolean featureCheck;

    @Override
    public boolean build(final MapDescription source, final List<Type_Layer> targets,
    final BuilderContext context) {
        if (source == null || targets == null) {
            ThrowableUtil.logError(Logs.GEOSERVER,
                "Failed to build Layer. Source and target must be set (not null).", null);
            return false;
        }

        boolean result = true;
        for (final AbstractLayerDescription lyr : getLayerInfo(source).getVisibleLayers()) {
            final Type_Layer targetLayer = new Type_Layer();
            // The identifier must be plain integer text, otherwise parseInt throws
            // NumberFormatException out of build.
            targetLayer.setId(Integer.parseInt(lyr.getIdentifier()));
            targetLayer.setName(lyr.getResourceLayer().getName());
            result &= applyDefinition(lyr, targetLayer);
            if (featureCheck) {
                result &= context.run(PopupInfoBuilder::new, source, targetLayer, PopupInfoBuilder.class);
            }
            targetLayer.setFeatureAccess(canAccessFeatures(lyr));

            // Unlike the other steps, the list add's return value is not part of the result.
            targets.add(targetLayer);
        }

        return result;
    }

    @SuppressWarnings("rawtypes")
    private boolean canAccessFeatures(final AbstractLayerDescription lyr) {
        // Layer groups and sublayers are reported without feature access, whatever their renderer.
        if (lyr instanceof RestFeatureLayerGroup || lyr instanceof RestSublayerDescription) {
            return false;
        }

        final LayerRenderer lyrRenderer = lyr.getRenderer();
        if (lyrRenderer != null) {
            final Type_Drawing_Info drawingInfo = lyrRenderer.getDrawingInfo();
            // isEmpty is called directly on the labeling list, so a drawing info must return a
            // list there; a layer without renderer or drawing info keeps feature access.
            if (drawingInfo != null && !drawingInfo.getLabelingInfos().isEmpty()) {
                // layers with labeling info are not queried
                return false;
            }
        }

        return true;
    }

    public MapLayerBuilder withFeatureCheck() {
        this.featureCheck = true;
        return this;
    }

    /**
     * Adds definition expression information obtained by the service context into
     * the generated output layer.
     *
     * @param lyr context info for layer
     * @param target target layer
     * @return always {@code true}
     */
    @SuppressWarnings("rawtypes")
    public static boolean applyDefinition(final AbstractLayerDescription lyr, final Type_Layer target) {
        if (lyr instanceof RestFeatureLayerDescription) {
            RestFeatureLayerDescription flyr = (RestFeatureLayerDescription) lyr;
            // Non-feature layers, layers without a where clause and clauses that render to null or
            // empty text leave target's layer definition untouched.
            if (flyr.getWhereClause() != null) {
                final String whereCondition = flyr.getWhereClause().render(SqlDialect.REST);
                if (StringUtils.isNotEmpty(whereCondition)) {
                    // escape \ like \ -> \\
                    final Type_Layer_Definition tld = new Type_Layer_Definition();
                    // As a regex the pattern matches one backslash and the replacement emits two,
                    // so a rendered clause name = 'a\b' becomes name = 'a\\b'.
                    tld.setDefinitionExpression(whereCondition.replaceAll("\\\\", "\\\\\\\\"));
                    target.setLayerDefinition(tld);
                }
            }
        }

        return true;
    }

    private static SynLayerCollector getLayerInfo(final MapDescription mapService) {
        return SynLayerCollector.create(mapService);
    }

}
