package com.tormerel.functions.impl.cache;

import com.tormerel.core.project.instance.Project;

/**
 * reference to a single project
 */
public class ProjectRef extends EntityRef<Project> {

    /**
     * instances are created through {@link EntityRef#getOrCreate(Object, Class)}
     */
    protected ProjectRef() {
    }

    @Override
    protected Class<Project> entityClass() {
        // Resolving looks up a Project by this identifier.
        return Project.class;
    }
}
