package com.tormerel.functions.controller;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.geom.ISpatialReference;

/**
 * Enables simple, static access to the spatial reference from the
 * current project context.
 */
public class SpatialReferenceUtil {

    /**
     * Private constructor, simple util class
     */
    private SpatialReferenceUtil() {
    }

    /**
     * Returns the currently active spatial reference from
     * the project loaded in the session context.
     *
     * @return the spatial reference.
     */
    public static ISpatialReference getSpatialReference() {
        // Throws through requireGroupProject when no group project is bound to the current
        // session.
        return GroupProjectSession.requireGroupProject().getProject().getMapContext()
                .getSpatialReference();
    }
}
