/*
 * Access rule for the current session user, who passes for a group when the token's profile holds
 * the extract-tool flag.
 */
package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;

import java.util.function.BiPredicate;

public class ToolAccessRule extends UserAccessRule {

    @Override
    public AuthorizedUser getUser() {
        // Read on each call, so the rule follows whichever user the session holds at that moment.
        return SessionUsers.getCurrent();
    }

    @Override
    public BiPredicate<IUserToken, String> getAccessPredicate() {
        return FlagAccessPredicates.hasAccessFlag();
    }

}
