/*
 * Filters access to service items for user layers by naming each layer by its quoted name and its
 * service by the layer's data source.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.group.ServiceItemAccessFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;

class ResourceKeyMapper extends ServiceItemAccessFilter {

    ResourceKeyMapper(AuthorizationIdentity info, TimedAction timer) {
        super(info, timer);
    }

    @Override
    public Class<AuthorizableUserLayer> getResourceClass() {
        return AuthorizableUserLayer.class;
    }

    /**
     * The same quoted-name key that the other layer filters use as a resource id.
     */
    public String toKey(AuthorizableUserLayer rez) {
        return rez.getQuotedName();
    }

    public ServiceDescriptor toResourceId(AuthorizableUserLayer rez) {
        return rez.getDataSource2();
    }

    @Override
    public ServiceDescriptor getService(Resource rez) {
        // Casts without a check, so any resource that is not an AuthorizableUserLayer throws
        // ClassCastException.
        return toResourceId((AuthorizableUserLayer) rez);
    }

    @Override
    public String getResourceId(Resource rez) {
        // Same cast as getService, with the quoted name as the id.
        return toKey((AuthorizableUserLayer) rez);
    }
}
