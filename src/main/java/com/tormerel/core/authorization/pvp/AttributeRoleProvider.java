package com.tormerel.core.authorization.pvp;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.net.url.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation to provide access control roles using an attribute in a PVP
 * authenticated request.
 *
 */
public class AttributeRoleProvider implements RoleResolver {

    private final String roleAttribute;

    public AttributeRoleProvider(AUTHENTICATION_PVP_Config pvpSettings) {
        this.roleAttribute = pvpSettings.getRoles_Attr();
    }

    @Override
    public List<AuthRole> resolveRoles(IHttpRequestWrapper request) {
        List<AuthRole> roles = new ArrayList<>();

        String rawAttribute = UrlUtil.getRequestParameter(request, roleAttribute).orElseGet(() -> null);
        if (!Objects.isVoid(rawAttribute)) {
            String[] rawRoles = rawAttribute.replace("\\" + PvpParser.ROLE_SEPARATOR, PvpParser.ROLE_SEPARATOR)
                    .split(PvpParser.ROLE_SEPARATOR);
            for (String rawRole : rawRoles) {
                roles.add(parseRole(rawRole));
            }
        }

        return roles;
    }

    /**
     * Parses the Pvp role-attribute str and creates a role object
     *
     * @param rawRole string representation of a role
     * @return new role for the passed role-string
     */
    public static AuthRole parseRole(String rawRole) {
        String roleName = PvpParser.parseRoleName(rawRole);
        Map<ValueKey<?>, Set<String>> restrictions = PvpParser.parseRestrictions(rawRole);
        return new RestrictedRole(roleName, restrictions);
    }

}
