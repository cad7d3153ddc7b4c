package com.tormerel.core.authorization;

import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.toolbar.FullTextSearchSubindexAuthorization;

import java.util.Collections;

/**
 * Project definition with a name only. It uses the full-text search subindex
 * user group, has no keys and is initialized by a
 * {@link FullTextSearchSubindexAuthorization}.
 */
class NamedProjectDefinition extends ProjectDefinition {

    NamedProjectDefinition(String name) {
        // Has no keys, so the identifier depends only on the name and the subindex group.
        super(name, UserGroupFactory.ftsSubindexUserGroup(), Collections.emptyList());
    }

    @Override
    public ProjectInitializer getInitializer() {
        // Replaces the GroupProject initializer; the storage calls it with the project and the
        // timing scope.
        return (project, action) -> new FullTextSearchSubindexAuthorization(project, action);
    }

}
