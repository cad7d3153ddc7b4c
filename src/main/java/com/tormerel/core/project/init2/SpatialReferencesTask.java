/*
 * Starts fetching coordinate system information for the project during initialization. execute
 * builds a CoordinateSystemInfoTask from the project, the legend given to the constructor, the
 * project's map context and the current subsession. It schedules that task through the
 * ThreadManager singleton and returns without running it itself.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.AbstractTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.projection.CoordinateSystemInfoTask;
import com.tormerel.functions.impl.toc.project.ProjectLegend;

public final class SpatialReferencesTask extends Holder<Project> implements RunnableTask
{

    private final ProjectLegend toc;
    private final TimedAction logger;

    public SpatialReferencesTask (final Project instance,
                                  final ProjectLegend toc,
                                  final TimedAction logger)
    {
        super(instance);
        this.toc = toc;
        this.logger = logger;
    }

    @Override
    public String description ()
    {
        return "Spatial references, fetching";
    }

    @Override
    public TimedAction logger ()
    {
        return logger;
    }

    @Override
    public void execute ()
    {
        // The subsession is read on the calling thread at the moment execute runs and is passed
        // into the task. The scheduled task therefore holds that value itself rather than looking
        // it up later.
        ThreadManager.getInstance()
                .scheduleMillis((AbstractTask) new CoordinateSystemInfoTask(this.get(),
                                                                            this.toc,
                                                                            this.get().getMapContext(),
                                                                            SubsessionManager.getCurrent()),
                                250L);
    }
}
