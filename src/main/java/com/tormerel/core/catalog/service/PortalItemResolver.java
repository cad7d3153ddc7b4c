/*
 * Authorizes user profiles for one identity: a profile applies when its system URL equals the
 * identity's, and passes only if the identity can access it, each rejection being logged.
 */
package com.tormerel.core.catalog.service;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.group.AuthorizedResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Optional;

class PortalItemResolver extends AuthorizedResourceFilter<UserProfile> {

    PortalItemResolver(final AuthorizationIdentity authorizer, final TimedAction logger) {
        super(authorizer, logger);
    }

    @Override
    public Class<UserProfile> getResourceClass() {
        return UserProfile.class;
    }

    @Override
    public String getResourceId(UserProfile server) {
        // Builds identifiers such as "p1 (owner: NA, access: ...)" when the profile has no owner,
        // the access part coming from the identity's description of that profile.
        return String.format("%s (owner: %s, access: %s)", server.getIdentifier(), server.getOwner().map(String::valueOf).orElseGet(() -> "NA"), getAuthorizer().describeAccess(server));
    }

    @Override
    protected Optional<UserProfile> checkAccess(UserProfile portalUser) {
        if (getAuthorizer().isAccessible(portalUser)) {
            return Optional.of(portalUser);
        }
        // The removal message reuses getResourceId, so the log shows owner and access alongside
        // the identifier.
        getLogger().addMessage(describeRemoval(portalUser, String.format("the portal-item %s is forbidden", getResourceId(portalUser))));
        return Optional.empty();
    }

    @Override
    protected boolean isApplicable(UserProfile portalUser) {
        return getAuthorizer().getSystemUrl().equals(portalUser.getSystemUrl());
    }
}
