package com.tormerel.core.authorization.extent;

import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess.ParameterSource;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.core.util.logging.Logs;

import java.util.Collections;
import java.util.List;

/**
 * Abstract base class for extent displays configurators.
 */
abstract class ExtentConfigurator implements ParameterSource
{
    private IUserToken userToken;
    private UserGroupRights selection;


    public ExtentConfigurator setSelection(UserGroupRights selection)
    {
        this.selection = selection;
        return this;
    }


    public ExtentConfigurator setUserToken(IUserToken userToken)
    {
        this.userToken = userToken;
        return this;
    }


    @Override
    public List<ConfigParameter> getParameters(ProjectConfigFile projectConfigFile)
    {
        // Returns nothing when the token or project file is missing, leaving the project config
        // untouched.
        if (isIncomplete(userToken, projectConfigFile)) {
            return Collections.emptyList();
        }

        // The selection is passed through unchecked, so a null selection reaches the subclass's
        // findExtent as is.
        IGeoSpatialExtent newExtent = findExtent(userToken, selection);
        if (newExtent == null) {
            return Collections.emptyList();
        }
        applyExtent(newExtent, projectConfigFile);
        // This source always returns an empty list; its effect is the in-place change to the
        // PROJECTCONFIG element.
        return Collections.emptyList();
    }


    /**
     * Either get the initial extent, or get the full extent.
     *
     * @param token
     *            the user token
     * @param selection
     *            the user selection
     * @return the proper view extent or {@code null} if no extent is defined
     */
    protected abstract IGeoSpatialExtent findExtent(IUserToken token, UserGroupRights selection);


    /**
     * Only the first PROJECTCONFIG element is changed; if there is none, the error is logged and
     * the config stays as it was.
     */
    private void applyExtent(IGeoSpatialExtent extent, ProjectConfigFile projectConfigFile)
    {
        try {
            PROJECTCONFIG_Config config = projectConfigFile.getParameters(PROJECTCONFIG_Config.class)[0];
            applyToConfig(extent, config);
        } catch (IndexOutOfBoundsException e) {
            Logs.USER.error(String.format("Getting PROJECTCONFIG element from the project configuration file failed: %s", e));
        }
    }


    /**
     * Either sets the initial extent, or sets the full extent.
     *
     * @param extent
     *            the extent containing the new values for the extent
     * @param config
     *            the config to be applied to
     */
    protected abstract void applyToConfig(IGeoSpatialExtent extent, PROJECTCONFIG_Config config);
}
