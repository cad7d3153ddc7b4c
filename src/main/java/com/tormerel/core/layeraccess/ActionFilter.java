/*
 * Passes a user layer through only when the authorizable action, applied as a predicate to the
 * layer, accepts it, and identifies each layer by its quoted name.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;
import java.util.Optional;

/**
 * brings only those layers out, that are accepted by the given authorizable action.
 */

public class ActionFilter implements ResourceFilter<AuthorizableUserLayer> {

    private final EAuthorizableAction action;

    public ActionFilter(EAuthorizableAction action) {
        this.action = action;
    }

    @Override
    public Class<AuthorizableUserLayer> getResourceClass() {
        return AuthorizableUserLayer.class;
    }

    @Override
    public String getResourceId(AuthorizableUserLayer rez) {
        return rez.getQuotedName();
    }

    @Override
    public Optional<AuthorizableUserLayer> findMatch(AuthorizableUserLayer rez) {
        // Optional.of rejects a null layer with a NullPointerException; for a non-null layer the
        // result is empty when the action's test returns false.
        return Optional.of(rez).filter(action);
    }

    @Override
    public Optional<AuthorizableUserLayer> findFirstIn(List<AuthorizableUserLayer> matches) {
        // Returns empty for any list, whatever the list holds.
        return Optional.empty();
    }
}
