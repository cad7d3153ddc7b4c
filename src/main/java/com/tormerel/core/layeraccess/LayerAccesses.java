/*
 * Static helpers that obtain the layer access of a group project, either the one active in the
 * current session or one passed in.
 */
package com.tormerel.core.layeraccess;
import java.util.Optional;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;

public final class LayerAccesses {

    private LayerAccesses() {}

    /**
     * Returns null when no group project is active, so callers must check the result before using
     * it.
     */
    public static LayerAccess currentAccess() {
        if (GroupProjectSession.isGroupProjectActive()) {
            return forProject(GroupProjectSession.requireGroupProject());
        }
        return null;
    }


    /**
     * Reads the access from the project's group filter and fails when that filter holds none.
     */
    public static LayerAccess forProject(GroupProject project) {
        LayerAccess access = project.getGroupFilter().getLayerAccess();
        if (access != null) {
            return access;
        }
        // The error message carries the project identifier.
        throw ThrowableUtil
            .create(String.format("failed to get resource agent for group-layers (project: %s)", project.getIdentifier()));
    }

	public static LayerAccess getCurrentAccess() {
		return currentAccess();
	}
}
