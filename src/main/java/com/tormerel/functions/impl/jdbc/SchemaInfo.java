/*
 * Holds one schema's name, its parent Catalog and the JdbcTables added to it, and builds the
 * schema's display and qualified names.
 */
package com.tormerel.functions.impl.jdbc;

import com.tormerel.functions.impl.jdbc.table.JdbcTable;

import java.util.ArrayList;

/**
 * Stores schema related information.
 *
 */
public class SchemaInfo {//NOSONAR
    /**
     * Placeholder names for schemas without a real name; getName and getQualifiedName return an
     * empty string for them.
     */
    protected static final String DEFAULT_NAME = "syn_schema_default";
    protected static final String UNKNOWN_NAME = "syn_schema_unknown";
    private final String name;
    private final ArrayList<JdbcTable> tables = new ArrayList<>();
    private final Catalog catalog;

    SchemaInfo(Catalog catalog, String name) { //NOSONAR
        this.catalog = catalog;
        this.name = name;
    }

    public String getName() {
        if (isNamed()) {
            return name;
        }
        return "";
    }

    public String getQualifiedName() {
        if (!isNamed()) {
            return "";
        }
        // For a real catalog, the result joins the catalog name, the database's getFallbackQuery()
        // value and the schema name. Otherwise it is the schema name alone.
        return (catalog.isRealCatalog() ? catalog.getCatalogName() + catalog.getDatabase().getFallbackQuery() 
                : "") + getName();
    }

    boolean isNamed() {//NOSONAR
        return name != DEFAULT_NAME && name != UNKNOWN_NAME;
    }

    JdbcTable findTable(String tableName) {//NOSONAR
        // Linear scan with an exact, case-sensitive match: the first matching table wins, and null
        // means no table with that name was added.
        for (JdbcTable table : tables) {
            if (table.getTableName().equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    /**
     * Get the catalog parent.
     *
     * @return catalog.
     */
    public Catalog getCatalog() {
        return catalog;
    }

    public void addTable(JdbcTable table) {
        tables.add(table);
    }

    @Override
    public String toString() {
        return name;
    }
}
