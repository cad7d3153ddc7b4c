/*
 * Turns the current user's roles into one string so they can travel in a single header value. A
 * null user or an empty or null role list yields an empty string.
 */
package com.tormerel.core.controller.redirect.userinfo;

import com.tormerel.core.authorization.user.User;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Encodes a list of application roles into a string (uses ';' as a separator,
 * a ';' inside a role is doubled).
 */
public class ApplicationRolesEncoder {

    private final User user;

    public ApplicationRolesEncoder(User user) {
        this.user = user;
    }

    public String getRolesString() {
        if (user == null) {
            return StringUtils.EMPTY;
        }
        return rolesOf(user);
    }

    private static String rolesOf(User user) {

        var roles = user.getRoles();

        if (CollectionUtils.isEmpty(roles)) {
            return StringUtils.EMPTY;
        }
        return joinRoles(roles);
    }

    private static String joinRoles(List<String> roles) {
        StringBuilder rolesString = new StringBuilder();
        for (String role : roles) {
            // For roles ["a;b", "c"], the builder grows to "a;;b;c;" and the final separator is
            // then removed, giving "a;;b;c".
            rolesString.append(role.replace(";", ";;"));
            rolesString.append(";");
        }
        // removeEnd strips only one trailing ';', so a role "x;" encodes to "x;;" and its escaped
        // semicolon is kept.
        return StringUtils.removeEnd(rolesString.toString(), ";");
    }
}
