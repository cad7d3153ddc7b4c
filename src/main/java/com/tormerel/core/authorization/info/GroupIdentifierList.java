/*
 * Exposes a list of group identifiers as names. Implementers supply getGroups, and getNames maps
 * each group to its name in list order, which the StringListView defaults then sort or search
 * ignoring case.
 */
package com.tormerel.core.authorization.info;

import com.tormerel.core.authorization.ProjectAttributes;
import com.tormerel.core.holder.IdentifiableResource;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Wrapper for a list of {@link AuthConfigHelper user group identifiers}.
 *
 */
public interface GroupIdentifierList extends ProjectAttributes, StringListView, IdentifiableResource {

    List<AuthConfigHelper> getGroups();

    @Override
    default List<String> getNames() {
        return getGroups()
            .stream()
            .map(AuthConfigHelper::getName)
            .collect(Collectors.toList());
    }
}
