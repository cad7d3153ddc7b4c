/*
 * Describes one result column by name and generic type. The name also serves as the identifier,
 * and every other DataColumn property returns a fixed default: length 0, not nullable, not
 * indexed, writable, no domain and no XML name.
 */
package com.tormerel.functions.data.gpresult;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.bool.DescribedBoolean;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class ColumnInfo implements DataColumn, Serializable {

  private static final long serialVersionUID = 1200521520880882876L;

  private final String name;

  private EGenericType genericType;

  public ColumnInfo(String columnName, EGenericType genericType) {
    this.name = columnName;
    this.genericType = genericType;
  }

  @Override
  public String getColumnName() {
    return name;
  }

  @Override
  public int getColumnLength() {
    // 0 is returned for every column; no length is carried.
    return 0;
  }

  @Override
  public EGenericType getGenericType() {
    return genericType;
  }

  @Override
  public boolean isNullable() {
    return false;
  }

  @Override
  public boolean isIndexed() {
    return false;
  }

  @Override
  public boolean isReadOnly() {
    return false;
  }

  @Override
  public DescribedBoolean getDomain() {
    return DescribedBoolean.FALSE;
  }

  /**
   * Identifier and column name are the same string, so two columns with equal names also share an
   * identifier.
   */
  @Override
  public String getIdentifier() {
    return name;
  }

  @Override
  public QName getXmlName() {
    return null;
  }

}
