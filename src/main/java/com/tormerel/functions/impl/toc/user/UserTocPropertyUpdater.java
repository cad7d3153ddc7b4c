/*
 * Changes properties and state of a user's TOC, either by node ID or for the whole tree. This
 * covers portal item and service flags and properties, adding, removing or replacing subactions,
 * visibility, expansion, reload, reset, opacity and saving. Each method receives the user TOC
 * context it acts on.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.PORTAL_ITEM_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ValidityStatus;

import java.util.List;
import java.util.Map;

public interface UserTocPropertyUpdater {

    /**
     * Flags are boxed Booleans, so callers can pass null.
     */
    void setPortalItemFlags(UserTocContext context, String nodeId, Boolean portal, Boolean refresh);

    void applyNodeChange(UserTocContext context, String nodeId);

    void clearNode(UserTocContext context, String nodeId);

    void updatePortalItemProperties(UserTocContext context, String nodeId, PORTAL_ITEM_PROPERTIES properties);

    void updateServiceProperties(UserTocContext context, String nodeId, SERVICE_PROPERTIES properties);

    void addSubactions(UserTocContext context, String nodeId, Subaction_List params);

    void removeSubactions(UserTocContext context, String nodeId, Subaction_List params);

    void setSubactions(UserTocContext context, String nodeId, Subaction_List params);

    void setAllVisible(UserTocContext context, boolean visible);

    void resetAll(UserTocContext context);

    void collapseAll(UserTocContext context);

    void expandAll(UserTocContext context);

    void reloadAll(UserTocContext context);

    /**
     * Takes one validity status per map service, keyed by the service itself.
     */
    void applyLayerStates(UserTocContext context, Map<MapService<?>, ValidityStatus.Validity> services);

    void saveState(UserTocContext context);

    void setOpacity(UserTocContext context, double opacity);

    void setServiceFlags(UserTocContext context, String nodeId, Boolean disabledOnLoad, Boolean inMap);

    void hideNode(UserTocContext context, String nodeId);

    /**
     * The only method here that returns a result: a node list, computed from a map of expanded
     * states keyed by string.
     */
    List<UserTocNode<?>> filterNodes(UserTocContext context, Map<String, Boolean> expandedStatus);
}
