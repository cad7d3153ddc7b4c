package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;

/**
 * Ownership based access rules.
 * <ul>
 *  <li><code>"**"</code> => accessible by any user</li>
 *  <li><code>"--"</code> => denied for all users</li>
 *  <li><code>"{:identifier}"</code> => match ownership of portal user with provided identifier</li>
 * </ul>
 *
 */
public class AccessRules {


    /**
     * Ownership and group rules use the same marks, "**" and "--".
     */
    public static final String ORGANIZATION_MARK = GroupRules.GROUP_ANY_MARK;
    public static final String NO_ACCESS_MARK = GroupRules.GROUP_NONE_MARK;


    private AccessRules() {}

    /** Allows access to any user **/
    public static UserIdentity organizationRule() {
        return new OrganizationRule();
    }

    /** Denies access to all users **/
    public static UserIdentity ownerOnlyRule() {return new OwnerOnlyRule();}

    /** Grant access to match ownership of provided user **/
    public static UserIdentity ownerMatchRule(String userName) {return new OwnerMatchRule(userName);}
}
