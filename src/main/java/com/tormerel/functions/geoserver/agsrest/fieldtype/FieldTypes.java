/*
 * Translates the field type of a Field bean into the matching EConcreteType, with one constant for
 * each of the thirteen listed types.
 */
package com.tormerel.functions.geoserver.agsrest.fieldtype;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.EConcreteType;

public class FieldTypes {

    private FieldTypes() {
        // utility class
    }

    public static EConcreteType toConcreteType(Field field) {
        // A null type fails here with the field name in the message, rather than reaching the
        // switch, where switching on a null enum would throw a NullPointerException.
        if (field.getType() == null) {
            throw UncheckedException.ni("no field type available or parseable (field: " + field.getName() + ")");
        }

        switch (field.getType()) {
            case ESRI_FIELD_TYPE_SINGLE:
                return EConcreteType.SINGLE;
            case ESRI_FIELD_TYPE_DOUBLE:
                return EConcreteType.DOUBLE;
            case ESRI_FIELD_TYPE_GEOMETRY:
                return EConcreteType.GEOMETRY;
            case ESRI_FIELD_TYPE_INTEGER:
                return EConcreteType.INTEGER;
            case ESRI_FIELD_TYPE_OID:
                return EConcreteType.OID;
            case ESRI_FIELD_TYPE_GLOBAL_ID:
                return EConcreteType.GLOBALID;
            case ESRI_FIELD_TYPE_SMALL_INTEGER:
                return EConcreteType.SMALL_INTEGER;
            case ESRI_FIELD_TYPE_STRING:
                return EConcreteType.STRING;
            case ESRI_FIELD_TYPE_DATE:
                return EConcreteType.DATE;
            case ESRI_FIELD_TYPE_GUID:
                return EConcreteType.GUID;
            case ESRI_FIELD_TYPE_BLOB:
                return EConcreteType.BLOB;
            case ESRI_FIELD_TYPE_RASTER:
                return EConcreteType.RASTER;
            case ESRI_FIELD_TYPE_XML:
                return EConcreteType.XML;
            // Any other constant of the type enum fails with its own name as the message.
            default:
                throw UncheckedException.ni(field.getType().toString());
        }
    }

}
