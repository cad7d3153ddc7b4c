/*
 * Picks the one group a user token acts in for a project. resolveGroup chooses the candidates by
 * UserManager.isUseRoleAggregation: either the token's groups with distinct profiles, or all of
 * its groups. An empty list fails and a single candidate is returned directly. With several
 * candidates, the group already stored through UserGroupSession must match one of them, or an
 * UncheckedException carrying a client error code asks for a choice. So for a user with several
 * groups, a group must be stored in the subsession before resolving.
 */
package com.tormerel.core.authorization.info;

import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Resolves the active {@link AuthConfigHelper user group} from a user-token.
 */
public class UserGroupResolver {

    private UserGroupResolver() {
        // no instances allowed
    }

    /**
     * Entry method for resolving the user group
     *
     * @param projectName the project name, used in error messages
     * @param token the user-token
     * @return the resolved user group
     */
    public static AuthConfigHelper resolveGroup(String projectName, IUserToken token) {
        // Checked first because both branches call methods on the token.
        if (token == null) {
            throw new IllegalArgumentException("argument userToken cannot be null");
        }
        // with role aggregation only the groups with distinct profiles are considered
        if (UserManager.isUseRoleAggregation()) {
            return resolveGroupWithProfiles(token, projectName);
        }
        // without aggregation all groups are considered
        return resolveGroupWithoutAggregation(token, projectName);
    }

    private static AuthConfigHelper resolveGroupWithProfiles(IUserToken token, String projectName) {
        // Each IUserGroup is reduced to its name below; the profiles themselves are not inspected
        // here.
        List<IUserGroup> distinctProfilesUserGroups = token.getGroupsWithDistinctProfiles();
        if (CollectionUtils.isEmpty(distinctProfilesUserGroups)) {
            String errorMessage = "Got no group names with distinct (different) profiles (extents, print profile, etc) "
                    + "from the user management, for user '" + token.getUserName() + "' and project '" + projectName + "'";
            // CollectionUtils.isEmpty is true for both null and empty, so either case ends
            // resolution with the exception built by ThrowableUtil.create.
            throw ThrowableUtil.create(errorMessage);
        } else if (distinctProfilesUserGroups.size() == 1) {
            // Exactly one candidate needs no session choice: its name becomes the result even when
            // a different group is stored in the session.
            return new AuthConfigHelper(distinctProfilesUserGroups
                .get(0)
                .getName());
        }
        // multiple groups: a group already chosen in the session is required
        UserGroupRights activeGroups = UserGroupSession.currentUserGroup();

        // Throws unless the session group matches a candidate, so the return below never
        // dereferences a null activeGroups.
        requireChosenGroupWithProfiles(
            token,
            projectName,
            distinctProfilesUserGroups,
            activeGroups
        );

        // Returns the session's own active group object, not one built from the matching
        // IUserGroup.
        return activeGroups.getActiveGroup();
    }

    private static void requireChosenGroupWithProfiles(IUserToken token, String projectName, List<IUserGroup> distinctProfilesUserGroups, UserGroupRights activeGroups) {
        if (activeGroups != null && containsGroup(distinctProfilesUserGroups, activeGroups)) {
            return;
        }
        String errorMessage = "The user '" + token.getUserName() + "' has access to the project '" + projectName
                + "' in multiple groups with distinct (different) profiles (extents, print profile, etc). "
                + "One group (usergroup) must be chosen. Valid usergroups: " + distinctProfilesUserGroups
                + ". Current usergroup: '" + activeGroups
                + "'.";
        // The cause is null, and the arguments after the error code are the user name, project,
        // candidate list and session group.
        throw new UncheckedException(
                errorMessage,
                null,
                CLIENT_ERROR_CODE.UM_GROUP_WITH_DISTINCT_EXTENTS_AND_PRINT_PROFILE_NOT_CHOSEN_YET,
                token.getUserName(),
                projectName,
                distinctProfilesUserGroups,
                activeGroups
        );
    }

    private static AuthConfigHelper resolveGroupWithoutAggregation(IUserToken token, String projectName) {
        List<IUserGroup> userGroups = token.getAllGroups();
        if (CollectionUtils.isEmpty(userGroups)) {
            String errorMessage = "Got no group names from the user management, for user '" + token.getUserName() + "' and project '" + projectName + "'";
            throw ThrowableUtil.create(errorMessage);
        } else if (userGroups.size() == 1) {
            // Same single-candidate shortcut as with aggregation, over all of the token's groups.
            return new AuthConfigHelper(userGroups
                .get(0)
                .getName());
        }
        // multiple groups: a group already chosen in the session is required
        UserGroupRights activeGroups = UserGroupSession.currentUserGroup();

        requireChosenGroup(
            token,
            projectName,
            userGroups,
            activeGroups
        );

        // Reached only when requireChosenGroup found the session group among userGroups.
        return activeGroups.getActiveGroup();
    }

    private static void requireChosenGroup(IUserToken token, String projectName, List<IUserGroup> userGroups, UserGroupRights activeGroups) {
        if (activeGroups != null && containsGroup(userGroups, activeGroups)) {
            return;
        }
        String errorMessage = "The user '" + token.getUserName()
                + "' has access to the project '" + projectName
                + "' in multiple groups. One group (usergroup) must be chosen. "
                + "Valid usergroups: " + userGroups
                + ". Current usergroup: '" + activeGroups
                + "'.";
        throw new UncheckedException(
                errorMessage,
                null,
                CLIENT_ERROR_CODE.UM_GROUP_WHEN_WORKING_WITHOUT_AGGREGATION_NOT_CHOSEN_YET,
                token.getUserName(),
                projectName,
                userGroups,
                activeGroups
        );
    }

    /**
     * Builds a rights object with ofName for each candidate name and compares it by equals, which
     * checks the class and then the identifier. A stored group therefore matches only if it is a
     * DefaultUserGroupRights with no token project, the candidate's name as active group and no
     * other group names. For example, a stored ofName("b") matches candidate "b", but a stored
     * rights object with a token or extra groups does not.
     */
    protected static boolean containsGroup(List<IUserGroup> groups, UserGroupRights activeGroups) {
        if (activeGroups == null) {
            return false;
        }
        return groups.stream()
                .map(IUserGroup::getName)
                .map(UserGroupFactory::ofName)
                .anyMatch(ug -> ug.equals(activeGroups));
    }
}
