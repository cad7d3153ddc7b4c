/*
 * Describes one recordset column built from a field metadata entry and writes it out as a result
 * field configuration. The declared attribute type and the inferred generic type are held apart:
 * the generic type starts as STRING and changes only through updateGenericType, which Recordset
 * calls after checking the row values. Result field ids come from a counter shared by all
 * instances.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.comm.beans.wocomm_cs.Field_Meta_Data;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.RESULTFIELDS_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.bool.DescribedBoolean;

import javax.xml.namespace.QName;

public class RecordsetColumn implements DataColumn
{
    /**
     * Static and never reset, so ids keep rising across every recordset built: two recordsets of
     * three columns each get 2502 to 2504 and 2505 to 2507.
     */
    private static long nextResultFieldId = 2502; // first id handed out to generated result fields

    private final String identifier;
    /**
     * Type declared in the metadata; it stays unchanged even when inference falls back to STRING.
     */
    private final Enum_Gui5_Attribute_Type attributeType;
    private final String alias;
    /**
     * The only mutable field, set from the inferred type after construction.
     */
    private EGenericType genericType;
    private final Integer columnSize;
    private final Integer sortOrder;

    private RecordsetColumn(String identifier, Enum_Gui5_Attribute_Type attributeType, String alias, Integer columnSize, Integer sortOrder)
    {
        this.identifier = identifier;
        this.attributeType = attributeType;
        this.alias = alias;
        this.columnSize = columnSize;
        this.sortOrder = sortOrder;
        this.genericType = EGenericType.STRING;
    }

    /**
     * Returns null, with a warning, when the id is void, and Recordset skips such entries; type,
     * alias, size and sort order are taken as given.
     */
    public static RecordsetColumn fromFieldMetaData(Field_Meta_Data fieldMetaData)
    {
        String id = fieldMetaData.getId();
        if (Objects.isVoid(id))
        {
            ThrowableUtil.logWarn(Logs.CLIENT, "no identifier available in fieldMetadata", null);
            return null;
        }

        return new RecordsetColumn(
                id,
                fieldMetaData.getType(),
                fieldMetaData.getAlias(),
                fieldMetaData.getColumnsize(),
                fieldMetaData.getSortorder());
    }

    /**
     * Synchronized so concurrent callers never receive the same id; returns the value before the
     * increment.
     */
    private static synchronized Long nextId()
    {
        return nextResultFieldId++;
    }

    public void updateGenericType(Enum_Gui5_Attribute_Type attributeType)
    {
        // Recordset passes the result of inferAttributeType, which is never null; any type beyond
        // the three listed maps to STRING, and NUMBER always maps to the floating kind, even for
        // whole numbers.
        switch (attributeType)
        {
        case BOOLEAN:
            genericType = EGenericType.BOOLEAN;
            break;
        case DATE:
            genericType = EGenericType.DATE;
            break;
        case NUMBER:
            genericType = EGenericType.NUMBER_FLOATING;
            break;
        case STRING:
        default:
            genericType = EGenericType.STRING;
        }

    }

    public Enum_Gui5_Attribute_Type getAttributeType()
    {
        return attributeType;
    }

    public RESULTFIELD_Config toResultField(RESULTFIELDS_Config fields)
    {
        // The new child is returned, not added; Recordset adds it to the list and sets the list on
        // the result config.
        RESULTFIELD_Config resultField = fields.createNotConfiguredChild(RESULTFIELD_Config.class);

        resultField.setSelfield(identifier);
        // Each call takes a fresh id, so calling this twice for one column yields two different
        // ids.
        resultField.setId_Resultfield(nextId());
        if (sortOrder != null)
        {
            // Sort order is stored as text, e.g. 3 becomes "3"; a null sort order or size leaves
            // that setting unset.
            resultField.setSortorder(String.valueOf(sortOrder));
        }
        if (columnSize != null)
        {
            resultField.setColumnsize(columnSize.longValue());
        }

        return resultField;
    }

    @Override
    public EGenericType getGenericType()
    {
        return genericType;
    }

    @Override
    public String getIdentifier()
    {
        return identifier;
    }

    @Override
    public QName getQName()
    {
        // not resolvable using information of recordset :(
        return null;
    }

    @Override
    public String getName()
    {
        // Name and identifier are the same, which Recordset's duplicate check depends on.
        return getIdentifier();
    }

    public String getAlias()
    {
        return alias;
    }

    @Override
    public int getColumnLength()
    {
        // no SQL object
        return 0;
    }

    @Override
    public boolean isNullable()
    {
        // not resolvable using information of recordset :(
        return false;
    }

    @Override
    public boolean isIndexed()
    {
        // not resolvable using information of recordset :(
        return false;
    }

    @Override
    public boolean isReadOnly()
    {
        // not resolvable using information of recordset :(
        return false;
    }

    @Override
    public DescribedBoolean getDomain()
    {
        // not resolvable using information of recordset :(
        return DescribedBoolean.FALSE;
    }

    @Override
    public boolean isSearchable()
    {
        // no binary column: the recordset's columns are shown in the results
        return false;
    }
}
