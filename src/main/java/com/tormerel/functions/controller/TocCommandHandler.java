package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.PORTAL_ITEM_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TOC_DISPLAY_TYPE_Client;
import com.tormerel.functions.impl.toc.position.TocPositions;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.List;

/**
 * TOC operations; most defaults simply delegate to UserToc2, so implementations can override
 * single steps.
 */
public interface TocCommandHandler {

    default void expand(UserToc2 toc) {
        toc.expand();
    }

    default void setChecked(UserToc2 toc, boolean item) {
        toc.setChecked(item);
    }

    default void setScale(UserToc2 toc, double scale) {
        toc.setScale(scale);
    }

    default void collapse(UserToc2 toc) {
        toc.collapse();
    }

    /**
     * @param toc not empty
     * @param itemId referring to a currently existing toc-pos
     * @param portalItem item to apply
     */
    default void applyPortalItem(UserToc2 toc, String itemId,
            PORTAL_ITEM_PROPERTIES portalItem) {
        toc.applyPortalItem(itemId, portalItem);
    }

    /**
     * @param toc not empty
     * @param itemId referring to a currently existing toc-pos
     * @param serviceItem item to apply
     */
    default void applyServiceProperties(UserToc2 toc, final String itemId,
            SERVICE_PROPERTIES serviceItem) {
        toc.applyServiceProperties(itemId, serviceItem);
    }

    /**
     * @param toc non-null
     * @param itemId toc-pos to toggle; group positions and other positions are toggled differently
     */
    default void toggleGroup(UserToc2 toc, final String itemId) {
        // Group positions are recognized by their id alone, so no lookup in the TOC is needed to
        // choose the branch.
        if (TocPositions.isGroupPosition(itemId)) {
            toc.toggleGroup(itemId);
        } else {
            toc.toggleLayer(itemId);
        }
    }

    /**
     * @param toc modifiable
     * @param n node to be removed
     */
    default void removeLayer(UserToc2 toc, String n) {
        toc.removeNode(n);
    }

    /**
     * The subaction variants share one signature; each must update the given response itself.
     */
    void movePortalItem(UserToc2 toc, String targetId,
            Subaction_List actions, RES_Client response);

    void moveService(UserToc2 toc, String targetId,
            Subaction_List actions, RES_Client response);

    void moveServiceGroup(UserToc2 toc, String targetId,
            Subaction_List actions, RES_Client response);

    void moveLayer(UserToc2 toc, String targetId,
            Subaction_List actions, RES_Client response);

    void updateLayer(UserToc2 toc, String ipmapUpdate, Boolean checked,
            Boolean displayItem, TOC_DISPLAY_TYPE_Client splittedRef,
            Subaction_List subactionsClient, RES_Client response);

    /**
     * Lists the services of the given node.
     * 
     * @param toc must be valid
     * @param toc_ref node to be entered
     */
    List<SERVICE_TOC_Client> listServices(UserToc2 toc, UserTocNode<?> toc_ref);
}
