package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.TocEntry;

import java.util.Collection;
import java.util.List;

/**
 * Factory methods for {@link TocNode}s.
 */
public interface TocNodeFactory {

    /**
     * Creates a node for a mapservice-reference <code>ref</code> with a given service.
     *
     * @param parent     TOC node for service-references parent, service-group or repmodel
     * @param mapService corresponding mapservice for given reference
     * @param ref        reference to a single service
     * @param mapGroupId identifier of a service-group, <code>null</code> if service is not a member
     * @return TOC node for a given service-reference
     */
    TocNode createServiceNode(TocEntry parent, MapService<?> mapService, MAPSERVICE_REFERENCE_Config ref, String mapGroupId);

    /**
     * Creates the list of node for a given list of parameters holding mapservice-references.
     *
     * @param parent source entry
     * @param params list of config parameters, references are filtered
     * @return list of new nodes, references are filtered out
     */
    Collection<TocNode> createNodes(TocEntry parent, List<ProjectConfigParameter> params);
}
