/*
 * Adapts a SessionUserInfo to AuthorizationIdentity. Every UserRecord query (system URL, validity,
 * identity, group info, matches, describe) is forwarded to the wrapped object. The group list is
 * built once in the constructor by turning each name from the delegate's group info into an
 * AuthConfigHelper. The identifier and attribute defaults in AuthorizationIdentity read these
 * forwarded values.
 */
package com.tormerel.core.authorization.info;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserRecord;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Web-side holder of information about the {@link AuthorizationIdentity
 * authenticated} identity of an authorized user.
 *
 */
class WebAuthorizationInfo implements AuthorizationIdentity {

    private final SessionUserInfo delegate;

    private final List<AuthConfigHelper> groups;

    /**
     * Creates the holder for the given session user information.
     *
     * @param delegate given delegate of {@link SessionUserInfo}
     */
    WebAuthorizationInfo(SessionUserInfo delegate) {
        this.delegate = delegate;
        // The list is collected once here, in the order getNames gives, so later calls to
        // getGroups reuse this list rather than asking the delegate again.
        this.groups = this.delegate.getGroupInfo().getNames().stream().map(AuthConfigHelper::new).collect(Collectors.toList());
    }

    @Override
    public List<AuthConfigHelper> getGroups() {
        return groups;
    }

    @Override
    public UserRecord getDelegate() {
        // AuthorizationIdentity.getIdentifier reads isValid on this object to build its "ec" part
        // as "true" or "false".
        return delegate;
    }

    @Override
    public Optional<String> getSystemUrl() {
        return delegate.getSystemUrl();
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public UserIdentity getIdentity() {
        return delegate.getIdentity();
    }

    @Override
    public UserGroupsInfo getGroupInfo() {
        return delegate.getGroupInfo();
    }

    @Override
    public boolean matches(UserProfile profile) {
        return delegate.matches(profile);
    }

    @Override
    public String describe(UserProfile profile) {
        return delegate.describe(profile);
    }
}
