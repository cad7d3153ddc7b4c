/*
 * Wraps a user layer so that the user's layer rights apply to it. The constructor hands the
 * wrapped layer to the delegate superclass and builds a LayerAuthorization from the layer and the
 * rights. That authorization parses any where clause at once, so an unparsable clause makes
 * construction throw. The authorization answers the permission checks and supplies the rights and
 * extent, and the user filter adds its condition filter when one exists.
 */
package com.tormerel.functions.data.layer.authorized;

import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterBuilder;
import com.tormerel.geom.EnvelopeSyn;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AuthorizedLayer extends QueryableLayerDelegate {

    private final AuthorizableUserLayer userLayer;
    private final LayerAuthorization<?,?> authorization;

    public AuthorizedLayer(final AuthorizableUserLayer userLayer, final LayerRights authorization) {
        super(userLayer);
        this.userLayer = userLayer;
        this.authorization = new LayerAuthorization<>(userLayer, authorization);
    }

    @Override
    public Filter2 userFilterFor(FilterPurpose purpose) {
        final FilterBuilder builder = new FilterBuilder().setLayer(userLayer).setPurpose(purpose);
        // Without an authorization filter the builder is built unchanged, so the result carries
        // only layer and purpose, the same as a plain user layer's filter.
        return authorization.getFilter().map(builder::setFilter).orElseGet(() -> builder).build();
    }

    /**
     * Whether this layer takes its user filter from the given layer: it is the authorized variant
     * of that layer.
     */
    public boolean userFilterFor(final AuthorizableUserLayer parent) {
        // A null parent gives false without calling sameLayer.
        return parent != null && userLayer.sameLayer(parent);
    }

    @Override
    public LayerRights getAuthorization() {
        return authorization.getAuthorization();
    }

    @Override
    public boolean hasAuthorization() {
        return authorization.hasAuthorization();
    }

    @Override
    public boolean canSelect() {
        return authorization.canSelect();
    }

    @Override
    public boolean canFind() {
        return authorization.canFind();
    }

    @Override
    public boolean canView() {
        return authorization.canView();
    }

    @Override
    public boolean canIdentify() {
        return authorization.canIdentify();
    }

    @Override
    public EnvelopeSyn getExtent() {
        return authorization.getExtent();
    }

    @Override 
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Prints the short class name with the wrapped layer's string, not the rights.
        builder.append(this.userLayer.toString());
        return builder.toString();
    }

}
