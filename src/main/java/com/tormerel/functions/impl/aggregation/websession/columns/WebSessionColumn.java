/*
 * Names the five columns of a web-session table and describes each one the same way: string-typed,
 * nullable, searchable, writable, not calculated, with no length limit. The identifier is the
 * constant's name and the display name is its lowercase form.
 */
package com.tormerel.functions.impl.aggregation.websession.columns;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.types.DescribedBoolean;
import com.tormerel.functions.impl.keys.ColumnIdentifier;

import java.util.Locale;

import javax.xml.namespace.QName;

public enum WebSessionColumn implements ColumnIdentifier {
  WEB_SESSION_ID, USER, PROJECT, SYNERGIS_SESSION_COUNT, WEB_SESSION_DETAILS;

  public EGenericType getGenericType() {
    return EGenericType.STRING;
  }

  public String getIdentifier() {
    return this.name();
  }

  public QName getQName() {
    return QName.valueOf(getIdentifier());
  }

  public int getMaxLength() {
    return Integer.MAX_VALUE;
  }

  public String getName() {
    // The fixed locale gives the same lowercase name whatever the default locale is.
    return this.name().toLowerCase(Locale.ENGLISH);
  }

  public boolean isSearchable() {
    return true;
  }

  public DescribedBoolean getCalculated() {
    return DescribedBoolean.FALSE;
  }

  public boolean isNullable() {
    return true;
  }

  public boolean isReadOnly() {
    return false;
  }
}
