/*
 * Describes a field by table name, field name, alias and size.
 */
package com.tormerel.functions.impl.k5.model;

public interface PersonRecord {
    String getTableName();

    String getFieldName();

    String getAlias();

    int getSize();
}
