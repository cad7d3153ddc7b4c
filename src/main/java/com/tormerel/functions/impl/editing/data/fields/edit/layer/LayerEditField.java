/*
 * Builds the complete field set used to edit one editable layer. The constructor runs a fixed
 * sequence: the display column, the geometry column for service layers, the layer's edit fields,
 * its audit fields, then one empty system field. A service layer without a shape field has the
 * problem logged and its editing disabled instead of failing construction.
 */
package com.tormerel.functions.impl.editing.data.fields.edit.layer;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.querying.result.ResultFields;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerEditField<T extends ServiceMarker> extends InputFieldBase
{
    /**
     * The layer being edited; its resource, fields, audit fields and edit mode are read during
     * initialization.
     */
    private final EditableLayer<T> layer;
    /**
     * Assigned once in initDisplayColumn; not final because a helper, not the constructor, sets
     * it.
     */
    private DataColumn displayColumn;

    public LayerEditField(EditableLayer<T> layer)
    {
        super(layer.getResource());
        this.layer = layer;
        // Runs only after layer is assigned, because every step reads it; the super constructor
        // runs before that assignment.
        initialize();
    }

    private void initialize()
    {
        initDisplayColumn();

        addGeometryField();

        addEditableColumns();
        addLayerColumns();
        addSystemColumns();
    }

    private void initDisplayColumn()
    {
        // Registered with no project configuration, so getDisplayColumn returns the column held by
        // this set rather than the table's own.
        displayColumn = getOrCreateColumn(getContainer().getDisplayColumn(), null);
    }

    private void addGeometryField()
    {
        // Resources that are not service layers have no geometry column to add.
        if (this.layer.getResource().isNotServiceLayer())
        {
            return;
        }

        SpatialLayer resource = this.layer.getResource().asServiceLayer();
        // Feature services are skipped, so no shape column is added for them.
        if (ServiceTypePredicates.featureServicePredicate().test(resource.getQueryableService()))
        {
            return;
        }

        LayerField shapeField = resource.getShapeField();
        if (shapeField == null)
        {
            handleMissingShapeField();
            return;
        }
        addColumn(new EditField<>(getContainer(), shapeField, null, new ArrayList<>()));
    }

    private void handleMissingShapeField()
    {
        String errorMessage = "SHAPE-field is missing (hidden?). Editing of the geometry on the layer "
            + this.layer.getIdentifier() + " won't be possible. Disabled.";
        ThrowableUtil.wrapWithCode(errorMessage, null, LOG_ERROR_CODE.SHAPE_FIELD_MISSING_FOR_EDITING).log();
        // The reason is both set and overridden on the layer, and the edit mode is then disabled
        // with the same message that was logged.
        Editability.setEditability(this.layer, EditabilityReason.SHAPE_FIELD_IS_MISSING);
        Editability.overrideEditability(this.layer, EditabilityReason.SHAPE_FIELD_IS_MISSING);
        this.layer.getEditMode().disable(errorMessage);
    }

    private void addEditableColumns()
    {
        // A null field list is skipped, but audit and system columns are still added afterwards.
        if (null == this.layer.getFields())
        {
            return;
        }

        for (EditField<?> column : this.layer.getFields())
        {
            addColumn(column);
        }
    }

    private void addLayerColumns()
    {
        // Only the map's values are added, in the map's iteration order; the keys are ignored.
        Map<?, ? extends EditField<?>> layerInternalColumns = this.layer.getAuditFields();
        for (EditField<?> column : layerInternalColumns.values())
        {
            addColumn(column);
        }
    }

    private void addSystemColumns()
    {
        // Added last, after all layer and audit columns.
        addColumn(ResultFields.createEmptyField());
    }

    @Override
    public DataColumn getDisplayColumn()
    {
        return displayColumn;
    }

    @Override
    public String toString()
    {
        // Prints only the identifier and the columns, in the short class-name prefix style.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("identifier", getNewGenIdentifier().toString());
        builder.append("columns", getColumns());
        return builder.toString();
    }
}
