/*
 * An edit action handler that also accepts layer rights together with a layer name.
 */
package com.tormerel.functions.impl.editing.action;

import com.tormerel.core.authorization.layerrights.LayerRights;

public interface AuthorizedEditActionHandler extends EditActionHandler
{
    void setAuthorization(final LayerRights rights, final String theLayerName);

}
