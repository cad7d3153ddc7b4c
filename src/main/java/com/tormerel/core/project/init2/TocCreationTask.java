/*
 * Builds the project's table-of-contents legend during initialization and returns it as the task
 * result. compute delegates to buildTocTree, which calls ProjectToc.createLegend and then
 * debug-logs the root title. The inputs are the project's map services, the map context's TOC
 * source, the TOC, REPMODELS and BASEMAP_MODELS configurations, and this task's timed scope.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.config.project.LAYERCONFIG_Config;
import com.tormerel.core.config.project.REPMODELS_Config;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.project.ProjectLegend;
import com.tormerel.functions.impl.toc.project.ProjectToc;

import java.util.List;

public final class TocCreationTask extends Holder<Project> implements ResultTask<ProjectLegend>
{
    private final TimedAction logger;

    public TocCreationTask (final Project instance, final TimedAction logger)
    {
        super(instance);
        this.logger = logger;
    }

    @Override
    public String description ()
    {
        return "Table of content, creating";
    }

    /**
     * Public, so the tree can also be built outside compute. Each call runs createLegend again;
     * nothing is cached.
     */
    public ProjectLegend buildTocTree ()
    {
        final ProjectLegend rootNode = this.createToc();
        // The root title is put on its own line after the prefix. The message is only built when
        // debug is enabled.
        if (Logs.CONFIG.isDebugEnabled())
        {
            Logs.CONFIG.debug(String.format("TOC TREE :: PROJECT :: %s", FileUtil.NEW_LINE
                    + rootNode.getTitle()));
        }
        return rootNode;
    }

    private ProjectLegend createToc ()
    {
        return ProjectToc.createLegend(this.getLayers(),
                                       this.get().getMapContext().getTocSource(),
                                       this.getTocConfig(),
                                       this.getRepModelsConfig(),
                                       this.getBasemapModelsConfig(), this.logger());
    }

    private List<MapService<?>> getLayers ()
    {
        return this.get().getMapServices();
    }

    /**
     * Returns null when the project has no LAYERCONFIG parameter, and createLegend then receives
     * null as its TOC configuration.
     */
    private TOC_CONFIG_Config getTocConfig ()
    {
        LAYERCONFIG_Config layerConfig;
        layerConfig = this.get().getParameter(LAYERCONFIG_Config.class);
        if (layerConfig != null)
        {
            return layerConfig.getTOC_CONFIG();
        }
        return null;
    }

    /**
     * Passed on as getParameter returns it, null included; no default is substituted.
     */
    private REPMODELS_Config getRepModelsConfig ()
    {
        return this.get().getParameter(REPMODELS_Config.class);
    }

    private BASEMAP_MODELS_Config getBasemapModelsConfig ()
    {
        return this.get().getParameter(BASEMAP_MODELS_Config.class);
    }

    @Override
    public TimedAction logger ()
    {
        return logger;
    }

    @Override
    public ProjectLegend compute ()
    {
        return buildTocTree();
    }
}
