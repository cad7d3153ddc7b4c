/*
 * Lists the concrete column types a data source can report. Each constant is given two things when
 * it is built: whether it can be edited, with a reason when it cannot, and whether its values are
 * copied. The other properties are decided by the constant itself: required, not upper case, and
 * its generic type family.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.result.DescribedBoolean;

public enum EConcreteType {
    GLOBALID(notEditable("GLOBALID field is not editable"), false),
    GUID(DescribedBoolean.TRUE, true),
    OID(notEditable("OID field is not editable"), false),
    SINGLE(DescribedBoolean.TRUE, true),
    DOUBLE(DescribedBoolean.TRUE, true),
    GEOMETRY(notEditable("GEOMETRY field is not editable using 'setValue' command"), false),
    /**
     * BLOB, RASTER and XML cannot be edited yet are still copyable, so the two flags vary
     * independently.
     */
    BLOB(notEditable("BLOB field is not editable"), true),
    DATE(DescribedBoolean.TRUE, true),
    INTEGER(DescribedBoolean.TRUE, true),
    RASTER(notEditable("RASTER field is not editable"), true),
    SMALL_INTEGER(DescribedBoolean.TRUE, true),
    STRING(DescribedBoolean.TRUE, true),
    XML(notEditable("XML field is not editable"), true);

    /**
     * Each non-editable constant holds its own DescribedBoolean built by notEditable; editable
     * constants share DescribedBoolean.TRUE.
     */
    private DescribedBoolean editMessage;
    private final boolean copyable;

    EConcreteType(DescribedBoolean editMessage, boolean copyable) {
        this.editMessage = editMessage;
        this.copyable = copyable;
    }

    public DescribedBoolean isEditable() {
        return editMessage;
    }

    public boolean isCopyable() {
        return copyable;
    }

    /**
     * Only OID counts as a required column.
     */
    public boolean isRequired() {
        return this == OID;
    }

    public boolean isNotUpperCase() {
        return this == GUID || this == GLOBALID;
    }

    /**
     * Groups the constants into generic families; for example SMALL_INTEGER falls through to
     * NUMBER_FIXED and GUID to STRING. Every current constant has a case, so the default branch
     * throws only for a constant added without one.
     */
    public EGenericType getGenericType() {
        switch (this) {
            case OID:
            case INTEGER:
            case SMALL_INTEGER:
                return EGenericType.NUMBER_FIXED;
            case SINGLE:
            case DOUBLE:
                return EGenericType.NUMBER_FLOATING;
            case DATE:
                return EGenericType.DATE;
            case BLOB:
            case GEOMETRY:
            case RASTER:
                return EGenericType.BINARY;
            case STRING:
            case XML:
            case GLOBALID:
            case GUID:
                return EGenericType.STRING;
            default:
                throw new UncheckedException("Unsupported column datatype: " + this, null, LOG_ERROR_CODE.UNSUPPORTED_ARCGIS_TYPE);
        }
    }

    private static DescribedBoolean notEditable(String errorMessage) {
        return new DescribedBoolean(false, errorMessage);
    }
}
