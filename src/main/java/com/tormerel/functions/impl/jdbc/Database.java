package com.tormerel.functions.impl.jdbc;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.WildcardPatternBuilder;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.connection.AbstractJdbcProvider;
import com.tormerel.functions.impl.jdbc.table.JdbcTable;
import com.tormerel.functions.impl.jdbc.table.TableRef;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.IndexDto;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * A JDBC database with its metadata.
 */
public class Database implements ManagedResource, DatabaseDialect {

    private static final String PK_NAME_COLUMN = "PK_NAME";
    private static final String NON_UNIQUE_COLUMN = "NON_UNIQUE";
    private static final String ASC_OR_DESC_COLUMN = "ASC_OR_DESC";
    private static final String COLUMN_NAME_COLUMN = "COLUMN_NAME";
    private static final String INDEX_NAME_COLUMN = "INDEX_NAME";
    private static final String ASCENDING = "A";
    /**
     * Caches a connection failure. While it is set, ensureInitialized rethrows it instead of
     * connecting again.
     */
    private UncheckedException failure;

    /** Query builder for the dialect of the database. */
    private SqlDialect queryBuilder;

    /** Groups information about catalogs, schemas and tables. */
    private DatabaseMetadata metadata;

    /**
     * Volatile so that getConnection can see INITIALIZING without taking the lock.
     */
    private volatile Resource_Status status;

    private final AbstractJdbcProvider<? extends ConfigParameter> config;

    Database(AbstractJdbcProvider<? extends ConfigParameter> config) {
        this.config = config;
        status = Resource_Status.VALID;
    }

    AbstractJdbcProvider<? extends ConfigParameter> getConfig() {
        return config;
    }

    public DatabaseType getDialect() {

        // The dialect is derived from the URL on every call; nothing is cached.
        return DatabaseType.fromUrl(getConfig().getUrl());
    }

    /**
     * Reader for accessing the metadata on the database.
     * <p>
     * When the metadata are not available, an exception if thrown: an empty instance is never returned.
     */
    @Override
    public DatabaseMetadata getMetadataReader() {

        if(metadata == null) {
            throw ThrowableUtil.create("Metadata required, but not available, for the database " + toString());
        }

        return metadata;
    }

    void setMetadata(DatabaseMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Connect to the database and load its metadata.
     */
    void load() throws SQLException {

        try(Connection conn = getConnection();
            TimedAction indent = new TimedAction("Database URL " + getConfig().getUrl() + (Objects.isVoid(getConfig().getHost()) ? //
                    "" //
                    : " , user " + getConfig().getHost()), Logs.JDBC)) {
            indent.addMessage("Connect");
            loadMetadata(conn, indent);
        }
    }

    /**
     * Synchronized so that getConnection can block until loading has finished. On an SQL failure
     * the status becomes UNAVAILABLE and the previous metadata are kept.
     */
    private synchronized void loadMetadata(Connection conn, TimedAction indent) {

        try {
            setStatus(Resource_Status.INITIALIZING);

            MetadataLoader loader = new MetadataLoader(this, conn, indent);
            setMetadata(loader.collectMetadata());
            // The query builder is set after the metadata and is left untouched when loading
            // fails.
            setQueryBuilder(loader.getQuery());

            setStatus(Resource_Status.VALID);
        }
        catch(SQLException se) {
            setStatus(Resource_Status.UNAVAILABLE);

            UncheckedException ue = createFailure("Failed to get the (metadata) description of the database from " + getConfig().getUrl(), se);
            ue.log();
            indent.addMessage(ue.toString());
            indent.setInfoLevel();
        }
    }

    public SqlDialect getQueryBuilder() {
        return queryBuilder;
    }

    public void setQueryBuilder(SqlDialect queryBuilder) {
        this.queryBuilder = queryBuilder;
    }

    public String getDatabaseType() {
        return metadata.getDatabaseType();
    }

    public Connection getConnection() {

        // Wait while another thread is initializing the connection
        if(getStatus() == Resource_Status.INITIALIZING) {
            // An empty synchronized block used only to wait for the monitor held by loadMetadata.
            // It does not re-check the status afterwards.
            synchronized(this) {
                assert Boolean.TRUE;
            }
        }

        ensureInitialized();

        try {
            return getConfig().openConnection();
        }
        catch(Exception e) {
            // If the failure is a connection failure, createFailure also marks the database
            // unavailable and caches the exception.
            throw createFailure("Failed to connect to the database " + this, e);
        }
    }

    @Override
    public String getFallbackQuery() {

        // A blank separator falls back to ".". splitQualifiedName and name building rely on this,
        // so the separator is never empty.
        if(StringUtils.isBlank(getMetadataReader().getSeparator())) {
            return ".";
        }

        return getMetadataReader().getSeparator();
    }

    /**
     * Same as {@link #getTable(String)}: the table of the given (usually qualified) name.
     */
    public JdbcTable findTable(String qualifiedName) {
        return getTable(qualifiedName);
    }

    /**
     * Return a JDBC table from its name.
     *
     * @param qualifiedName usually: dbname.schema.table
     * @return the table. When a table name without qualification is not found, the table is searched in the default
     * schema.
     */
    public JdbcTable getTable(String qualifiedName) {

        ensureInitialized();

        try {
            return new JdbcTable(this, qualifiedName);
        }
        catch(UncheckedException e) {

            // Only "not found" and "select failed" errors trigger the retry through the default
            // schema. Qualified names and other errors are rethrown.
            if(e.isCode(LOG_ERROR_CODE.JDBC_TABLE_NOT_FOUND) || e.isCode(LOG_ERROR_CODE.JDBC_SELECT_FAILED)) {

                // The database has connected, but it cannot get the table.
                // Search the table using a smarter algorithm.
                String[] parts = splitQualifiedName(qualifiedName);
                // A name with a separator is never retried, which stops resolveTable from
                // recursing without end. The rebuilt name always contains the separator.
                if(parts.length == 1) {

                    // When the schema name is not explicitly specified, use the default schema
                    Catalog catalog = resolveDefaultCatalog();
                    if(catalog == null){
                        throw e;
                    }

                    SchemaInfo defaultSchema = catalog.getDefaultSchema();
                    // An unnamed default schema gives no prefix to retry with, so the original
                    // error is thrown.
                    if(defaultSchema.isNamed()){
                        return resolveTable(qualifiedName, e, catalog, defaultSchema);
                    }
                }

                throw e;
            }
            else if(e.isCode(LOG_ERROR_CODE.JDBC_CONNECT_FAILED)) {
                // Called only for its side effect of caching the failure. The original exception
                // is rethrown.
                createFailure(null, e);
            }
            throw e;
        }
    }

    private JdbcTable resolveTable(String tableName, UncheckedException e, Catalog catalog, SchemaInfo defaultSchema) {
        // Make the table qualified name of the default schema
        String separator = getFallbackQuery();
        // Example: schema "S", separator ".", table "T" give "S.T". A real catalog "C" makes it
        // "C.S.T".
        String newQualifiedName = defaultSchema.getName() + separator + tableName;

        if(catalog.isRealCatalog()){
            newQualifiedName = catalog.getCatalogName() + separator + newQualifiedName;
        }
        else if(StringUtils.isNotBlank(getMetadataReader().getDatabaseName())){
            newQualifiedName = getMetadataReader().getDatabaseName() + separator + newQualifiedName;
        }

        // The wrapped exception is not thrown or logged here. If the retry fails, its own
        // exception propagates.
        ThrowableUtil.wrapWithCode("Failed to get the meta information about the table " + tableName + ". Try with the full name " + newQualifiedName,
                e, LOG_ERROR_CODE.FAILOVER);

        return getTable(newQualifiedName);
    }

    /**
     * A null pattern passes null to getTables, which means no filtering on that part. The result
     * is sorted by toString.
     */
    private <T> List<T> queryTables(String catalog, WildcardPatternBuilder schemaPattern, WildcardPatternBuilder tePattern, Class<T> resultClass) {

        String schemaSqlPattern = null;
        if(schemaPattern != null){
            schemaSqlPattern = schemaPattern.toSqlPattern();
        }

        String tableSqlPattern = null;
        if(tePattern != null){
            tableSqlPattern = tePattern.toSqlPattern();
        }

        TimedAction indent = new TimedAction("Database URL " + getConfig().getUrl() + (Objects.isVoid(getConfig().getHost()) ? //
                "" //
                : " , user " + getConfig().getHost()), Logs.JDBC);

        indent.addMessage("Connect");

        // The ResultSet is declared after the connection, so it is closed first.
        try(Connection conn = getConnection();
            ResultSet rs = searchTables(catalog, schemaPattern, schemaSqlPattern, tableSqlPattern, indent, conn)) {

            List<T> restults = new ArrayList<T>();
            indent.toggleIndentMarker();
            indent.addMessage(getCatalogLabel(), getSchemaLabel(), "Table", "Type");

            try {

                while(rs.next()) {

                    T t = readRow(resultClass, indent, rs);
                    if(t != null){
                        restults.add(t);
                    }
                }

                // Order the table names
                Collections.sort(restults, (t1, t2) -> {
                    return t1.toString().compareTo(t2.toString());
                });

                return restults;

            }
            finally {
                indent.toggleIndentMarker();
            }

        }
        catch(SQLException e) {
            String message = "Failed to list the tables of " + this;
            throw getDialect().toUncheckedException(message, e);
        }
        finally {
            // Closed in finally, including when searchTables or getConnection throws.
            indent.close();
        }
    }

    /**
     * Columns 1 to 4 are TABLE_CAT, TABLE_SCHEM, TABLE_NAME and TABLE_TYPE, as defined for
     * DatabaseMetaData.getTables.
     */
    @SuppressWarnings("unchecked")
    private <T> T readRow(Class<T> resultClass, TimedAction indent, ResultSet rs) throws SQLException {

        String catalogName = rs.getString(1);
        String schemaName = rs.getString(2);
        String tableName = rs.getString(3);
        String tableType = rs.getString(4);

        // The catalog is prefixed only when a schema exists. Example: "C", "S", "T" give "C.S.T",
        // and a null schema gives just "T".
        if(!Objects.isVoid(schemaName)){
            tableName = schemaName + getFallbackQuery() + tableName;
            if(!Objects.isVoid(catalogName)){
                tableName = catalogName + getFallbackQuery() + tableName;
            }
        }

        try {

            if(resultClass == JdbcTable.class){

                return (T) getTable(tableName);
            }
            else if(resultClass == TableRef.class){

                // The TableRef gets the qualified name built above as its table name, not the bare
                // table name.
                return (T) new TableRef(catalogName, schemaName, tableName);
            }
            else{

                indent.addMessage(catalogName, schemaName, tableName, tableType);
                // Other result types only log the row, so the returned list stays empty.
                return null;
            }

        }
        catch(Exception e) {

            // A failure on one row is logged and the row is skipped, so the listing continues.
            UncheckedException ue = ThrowableUtil.wrap("Failed to get the information about the table " + tableName, e);
            ue.setUserMessage(LOG_ERROR_CODE.JDBC_NO_METADATA);
            ue.log();
            indent.addMessage(catalogName, schemaName, tableName, ue.getMessage());
            return null;
        }
    }

    private ResultSet searchTables(String catalog, WildcardPatternBuilder schemaPattern, String schemaSqlPattern, String tableSqlPattern, TimedAction indent,
            Connection conn) throws SQLException {

        DatabaseMetaData dbMetadata = conn.getMetaData();

        // Search the tables of that catalog and schema
        String[] tableTypes = { "TABLE", "VIEW" };
        StringBuilder searchCriteria = new StringBuilder("Search of tables and views");

        try {
            describeSearch(catalog, schemaPattern, schemaSqlPattern, tableSqlPattern, searchCriteria);

            // JDBC treats a catalog of "" as "no catalog" and null as "do not filter", which
            // describeSearch distinguishes.
            ResultSet rs = dbMetadata.getTables(catalog, schemaSqlPattern, tableSqlPattern, tableTypes);
            indent.addMessage(searchCriteria.toString());

            return rs;
        }
        catch(SQLException e) {
            indent.addMessage(searchCriteria.append(" ... failed").toString());
            throw e;
        }
    }

    private void describeSearch(String catalog, WildcardPatternBuilder schemaPattern, String schemaSqlPattern, String tableSqlPattern, StringBuilder searchCriteria) {

        // Add the table description
        if(!Objects.isVoid(tableSqlPattern)){
            searchCriteria.append(" having name " + tableSqlPattern);
        }

        // Add the catalog description
        if("".equals(catalog)){
            searchCriteria.append(", without " + getCatalogLabel());
        }
        else if(Objects.isVoid(catalog)){
            // No mention, to avoid overwhelming the detailed description
        }
        else{
            searchCriteria.append(", " + getCatalogLabel() + " " + catalog);
        }

        // Add the schema description
        if(schemaPattern == null){
            searchCriteria.append(", without " + getSchemaLabel());
        }
        else if(Objects.isVoid(schemaSqlPattern)){
            // No mention, to avoid overwhelming the detailed description
        }
        else{
            searchCriteria.append(", " + getSchemaLabel() + " " + schemaSqlPattern);
        }
    }

    @Override
    public <T> List<T> fetchRows(String catalogName, WildcardPatternBuilder schemaPattern, WildcardPatternBuilder tePattern, Class<T> targetType) {

        ensureInitialized();

        WildcardPatternBuilder originalSchemaPattern = schemaPattern;
        WildcardPatternBuilder originalTePattern = tePattern;

        // Normalize the name of the catalog
        catalogName = resolveCatalogName(catalogName);

        // When the dialect is not enabled, drop the catalog and schema arguments.
        if(!getDialect().isEnabled()){
            catalogName = null;
            originalSchemaPattern = null;
            if(originalTePattern != null && !originalTePattern.isLiteral()){
                originalTePattern = null;
            }
        }

        /*
         * List the tables of a specified catalog name, falling back to other catalogs when the name is invalid.
         */
        List<T> resultsWithCatalog = listTablesWithFallback(targetType, catalogName, originalSchemaPattern, originalTePattern);

        // Nothing found: search the matching schemas of the catalogs.
        if(CollectionUtils.isEmpty(resultsWithCatalog) && !Objects.isVoid(originalSchemaPattern)){
            return listTablesInAllCatalogs(targetType, catalogName, originalSchemaPattern, originalTePattern);
        }
        else{
            return resultsWithCatalog;
        }
    }

    /*
     * Convert an approximated name of the catalog to have a chance to address a table.
     */
    String resolveCatalogName(String catalogName) {

        // Null is kept so that the search stays unrestricted. An unknown name is returned
        // unchanged; a catalog the database does not name (e.g. MySQL's) leaves it unrestricted.
        if(catalogName == null){
            return null;
        }

        Catalog catalog = findCatalog(catalogName);
        if(catalog != null){
            return catalog.isRealCatalog() ? catalog.getCatalogName() : null;
        }

        return catalogName;
    }

    /**
     * Returns the indexes of a table, one entry for each indexed column.
     *
     * @return the indexes reported by the database metadata.
     * @throws SQLException if an SQL error occured.
     */
    @Override
    public List<IndexDto> listTables(String tableName, String fullName, String schemaName) throws SQLException {
        List<IndexDto> result = new ArrayList<>();
        try (Connection connection = getConnection()) {
            // The arguments are passed in the order catalog, schema, table, unique=false,
            // approximate=false. Rows with a blank index or column name, such as statistics rows,
            // are skipped.
            try (ResultSet resultSet = connection.getMetaData().getIndexInfo(resolveCatalogName(schemaName), tableName, fullName, false,
                    false)) {
                while (resultSet.next()) {
                    String indexName = resultSet.getString(INDEX_NAME_COLUMN);
                    String columnName = resultSet.getString(COLUMN_NAME_COLUMN);
                    if (StringUtils.isNotBlank(indexName) && StringUtils.isNotBlank(columnName)) {
                        result.add(createIndex(indexName, columnName, isAscending(resultSet), isUnique(resultSet)));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the primary keys of a table that are not already in the specified indexes.
     *
     * @param serverIndexes the already known indexes.
     * @return the missing primary keys.
     * @throws SQLException if an SQL error occured.
     */
    @Override
    public List<IndexDto> appendTables(String tableName, String fullName, String schemaName,
            List<IndexDto> serverIndexes) throws SQLException {
        List<IndexDto> result = new ArrayList<>();
        try (Connection connection = getConnection()) {
            try (ResultSet resultSet = connection.getMetaData().getPrimaryKeys(resolveCatalogName(schemaName), tableName, fullName)) {
                while (resultSet.next()) {
                    String primaryKeyName = resultSet.getString(PK_NAME_COLUMN);
                    String columnName = resultSet.getString(COLUMN_NAME_COLUMN);
                    IndexDto primaryKey = createIndex(primaryKeyName, columnName, true, true);
                    // The contains check relies on IndexDto equality, so a key matching a known
                    // index is not reported twice.
                    if (StringUtils.isNotBlank(columnName) && StringUtils.isNotBlank(primaryKeyName)
                            && !serverIndexes.contains(primaryKey)) {
                        result.add(primaryKey);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Creates {@link IndexDto} instance with column name and ascending flag.
     *
     * @param indexName name of the index.
     * @param columnName name of the column.
     * @param ascending true if column is ascending.
     * @param unique true if index is unique
     * @return created {@link IndexDto} instance.
     */
    private static IndexDto createIndex(String indexName, String columnName, boolean ascending, boolean unique) {
        IndexDto result = new IndexDto(indexName, ascending, unique);
        result.addFields(Collections.singletonList(columnName));
        return result;
    }

    /**
     * Returns true if column is ascending.
     *
     * @param resultSet result set with single column info.
     * @return true if column is ascending.
     * @throws SQLException
     */
    private static boolean isAscending(ResultSet resultSet) throws SQLException {
        return ASCENDING.equals(resultSet.getString(ASC_OR_DESC_COLUMN));
    }

    /**
     * Returns true if column value is unique.
     *
     * @param resultSet result set with single column info.
     * @return true if column value is unique.
     * @throws SQLException
     */
    private static boolean isUnique(ResultSet resultSet) throws SQLException {
        // getBoolean returns false for a SQL NULL, so such columns count as unique.
        return !resultSet.getBoolean(NON_UNIQUE_COLUMN);
    }

    private <T> List<T> listTablesInAllCatalogs(Class<T> targetType, String catalogName, WildcardPatternBuilder schemaPattern,
            WildcardPatternBuilder tePattern) {

        List<T> result = new ArrayList<>();

        // Search all tables in all schemas matching the schema pattern
        schemaPattern.setCaseSensitive(false);

        List<SchemaInfo> schemas = new ArrayList<SchemaInfo>();
        Catalog namedCatalog = catalogName != null ? findCatalog(catalogName) : null;
        if(namedCatalog != null){
            // findCatalog can return null when several catalogs exist and none matches; the
            // schemas of all catalogs are then searched without a catalog name.
            schemas.addAll(namedCatalog.filterSchemas(schemaPattern));
        }
        else{
            catalogName = null;
            for(Catalog catalog : getMetadataReader().getCatalogs().values()) {
                schemas.addAll(catalog.filterSchemas(schemaPattern));
            }
        }

        for(SchemaInfo schema : schemas) {
            WildcardPatternBuilder specificSchemaPattern = new WildcardPatternBuilder().append(schema.getName());

            result.addAll(queryTables(catalogName, specificSchemaPattern, tePattern, targetType));
        }

        return result;
    }

    private <T> List<T> listTablesWithFallback(Class<T> targetType, String catalogName, WildcardPatternBuilder schemaPattern, WildcardPatternBuilder tePattern) {

        try {

            // Trying to list the tables of that catalog and schema.
            return queryTables(catalogName, schemaPattern, tePattern, targetType);
        }
        catch(UncheckedException e) {

            try {

                if(e.isCode(LOG_ERROR_CODE.JDBC_INVALID_NAME)) {

                    // The arguments may be wrong: query the tables with a more coarse search.
                    logTableSearchFailure(catalogName, schemaPattern, tePattern, e);

                    // Try with a null catalog name if it is defined as an empty string.
                    if(catalogName != null && StringUtils.isEmpty(catalogName)) {
                        return listTablesWithFallback(targetType, null, schemaPattern, tePattern);
                    }

                    // Try with the other catalogs
                    return listTablesInOtherCatalogs(targetType, catalogName, schemaPattern, tePattern);
                }

                throw e;
            }
            catch(UncheckedException e2){
                // Any failure that leaves this method carries the "no metadata" user message,
                // including retry failures.
                e2.setUserMessage(LOG_ERROR_CODE.JDBC_NO_METADATA);
                throw e2;
            }
        }

    }

    private <T> List<T> listTablesInOtherCatalogs(Class<T> targetType, String catalogName, WildcardPatternBuilder schemaPattern, WildcardPatternBuilder tePattern) {

        for(Catalog catalogInfo : getMetadataReader().getCatalogs().values()) {

            // Returns the first other real catalog whose query succeeds, even if that query found
            // no rows.
            if(catalogInfo.isRealCatalog() && !catalogInfo.getCatalogName().equals(catalogName)) {
                try {
                    return queryTables(catalogInfo.getCatalogName(), schemaPattern, tePattern, targetType);
                }
                catch(UncheckedException e) {

                    if(e.isCode(LOG_ERROR_CODE.JDBC_INVALID_NAME)) {

                        logTableSearchFailure(catalogInfo.getCatalogName(), schemaPattern, tePattern, e);
                        continue;
                    }

                    throw e;
                }
            }
        }

        return Collections.emptyList();
    }

    private static void logTableSearchFailure(String catalogName, WildcardPatternBuilder schemaPattern, WildcardPatternBuilder tePattern, UncheckedException e) {

        ThrowableUtil.wrapWithCode("failed to get the tables matching the following criteria: catalog " + catalogName + ", schema: " + schemaPattern + ", table: "
                + tePattern, e, //
                LOG_ERROR_CODE.FAILOVER).log();
    }

    /**
     * Lookup runs in three steps: exact key, the sole catalog, then a case-insensitive name. The
     * case-insensitive step compares getCatalogName, which is "" for non-real catalogs.
     */
    public Catalog findCatalog(String catalogName) {

        /*
         * There are synonyms for the catalog names. Search first by exact name. Then, fall back to ignore case search.
         */
        Catalog catalog = getMetadataReader().getCatalogs().get(catalogName);
        if(catalog != null){
            return catalog;
        }

        // If there is only one catalog, give back that catalog.
        if(getMetadataReader().getCatalogs().values().size() == 1) {
            catalog = getMetadataReader().getCatalogs().values().iterator().next();
        }
        else{
            // Note that there may be synonyms: make a last chance search of the name ignoring case.
            for(Catalog candidate : getMetadataReader().getCatalogs().values()) {
                if(candidate.getCatalogName().equalsIgnoreCase(catalogName)){
                    return candidate;
                }
            }
        }

        return catalog;
    }

    /**
     * @param catalog an SQL catalog
     * @return {@link Catalog#DEFAULT_CATALOG} if catalog is blank
     */
    public static String catalogOrDefault(String catalog) {

        if(StringUtils.isBlank(catalog)) {
            return Catalog.DEFAULT_CATALOG;
        }

        return catalog;
    }

    public Catalog resolveDefaultCatalog() {

        // Search the catalog named after the metadata catalog name or, when that is blank, after the database user.
        String resolvedCatalogName = getMetadataReader().getCatalogName();
        if(StringUtils.isBlank(resolvedCatalogName)) {
            resolvedCatalogName = getConfig().getHost();
        }

        resolvedCatalogName = Database.catalogOrDefault(resolvedCatalogName);

        Catalog catalog = findCatalog(resolvedCatalogName);

        // Otherwise, the database name is used as fallback.
        if(catalog == null) {

            if(Logs.JDBC.isTraceEnabled()) {
                Logs.JDBC.trace("No " + getCatalogLabel() + " named after the user " + resolvedCatalogName + ". Try with the db name " + getMetadataReader().getDatabaseName());
            }

            // Retrieve using the database name
            catalog = findCatalog(Database.catalogOrDefault(getMetadataReader().getDatabaseName()));
        }

        if(catalog == null) {
            // Last chance: the default catalog.
            if(Logs.JDBC.isTraceEnabled()) {
                Logs.JDBC.trace("Get the default " + getCatalogLabel());
            }
            catalog = findCatalog(Catalog.DEFAULT_CATALOG);
        }

        return catalog;
    }

    public String[] splitQualifiedName(String qualifiedName) {

        // The separator is quoted, so a "." or ":" is matched literally rather than as a regex.
        return qualifiedName.split("\\Q" + getFallbackQuery() + "\\E");
    }

    /**
     * Label for the meta-information area, related to the schema.
     *
     * @return The label for the metadata area, or "schema" when there is no term defined for the schema.
     */
    public String getSchemaLabel() {

        return Objects.isVoid(getMetadataReader().getSchemaTerm()) ? "schema" : getMetadataReader().getSchemaTerm();
    }

    /**
     * Label for the meta-information area, related to the catalog.
     *
     * @return The label for the catalog, or "catalog" when there is no term defined for the catalog..
     */
    public String getCatalogLabel() {
        return Objects.isVoid(getMetadataReader().getCatalogTerm()) ? "catalog" : getMetadataReader().getCatalogTerm();
    }

    /**
     * Label for the meta-information dashboard, related to the database user.
     *
     * @return The label for the metadata area, related to the database user.<br>
     * If the metadata are not available, an exception is thrown.
     */
    public String getUserLabel() {

        // Handling for the display name
        DatabaseType dialect = getDialect();
        if(dialect != null){
            String message = dialect.formatDescription(getMetadataReader().getUserName());
            if(StringUtils.isNotBlank(message)){
                return message;
            }
        }

        // Combine the user type and the user name when there is a user type.
        if(StringUtils.isNotBlank(getMetadataReader().getUserType())){
            return getMetadataReader().getUserType() + " " + getMetadataReader().getUserName();
        }

        // A single space, not an empty string, is returned when no label can be built.
        return " ";
    }

    public String getTypeLabel() {

        StringBuilder title = new StringBuilder();

        if(StringUtils.isNotBlank(getMetadataReader().getTypePrefix())) {
            title.append(getMetadataReader().getTypePrefix()).append(" ");
        }
        title.append(getMetadataReader().getTypeName());

        return title.toString();
    }

    @Override
    public String getDialectName() {

        return getMetadataReader().getCatalogName();
    }

    String getUserName() {

        return getConfig().getHost();
    }

    /**
     * @return The URL of the database.
     */
    @Override
    public String toString() {
        return getConfig().getUrl();
    }

    public UncheckedException createFailure(String message, Throwable rootCause) {

        UncheckedException exception = getDialect().toUncheckedException(message, rootCause);
        if(exception.isCode(LOG_ERROR_CODE.JDBC_CONNECT_FAILED)){
            markUnavailable(exception);
        }
        return exception;
    }

    private void markUnavailable(UncheckedException exception) {

        // No further error logging: this exception is cached
        setStatus(Resource_Status.UNAVAILABLE);
        // The cached exception is rethrown by ensureInitialized until it is recoverable and a
        // reload succeeds.
        failure = exception;
    }

    @Override
    public void ensureInitialized() {

        if(failure == null){
            return;
        }

        // Reload when the error is recoverable
        if(failure.isRecoverable()) {
            // Cleared before the reload, so a new connection failure during reload can set it
            // again and the check below throws it.
            failure = null;
            reload();
        }

        if(failure != null) {
            // Repeat the error
            throw failure;
        }
    }

    @Override
    public String getIdentifier() {
        return getConfig().getIdentifier();
    }

    @Override
    public Resource_Status getStatus() {
        return status;
    }

    public void setStatus(Resource_Status newStatus) {
        this.status = newStatus;
    }

    @Override
    public void reload() {
        try {
            load();
        }
        catch(SQLException se) {
            if(Logs.JDBC.isEnabledFor(Level.WARN)) {
                Logs.JDBC.warn("Could not reload database: " + this + ", error: " + se.getMessage(), se);
            }
        }
    }

    @Override
    public boolean isUsable() {
        return true;
    }

    @Override
    public UncheckedException getFailure() {
        return failure;
    }

    /**
     * The reason the database could not be loaded; same as {@link #getFailure()}.
     */
    @Override
    public UncheckedException createLoadError() {
        return getFailure();
    }

    @Override
    public UncheckedException getFallbackError() {
        return null;
    }

    /**
     * Same as {@link #createFailure(String, Throwable)}.
     */
    public UncheckedException createException(String message, Exception rootCause) {
        return createFailure(message, rootCause);
    }

    /**
     * Same as {@link #getQueryBuilder()}.
     */
    public SqlDialect getSqlDialect() {
        return getQueryBuilder();
    }
}
