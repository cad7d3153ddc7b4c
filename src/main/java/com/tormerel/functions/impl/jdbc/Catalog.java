package com.tormerel.functions.impl.jdbc;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.WildcardPatternBuilder;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The catalog contains schemas.
 */
public class Catalog implements Iterable<SchemaInfo> {

    /**
     * Constant for the default catalog name.
     */
    static final protected String DEFAULT_CATALOG = "syn_catalog_default";

    /**
     * Name of a catalog that is not known.
     */
    protected static final String UNKNOWN_CATALOG = "syn_catalog_unknown";

    /**
     * Holds the schemas of one catalog, keyed by exact schema name. The map always holds the
     * "syn_schema_default" entry in addition to the given names.
     */
    private final Database      database;
    private final String        catalogName;
    private final HashMap<String, SchemaInfo> schemas = new HashMap<>();

    Catalog(Database database, String catalogName, List<String> schemaNames) {

        this.database = database;
        this.catalogName = catalogName;

        for(String schemaName : schemaNames) {
            schemas.put(schemaName, new SchemaInfo(this, schemaName));
        }

        // This entry is added last, so a real schema with the same name is replaced.
        // findSchema(null) resolves to this entry.
        schemas.put("syn_schema_default", new SchemaInfo(this, "syn_schema_default"));
    }

    @Override
    public Iterator<SchemaInfo> iterator() {
        return schemas.values().iterator();
    }

    public String getCatalogName() {
        // Note: return an empty string and not null.
        return isRealCatalog() ? catalogName : "";
    }

    /**
     * Compares by reference, so only the constants themselves are excluded; an equal string built
     * elsewhere counts as real.
     */
    boolean isRealCatalog() {
        return catalogName != DEFAULT_CATALOG && catalogName != UNKNOWN_CATALOG && !Objects.isVoid(catalogName);
    }

    /**
     * Lookup runs in three steps: exact name, then the sole schema, then a case-insensitive match.
     * It returns null only when several schemas exist and none matches.
     */
    public SchemaInfo findSchema(String schemaName) {

        schemaName = StringUtils.defaultString(schemaName, "syn_schema_default");

        SchemaInfo schema = schemas.get(schemaName);

        if(schema == null) {
            // If there is only one schema, give back that schema.
            if(schemas.size() == 1) {
                // The default entry is always present, so this branch runs only when no other
                // schema name was given.
                schema = schemas.values().iterator().next();
            }
            else{
                // Note that there may be synonyms: make a last chance search of the name ignoring case.
                for(SchemaInfo candidate : this) {
                    if(candidate.getName().equalsIgnoreCase(schemaName)){
                        schema = candidate;
                        break;
                    }
                }
            }
        }

        return schema;
    }

    public List<SchemaInfo> filterSchemas(WildcardPatternBuilder fullNamePattern) {

        List<SchemaInfo> matches = new ArrayList<SchemaInfo>();

        for(SchemaInfo schema : this) {

            if(fullNamePattern.matches(schema.getName())){
                matches.add(schema);
            }
        }

        return matches;
    }

    /**
     * Return the schema named after {@link Database#getDialectName()} or, when that is void, after the database user.
     * Without such a schema, the default schema is returned.
     */
    public SchemaInfo getDefaultSchema() {

        // getDialectName returns the metadata catalog name, so that name is tried as the schema
        // name first.
        String schemaName = database.getDialectName();
        if(Objects.isVoid(schemaName)) {
            // Without a name, assume the schema has the same name as the database user.
            schemaName = database.getUserName();
        }

        SchemaInfo schema = findSchema(schemaName);
        if(schema == null) {
            Logs.JDBC.trace("No " + database.getSchemaLabel() + " named after the db user " + schemaName + ". Get the default schema.");
            // A null name maps to the default entry, so this result is non-null unless the map was
            // altered.
            schema = findSchema(null);
        }

        return schema;
    }

    public Database getDatabase() {
        return database;
    }

    @Override
    public String toString() {

        return catalogName;
    }

    /**
     * Same as {@link #getCatalogName()}.
     */
    public String getName() {
        return getCatalogName();
    }
}
