/*
 * Assembles layer-related Data_GUI models and tool state records for the current session's group
 * project. The layer loaders pick a layer set and convert it to GUI records. The set comes from
 * LayerSelection, from the session's selected, unselected or extra layers, or from referenced
 * layers. Four of the loaders go through fromLayerList, which groups the layers first.
 * getToolState and getLayerFilterState produce client state only when the project limits layer
 * choice to visible layers, and return null otherwise.
 */
package com.tormerel.gui.builders;

import com.tormerel.comm.beans.wocomm_cs.Filter_Layer;
import com.tormerel.comm.beans.wocomm_cs.LYR_FILTER_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOOL_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Tool_Layers;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerGroupBuilder;
import com.tormerel.functions.data.layer.LayerInfoBuilder;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.ReferencedLayers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.editing.client.mapping.layergroup.records.LayerRecords;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.tof.TofElementFactory;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerProvider;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui.builders2.ToolLayerBuilder;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class LayerGui {

  private LayerGui() {
    // only static methods
  }

  private abstract static class LayerKeyer {

    abstract String keyOf(FilterableParameter<?> layer);

  }

  private static LayerKeyer layerKeyer = new LayerKeyer() {

    @Override
    String keyOf(FilterableParameter<?> layer) {
      return LayerDescriptorFactory.LayerIdentifiers.getIdentifier((AuthorizableUserLayer) layer);
    }

  };

  /**
   * Takes the selectable layers, narrows them to those passing the TOC visibility filter, then
   * groups them.
   */
  public static Data_GUI loadDefaultLayers() {
    final List<AuthorizableUserLayer> standards = LayerSelection.getSelectableLayers();
    final List<AuthorizableUserLayer> toshow = new LayerSelection().filterByTocVisibility(standards);
    return fromLayerList(toshow);
  }

  /**
   * Follows the same path as loadDefaultLayers but starts from the identifiable layers.
   */
  public static Data_GUI loadAlternateLayers() {
    final List<AuthorizableUserLayer> identifiables = LayerSelection.getIdentifiableLayers();
    final List<AuthorizableUserLayer> toshow = new LayerSelection().filterByTocVisibility(identifiables);

    return fromLayerList(toshow);
  }

  /**
   * Passes the session group's selected layers to grouping without the TOC visibility filter;
   * loadOtherLayers does the same for the unselected ones.
   */
  public static Data_GUI loadCurrentLayers() {
    final List<AuthorizableUserLayer> selected = GroupProjectSession.requireGroupProject().getLayers()
        .getSelectedLayers();
    return fromLayerList(selected);
  }

  public static Data_GUI loadOtherLayers() {
    final List<AuthorizableUserLayer> unselected = GroupProjectSession.requireGroupProject().getLayers()
        .getUnselectedLayers();
    return fromLayerList(unselected);
  }

  /**
   * Extra layers go through ToolStateBuilder's query result list instead of layer grouping.
   */
  public static Data_GUI loadExtraLayers() {
    return GuiRecordConverter.toGuiRecords(ToolStateBuilder.toQueryResultList(
        GroupProjectSession.requireGroupProject().getLayers().getExtraLayers()));
  }

  /**
   * Uses the caller's group project instead of the session one, and produces detailed records from
   * the per-layer infos.
   */
  public static Data_GUI loadLayersFor(GroupProject user, List<AuthorizableUserLayer> layers) {
    final LayerInfoBuilder propertyModel = new LayerInfoBuilder();
    return GuiRecordConverter.toGuiRecordsDetailed(propertyModel.buildLayerInfos(user, layers));
  }

  public static Data_GUI loadSecondaryLayers() {
    return GuiRecordConverter.toGuiRecords(ReferencedLayers.buildReferencedLayers());
  }

  public static Data_GUI loadGroupedLayers() {
    return LayerRecords.buildGui();
  }

  /**
   * Converts the layer groups built by LayerGroupBuilder, so the records reflect the grouping, not
   * the raw list order.
   */
  private static Data_GUI fromLayerList(List<? extends FilterableParameter> result) {
    return GuiRecordConverter.toGuiRecords(LayerGroupBuilder.buildLayerGroups(result));
  }

  private static Tool_Layers selectLayers() {
    return ToolLayerBuilder.buildSelectLayers();
  }

  private static Tool_Layers identifyLayers() {
    return ToolLayerBuilder.buildIdentifyLayers();
  }

  private static Tool_Layers maptipLayers() {
    return ToolLayerBuilder.buildUserLayers();
  }

  /**
   * Returns null unless the project limits layer choice to visible layers; otherwise it fills the
   * IDENTIFY, SELECT and MAPTIP slots from ToolLayerBuilder.
   */
  public static TOOL_STATE_Client getToolState() {
    final GroupProject group = GroupProjectSession.requireGroupProject();
    if (!group.getProject().isLayerChoiceVisibleOnly()) {
      return null;
    }

    final TOOL_STATE_Client state = new TOOL_STATE_Client();
    state.setIDENTIFY(identifyLayers());
    state.setSELECT(selectLayers());
    state.setMAPTIP(maptipLayers());

    return state;
  }

  /**
   * Returns null in three cases: the project does not limit layer choice to visible layers, the
   * session has no user filter set, or no filter yields a node.
   */
  public static LYR_FILTER_STATE_Client getLayerFilterState() {
    final GroupProject group = GroupProjectSession.requireGroupProject();
    if (!group.getProject().isLayerChoiceVisibleOnly()) {
      return null;
    }

    final Optional<UserFilterSet> filters = SessionUserFilters.getUserFilters();
    if (!filters.isPresent()) {
      return null;
    }

    final LYR_FILTER_STATE_Client record = new LYR_FILTER_STATE_Client();

    for (AbstractFilterCollection<?, ?> filter : filters.get().getFilters()) {
      // Filters that fail isVisible2, and those for which no TOF element can be created, are
      // skipped and get no node.
      if (!filter.isVisible2()) {
        continue;
      }

      final TOF_ELEMENT tofElement = TofElementFactory.createTofElement(filter);
      if (tofElement == null) {
        continue;
      }

      final Filter_Layer node = new Filter_Layer();
      node.setId(tofElement.getJsxid());
      // A filter counts as active when at least one of its layers survives the TOC visibility
      // filter; for example, a filter over three layers, none of them TOC-visible, gets active
      // false.
      final List<FilterableParameter> activeItems = new LayerSelection().filterByTocVisibility(collectLayers(filter));
      node.setActive(!activeItems.isEmpty());
      record.getFilters().add(node);

    }

    // An empty filter list is reported as null, not as an empty record.
    return record.getFilters().isEmpty() ? null : record;
  }

  /**
   * Unwraps each LayerProvider into its layer, keeping the provider order; the list is presized to
   * the provider count.
   */
  private static List<FilterableParameter> collectLayers(AbstractFilterCollection<?, ?> parameters) {

    final List<FilterableParameter> layers = new ArrayList<>(parameters.getLayers().size());

    for (LayerProvider node : parameters.getLayers()) {
      layers.add(node.getLayer());
    }

    return layers;
  }

  /** Same as {@link #getToolState()}. */
  public static TOOL_STATE_Client buildToolState() {
    return getToolState();
  }

  /** Same as {@link #getLayerFilterState()}. */
  public static LYR_FILTER_STATE_Client buildLayerFilterState() {
    return getLayerFilterState();
  }
}
