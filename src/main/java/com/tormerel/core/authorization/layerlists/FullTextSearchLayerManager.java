package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;

import java.util.Map;

/**
 * Specialization of {@link ToolLayerManager} for the full-text search subindex.
 * It does not set up the upload of geotagged images.
 */
public class FullTextSearchLayerManager extends ToolLayerManager {
    /**
     * The superclass constructor calls the overridden initGeotagUpload, so this class sets no
     * fields of its own that it would need there.
     */
    public FullTextSearchLayerManager(GroupProject groupProject, Map<MapService<?>, LayerRightsRegistry> layerRights, TimedAction timedAction) {
        super(groupProject, layerRights, timedAction);
    }

    /**
     * Skips the initialization of the geotagged image upload.
     */
    @Override
    protected void initGeotagUpload(Map<MapService<?>, LayerRightsRegistry> layerRights, TimedAction timedAction) {
        // Leaving geotagLayers null is fine only while the upload tool is off for this project;
        // getEditLayer checks the tool before it touches the field.
        timedAction.addMessage("Full-text search subindex manager does not setup upload of geotagged images.");
    }
}
