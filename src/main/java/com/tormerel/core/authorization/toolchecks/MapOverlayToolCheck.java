package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.gui5.catalog.RepmodelList;

import java.util.Objects;
import java.util.Optional;

/**
 * Validation for map overlay tool -- requires map export service, and either switchable map views
 * or basemaps with 'Show Switcher' enabled
 */
public final class MapOverlayToolCheck implements ToolCheck {

    /**
     * Creates instance
     */
    public MapOverlayToolCheck() {
        // nothing to do
    }

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.MAPOVERLAY };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        Objects.requireNonNull(groupProject, "groupProject");

        CheckResult result = new CheckResult();

        // if export service fails, overlay tool fails
        result = ToolCheckUtil.checkExportService(groupProject, result);

        Optional<MapViewAgent> viewAgentOpt = MapViewAgents.forProject(groupProject)
            .filter(MapViewAgent::hasAnyConfig);
        if (!viewAgentOpt.isPresent()) {
            result.addReason("project has no views");
        } else {
            MapViewAgent viewAgent = viewAgentOpt.get();
            // true if no map view is marked as switchable
            boolean hasAnyView = viewAgent.getViews().stream()
                .noneMatch(view -> view.matches(true));

            boolean hasBasemapSwitcher = Optional.ofNullable(
                groupProject.getProject()
                    .getConfig(BASEMAP_MODELS_Config.class))
                .filter(BASEMAP_MODELS_Config::isShow_Switcher)
                .isPresent();

            // The check fails only when there are no switchable views and the basemap switcher is
            // also disabled or absent.
            if (hasAnyView && !hasBasemapSwitcher) {
                result.addReason("project has neither map views nor basemaps that would be switchable");
            }
        }
        return result;
    }

    /**
     * @return
     *          {@code true} if the repmodel list is not empty
     */
    public static boolean isGui5Active() {
        return !RepmodelList.getRepmodelList().isEmpty();
    }

}
