/*
 * Turns a JSON resultset into an in-memory table that serves both as a data table and as a query
 * target. The constructor runs in a fixed order. It creates a fresh query result configuration
 * under the project, builds columns from the field metadata and wraps each result as a row. It
 * then narrows each column's type from the row values, writes one result field per column into the
 * configuration, and finally creates external application functions from the finished recordset.
 * Queries filter the held rows in memory and return them as a RowList.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.comm.beans.wocomm_cs.Field_Meta_Data;
import com.tormerel.comm.beans.wocomm_cs.Recordset_Meta_Data;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Extapp;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Json;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELDS_Config;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp.ExternalAppFunction;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Recordset implements DataTable, Queryable
{
    /**
     * Made once per instance from a new UID; getNewGenIdentifier and getNativeIdentifier both read
     * this same value.
     */
    private final GenIdentifier genIdentifier = GenIdentifier.of(StringUtil.createUID());
    private final String name;
    private final ResultDisplayTarget source;
    private final QUERYRESULT_Config resultConfig;

    /**
     * Keyed by column identifier and never empty after construction, because the constructor
     * throws when no column resolves; getPrimaryColumn and getDisplayColumn rely on that for
     * get(0).
     */
    private final Map<String, RecordsetColumn> columnsByName; // insertion-ordered
    private final List<ResultRow> rows;

    private final List<ExternalAppFunction> extensions;

    /**
     * Hands the recordset's generated result configuration and its extensions to a new
     * RecordsetResult, so the result needs no access to those private fields.
     */
    public static RecordsetResult createResult(Recordset recordset) {
        return new RecordsetResult(recordset, recordset.resultConfig, recordset.extensions);
    }

    public Recordset(Resultset_Json json, ResultDisplayTarget source, SYNXML_Config project)
    {
        this.source = source;

        // Builds the chain query, query results, one query result, linking each child into its
        // parent, so resultConfig sits inside a complete query configuration rather than standing
        // alone.
        QUERY_Config query = project.createNotConfiguredChild(QUERY_Config.class);
        QUERYRESULTS_Config queryResults = query.createNotConfiguredChild(QUERYRESULTS_Config.class);
        query.setQUERYRESULTS(queryResults);
        this.resultConfig = queryResults.createNotConfiguredChild(QUERYRESULT_Config.class);
        queryResults.getQUERYRESULTS().add(resultConfig);

        Recordset_Meta_Data recordsetMetaData = json.getRecordset_Meta_Data();
        // Without recordset metadata a blank one is used, so the export and filter flags below
        // read whatever a new Recordset_Meta_Data holds and the name becomes "default_name".
        if (recordsetMetaData == null)
        {
            recordsetMetaData = new Recordset_Meta_Data();
            recordsetMetaData.setAlias("default_name");
        }
        // Also covers metadata that is present but has a void alias.
        this.name = Objects.isVoid(recordsetMetaData.getAlias()) ? "default_name" : recordsetMetaData.getAlias();

        this.resultConfig.setProvide_Xlsx_Export(recordsetMetaData.isProvide_Xlsx_Export());
        this.resultConfig.setProvide_Csv_Export(recordsetMetaData.isProvide_Csv_Export());
        this.resultConfig.setProvide_Stat_Func(recordsetMetaData.isProvide_Stat_Func());
        this.resultConfig.setShow_Filter_Control(recordsetMetaData.isShow_Filter_Control());

        // ############################################################
        // 1) resolve field_meta_data
        // ############################################################

        this.columnsByName = new LinkedHashMap<>();

        List<Field_Meta_Data> fieldMetaDatas = json.getField_Meta_Datas();
        // isEmpty is called on the list directly, so it is expected non-null; an empty list stops
        // construction with an error.
        if (fieldMetaDatas.isEmpty()) {
            throw ThrowableUtil.create("no \"field_meta_data\" available in request! please provide 1-n field metadata nodes in the json recordset to describe the recordset structure.");
        }

        // Entries without an id come back as null and are skipped; of two entries with the same id
        // the first wins and the later one only logs a warning. Example: ids a, b, a yield columns
        // a and b.
        for (Field_Meta_Data fieldMetaData : fieldMetaDatas) {
            RecordsetColumn column = RecordsetColumn.fromFieldMetaData(fieldMetaData);
            if (column != null) {
                // A column's name is its identifier, so this check tests the same key that put
                // writes.
                if (!columnsByName.containsKey(column.getName())) {
                    this.columnsByName.put(column.getIdentifier(), column);
                }
                else {
                    ThrowableUtil.logWarn(Logs.CLIENT, "duplicate column found in \"field_meta_data\" (name: " + column.getName()+ "), ignoring duplicate  in favor of the first definition of that column", null);
                }
            }
        }
        // Reached when every entry lacked an id, so no column could be built.
        if (columnsByName.size() == 0) {
            throw ThrowableUtil.create("no columns were resolvable from the \"field_meta_data\" information provided with request! please provide 1-n field metadata nodes, each containing at least a key \"id\" with a unique value.");
        }

        // ############################################################
        // 2) resolve results
        // ############################################################

        // translate all results into recordset rows
        this.rows = new ArrayList<>();
        List<Resultset_Result> results = json.getResults();
        // One row per result, in the order given; rows must exist before type inference because
        // collectValues reads them.
        for (Resultset_Result result : results)
        {
            rows.add(new ResultRow(result));
        }

        // infer column type based on values
        for (RecordsetColumn aColumn : getColumns())
        {
            // collect values
            List<String> values = collectValues(aColumn);

            // The declared type is kept only when every non-void value parses as it; otherwise the
            // generic type becomes STRING, while getAttributeType still reports the declared type.
            Enum_Gui5_Attribute_Type boundAttributeType = aColumn.getAttributeType();
            Enum_Gui5_Attribute_Type attributeType = inferAttributeType(boundAttributeType, values);
            aColumn.updateGenericType(attributeType);
        }

        // ############################################################
        // 3) add complete config for all resultfields
        // ############################################################

        RESULTFIELDS_Config fields = resultConfig.createNotConfiguredChild(RESULTFIELDS_Config.class);
        // One result field per column in column order; each call draws the next id from the
        // counter shared by all RecordsetColumn instances.
        for (RecordsetColumn aColumn : getColumns())
        {
            fields.getRESULTFIELDS().add(aColumn.toResultField(fields));
        }
        this.resultConfig.setRESULTFIELDS(fields);

        // ############################################################
        // 4) load external application fields
        // ############################################################
        this.extensions = new ArrayList<>();

        // Extensions are created last and receive this recordset with columns, rows and result
        // config already set; a null from create drops that entry.
        if (!json.getResultset_Extapps().isEmpty()) {
            for (Resultset_Extapp extapp : json.getResultset_Extapps()) {
                ExternalAppFunction extension = ExternalAppFunction.create(extapp, this);
                if (extension != null) {
                    extensions.add(extension);
                }
            }
        }
    }

    /**
     * Builds the string form of each row's value for the column in row order, leaving out values
     * that Objects.isVoid rejects, so empty cells never change the inferred type.
     */
    protected List<String> collectValues(RecordsetColumn aColumn)
    {
        List<String> result = new ArrayList<>();

        for (ResultRow aRow : getRows())
        {
            Object value = aRow.evaluate(aColumn);
            if (Objects.isVoid(value)) {
                continue;
            }
            result.add(String.valueOf(value));
        }

        return result;
    }

    /**
     * Boolean.parseBoolean never throws, so BOOLEAN is always kept; DATE expects whole numbers
     * such as "1700000000000" and falls back on "2024-01-01". A null binding yields STRING, both
     * through the catch when there are values and directly when there are none.
     */
    protected Enum_Gui5_Attribute_Type inferAttributeType(Enum_Gui5_Attribute_Type binding, List<String> values)
    {
        // Example: binding NUMBER with values "3.5" and "abc" passes the first value, then
        // Double.parseDouble("abc") throws and STRING is returned; with no values the loop does
        // nothing and a non-null binding is returned as is.
        for (String value : values)
        {
            try
            {
                switch (binding)
                {
                case BOOLEAN:
                    Boolean.parseBoolean(value);
                    break;
                case DATE:
                    // Only whole numbers in long range pass, so "1.5" or a value past
                    // Long.MAX_VALUE also turns the column into STRING.
                    Long.parseLong(value);
                    break;
                case NUMBER:
                    // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity",
                    // so these keep NUMBER.
                    Double.parseDouble(value);
                    break;
                case STRING:
                default:
                    break;
                }
            }
            catch (@SuppressWarnings("unused") Exception e)
            {
                // value does not fit the bound type, fall back to string
                return Enum_Gui5_Attribute_Type.STRING;
            }
        }

        return binding == null ? Enum_Gui5_Attribute_Type.STRING : binding;
    }

    public ResultDisplayTarget getSource()
    {
        return source;
    }

    /**
     * Returns the live list, not a copy; RowList(recordset) and query both read it.
     */
    public List<ResultRow> getRows() {
        return rows;
    }

    @Override
    public GenIdentifier getNewGenIdentifier() {
        return genIdentifier;
    }

    @Override
    public List<RecordsetColumn> getColumns() {
        // A new list on each call, in the order columns were added, so callers may change it
        // without touching the map.
        List<RecordsetColumn> result = new ArrayList<>();
        for (String key : this.columnsByName.keySet()) {
            result.add(this.columnsByName.get(key));
        }

        return result;
    }

    @Override
    public DataColumn getColumn(String identifier) {
        // Looks up by identifier; null when no such column exists.
        return this.columnsByName.get(identifier);
    }

    @Override
    public DataColumn getPrimaryColumn() {
        // The first column in field metadata order.
        return getColumns().get(0);
    }

    @Override
    public DataColumn getDisplayColumn() {
        // Example: columns id typed NUMBER and label typed STRING give label; if every column ends
        // up BOOLEAN, DATE or NUMBER, the first column is returned instead.
        DataColumn displayColumn = findFirstColumnOfType(EGenericType.STRING);
        if (displayColumn != null) {
            return displayColumn;
        }

        // fallback
        // return the first column
        return getColumns().get(0);
    }

    private DataColumn findFirstColumnOfType(EGenericType genericType) {
        // Scans in insertion order, so the earliest matching column wins.
        for (RecordsetColumn column : this.columnsByName.values()) {
            if (column.getGenericType() == genericType) {
                return column;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNativeIdentifier() {
        return genIdentifier.toString();
    }

    /**
     * The rows of the recordset, which holds all its data, that the query's condition selects (all without one).
     */
    @Override
    public RowIterator query(Query2<?> query) {
        // A null condition keeps every row; otherwise only rows for which the condition evaluates
        // true are kept, in their original order, in a new list handed to RowList.
        Condition condition = query.getCondition();
        return new RowList(this, rows.stream().filter(row -> condition == null || condition.evaluate(row)).collect(Collectors.toList()));
    }
}
