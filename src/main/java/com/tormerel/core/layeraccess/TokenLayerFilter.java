/*
 * Authorizes user layers against a user token, with the timer passed on to
 * AbstractLayerAuthorizer, which carries the rest of the filtering.
 */
package com.tormerel.core.layeraccess;

import at.co.synergis.usermgmt.itf.IUserToken;
import com.tormerel.core.layers.auth.base.AbstractLayerAuthorizer;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

class TokenLayerFilter extends AbstractLayerAuthorizer<AuthorizableUserLayer> {


    /**
     * Package-private, so callers obtain it through LayerFilters.ofToken.
     */
    TokenLayerFilter(IUserToken token, TimedAction timer) {
        super(token, timer);
    }

    @Override
    public Class<AuthorizableUserLayer> getResourceClass() {
        return AuthorizableUserLayer.class;
    }
}
