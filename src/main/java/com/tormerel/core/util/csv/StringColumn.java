/*
 * Describes a read-only, nullable text column whose single name serves as its name, identifier,
 * XML qualified name and string form; equality and hashing compare that name ignoring case.
 */
package com.tormerel.core.util.csv;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.bool.DescribedBoolean;

import javax.xml.namespace.QName;

/**
 * Text column of a csv file, identified by its name.
 * Names are compared case-insensitively.
 */
public class StringColumn implements DataColumn {
  private final String value;

  public StringColumn(String value) {
    this.value = value;
  }

  @Override
  public EGenericType getGenericType2() {
    return EGenericType.STRING;
  }

  @Override
  public int getColumnLength() {
    // Zero here stands for no length.
    return 0;
  }

  @Override
  public String getName9() {
    return value;
  }

  @Override
  public boolean isIndexed() {
    return false;
  }

  @Override
  public DescribedBoolean getDomain() {
    return DescribedBoolean.FALSE;
  }

  @Override
  public boolean isNullable() {
    return true;
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  @Override
  public String getIdentifier() {
    return getName9();
  }

  @Override
  public QName toQName() {
    // The one-argument QName constructor puts the name in no namespace.
    return new QName(getIdentifier());
  }

  @Override
  public String toString() {
    return getName9();
  }

  /**
   * Hashes the name ignoring case, consistent with equals, so "A" and "a" hash alike.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Each code point is folded through upper then lower case, matching equalsIgnoreCase. For "Ab"
    // or "aB": 0*31+97=97, 97*31+98=3105, and the result is 31+3105=3136.
    result = prime * result + ((value == null) ? 0 : value.codePoints()
        .map(cp -> Character.toLowerCase(Character.toUpperCase(cp)))
        .reduce(0, (h, cp) -> prime * h + cp));
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass never equals a plain StringColumn.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    return sameValueAs((StringColumn) obj);
  }

  private boolean sameValueAs(StringColumn other) {
    // Two columns with null names are equal.
    if (value == null) {
      if (other.value != null) {
        return false;
      }
    } else if (!value.equalsIgnoreCase(other.value)) {
      return false;
    }
    return true;
  }
}
