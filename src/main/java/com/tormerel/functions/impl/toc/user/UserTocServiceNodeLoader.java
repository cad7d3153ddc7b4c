/*
 * Loads map services into a user's TOC. It initializes a service node, creates and populates the
 * map document of a service, finds a service root node by ID, and registers a service under a node
 * ID.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.toc.project.ProjectTocSettings;

public interface UserTocServiceNodeLoader {

    void initServiceNode(UserTocContext context, MapService<?> service, ProjectTocSettings projectTocSettings);

    /**
     * reload is a boxed Boolean, so null can be passed alongside the int limit.
     */
    MapDocument<?> createMapService(UserTocContext context, MapService<?> service, String baseServiceName, Boolean reload, int limit, ProjectTocSettings projectTocSettings);

    void populateMapService(UserTocContext context, MapService<?> service, MapDocument<?> mapService, TocSubGroup<?> groupNode, LayerPlacement placement, ProjectTocSettings projectTocSettings);

    UserTocMapServiceRootNode findServiceNode(UserTocContext context, String nodeId);

    void registerService(UserTocContext context, MapService<?> mapService, String nodeId);
}
