/*
 * Pairs a fixed base filter with an optional layer and exposes their combined condition as a
 * queryable source. The text is rebuilt through FilterExpressionBuilder on every call, so changes
 * to the layer's filter show up at once. lastFilter holds the text seen at the most recent
 * setEnabled. isEnabled compares the current text against it, and toggle clears it.
 */
package com.tormerel.functions.geoserver.agsrest.map.filter;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.QueryableSource;

public class LayerFilter implements QueryableSource {

    private AuthorizableUserLayer layer;
    private String baseFilter;
    private String lastFilter;

    /**
     * This copy constructor serves duplicate and copy. The layer reference is shared with the
     * source object, not cloned.
     */
    protected LayerFilter(LayerFilter layerFilter) {
        layer = layerFilter.getLayer();
        baseFilter = layerFilter.baseFilter;
        lastFilter = layerFilter.lastFilter;
    }

    public LayerFilter(String filter) {
        layer = null;
        // A void filter is stored as null so the builder treats it as absent and uses only the
        // layer part.
        if(!Objects.isVoid(filter))
            baseFilter = filter;
        else
            baseFilter = null;
        lastFilter = null;
    }

    public LayerFilter duplicate() {
        return new LayerFilter(this);
    }

    public void setLayer(AuthorizableUserLayer authorizableLayer) {
        layer = authorizableLayer;
    }

    public AuthorizableUserLayer getLayer() {
        return layer;
    }

    /**
     * The name is the combined condition in the layer resource's own dialect. It is "" when
     * nothing applies or building fails.
     */
    @Override
    public String getName() {
        return new FilterExpressionBuilder()
                .withLayer(layer)
                .withExpression(baseFilter)
                .build();
    }

    @Override
    public String formatQuery(SqlDialect querySyntax) {
        return new FilterExpressionBuilder()
                .withLayer(layer)
                .withExpression(baseFilter)
                .withSyntax(querySyntax)
                .build();
    }

    @Override
    public void toggle() {
        // getName never returns null, so once lastFilter is null isEnabled reports true until the
        // next setEnabled.
        lastFilter = null;
    }

    // true when the current expression differs from the one last applied
    @Override
    public boolean isEnabled() {
        return !getName().equals(lastFilter);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Snapshots the current text, so isEnabled stays false until the layer or its filter
        // produces different text.
        lastFilter = getName();
        // Logs only when there is both filter text and a layer to attribute it to.
        if(Logs.GEOSERVER.isDebugEnabled() && !Objects.isVoid(lastFilter) && !Objects.isVoid(layer))
            Logs.GEOSERVER.debug(layer.getIdentifier() + ": " + lastFilter);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public IObjectCopy copy() {
        return duplicate();
    }

    /**
     * The filter as a where clause in the given dialect, as {@link #formatQuery(SqlDialect)}.
     */
    public String render(SqlDialect querySyntax) {
        return formatQuery(querySyntax);
    }

    /**
     * The filter as a where clause in the given dialect, as {@link #formatQuery(SqlDialect)}.
     */
    public String toSql(SqlDialect querySyntax) {
        return formatQuery(querySyntax);
    }
}
