/*
 * Describes a data share with an identifier, a share path and a cleanup path; getPath returns the
 * share path.
 */
package com.tormerel.functions.impl.share;

import com.tormerel.core.util.Identifiable;

import java.nio.file.Path;

public interface DataShare extends Identifiable {

    @Override
    String getIdentifier();

    Path getSharePath();

    Path getCleanupPath();

    /**
     * Same as {@link #getSharePath()}.
     */
    default Path getPath() {
        return getSharePath();
    }
}
