/*
 * Represents one map layer inside a user-defined table of contents and keeps its legend children,
 * visibility and optional static thematic styling in step with the map service behind it. The
 * constructor reads the layer description from the project node's binding, takes the symbology
 * flags from the optional layer config, and then either picks up a thematic style group or creates
 * one. The node registers itself with the project's node registry last. Legend children are built
 * on the first expansion by rebuildLegendNodes, or replaced with the renderer's legend layers by
 * applyStaticThematicMapping; resolveLayerType undoes that mapping. Serialization to TOC beans
 * goes through a shared converter and serializer, each of which receives this node together with
 * the base class result.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.esri.Type_Renderer_Class_Breaks;
import com.tormerel.comm.beans.esri.Type_Renderer_Simple;
import com.tormerel.comm.beans.esri.Type_Renderer_Unique;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.State_Layer_Reference;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ScaleAware;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.SourceProviderLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.MapLayerBase;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.WmsLayerDescription;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.legend.LegendFactory;
import com.tormerel.functions.impl.toc.project.LegendNode;
import com.tormerel.functions.impl.toc.project.ProjectGroupedLayerNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TextSeparator;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Node in a user defined TOC
 *
 */
public class UserTocLayerNode<T extends ServiceMarker>
    extends AUserTocBaseLayerNode<AUserTocBaseNode<?,?>, ProjectGroupedLayerNode> {

  /**
   * Shared collaborators are fetched from the injector once, when the class is initialized, so the
   * injector must be ready before the first node is created.
   */
  private static final LegendFactory legendFactory = InjectorHolder.getInjector().getInstance(LegendFactory.class);
  private static final UserTocElementConverter tocElementHelper = InjectorHolder.getInjector().getInstance(UserTocElementConverter.class);
  private static final UserTocNodeSerializer tocNodeHelper = InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);
  private static final LanguageResolver i18nBundle = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

  /**
   * Thematic style group of the layer. It stays null until it is taken from an AbstractLayer
   * description or built by createThematicMapping, and getThematicIdentifier, getTooltip and
   * resolveLayerType read it.
   */
  private ThematicStyleGroup<T> thematicMapping;
  /**
   * Dynamic-layer definition returned by getEsriDynamicLayer. Applying a static style whose
   * renderer is a DynamicLayer replaces it, and resolveLayerType resets it to the default style's
   * definition.
   */
  private Type_Dynamic_Layer_Syn dynamicLayer;
  private final ScaleAware visibilityRange;
  /**
   * Set after the first expansion has been handled, so later expansions never rebuild the legend
   * children.
   */
  private boolean wasExpanded;
  // Symbology display strings
  private Optional<String> thematicStyleId = Optional.empty();
  /**
   * The style id above is present only while a static thematic style is applied;
   * applyStaticThematicMapping fills it together with this name and the mapped field, and
   * getTooltip appends them to the tooltip.
   */
  private Optional<String> thematicStyleI18nName = Optional.empty();
  private Optional<String> thematicStyleMappedFieldName = Optional.empty();
  /**
   * Plain layer name from the project node. The display name is rebuilt from it when a style is
   * applied and set back to it when the style is reset.
   */
  private final String layerName;
  private boolean allowEditSymbology = false;
  private final MapLayer<T> layerDescription;
  private List<UserStoredQuery> storedQueries;

  /**
   * Steps run in this order: a loader placeholder child is added first for lazily loaded projects,
   * the fields are set, and registration with the node registry comes last. Without a layer
   * config, both symbology flags stay false.
   */
  UserTocLayerNode(final UserTocContext context, final AUserTocBaseGroupNode<?,?> parent, final ProjectGroupedLayerNode project, final ScaleAware visibilityRange
      , final List<UserStoredQuery> storedQueries, final Optional<LAYER_Config> layerConfig)
  {
    super(context, parent, project);

    if (project.isLazyLoaded())
    {
      addChild(new LoaderTocNode(context, this));
    }

    // Unchecked cast: the binding's map layer is taken to serve the same type T as this node.
    this.layerDescription = (MapLayer<T>) getProject().getLayerBinding().getMapLayer();
    this.layerName = project.getLayerName();
    this.visibilityRange = visibilityRange;
    this.wasExpanded = false;
    this.storedQueries = storedQueries;
    boolean hasSTATIC_THEMATIC_MAPPING = false;

    if (layerConfig.isPresent())
    {
      this.allowEditSymbology = layerConfig.map(config -> config.isAllow_Edit_Symbology()).orElse(false);
      hasSTATIC_THEMATIC_MAPPING = layerConfig.map(config -> config.getSTATIC_THEMATIC_MAPPING() != null).orElse(false);
    }

    this.updateUniqueChildVisibility(false);

    // AbstractLayer descriptions bring their own dynamic layer and thematic config. Other
    // descriptions get a thematic group built here only when symbology editing is allowed or a
    // static thematic mapping is configured; otherwise both fields stay null.
    if (this.layerDescription instanceof AbstractLayer)
    {
      final AbstractLayer<?> layerService = (AbstractLayer<?>) this.layerDescription;

      this.dynamicLayer = layerService.getDynamicLayer();
      this.thematicMapping = (ThematicStyleGroup<T>) layerService.getThematicConfig();
      if (this.thematicMapping != null) {
        this.thematicMapping.setLayerNode(this);
      }
    } else if (this.allowEditSymbology || hasSTATIC_THEMATIC_MAPPING) {
      this.createThematicMapping();
      // Relies on createThematicMapping having just set thematicMapping, whose default style
      // supplies the dynamic layer.
      this.dynamicLayer = this.thematicMapping.getDefaultStyle().getDynamicLayerSyn();
    }
    project.getNodeRegistry().register(this);
  }

  @Override
  public void setExpanded(boolean expanded)
  {
    super.setExpanded(expanded);

    // Only the first expansion does any work. If a static style is applied, its legend children
    // already exist, so only a partial-tree update is raised; otherwise the legend children are
    // built from the project node.
    if (expanded && !this.wasExpanded)
    {
      if (this.thematicStyleId.isPresent())
      {
        raiseTocUpdateHint(ExpansionMode.PARTIAL_TREE);
      }
      else
      {
        this.rebuildLegendNodes();
      }

      this.wasExpanded = true;
    }
  }

  @Override
  public List<ScaleAware> getGeoLayers()
  {
    final List<ScaleAware> layers = super.getGeoLayers();

    // Adds this node's own scale range to the ranges from the base class and skips it when null;
    // getTooltip reads this list to write the visibility-range text.
    CollectionUtils.addIgnoreNull(layers, this.visibilityRange);
    return layers;
  }

  @Override
  public TOC_5_NODE toTocNode(TOC_STATE_Client state, boolean authorized)
  {
    // The serializer merges layer-specific data into the node that the base class built.
    return tocNodeHelper.mergeLayerNode(this, super.toTocNode(state, authorized));
  }

  @Override
  public TOC_5_NODE toTocNodeFull(TOC_STATE_Client state, boolean authorized)
  {
    return tocNodeHelper.mergeLayerNodeLite(this, super.toTocNodeFull(state, authorized));
  }

  @Override
  public <T extends Request> TOC_ELEMENT toTocElement(TOC_STATE_Client state, Class<T> requestType, boolean updateRequestSent)
  {
    return tocElementHelper.withLayerElement(this, super.toTocElement(state, requestType, updateRequestSent));
  }

  @Override
  public <T extends Request> TOC_ELEMENT toTocElementFull(TOC_STATE_Client state, Class<T> requestType, boolean updateRequestSent)
  {
    return tocElementHelper.withLayerElement(this, super.toTocElementFull(state, requestType, updateRequestSent));
  }

  /**
   * True when every toggleable, non-placeholder child is visible at this node only; a node without
   * such children gives true. For a WMS layer with a positive sublayer limit, only the first
   * children up to the limit count. For example, with a limit of 2 and children visible, visible,
   * hidden, the third child exceeds the limit and the result is true.
   */
  @Override
  boolean isFullyVisible()
  {
    boolean b = true;
    int count = 0;
    int thisNodeOnlyChildren = 0;
    for (final AUserTocBaseNode<?,?> child : this)
    {
      if (child.isPlaceholder() || !child.isToggleable())
      {
        continue;
      }
      if (this.getGeoLayer() instanceof WmsLayerDescription && WmsSublayerLimit.getMaxVisible() > 0)
      {
        count++;
        if (count <= WmsSublayerLimit.getMaxVisible())
        {
          thisNodeOnlyChildren = child.isVisible(NodeScope.THIS_NODE_ONLY) ? thisNodeOnlyChildren + 1 : thisNodeOnlyChildren;
          // b stays true only while every child counted so far is visible.
          b = count == thisNodeOnlyChildren;
          if (!b)
          {
            break;
          }
        }
        else
        {
          // Children beyond the WMS limit are ignored, so reaching the first of them ends the
          // check as fully visible.
          b = true;
          break;
        }
      }
      else if (!child.isVisible(NodeScope.THIS_NODE_ONLY))
      {
        b = false;
        break;
      }
    }
    return b;
  }

  @Override
  boolean hasNoThisNodeOnlyChild()
  {
    // True when no toggleable, non-placeholder child is visible at this node only, which includes
    // a node with no children.
    for (final AUserTocBaseNode<?,?> child : this)
    {
      if (!child.isPlaceholder() && child.isToggleable() && child.isVisible(NodeScope.THIS_NODE_ONLY))
      {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onShow()
  {
    // Sets each toggleable child visible. Under a WMS layer, n counts the toggleable children, so
    // only the first getMaxVisible of them are shown and the rest are hidden. For example, with a
    // limit of 3 the fourth child gets false, and a limit of 0 hides them all.
    int n = 0;
    Boolean visible = Boolean.TRUE;
    for (final AUserTocBaseNode<?, ?> child : this)
    {
      if (!child.isToggleable())
      {
        continue;
      }
      // WMS layers only show the first allowed number of sublayers
      if (this.getGeoLayer() instanceof WmsLayerDescription)
      {
        visible = WmsSublayerLimit.getMaxVisible() > n++;
      }
      child.updateState(visible, null, null, null, null, null,
          false);
    }
  }

  @Override
  public void onHide()
  {
    for (final AUserTocBaseNode<?, ?> child : this)
    {
      // Hides every child, whether toggleable or not.
      child.updateState(Boolean.valueOf(false), null, null, null, null, null,
          false);
    }
  }

  @Override
  String getTooltip(TextSeparator separator)
  {
    // Starts from the not-switchable text for hidden nodes and the menu hint for all others. It
    // then appends the applied static style and, when the node is out of scale and the TOC
    // settings ask for it, the visibility ranges; a null result becomes an empty string.
    String result = this.isHidden()
        ? LocalizedMessages.getInstance().translate(i18nBundle.getUserLanguage(), "TOC.TIP.NOTSWITCHABLE", true)
        : LocalizedMessages.getInstance().translate(i18nBundle.getUserLanguage(), "TOC.TIP.MENU", true);
    if (this.thematicMapping != null && this.thematicStyleId.isPresent()) {
      result = LayerDescriptorFactory.appendThematicStyle(result, separator, this.thematicStyleI18nName, this.thematicStyleMappedFieldName);
    }
    if (!this.isInScale(NodeScope.THIS_NODE_ONLY) && this.getTocRoot().getSettings().isShowVisibilityRange()) {
      result = LayerDescriptorFactory.appendVisibilityRanges(result, separator, this.getGeoLayers());
    }
    return result != null ? result : "";
  }

  @Override
  public boolean isGroupNode()
  {
    return true;
  }

  /**
   * Requires that the style's parent dynamic layer has this node's identifier and that the service
   * node for the layer is a SourceProviderLayer; otherwise a wrapped exception is thrown. The
   * renderer becomes the layer's source and the service is notified. The legend children are then
   * replaced by the renderer's legend layers, and the style id, display name and mapped field are
   * stored.
   */
  public <T extends ServiceMarker> void applyStaticThematicMapping(final ThematicStyleEntry<T> style)
  {
    Validate.notNull(style);
    MapLayer<T> layerDescription = (MapLayer<T>) this.getLayerResource();
    if (style.getParent().getDynamicLayerSyn().getIdentifier().equals(this.getIdentifier()))
    {
      MapDocument mapService = this.getMapServiceRoot().getService();
      TocNode node = mapService.findNode(layerDescription.getIdentifier());
      if (node instanceof SourceProviderLayer<?>)
      {
        SourceProviderLayer<T> layer = (SourceProviderLayer<T>) node;
        ServiceLayerSource<T> source = style.getRenderer();
        layer.setSourceProvider(source);
        mapService.notifyLayersChanged();
        this.addLegendNodes(style.getRenderer().getLegendLayers());
        this.thematicStyleId = Optional.of(style.getIdentifier());
        this.thematicStyleI18nName = Optional.ofNullable(style.getDisplayName());
        this.thematicStyleMappedFieldName = getThematicField(source);

        // For example, layer "Roads" with style name "Density" becomes "Roads - Density"; a style
        // without a display name keeps the plain layer name.
        String updatedNodeName = this.thematicStyleI18nName.isPresent() ? this.layerName + " - " + this.thematicStyleI18nName.get() : this.layerName;
        this.setName(updatedNodeName);
        // MapLayerBase nodes raise only a flat partial update; every other layer node raises a
        // full tree update.
        if (node instanceof MapLayerBase<?>)
        {
          raiseTocUpdateHint(ExpansionMode.PARTIAL_FLAT);
        }
        else
        {
          raiseTocUpdateHint(ExpansionMode.FULL_TREE);
        }
        // Only DynamicLayer renderers replace the dynamic-layer definition; with any other
        // renderer the previous one stays.
        if (source instanceof DynamicLayer)
        {
          this.setDynamicLayer(((DynamicLayer) source).createDynamicLayer());
        }
      }
      else
      {
        throw ThrowableUtil.wrap("invalid type of layer description for performing static thematic mapping (" + node.getClass() + ")", (Throwable) null);
      }
    }
    else
    {
      throw ThrowableUtil.wrap("toc node and thematic style do not point to the same layer", (Throwable) null);
    }
  }

  /**
   * Does nothing unless a static style is applied. It throws when there is no map service root or
   * when the service node is not a SourceProviderLayer. Only for RestFeatureLayerDescription nodes
   * does it refresh the layer, rebuild the project legend, clear the style id, restore the plain
   * name and fall back to the default style's dynamic layer.
   */
  public void resolveLayerType()
  {
    if (this.thematicStyleId.isPresent())
    {
      UserTocMapServiceRootNode parent = getMapServiceRoot();
      if (null == parent)
      {
        throw ThrowableUtil.wrap("The layer doesnt have a Parent UserTocMapServiceRootNode! " + this, (Throwable) null);
      }

      MapDocument mapService = parent.getService();
      TocNode node = mapService.findNode(getServiceUrl());
      if (node instanceof SourceProviderLayer) {
        SourceProviderLayer<?> layer = (SourceProviderLayer<?>) node;
        if (node instanceof RestFeatureLayerDescription) {
          layer.refresh();
          mapService.notifyLayersChanged();
          this.rebuildLegendNodes();
          this.thematicStyleId = Optional.empty();
          this.setName(this.layerName);
          raiseTocUpdateHint(ExpansionMode.FULL_TREE);
          this.dynamicLayer = this.thematicMapping.getDefaultStyle().getDynamicLayerSyn();
        }
      }
      else
      {
        throw ThrowableUtil.wrap("invalid type of layer description for restting static thematic mapping (" + node.getClass() + ")", (Throwable) null);
      }
    }
  }

  /**
   * Replaces all children with untranslated legend nodes created by the factory, one per layer
   * info and in list order.
   */
  private void addLegendNodes(final List<? extends LayerInfo> layers)
  {
    this.clearChildren();
    for (final LayerInfo layer : layers)
    {
      LegendNode legend = legendFactory.createLegendNode(layer);
      this.addChild(new UserTocLegendNode(context, this, legend, false));
    }
    raiseTocUpdateHint(ExpansionMode.PARTIAL_TREE);
  }

  /**
   * Rebuilds the children from the project node's legend nodes. Translations are looked up only
   * when the context supports multilingual legends and the service root has a legend resource.
   * Children that still lack a translation and have a non-empty display name are collected and
   * reported in a single config warning that names the resource path.
   */
  private void rebuildLegendNodes()
  {
    this.clearChildren();

    final boolean translateLegend = context.hasMultilanguageLegend() && getMapServiceRoot().hasLegendResource();
    List<UserTocLegendNode> missingItems = new ArrayList<>();
    for (LegendNode legendNode : getProject())
    {
      UserTocLegendNode node = new UserTocLegendNode(context, this, legendNode, translateLegend);
      this.addChild(node);
      // The project display name is dereferenced here, so it must not be null; an empty name is
      // not reported as missing.
      if (translateLegend && !node.isMultilangLegend() && !node.getProject().getDisplayName().equals(StringUtils.EMPTY))
      {
        missingItems.add(node);
      }
    }
    if (CollectionUtils.isNotEmpty(missingItems))
    {
      StringBuilder sb = new StringBuilder();
      sb.append("The following Legend Nodes have no translation in the Legend Resource: " + this.getMapServiceRoot().getLegendResourcePath() + " :: ").append(
          FileUtil.NEW_LINE);
      for (UserTocLegendNode tl : missingItems)
      {
        sb.append(tl).append(FileUtil.NEW_LINE);
      }
      sb.append("Please add these Properties to the Resource.");
      ThrowableUtil.logWarn(Logs.CONFIG, sb.toString(), null);
    }

    raiseTocUpdateHint(ExpansionMode.PARTIAL_TREE);
  }

  @Override
  public boolean isStaticThematicMapped()
  {
    return this.thematicStyleId.isPresent();
  }

  @Override
  public boolean isOpaque()
  {
    // A node with a static style applied counts as opaque even when the base class says it is not.
    return super.isOpaque() || this.isStaticThematicMapped();
  }

  @Override
  protected State_Layer_Reference addStyleToReference(final State_Layer_Reference reference)
  {
    // The reference gets the applied style id, or null when no style is applied, before the base
    // class adds its own part.
    reference.setRef_Analysis_Style(this.thematicStyleId.orElseGet(() -> null));

    return super.addStyleToReference(reference);
  }

  String getThematicIdentifier() {
    if (this.thematicMapping == null) {
      return null;
    }
    return this.thematicMapping.getIdentifier();
  }

  @Override
  public ThematicStyleGroup<T> getThematicMapping()
  {
    return this.thematicMapping;
  }

  public void setThematicMapping(final ThematicStyleGroup<T> thematicMapping) {
    this.thematicMapping = thematicMapping;
  }

  public void createThematicMapping() {
    // Builds the group from the thematic result of the layer displayed for this service config and
    // attaches this node; the displayed layer must be found, because its result is read directly.
    this.thematicMapping = ThematicStyleGroup.fromNode(this.layerDescription.findDisplayedLayer(this.getMapServiceConfig()).getThematicResult(), this);
    this.thematicMapping.attachNode(this);
  }

  public MapLayer<T> getLayerDescription() {
    return this.layerDescription;
  }

  public MapService<T> getMapServiceConfig() {
    return this.layerDescription.getMapServiceConfig();
  }

  public LAYER_Config getLayerConfig() {
    // Returns null when no displayed layer is found or when its config parameter is not a
    // LAYER_Config.
    AuthorizableUserLayer displayedLayer = this.getLayerDescription().findDisplayedLayer(this.getMapServiceConfig());
    if (displayedLayer != null) {
      ConfigParameter parameter = displayedLayer.getConfigParameter();
      if (parameter instanceof LAYER_Config) {
        return (LAYER_Config) parameter;
      }
    }
    return null;
  }

  /**
   * Finds the field that the renderer maps. A class-breaks renderer gives its field, and a simple
   * renderer gives its label. A unique-value renderer joins its non-blank fields with "|": "TYPE"
   * and "ZONE" give "TYPE|ZONE", and a blank first field with "ZONE" second gives "|ZONE". Missing
   * drawing info, any other renderer type or no non-blank field gives empty.
   */
  private static <T extends ServiceMarker> Optional<String> getThematicField(final ServiceLayerSource<T> layerSource)
  {
    Type_Drawing_Info drawingInfo = layerSource.getDrawingInfo();
    if (drawingInfo != null)
    {
      if ((Object) drawingInfo.getRenderer() instanceof Type_Renderer_Class_Breaks)
      {
        Type_Renderer_Class_Breaks classInfo = (Type_Renderer_Class_Breaks) (Object) drawingInfo.getRenderer();
        return Optional.ofNullable(classInfo.getField());
      }
      if (drawingInfo.getRenderer() instanceof Type_Renderer_Unique)
      {
        Type_Renderer_Unique uniqueInfo = (Type_Renderer_Unique) drawingInfo.getRenderer();
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(uniqueInfo.getField1()))
        {
          sb.append(uniqueInfo.getField1());
        }
        if (StringUtils.isNotBlank(uniqueInfo.getField2()))
        {
          sb.append("|").append(uniqueInfo.getField2());
        }
        if (StringUtils.isNotBlank(uniqueInfo.getField3()))
        {
          sb.append("|").append(uniqueInfo.getField3());
        }
        return sb.toString().isEmpty() ? Optional.empty() : Optional.of(sb.toString());
      }
      else if (drawingInfo.getRenderer() instanceof Type_Renderer_Simple)
      {
        return Optional.ofNullable(((Type_Renderer_Simple) drawingInfo.getRenderer()).getLabel());
      }
    }

    return Optional.empty();
  }

  @Override
  public String toString()
  {
    final ToStringBuilder ts = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    ts.appendSuper(super.toString());
    ts.append("visibilityRange", this.visibilityRange);
    ts.append("thematicMapping", this.thematicMapping);
    ts.append("thematicStyleId", this.thematicStyleId);
    ts.append("thematicStyleI18nName", this.thematicStyleI18nName);
    ts.append("thematicStyleMappedFieldName", this.thematicStyleMappedFieldName);
    ts.append("wasExpanded", this.wasExpanded);
    return ts.toString();
  }

  @Override
  public List<UserStoredQuery> getStoredQueries()
  {
    return storedQueries;
  }

  @Override
  public boolean isAllowEditSymbology()
  {
    return this.allowEditSymbology;
  }

  public void setDynamicLayer(Type_Dynamic_Layer_Syn dynamicLayerSyn) { this.dynamicLayer = dynamicLayerSyn; }

  public Type_Dynamic_Layer_Syn getDynamicLayer() { return dynamicLayer; }

  /**
   * Returns the stored definition as the Type_Dynamic_Layer type it is assignable to, or null when
   * none is set.
   */
  @Override
  public Type_Dynamic_Layer getEsriDynamicLayer() {
    return getDynamicLayer();
  }

  /**
   * The layer may be hidden with its children when all of them are visible.
   */
  @Override
  boolean canHide()
  {
    return isFullyVisible();
  }

  /**
   * The layer may be shown with its children when none of them is visible.
   */
  @Override
  boolean canShow()
  {
    return hasNoThisNodeOnlyChild();
  }

  /**
   * Same as {@link #getTooltip(TextSeparator)}.
   */
  @Override
  String renderText(TextSeparator separator)
  {
    return getTooltip(separator);
  }

  /**
   * A layer is visible on load when its project node is visible in the map.
   */
  @Override
  public boolean isVisibleOnLoad()
  {
    return getProject().isMapVisible();
  }

  /**
   * The identifier of the thematic mapping of the layer, null without one; same as
   * {@link #getThematicIdentifier()}.
   */
  public String getThematicMappingId()
  {
    return getThematicIdentifier();
  }
}
