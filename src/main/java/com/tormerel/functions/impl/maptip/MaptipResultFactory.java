package com.tormerel.functions.impl.maptip;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.BetweenField;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryFactory;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;
import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * Builds the column set for maptip queries and ensures the primary key and, if present, shape
 * columns are included.
 */
class MaptipResultFactory {

    private MaptipResultFactory() {

        // hidden constructor
    }

    /**
     * Creates an expected result for maptip handling, using field information from different sources
     * and not only the given maptip config
     */
    static AbstractQueryResult create(LAYER_Config layerConfig, AuthorizableUserLayer layer,
                                      SpatialLayer<?> featureLayer, MAPTIP_Config maptipConfig) {

        // May be null; resolveQueryResultConfig then relies only on the maptip's own reference.
        QUERY_Config queryConfig = layerConfig.getQUERY();

        // Column order starts from the configured result; the required columns added later are
        // appended only if missing.
        AbstractQueryResult result = ResultQueryFactory.create(resolveQueryResultConfig(queryConfig, maptipConfig, featureLayer),
                                                                getLayerAlias(layerConfig), featureLayer, getMaptipType(),
                                                                VisibilityMode.DONT_USE);

        // apply possible configured fake fields
        applyFakeFields(layer, queryConfig, result);

        // add technically required columns for any maptip case
        addPrimaryColumn(featureLayer, result);
        addShapeColumn(featureLayer, result);

        return result;
    }

    /**
     * @return The query result config to use for the current layer
     */
    private static QUERYRESULT_Config resolveQueryResultConfig(QUERY_Config queryConfig, MAPTIP_Config maptipConfig, SpatialLayer<?> featureLayer) {

        QUERYRESULT_Config resultConfig = (QUERYRESULT_Config) maptipConfig.getRef_Queryresult();
        // Each problem is warned about only once per maptip config; after that the reference is
        // still dropped, but without a new warning.
        if (resultConfig != null && !getMaptipType().isApplicableTo(resultConfig)) {

            if (!maptipConfig.hasWarning(LOG_ERROR_CODE.INVALID_MAPTIP_RESULTS_CONFIG)) {
                String contextInfo = maptipConfig.toString() + " on the layer " + featureLayer.getName();
                maptipConfig.addWarning(getMaptipType().describeUnusable(resultConfig, contextInfo), null,
                                        LOG_ERROR_CODE.INVALID_MAPTIP_RESULTS_CONFIG);
            }
            resultConfig = null;
        }

        // When the maptip reference is missing or unusable, the layer's query config supplies the
        // maptip result config.
        if (resultConfig == null && queryConfig != null) {
            resultConfig = QueryResultResolver.resolveResultConfig(queryConfig, getMaptipType());
        }
        return resultConfig;
    }

    /**
     * Adds fake fields
     */
    private static void applyFakeFields(AuthorizableUserLayer layer, QUERY_Config queryConfig,
                                        AbstractQueryResult result) {

        // The BetweenField is added only for editable layers, matching the SPATIAL processing that
        // MaptipQuery gives them.
        if (layer.isEditable()) {
            result.addField(BetweenField.fromQueryConfig(queryConfig));
        }
    }

    /**
     * Adds the technically mandatory primary key column
     */
    private static void addPrimaryColumn(SpatialLayer<?> featureLayer, AbstractQueryResult result) {

        // ensure to add the primary column for any maptip case
        DataColumn primaryColumn = featureLayer.getPrimaryColumn();

        // The existence check stops a configured primary column from being added twice.
        if (result.getColumn(primaryColumn.getName9()) == null) {
            result.getOrCreateColumn(primaryColumn.getName9(), true);
        }
    }

    /**
     * Adds the geometry column, if any available
     */
    private static void addShapeColumn(SpatialLayer<?> featureLayer, AbstractQueryResult result) {

        DataColumn shapeColumn = featureLayer.getShapeField();
        // A missing shape field is tolerated only when the layer can draw features without one.
        if (shapeColumn == null && featureLayer.isShapeFieldRequiredForVisualization()) {
            throw ThrowableUtil.create(Logs.CONFIG, "the Shape field on the layer '" + featureLayer.getName() + "' must be visible to use the maptip functionality", null);
        }
        if (shapeColumn != null && result.getColumn(shapeColumn.getName9()) == null) {
            result.getOrCreateColumn(shapeColumn.getName9(), true);
        }
    }

    private static RESOURCE_BUNDLE getLayerAlias(LAYER_Config layerConfig) {

        return layerConfig.getLayeralias();
    }

    private static ResultDisplayTarget getMaptipType() {
        return ResultDisplayTarget.MAPTIP;
    }
}
