/*
 * Finds the authorized layers that apply to a given parent user layer, and names each layer by its
 * quoted name. The layer access uses it to resolve a layer to its authorized counterpart.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.data.layer.authorized.AuthorizedLayer;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;
import java.util.Optional;

public class ParentLayerFilter implements ResourceFilter<AuthorizableUserLayer> {

    private final AuthorizableUserLayer parent;

    /**
     * Package-private, so only code in this package builds the filter, around the layer being
     * resolved.
     */
    ParentLayerFilter(AuthorizableUserLayer parent) {
        this.parent = parent;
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
        if (isCompatible(rez)) {
            return Optional.of(rez);
        }
        return Optional.empty();
    }

    /**
     * Only AuthorizedLayer instances can match, and for any other layer the instanceof check fails
     * before the cast, so userFilterFor is never reached. An instance passes only when
     * userFilterFor returns true for the parent.
     */
    private boolean isCompatible(AuthorizableUserLayer rez) {
        return rez instanceof AuthorizedLayer && ((AuthorizedLayer) rez).userFilterFor(parent);
    }

    @Override
    public Optional<AuthorizableUserLayer> findFirstIn(List<AuthorizableUserLayer> matches) {
        return Optional.empty();
    }
}
