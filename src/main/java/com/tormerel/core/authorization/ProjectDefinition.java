/*
 * Project2 holding a name, user keys and the user group rights behind a resource handle that
 * getDefinition reads on each call. The identifier is computed once in the constructor from the
 * interface default. Equality and hashing use only that string.
 */
package com.tormerel.core.authorization;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.info.UserGroupRightsHolder;
import com.tormerel.core.holder.ResourceHandle;

import java.util.List;

/**
 * Wrapper of an {@link UserGroupRights} for loading a project definition on demand.
 */
class ProjectDefinition implements Project2 {

    private final String name;

    private final String identifier;

    private final ResourceHandle<UserGroupRights> lazyDefinition;

    private final List<AuthorizationIdentity> keys;

    ProjectDefinition(String name, UserGroupRights lazyDefinition, List<AuthorizationIdentity> keys) {
        super();
        this.name = name;
        // The handle comes from UserGroupRightsHolder, with the given rights as what getOrLoad
        // loads.
        this.lazyDefinition = UserGroupRightsHolder.of(lazyDefinition).getOrLoad(() -> lazyDefinition);
        // Must be assigned before the identifier is computed, since that reads this list and sorts
        // it in place.
        this.keys = keys;
        // the identifier is computed once; equals() and hashCode() use it
        identifier = Project2.super.getIdentifier();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ProjectInitializer getInitializer() {
        return GroupProject::new;
    }

    @Override
    public UserGroupRights getDefinition() {
        return lazyDefinition.get();
    }

    @Override
    public List<AuthorizationIdentity> getKeys() {
        return keys;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes means a NamedProjectDefinition never equals a plain ProjectDefinition,
        // even with the same identifier.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        return identifier.equals(((ProjectDefinition) o).identifier);
    }

    @Override
    public String toString() {
        return getIdentifier();
    }
}
