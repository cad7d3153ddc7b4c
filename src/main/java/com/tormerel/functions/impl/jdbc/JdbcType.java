package com.tormerel.functions.impl.jdbc;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.math.BigInteger;

/**
 * Supported column types by their JDBC code (XOPEN) and a link to the equivalent generic/abstract data type.
 *
 */
public enum JdbcType {

    SMALLINT(5, EGenericType.NUMBER_FIXED),//NOSONAR
    BIGINT(-5, EGenericType.NUMBER_FIXED),//NOSONAR
    BIT(-7, EGenericType.NUMBER_FIXED),//NOSONAR
    TINYINT(-6, EGenericType.NUMBER_FIXED),//NOSONAR
    INTEGER(4, EGenericType.NUMBER_FIXED),//NOSONAR
    NUMERIC(2, EGenericType.NUMBER_FLOATING),//NOSONAR
    DECIMAL(3, EGenericType.NUMBER_FLOATING),//NOSONAR
    DOUBLE(8, EGenericType.NUMBER_FLOATING),//NOSONAR
    FLOAT(6, EGenericType.NUMBER_FLOATING),//NOSONAR
    REAL(7, EGenericType.NUMBER_FLOATING),//NOSONAR
    BOOLEAN(16, EGenericType.BOOLEAN),//NOSONAR
    CLOB(2005, EGenericType.STRING),//NOSONAR
    BLOB(2004, EGenericType.BINARY),//NOSONAR
    CHAR(1, EGenericType.STRING),//NOSONAR
    VARCHAR(12, EGenericType.STRING),//NOSONAR
    LONGVARCHAR(-1, EGenericType.STRING),//NOSONAR
    TIMESTAMP(93, EGenericType.DATE),//NOSONAR
    DATE(91, EGenericType.DATE),//NOSONAR
    TIME(92, EGenericType.DATE),//NOSONAR
    BINARY(-2, EGenericType.BINARY),//NOSONAR
    VARBINARY(-3, EGenericType.BINARY),//NOSONAR
    LONGVARBINARY(-4, EGenericType.BINARY),//NOSONAR
    NULL(0, EGenericType.BINARY),
    DATALINK(70, EGenericType.BINARY),//NOSONAR
    JAVA_OBJECT(2000, EGenericType.BINARY),//NOSONAR
    DISTINCT(2001, EGenericType.BINARY),//NOSONAR
    STRUCT(2002, EGenericType.BINARY),//NOSONAR
    ARRAY(2003, EGenericType.BINARY),//NOSONAR
    REF(2006, EGenericType.BINARY),//NOSONAR
    OTHER(1111, EGenericType.BINARY),// NOSONAR
    ROWID(-8, EGenericType.BINARY),
    NCHAR(-15, EGenericType.STRING),
    NVARCHAR(-9, EGenericType.STRING),//NOSONAR
    LONGNVARCHAR(-16, EGenericType.STRING),//NOSONAR
    NCLOB(2011, EGenericType.BINARY),//NOSONAR
    SQLXML(2009, EGenericType.BINARY),//NOSONAR
    /**
     * GUID, MSSQL_GEOGRAPHY and MSSQL_GEOMETRY use vendor codes that are not among the
     * java.sql.Types constants; fromVendorCode matches them only by these exact values.
     */
    GUID(-151561514,EGenericType.STRING),//NOSONAR
    MSSQL_GEOGRAPHY(-158,EGenericType.BINARY),//NOSONAR
    MSSQL_GEOMETRY(-157,EGenericType.BINARY);//NOSONAR
    private final int vendorCode;//NOSONAR
    private final EGenericType genericType;//NOSONAR

    JdbcType(int vendorCode, EGenericType xType) {
        this.vendorCode = vendorCode;
        this.genericType = xType;
    }

    /**
     * Return the general data type.
     *
     * @return the generic data type of this column type.
     */
    public EGenericType getGenericType() {
        return genericType;
    }

    /**
     * Resolves a supported type from the default XOPEN Jdbc type codes (vendor independent).
     *
     * @throws UncheckedException if the vendorCode argument is not supported
     */
    public static JdbcType fromVendorCode(int vendorCode) {
        // This is a linear scan; codes must stay unique because the first match wins.
        for (JdbcType jdbcType : JdbcType.values()) {
            if (vendorCode == jdbcType.vendorCode) {
                return jdbcType;
            }
        }

        // Unknown codes throw instead of returning null.
        throw new UncheckedException("Unrecognized column datatype. XOPEN code: " + vendorCode, null,
                LOG_ERROR_CODE.JDBC_UNSUPPORTED_DATATYPE);
    }

    /**
     * Performs any needed datatype translation between the JDBC value and JSON.
     *
     * @param value of a column.
     * @return normalized values that can be marshaled into JSON.
     */
    public static Object normalizeValue(Object value) {
        if (value == null) {
            return null;
        }
        Object normalizeValue = value;
        if (normalizeValue instanceof java.math.BigDecimal) {
            java.math.BigDecimal bigDecimal = ((java.math.BigDecimal) normalizeValue);
            // Checks for a fractional part, e.g. 12.00 gives remainder 0 and becomes 12L, while
            // 12.5 stays a BigDecimal.
            java.math.BigDecimal decimalPart = bigDecimal.remainder(java.math.BigDecimal.ONE);
            if (BigInteger.ZERO.equals(decimalPart.unscaledValue()) && bigDecimal.toBigInteger().bitLength() < 64) {
                // a value without fractional part that fits in a long becomes a long
                normalizeValue = bigDecimal.longValue();
            }
        } else if (Logs.JDBC.isTraceEnabled() && !(value instanceof String) && !(value instanceof Integer)) {
            Logs.JDBC.trace("Value: " + value + " - type: " + value.getClass());
        }
        return normalizeValue;
    }
}
