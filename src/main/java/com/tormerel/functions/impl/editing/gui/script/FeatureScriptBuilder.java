/*
 * Writes the client script for the features read from the owning EditGuiModeProcessor's cursor.
 * Each row gives its escaped key, the layer's geometry type and a geometry string, and the client
 * kind decides the shape. Mobile clients get one object literal per row, and HTML clients with
 * more than one row get one multi-edit session with an entry array. All others get session
 * assignments per row. Field groups from the layer are appended last in every case.
 */
package com.tormerel.functions.impl.editing.gui.script;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.editing.editability.rules.EditPermissions;
import com.tormerel.functions.impl.editing.fieldvisibility.groups.FieldGroupMapper;

class FeatureScriptBuilder extends Holder<EditGuiModeProcessor> {

    FeatureScriptBuilder(EditGuiModeProcessor processor) {
        super(processor);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        StringBuilder edits = new StringBuilder();
        RowIterator matrix = getOwner().getCursor();
        DataColumn pk = matrix.getDataSet().getPrimaryColumn();
        // Read once before the loop; for HTML clients it decides whether all rows use the
        // multi-edit array or the single-feature script.
        int size = matrix.size();
        SpatialLayer spatialLayer = getOwner().getLayer().getResource().getSpatialLayer();
        matrix.reset();
        do {
            ValueSource r = matrix.current();
            String rowKey = escapeJs(r.evaluate(pk).toString());
            FeatureDescription geom = ((FeatureGeometryProvider) r).getFeatureDescription();
            String geometryType = spatialLayer.getGeometryType().toServiceType().value();
            String geometry = getOwner().geometryToString(geom);
            GuiResolver resolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
            if (resolver.isMobile()) {
                appendFeatureEntry(r, rowKey, geometryType, geometry, sb);
            } else
                if (resolver.isHtml() && size > 1) {
                    appendMultiFeatureEntry(rowKey, geometryType, geometry, edits, sb);
                } else {
                    appendSingleFeatureScript(r, rowKey, geometryType, geometry, sb);
                }
        } while (matrix.next());
        // edits is non-empty only after the multi-edit branch ran, so the array is closed once
        // here. For HTML rows A and B, the header's "es.multifeature = [ " is followed by " { id:
        // 'A', ... }, { id: 'B', ... } ];".
        if (edits.length() > 0) {
            sb.append(edits.toString());
            sb.append(" ];");
        }
        // The leading ";" separates the field-group literal from whatever the rows wrote.
        sb.append(";{edit_field_groups: " + FieldGroupMapper.toJsonArray(getOwner().getLayer().getFieldGroups()) + "}");
        return sb.toString();
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again: a'b\ becomes a\'b\\.
     */
    private static String escapeJs(String value) {
        // Keeps the key inside its quoted script literal
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Entries are joined by ";" with none before the first; attributesonly is added only for rows
     * whose geometry may not be changed.
     */
    private void appendFeatureEntry(ValueSource r, String rowKey, String geometryType, String geometry, StringBuilder sb) {
        if (sb.length() > 0)
            sb.append(";");
        sb.append("{");
        sb.append("featureid: '").append(rowKey).append("',");
        sb.append("featuretype: '").append(geometryType).append("',");
        sb.append("initialgeometry: '").append(geometry).append("'");
        boolean canChange = EditPermissions.canChange(getOwner().getLayer(), r);
        if (!canChange)
            sb.append(", attributesonly: true");
        sb.append("}");
    }

    /**
     * The session header goes into sb only for the first entry, while edits is still empty.
     * Entries go into edits, separated by commas, and the multi-edit session is always
     * attributes-only.
     */
    private static void appendMultiFeatureEntry(String rowKey, String geometryType, String geometry, StringBuilder edits, StringBuilder sb) {
        if (edits.length() == 0) {
            sb.append("var es = tools.ToolEdit.session;");
            sb.append("es.multiedit = true;");
            sb.append("es.type = '").append(geometryType).append("';");
            sb.append("es.attributesonly = true;");
            sb.append("es.multifeature = [ ");
        }
        if (edits.length() > 0)
            edits.append(",");
        edits.append(" { id: '").append(rowKey).append("',");
        edits.append(" initialgeometry: '").append(geometry).append("' }");
    }

    /**
     * Writes complete session assignments with no separator, so with several rows outside HTML
     * each row's statements follow the previous row's.
     */
    private void appendSingleFeatureScript(ValueSource r, String rowKey, String geometryType, String geometry, StringBuilder sb) {
        sb.append("var es = tools.ToolEdit.session;");
        sb.append("es.featureid = '").append(rowKey).append("';");
        sb.append("es.type = '").append(geometryType).append("';");
        sb.append("es.initialgeometry = '").append(geometry).append("';");
        boolean canChange = EditPermissions.canChange(getOwner().getLayer(), r);
        if (!canChange)
            sb.append("es.attributesonly = true;");
    }

}
