/*
 * Abstract TOC node for a map service, built with the same arguments as TocNodeBase, whose title
 * and display text both come from the shared node formatter.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;

/**
 * Virtual representation of map services
 */
public abstract class ServiceTocNode
        extends TocNodeBase {

    /**
     * Each subclass supplies the map layer of its service.
     */
    public abstract MapLayer<?> getServiceLayer();

    ServiceTocNode(TocEntry tocModel,
            MapService<?> serviceConfig,
            NodeStateFlags flags,
            boolean showDefaultVisibility,
            String parentOverrideStyle) {
        super(tocModel, serviceConfig, flags, showDefaultVisibility, parentOverrideStyle);
    }

    @Override
    public String getTitle() {
        return getDisplayText();
    }

    @Override
    public String getDisplayText() {
        return TocTextFormatter.NodeFormatter.formatNode(this);
    }
}
