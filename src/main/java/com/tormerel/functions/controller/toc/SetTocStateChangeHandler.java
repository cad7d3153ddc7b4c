package com.tormerel.functions.controller.toc;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_TOC_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_DISPLAY_TYPE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.controller.TocCommandHandler;
import com.tormerel.functions.controller.TocStateChangeHandler;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui5.catalog.ToolStateBuilder;

/**
 * Handles TOC state change requests and builds the TOC state either as TOC_5_NODE trees for
 * coresyn clients or as TOC_NODE records for all others.
 */
public class SetTocStateChangeHandler extends TocStateChangeHandler {
  
  /** The action handler. */
  private final TocCommandHandler actionHandler = new DefaultTocActionHandler();
  
  /** The gui settings. */
  @Inject
  private GuiResolver guiSettings;

  @Override
  public TocCommandHandler getTocController() {
    return actionHandler;
  }
  
  /**
   * Handles the TOC state change and adds the tool and layer filter states to the response.
   */
  @Override
  public void handleTocStateChange(SET_TOC_STATECHANGE_Client request, RES_Client response) {
    // The base handling runs first, so the tool and filter states added below reflect the TOC
    // after the change has been applied.
    super.handleTocStateChange(request, response);

    if (guiSettings.isCoresyn()) {
      response.setTOOL_STATE(ToolStateBuilder.buildToolState(false));
    }
    else {
      response.setTOOL_STATE(LayerGui.getToolState());
    }

    if (guiSettings.isCoresyn()) {
      response.setLYR_FILTER_STATE(ToolStateBuilder.buildFilterState(false));
    }
    else {
      response.setLYR_FILTER_STATE(LayerGui.getLayerFilterState());
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.tormerel.functions.controller.TocStateChangeHandler#getState(java.lang.Class)
   */
  @Override
  public <T extends Request> TOC_STATE_Client getState(Class<T> clazz) {
    TOC_STATE_Client state = new TOC_STATE_Client();
    UserToc2 toc = getToc();
    if (toc != null) {
      // The toc scale is set to the display's current scale before the full flag and node
      // visibility are read.
      actionHandler.setScale(toc, PrintDisplayHolder.getDisplay().getCenter().getScale());
      // full decides between delivering all nodes and delivering only the nodes whose update hint
      // requires an update.
      boolean full = toc.isFull();
      if (toc.hasVisibleParentGroups()) {
    	  state.setIs_Parent_Groups_Visible(true);
      }
      if (guiSettings.isCoresyn()) {
        TOC_5_NODE rootNode = buildRootNode(state, toc, full);
        state.setTOC_5_NODE(rootNode);
      }
      else {
        TOC_NODE root = buildNodeTree(state, toc, clazz, full);
        state.setData(root);
      }
      
      // The dynamic state is added after the node tree has been built, because building the tree
      // may read or change it.
      state.setDynamic(TextUtil.toNumericString(toc.getDynamicState()));
      state.setIs_Full(full);
      state.setHas_Dynamically_Rendered_Layers(toc.hasDynamicallyRenderedLayers());
      // The tree is collapsed after the state has been captured, so the response still reflects
      // the nodes as they were expanded.
      actionHandler.collapse(toc);
    }
    return state;
  }

  @Override
  public TOC_DISPLAY_TYPE_Client getDisplayType() {
    DisplayManager display = PrintDisplayHolder.getDisplay();
    TOC_DISPLAY_TYPE_Client displayType = new TOC_DISPLAY_TYPE_Client();
    // The display type is derived from an image request built for the current toc.
    displayType.setDisplay_Type(display.createImageRequest(getToc()).getDisplayType());
    return displayType;
  }

  /**
   * Builds the TOC_5_NODE root node of the toc.
   * 
   * @param state the state being built
   * @param toc the toc being traversed
   * @param full whether the full toc is delivered or only the nodes requiring an update
   * @return the root node
   */
  private static TOC_5_NODE buildRootNode(TOC_STATE_Client state, UserToc2 toc, boolean full) {

    TOC_5_NODE root = new TOC_5_NODE();
    root.setId("TOC_ROOT");
    root.setLabel("TOC_ROOT");
    
    if (full) {
      for (UserTocGroupNode<?, ?> node : toc.getRootNodes()) {
        if (node.isSelectable()) {
          TOC_5_NODE handle = node.toTocNode(state, true);
          root.getTOC_5_NODES().add(handle);
        }
      }
      
      // include groups if they have content:
      UserTocNode2 groupRoot = toc.getGroupRoot();
      if (groupRoot != null && groupRoot.hasContent()) {
        root.getTOC_5_NODES().add(groupRoot.toTocNode(state, full));
      }
    }
    else {
      // In a partial update only selectable nodes that require an update are sent, each with its
      // own update flag.
      for (UserTocNode node : toc.getNodes()) {
        if (node.getTocUpdateHint().isUpdateRequired() && node.isSelectable()) {
          TOC_5_NODE handle = node.toTocNode(state, node.getTocUpdateHint().getUpdateFlag());
          root.getTOC_5_NODES().add(handle);
        }
      }
    }
    return root;
  }
  
  /**
   * Builds the node tree.
   * 
   * @param <T> subclass of {@link Request}
   * @param state - {@link TOC_STATE_Client} the state being built
   * @param toc - {@link UserToc2} the map service data 'loaded' as a tree
   * @param clazz - {@link Class}
   * @return {@link TOC_NODE} the root node of the toc nodes tree
   */
  private static <T extends Request> TOC_NODE buildNodeTree(TOC_STATE_Client state, UserToc2 toc, Class<T> clazz, boolean full) {
    
    TOC_NODE root = new TOC_NODE();
    root.setJsxid("jsxroot");

    // setup root records:
    fillNodes(full, toc, state, clazz, root);

    // define groups container at root level:
    UserTocNode2 groupRoot = toc.getGroupRoot();
    // include groups if they have content, otherwise skip document root category:
    if (groupRoot != null && groupRoot.hasContent()) {
      // The group container is added after the root records, so it appears last among the root's
      // records.
      root.getRecords().add(groupRoot.toTocElement(state, clazz, full));
    }

    return root;
  }

  /**
   * Depending on {@link Boolean} full uses {@link #fillMapServiceRecords(UserToc2, TOC_STATE_Client, Class, TOC_NODE)}
   * or {@link #fillLayerRecords(UserToc2, TOC_STATE_Client, Class, TOC_NODE)}.
   * 
   * @param <T> the generic subclass of {@link Request}
   * @param full - {@code boolean} indicates the degree of toc update required
   * @param toc - {@link UserToc2} the root node of the Toc tree model
   * @param state - {@link TOC_STATE_Client} the object being shaped
   * @param clazz the clazz {@link Class} extends {@link Request}
   * @param root the root {@link TOC_NODE}
   */
  private static <T extends Request> void fillNodes(boolean full, UserToc2 toc,
      TOC_STATE_Client state, Class<T> clazz, TOC_NODE root) {
    if (full) {
      fillMapServiceRecords(toc, state, clazz, root);
    }
    else {
      fillLayerRecords (toc, state, clazz, root);
    }
  }

  /**
   * For every root node add the records of its selectable map services.
   * 
   * @param <T> the generic subclass of {@link Request}
   * @param toc - the {@link UserToc2} being traversed
   * @param state - the {@link TOC_STATE_Client} building the complete state for the toc
   * @param clazz the clazz {@link Class} extends {@link Request}
   * @param root - the {@link TOC_NODE} root node
   */
  private static <T extends Request> void fillMapServiceRecords(UserToc2 toc,
      TOC_STATE_Client state, Class<T> clazz, TOC_NODE root) {
    for (UserTocGroupNode<?, ?> group : toc.getRootNodes()) {
      for (UserTocMapServiceRootNode service : group.getRootNodes()) {
        if (service.isSelectable()) {
          root.getRecords().add(service.toTocElement(state, clazz, true));
        }
      }
    }
  }

  /**
   * Adds the records of selectable nodes that require a toc update.
   * 
   * @param <T> the generic subclass of {@link Request}
   * @param toc - the {@link UserToc2} being traversed
   * @param state - the {@link TOC_STATE_Client} building the complete state for the toc
   * @param clazz - the extension of {@link Request} being handled
   * @param root - the {@link TOC_NODE} root node of the report data
   */
  private static <T extends Request> void fillLayerRecords(UserToc2 toc,
      TOC_STATE_Client state, Class<T> clazz, TOC_NODE root) {
    // we should only update nodes if they are tagged as updateRequired. Else leave as is.
    for (UserTocNode node : toc.getNodes()) {
      // As in the TOC_5_NODE path, checked nodes are included here when they require an
      // update.
      if ((node.getTocUpdateHint().isUpdateRequired() && node.isSelectable())) {
          root.getRecords().add(node.toTocElement(state, clazz, node.getTocUpdateHint().getUpdateFlag()));
        }
      }
  }

  @Override
  public void process(SET_TOC_STATECHANGE_Client request, RES_Client response) {
    handleTocStateChange(request, response);
  }

}
