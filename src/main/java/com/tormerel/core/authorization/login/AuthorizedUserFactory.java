/*
 * Builds AuthorizedUser instances in fixed starting states: plain, active, admin, or logged in
 * from a name and password given directly or read from a project configuration. The session and
 * admin variants also store the new user as a subsession attribute, so they depend on the current
 * subsession; the others change the session only through what login does inside fromCredentials.
 */
package com.tormerel.core.authorization.login;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public class AuthorizedUserFactory {
    private AuthorizedUserFactory() {
    }

    public static AuthorizedUser newSessionUser() {
        final AuthorizedUser sessionUser = new AuthorizedUser();
        // With a read connection to the user management the user is stored as an SSO login,
        // otherwise as a regular login.
        SubsessionManager.setAttribute(
                UserManager.hasReadConnection() ? SessionAttribute.ID.SSO_LOGIN : SessionAttribute.ID.LOGIN,
                sessionUser);
        return sessionUser;
    }

    public static AuthorizedUser newAdminUser() {
        final AuthorizedUser adminUser = new AuthorizedUser();
        adminUser.setUserName("syn_user_admin");
        // The admin user is stored under the regular login attribute whatever the state of the
        // user management connection.
        SubsessionManager.setAttribute(SessionAttribute.ID.LOGIN, adminUser);
        return adminUser;
    }

    public static AuthorizedUser newUnauthenticatedUser() {
        return new AuthorizedUser();
    }

    public static AuthorizedUser newActiveUser() {
        final AuthorizedUser user = new AuthorizedUser();
        user.activate();
        return user;
    }

    public static AuthorizedUser fromCredentials(String username, Password password) {
        final AuthorizedUser user = new AuthorizedUser();
        user.setUserName(username);
        user.setPassword(password);
        user.activate();
        // Activates before logging in; login may lock the session or record its identifier,
        // depending on session binding and the current session.
        user.login();
        return user;
    }

    public static AuthorizedUser fromLoginConfig(ProjectConfigFile config) {
        // Returns null rather than a user when the configuration or its user name is void, so
        // callers have to check the result.
        if (config == null) {
            return null;
        }

        String username = config.getProjectConfig().getUsername();
        if (Objects.isVoid(username)) {
            return null;
        }

        return fromCredentials(username, Passwords.of(config.getProjectConfig().getPwd()));
    }
}
