/*
 * Base class for wrappers around a UserLayer: it holds the wrapped layer privately and forwards
 * each interface method to it, so subclasses override only what they change. getDataSource is the
 * one method that goes through this.getResource() instead, so an overriding getResource also
 * changes it. matchesLayer lets callers recognise the layer behind a wrapper.
 */
package com.tormerel.functions.data.layer.authorized;

import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterHolder;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;

import java.util.List;

public abstract class LayerDelegate<C extends ConfigParameter, L extends UserLayer<C, L>> implements UserLayer<C, L> {
 /**
  * Set once in the constructor and never exposed, so subclasses that need it typed keep their own
  * reference to the same object.
  */
 private final L delegate;

 public LayerDelegate(L delegate) {
  this.delegate = delegate;
 }

 /**
  * Uses the wrapped layer's equals, so passing the unwrapped layer matches. Whether another
  * wrapper matches depends on that equals method.
  */
 public boolean matchesLayer(L layer) {
  return this.delegate.equals(layer);
 }

 @Override
 public Filter2 getFilterFor(FilterPurpose purpose) {
  return delegate.getFilterFor(purpose);
 }

 @Override
 public QueryableLayer<?> getResource() {
  return delegate.getResource();
 }


 @Override
 public void setParent(L parent) {
  // The parent is set on the wrapped layer; the wrapper records nothing itself.
  delegate.setParent(parent);
 }

 @Override
 public boolean isDynamicLayer() {
  return delegate.isDynamicLayer();
 }

 @Override
 public String getLayerIdentifier() {
  return delegate.getLayerIdentifier();
 }

 @Override
 public MapServiceLayer<?> getLayerSource() {
  return delegate.getLayerSource();
 }

 @Override
 public MapService<?> getDataSource2() {
  return delegate.getDataSource2();
 }


 @Override
 public MapLayer<?> getServiceLayer() {
  return delegate.getServiceLayer();
 }

 @Override
 public FilterHolder getFilters() {
  return delegate.getFilters();
 }

 @Override
 public IAxisAware.EGeometryStatus getZStatus() {
  return delegate.getZStatus();
 }

 @Override
 public IAxisAware.EGeometryStatus getMStatus() {
  return delegate.getMStatus();
 }

 @Override
 public IAxisAware.EGeometryStatus getIDStatus() {
  return delegate.getIDStatus();
 }

 @Override
 public boolean isEditable() {
  return delegate.isEditable();
 }

 @Override
 public UserQuery getUserQuery() {
  return delegate.getUserQuery();
 }

 @Override
 public QUERY_Config getQueryConfig() {
  return delegate.getQueryConfig();
 }

 @Override
 public boolean isSearchable() {
  return delegate.isSearchable();
 }

 @Override
 public boolean hasField(String path) {
  return delegate.hasField(path);
 }

 @Override
 public FilterableField getField(String path) {
  return delegate.getField(path);
 }

 @Override
 public ValueList getPossibleValues2(DataColumn column, ResultDescription queryResult, Filter2 filter) {
  // The wrapped layer's own lookup; EditLayerDecorator forwards queryPossibleValues separately.
  return delegate.getPossibleValues2(column, queryResult, filter);
 }

 @Override
 public String getIdentifier() {
  return delegate.getIdentifier();
 }

 @Override
 public DataColumn getPrimaryColumn() {
  return delegate.getPrimaryColumn();
 }

 @Override
 public GenIdentifier getNewGenIdentifier() {
  return delegate.getNewGenIdentifier();
 }

 @Override
 public List<? extends DataColumn> getColumns() {
  return delegate.getColumns();
 }

 @Override
 public DataColumn getColumn(String columnName) {
  return delegate.getColumn(columnName);
 }

 @Override
 public String getServiceName() {
  return delegate.getServiceName();
 }

 @Override
 public C getConfig() {
  // getConfig and getConfig2 are forwarded independently; EditLayerDecorator.getEditConfig reaches
  // the wrapped layer through this method.
  return delegate.getConfig();
 }

 @Override
 public boolean isActive() {
  return delegate.isActive();
 }

 @Override
 public C getConfig2() {
  return delegate.getConfig2();
 }

 @Override
 public String getCaption() {
  return delegate.getCaption();
 }

 @Override
 public LayerRights getAuthorization() {
  // The rights queries from here to canFind come from the wrapped layer unless a subclass answers
  // them, as DecoratedEditLayer does.
  return delegate.getAuthorization();
 }

 @Override
 public EnvelopeSyn getExtent() {
  return delegate.getExtent();
 }

 @Override
 public boolean hasAuthorization() {
  return delegate.hasAuthorization();
 }

 @Override
 public boolean canView() {
  return delegate.canView();
 }

 @Override
 public boolean canSelect() {
  return delegate.canSelect();
 }

 @Override
 public boolean canIdentify() {
  return delegate.canIdentify();
 }

 @Override
 public boolean canFind() {
  return delegate.canFind();
 }

 @Override
 public boolean isVisible(EGui gui) {
  return delegate.isVisible(gui);
 }

 @Override
 public DataTable getDataSource() { return this.getResource(); };
}
