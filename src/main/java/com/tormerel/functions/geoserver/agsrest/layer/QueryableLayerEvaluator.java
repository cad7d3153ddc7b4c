/*
 * Decides whether a configured layer can be queried, and prepares the matching map layer for
 * queries. create checks the configuration flags and resolves the layer mapping and then the
 * resource layer. It returns an evaluator only when that layer is enabled for identify, select or
 * find, and any exception on the way is logged as a warning and yields empty. prepareQueries then
 * readies the layer for queries, and also for distinct-value queries when the query configuration
 * needs them, all inside one log block. The evaluator counts as evaluated and true once
 * prepareQueries has run, even if the preparation failed.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapLayer.QueryAction;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import org.apache.log4j.Level;

public class QueryableLayerEvaluator implements Evaluable {
    /**
     * isQueryCapable needs any one of these actions, not all of them.
     */
    protected static final Set<QueryAction> SUPPORTED_ACTIONS = EnumSet.of(
            QueryAction.IDENTIFY,
            QueryAction.SELECT,
            QueryAction.FIND);

    private final LAYER_Config config;
    private final MapLayer<?> queryLayer;
    private final TimedAction log;
    /**
     * Set only at the end of prepareQueries.
     */
    private boolean evaluated;

    private QueryableLayerEvaluator(LAYER_Config config, MapLayer<?> queryLayer, TimedAction log) {
        this.config = config;
        this.queryLayer = queryLayer;
        this.log = log;
    }

    private TimedAction getLog() {
        return this.log;
    }

    public static Optional<QueryableLayerEvaluator> create(LAYER_Config config, TimedAction log) {
        MapLayer<?> queryLayer = null;
        // Disabled layers, and layers allowing neither query nor select, return empty without any
        // mapping being resolved.
        if (isQueryConfigured(config)) {
            try {
                final LayerMapping layerMapping = LayerMappingFactory.create(config);
                if (layerMapping.isDisabled()) return Optional.empty();

                queryLayer  = LayerResources.findResourceLayer(layerMapping);
                // A missing resource layer, or one enabled for none of the supported actions,
                // returns empty without any log entry.
                if (queryLayer != null && isQueryCapable(queryLayer)) {
                    return Optional.of(new QueryableLayerEvaluator(config, queryLayer, log));
                }
            }
            catch (Exception ex) {
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(
                            Logs.CONFIG,
                            "failed to evaluate if querying is possible by configuration or by capability "
                                    + "(layer: " + config + ", layer: " + queryLayer + ")",
                            ex);
                }
            }
        }
        return Optional.empty();
    }

    public void prepareQueries() {
        try {
            // beginBlock is matched by endBlock in finally, so the block is closed even when
            // preparation throws.
            getLog().beginBlock(describeLayer(queryLayer));
            queryLayer.prepareToAcceptQueries();
            getLog().addMessage("prepare to accept queries");

            // Whether distinct values get prepared depends only on configuration, through
            // requiresDistinctValues.
            if (config.getQUERY() != null && FeatureLayerRestSupportDistinctValues.requiresDistinctValues(config.getQUERY())) {
                queryLayer.prepareToQueryDistinctValues();
                getLog().addMessage("prepare to query distinct values");
            }
        }
        catch (Exception ex) {
            if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(
                        Logs.CONFIG,
                        "failed to evaluate query capabilities of layer (layer: " + config + ", layer: " + queryLayer + ")",
                        ex);
            }
        }
        finally {
            getLog().endBlock(String.format("%s, done!", describeLayer(queryLayer)));
        }
        // Also reached after a failed preparation, because the catch does not rethrow.
        this.evaluated = true;
    }

    protected static boolean isQueryConfigured(LAYER_Config config) {
        return !config.isDisabled() && (config.isCan_Query() || config.isCan_Select());
    }

    protected static boolean isQueryCapable(MapLayer<?> layer) {
        return SUPPORTED_ACTIONS.stream().anyMatch(layer::isEnabledFor);
    }

    @Override
    public boolean isEvaluated() {
        return evaluated;
    }

    @Override
    public boolean isTrue() {
        // Same as isEvaluated; no separate success flag is kept.
        return isEvaluated();
    }

    private static String describeLayer(MapLayer<?> layer) {
        return layer != null ? layer.getVerboseLayerName() : "N/A";
    }
}
