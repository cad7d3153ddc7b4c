/*
 * Static factories that build filters for user layers and return them as ResourceFilter, so
 * callers outside the package never refer to the package-private token and authorization-item
 * filter classes.
 */
package com.tormerel.core.layeraccess;

import at.co.synergis.usermgmt.itf.IUserToken;
import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

public class LayerFilters {

    private LayerFilters() {}
    

    /**
     * Keeps the layers that are visible in the given GUI.
     */
    public static ResourceFilter<AuthorizableUserLayer> ofGui(EGui gui) {
        return new GuiFilter(gui);
    }
    

    /**
     * Filters layers for the given user token, passing the timer on to the filter.
     */
    public static ResourceFilter<AuthorizableUserLayer> ofToken(IUserToken toke, TimedAction timer) {
        return new TokenLayerFilter(toke, timer);
    }
    

    /**
     * Builds a key mapper that names a layer by its quoted name and its service by its data
     * source.
     */
    public static ResourceFilter<AuthorizableUserLayer> ofAuthorizationItem(AuthorizationIdentity item, TimedAction timer) {
        return new ResourceKeyMapper(item, timer);
    }
}
