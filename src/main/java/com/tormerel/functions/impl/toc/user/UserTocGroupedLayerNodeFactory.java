/*
 * Creates the user TOC layer node for a grouped layer from its configuration, parent group node
 * and project node. The matching user layer is an Optional that may be empty.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.toc.project.ProjectGroupedLayerNode;

import java.util.Optional;

public interface UserTocGroupedLayerNodeFactory {

    AUserTocBaseLayerNode<?, ?> createGroupedLayerNode(GROUPEDLAYER_Config config, UserTocContext context, AUserTocBaseGroupNode<?, ?> parent, ProjectGroupedLayerNode projectGroupedLayer, Optional<AuthorizableUserLayer> userLayer);
}
