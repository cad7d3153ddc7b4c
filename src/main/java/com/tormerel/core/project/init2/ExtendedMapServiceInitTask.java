/*
 * Fetches extended information for the project's ArcObjects-based map services as one logged
 * initialization step. RunnableTask.run wraps execute() in a log block titled by description().
 * execute() filters the legend's map services by publication type and passes the project, the task
 * logger and the filtered list to ExtendedInfoResolver.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.map.ExtendedInfoResolver;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.toc.project.ProjectLegend;

import java.util.List;
import java.util.stream.Collectors;

public final class ExtendedMapServiceInitTask extends Holder<Project> implements RunnableTask {

    private final ProjectLegend tocProject;
    private final TimedAction logger;

    public ExtendedMapServiceInitTask(Project project, ProjectLegend tocProject, TimedAction logger) {
        super(project);
        this.tocProject = tocProject;
        this.logger = logger;
    }

    @Override
    public String description() {
        return "Extended map service infos, fetching";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    protected List<MapServiceRest> arcObjectsServices() {
        // Builds a new list on every call and leaves out each service whose publication type is
        // not ArcObjects based. A legend without such services yields an empty list.
        return tocProject.getMapServices() //
                .stream() //
                .filter(mapService -> mapService.getPublicationType().isArcObjectsBased()) //
                .collect(Collectors.toList());
    }

    @Override
    public void execute() {
        new ExtendedInfoResolver(getValue(), logger).resolveExtendedInfos(arcObjectsServices());
    }

}
