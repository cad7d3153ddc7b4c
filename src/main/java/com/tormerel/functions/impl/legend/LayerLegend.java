/*
 * Provides a service legend for one layer of a map service, adding lookups that tie the layer to
 * the current session user and to the user's table of contents. findUserLayer and buildTitle
 * choose the heading text, getOrder reads the layer's position in the TOC, and hasVisibleScale
 * checks visibility for a set of polygon scales.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode;

import java.util.List;

public abstract class LayerLegend<T extends ServiceMarker, L extends MapLayer<T>> extends ServiceLegend<T> {

    private final L layer;

    protected LayerLegend(final MapService<T> service, final L layer, String maxTrimPercentage) {
        super(service, maxTrimPercentage);
        this.layer = layer;
    }

    /**
     * Matches by equality of service layer among the layers the current session user may display;
     * null when none matches.
     */
    protected AuthorizableUserLayer findUserLayer() {
        for (final AuthorizableUserLayer layer : SessionUsers.getCurrentOrThrow().getAuthorizedLayers(EAuthorizableAction.DISPLAY)) {
            if (layer.getServiceLayer().equals(getLayer())) {
                return layer;
            }
        }
        return null;
    }

    /**
     * The title source depends on the user layer: a StubQueryLayer uses the TOC node label, no
     * user layer uses the map layer name, and any other uses the user layer's title. "NA" remains
     * only when a stub layer has no node. With TOC order display on, the index is appended, e.g.
     * "Title [3]".
     */
    protected String buildTitle(final UserToc2 userToc, final AuthorizableUserLayer layer) {
        String title = "NA";
        if (layer instanceof StubQueryLayer) {
            final UserTocNode node = userToc.findNode(getService().getIdentifier(), getLayer().getIdentifier());
            if (node != null) {
                title = node.getLabel2();
            }
        } else if (layer == null) {
            title = getLayer().getName();
        } else {
            title = layer.getTitle();
        }
        if (PrintDisplayHolder.getDisplay().isShowTocOrder()) {
            title += " [" + getOrder(userToc) + "]";
        }
        return title;
    }

    @Override
    public int getOrder(final UserToc2 userToc) {
        // Looks up the node by service and layer identifiers, passing null when there is no layer;
        // -1 means the node was not found.
        final UserTocNode node = userToc
                .getNode(LayerDescriptorFactory.create(getService().getIdentifier(), getLayer() != null ? getLayer().getIdentifier() : null));
        if (node != null) {
            return node.getTocIndex();
        }
        return -1;
    }

    @Override
    public boolean hasVisibleScale(final UserToc2 userToc, final List<? extends CenteredPolygon> scaleSources) {
        // True as soon as the layer is visible at any polygon's scale; an empty list gives false.
        for (final CenteredPolygon polygon : scaleSources) {
            if (userToc.isVisible(getService(), getLayer(), polygon.getScale())) {
                return true;
            }
        }
        return false;
    }

    public L getLayer() {
        return layer;
    }

    @Override
    public String toString() {
        return String.format("%s (layer: %s, service: %s)", getClass().getSimpleName(), getLayer(), getService().getDisplayName());
    }
}
