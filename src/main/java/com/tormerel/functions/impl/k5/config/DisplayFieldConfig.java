package com.tormerel.functions.impl.k5.config;

import com.tormerel.functions.impl.k5.model.PersonRecord;

import java.util.Objects;

/**
 * A display field of a query: the table and field of the service shown, its alias and its size.
 */
public class DisplayFieldConfig implements PersonRecord {
    private final String tableName;
    private final String fieldName;
    private final String alias;
    private final int size;

    public DisplayFieldConfig(final String tableName, final String fieldName, final String alias, final int size) {
        this.tableName = tableName;
        this.fieldName = fieldName;
        this.alias = alias;
        this.size = size;
    }

    /**
     * @return the name of the table
     */
    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * @return the name of the field
     */
    @Override
    public String getFieldName() {
        return fieldName;
    }

    /**
     * @return the alias of the field, may be blank
     */
    @Override
    public String getAlias() {
        return alias;
    }

    /**
     * @return the display size of the field
     */
    @Override
    public int getSize() {
        return size;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof DisplayFieldConfig)) {
            return false;
        }
        final DisplayFieldConfig other = (DisplayFieldConfig) o;
        return Objects.equals(tableName, other.tableName) && Objects.equals(fieldName, other.fieldName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tableName, fieldName);
    }

    @Override
    public String toString() {
        return "DisplayField[" + tableName + "." + fieldName + " (" + alias + "), " + size + "]";
    }
}
