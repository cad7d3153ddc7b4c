/*
 * Looks up basemap TOC items in the basemap views of the current group project. It can find the
 * preferred default, the item named by a project config reference, the item named by a saved
 * client state, or the item keyed by a context's root node. The reference and state lookups copy
 * visibility, expansion and switch status onto the found item before returning it. Every lookup
 * goes through GroupProjectSession.requireGroupProject(), so a group project must be active in the
 * session. Two further methods pick a group node from a context and find the context item node
 * whose identifier matches a basemap.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.State_Basemap_Model;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.toolbar.BasemapViews;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.BASEMAP_MODEL_BLANK_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_REFERENCE_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

@Singleton
public class UserTocBasemapService
  implements UserTocBasemapProvider
{
  @Override
  public Optional<BasemapTocItem> findDefaultBasemap()
  {
    // The result is whatever preferred basemap the views hold, or an empty Optional if they hold
    // none.
    return GroupProjectSession.requireGroupProject().getBasemapViews().getPreferredBasemap();
  }

  /**
   * Sucht die Basemap zur Referenz und übernimmt deren Status.
   */
  @Override
  public Optional<BasemapTocItem> findBasemapByReference(final BASEMAP_MODEL_REFERENCE_Config reference)
  {
    // A null reference yields an empty result, while findBasemapByState rejects a null state
    // through Validate.
    if (reference == null)
    {
      return Optional.empty();
    }
    final BasemapViews basemapViews = GroupProjectSession.requireGroupProject().getBasemapViews();
    // The referenced model must be a ProjectConfigParameter. Only the two basemap model types
    // below supply an id; any other type, including a null reference model, reaches the
    // AssertionError.
    final ProjectConfigParameter refBasemapModel = (ProjectConfigParameter) reference.getRef_Basemap_Model();

    Object id = null;
    if (refBasemapModel instanceof BASEMAP_MODEL_Config)
    {
      id = ((BASEMAP_MODEL_Config) refBasemapModel).getId_Basemap_Model();
    }
    else if (refBasemapModel instanceof BASEMAP_MODEL_BLANK_Config)
    {
      id = ((BASEMAP_MODEL_BLANK_Config) refBasemapModel).getId_Basemap_Model();
    }
    else
    {
      throw new AssertionError("basemap");
    }
    // The id goes through String.valueOf(Object), so a null id is looked up as the text "null".
    final Optional<BasemapTocItem> basemapTocItem = basemapViews.getBasemap(String.valueOf(id));
    if (basemapTocItem.isPresent())
    {
      // The found item is changed in place. Visible comes from isExpandable, expanded from
      // isIsexpd, and the switch status is passed on as the reference already supplies it.
      basemapTocItem.get().setVisible(reference.isExpandable());
      basemapTocItem.get().setExpanded(reference.isIsexpd());
      basemapTocItem.get().setSwitchStatus(reference.getSwitcher_Active());
    }
    return basemapTocItem;
  }

  @Override
  public Optional<BasemapTocItem> findBasemapByState(final State_Basemap_Model state)
  {
    Validate.notNull(state);
    final Optional<BasemapTocItem> basemapTocItem = GroupProjectSession.requireGroupProject()
      .getBasemapViews()
      .getBasemap(String.valueOf(state.getId_Basemap_Model()));
    if (basemapTocItem.isPresent())
    {
      basemapTocItem.get().setVisible(state.isExpandable());
      basemapTocItem.get().setExpanded(state.isExpanded());
      // The state holds the switch status as a raw value, so it is converted through
      // Status_On_Off_List.fromValue first.
      basemapTocItem.get().setSwitchStatus(Status_On_Off_List.fromValue(state.getSwitcher_Active()));
    }
    return basemapTocItem;
  }

  @Override
  public Optional<UserTocNode2> findGroupNode(final UserTocContext context)
  {
    Validate.notNull(context);
    final UserTocNode2 primaryBasemap = context.getPrimaryBasemap();
    final UserTocNode2 selectedNode = context.getSelectedNode();
    // The primary basemap takes precedence over the selected node; if both are null the result is
    // empty.
    if (primaryBasemap != null)
    {
      return Optional.of(primaryBasemap);
    }
    else if (selectedNode != null)
    {
      return Optional.of(selectedNode);
    }
    else
    {
      return Optional.empty();
    }
  }

  @Override
  public Optional<BasemapTocItem> findBasemapForContext(final UserTocContext context)
  {
    Validate.notNull(context);
    // find matching basemap service.
    final UserTocNode2 rootNode = context.getRootNode();
    // The root node's identifier serves as the basemap key; a context without a root node gives an
    // empty result.
    return rootNode == null
      ? Optional.empty()
      : GroupProjectSession.requireGroupProject().getBasemapViews().getBasemap(rootNode.getIdentifier());
  }

  @Override
  public UserTocNode2 createBasemapNode(final UserTocContext context, final BasemapTocItem service)
  {
    Validate.notNull(context);
    Validate.notNull(service);
    UserTocNode2 group = null;
    // This scans the existing item nodes rather than building a new one, and the first node with
    // an equal identifier wins; StringUtils.equals treats two null identifiers as equal. If no
    // node matches, an exception is thrown.
    for (final UserTocNode2 node : context.getItemNodes())
    {
      if (StringUtils.equals(node.getIdentifier(), service.getIdentifier()))
      {
        group = node;
        break;
      }
    }
    if (group == null)
    {
      throw ThrowableUtil.create(String.format("Basemap not found for ID: %s", service.getIdentifier()));
    }
    return group;
  }
}
