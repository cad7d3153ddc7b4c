/*
 * Turns a layer descriptor into a concrete map layer object. create() handles a descriptor with
 * sub-layers by recursing over each child into a layer group. Otherwise it keeps only the dynamic
 * layers whose syn id matches the descriptor's and builds thematic style entries from them. It
 * then finds the map server tied to one of those layers and picks the layer type: a feature layer
 * for table data sources, a raster layer for raster sources, a KML extent layer for KML packages,
 * or an untyped layer in every other case. The builder keeps no state of its own, so each call
 * depends only on its arguments.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.esri.Enum_Data_Source;
import com.tormerel.comm.beans.esri.Enum_Layer_Source;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Labelling_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Layer_Source;
import com.tormerel.comm.beans.esri.Type_Layer_Source_Data;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Enum_Thematic_Style_Id;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geodata.GeoDataPackageType;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class LayerBuilder<T extends ServiceMarker> {

  /**
   * Throws IllegalArgumentException for a null descriptor. The table and raster branches are
   * reached only when a map server matches, at least one style entry exists, and the chosen
   * renderer's source is a data layer; anything else falls through to the KML or untyped result.
   */
  public AbstractLayer<T> create(LayerDescriptor<T> ld, List<Layer_Mapserver> mapservers, GeoDataPackageType dataPackageType) {
    if (ld == null) {
      throw new IllegalArgumentException("uploadLayerProperties");
    }

    final Type_Layer_Info_Syn layerInfo = ld.getLayerInfo();

    // A descriptor whose layer info lists any child layers always becomes a group, and its own
    // dynamic layers and styles are not examined here.
    if (hasSubLayers(layerInfo)) {
      return createComposite(ld, mapservers);
    }

    final String syn_Id = layerInfo.getSyn_Id();

    // apply layer styling to the map (if available)
    List<Type_Dynamic_Layer_Syn> dynamicLayers = ld.getDynamicLayers();

    Map<Integer, Type_Layer_Legend> legends = ld.getLegends();
    List<ThematicStyleEntry<T>> thematicLayers = ld.getThematicLayers();
    // Narrows the descriptor's dynamic layers to this syn id, so the later map server lookup only
    // sees layers of this node.
    List<Type_Dynamic_Layer_Syn> layers = filterBySynId(syn_Id, dynamicLayers);

    List<ThematicStyleEntry<T>> thematicStyles = createStyles(syn_Id, layers, legends, thematicLayers);

    Layer_Mapserver mapServer = findMapServer(mapservers, layers);

    if (mapServer != null && CollectionUtils.isNotEmpty(thematicStyles)) { // we have got style layers...
      final DynamicLayer renderer = findNativeStyle(thematicStyles);

      // Labels are switched off when the renderer's show flag is true or unset and none of its
      // label expressions names a field of the map server.
      if (renderer != null && renderer.getLabelSettings() != null && shouldShowLabels(mapServer, renderer)) {
        renderer.getLabelSettings().setShowLabels(false);
      }

      final Type_Layer_Source source = renderer.getDynamicLayer().getSource();
      if (source.getType() == Enum_Layer_Source.DATA_LAYER) {
        final Type_Layer_Source_Data data_source = (Type_Layer_Source_Data) (Object) source;
        if (data_source.getDataSource().getType() == Enum_Data_Source.TABLE) {

          // The table descriptor carries the narrowed layer list and the style entries built
          // above, not the originals from the incoming descriptor.
          final LayerDescriptor<T> tableDescriptor = new LayerDescriptor<>(layerInfo, ld.getMapserviceConfig());
          tableDescriptor.setDynamicLayers(layers);
          tableDescriptor.setThematicLayers(thematicStyles);
          tableDescriptor.setLegends(legends);
          tableDescriptor.setLegendRenderer(ld.getLegendRenderer());
          tableDescriptor.setAlias(ld.getAlias());

          return (AbstractLayer<T>) (AbstractLayer) new DynamicFeatureLayer((LayerDescriptor) tableDescriptor, mapServer);
        }

        if (data_source.getDataSource().getType() == Enum_Data_Source.RASTER) {
          final LayerDescriptor<T> rasterDescriptor = new LayerDescriptor<>(layerInfo, ld.getMapserviceConfig());

          // The raster descriptor holds only the chosen renderer's dynamic layer and receives no
          // thematic layers or legends.
          final List<Type_Dynamic_Layer_Syn> trimmedLayers = new ArrayList<>(1);
          trimmedLayers.add(renderer.getDynamicLayer());

          // the raster descriptor is narrowed to the renderer's dynamic layer
          rasterDescriptor.setDynamicLayers(trimmedLayers);

          rasterDescriptor.setLegendRenderer(ld.getLegendRenderer());
          rasterDescriptor.setAlias(ld.getAlias());

          return (AbstractLayer<T>) (AbstractLayer) new RasterLayer((LayerDescriptor) rasterDescriptor, mapServer);
        }
      }
    }

    // Composite recursion passes a null package type, so child layers of a group never become KML
    // layers.
    if (dataPackageType == GeoDataPackageType.KML)
      return (AbstractLayer<T>) (AbstractLayer) new KmlExtentLayer((LayerDescriptor) ld, null);

    return (AbstractLayer<T>) (AbstractLayer) new UntypedLayer((LayerDescriptor) ld);
  }

  private static boolean hasSubLayers(final Type_Layer_Info_Syn layerInfo) {
    return CollectionUtils.isNotEmpty(layerInfo.getLayers());
  }

  private AbstractLayer<T> createComposite(LayerDescriptor<T> ld, List<Layer_Mapserver> mapservers) {
    final LayerGroup2<T> layerGroup = new LayerGroup2<>(ld);

    // Every child descriptor shares the parent's dynamic layers, thematic layers, legends, legend
    // renderer and alias. create() then filters these by the child's own syn id.
    for (Type_Layer_Info_Syn node : (List<Type_Layer_Info_Syn>) (List) ld.getLayerInfo().getLayers()) {
      final LayerDescriptor<T> subDescriptor = new LayerDescriptor<>(node, ld.getMapserviceConfig());
      subDescriptor.setDynamicLayers(ld.getDynamicLayers());
      subDescriptor.setThematicLayers(ld.getThematicLayers());
      subDescriptor.setLegends(ld.getLegends());
      subDescriptor.setLegendRenderer(ld.getLegendRenderer());
      subDescriptor.setAlias(ld.getAlias());

      final AbstractLayer<T> layer = create(subDescriptor, mapservers, null);
      layerGroup.addSublayer(layer);
    }

    return layerGroup;
  }

  /**
   * Returns the first entry whose style id is the native or random style. If none matches, it
   * returns the last entry examined, and null for an empty list. Every entry's renderer must be a
   * DynamicLayer, or the cast fails.
   */
  private DynamicLayer findNativeStyle(List<ThematicStyleEntry<T>> thematicStyles) {
    DynamicLayer nativeRenderer = null;
    for (ThematicStyleEntry<T> renderer : thematicStyles) {

      nativeRenderer = (DynamicLayer) renderer.getRenderer();
      Type_Dynamic_Layer_Syn dynamicLayer = nativeRenderer.getDynamicLayer();

      if (dynamicLayer.getStyle_Id() != null && (dynamicLayer.getStyle_Id().equals(Enum_Thematic_Style_Id.NATIVE___STYLE.value()) || dynamicLayer.getStyle_Id().equals(Enum_Thematic_Style_Id.RANDOM___STYLE.value()))) {
        break;
      }
    }

    return nativeRenderer;
  }

  private static boolean shouldShowLabels(final Layer_Mapserver mapServer, final DynamicLayer renderer) {
    // BooleanUtils.isNotFalse treats a null show flag as true, so an unset flag counts as showing
    // labels.
    return BooleanUtils.isNotFalse(renderer.getLabelSettings().isShowLabels()) && !hasMatchingLabel(mapServer, renderer);
  }

  /**
   * we're not triggering any labelling if any equivalent labelInfo is found in the
   * metadata of the geoserver configuration.
   */
  private static boolean hasMatchingLabel(final Layer_Mapserver mapServer, final DynamicLayer renderer) {
    // Fields form the outer loop and label infos the inner one. The first hit ends the search, so
    // the result is true if any pair matches.
    final List<Field> fields = mapServer.getFields();

    for (Field field : fields) {
      final List<Type_Labelling_Info> labelingInfos = renderer.getLabelSettings().getLabelingInfos();
      for (Type_Labelling_Info info : labelingInfos) {
        final String expression = info.getLabelExpression();
        // A label expression matches only in the exact bracketed form. For example, a field named
        // NAME matches the expression "[NAME]" but not "NAME" or "[name]".
        if (StringUtils.isNotBlank(expression) && expression.equals("[" + field.getName() + "]")) {
          return true;
        }
      }
    }

    return false;
  }

  private static List<Type_Dynamic_Layer_Syn> filterBySynId(final String synId, final List<Type_Dynamic_Layer_Syn> dynamic_layers) {
    // Keeps the original order. An entry with a null syn id throws a NullPointerException, because
    // equals is called on it.
    final List<Type_Dynamic_Layer_Syn> matchingLayers = new ArrayList<>(dynamic_layers.size());

    for (Type_Dynamic_Layer_Syn l : dynamic_layers) {
      if (l.getSyn_Id().equals(synId)) {
        matchingLayers.add(l);
      }
    }

    return matchingLayers;
  }

  /**
   * Iterate through map services to find the first one whose id matches the id of one of the dynamic layers
   *
   * @param maps    the list of sources, e.g. response's layers property
   * @param layers        the dynamic layers to match
   * @return a map service if found.  Null otherwise
   */
  private static Layer_Mapserver findMapServer(List<Layer_Mapserver> maps, List<Type_Dynamic_Layer_Syn> layers) {
    // Dynamic layers form the outer loop, so the match for the earliest layer in the list wins.
    // For example, with layers [5, 3] and servers [3, 5], the server with id 5 is returned.
    for (Type_Dynamic_Layer_Syn layer : layers) {
      for (Layer_Mapserver mapServer : maps) {
        if (mapServer.getId().equals(layer.getId())) {
          return mapServer;
        }
      }
    }
    return null;
  }

  /**
   * Produces one entry per dynamic layer whose syn id equals synId, in list order. A style id with
   * no registered thematic layer gets a fresh config that carries only that style id.
   */
  public List<ThematicStyleEntry<T>> createStyles(String synId, List<Type_Dynamic_Layer_Syn> dynamicLayers, Map<Integer, Type_Layer_Legend> legends, List<ThematicStyleEntry<T>> thematicLayers) {
    List<ThematicStyleEntry<T>> thematicStyles = new ArrayList<>();

    ArrayList<ThematicStyleEntry<T>> unregisteredThematicStyles = new ArrayList<>();

    for (Type_Dynamic_Layer_Syn dynamicLayer : dynamicLayers) {
      if (dynamicLayer.getSyn_Id().equals(synId)) {
        final ANALYSIS_STYLE_Config analysisStyle = new ANALYSIS_STYLE_Config();
        analysisStyle.setId_Analysis_Style(dynamicLayer.getStyle_Id());
        final ThematicStyleEntry<T> style = createStyle(dynamicLayer, legends, findStyleConfig(dynamicLayer.getStyle_Id(), thematicLayers).orElse(analysisStyle));
        thematicStyles.add(style);

      }
    }

    thematicStyles.addAll(unregisteredThematicStyles);

    return thematicStyles;
  }

    /**
     * Compares each entry's identifier against the style id and returns the analysis style of the
     * first match. An entry with a null identifier throws a NullPointerException.
     */
    protected Optional<ANALYSIS_STYLE_Config> findStyleConfig(String style_id, List<ThematicStyleEntry<T>> thematicStyles) {

      for (ThematicStyleEntry<T> thematicStyle : thematicStyles) {
        if (thematicStyle.getIdentifier().equals(style_id))
          return Optional.of(thematicStyle.getAnalysisStyle());
      }

      return Optional.empty();
    }

    protected ThematicStyleEntry<T> createStyle(Type_Dynamic_Layer_Syn dynamicLayerSyn, Map<Integer, Type_Layer_Legend> legends, ANALYSIS_STYLE_Config analysisStyle) {
      // The legend is looked up by the dynamic layer's id. A layer with no legend entry gets a
      // null legend, since Map.get returns null for a missing key.
      final DynamicLayer<T> renderer = new DynamicLayer<T>(dynamicLayerSyn, legends.get(dynamicLayerSyn.getId()));

      return new ThematicStyleEntry<T>(analysisStyle, renderer, dynamicLayerSyn);
    }
}
