/*
 * Supplies the full-extent step of the extent configurator flow. It takes the first group extent
 * the token defines, converts it to a project Extent and stores it as FULL_EXTENT.
 */
package com.tormerel.core.authorization.extent;

import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.config.project.Extent;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.functions.viewconv.ExtentConverter;

import java.util.Objects;

/**
 * Configures the {@link Extent} for the full extent of a {@link PROJECTCONFIG_Config} element.
 */
class FullExtentConfigurator extends ExtentConfigurator
{

    @Override
    protected IGeoSpatialExtent findExtent(IUserToken token, UserGroupRights selection)
    {
        // Group order decides. If groups A and B both define a full extent, A's is used. If none
        // does, null makes the base class skip the update.
        return selection.getGroupIdentifiers().stream().map(g -> token.getFullExtent(g.getName())).filter(Objects::nonNull).findFirst().orElseGet(() -> null);
    }


    @Override
    protected void applyToConfig(IGeoSpatialExtent extent, PROJECTCONFIG_Config config)
    {
        Extent projectConfigExtent = ExtentConverter.toProjectExtent(extent);
        if (config.getFULL_EXTENT() != null) {
            // The existing entry's row ID is carried over, so the replacement keeps the identifier
            // of the extent it overwrites.
            projectConfigExtent.setRowID(config.getFULL_EXTENT().getRowID());
        }
        config.setFULL_EXTENT(projectConfigExtent);
    }
}
