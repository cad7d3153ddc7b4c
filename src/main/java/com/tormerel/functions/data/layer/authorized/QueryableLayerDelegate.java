/*
 * Wraps an AuthorizableUserLayer that can also hold a query. Most calls are forwarded through
 * LayerDelegate or directly. The current UserQuery is kept on the wrapper instead of being read
 * from the wrapped layer. applyQuery stores a new query and turns it into filters through
 * LayerFilterFactory, writing them into the FilterHolder from getFilters(), which is forwarded to
 * the wrapped layer.
 */
package com.tormerel.functions.data.layer.authorized;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.filtering.user.filter.LayerFilterFactory;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.List;
import java.util.Optional;

public abstract class QueryableLayerDelegate extends LayerDelegate<LAYER_Config, AuthorizableUserLayer> implements AuthorizableUserLayer, QueryContainer {
 private final AuthorizableUserLayer delegate;
 /**
  * Null until applyQuery is first called; reset does not clear it.
  */
 private UserQuery query;

 public QueryableLayerDelegate(AuthorizableUserLayer delegate) {
  super(delegate);
  this.delegate = delegate;
 }

 @Override
 public List<QUERYRESULT_Config> getQueryResults(Queryresult_Restriction_Type_List includeNoQuery) {
  return delegate.getQueryResults(includeNoQuery);
 }

 @Override
 public Optional<MAPTIP_Config> getMaptip() {
  return delegate.getMaptip();
 }

 @Override
 public Optional<CLUSTERING_Config> getClustering() {
  return delegate.getClustering();
 }

 @Override
 public void reset() {
  // Resets the wrapped layer only; the query stored on this wrapper stays as it is.
  delegate.reset();
 }

 @Override
 public String getTitle() {
  return delegate.getTitle();
 }

 @Override
 public String getSubtitle() {
  return delegate.getSubtitle();
 }

 @Override
 public UserQuery getUserQuery() {
  // Returns the query stored on this wrapper, not the wrapped layer's.
  return query;
 }

 @Override
 public void applyQuery(UserQuery query) {
  if (isCurrentQuery(query)) {
   return;
  }

  this.query = query;
  applyQuery2(query);
 }

 private boolean isCurrentQuery(UserQuery query) {
  // Uses the stored query's equals; returns false while no query is stored.
  return this.getUserQuery() != null && this.getUserQuery().equals(query);
 }

 private void applyQuery2(UserQuery query) {
  // The factory is built over this wrapper. Each filter is set only when the factory returns one,
  // so an empty result leaves the previous filter in the holder. The main filter and the external
  // filter are resolved and set independently.
  final LayerFilterFactory fbuilder = new LayerFilterFactory(this);
  fbuilder.resolveFilter(query).ifPresent(filter -> this.getFilters().setFilter(filter));

  fbuilder.externalFilter().ifPresent(filter -> this.getFilters().setExtFilter(filter));
 }

 @Override
 public ThematicStyleGroup<? extends ServiceMarker> getThematicResult() {
  return delegate.getThematicResult();
 }

 @Override
 public boolean canPerform(UserToc2 toc, Double scale, EAuthorizableAction action) {
  // The scale may be null; it is passed to the wrapped layer unchanged.
  return delegate.canPerform(toc, scale, action);
 }

 @Override
 public QUERYRESULT_Config getQueryResult(String layerKey) {
  return delegate.getQueryResult(layerKey);
 }

 @Override
 public boolean isQueryable() {
  return delegate.isQueryable();
 }

 /**
  * Same as {@link #matchesLayer}: compares the wrapped layer.
  */
 @Override
 public boolean sameLayer(final AuthorizableUserLayer layer) {
  return matchesLayer(layer);
 }

 /**
  * The name of the wrapped layer; chosen here since both the user layer and the query container
  * give one.
  */
 @Override
 public String getLayerName() {
  return delegate.getLayerName();
 }

 @Override
 public String getGroupKey() {
  return delegate.getGroupKey();
 }

 @Override
 public String getGroupName() {
  return delegate.getGroupName();
 }

 /**
  * This wrapper is the layer (chosen here, since both the user layer and the query container give
  * one).
  */
 @Override
 public AuthorizableUserLayer getLayer() {
  return this;
 }

 /**
  * The configuration of the wrapped layer (chosen here, since both the filterable parameter and the
  * query container give one).
  */
 @Override
 public ConfigParameter getConfigParameter() {
  return getConfig2();
 }
}
