package com.tormerel.functions.controller.k5label;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;

/**
 * Query result controller that returns the free label query results of the
 * {@code AuthorizableUserLayer}.
 *
 */
public class DefaultQueryResultController extends LabelStylesHandler {


    /**
     * Supplies the layer's free label query results to the base handler.
     */
    @Override
    protected List<QUERYRESULT_Config> queryResults(AuthorizableUserLayer layerDefinition) {
        // Whatever list the layer returns is passed on unchanged.
        return layerDefinition.getFreeLabelResults();
    }

}
