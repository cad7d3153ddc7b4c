/*
 * Access rule that has a user and an access predicate. Two rules are equal when their users have
 * the same identifier, whatever subclass they are, and hashCode follows that identifier.
 */
package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.user.AuthorizedUser;

import java.util.function.BiPredicate;

import org.apache.commons.lang3.StringUtils;

public abstract class UserAccessRule implements AccessRule {

    public abstract AuthorizedUser getUser();

    public abstract BiPredicate<IUserToken, String> getAccessPredicate();

    @Override
    public int hashCode() {
        return getUser().getIdentifier().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj || !isAccessRuleType(obj)) {
            return false;
        }
        return isSameUser((UserAccessRule) obj);
    }

    private static boolean isAccessRuleType(Object obj) {
        // isAssignableFrom accepts any subclass, so a ToolAccessRule can equal a different
        // UserAccessRule subtype that has the same user.
        return UserAccessRule.class.isAssignableFrom(obj.getClass());
    }

    private boolean isSameUser(UserAccessRule accessRule) {
        AuthorizedUser user = accessRule.getUser();
        if (null == user) {
            return false;
        }
        // StringUtils.equals treats two null identifiers as equal instead of failing.
        return StringUtils.equals(user.getIdentifier(), getUser().getIdentifier());
    }

}
