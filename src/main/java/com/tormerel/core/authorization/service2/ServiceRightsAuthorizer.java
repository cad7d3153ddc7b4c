package com.tormerel.core.authorization.service2;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess.AccessRule;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.Service;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Removes services if {@code UserToken} has no access rights.
 */
public class ServiceRightsAuthorizer implements AccessRule
{

    @Override
    public void apply(ProjectConfigFile projectFile, AuthorizedUser user, UserGroupRights selection)
    {
        Validate.notNull(projectFile, "Project file must not be null!");
        // Services are removed only when a user token is found; otherwise the project file is left
        // unchanged.
        findUserToken(user, selection, projectFile).ifPresent(t -> applyRights(t, projectFile));
    }


    /**
     * The order matters. The filter disables the services first, the collection and reference
     * steps read its list, and disabled parameters are removed only at the end, after every
     * dependent has been marked.
     */
    private static void applyRights(IUserToken userToken, ProjectConfigFile projectFile)
    {
        // What shall be disabled?
        List<Service> disabledServies = new ServiceRightsFilter().setUserToken(userToken).getParameters(projectFile);
        // Disable map collection references to disabled services (full collections are disabled by the filter)
        new MapCollectionFilter(disabledServies).getParameters(projectFile);
        // Disable layer mappings and map service references
        new ReferenceDisabler(disabledServies).getParameters(projectFile);
        // Cleanup
        projectFile.removeDisabledParameters();
    }

}
