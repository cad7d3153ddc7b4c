/*
 * Combines a user's layer rights with a user layer's own permissions. A null rights object means
 * the rights add no restriction, so each check falls back to the layer alone. Otherwise an action
 * is allowed only when both the rights and the layer allow it. The row filter is built once in the
 * constructor from the rights' where clause and kept for the life of the object.
 */
package com.tormerel.functions.data.layer.authorized;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.access.filter.ConditionFilter;
import com.tormerel.core.authorization.layerrights.FilterLayerRights;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.query.parsing.where.WhereClauseParser;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.user.LayerPermissions;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.GroupLayer;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.geom.EnvelopeSyn;

import java.util.Optional;

public class LayerAuthorization<C extends ConfigParameter, L extends UserLayer<C, L>> implements LayerPermissions {

    private final LayerRights authorization;
    private final L userLayer;
    /**
     * Null when no filter applies; getFilter exposes it as an Optional.
     */
    private final Filter2 filter;

    public LayerAuthorization(final L userLayer, final LayerRights authorization) {
        this.userLayer = userLayer;
        this.authorization = authorization;
        filter = createFilter(userLayer, authorization);
    }

    public Optional<Filter2> getFilter() {
        return Optional.ofNullable(filter);
    }

    private static <C extends ConfigParameter, L extends UserLayer<C, L>> Filter2 createFilter(final UserLayer<C, L> layer, final LayerRights authorization) {
        // look for valid authorization and return null if no filter should be applied
        if (authorization == null) return null;
        // Filter rights restrict only feature edit layers, and group layers are never filtered; in
        // both cases the where clause is not even read.
        if (authorization instanceof FilterLayerRights && !layer.getServiceLayer().isFeatureEditLayer()) return null;
        if (layer.getServiceLayer() instanceof GroupLayer) return null;

        // create filter if filter should be applied
        String queryText = null;
        try {
            queryText = authorization.getWhereClause();
            // An empty or void where clause means no filter, not a filter that rejects everything.
            if (Objects.isVoid(queryText)) return null;
            return new ConditionFilter(WhereClauseParser.parse(queryText, layer));
        } catch (Exception exception) {
            // A failure to read the clause and a failure to parse it both land here; queryText
            // still null means reading failed. For a clause such as "STATUS =" that does not
            // parse, the message says the query filter 'STATUS =' can not be parsed.
            throw new UncheckedException(String.format("Layer '%s' ignored because the query filter %s", layer.toString(), (queryText == null) ? "can not be read" : String.format("'%s' can not be parsed", queryText)), exception, LOG_ERROR_CODE.CONFIG_UM);
        }
    }

    @Override
    public LayerRights getAuthorization() {
        return authorization;
    }

    @Override
    public boolean hasAuthorization() {
        return getAuthorization() != null;
    }

    @Override
    public boolean canSelect() {
        return (authorization == null || authorization.canSpatialSelect()) && userLayer.canSelect();
    }

    @Override
    public boolean canFind() {
        return (authorization == null || authorization.canQueryAttributes()) && userLayer.canFind();
    }

    @Override
    public boolean canView() {
        // Dynamic layers are viewable even when the rights deny viewing.
        if(userLayer.isDynamicLayer()) {
            return true;
        }
        return (authorization == null || authorization.canView()) && userLayer.canView();
    }

    @Override
    public boolean canIdentify() {
        // Unlike the other checks, this one does not ask the layer's own canIdentify; instead the
        // service layer must exist and be enabled for identify.
        return (authorization == null || authorization.canIdentify()) && userLayer.getServiceLayer() != null && userLayer.getServiceLayer().isEnabledFor(MapLayer.QueryAction.IDENTIFY);
    }

    @Override
    public EnvelopeSyn getExtent() {
        return (authorization == null) ? null : authorization.getExtent();
    }
}
