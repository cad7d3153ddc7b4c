/*
 * Same lookup as the edit variant but yields the group project's read layer source, typed as
 * EditLayerAuthorizerSource, or null when no group project is active.
 */
package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;

public class ReadLayerSourcesKt {

    private ReadLayerSourcesKt() {}

    public static EditLayerAuthorizerSource current() {
        return GroupProjectSession.isGroupProjectActive() ? of(GroupProjectSession.requireGroupProject()) : null;
    }

    public static EditLayerAuthorizerSource of(GroupProject gp) {
        return gp.getSources().getReadLayerSource();
    }
}
