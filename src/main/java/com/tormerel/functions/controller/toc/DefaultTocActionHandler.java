package com.tormerel.functions.controller.toc;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TOC_DISPLAY_TYPE_Client;
import com.tormerel.functions.controller.TocCommandHandler;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode;

import java.util.List;

/**
 * {@code DefaultTocActionHandler} is intended to cover basic and common tasks in the TOC. 
 */
class DefaultTocActionHandler implements TocCommandHandler {

  /** {@inheritDoc} */
  @Override
  public void movePortalItem(UserToc2 toc, String id, Subaction_List action, RES_Client response) {
    // noop
  }

  /** {@inheritDoc} */
  @Override
  public void moveService(UserToc2 toc, String id, Subaction_List action, RES_Client response) {
    // Only moving a service or a layer changes the toc; moving a portal item or a service group is a no-op.
    toc.applySubaction(id, action);
  }

  /** {@inheritDoc} */
  @Override
  public void moveServiceGroup(UserToc2 toc, String id, Subaction_List action, RES_Client response) {
    // noop
  }

  /** {@inheritDoc} */
  @Override
  public void moveLayer(UserToc2 toc, String id, Subaction_List action, RES_Client response) {
    toc.applySubactionAlt(id, action);
  }

  /** {@inheritDoc} */
  @Override
  public void updateLayer(UserToc2 toc, String id, Boolean checked, Boolean indetermined,
      TOC_DISPLAY_TYPE_Client displayType, Subaction_List action, RES_Client response) {
    // Basemap ids take a separate update path, and no display type is transmitted for them.
    if (BasemapUtils.isBasemapId(id)) {
      toc.updateBasemapLayer(id, checked, indetermined);
    }
    else {
      toc.updateLayerState(id, checked, indetermined);

      // transmit the display type for cache/dynamic state changes and for checked nodes
      // when the dynamic state has changed
      if (Subaction_List.SET___CACHESTATE.equals(action) 
          || Subaction_List.SET___DYNAMICSTATE.equals(action)
          || (checked == Boolean.TRUE && toc.isDynamicChanged())) {
        response.setTOC_DISPLAY_TYPE(displayType);
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public List<SERVICE_TOC_Client> listServices(UserToc2 toc, UserTocNode<?> parent) {
    // no services are listed by this handler
    return null;
  }

}
