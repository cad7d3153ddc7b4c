/*
 * Passes a user layer through only when the given map service equals the layer's data source, and
 * names each layer by its quoted name.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;

import java.util.List;
import java.util.Optional;

public class ServiceFilter implements ResourceFilter<AuthorizableUserLayer> {

    private final MapService<?> resource;

    public ServiceFilter(MapService<?> resource) {
        this.resource = resource;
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
        // The comparison uses the map service's equals, so a layer whose data source is null does
        // not match.
        if (resource.equals(rez.getDataSource2())) {
            return Optional.of(rez);
        }
        return Optional.empty();
    }

    @Override
    public Optional<AuthorizableUserLayer> findFirstIn(List<AuthorizableUserLayer> matches) {
        return Optional.empty();
    }
}
