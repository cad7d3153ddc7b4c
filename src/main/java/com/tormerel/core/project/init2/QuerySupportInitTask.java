/*
 * Prepares queries for each project layer for which QueryableLayerEvaluator.create returns an
 * evaluator. Layers that yield an empty Optional are skipped silently here.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.layer.QueryableLayerEvaluator;

public final class QuerySupportInitTask extends Holder<Project> implements RunnableTask {

    private final TimedAction logger;

    public QuerySupportInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    @Override
    public String description() {
        return "Query support, evaluating";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    @Override
    public void execute() {
        // evaluate the query support of each layer
        LAYER_Config[] layers = getValue().getConfigs(LAYER_Config.class);
        // The array is not checked for null; an empty array simply means nothing is prepared.
        for (LAYER_Config layer : layers) {
            QueryableLayerEvaluator.create(layer, logger) //
                    .ifPresent(QueryableLayerEvaluator::prepareQueries);
        }
    }

}
