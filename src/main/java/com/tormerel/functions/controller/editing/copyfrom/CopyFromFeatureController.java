package com.tormerel.functions.controller.editing.copyfrom;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_COPYFROMFEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromResolver;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromBuilder;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;

import java.util.List;

/**
 * Handles the request for the features of a copy-from layer in the selected area: the features of the
 * copy-from layer of the edit layer (see {@link CopyFromResolver#fromGetCopyFromFeature}) that the
 * selection geometry hits are rendered as edit features of the edit layer, their fields filled with
 * the values of the same-named fields of the source feature. The client picks one of them and copies
 * it with the copy-from request.
 */
public class CopyFromFeatureController extends EditFeatureHandler<EDIT_GET_COPYFROMFEATURE_Client> {

    @Inject
    public CopyFromFeatureController(EditorLookup editorLookup, ExportListener listener) {
        super(editorLookup, listener);
    }

    @Override
    protected RowIterator getEditData(EDIT_GET_COPYFROMFEATURE_Client request) {
        if (getProgress().isEnabled()) {
            getProgress().log("Searching for the features in the copy-from layer...");
        }
        final AuthorizableUserLayer sourceLayer = findSourceLayer(request);
        final LayerResultQuery query = new LayerResultQuery(sourceLayer, ResultDisplayTarget.EDITFORM, Selection_Type_List.NEW);
        final Query2<LayerResultQuery> rowQuery = GenericQuery.of(query);
        // The features are searched with the selection geometry, in the spatial reference of the
        // session.
        rowQuery.setSelectionGeometry(CenterResolver.parseGeometry(request.getSELECTION()));
        return LayerResources.findResourceLayer(sourceLayer).queryRows(rowQuery).get(query);
    }

    private static AuthorizableUserLayer findSourceLayer(EDIT_GET_COPYFROMFEATURE_Client request) {
        final CopyFromLayer copyFrom = CopyFromResolver.fromGetCopyFromFeature(request);
        return copyFrom.getLayer();
    }

    /**
     * The value of the source feature for the field of the edit layer: the mapped source column where
     * the source feature knows one, otherwise the source column of the same name. Fields that are not
     * copied (not editable or not chosen to copy) stay empty, as in the copy itself.
     */
    @Override
    public Object readValue(ValueSource feature, EditField<?> field) {
        if (!field.isEditable() || !field.getBaseField().getCopyFlag().asBoolean()) {
            return null;
        }
        final Object mapped = CopyFromBuilder.findField(feature, field).map(feature::evaluate).orElse(null);
        if (mapped != null) {
            return mapped;
        }
        final DataColumn column = findColumn(feature, field.getBaseField().getFieldName());
        return column != null ? feature.evaluate(column) : null;
    }

    /**
     * The column of the source row with the name, compared exactly first and then ignoring case.
     */
    private static DataColumn findColumn(ValueSource feature, String name) {
        if (!(feature instanceof ResultRow)) {
            return null;
        }
        final ColumnSet schema = ((ResultRow) feature).getSchema();
        final DataColumn exact = schema.getColumn(name);
        if (exact != null) {
            return exact;
        }
        for (final DataColumn column : schema.getColumns()) {
            if (column.getColumnName().equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }

    @Override
    public void validateEdit(EDIT_GET_COPYFROMFEATURE_Client request, List<String> flaggedUids) {
        // the copied values are checked when the copy is applied
    }

    /**
     * The features shown come from the copy-from layer, so their overlays are drawn with it.
     */
    @Override
    public UserLayer<?, ?> getUserLayer(EDIT_GET_COPYFROMFEATURE_Client request) {
        return findSourceLayer(request);
    }
}
