/*
 * Admits a caller as the shared anonymous user unless a login config found for the given user name
 * describes a different request. A non-blank name triggers a config refresh through
 * ProjectManager, and the referenced ProjectConfigFile is turned into an expected request that is
 * compared with equals. On a mismatch the request is logged out and no user is returned.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.request.AuthorizationRequestFactory;
import com.tormerel.core.authorization.user.AnonymousUser;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.manager.ProjectManager;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class AnonymousAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        AuthorizationRequest expectedUser = null;
        if (!StringUtils.isBlank(userName)) {
            ResourceReference ref = ProjectManager.getInstance().refreshConfig(userName);
            // No reference leaves the expected request null, so a blank or unknown name always
            // ends in an anonymous login.
            if (ref != null) {
                expectedUser = AuthorizationRequestFactory.fromLoginConfig(((ProjectConfigFile) ref.getResource()));
            }
        }
        if (expectedUser != null && !expectedUser.equals(currentRequest)) {
            currentRequest.logout();
            return Optional.empty();
        }
        AnonymousUser user = UserFactory.getAnonymousUser();
        currentRequest.activate();
        currentRequest.login();
        return Optional.of(user);
    }
}
