package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.SYN_CONDITION_Config;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.value.VarParamValue;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.FieldDistinctValuesTask;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.RendererDistinctQuery;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.StatisticsDistinctQuery;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.lookup.config.LookupFinder;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Decides which of three probes (query, statistics, renderer) a layer can use to fetch distinct
 * values, trying them in that order and keeping the first that succeeds.
 */
public class FeatureLayerRestSupportDistinctValues implements Evaluable {
    /**
     * Row cap for every probe request, so a probe never pulls more than 500 values from the
     * server.
     */
    protected static final int QUERY_DISTINCT_VALUES_MAX_ROWS = 500;

    /**
     * Parameter value used in the probe condition of the statistics check.
     */
    private static final String UPPER_CHECK_PARAM = "syn_upper_check";

    private final FeatureLayerRest layer;
    /**
     * Null until evaluate() runs; afterwards it always holds a mode, at worst
     * DIST_VALS_NOT_SUPPORTED.
     */
    private DistinctValuesMode distinctValuesSupport;

    public FeatureLayerRestSupportDistinctValues(FeatureLayerRest layer) {
        this.layer = layer;
    }

    /**
     * Each probe runs only while no earlier probe has set a mode, so the order below sets the
     * preference: query, then statistics, then renderer.
     */
    public void evaluate() {
        String actionLabel =
                "Checking how distinct values can be retrieved for Layer '"
                        + layer.getName()
                        + " on Service '"
                        + layer.getQueryableService().toString()
                        + "'";
        try (TimedAction log = new TimedAction(actionLabel, Logs.GEOSERVER)) {
            ResultDescription description = ResultDescription.forColumn(layer.getPrimaryColumn());
            description.setMaxRows(QUERY_DISTINCT_VALUES_MAX_ROWS);

            final ArcGisHostType hostType = layer.getQueryableService().getConnection().getHostType();
            // The query probe runs only for hosts that need credentials; a null host type skips
            // it.
            if (distinctValuesSupport == null && hostType != null && hostType.needsCredentials()) {
                distinctValuesSupport = tryDistValsOverQuery(log, layer, description);
            }
            else {
                log.addMessage("Check for DIST_VALS_OVER_QUERY was skipped.");
            }
            // The statistics probe relies on a case-insensitive probe condition, so it needs
            // statistics support and a positive UPPER check that has already been evaluated.
            if (distinctValuesSupport == null && BooleanUtils.isTrue(layer.isSupportingStatistics())
                    && layer.isSupportUpperQueriesEvaluatedAndTrue()) {
                distinctValuesSupport = tryDistValsOverStatistics(log, layer, description);
            } else {
                log.addMessage("Check for DIST_VALS_OVER_STATISTICS was skipped.");
            }
            if (distinctValuesSupport == null) {
                distinctValuesSupport = tryDistValsOverRenderer(log, layer, description);
            } else {
                log.addMessage("Check for DIST_VALS_OVER_RENDERER was skipped.");
            }
            // Once all probes fail the mode becomes DIST_VALS_NOT_SUPPORTED, so isEvaluated()
            // turns true while isTrue() stays false.
            if (distinctValuesSupport == null) {
                distinctValuesSupport = DistinctValuesMode.DIST_VALS_NOT_SUPPORTED;

                ThrowableUtil.wrapWithCode(
                        "REST Layer "
                                + layer.getName()
                                + " does not support DISTINCT VALUES",
                        null,
                        LOG_ERROR_CODE.FAILOVER
                ).log();
            }
            log.addMessage("Distinct values for this layer can be accessed like this: " + distinctValuesSupport);
        }
    }

    /**
     * Probe if distinct values can be queried directly using the 'returnDistinctValues'
     * parameter on queries.
     * @param log The trace session the writes the information about the processing
     * @param rest The layer to test
     * @param description Contains the columns that shall be returned
     * @return null if DIST_VALS_OVER_QUERY is not supported, else DIST_VALS_OVER_QUERY
     */
    protected static DistinctValuesMode tryDistValsOverQuery(TimedAction log, FeatureLayerRest rest, ResultDescription description) {
        // Returns null at once, with no log message, when the layer does not report distinct
        // support.
        if (!rest.isSupportsDistinct()) return null;

        DistinctValuesMode distinctValuesSupport = null;
        try {
            FieldDistinctValuesTask task =
                    new FieldDistinctValuesTask(
                            rest.getQueryableService(), rest.getPrimaryColumn(), description, null, true, true);
            task.prepare();
            task.execute();
            long count = task.getCount();
            // A query that returns zero values counts as unsupported even though it raised no
            // error.
            if (count > 0) {
                distinctValuesSupport = DistinctValuesMode.DIST_VALS_OVER_QUERY;
                if (Logs.GEOSERVER.isTraceEnabled()) {
                    Logs.GEOSERVER.trace(
                            "Layer "
                                    + rest.getVerboseLayerAndServiceName()
                                    + " supports distinct values using 'returnDistinctValues' (DIST_VALS_OVER_QUERY)"
                    );
                }
                log.addMessage("Check for DIST_VALS_OVER_QUERY succeeded, count of values returned: " + count);
            } else {
                log.addMessage("Check for DIST_VALS_OVER_QUERY returned count of values: " + count);
            }
        }
        catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            log.addMessage("Check for DIST_VALS_OVER_QUERY failed: " + e.getMessage());
        }
        return distinctValuesSupport;
    }

    /**
     * Probe if distinct values are supported by submitting an Statistics Query.
     * @param log The trace session the writes the information about the processing
     * @param rest The layer to test
     * @param description Contains the columns that shall be returned
     * @return null if DIST_VALS_OVER_STATISTICS is not supported, else DIST_VALS_OVER_STATISTICS
     */
    protected static DistinctValuesMode tryDistValsOverStatistics(TimedAction log, FeatureLayerRest rest, ResultDescription description) {
        DistinctValuesMode distinctValuesSupport = null;
        try {
            // The condition is built on the first text column long enough to hold the probe
            // parameter; when no column is long enough it falls back to the last text column seen.
            CompRegExp condition = buildRegExpForLayer(rest, UPPER_CHECK_PARAM);
            // only a layer with a text field can be queried
            if (condition != null) {
                StatisticsDistinctQuery statsQuery =
                        new StatisticsDistinctQuery(
                                rest.getQueryableService(), rest.getPrimaryColumn(), description, new ConditionFilter(condition), false);
                statsQuery.prepare();
                statsQuery.execute();
                // Only the absence of an exception counts here; the result content is not
                // inspected.
                statsQuery.getResult();
                distinctValuesSupport = DistinctValuesMode.DIST_VALS_OVER_STATISTICS;
                if (Logs.GEOSERVER.isTraceEnabled()) {
                    Logs.GEOSERVER.trace(
                            "Layer "
                                    + rest.getVerboseLayerAndServiceName()
                                    + " supports distinct values using 'outStatistics' (DIST_VALS_OVER_STATISTICS)"
                    );
                }
                log.addMessage("Check for DIST_VALS_OVER_STATISTICS succeeded");
            } else {
                log.addMessage("Check for DIST_VALS_OVER_STATISTICS skipped, no textfield present on table");
            }
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
            log.addMessage("Check for DIST_VALS_OVER_STATISTICS failed: " + ex.getMessage());
        }
        return distinctValuesSupport;
    }

    /**
     * Probe if distinct values are supported by submitting a Renderer Query.
     * @param log The trace session the writes the information about the processing
     * @param rest The layer to test
     * @param description Contains the columns that shall be returned
     * @return null if DIST_VALS_OVER_RENDERER is not supported, else DIST_VALS_OVER_RENDERER
     */
    protected static DistinctValuesMode tryDistValsOverRenderer(TimedAction log, FeatureLayerRest rest, ResultDescription description) {
        DistinctValuesMode distinctValuesSupport = null;
        try {
            RendererDistinctQuery rendererQuery =
                    new RendererDistinctQuery(rest.getQueryableService(), rest.getPrimaryColumn(), description, null, false);
            rendererQuery.prepare();
            rendererQuery.execute();
            // An empty renderer result counts as unsupported.
            if (!rendererQuery.getResult().isEmpty()) {
                distinctValuesSupport = DistinctValuesMode.DIST_VALS_OVER_RENDERER;
                Logs.GEOSERVER.trace(
                        "Layer "
                                + rest.getVerboseLayerAndServiceName()
                                + " supports distinct values using 'generateRenderer' (DIST_VALS_OVER_RENDERER)"
                );
                log.addMessage("Check for DIST_VALS_OVER_RENDERER succeeded");
            } else {
                log.addMessage("Check for DIST_VALS_OVER_RENDERER returned no values");
            }
        }
        catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
            log.addMessage("Check for DIST_VALS_OVER_RENDERER failed: " + ex.getMessage());
        }
        return distinctValuesSupport;
    }

    /**
     * A null column means the layer has no text field, and the caller then skips the statistics
     * probe.
     */
    private static CompRegExp buildRegExp(DataColumn dc, Object upperParam) {
        // There is no text field present
        if (dc == null) {
            return null;
        }
        CompRegExp comp = new CompRegExp(dc, false);
        // Chained parameters: an empty string first, then the upper parameter.
        comp.isParameter((Object) "").isParameter(upperParam);
        comp.setNegated(false);
        return comp;
    }

    /**
     * Walks the columns in order, keeping the last STRING column seen, and stops at the first
     * STRING column whose length is at least the parameter length. Example: with
     * "syn_upper_check" (15 chars), columns of 10 and 20 choose the 20 one. When none is long
     * enough, the last STRING column is used with "@".
     */
    private static CompRegExp buildRegExpForLayer(FeatureLayerRest layer,  Object upperParam) {
        DataColumn textColumn = null;
        DataColumn lastTextColumn = null;
        for (DataColumn col : layer.getColumns()) {
            if (col.getGenericType() == EGenericType.STRING) {
                int paramLength = 0;
                // A wildcard token counts as length 1, and a VarParamValue counts by the length of
                // its parameter name.
                if (upperParam instanceof WildcardToken) paramLength = 1;
                else if (upperParam instanceof VarParamValue) paramLength = ((VarParamValue) upperParam).getParameterName().length();
                else paramLength = upperParam.toString().length();
                lastTextColumn = col;
                if (col.getColumnLength() >= paramLength) {
                    textColumn = col;
                    break;
                }
            }
        }
        if (textColumn == null) {
            return buildRegExp(lastTextColumn, "@");
        }
        return buildRegExp(textColumn, upperParam);
    }

    public DistinctValuesMode getDistinctValuesSupportType() {
        return this.distinctValuesSupport;
    }

    @Override
    public boolean isEvaluated() {
        return this.distinctValuesSupport != null;
    }

    @Override
    public boolean isTrue() {
        return isEvaluated() && this.distinctValuesSupport != DistinctValuesMode.DIST_VALS_NOT_SUPPORTED;
    }

    /**
     * Returns true when a query builder is enabled, or when any stored-query equality condition
     * uses an input list with no lookup defined for its search field.
     */
    public static boolean requiresDistinctValues(QUERY_Config queryConfig) {
        if (queryConfig == null) return false;

        // if querybuilder is available, distinct values are required
        if (queryConfig.isQuerybuilder()) return true;

        // if no stored queries are configured, distinct values are not required
        if (queryConfig.getSTOREDQUERIES() == null) return false;

        // if querybuilder is not present, distinct values are required if
        // a stored query parameter has any of the input types INPUT_LIST, BIG_INPUT_LIST or INPUT_LIST_ADVANCED,
        // unless the parameter is using a lookup
        for (Object storedQuery : queryConfig.getSTOREDQUERIES().getSTOREDQUERIES()) {
            // Each stored query entry is cast without a check, so any entry that is not a
            // STOREDQUERY_Config throws ClassCastException.
            for (ProjectConfigParameter parameter : ((STOREDQUERY_Config) storedQuery).getConditions()) {
                if (hasDistinctCondition(queryConfig, parameter)) return true;
            }
        }
        return false;
    }

    private static boolean hasDistinctCondition(QUERY_Config config, ProjectConfigParameter parameter) {
        if (parameter instanceof SYN_CONDITION_Config) {
            for (Syn_Comparison cmp : ((SYN_CONDITION_Config) parameter).getConditions()) {
                if (cmp instanceof Syn_Equals && needsDistinctValues(config, (Syn_Equals) cmp)) return true;
            }
        }
        // A bare Syn_Equals parameter is checked on its own, besides the comparisons nested in
        // SYN_CONDITION_Config.
        return (parameter instanceof Syn_Equals && needsDistinctValues(config, (Syn_Equals) parameter));
    }

    private static boolean needsDistinctValues(QUERY_Config queryConfig, Syn_Equals syn) {
        String selfield = ((SEARCHFIELD_Config) syn.getRef_Searchfield()).getSelfield();
        final LOOKUP_DEF_Config config =
                LookupFinder
                        .findDefinition(queryConfig.getLOOKUP_LIST(), selfield)
                        .orElseGet(() -> null);
        // A resolvable lookup already supplies the value list, so distinct values are not needed.
        if (LookupDefinitionFactory.fromDefinition(config).isPresent()) {
            return false;
        }
        return syn.getBIG_INPUT_LIST() != null || syn.getINPUT_LIST() != null || syn.getINPUT_LIST_ADVANCED() != null;
    }
}
