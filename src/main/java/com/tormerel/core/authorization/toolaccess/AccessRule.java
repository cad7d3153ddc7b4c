/*
 * Defines a rule that changes a project configuration for a user and the user's group rights, plus
 * shared helpers to find the user's token for that project.
 */
package com.tormerel.core.authorization.toolaccess;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.AuthConfigHelper;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ProjectConfigFile;

import java.util.Optional;

@FunctionalInterface
public interface AccessRule {

	void apply(ProjectConfigFile projectFile, AuthorizedUser user, UserGroupRights authInfo);

	/**
	 * Empty when authInfo is null or it has no active group.
	 */
	default Optional<String> getActiveGroupName(UserGroupRights authInfo) {
		return Optional.ofNullable(authInfo).map(UserGroupRights::getActiveGroup).map(AuthConfigHelper::getGroupName);
	}

    /**
     * Yields a token only for a user with a login, looked up by the project identifier. When an
     * active group name exists, it is written onto the found token as a side effect.
     */
    default Optional<IUserToken> findUserToken(AuthorizedUser user, UserGroupRights authInfo, ProjectConfigFile projectFile) {
        Optional<AuthorizedUser> loginUser = Optional
                .ofNullable(user)
                .filter(u -> u.getUserLogin() != null);

        if (loginUser.isPresent()) {
            Optional<IUserToken> token = loginUser
                    .flatMap(u -> u.findTokenByName(projectFile.getIdentifier()));
            Optional<String> groupName = getActiveGroupName(authInfo);
            if (token.isPresent() && groupName.isPresent()) {
                token.get().setNameOfActiveGroup(groupName.get());
            }
            return token;
        } else {
            return Optional.empty();
        }
    }
}
