/*
 * Turns the drawable Syn layers that SynLayerCollector gathers from a map description into
 * Type_Layer entries appended to the caller's list, one per Syn layer. build numbers each layer
 * from its Syn id and copies source, drawing info and any definition expression through
 * applyDefinition. Only after withFeatureCheck has been called on this instance does it also have
 * the builder context run PopupInfoBuilder on the same layer. Every step's outcome is ANDed into
 * the result with a non-short-circuit &=, so the remaining layers are still built after one step
 * fails.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Type_Layer_Definition;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers2.SynLayerCollector;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.popupinfo.PopupInfoBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds one layer for each drawable Syn layer of a map service description.
 */
public class DynamicLayerBuilder implements Builder<MapDescription, List<Type_Layer>> {

    /**
     * Set only by withFeatureCheck and never reset, so once enabled it stays on for every later
     * build with this instance.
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
        SynLayerCollector info = getLayerInfo(source);
        List<Type_Dynamic_Layer_Syn> children = info.getDrawableSynLayers();
        if (children != null) {
            for (Type_Dynamic_Layer_Syn child : children) {
                Type_Layer targetLayer = new Type_Layer();
                // The id goes through its string form so any id type is accepted, but a value
                // whose text is not a plain integer makes parseInt throw NumberFormatException out
                // of build.
                targetLayer.setId(Integer.parseInt(String.valueOf(child.getId())));
                result &= applyDefinition(child, targetLayer);
                if (featureCheck) {
                    result &= context.run(PopupInfoBuilder::new, source, targetLayer, PopupInfoBuilder.class);
                }
                // The list's own add result is folded into the outcome as well.
                result &= targets.add(targetLayer);
            }
        }

        // With a null drawable list nothing is added and the result stays true.
        return result;
    }

    public DynamicLayerBuilder withFeatureCheck() {
        this.featureCheck = true;
        return this;
    }

    /**
     * Adds drawing info and source information obtained by the service context into
     * the generated output layer.
     *
     * @param syn  context info for layer
     * @param target target layer
     * @return always {@code true}
     */
    public static boolean applyDefinition(final Type_Dynamic_Layer_Syn syn, final Type_Layer target) {
        boolean result = true;

        Type_Layer_Definition tld = new Type_Layer_Definition();
        tld.setSource(syn.getSource());
        tld.setDrawingInfo(syn.getDrawingInfo());
        // A null or empty expression is left unset on the definition.
        if (StringUtils.isNotEmpty(syn.getDefinitionExpression())) {
            tld.setDefinitionExpression(syn.getDefinitionExpression());
        }
        // The new definition replaces whatever layer definition target already had.
        target.setLayerDefinition(tld);

        return result;
    }

    private static SynLayerCollector getLayerInfo(final MapDescription mapService) {
        return SynLayerCollector.create(mapService);
    }

}
