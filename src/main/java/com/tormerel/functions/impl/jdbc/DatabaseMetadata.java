package com.tormerel.functions.impl.jdbc;

import java.util.Map;

/**
 * What was read from the metadata of a database connection: the names of the database and its
 * catalog, the terms the database uses, the product and driver, and the catalogs with their schemas.
 */
public interface DatabaseMetadata {

    String getDatabaseName();

    String getDatabaseType();

    String getCatalogName();

    /**
     * @return the separator of the parts of a qualified name
     */
    String getSeparator();

    /**
     * @return what the database calls a catalog
     */
    String getCatalogTerm();

    /**
     * @return what the database calls a schema
     */
    String getSchemaTerm();

    /**
     * @return the product name of the database
     */
    String getUserType();

    /**
     * @return the product version of the database
     */
    String getUserName();

    /**
     * @return the name of the driver
     */
    String getTypePrefix();

    /**
     * @return the version of the driver
     */
    String getTypeName();

    /**
     * @return the catalogs by name
     */
    Map<String, Catalog> getCatalogs();

    /**
     * @return the product name of the database, see {@link #getUserType()}
     */
    default String getProductName() {
        return getUserType();
    }

    /**
     * @return the product version of the database, see {@link #getUserName()}
     */
    default String getProductVersion() {
        return getUserName();
    }

    /**
     * The current catalog; same as {@link #getCatalogName()}.
     */
    default String getCatalog() {
        return getCatalogName();
    }

    /**
     * The default schema, named after the database user.
     */
    default String getSchema() {
        return getUserName();
    }
}
