/*
 * Declares basemap lookups for the user TOC: the default basemap, one by configured reference, one
 * by client state and one for a context. Each lookup returns an Optional that may be empty. The
 * interface also finds the basemap group node and creates a node for an item.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.State_Basemap_Model;
import com.tormerel.core.config.project.BASEMAP_MODEL_REFERENCE_Config;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

import java.util.Optional;

public interface UserTocBasemapProvider {

    Optional<BasemapTocItem> findDefaultBasemap();

    Optional<BasemapTocItem> findBasemapByReference(BASEMAP_MODEL_REFERENCE_Config reference);

    Optional<BasemapTocItem> findBasemapByState(State_Basemap_Model state);

    Optional<UserTocNode2> findGroupNode(UserTocContext context);

    Optional<BasemapTocItem> findBasemapForContext(UserTocContext context);

    UserTocNode2 createBasemapNode(UserTocContext context, BasemapTocItem item);
}
