/*
 * Builds and holds one edit record for an editable layer: type-checked field values plus an
 * optional geometry. Every constructor chains to the layer-only one. The main path keeps the
 * geometry only when the layer allows geometry editing, rejects spatial references other than
 * 4326, validates topology and sets up audit fields for the edit action. It can then mark default
 * columns and apply client parameters through an edit strategy. Other constructors load values
 * from a ValueSource, a single field/value pair or a parameter list. Per-column filters are built
 * only for audit-enabled layers loaded from a source and are read back through getFilter.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.edited.EditedRow;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.audit.EAuditFieldUsedByEditing;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.topology.result.SearchResult2;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains the values of an edit transaction on an edit layer together with
 * the edited geometry.
 *
 * The values are type checked against the edit fields of the layer.
 */
public class EditSession<T extends ServiceMarker> extends AbstractEditRecord {
    public static final String NON_MATCHING_VALUES = "EDIT.MULTIEDIT.NON_MATCHING_VALUES";

    private final EditableLayer<T> editLayer;
    /**
     * Stays null unless a non-null geometry was given and hasGeometryEditing is true; see
     * reprojectGeometry.
     */
    private IPointColl geometry = null;

    /**
     * Keyed by field hierarchy index; it is only set by the ValueSource constructor, and then only
     * for an audit-enabled layer.
     */
    private Map<Integer, Filter2> filterByColumnIndex = null;

    /**
     * Class helper - should not be instantiated except from subclasses.
     */
    protected EditSession(final EditableLayer<T> layer) {
        this.editLayer = layer;
    }

    protected EditSession(final EditableLayer<T> layer, final IPointColl geometry) {
        this(layer);
        // The geometry is kept only after GeometryEditValidator validated it; without geometry
        // editing it is dropped and the field stays null.
        this.geometry = this.reprojectGeometry(geometry);
    }

    protected EditSession(EditableLayer<T> editLayer, IPointColl geometry, TopologyRelationSet topologyRelations,
            Long spatialReference, EditAction action) {
        this(editLayer, geometry);

        // A null reference is accepted; any value other than 4326 throws before topology and audit
        // setup run.
        if (spatialReference != null && spatialReference.longValue() != 4326) {
            throw UncheckedException.ni("At this moment, only WGS84 (EPSG 4326) is supported.");
        }

        // The raw geometry is passed as well, so topology can still be checked when this.geometry
        // was dropped.
        this.validateTopology(topologyRelations, geometry);

        // For a layer with audit fields, an edit action that setupAuditFields does not list throws
        // here.
        this.setupAuditFields(action);
    }

    EditSession(
            final EditableLayer<T> editLayer,
            final boolean initFromDefaultValues,
            final List<PARAMETER_Client> clientParameters,
            final IPointColl geometry,
            final TopologyRelationSet topologyRelations,
            final Long spatialReference,
            final EditAction editAction,
            final boolean isEditable) {

        this(editLayer, geometry, topologyRelations, spatialReference, editAction);
        // Default-valued columns are registered first, and the client values are applied after
        // them.
        if (initFromDefaultValues) {
            this.applyDefaultColumns();
        }

        // The strategy is chosen by isEditable, but apply always receives true for this path.
        this.applyClientValues(clientParameters, editAction, isEditable);
    }

    protected EditSession(final EditableLayer<T> editLayer, final ValueSource source, final boolean isEditable) {
        this(editLayer);
        // Values are loaded before the hook runs, so onSourceLoaded sees the loaded record.
        this.loadFromSource(source);
        if (isEditable) {
            this.onSourceLoaded(source);
        }

        // Filters are built from this session only after its values are loaded.
        this.filterByColumnIndex = EditSession.createColumnFilters(editLayer, this);
        // Values copied from an EditedRow are available to onSourceLoaded and to createFilters,
        // but are cleared from the record once the filters exist.
        if (source instanceof EditedRow) {
            this.getTypeCheckedValues().clear();
        }
    }

    protected void onSourceLoaded(final ValueSource source) {
        // Hook method for subclasses
    }

    protected void loadFromSource(final ValueSource source) {

        // A null source only passes every layer field to setField; an EditedRow is copied field by
        // field, and any other source goes through the edit strategy.
        if (source == null) {
            this.applyInitialFields();
        } else {
            if (source instanceof EditedRow) {
                this.copyFromEditedRow(source);
            } else {
                this.loadFromGenericSource(source);
            }
        }
    }

    /**
     * Creates an edit record with the value of a single field.
     *
     * @param layer the layer where the edit takes place.
     * @param field the field to be edited
     * @param value the value that will be used to edit
     */
    EditSession(final EditableLayer<T> layer, final String field, final String value) {
        this(layer);

        final EditField<T> editField = layer.getField(field);
        if (editField == null) {
            throw ThrowableUtil.wrap(
                    "client supplied a parameter (" + field + ") that can not be matched to an edit field",
                    (Throwable) null);
        }

        // Null is rejected before any conversion, just as an unknown field name is.
        if (value == null) {
            throw ThrowableUtil.wrap("edit values must not be null for field (" + editField.getName() + ")", (Throwable) null);
        }

        String newValue = value;
        if (editField.getConverter() != null) {
            newValue = editField.getConverter().resolveName(String.valueOf(newValue));
        }

        // When the converter yields null, nothing is stored for the field and no error is raised.
        if (newValue != null) {
            this.getTypeCheckedValues().setValue(editField, EditValueConverter.convert(editField, newValue));
        }
    }

    EditSession(final EditableLayer<T> layer, final List<PARAMETER_Client> values, final IPointColl geometry) {
        this(layer, geometry);

        // Parameters are handled in list order, and the first unknown name or null value aborts
        // construction.
        for (final PARAMETER_Client param : values) {
            final EditField<T> editField = layer.getField(param.getName());

            if (editField == null) {
                throw ThrowableUtil.wrap(
                        "client supplied a parameter (" + param.getName() + ") that can not be matched to an edit field",
                        (Throwable) null);
            }

            String newValue = param.getValue();
            if (newValue == null) {
                throw ThrowableUtil.wrap(
                        "edit values must be instantiated with a consistent set of fields and values (missing value: "
                                + editField.getName() + ")",
                        (Throwable) null);
            }
            if (editField.getConverter() != null) {
                newValue = editField.getConverter().resolveName(String.valueOf(newValue));
            }

            if (newValue != null) {
                this.getTypeCheckedValues().setValue(editField, EditValueConverter.convert(editField, newValue));
            }
        }
    }

    /**
     * Creates the per-column filters of the layer if the layer provides them.
     */
    private static <T extends ServiceMarker> Map<Integer, Filter2> createColumnFilters(
            EditableLayer<T> layer,
            EditSession<T> editSession) {

        // With audit disabled the map stays null, and getFilter then returns ConditionFilter.EMPTY
        // for every field.
        if (layer.isAuditEnabled()) {
            return layer.createFilters(editSession);
        } else {
            return null;
        }
    }

    /**
     * Adds all fields of the edit layer to the edit values.
     */
    private void applyInitialFields() {
        // Every layer field is passed to setField with no value; this runs for a null source and
        // before a generic source is applied.
        for (EditField<T> editField : this.editLayer.getFields()) {
            this.getTypeCheckedValues().setField(editField);
        }
    }

    private void applyClientValues(
            final List<PARAMETER_Client> clientParameters,
            final EditAction editAction,
            final boolean isEditable) {

        // Nothing is applied when the layer does not allow editing or no parameters were given;
        // the record keeps only what earlier steps set.
        if (!Editability.isEditingAllowed(this.editLayer) || clientParameters == null) {
            return;
        }

        // The fields come from editLayer.forUser(editAction), not from getFields as on the loading
        // path.
        EditStrategies.createEditStrategy(this, isEditable)
                .apply(true, this.editLayer.forUser(editAction), clientParameters);
    }

    /**
     * Applies the values of the specified source to all fields of the edit
     * layer.
     *
     * @param source the source that is used for the copy
     */
    private void loadFromGenericSource(final ValueSource source) {
        this.applyInitialFields();

        // Loading uses the non-editing strategy with every layer field and one parameter per field
        // built from the source.
        EditStrategies.createEditStrategy(this, false)
                .apply(
                        false,
                        this.editLayer.getFields(),
                        this.buildClientParameters(this.editLayer, source));

    }

    /**
     * Copies the values of the specified edited row into this edit data
     * record, resolving coded values where the field has a converter.
     *
     * @param source the source that is used for the copy
     */
    private void copyFromEditedRow(final ValueSource source) {

        for (final EditField<T> field : this.editLayer.getFields()) {
            if (field.getConverter() == null) {
                // Without a converter the evaluated value is stored as it is, with no
                // EditValueConverter; with one, its text is resolved to a name, so a null value is
                // resolved as the text "null".
                this.getTypeCheckedValues().setValue(field, source.evaluate(field));
            } else {
                this.getTypeCheckedValues().setValue(field,
                        field.getConverter()
                                .resolveName(String.valueOf(source.evaluate(field))));
            }
        }
    }

    private List<PARAMETER_Client> buildClientParameters(
            final EditableLayer<T> layer,
            final ValueSource source) {

        final List<PARAMETER_Client> result = new ArrayList<>();

        for (final EditField<T> field : layer.getFields()) {
            result.add(this.createClientParameter(source, field));
        }

        return result;
    }

    private PARAMETER_Client createClientParameter(final ValueSource source,
            final EditField<T> field) {
        final PARAMETER_Client clientParam = new PARAMETER_Client();
        clientParam.setName(field.getName());
        // String.valueOf turns a null evaluation into the text "null", so every field gets a
        // non-null parameter value.
        clientParam.setValue(String.valueOf(source.evaluate(field)));
        return clientParam;
    }

    /**
     * Returns true if the parameter with the specified name was present in the
     * specified parameter list.
     *
     * @param parameters the parameter list
     * @param name the name
     * @return true if the parameter with the specified name was present
     */
    protected static boolean hasParameter(final List<PARAMETER_Client> parameters, final String name) {
        // A null list counts as having no parameters; names are compared case-sensitively, unlike
        // checkMandatoryField.
        if (parameters != null) {
            for (final PARAMETER_Client parameter : parameters) {
                if (name.equals(parameter.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    protected void applyDefaultColumns() {
        // Walks the columns of the layer's resource, which can include columns that have no edit
        // field.
        for (final LayerField<?> column : this.editLayer.getResource().getColumns()) {
            this.applyColumn(column);
        }
    }

    @SuppressWarnings("unchecked")
    private void applyColumn(final LayerField<?> field) {

        final EditField<T> find = this.editLayer.getField(field.getName());

        final Object newValue;
        final EditField<T> editField;
        // A column without an edit field gets an EditField built from the resource column, with a
        // null third argument and an empty list; the unchecked cast treats the column as belonging
        // to the layer's type.
        if (find != null) {
            newValue = find.getDefaultValue();
            editField = find;
        } else {
            newValue = field.getDefaultValue();
            editField = new EditField<>(
                    this.editLayer.getResource(),
                    (LayerField<T>) field,
                    null,
                    new ArrayList<>());
        }

        // Only columns with a non-null default are passed to setField; the default value itself is
        // not stored here.
        if (newValue != null) {
            this.getTypeCheckedValues().setField(editField);
        }
    }

    public void applyRecord(final AbstractEditRecord other) {
        // Only the other record's type-checked values are used, to drop unchanged entries from
        // this record; nothing else is taken over.
        this.getTypeCheckedValues().removeUnchanged(other.getTypeCheckedValues());
    }

    /**
     * @return the layer that is edited
     */
    public EditableLayer<T> getLayer() {
        return this.editLayer;
    }

    public EditField<T> getField(final String name) {
        return this.editLayer.getField(name);
    }

    @Override
    public String getIdentifier() {
        return this.editLayer.getIdentifier();
    }

    @Override
    public GenIdentifier getNewGenIdentifier() {
        return this.editLayer.getNewGenIdentifier();
    }

    @Override
    public IPointColl getGeometry() {
        return this.geometry;
    }

    private IPointColl reprojectGeometry(final IPointColl geom) {
        // A null geometry, or a layer without geometry editing, gives null rather than an
        // unvalidated geometry.
        if (geom != null && this.hasGeometryEditing()) {
            return GeometryEditValidator.of(this.editLayer).validate(geom);

        } else {
            return null;
        }
    }

    protected boolean hasGeometryEditing() {
        // Any one condition enables geometry: a licensed layer, a layer whose geometry may be created or a geometry
        // edit mode.
        return Editability.isLicensed(this.editLayer)
                || Editability.isGeometryCreatable(this.editLayer)
                || this.editLayer.getEditMode().isGeometryEnabled();
    }

    private void validateTopology(TopologyRelationSet topologyRelations, IPointColl geometry) {
        if (topologyRelations == null) {
            return;
        }

        // The stored geometry is preferred; if it is null or an invalid point collection, the raw
        // argument is validated here, so topology is also checked on layers without geometry
        // editing.
        IPointColl pointCollection = this.geometry;
        if (isEmptyGeometry(pointCollection) && geometry != null) {
            pointCollection = GeometryEditValidator.of(this.editLayer).validate(geometry);
        }

        if (isEmptyGeometry(pointCollection)) {
            // no valid geometry to validate
            return;
        }

        List<SearchResult2> results = (List)topologyRelations.validatePoints(pointCollection);

        // One failed status fails the whole check, and every non-null message is collected, failed
        // or not, separated by ", ". Example: messages "a" and "b" with the second failed throw
        // SYNTOPO_FAILURE carrying "a, b".
        boolean validationResult = true;
        String errorMessage = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (SearchResult2 result : results) {
            if (result.getStatus().isFailed()) {
                validationResult = false;
            }

            if (result.getMessage() != null) {
                stringBuilder.append(errorMessage);
                stringBuilder.append(result.getMessage());
                errorMessage = ", ";
            }
        }

        // On success the collected text is handed on for use as the message of incomplete results.
        if (validationResult) {
            this.applyTopologyResults(results, stringBuilder);
        } else {
            throw ThrowableUtil.wrapWithCode("failed to validate topology", null, CLIENT_ERROR_CODE.SYNTOPO_FAILURE, stringBuilder.toString());
        }
    }

    private static boolean isEmptyGeometry(IPointColl pointCollection) {
        return pointCollection == null || pointCollection instanceof PointCollInvalidPoint;
    }

    private void applyTopologyResults(List<SearchResult2> results, StringBuilder newMessage) {
        for (SearchResult2 result : results) {
            // Complete results store their attributes as final values; each incomplete result sets
            // SYNTOPO_INCOMPLETE with all collected messages, so several incomplete results set
            // the same message again.
            if (result.getStatus().isComplete()) {
                for (Map.Entry<EditField<?>, Object> entry : result.getAttributes().entrySet()) {
                    this.getTypeCheckedValues().setFinalValue(entry.getKey(), entry.getValue());
                }
            } else {
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.SYNTOPO_INCOMPLETE, newMessage.toString());
            }
        }
    }

    /**
     * Sets the *_by and *_dat fields on the record.
     *
     * @param editAction the edit action
     */
    private void setupAuditFields(EditAction editAction) {
        // Layers without audit fields skip the switch, so no edit action is rejected for them.
        if (this.editLayer.getAuditFields().isEmpty()) {
            return;
        }

        // The listed audit types are the ones handed to setAuditFields as used. For EDIT these are
        // CREATE_BY, CREATE_DAT and DELETE, and every other type is set as a final field.
        switch (editAction) {
            case EDIT:
            case CUT___MULTI_PART:
                this.setAuditFields(this.editLayer.getAuditFields(),
                        EAuditFieldUsedByEditing.CREATE_BY,
                        EAuditFieldUsedByEditing.CREATE_DAT,
                        EAuditFieldUsedByEditing.DELETE);
                break;
            case COPY:
            case COPY_FROM:
            case SPLIT:
            case EXPLODE___MULTI_PART:
            case MERGE___MULTI_PART:
            case MERGE:
            case CREATE:
                this.setAuditFields(
                        this.editLayer.getAuditFields(),
                        EAuditFieldUsedByEditing.DELETE);
                break;
            case DELETE:
                // With physical delete, DELETE touches no audit fields at all.
                if (!this.editLayer.isPhysicalDelete()) {
                    this.setAuditFields(
                            this.editLayer.getAuditFields(),
                            EAuditFieldUsedByEditing.CREATE_BY,
                            EAuditFieldUsedByEditing.CREATE_DAT);
                }
                break;
            default:
                throw ThrowableUtil.wrap("invalid edit action for setting up client fields (" + editAction + ")", (Throwable) null);
        }
    }

    public Filter2 getFilter(final EditField<?> field) {

        // No filter map or a negative hierarchy index gives the empty filter; an index missing
        // from the map gives null, not EMPTY.
        if (this.filterByColumnIndex == null || field.getHierarchyIndex() < 0) {
            return ConditionFilter.EMPTY;
        }

        return this.filterByColumnIndex.get(field.getHierarchyIndex());
    }

    private void setAuditFields(
            final Map<EAuditFieldUsedByEditing, EditField<T>> auditFields,
            final EAuditFieldUsedByEditing... usedAuditFields) {
        final List<EAuditFieldUsedByEditing> contains = Arrays.asList(usedAuditFields);
        // Walks every audit type, not only the given ones. Listed types go to addFinalField and
        // may be absent; the others go to setFinalField, and a missing mandatory one throws.
        for (EAuditFieldUsedByEditing type : EAuditFieldUsedByEditing.values()) {
            if (contains.contains(type)) {
                EditField<T> editField = this.findAuditField(auditFields, type, true);
                if (editField != null) {
                    this.getTypeCheckedValues().addFinalField(editField);
                }

                continue;
            }

            EditField<T> editField = this.findAuditField(auditFields, type, false);
            if (editField != null) {
                this.getTypeCheckedValues().setFinalField(editField);
            }
        }
    }

    protected final void setIdentifierField(EditableLayer<T> layer, final List<PARAMETER_Client> values) {

        // The primary value comes from the client or external edit values; without one, a new UID
        // upper-cased with the English locale and wrapped in braces is stored as the final value.
        Object id = EditFieldHelper.resolveValue(layer.getPrimaryField(), values,
                ExternalEditSession.getEditValues());

        if (id != null) {
            this.getTypeCheckedValues().setFinalValue(layer.getPrimaryField(), id.toString());
        } else {
            this.getTypeCheckedValues().setFinalValue(layer.getPrimaryField(),
                    "{" + StringUtil.createUID().toUpperCase(Locale.ENGLISH) + "}");
        }
    }

    private EditField<T> findAuditField(
            final Map<EAuditFieldUsedByEditing, EditField<T>> auditFields,
            EAuditFieldUsedByEditing type, boolean included) {

        EditField<T> result = auditFields.get(type);

        // Throws only for a type that is not listed, is mandatory and is missing from the layer;
        // in every other case a missing field gives null.
        if (result == null && !included && type.isMandatory()) {
            throw new UncheckedException(
                    String.format("No %s on the edit layer %s", type.toString(),
                            this.editLayer.toString()),
                    null,
                    LOG_ERROR_CODE.UM_EDIT_FIELD_UNDEFINED);
        }

        return result;
    }

    @Override
	public DataColumn getColumn(final String columnName) {
        // Columns are looked up as edit fields of the layer, so a name without an edit field gives
        // null.
        return this.getField(columnName);
    }
}
