/*
 * Resolves the project's initial and full extents once, in the constructor, into envelopes in the
 * map context's spatial reference. computeExtent converts one configured extent and yields null
 * when it is missing or empty, and it also disables an empty one. The constructor wraps each
 * result in an Optional. The timing gets its "Extents" message whether or not a project config
 * exists.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.Extent;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;

import java.util.Optional;

public class ProjectExtents {
    private final Optional<EnvelopeSyn> initialExtent;
    private final Optional<EnvelopeSyn> fullExtent;

    public ProjectExtents(final Project projectSettings, final TimedAction timing) {
        final PROJECTCONFIG_Config project = projectSettings.getConfig(PROJECTCONFIG_Config.class);

        // Without a project config both extents are empty and no conversion runs.
        if (project == null) {
            this.initialExtent = Optional.empty();
            this.fullExtent = Optional.empty();
        }
        else {
            // A null from computeExtent becomes Optional.empty through ofNullable.
            this.initialExtent = Optional.ofNullable(computeExtent(projectSettings.getMapContext(),
                    project.getINITIAL_EXTENT(), "initial extent"));
            this.fullExtent = Optional.ofNullable(computeExtent(projectSettings.getMapContext(),
                    project.getFULL_EXTENT(), "full extent"));
        }

        timing.addMessage("Extents");

    }

    public Optional<EnvelopeSyn> getFullExtent() {
        return this.fullExtent;
    }

    public Optional<EnvelopeSyn> getInitialExtent() {
        return this.initialExtent;
    }

    /**
     * The description goes into the disable message; for example "full extent" gives "full extent
     * is empty".
     */
    public static EnvelopeSyn computeExtent(final MapServiceGroup<? extends ServiceMarker> mapGroup, final Extent extent, final String extentDescription) {
        if (extent != null) {
            final EnvelopeSyn envelope = MapViewUtils.toEnvelope(extent, mapGroup.getMapSpatialReference());
            // An empty envelope is not returned: the configured extent is disabled with
            // LOG_ERROR_CODE.INVALID_EXTENT and null follows.
            if (!envelope.isEmpty()) {
                return envelope;
            }
            extent.disable(extentDescription + " is empty", null, LOG_ERROR_CODE.INVALID_EXTENT);
        }
        return null;
    }
}
