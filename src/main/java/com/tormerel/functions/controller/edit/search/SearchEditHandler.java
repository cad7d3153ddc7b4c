/*
 * Supplies the rows for feature edit requests by searching the layer named in the request's
 * selection. The base handler's edit flow calls getEditData, which runs searchFeatures: it looks
 * up the editable layer, builds a flagged feature query, attaches the selection geometry
 * (reprojected for WFS feature types when needed) and runs it through a LayerQueryable source.
 * validateEdit passes the flagged uids to applySearchFilter, which sends them as a configured
 * query either to a WFS capabilities source or to the layer's resource layer. getUserLayer returns
 * the same selected layer through findLayer.
 */
package com.tormerel.functions.controller.edit.search;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.controller.projection2.CoordValidator;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.querying.Flagged;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.spatial.FeatureQuery;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;
import com.tormerel.functions.impl.querying.batch.QueryBatch;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.List;

public class SearchEditHandler extends EditFeatureHandler<EDIT_GET_FEATURES_Client> {

  @Inject
  public SearchEditHandler(EditorLookup tabSources,
                           ExportListener context) {
    super(tabSources, context);
  }

  /**
   * Searches the layer of the selection for the requested features.
   *
   * @param getFeatures EDIT_GET_FEATURES
   * @return found rows, or an empty set when the layer source cannot be queried
   */
  protected RowIterator searchFeatures(EDIT_GET_FEATURES_Client getFeatures) {
    // getProgress is set by the base handler's edit method, so this search must run inside that
    // call. The message is added only when the timed action is enabled.
    if (getProgress().isEnabled())
      getProgress().addMessage(new String[]{"Searching for the features..."});
    SELECTION_Client sel = getFeatures.getSELECTION();
    // Uses the same selection-to-layer lookup as findLayer, so search and getUserLayer work on the
    // same layer.
    EditableLayer<?> container = getDataSource().get(LayerIdResolver.fromSelectionClient(sel));

    MapServiceLayer l = container.getLayerSource();
    // A source that is not LayerQueryable gives an empty row set instead of an error, so the
    // responder renders no features.
    if (l instanceof LayerQueryable)
      return searchFeaturesThroughRest((LayerQueryable) l, container, sel);
    else
      return DataSets.empty();
  }

  private static RowIterator searchFeaturesThroughRest(LayerQueryable src,
                                                       EditableLayer<?> layer,
                                                       SELECTION_Client sel) {
    Query<?> queries = EditingQueryFactory.createFeatureQuery(layer, sel);
    // Only queries that implement Flagged are marked as flagged before they run.
    if (queries instanceof Flagged)
      ((Flagged) queries).setFlagged(true);

    com.tormerel.functions.impl.querying.spatial.Query2<?> q = buildQuery(queries, sel, layer);

    // The results are keyed by the query object, so the entry for this query is looked up and cast
    // to a row iterator.
    return (RowIterator) src.getQueryResults(q).get(queries);
  }

  private static com.tormerel.functions.impl.querying.spatial.Query2<?> buildQuery(Query<?> queries,
                                                 SELECTION_Client sel,
                                                 EditableLayer<?> container) {
    // Wraps the editing query as a feature query and adds the selection geometry as its spatial
    // filter.
    com.tormerel.functions.impl.querying.spatial.Query2<?> q = FeatureQuery.of(queries);
    q.setSelectionGeometry(buildPointFilter(sel, container));
    return q;
  }

  private static IPointColl buildPointFilter(SELECTION_Client sel,
                                             EditableLayer<?> container) {
    IPointColl points = CenterResolver.parseGeometry(sel);
    // The geometry is adjusted only when the selection parsed to points and the layer's
    // configuration is bounded. Otherwise it is passed on as parsed, which may be null.
    if (points != null && container.getResource().getConfigID().isBounded()) {
      points = clipToBounds(container, points);
    }

    return points;
  }

  private static IPointColl clipToBounds(EditableLayer<?> container,
                                         IPointColl points) {
    EditLayerSource src = (EditLayerSource) container;

    MapServiceGroup group = MapServiceGroup.fromCurrentSession();
    // Only WFS feature types are adjusted. When the session group's spatial reference is not
    // compatible with the feature type's, the points are transformed into the feature type's
    // reference and then checked with requireValidPoint. For any other resource the points come
    // back unchanged.
    if (src.getResource() instanceof WfsFeatureType) {
      if (!SpatialReferenceRegistry.isCompatible(group.getSpatialReference(), ((WfsFeatureType) container.getResource()).getSpatialReferenceConfig())) {
        points = (IPointColl) group.getTransformer()
          .transform(points, ((WfsFeatureType) container.getResource()).getSpatialReferenceConfig())
          .getValue();
        points = CoordValidator.requireValidPoint(points);
      }
    }
    return points;
  }

  /**
   * Get the layer specified by the Edit_GetFeatures
   *
   * @param client the request
   * @return layer
   */
  public UserLayer<?, ?> findLayer(EDIT_GET_FEATURES_Client client) {
    EDIT_GET_FEATURES_Client request = client;
    return getDataSource().get(LayerIdResolver.fromSelectionClient(request.getSELECTION()));
  }

  /**
   * Passes the given values as a query to the source of the selected layer.
   *
   * @param client   the request
   * @param keywords values of the query
   */
  public void applySearchFilter(EDIT_GET_FEATURES_Client client,
                                List<String> keywords) {
    EDIT_GET_FEATURES_Client feature = client;
    //get layer
    EditableLayer l = EditorResolver.resolve(LayerIdResolver.fromSelectionClient(feature.getSELECTION()));
    // WFS capability sources take the query as a one-item batch. Other sources get it through the
    // resource layer found for this layer, with the extra flag set to true.
    if (l.getLayerSource() instanceof WfsCapabilitiesParser) {
      WfsCapabilitiesParser caps = (WfsCapabilitiesParser) l.getLayerSource();
      caps.applyQuery(QueryBatch.of(Collections.singletonList(new ConfiguredQuery(l, keywords))));
    } else {
      LayerResources.findResourceLayer(l)
          .applyQueries(Collections.singletonList(new ConfiguredQuery(l.getResource(), l.getLayerDataSource(), keywords, true)));
    }
  }

  @Override
  public UserLayer getUserLayer(EDIT_GET_FEATURES_Client client) {
    return findLayer(client);
  }

  @Override
  public void validateEdit(EDIT_GET_FEATURES_Client client,
                           List<String> flaggedUids) {
    // The flagged uids are used as the keywords of the search filter on the selected layer.
    applySearchFilter(client, flaggedUids);
  }

  @Override
  protected RowIterator getEditData(EDIT_GET_FEATURES_Client request) {
    return searchFeatures(request);
  }

}
