/*
 * Permission queries shared by user layers and their authorizations: rights, whether any exist,
 * four action checks, extent.
 */
package com.tormerel.functions.data.layer.user;

import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.geom.EnvelopeSyn;

public interface LayerPermissions {

    LayerRights getAuthorization();
    boolean hasAuthorization();
    boolean canView();
    boolean canSelect();
    boolean canIdentify();
    boolean canFind();

    EnvelopeSyn getExtent();
}
