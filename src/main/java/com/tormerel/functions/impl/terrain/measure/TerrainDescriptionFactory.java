/*
 * Builds a TerrainDescription from the terrain configuration, first from its top-level base layers
 * and then from each configured group, keeping only the groups whose construction succeeds;
 * failures are logged as warnings.
 */
package com.tormerel.functions.impl.terrain.measure;

import com.tormerel.core.config.project.TERRAINLAYERS_Config;
import com.tormerel.core.config.project.TERRAINLAYER_GROUP_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.List;

public class TerrainDescriptionFactory {


    private TerrainDescriptionFactory() {}


    public static TerrainDescription create(TERRAINLAYERS_Config config) {
        List<TerrainLayerGroup> validTerrainLayerGroups = new ArrayList<>();

        try {
            // check base terrain layers
            try {
                // A failure here is logged and skipped, so the configured groups are still tried.
                TerrainLayerGroup validBaseLayers = new TerrainLayerGroup(config);
                validTerrainLayerGroups.add(validBaseLayers);
            } catch (Exception e) {
                ThrowableUtil.logWarn(Logs.CONFIG, "Failed to initialize the base - terrain layers, skipping it and ignore it for 3D Measuring ", e);
            }

            // check terrain layer groups
            for (TERRAINLAYER_GROUP_Config groupConf : config.getTERRAINLAYER_GROUPS()) {
                // Each group is tried on its own; one failing group does not stop the rest.
                try {
                    TerrainLayerGroup group = new TerrainLayerGroup(groupConf);
                    validTerrainLayerGroups.add(group);
                } catch (Exception e) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "Failed to initialize the terrain layers, skipping it and ignore it for 3D Measuring ", e);
                }
            }

            // May receive an empty list, in which case TerrainDescription sets its own error.
            return new TerrainDescription(validTerrainLayerGroups);
        } catch (Exception e) {
            // Reached for failures outside the per-group try blocks; the groups collected so far
            // are kept and the error is added on top.
            TerrainDescription desc = new TerrainDescription(validTerrainLayerGroups);
            desc.setError(ThrowableUtil.wrap("FAILED :: initialize the terrain description", e));
            return desc;
        }
    }
}
