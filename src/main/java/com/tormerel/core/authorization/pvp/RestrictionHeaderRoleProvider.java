package com.tormerel.core.authorization.pvp;

import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.config.appli.RESTRICTION_GENERIC_Config;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extension of the AttributeRoleProvider that allows restrictions to be set on
 * the roles defined in an attribute by using certain headers.
 *
 */
public class RestrictionHeaderRoleProvider extends AttributeRoleProvider {

    private final Map<String, String> restrictionHeaders = new HashMap<>();

    public RestrictionHeaderRoleProvider(AUTHENTICATION_PVP_Config pvpSettings) {
        super(pvpSettings);
        if (pvpSettings.getRESTRICTIONS_GENERIC() != null) {
            for (RESTRICTION_GENERIC_Config restriction : pvpSettings.getRESTRICTIONS_GENERIC().getRESTRICTION_GENERICS()) {
                this.restrictionHeaders.put(restriction.getAttr(), restriction.getKey());
            }
        }
    }

    @Override
    public List<AuthRole> resolveRoles(IHttpRequestWrapper request) {
        List<AuthRole> roles = super.resolveRoles(request);

        // search each configured restriction header, extract corresponding
        // values and map to key as defined in configuration
        Map<ValueKey<?>, Set<String>> restrictions = PvpParser.readHeaderRestrictions(request, this.restrictionHeaders);

        List<AuthRole> restrictedRoles = new ArrayList<>();
        for (AuthRole role : roles) {
            restrictedRoles.add(new RestrictedRole(role.getName(), PvpParser.mergeRestrictions(role, restrictions)));
        }
        return restrictedRoles;
    }

}
