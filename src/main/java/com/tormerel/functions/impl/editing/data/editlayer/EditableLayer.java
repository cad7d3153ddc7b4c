package com.tormerel.functions.impl.editing.data.editlayer;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.authorized.DecoratedEditLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.editing.data.EditDescription;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.externalapp2.ExternalApp;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.data.fields.hierarchy2.HierarchyType;
import com.tormerel.functions.impl.editing.data.fields.audit.EAuditFieldUsedByEditing;
import com.tormerel.functions.impl.editing.editability.EditabilityQueryBuilder;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.editability.TableKey;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.functions.impl.editing.gps.GpsAttributeType;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Marks an object as an edit layer.
 */
public interface EditableLayer<T extends ServiceMarker>
        extends
        TemplateSource, UserLayer<EDITLAYER_Config, EditableLayer<T>>, IAxisAware {

    /**
     * Contract for a layer that can be edited. It joins the template, user-layer and axis-aware
     * roles, and is parameterized by the service marker type of its resource and fields.
     */
    LAYER_Config getLayerConfig();

    StringIdentifier getLayerId();

    EDITLAYER_Config getEditLayerConfig();

    /**
     * Used as the identity of the layer in EditLayerLookup.findEditLayerById and as the config
     * parameter returned by getConfigParameter.
     */
    EDITLAYER_Config getEditConfig();

    @Override
    QueryableLayer<T> getResource();

    @Override
    MapLayer<?> getServiceLayer();

    @Override
    MapServiceLayer<?> getLayerSource();

    @Override
    MapService<?> getMapService();

    TocNodeSource<REPMODEL_Config> getRepModelConfig();

    ShapeType getEditRules();

    ExternalAppEditor getExternalApp();

    /** Same as {@link #getExternalApp()}. */
    default ExternalAppEditor getExternalAppEditor() {
        return getExternalApp();
    }

    /**
     * @return the external application that edits the features of this layer, see
     *         {@link #getExternalAppEditor()}; null if none is configured
     */
    default ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> toExternalApp() {
        return getExternalAppEditor();
    }

    EditActionHandler getActionHandler();

    String getDisplayName();

    boolean isEnabled();

    boolean isVisible();

    boolean isDefault();

    boolean isTemporary();

    boolean isCreatable();

    boolean isDeletable();

    boolean isReadOnly();

    boolean isSimpleEditMode();

    /**
     * Lookups in EditLayerLookup skip a layer unless this reports editable, so it gates both
     * finding and defaulting.
     */
    EditabilityReason getEditability();

    /**
     * Lookups treat a layer as matching if any one of the requested actions is allowed here.
     */
    boolean isAllowed(EditAction action);

    EditabilityReason resolveEditability(EditActionHandler action);

    /** Same as {@link #resolveEditability(EditActionHandler)}. */
    default EditabilityReason getEditabilityFor(EditActionHandler action) {
        return resolveEditability(action);
    }

    List<CopyFromLayer> getCopyFromLayers();

    List<TemplateLayer> getTemplateLayers();

    default List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopySourceLayers() {
        return getCopyFromBuilderLayers();
    }

    boolean hasSubtypes();

    CopyFromLayer findCopyFromLayer(String name);

    /**
     * The copy-from layer of a template with this id; same as {@link #findCopyFromLayer(String)}.
     */
    default CopyFromLayer findTemplateCopyFromLayer(String copyFromLayerId) {
        return findCopyFromLayer(copyFromLayerId);
    }

    CopyFromLayer findCopyFromLayerByName(String name);

    List<EditField<T>> getFieldsFor(EditAction action);

    EditField<T> getField(String name);

    /**
     * Same as {@link #getField(String)}.
     */
    default EditField<T> getField2(String name) {
        return getField(name);
    }

    /**
     * Same as {@link #getField(String)}.
     */
    default EditField<T> getEditField(String name) {
        return getField(name);
    }

    /**
     * Same as {@link #isAllowed(EditAction)}.
     */
    default boolean supportsAction(EditAction action) {
        return isAllowed(action);
    }

    /**
     * @return the name of the layer as shown to the user, see {@link #getDisplayName()}
     */
    default String getLayerName() {
        return getDisplayName();
    }

    List<FieldGroup> getFieldGroups();

    List<EditField<T>> getFields();

    Optional<GpsAttributeType> findGpsAttributeType(EditField<T> field);

    boolean isFieldVisibleIn(EditField<T> field, EGui gui);

    /** Same as {@link #isFieldVisibleIn(EditField, EGui)}. */
    default boolean isFieldVisible(EditField<T> field, EGui gui) {
        return isFieldVisibleIn(field, gui);
    }

    boolean isFieldEditable(EditField<T> field);

    EditField<T> getPrimaryField();

    Map<EAuditFieldUsedByEditing, EditField<T>> getAuditFields();

    boolean isAuditEnabled();

    /**
     * The keys are partition indexes, each paired with the filter that buildFilter yields for that
     * index.
     */
    Map<Integer, Filter2> getHierarchyFilters(AbstractEditRecord record);

    /** Same as {@link #getHierarchyFilters(AbstractEditRecord)}. */
    default Map<Integer, Filter2> buildFiltersByIndex(AbstractEditRecord record) {
        return getHierarchyFilters(record);
    }

    Filter2 getHierarchyFilter(int partition, AbstractEditRecord record);

    /** Same as {@link #getHierarchyFilter(int, AbstractEditRecord)}. */
    default Filter2 buildFilter(int partition, AbstractEditRecord record) {
        return getHierarchyFilter(partition, record);
    }

    List<EditField<T>> getNodesInRow(int selectedIndex);

    /** Same as {@link #getNodesInRow(int)}. */
    default List<EditField<T>> getHierarchyFields(int selectedIndex) {
        return getNodesInRow(selectedIndex);
    }

    List<EditField<T>> getRelatives(EditField<T> field, HierarchyType type);

    /** Same as {@link #getRelatives(EditField, HierarchyType)}. */
    default List<EditField<T>> getChildFields(EditField<T> field, HierarchyType type) {
        return getRelatives(field, type);
    }

    IPointColl getFeatureGeometry(FeatureDescription feature);

    /** Same as {@link #getFeatureGeometry(FeatureDescription)}. */
    default IPointColl toPointColl(FeatureDescription feature) {
        return getFeatureGeometry(feature);
    }

    TopologyRelationSet forRequest(Edit_Request editRequest);

    /** Same as {@link #forRequest(Edit_Request)}. */
    default TopologyRelationSet getTopologyRelations(Edit_Request editRequest) {
        return forRequest(editRequest);
    }

    /**
     * Empty unless an implementation is backed by a feature service (see {@link #findFeatureService()}).
     */
    default Optional<FeatureService> getOptionalFilter() {
        return findFeatureService();
    }

    /**
     * The key combines the service identifier of the layer source with this layer's identifier, so
     * two layers with the same identifier in different services get distinct keys.
     */
    default TableKey buildEditability() {
        return new EditabilityQueryBuilder().setService(getLayerSource().getIdentifier()).setLayer(getIdentifier()).build();
    }

    /**
     * Returns a decorator that wraps this layer with the given rights rather than changing this
     * instance. withAuthorization delegates here.
     */
    default EditableLayer<T> forUser(LayerRights layerRights) {
        return new DecoratedEditLayer<>(this, layerRights);
    }

    /**
     * Each call creates a new timed action whose description names this layer, its service and the
     * current user group, and logs to the editing log.
     */
    default TimedAction getAuditLogger() {
        EditDescription op = new EditDescription(getIdentifier(), getLayerSource().getIdentifier(), UserGroupSession.currentUserGroup());
        return new TimedAction(op.describe(), Logs.FUNCTIONS_EDITING);
    }

    /**
     * Overrides the user-layer hook so authorizing an edit layer keeps the EditableLayer type via
     * forUser.
     */
    @Override
    default EditableLayer<T> withAuthorization(LayerRights layerRights) {
        return forUser(layerRights);
    }

    /**
     * The queryable resource doubles as the data table.
     */
    @Override
    default DataTable getDataSource() {
        return getResource();
    }

    /**
     * The edit config, not the layer config, is the config parameter.
     */
    @Override
    default EDITLAYER_Config getConfigParameter() {
        return getEditConfig();
    }

    /**
     * Same as {@link #getEditabilityFor(EditActionHandler)}.
     */
    default EditabilityReason editabilityFor(EditActionHandler action) {
        return getEditabilityFor(action);
    }

    /**
     * Whether the layer allows the action; same as {@link #isAllowed(EditAction)}.
     */
    default boolean checkActionRequirements(EditAction action) {
        return isAllowed(action);
    }

    /**
     * Same as {@link #findCopyFromLayer(String)}.
     */
    default CopyFromLayer getCopyFrom(String layerId) {
        return findCopyFromLayer(layerId);
    }

    /**
     * Same as {@link #findCopyFromLayerByName(String)}.
     */
    default CopyFromLayer getCopyFromByName(String layerName) {
        return findCopyFromLayerByName(layerName);
    }

    /**
     * The source layers of the copy rules of this layer (copy from layer with M values); same as
     * {@link #getCopySourceLayers()}.
     */
    default List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getRules() {
        return getCopySourceLayers();
    }

    /**
     * Same as {@link #getFieldsFor(EditAction)}.
     */
    default List<EditField<T>> getFieldsForAction(EditAction action) {
        return getFieldsFor(action);
    }

    /**
     * Same as {@link #getHierarchyFields(int)}.
     */
    default List<EditField<T>> getFieldsByIndex(int index) {
        return getHierarchyFields(index);
    }

    /**
     * Same as {@link #getChildFields(EditField, HierarchyType)}.
     */
    default List<EditField<T>> getFieldsForHierarchy(EditField<T> field, HierarchyType type) {
        return getChildFields(field, type);
    }

    /**
     * Same as {@link #getChildFields(EditField, HierarchyType)}.
     */
    default List<EditField<T>> getRelatedFields(EditField<T> field, HierarchyType type) {
        return getChildFields(field, type);
    }

    /**
     * Same as {@link #buildFiltersByIndex(AbstractEditRecord)}.
     */
    default Map<Integer, Filter2> getFiltersForRecord(AbstractEditRecord record) {
        return buildFiltersByIndex(record);
    }

    /**
     * Same as {@link #buildFilter(int, AbstractEditRecord)}.
     */
    default Filter2 getFilterForRecord(int recordIndex, AbstractEditRecord record) {
        return buildFilter(recordIndex, record);
    }

    /**
     * Same as {@link #findGpsAttributeType(EditField)}.
     */
    default Optional<GpsAttributeType> findGpsAttribute(EditField<T> field) {
        return findGpsAttributeType(field);
    }

    /**
     * Same as {@link #findGpsAttributeType(EditField)}.
     */
    default Optional<GpsAttributeType> getGpsAttributeType(EditField<T> field) {
        return findGpsAttributeType(field);
    }

    /**
     * Same as {@link #isFieldVisible(EditField, EGui)}.
     */
    default boolean isVisibleIn(EditField<T> field, EGui gui) {
        return isFieldVisible(field, gui);
    }

    /**
     * Whether the field is hidden in this GUI, as {@link #isFieldVisibleIn(EditField, EGui)} tells it (true for a
     * restricted field and for a GPS field in a GUI without GPS, false for any other field).
     */
    default boolean isHiddenIn(EditField<T> field, EGui gui) {
        return isFieldVisibleIn(field, gui);
    }

    /**
     * Whether this GUI does not support the field (it is then hidden), as {@link #isHiddenIn(EditField, EGui)}.
     */
    default boolean isUnsupported(EditField<T> field, EGui gui) {
        return isHiddenIn(field, gui);
    }

    /**
     * Whether the field may not be edited; the opposite of {@link #isFieldEditable(EditField)}.
     */
    default boolean isFieldReadOnly(EditField<T> field) {
        return !isFieldEditable(field);
    }

    /**
     * Same as {@link #toPointColl(FeatureDescription)}.
     */
    default IPointColl toPointCollection(FeatureDescription feature) {
        return toPointColl(feature);
    }

    /**
     * The geometry of the feature; same as {@link #toPointColl(FeatureDescription)}.
     */
    default IPointColl getGeometry(FeatureDescription feature) {
        return toPointColl(feature);
    }

    /**
     * The geometry of the feature; same as {@link #toPointColl(FeatureDescription)}.
     */
    default IPointColl extractGeometry(FeatureDescription feature) {
        return toPointColl(feature);
    }

    /**
     * The geometry of the feature; same as {@link #toPointColl(FeatureDescription)}.
     */
    default IPointColl toGeometry(FeatureDescription feature) {
        return toPointColl(feature);
    }

    /**
     * Same as {@link #getTopologyRelations(Edit_Request)}.
     */
    default TopologyRelationSet getRelationsFor(Edit_Request editRequest) {
        return getTopologyRelations(editRequest);
    }

    /**
     * Same as {@link #getResource()}.
     */
    default QueryableLayer<T> getQueryableLayer() {
        return getResource();
    }

    /**
     * Same as {@link #getServiceLayer()}.
     */
    default MapLayer<?> getMapLayer() {
        return getServiceLayer();
    }

    /**
     * The map service that holds the layer's data; same as {@link #getMapService()}.
     */
    default MapService<?> getLayerDataSource() {
        return getMapService();
    }

    /**
     * The map service that holds the layer's features; same as {@link #getMapService()}.
     */
    default MapService<?> getFeatureDataSource() {
        return getMapService();
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    default String getEditLayerName() {
        return getDisplayName();
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    default String getItemName() {
        return getDisplayName();
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    default String getName5() {
        return getDisplayName();
    }

    /**
     * Same as {@link #isEnabled()}.
     */
    default boolean isEnabled2() {
        return isEnabled();
    }

    /**
     * The settings of the attribute editing (the external editing application); same as
     * {@link #getExternalAppEditor()}.
     */
    default ExternalAppEditor getAttributeSettings() {
        return getExternalAppEditor();
    }

    /**
     * The layers whose values (m-values) can be copied to this layer; same as {@link #getCopySourceLayers()},
     * a layer implements one of the two.
     */
    default List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopyFromBuilderLayers() {
        return getCopySourceLayers();
    }

    /**
     * Same as {@link #getCopySourceLayers()}.
     */
    default List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopyFromMLayers() {
        return getCopySourceLayers();
    }

    /**
     * Same as {@link #getCopySourceLayers()}.
     */
    default List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopyFrom2Layers() {
        return getCopySourceLayers();
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    default String getLabel() {
        return getDisplayName();
    }

    /**
     * Same as {@link #buildFilter(int, AbstractEditRecord)}.
     */
    default Filter2 createFilter(int partition, AbstractEditRecord record) {
        return buildFilter(partition, record);
    }

    /**
     * Same as {@link #buildFiltersByIndex(AbstractEditRecord)}.
     */
    default Map<Integer, Filter2> createFilters(AbstractEditRecord record) {
        return buildFiltersByIndex(record);
    }

    /**
     * The representation model of the layer; same as {@link #getRepModelConfig()}.
     */
    default TocNodeSource<REPMODEL_Config> getRepModel() {
        return getRepModelConfig();
    }

    /**
     * The edit actions of the layer and the action currently chosen.
     */
    EditActionHandler getEditMode();

    /**
     * The geometry type of the features of the layer.
     */
    default ShapeType getGeometryType() {
        return getEditRules();
    }

    /**
     * The shape type of the features of the layer; same as {@link #getGeometryType()} (a table has none).
     */
    default ShapeType getShapeType() {
        return getGeometryType();
    }

    /**
     * The id under which external calls address the layer (the configured extcallid).
     */
    default String getExtCallId() {
        return getEditConfig().getExtcallid();
    }

    /** Same as {@link #getExtCallId()}. */
    default String getExtcallid() {
        return getExtCallId();
    }

    boolean isCopyFromEnabled();

    boolean isDimensioning();

    CopyFromLayer findCopyFromTemplateLayer(String identifier);

    boolean hasHierarchy();

    boolean isSearchable();

    boolean isLayerSymbolsShown();

    boolean isEditTemplatesShown();

    RESOURCE_BUNDLE getBundle();

    /**
     * The name of the edit action currently chosen (lower case), or null if the edit actions are not ready.
     */
    String getEditActionName();

    boolean isGpsEditable(EditField<T> field);

    StringIdentifier resolveLayerId();

    List<TemplateLayer> getValidations();

    ValueList queryPossibleValues(DataColumn column, ResultDescription description, Filter2 restriction);

    /**
     * The filter combined with the filters of the layer for the purpose; same as
     * {@link #combineWith(Filter2, FilterPurpose)}.
     */
    default Filter2 applyFilter(Filter2 filter, FilterPurpose purpose) {
        return combineWith(filter, purpose);
    }

    /** Same as {@link #applyFilter(Filter2, FilterPurpose)}. */
    default Filter2 combineFilter(Filter2 filter, FilterPurpose purpose) {
        return applyFilter(filter, purpose);
    }

    /** Same as {@link #applyFilter(Filter2, FilterPurpose)}. */
    default Filter2 withFilter(Filter2 filter, FilterPurpose purpose) {
        return applyFilter(filter, purpose);
    }

    /**
     * The fields at the hierarchy position and below it.
     */
    default List<EditField<T>> getFieldsFrom(int hierarchyIndex) {
        final List<EditField<T>> result = new java.util.ArrayList<>();
        for (final EditField<T> field : getFields()) {
            if (field.getHierarchyIndex() >= hierarchyIndex) {
                result.add(field);
            }
        }
        return result;
    }

    /**
     * The name of the default edit action; same as {@link #getEditActionName()}.
     */
    default String getDefaultActionName() {
        return getEditActionName();
    }

    /**
     * The key naming the layer in messages: its identifier.
     */
    default String getLayerKey() {
        return getIdentifier();
    }

    /**
     * Whether several features may be edited at once (the configured multi_edit).
     */
    default boolean isMultiEditEnabled() {
        return getEditConfig().isMulti_Edit();
    }

    /** Same as {@link #isMultiEditEnabled()}. */
    default boolean isMultiEditable() {
        return isMultiEditEnabled();
    }

    /** Whether the multi-edit flag is set in the layer's config; same as {@link #isMultiEditEnabled()}. */
    default boolean hasConfigFlag() {
        return isMultiEditEnabled();
    }

    /** Whether dimensioning is active on the layer (shown as its dimensioning flag); same as {@link #isDimensioning()}. */
    default boolean isFlagged() {
        return isDimensioning();
    }

    /**
     * Whether features with many points may be created (the configured allow_many_points_create).
     */
    default boolean isManyPointsAllowed() {
        return getEditConfig().isAllow_Many_Points_Create();
    }

    /**
     * The edit layer configuration holding the affected layers.
     */
    default EDITLAYER_Config getAffectedLayersConfig() {
        return getEditConfig();
    }

    /**
     * The edit actions of the layer; same as {@link #getEditMode()}.
     */
    default EditActionHandler getEditActionSet() {
        return getEditMode();
    }

    /**
     * An edit layer takes part in queries while it is enabled.
     */
    @Override
    default boolean isActive() {
        return isEnabled();
    }

    /**
     * Whether the editability of the field is restricted (see {@link EditField#isRestricted()}).
     */
    default boolean isRestricted(EditField<T> field) {
        return field.isRestricted();
    }

    /**
     * The topology relations the request is edited with; same as {@link #forRequest(Edit_Request)}.
     */
    default TopologyRelationSet getClientLayer(Edit_Request request) {
        return forRequest(request);
    }

    /** Same as {@link #forRequest(Edit_Request)}. */
    default TopologyRelationSet getEditValues(Edit_Request request) {
        return forRequest(request);
    }

    /** Same as {@link #forRequest(Edit_Request)}. */
    default TopologyRelationSet getRequestAttributes(Edit_Request request) {
        return forRequest(request);
    }

    /** Same as {@link #forRequest(Edit_Request)}. */
    default TopologyRelationSet resolveClientValue(Edit_Request request) {
        return forRequest(request);
    }

    /** Same as {@link #forRequest(Edit_Request)}. */
    default TopologyRelationSet createRelationSet(Edit_Request request) {
        return forRequest(request);
    }

    /**
     * The edit actions (capabilities) the layer offers; same as {@link #getEditMode()}.
     */
    default EditActionHandler getCapabilities() {
        return getEditMode();
    }

    /** The topology relations of the request's attributes; same as {@link #forRequest(Edit_Request)}. */
    default TopologyRelationSet attributesFor(Edit_Request request) {
        return forRequest(request);
    }

    /**
     * Stores the feature with the layer's resource so it can be looked up by its id later; returns the
     * feature stored before under that id (null if none).
     */
    default FeatureDescription registerFeature(FeatureDescription feature) {
        return getResource().putFeatureDescription(feature);
    }

    /**
     * The table the fields of the layer belong to; same as {@link #getDataSource()}.
     */
    default DataTable getDefinition() {
        return getDataSource();
    }

    /**
     * The feature service the layer belongs to: its map service if that is a feature service, else
     * empty; layers backed by a feature service override this or {@link #getOptionalFilter()}.
     */
    default Optional<FeatureService> findFeatureService() {
        final Object service = getMapService();
        return service instanceof FeatureService ? Optional.of((FeatureService) service) : Optional.<FeatureService>empty();
    }

    /**
     * The key the edit layer is addressed by; same as {@link #getExtCallId()}.
     */
    default String getEditKey() {
        return getExtCallId();
    }

    /**
     * Whether deleted features are removed physically (configured physical_delete); as the first-commit
     * edit layers report it through {@link #isVisible()}.
     */
    default boolean isPhysicalDelete() {
        return isVisible();
    }

    /**
     * The field the features of the layer are found by (the key field of an external call); same as
     * {@link #getField(String)}.
     */
    default FilterableField getKeyField(String name) {
        return getField(name);
    }

    /**
     * The layer of the service the features are edited in (for a spatial layer also its shape information); same
     * as {@link #getResource()}.
     */
    default QueryableLayer<T> getLayerInfo() {
        return getResource();
    }

    /**
     * The fields edited by the action; same as {@link #getFieldsFor(EditAction)}.
     */
    default List<EditField<T>> forUser(EditAction action) {
        return getFieldsFor(action);
    }

    /**
     * The fields edited by the action; same as {@link #getFieldsFor(EditAction)}.
     */
    default List<EditField<T>> getActionConfig(EditAction action) {
        return getFieldsFor(action);
    }

    /**
     * The layers with templates the features can be copied from; same as {@link #getTemplateLayers()}.
     */
    default List<TemplateLayer> getCopyFromTemplateLayers() {
        return getTemplateLayers();
    }

    /**
     * The unique id of the edit layer (its identifier).
     */
    default String getUid() {
        return getIdentifier();
    }

    /**
     * Whether the user may change the field in the GUI: it is editable and shown in that GUI.
     */
    default boolean isFieldEditable(EditField<T> field, EGui gui) {
        return isFieldEditable(field) && isFieldVisible(field, gui);
    }

    /**
     * The identifier the layer is filtered (looked up) by in edit requests, as {@link #getLayerId()};
     * its text is the id of the edit layer.
     */
    default StringIdentifier getFilter() {
        return getLayerId();
    }
}
