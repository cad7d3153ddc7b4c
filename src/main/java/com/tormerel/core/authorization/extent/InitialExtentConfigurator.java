/*
 * Supplies the initial-extent step of the extent configurator flow. It picks the first group
 * extent the token defines, converts it to a project Extent and stores it as INITIAL_EXTENT.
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
 * Configures the {@link Extent} for the initial extent of a {@link PROJECTCONFIG_Config} element.
 */
class InitialExtentConfigurator extends ExtentConfigurator
{

    @Override
    protected IGeoSpatialExtent findExtent(IUserToken token, UserGroupRights selection)
    {
        // Groups are tried in the selection's order, so the first group with an extent wins. With
        // none, null means the config stays unchanged.
        return selection.getGroupIdentifiers().stream().map(g -> token.getInitialExtent(g.getName())).filter(Objects::nonNull).findFirst().orElseGet(() -> null);
    }


    @Override
    protected void applyToConfig(IGeoSpatialExtent extent, PROJECTCONFIG_Config config)
    {
        Extent projectConfigExtent = ExtentConverter.toProjectExtent(extent);
        if (config.getINITIAL_EXTENT() != null) {
            // Keeps the row ID of the existing initial extent on the converted one, so the stored
            // element keeps its identifier.
            projectConfigExtent.setRowID(config.getINITIAL_EXTENT().getRowID());
        }
        config.setINITIAL_EXTENT(projectConfigExtent);
    }
}
