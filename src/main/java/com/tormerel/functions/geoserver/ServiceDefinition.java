package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.project.TocNode;

/**
 * The map service a project or TOC node is defined by: the service descriptor with its variant
 * marker class. Every {@link MapService} is one.
 */
public interface ServiceDefinition<T extends ServiceMarker> extends ServiceDescriptor<T> {

    /**
     * The variant marker class of the service.
     */
    Class<T> getVariantClass();

    /**
     * The TOC node type of the service, as {@link #performRequest()}.
     */
    default TocNode.NodeType getNodeType() {
        return performRequest();
    }

    /**
     * The variant marker class of the service, as {@link #getVariantClass()}.
     */
    default Class<T> getServiceType() {
        return getVariantClass();
    }

    /**
     * The variant marker class of the service, as {@link #getVariantClass()}.
     */
    default Class<T> getFullPath() {
        return getVariantClass();
    }
}
