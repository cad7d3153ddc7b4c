/*
 * Turns a JDBC table's column metadata into a list of ColumnDto objects. toColumnDtos walks the
 * table's columns in order and builds one DTO for each through toColumnDto. toColumnDto copies
 * name, length, scale, precision, nullability and domain editability, and gets the Esri field type
 * from toFieldType. toFieldType maps the column's generic type to an Esri field type and rejects a
 * missing type.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.jdbc.table.JdbcColumn;
import com.tormerel.functions.impl.jdbc.table.JdbcTable;

import java.util.ArrayList;
import java.util.List;

public final class ColumnDtoMapper {

    private ColumnDtoMapper() {
    }

    public static Enum_Field_Type toFieldType(final EGenericType genericType, final String name) {
        if (genericType == null) {
            // A null generic type fails here with the field name in the message, rather than
            // falling through to the string default below.
            throw UncheckedException.ni("no field type available or parseable (field: " + name + ")");
        }
        Enum_Field_Type key = null;
        switch (genericType) {
        case DATE:
            key = Enum_Field_Type.ESRI_FIELD_TYPE_DATE;
            break;
        case BINARY:
            key = Enum_Field_Type.ESRI_FIELD_TYPE_BLOB;
            break;
        case BOOLEAN:
            // Booleans have no Esri boolean counterpart here, so they are stored as small
            // integers.
            key = Enum_Field_Type.ESRI_FIELD_TYPE_SMALL_INTEGER;
            break;
        case NUMBER_FIXED:
            key = Enum_Field_Type.ESRI_FIELD_TYPE_INTEGER;
            break;
        case NUMBER_FLOATING:
            key = Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE;
            break;
        // Any generic type not listed above becomes a string field.
        default:
            key = Enum_Field_Type.ESRI_FIELD_TYPE_STRING;
        }
        return key;
    }

    public static List<ColumnDto> toColumnDtos(final JdbcTable table) {
        // The list is presized to the column count, and it keeps the table's column order.
        final List<ColumnDto> columnDtos = new ArrayList<>(table.getColumns().size());
        for (final JdbcColumn column : table.getColumns()) {
            columnDtos.add(toColumnDto(column));
        }
        return columnDtos;
    }

    /**
     * getScale, getPrecision and getDomain must not return null, or this throws
     * NullPointerException. The column length is passed into the length slot.
     */
    private static ColumnDto toColumnDto(final JdbcColumn col) {
        final ColumnDto columnDto = new ColumnDto(col.getName(), toFieldType(col.getGenericType(), col.getName()),
                col.getColumnLength(),
                col.getScale().intValue(), col.getPrecision().intValue(), col.getNullable(),
                col.getDomain().isEditable());
        return columnDto;
    }
}
