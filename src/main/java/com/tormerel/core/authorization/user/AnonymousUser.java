/*
 * Fixed user for access without a login, identified by a constant id that also keys its profile.
 * getKey shows the stored user name, adding "(anonymous)" when user names are displayed as logins,
 * and falls back to "anonymous" when the name is blank.
 */
package com.tormerel.core.authorization.user;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.key.UserCache;
import com.tormerel.core.authorization.usermgmt.UserManager;

import org.apache.commons.lang3.StringUtils;

public class AnonymousUser extends User implements NoTokenUser {
    private static final String ANONYMOUS_NAME = "anonymous";
    public static final String ANONYMOUS_ID = "syn_user_anonymous";

    AnonymousUser() {
        super(ANONYMOUS_ID);
    }

    @Override
    public UserCache getProfile() {
        return new UserCache(ANONYMOUS_ID);
    }

    @Override
    public String getKey() {
        // E.g. user name "Guest" gives "Guest (anonymous)" when user names are displayed as logins
        // and "Guest" otherwise; a blank name gives "anonymous" in both modes.
        String userName = getUserName();
        if (UserManager.isUsernameDisplayedAsLogin()) {
            return StringUtils.isBlank(userName) ? toString() : String.format("%s (%s)", userName, toString());
        } else {
            return StringUtils.isBlank(userName) ? ANONYMOUS_NAME : userName;
        }
    }

    /**
     * The role name is passed unchanged to findGroupProject as the project to resolve.
     */
    public GroupProject createAuthorization(String currentRole) {
        return findGroupProject(currentRole);
    }

    @Override
    public String toString() {
        return ANONYMOUS_NAME;
    }
}
