package com.tormerel.functions.impl.jdbc;

import com.tormerel.core.data.WildcardPatternBuilder;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.IndexDto;

import java.sql.SQLException;
import java.util.List;

/**
 * This interface is for JDBC syntax. It is based on the fact that Database dialects changes from one provider to
 * another.
 */
public interface DatabaseDialect {

    /**
     * To string.
     *
     * @return the db dialect (ex. mysql, oracle...).
     */
    String getDialectName();

    /**
     * List the tables.
     *
     * @param parentName filters by "parent" name, in the ref of schemas (the parent of table is schema...).
     * @param wildcard   filter to include only table names that start with this value.
     * @param catalog    the catalog, parent of the schema
     * @return list of index from indexName.
     * @throws SQLException if a database access error occurs or a parameter is bad.
     */
    List<IndexDto> listTables(String parentName, String catalog, String wildcard) throws SQLException;

    /**
     * Add tables to the list.
     *
     * @param parentName filters by "parent" name, in the ref of schemas (the parent of table is schema...).
     * @param wildcard   filter to include only table names that start with this value.
     * @param catalog    the catalog, parent of the schema
     * @return list of index from indexName.
     * @throws SQLException if a database access error occurs or a parameter is bad.
     */
    List<IndexDto> appendTables(String parentName, String catalog, String wildcard, List<IndexDto> list) throws SQLException;

    /**
     * Returns the fallback query.
     *
     * @return the fallback query.
     */
    String getFallbackQuery();

    /**
     * Fetch a set of results from passed in SQL statement.
     *
     * @param sqlStatement NOT {@code null} or empty SQL code.
     * @param modelClass   NOT {@code null} class to be used when creating the returned objects' instances.
     * @param catalog      {@code null} to ignore
     * @param schema       {@code null} to ignore
     * @return a list of runtime instances.
     */
    <T> List<T> fetchRows(String sqlStatement, WildcardPatternBuilder catalog, WildcardPatternBuilder schema, Class<T> modelClass);

    /**
     * @return the reader used to fetch database metadata
     */
    DatabaseMetadata getMetadataReader();
}
