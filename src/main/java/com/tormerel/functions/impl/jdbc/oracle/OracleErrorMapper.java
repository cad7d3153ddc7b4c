package com.tormerel.functions.impl.jdbc.oracle;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.SqlErrorTranslator;

public class OracleErrorMapper extends SqlErrorTranslator {

  /**
   * Native error codes of the Oracle JDBC driver
   */
  @Override
  public LOG_ERROR_CODE codeFor(final int errCode) {
    // Codes 1722 and 1438 concern values but map to constraint violations too.
    switch (errCode) {
      case 1: // unique constraint violated
      case 1289:
      case 1400: // cannot insert NULL
      case 1438: // value larger than specified precision allowed for this column
      case 1722: // invalid number
      case 2291: // integrity constraint violated - parent key not found
        return LOG_ERROR_CODE.JDBC_INTEGRITY_CONSTRAINT_VIOLATED;
      // Cases fall through, so all four map to connection failure.
      case 12505:
        // TNS:listener does not currently know of SID given in connect descriptor
      case 1017:
        // invalid username/password; logon denied
      case 1005:
        // null password given; logon denied
      case 20:
        // maximum number of processes exceeded
        return LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
      case 936: // missing expression
      case 923: // FROM keyword not found where expected
      case 917: // missing comma
      case 904: // invalid identifier
      case 903: // invalid table name
      case 900: // invalid SQL statement
        return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
      case 942: // table or view does not exist
        return LOG_ERROR_CODE.JDBC_TABLE_NOT_FOUND;
      case 17006: // invalid column name
        return LOG_ERROR_CODE.FIELD_DOES_NOT_EXIST;
    }
    // Null lets the base translator fall back to other mappings.
    return null;
  }

  @Override
  protected DatabaseType getDialect() {
    return DatabaseType.ORACLE;
  }
}
