/*
 * Holds the descriptive metadata of one JDBC database as plain fields, plus a map of catalogs
 * keyed by name. Database reads these values through getMetadataReader to resolve catalogs,
 * separators and display labels. No getter derives or defaults a value, so callers must handle
 * nulls and blanks themselves.
 */
package com.tormerel.functions.impl.jdbc;

import java.util.HashMap;
import java.util.Map;

public class DatabaseMetadataImpl implements DatabaseMetadata {

    /**
     * Database.findCatalog looks here by exact key first. If that misses and the map has exactly
     * one entry, it returns that entry; otherwise it matches names ignoring case.
     */
    private final HashMap<String, Catalog> catalogs = new HashMap<String, Catalog>();

    /**
     * Database.resolveDefaultCatalog tries this name when the catalog name and host resolve to no
     * catalog. resolveTable also prefixes it to qualified names when the default catalog is not
     * real.
     */
    private String databaseName;

    /**
     * Returned by Database.getDialectName. Catalog.getDefaultSchema uses it as the default schema
     * name, and when it is void falls back to the config host.
     */
    private String catalogName;

    /**
     * Separator of the name parts in a qualified name, such as the dot in "dbName.column" or ':' in
     * "dbName:column".
     */
    private String separator;

    /**
     * When void, Database.getCatalogLabel shows "catalog" instead. schemaTerm falls back to
     * "schema" the same way.
     */
    private String catalogTerm;

    /**
     * Database.getUserLabel joins these as "type name" only when userType is not blank, and only
     * if the dialect's formatted description of userName is blank.
     */
    private String userType;
    private String userName;

    /**
     * Database.getTypeLabel puts this and a space before typeName only when it is not blank.
     */
    private String typePrefix;
    private String typeName;

    private String schemaTerm;

    private String databaseType;

    /**
     * Every field starts null and the catalog map starts empty.
     */
    DatabaseMetadataImpl() {
    }

    void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getDatabaseName()
     */
    @Override
    public String getDatabaseName() {
        return databaseName;
    }


    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getDatabaseType()
     */
    @Override
    public String getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getCatalogName()
     */
    @Override
    public String getCatalogName() {
        return catalogName;
    }

    /**
     * Name of the database.
     *
     * @param databaseName name of the database.
     */
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getSeparator()
     */
    @Override
    public String getSeparator() {
        // This may be null or blank, in which case Database.getFallbackQuery uses "." for
        // splitting and joining qualified names.
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getCatalogTerm()
     */
    @Override
    public String getCatalogTerm() {
        return catalogTerm;
    }

    public void setCatalogTerm(String catalogTerm) {
        this.catalogTerm = catalogTerm;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getUserType()
     */
    @Override
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getUserName()
     */
    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getTypePrefix()
     */
    @Override
    public String getTypePrefix() {
        return typePrefix;
    }

    public void setTypePrefix(String legacyPrefix) {
        this.typePrefix = legacyPrefix;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getTypeName()
     */
    @Override
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getSchemaTerm()
     */
    @Override
    public String getSchemaTerm() {
        return schemaTerm;
    }

    public void setSchemaTerm(String schemaTerm) {
        this.schemaTerm = schemaTerm;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.jdbc.DatabaseMetadata#getCatalogs()
     */
    @Override
    public Map<String, Catalog> getCatalogs() {
        // Returns the field itself rather than a copy, so entries added through it are seen by
        // later lookups.
        return catalogs;
    }

}
