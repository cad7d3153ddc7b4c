/*
 * Applies a user's group-specific initial and full map extents to a project configuration. apply
 * checks the project file and looks up the user token. Only when a token is found does it run the
 * initial and then the full extent configurator. Each configurator writes into the first
 * PROJECTCONFIG element of the file.
 */
package com.tormerel.core.authorization.extent;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess.AccessRule;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ProjectConfigFile;

import org.apache.commons.lang3.Validate;

/**
 * Sets the initial and the full extent per user.
 */
public class ExtentAuthorizer implements AccessRule
{

    @Override
    public void apply(ProjectConfigFile projectFile, AuthorizedUser user, UserGroupRights selection)
    {
        Validate.notNull(projectFile, "Project file must not be null!");
        // Without a token, no extent changes and the rule ends silently.
        findUserToken(user, selection, projectFile).ifPresent(token -> applyAll(token, selection, projectFile));
    }


    private static void applyAll(IUserToken userToken, UserGroupRights selection, ProjectConfigFile projectFile)
    {
        // Both configurators hold the token and selection as fields, so the chained setters must
        // run before getParameters.
        new InitialExtentConfigurator().setUserToken(userToken).setSelection(selection).getParameters(projectFile);
        new FullExtentConfigurator().setUserToken(userToken).setSelection(selection).getParameters(projectFile);
    }
}
