/*
 * Turns one filter configuration into an optional ColumnFilter by checking each of its filter
 * layers in turn and recording, per queryable layer, either a parsed condition or the field the
 * condition names. qualifyLayers walks the configured layers, the qualify methods fill the shared
 * maps and commonDomain, and finalizeFilter then picks one map and hands it to FilterFactory. A
 * layer that cannot be used, or that throws while being checked, is disabled on its own config
 * with a logged reason instead of failing the build. If no layer qualifies, the filter config
 * itself may be disabled.
 */
package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.project.FILTERLAYER_Config;
import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.data.FieldDomain;
import com.tormerel.core.data.query.parsing.where.WhereClauseParser;
import com.tormerel.core.data.query.parsing.where.tokens.QueryOperator;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.ParameterizedCondition;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.agsrest.domain.impl.DomainEquality;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class FilterBuilder {

    private FILTER_Config filterConfig;
    /**
     * Layers whose condition parsed to a condition that is neither parameterized nor
     * constant-true; finalizeFilter prefers this map over the other two.
     */
    private HashMap<QueryableLayer<?>, Condition> parsedConditions = new HashMap<>();
    /**
     * Layers whose condition parsed to a ParameterizedCondition; used only when parsedConditions
     * and fieldsByLayer are both empty.
     */
    private HashMap<QueryableLayer<?>, Condition> fieldConditions = new HashMap<>();
    /**
     * Layers whose condition text named a field with a domain comparable to commonDomain; emptied
     * entirely once an incomparable domain is met.
     */
    private HashMap<QueryableLayer<?>, LayerField<?>> fieldsByLayer = new HashMap<>();
    /**
     * Domain of the first field accepted on the field-name path; each later field must be
     * comparable to it.
     */
    private FieldDomain commonDomain;

    public FilterBuilder setFilterConfig(FILTER_Config filterConfig) {
        this.filterConfig = filterConfig;
        return this;
    }

    /**
     * Returns empty without touching any config when there is no filter config or no layer list;
     * otherwise qualifying may disable layer configs and the filter config as it goes.
     */
    public Optional<ColumnFilter> build() {
        if (hasNoLayers()) {
            return Optional.empty();
        }
        return buildFromLayers();
    }

    private boolean hasNoLayers() {
        return this.filterConfig == null || filterConfig.getFILTERLAYERS() == null;
    }

    private Optional<ColumnFilter> buildFromLayers() {
        qualifyLayers();
        return finalizeFilter();
    }

    private void qualifyLayers() {
        for (FILTERLAYER_Config filterLayer : filterConfig.getFILTERLAYERS().getFILTERLAYERS()) {
            // A false result comes only from the field-name path on incomparable domains and stops
            // the loop, so later layers are not checked at all.
            if (!qualifyLayer(filterLayer)) return;
        }
    }

    private boolean qualifyLayer(FILTERLAYER_Config filterLayer) {
        LayerMapping mapping = LayerMappingFactory.create(filterLayer);
        try {
            // A cached service that cannot draw filters excludes the layer; an already disabled
            // layer is not disabled again, and returning true keeps the loop going.
            if (!canDisplayFilters(mapping)) {
                if (!filterLayer.isDisabled()) {
                    disableCached(mapping, filterLayer);
                }
                return true;
            }
            SpatialLayer<?> fLayer = LayerResources.getFeatureLayer(mapping);
            if (fLayer == null || filterLayer.isDisabled()) {
                // Exclusion is logged only when no read connection exists and the layer was not
                // already disabled.
                if (!UserManager.hasReadConnection() && !filterLayer.isDisabled()) {
                    logExclusion(mapping);
                }
                return true;
            }
            return qualifyCondition(filterLayer, mapping, fLayer);
        } catch (Exception e) {
            // An exception while resolving or checking the layer disables only this layer and lets
            // the loop go on.
            disableOnError(mapping, e, filterLayer);
            return true;
        }
    }

    private void logExclusion(LayerMapping mapping) {
        ThrowableUtil.create("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                ") from filter (" + ResourceLookup.getDefaultValue(filterConfig
                .getFilter_Name()) +") because the appropriate layer is not available", null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED).log();
    }

    private static void disableCached(LayerMapping mapping, FILTERLAYER_Config filterLayer) {
        filterLayer.disable("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                ") from filter because the underlying service is cached and thus can not display filters", null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
    }

    private static void disableOnError(LayerMapping mapping, Exception e, FILTERLAYER_Config filterLayer) {
        filterLayer.disable("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                ") from filter.", e, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
    }

    /** returns false if the underlying service is cached and thus can not display filters. */
    private static boolean canDisplayFilters(LayerMapping mapping) {
        // The service can show filters if a token is acquired, or the loaded layer is not a
        // SpatialService, or it is one without a tile cache; only a SpatialService with a tile
        // cache and no token gives false.
        MapService mapService = MapServiceResolver.getMapService(mapping);
        ServiceDescriptor<?> descriptor = mapService;
        MapServiceLayer mLayer = GeoServerFacade.INSTANCE.loadRaw(descriptor);
        return mapService.acquireToken() || !(mLayer instanceof SpatialService)
                || !((SpatialService) mLayer).hasTileCache();
    }

    private String getConditionText() {
        return filterConfig.getCondition();
    }

    private boolean qualifyCondition(FILTERLAYER_Config filterLayer, LayerMapping mapping, SpatialLayer<?> fLayer) {
        // The condition text comes from the filter config, not from this layer, so the same text
        // is checked against each layer.
        if (isFieldName(getConditionText())) {
            return qualifyByFieldName(filterLayer, mapping, fLayer);
        }
        return qualifyByParsedCondition(filterLayer, mapping, fLayer);
    }

    /** returns true if the condition string can be literally equated with a field name, meaning it contains no whitespaces and no operators. */
    protected static boolean isFieldName(String condition) {
        // trimToEmpty lets a null condition be checked without a NullPointerException; for example
        // "STATUS" counts as a field name, while "STATUS IN (1,2)" does not because of its
        // whitespace.
        String trimmedCondition = StringUtils.trimToEmpty(condition);
        return !StringUtils.containsWhitespace(trimmedCondition) && !containsOperator(trimmedCondition);
    }

    private static boolean containsOperator(String trimmedCondition) {
        // Matches each operator's toString anywhere in the text, so a name that contains such text
        // is treated as a condition.
        return Stream.of(QueryOperator.values()).anyMatch(queryOperator -> trimmedCondition.contains(queryOperator.toString()));
    }

    private boolean qualifyByFieldName(FILTERLAYER_Config filterLayer, LayerMapping mapping, SpatialLayer<?> fLayer) {
        if (Logs.CONFIG.isDebugEnabled()) {
            Logs.CONFIG.debug("condition (" + getConditionText() + ") contains no whitespaces, " +
                    "trying to parse it as a field name");
        }
        try {
            LayerField<?> field = fLayer.getColumn_2(getConditionText());
            // A missing field, or a field without a domain, excludes only this layer.
            if (field == null) {
                filterLayer.disable("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                                ") from filter because the layer does not contain the field from the expression '" + getConditionText() + "'",
                        null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
                return true;
            }
            if (!FieldDomain.hasDomain(field)) {
                filterLayer.disable("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                                ") from filter because neither a condition is configured nor a domain is available on the layer",
                        null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
                return true;
            }
            // The first accepted field sets the reference domain, so that field is compared with
            // itself.
            if (commonDomain == null) {
                commonDomain = FieldDomain.of(field);
            }
            if (DomainEquality.areComparable(FieldDomain.of(field), commonDomain)) {
                fieldsByLayer.put(fLayer, field);
                return true;
            }
            // For example, if layer A's field set commonDomain and layer B's domain is not
            // comparable, A's entry is removed here, B is disabled and false ends the loop,
            // leaving fieldsByLayer empty for finalizeFilter.
            fieldsByLayer.clear();
            filterLayer.disable("discontinuing layer iteration for filter because the layers do not have" +
                    " comparable domains", null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
            return false;
        } catch (Exception e) {
            filterLayer.disable("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                    ") from filter because the condition (" + getConditionText() + ") could not be parsed and it did not contain a field name either: " + e, e, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
        }
        return true;
    }

    private boolean qualifyByParsedCondition(FILTERLAYER_Config filterLayer, LayerMapping mapping, SpatialLayer<?> fLayer) {
        Condition condition = WhereClauseParser.parse(getConditionText(), fLayer);
        // A ParameterizedCondition goes to fieldConditions, a constant-true result is treated as a
        // failed parse and excludes the layer, and anything else goes to parsedConditions.
        if (condition instanceof ParameterizedCondition) {
            fieldConditions.put(fLayer, condition);
        } else if (BooleanUtils.isTrue(condition.getConstantValue())) {
            filterLayer.disable("excluding a filterlayer (" + mapping.getLayerIdentifier() +
                            ") from filter because the condition (" + getConditionText() + ") could not be parsed",
                    null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
        } else {
            parsedConditions.put(fLayer, condition);
        }
        return true;
    }

    private Optional<ColumnFilter> finalizeFilter() {
        // Only one map becomes the filter, in the order parsedConditions, fieldsByLayer,
        // fieldConditions; with one layer in parsedConditions and two in fieldConditions, only the
        // single parsed layer is used.
        if (MapUtils.isNotEmpty(parsedConditions)) {
            return toConditionFilter(parsedConditions);
        } else if (MapUtils.isNotEmpty(fieldsByLayer)) {
            return toFieldFilter(fieldsByLayer);
        } else if (MapUtils.isNotEmpty(fieldConditions)) {
            return toConditionFilter(fieldConditions);
        }
        // With no qualified layer, the whole filter is disabled unless a read connection exists
        // or it is already disabled.
        if (!UserManager.hasReadConnection() && !filterConfig.isDisabled()) {
            filterConfig.disable("excluding a filter because none of the layers has been " +
                    "qualified as valid filter layer", null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
        }
        return Optional.empty();
    }

    private static Optional<ColumnFilter> toConditionFilter(Map<QueryableLayer<?>, Condition> conditions) {
        return Optional.of(FilterFactory.ofConditions(conditions));
    }

    private static Optional<ColumnFilter> toFieldFilter(Map<QueryableLayer<?>, LayerField<?>> fields) {
        return Optional.of(FilterFactory.ofFields(fields));
    }
}
