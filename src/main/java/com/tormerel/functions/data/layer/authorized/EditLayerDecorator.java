/*
 * Forwards each EditableLayer method to the layer given to the constructor, so that a subclass
 * overrides only the members it changes, as DecoratedEditLayer does. Two members do not call the
 * wrapped layer directly: getDataSource goes through this.getResource(), and getEditConfig reads
 * the config held by LayerDelegate. Calls forwarded here go straight to the wrapped layer, so
 * overriding one method in a subclass does not change what the other forwarded methods return.
 */
package com.tormerel.functions.data.layer.authorized;

import com.tormerel.functions.geoserver.MapService;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.data.fields.audit.EAuditFieldUsedByEditing;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.HierarchyType;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.gps.GpsAttributeType;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The same layer is handed to LayerDelegate, which supplies the members not declared here, such as
 * getConfig. A subclass therefore sees both the inherited LayerDelegate behaviour and these
 * forwards.
 */
public class EditLayerDecorator<T extends ServiceMarker> extends LayerDelegate<EDITLAYER_Config,EditableLayer<T>> implements EditableLayer<T> {
 /**
  * Kept with its EditableLayer type so that every EditableLayer method can be called on it without
  * a cast.
  */
 private final EditableLayer<T> delegate;

 public EditLayerDecorator(EditableLayer<T> delegate) {
  super(delegate);
  this.delegate = delegate;
 }

 @Override
 public QueryableLayer<T> getResource() {
  return delegate.getResource();
 }

 @Override
 public String getEditKey() {
  return delegate.getEditKey();
 }

 @Override
 public LAYER_Config getLayerConfig() {
  return delegate.getLayerConfig();
 }

 @Override
 public StringIdentifier getLayerId() {
  return delegate.getLayerId();
 }

 @Override
 public EDITLAYER_Config getEditLayerConfig() {
  return delegate.getEditLayerConfig();
 }

 @Override
 public TocNodeSource<REPMODEL_Config> getRepModelConfig() {
  return delegate.getRepModelConfig();
 }

 @Override
 public ShapeType getEditRules() {
  return delegate.getEditRules();
 }

 @Override
 public ExternalAppEditor getAttributeSettings() {
  return delegate.getAttributeSettings();
 }

 @Override
 public EditActionHandler getEditMode() {
  // DecoratedEditLayer overrides this. The forwards below that deal with actions, such as
  // isAllowed, getEditability and getActionHandler, still reach the wrapped layer's own handler
  // unless they are overridden as well.
  return delegate.getEditMode();
 }

 @Override
 public String getName5() {
  return delegate.getName5();
 }

 @Override
 public boolean isEnabled2() {
  return delegate.isEnabled2();
 }

 @Override
 public boolean isVisible() {
  return delegate.isVisible();
 }

 @Override
 public boolean isDefault() {
  return delegate.isDefault();
 }

 @Override
 public boolean isTemporary() {
  return delegate.isTemporary();
 }

 @Override
 public boolean isCreatable() {
  return delegate.isCreatable();
 }

 @Override
 public boolean isDeletable() {
  return delegate.isDeletable();
 }

 @Override
 public boolean isAllowed(EditAction action) {
  // Asks only the wrapped layer; a subclass that restricts actions has to override this, as
  // DecoratedEditLayer does.
  return delegate.isAllowed(action);
 }

 @Override
 public boolean isReadOnly() {
  return delegate.isReadOnly();
 }

 @Override
 public boolean isSimpleEditMode() {
  return delegate.isSimpleEditMode();
 }

 @Override
 public EditabilityReason getEditability() {
  // Returns the wrapped layer's own result, so a subclass that replaces the action handler must
  // override this too, or the editability shown will not reflect its handler.
  return delegate.getEditability();
 }

 @Override
 public EditabilityReason editabilityFor(EditActionHandler actions) {
  // Forwards the caller's handler unchanged, which lets a subclass have the wrapped layer evaluate
  // a different set of actions.
  return delegate.editabilityFor(actions);
 }

 @Override
 public List<CopyFromLayer> getCopyFromLayers() {
  return delegate.getCopyFromLayers();
 }

 @Override
 public List<TemplateLayer> getTemplateLayers() {
  return delegate.getTemplateLayers();
 }

 @Override
 public List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopyFrom2Layers() {
  return delegate.getCopyFrom2Layers();
 }

 @Override
 public boolean hasSubtypes() {
  return delegate.hasSubtypes();
 }

 @Override
 public CopyFromLayer getCopyFrom(String layerId) {
  return delegate.getCopyFrom(layerId);
 }

 @Override
 public CopyFromLayer getCopyFromByName(String layerName) {
  return delegate.getCopyFromByName(layerName);
 }

 @Override
 public List<EditField<T>> getFieldsForAction(EditAction editAction) {
  // Separate from getFieldsFor further down; each one is forwarded on its own, so a subclass
  // overriding one of them does not change the other.
  return delegate.getFieldsForAction(editAction);
 }

 @Override
 public EditField<T> getField2(String fieldId) {
  return delegate.getField2(fieldId);
 }

 @Override
 public List<FieldGroup> getFieldGroups() {
  return delegate.getFieldGroups();
 }

 @Override
 public List<EditField<T>> getFields() {
  return delegate.getFields();
 }

 @Override
 public Optional<GpsAttributeType> findGpsAttribute(EditField<T> field) {
  return delegate.findGpsAttribute(field);
 }

 @Override
 public boolean isVisibleIn(EditField<T> field, EGui gui) {
  return delegate.isVisibleIn(field, gui);
 }

 @Override
 public boolean isFieldEditable(EditField<T> field) {
  return delegate.isFieldEditable(field);
 }

 @Override
 public EditField<T> getPrimaryField() {
  return delegate.getPrimaryField();
 }

 @Override
 public Map<EAuditFieldUsedByEditing, EditField<T>> getAuditFields() {
  return delegate.getAuditFields();
 }

 @Override
 public boolean isAuditEnabled() {
  return delegate.isAuditEnabled();
 }

 @Override
 public Map<Integer, Filter2> getFiltersForRecord(AbstractEditRecord record) {
  return delegate.getFiltersForRecord(record);
 }

 @Override
 public Filter2 getFilterForRecord(int recordIndex, AbstractEditRecord record) {
  // The record index is passed through unchanged, and its range is checked, if at all, by the
  // wrapped layer.
  return delegate.getFilterForRecord(recordIndex, record);
 }

 @Override
 public List<EditField<T>> getFieldsByIndex(int index) {
  return delegate.getFieldsByIndex(index);
 }

 @Override
 public List<EditField<T>> getFieldsForHierarchy(EditField<T> field, HierarchyType type) {
  return delegate.getFieldsForHierarchy(field, type);
 }

 @Override
 public IPointColl toPointCollection(FeatureDescription geo) {
  return delegate.toPointCollection(geo);
 }

 @Override
 public TopologyRelationSet getRelationsFor(Edit_Request request) {
  return delegate.getRelationsFor(request);
 }

 @Override
 public Optional<FeatureService> getOptionalFilter() {
  return delegate.getOptionalFilter();
 }

 @Override
 public Optional<FeatureService> findFeatureService() {
  return delegate.findFeatureService();
 }

 @Override
 public DataTable getDataSource() { return this.getResource(); };

 @Override
 public EDITLAYER_Config getEditConfig() {
  // Reads the config held by LayerDelegate, not getEditLayerConfig() of the wrapped layer; the two
  // calls go to different objects.
  return super.getConfig();
 }

 @Override
 public ValueList queryPossibleValues(DataColumn column, ResultDescription description, Filter2 restriction) {
  return delegate.queryPossibleValues(column, description, restriction);
 }

 /**
  * The edit field of the wrapped layer (chosen here, since both the user layer and the edit layer
  * give one).
  */
 @Override
 public EditField<T> getField(String name) {
  return delegate.getField(name);
 }

 @Override
 public MapService<?> getMapService() {
  return delegate.getMapService();
 }

 @Override
 public ExternalAppEditor getExternalApp() {
  return delegate.getExternalApp();
 }

 @Override
 public EditActionHandler getActionHandler() {
  // Forwarded independently of getEditMode; DecoratedEditLayer overrides getEditMode but not this,
  // so this still returns the wrapped layer's handler.
  return delegate.getActionHandler();
 }

 @Override
 public String getDisplayName() {
  return delegate.getDisplayName();
 }

 @Override
 public boolean isEnabled() {
  // Separate from isEnabled2 above, and each is forwarded on its own; overriding one in a subclass
  // leaves the other answering from the wrapped layer.
  return delegate.isEnabled();
 }

 @Override
 public EditabilityReason resolveEditability(EditActionHandler action) {
  // Separate from editabilityFor; a subclass that wants both to use a changed handler must
  // override both.
  return delegate.resolveEditability(action);
 }

 @Override
 public CopyFromLayer findCopyFromLayer(String name) {
  // Forwarded independently of getCopyFrom, findCopyFromLayerByName and findCopyFromTemplateLayer;
  // each lookup uses whatever rules the wrapped layer applies to it.
  return delegate.findCopyFromLayer(name);
 }

 @Override
 public CopyFromLayer findCopyFromLayerByName(String name) {
  return delegate.findCopyFromLayerByName(name);
 }

 @Override
 public List<EditField<T>> getFieldsFor(EditAction action) {
  return delegate.getFieldsFor(action);
 }

 @Override
 public Optional<GpsAttributeType> findGpsAttributeType(EditField<T> field) {
  return delegate.findGpsAttributeType(field);
 }

 @Override
 public boolean isFieldVisibleIn(EditField<T> field, EGui gui) {
  return delegate.isFieldVisibleIn(field, gui);
 }

 @Override
 public Map<Integer, Filter2> getHierarchyFilters(AbstractEditRecord record) {
  return delegate.getHierarchyFilters(record);
 }

 @Override
 public Filter2 getHierarchyFilter(int partition, AbstractEditRecord record) {
  // The partition number is passed through as given, so any range rule belongs to the wrapped
  // layer.
  return delegate.getHierarchyFilter(partition, record);
 }

 @Override
 public List<EditField<T>> getNodesInRow(int selectedIndex) {
  return delegate.getNodesInRow(selectedIndex);
 }

 @Override
 public List<EditField<T>> getRelatives(EditField<T> field, HierarchyType type) {
  return delegate.getRelatives(field, type);
 }

 @Override
 public IPointColl getFeatureGeometry(FeatureDescription feature) {
  // Separate from toPointCollection above, and each is forwarded on its own; changing one in a
  // subclass does not change the other.
  return delegate.getFeatureGeometry(feature);
 }

 @Override
 public TopologyRelationSet forRequest(Edit_Request editRequest) {
  // Separate from getRelationsFor; a subclass that changes topology relations has to override both
  // to keep them consistent.
  return delegate.forRequest(editRequest);
 }

 @Override
 public boolean isCopyFromEnabled() {
  return delegate.isCopyFromEnabled();
 }

 @Override
 public boolean isDimensioning() {
  return delegate.isDimensioning();
 }

 @Override
 public CopyFromLayer findCopyFromTemplateLayer(String identifier) {
  return delegate.findCopyFromTemplateLayer(identifier);
 }

 @Override
 public boolean hasHierarchy() {
  return delegate.hasHierarchy();
 }

 @Override
 public boolean isLayerSymbolsShown() {
  return delegate.isLayerSymbolsShown();
 }

 @Override
 public boolean isEditTemplatesShown() {
  return delegate.isEditTemplatesShown();
 }

 @Override
 public RESOURCE_BUNDLE getBundle() {
  return delegate.getBundle();
 }

 @Override
 public String getEditActionName() {
  return delegate.getEditActionName();
 }

 @Override
 public boolean isGpsEditable(EditField<T> field) {
  return delegate.isGpsEditable(field);
 }

 @Override
 public StringIdentifier resolveLayerId() {
  // Forwarded independently of getLayerId, so the two can differ if the wrapped layer computes
  // them differently.
  return delegate.resolveLayerId();
 }

 @Override
 public List<TemplateLayer> getValidations() {
  // Returns the wrapped layer's list as is; nothing here copies it or filters it by rights.
  return delegate.getValidations();
 }
}
