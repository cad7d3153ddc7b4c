/*
 * Applies a user's project rights to a project config file, when findUserToken yields a token for
 * the user. If no token is found, the file is left unchanged. A null file fails the Validate check
 * with an exception.
 */
package com.tormerel.core.authorization.mapview;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess.AccessRule;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ProjectConfigFile;

import org.apache.commons.lang3.Validate;

public class ProjectRightsApplier implements AccessRule {

    @Override
    public void apply(ProjectConfigFile configFile, AuthorizedUser user, UserGroupRights groupRights) {
        Validate.notNull(configFile, "Project file must not be null!", new Object[0]);
        findUserToken(user, groupRights, configFile).ifPresent((u) -> {
            applyToUser(u, groupRights, configFile);
        });
    }

    /**
     * Denied map views are disabled before the default is chosen. removeDisabledParameters runs
     * last, so every node disabled by the cleaner is dropped in one pass. Both getParameters
     * results are ignored, since their work is done by changing configFile.
     */
    private static void applyToUser(IUserToken userToken, UserGroupRights authConfig, ProjectConfigFile configFile) {
        new DeniedMapViewCleaner().setUserToken(userToken).getParameters(configFile);
        new DefaultMapViewSelector().setUserToken(userToken).setContext(authConfig).getParameters(configFile);
        configFile.removeDisabledParameters();
    }

}
