/*
 * Builds the access test used by ToolAccessRule. A token passes for a name when its application
 * profile under that name has any role with an access flag whose name equals the extract tool's
 * name. A missing profile yields false, and anyMatch ends each search at the first match.
 */
package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IGeoApplicationProfile;
import at.co.synergis.usermgmt.itf.IGeoApplicationRole;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.toolaccess2.ToolAccess;

import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;

public class FlagAccessPredicates {

    private FlagAccessPredicates() {
    }

    public static BiPredicate<IUserToken, String> hasAccessFlag() {
        // The parameter called project is only the key for getApplicationProfile;
        // ExtractProfileLoader passes a group name here.
        return (token, project) -> token
                .getApplicationProfile(project)
                .map(profileHasAccess())
                .map(Boolean::booleanValue)
                .orElseGet(() -> false);
    }

    private static Function<? super IGeoApplicationProfile, ? extends Boolean> profileHasAccess() {
        return profile -> profile.getRoles().stream()
                .anyMatch(roleHasAccess());
    }

    private static Predicate<? super IGeoApplicationRole> roleHasAccess() {
        return role -> role.getAccessFlags().stream()
                .anyMatch(flagNamedAccess());
    }

    private static Predicate<? super IGeoApplicationAccessFlag> flagNamedAccess() {
        return flag -> flag.getName().equals(ToolAccess.extractToolName());
    }

}
