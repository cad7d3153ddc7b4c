/*
 * Builds a UserKey from a user name plus, when the request carries role names, the separator and
 * the request's joined role names.
 */
package com.tormerel.core.authorization.user.key;

import com.tormerel.core.authorization.request.AuthorizationRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class UserKeyBuilder {

    private String name;
    private com.tormerel.core.authorization.authentication.AuthenticationContext request;

    public UserKeyBuilder setName(String name) {
        this.name = name;
        return this;
    }



    public UserKeyBuilder setRequest(com.tormerel.core.authorization.authentication.AuthenticationContext request) {
        this.request = request;
        return this;
    }

    public UserKey build() {
        // A null name becomes an empty string. With no request or no roles the key is just the
        // name, such as "bob"; otherwise it is "bob@" followed by getRoleNamesJoined().
        StringBuilder b = new StringBuilder(StringUtils.defaultString(name));
        appendDomain(b);
        return new UserKey(b.toString());
    }

    private void appendDomain(StringBuilder b) {
        if (request != null && CollectionUtils.isNotEmpty(request.getRoleNames())) {
            b.append(UserKey.separator).append(request.getRoleNamesJoined());
        }
    }
}
