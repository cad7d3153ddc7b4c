/*
 * Names the groups of a portal holder: its required system URL plus the user names a
 * UserDirectory, fetched from the injector, lists for that URL. It can also create an application
 * authority for a REST host.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserDirectory;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;

import java.util.HashSet;
import java.util.Set;

public interface UserAuthority extends TokenHolder<PortalCache>, PortalAccessor {

    @Override
    default Set<String> getGroupNames() {
        final Set<String> names = new HashSet<>();
        names.add(requireSystemUrl());
        // Both sets go into one HashSet, so a user name equal to the system URL appears only once.
        names.addAll(getAssociatedNames());
        return names;
    }

    default Set<String> getAssociatedNames() {
        final UserDirectory svc = InjectorHolder.getInjector().getInstance(UserDirectory.class);

        return svc.getUsers(requireSystemUrl());
    }

    ApplicationAuthority createAuthority(RestHost app);
}
