package com.tormerel.functions.controller.k5label;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;

/**
 * Query result controller that returns the multi-feature query results of the
 * {@code AuthorizableUserLayer}.
 *
 */
public class AlternateQueryResultController extends LabelStylesHandler {

    /**
     * Supplies the layer's multi-feature query results to the base handler.
     */
    @Override
    protected List<QUERYRESULT_Config> queryResults(AuthorizableUserLayer layerDefinition) {
        // Whatever list the layer returns is passed on unchanged.
        return layerDefinition.getMultiFeatureResults();
    }

}
