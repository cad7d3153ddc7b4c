/*
 * Records one ePaper export as a row in the protocol table that ProtocolFields holds, and builds
 * that row as an edit record. writeAll fills four protocol values in a fixed order: creator, date,
 * template and the set of exported feature names. Each setter asks ProtocolFieldType for the
 * column name that the context configures, and fails if there is none. setValue then converts the
 * text to the column's type and keeps it in the type-checked value map inherited from
 * AbstractEditRecord. hasFeatures passes this record to a CreateFeaturesEdit on the table's
 * queryable service.
 */
package com.tormerel.functions.impl.epaper.protocol;

import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.applyedits.CreateFeaturesEdit;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.epaper.EpaperExport;
import com.tormerel.functions.impl.epaper.EpaperTemplate;
import com.tormerel.geom.pointcoll.IPointColl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class EpaperProtocolWriter extends AbstractEditRecord {

    /**
     * Formats the timestamp for the protocol date as text, which setValue later parses back with
     * the date column's converter.
     */
    private final SimpleDateFormat dateFormat;
    private final ProtocolFields context;

    public EpaperProtocolWriter(ProtocolFields context) {
        this.context = context;
        this.dateFormat = DateFormatHelper.createDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public ProtocolFields getContext() {
        return this.context;
    }

    @Override
    public GenIdentifier getNewGenIdentifier() {
        return getContext().getTable().getNewGenIdentifier();
    }

    public AbstractField findColumn(String name) {
        return getContext().getTable().getColumn(name);
    }

    @Override
    public String getIdentifier() {
        return getContext().getTable().getIdentifier();
    }

    @Override
    public IPointColl getGeometry() {
        // Protocol rows have no geometry, so only attribute values reach the edit.
        return null;
    }

    /**
     * Looks up the column by name, wraps it in an EditField, converts the string with
     * EditValueConverter and stores the result under that field. Any failure is rethrown with the
     * field name, the field type (or "NA" if no column was found) and the raw value.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setValue(String protocolField, String value) {
        //needs raw type here
        AbstractField col = null;
        try {
            col = findColumn(protocolField);
            if (col != null) {
                // The field is built from the column alone, with an empty list and no current
                // value. The stored value therefore comes only from the converted string.
                EditField ef = new EditField<>(getContext().getTable(), col, null, new ArrayList());
                Object parsed = EditValueConverter.convert(ef, value);
                // A second call with the same column stores a new EditField key, so whether it
                // replaces the first value depends on EditField equality.
                getTypeCheckedValues().put(ef, parsed);
            } else {
                throw ThrowableUtil.wrapWithCode(String.format("the configured DYNAMIC field was not found in the feature table (fieldname: %s)", protocolField), null, CLIENT_ERROR_CODE.PROTOCOL_FIELD_INVALID, protocolField);
            }
        } catch (Exception ex) {
            throw ThrowableUtil.wrap(String.format("failed to set epaper protocol value (fieldname: %s, fieldtype: %s, value: %s)", protocolField, col == null ? "NA" : col.getFieldType(), value), ex);
        }
    }

    protected SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    protected String getUserIdentifier() {
        return SessionUsers.getCurrent().getIdentifier();
    }

    protected void setCreator() {
        String user = getUserIdentifier();
        // The creator is the identifier of the session user for the current request.
        String protocolField = ProtocolFieldType.CREATOR.resolve(getContext()).orElseThrow(() -> ThrowableUtil.create("failed to get protocol creator field name"));
        setValue(protocolField, user);
    }

    protected void setDate() {
        String now = getDateFormat().format(new Date());
        String protocolField = ProtocolFieldType.DATE.resolve(getContext()).orElseThrow(() -> ThrowableUtil.create("failed to get protocol date field name"));
        setValue(protocolField, now);
    }

    protected void setEpaper(EpaperExport result) {
        String template = result.getTemplate().getIdentifier();
        String protocolField = ProtocolFieldType.EPAPER.resolve(getContext()).orElseThrow(() -> ThrowableUtil.create("failed to get protocol epaper field name"));
        setValue(protocolField, template);
    }

    /**
     * Joins the view names of all selected items with ";" and requires that every item shares one
     * view id. Names go into a HashSet, so duplicates collapse and the order is not fixed. For
     * example, names "12", "7" and "12" give "12;7" or "7;12". An empty selection gives an empty
     * string.
     */
    protected String buildFidset(EpaperExport result) {
        Set<AbstractRecordItem> abstractRecordItems = result.getPrimaryContent().getSelection().getItems();
        Set<String> fidItems = new HashSet<>();
        GenIdentifier layerId = null;
        for (AbstractRecordItem abstractRecordItem : abstractRecordItems) {
            // The first item sets the view id. Any later item with a different id aborts the whole
            // export protocol.
            if (layerId == null) {
                layerId = abstractRecordItem.getViewId();
            } else if (!abstractRecordItem.getViewId().equals(layerId)) {
                throw ThrowableUtil.wrap(String.format("unexpected layerid found while building ePaper protocol fidset (layerid: %s, conflicting layerid: %s)", layerId, abstractRecordItem.getViewId()), (Throwable) null);
            }

            fidItems.add(abstractRecordItem.getViewName());
        }

        return StringUtils.join(fidItems, ";");
    }

    protected void setFidset(EpaperExport result) {
        String stringedItems = buildFidset(result);
        String protocolField = ProtocolFieldType.FIDSET.resolve(getContext()).orElseThrow(() -> ThrowableUtil.create("failed to get protocol fidset field name"));
        setValue(protocolField, stringedItems);
    }

    /**
     * Values are stored one by one, so if a field cannot be resolved or converted, the earlier
     * values stay in the map.
     */
    public void writeAll(EpaperExport result) {
        setCreator();
        setDate();
        setEpaper(result);
        setFidset(result);
    }

    public boolean hasFeatures() {
        // The cast assumes the protocol table is served by a FeatureService.
        FeatureService service = (FeatureService) getContext().getTable().getQueryableService();
        CreateFeaturesEdit newEdit = new CreateFeaturesEdit(service, getContext().getTable(), this);
        newEdit.execute();
        // The edit runs with this record as its content. The result is true only if getHigh() on
        // the executed edit is not empty.
        return !newEdit.getHigh().isEmpty();
    }

    @Override
    public DataColumn getColumn(String name) {
        return findColumn(name);
    }

}
