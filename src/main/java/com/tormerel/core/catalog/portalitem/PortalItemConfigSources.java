/*
 * Finds the layer configuration source attached to a group project's filter.
 */
package com.tormerel.core.catalog.portalitem;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;

public class PortalItemConfigSources {

    private PortalItemConfigSources() {
    }

    /**
     * Returns null rather than throwing when no group project is active, so callers must check the
     * result.
     */
    public static PortalItemConfigSource forCurrentProject() {
        if (GroupProjectSession.isGroupProjectActive()) {
            return forProject(GroupProjectSession.requireGroupProject());
        }
        return null;
    }

    public static PortalItemConfigSource forProject(final GroupProject project) {
        final PortalItemConfigSource source = project.getGroupFilter().getConfigSource();
        if (source != null) {
            return source;
        }
        // A project whose filter carries no source is an error, reported with the project
        // identifier.
        throw ThrowableUtil.create(String.format("failed to get resource agent for portal-item-configs (project: %s)", project.getIdentifier()));
    }
}
