package com.tormerel.core.authorization;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.authorization.info.UserGroupRights;

import java.util.List;

/**
 * Factory of the {@link Project2}.
 *
 */
public class ProjectDefinitions {

    public static final int DEFAULT_LIMIT = 10;

    private ProjectDefinitions() {
    }

    /**
     * Creates a Project definition.
     *
     * @param name
     *            The name of the project.
     * @param groupDefinition
     *            The group definition in UserMgmt.
     * @param keys
     *            The user keys.
     * @return a project definition.
     */
    public static Project2 create(String name, UserGroupRights groupDefinition,
            List<AuthorizationIdentity> keys) {
        // The keys list is sorted in place when the identifier is built, so it must be mutable.
        return new ProjectDefinition(name, groupDefinition, keys);
    }

    /**
     * Creates a project definition with a name only (see
     * {@link NamedProjectDefinition}).
     *
     * @param name
     *            The name of the project.
     * @return a Project Definition
     */
    public static Project2 createNamed(String name) {
        return new NamedProjectDefinition(name);
    }

}
