/*
 * Starts fetching geotransformation information for the project's map context without waiting for
 * it. execute() only schedules a GeoTransformationInfoTask on the ThreadManager with a 500 ms
 * delay. As a result, the log block opened by RunnableTask.run closes before the information is
 * actually retrieved.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.AbstractTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.projection.GeoTransformationInfoTask;

public final class GeotransformationInitTask extends Holder<Project> implements RunnableTask {

    private final TimedAction logger;

    public GeotransformationInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    @Override
    public String description() {
        return "Geotransformations, fetching";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    /**
     * The project, its map context and the current subsession are all read here on the calling
     * thread at scheduling time, not later when the task runs.
     */
    @Override
    public void execute() {
        // start GeoTransformationInfoTask
        // retrieve GeoTransformationInfos for the map context, scheduled with a delay of 500 ms
        ThreadManager.getInstance().scheduleMillis(//
                (AbstractTask) new GeoTransformationInfoTask(getValue(), getValue().getMapContext(), SubsessionManager.getCurrent()), 500);
    }

}
