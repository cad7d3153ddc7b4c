package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.NETTRACE_LAYER_BARRIER_Config;
import com.tormerel.core.config.project.NETTRACE_LAYER_START_Config;
import com.tormerel.core.config.project.Nettrace_Flag_Marker_Symbol_Type;
import com.tormerel.core.config.project.Nettrace_Layer_Type;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.functions.impl.nettrace.results.marker.MarkerSymbolHolder;
import com.tormerel.functions.impl.nettrace.results.marker.NettraceFlagSymbolFactory;
import com.tormerel.functions.impl.nettrace.results.marker.NettraceMarkerSymbols;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Resolves the marker symbol for one layer role and layer identifier of an analysis, falling back
 * to the role's default symbol.
 */
class NettraceAnalysisLayerResolver {

    private final ANALYSIS_USECASE_NETTRACE_Config analysisConfig;
    private final TraceStep layerRole;
    private final String layerIdentifier;

    /**
     * @param analysisConfig net trace analysis configuration owning the layer
     * @param layerRole      layer role used to resolve the configured layer types
     * @param layerIdentifier network layerId identifier used to select the matching layer type
     */
    NettraceAnalysisLayerResolver(ANALYSIS_USECASE_NETTRACE_Config analysisConfig, TraceStep layerRole,
            String layerIdentifier) {
        this.analysisConfig = analysisConfig;
        this.layerRole = layerRole;
        this.layerIdentifier = layerIdentifier;
    }

    /**
     * @return symbol holder of the resolved layer or default symbol when no configured symbol exists
     */
    MarkerSymbolHolder resolve() {
        // A null layer type means no configured layer of this role matches the identifier.
        Nettrace_Layer_Type layerType = findLayerType(analysisConfig, layerIdentifier, layerRole);

        if (layerType != null) {
            return toLayerSymbol(layerType, layerRole);
        } else {
            return NettraceMarkerSymbols.createSymbol(layerRole);
        }
    }

    /**
     * @param config     net trace analysis configuration owning the layer
     * @param identifier network layerId identifier used to find the matching layer bindings
     * @param layerRole  layer role used to filter the configured layer types
     * @return matching layer type or {@code null}
     */
    private static Nettrace_Layer_Type findLayerType(ANALYSIS_USECASE_NETTRACE_Config config, String identifier,
            TraceStep layerRole) {
        // Bindings keep configuration order, so the first matching layer wins when several share
        // an identifier.
        List<LayerMapping> bindings = toBindings(getLayerTypes(config, layerRole));

        for (LayerMapping binding : bindings) {
            MapLayer layer = LayerResources.findResourceLayer(binding);
            // Layers that cannot be resolved are skipped; the identifier must be non-null or this
            // throws.
            if (layer != null && identifier.equals(layer.getIdentifier())) {
                // Matching the layer identifier alone is not enough; the binding's layerId must
                // also equal a configured layerId, otherwise the search goes on.
                Nettrace_Layer_Type layerType = findMatchingType(config, binding, layerRole);
                if (layerType != null) {
                    return layerType;
                }
            }
        }
        return null;
    }

    /**
     * @param config   net trace analysis configuration owning the layer
     * @param binding  layer mapping used to compare the configured layerId identifiers
     * @param layerRole layer role used to filter the configured layer types
     * @return matching layer type or {@code null}
     */
    private static Nettrace_Layer_Type findMatchingType(ANALYSIS_USECASE_NETTRACE_Config config, LayerMapping binding,
            TraceStep layerRole) {
        for (Nettrace_Layer_Type type : getLayerTypes(config, layerRole)) {
            // Assumes every configured type references a LAYERID_MAPPING_Config; any other
            // reference type throws ClassCastException.
            String configuredIdentifier = ((LAYERID_MAPPING_Config) type.getRef_Layerid_Mapping()).getIdentifier();
            if (binding.getRestLayer().getLayerId().equals(configuredIdentifier)) {
                return type;
            }
        }
        return null;
    }

    /**
     * @param config   net trace analysis configuration owning the layer types
     * @param layerRole layer role selecting the configured layer type list
     * @return configured layer types for the requested role
     */
    private static List<? extends Nettrace_Layer_Type> getLayerTypes(ANALYSIS_USECASE_NETTRACE_Config config,
            TraceStep layerRole) {
        // Any role other than START, BARRIER or RESULT gets an empty list, so it never matches and
        // resolve falls back to the default symbol.
        switch (layerRole) {
            case START:
                return config.getNETTRACE_LAYER_STARTS();
            case BARRIER:
                return config.getNETTRACE_LAYER_BARRIERS();
            case RESULT:
                return config.getNETTRACE_LAYER_RESULTS();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * @param layerTypes configured layer types
     * @return configured layer type mapping bindings
     */
    private static List<LayerMapping> toBindings(List<? extends Nettrace_Layer_Type> layerTypes) {
        return layerTypes.stream().map(LayerMappingFactory::create).collect(Collectors.toList());
    }

    /**
     * @param layerType matching configured layer type
     * @param layerRole layer role used to choose the configured symbol value
     * @return configured symbol holder or default symbol when no symbol is configured
     */
    private static MarkerSymbolHolder toLayerSymbol(Nettrace_Layer_Type layerType, TraceStep layerRole) {
        // Only START and BARRIER types carry a marker symbol, so a RESULT layer always gets the
        // default symbol.
        Nettrace_Flag_Marker_Symbol_Type markerSymbol = getMarkerSymbol(layerType, layerRole);

        if (markerSymbol != null) {
            return NettraceFlagSymbolFactory.create(markerSymbol);
        } else {
            return NettraceMarkerSymbols.createSymbol(layerRole);
        }
    }

    /**
     * @param layerType matching configured layer type
     * @param layerRole layer role selecting the configured marker symbol
     * @return configured marker symbol or {@code null}
     */
    private static Nettrace_Flag_Marker_Symbol_Type getMarkerSymbol(Nettrace_Layer_Type layerType,
            TraceStep layerRole) {
        switch (layerRole) {
            case START:
                // The casts rely on START lists holding only START configs and BARRIER lists
                // holding only BARRIER configs, as getLayerTypes returns them.
                return ((NETTRACE_LAYER_START_Config) layerType).getNETTRACE_START_MARKER_SYMBOL();
            case BARRIER:
                return ((NETTRACE_LAYER_BARRIER_Config) layerType).getNETTRACE_BARRIER_MARKER_SYMBOL();
            default:
                return null;
        }
    }
}
