/*
 * Looks up the edit layer source of a group project; current returns null when no group project is
 * active, otherwise the active project's source.
 */
package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;

public class EditLayerSourcesKt {

    private EditLayerSourcesKt() {}

    public static EditLayerAuthorizerSource current() {
        return GroupProjectSession.isGroupProjectActive() ? of(GroupProjectSession.requireGroupProject()) : null;
    }

    public static EditLayerAuthorizerSource of(GroupProject gp) {
        return gp.getSources().getEditLayerSource();
    }
}
