/*
 * Wraps either a configured relation or a query result's table as a RelateSource backed by a
 * registry-held JDBC table. Both factories return null instead of throwing. create does so for a
 * disabled relation and disables a broken one with a logged reason. createForQuery does so for a
 * missing or disabled query result or a failing construction. Column and query-layer lookups go
 * through getQueryContainer, which searches the current session user's table views for one whose
 * source refers to the shared table; requireContainer turns a miss into an exception.
 */
package com.tormerel.functions.data.relate;

import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.Key_Target;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATE_Config;
import com.tormerel.core.config.project.RELATION;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.source.cache.DataSourceRegistry;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.relation.RelationQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;

public class RelateImpl implements RelateSource {

  /**
   * Left null by the createForQuery constructor; only instances from create carry a relation.
   */
  private RELATION relation;
  /**
   * Obtained from DataSourceRegistry for the table, so every wrapper of the same table config goes
   * through the registry's reference.
   */
  private ResourceReference<JdbcTable> container;
  private TABLE_Config table;

  private RelateImpl(final RELATION tableRelation, final TABLE_Config table) {
    this.relation = tableRelation;
    // Checked only when assertions are enabled; callers must pass a configured relation.
    assert tableRelation.isConfigured();
    this.table = table;
    this.container = DataSourceRegistry.getOrCreate(this.table);
  }

  private RelateImpl(final TABLE_Config relatedTable) {
    this.relation = null;
    this.table = relatedTable;
    this.container = DataSourceRegistry.getOrCreate(this.table);
  }

  public static RelateImpl create(final RELATION tableRelation) {
    if (tableRelation.isDisabled())
      return null;

    // Declared outside the try so the catch can name the table. It is still null when the failure
    // happens before the table is resolved.
    TABLE_Config targetTable = null;
    try {
      RESULTFIELD_Config targetResultfield = getTargetResultField(tableRelation);
      // Thrown as UncheckedException so the catch below disables the relation the same way it does
      // for other failures.
      if (targetResultfield == null)
        throw new UncheckedException("The Relation '" + tableRelation.getDisplayName()
            + "' has no configured resultfield. Please repair the configuration.", null, null);
      targetTable = targetResultfield.getAncestor(TABLE_Config.class);
      return new RelateImpl(tableRelation, targetTable);
    } catch (UncheckedException e) {
      disableRelation(targetTable, e, tableRelation);
      return null;
    }
  }

  private static void disableRelation(TABLE_Config tableConfig, UncheckedException e, RELATION tableRelation) {
    // Shows "<empty>" when no target table was resolved before the failure.
    String targetTableName = tableConfig != null ? tableConfig.getDisplayName() : "<empty>";
    tableRelation.disable("The relation '" + tableRelation.getDisplayName() + "' to the table '" + targetTableName
        + "' has been disabled, because the table is not available.", e, LOG_ERROR_CODE.INVALID_CONFIG);
  }

  /**
   * A null query result logs a warning naming the item's layer and yields null.
   */
  public static RelateImpl createForQuery(final QUERYRESULT_Config queryResult, final CliRecordItem item) {
    if (queryResult == null) {
      AbstractQueryResult queryLayer = item.getSource().getQueryResult();
      Logs.CONFIG.warn("The layer '" +  queryLayer.getLayer().getName() + "' have no configured search result for relate tree");
      return null;
    }

    if (queryResult.isDisabled())
      return null;

    TABLE_Config targetTable = null;
    try {
      targetTable = queryResult.getAncestor(TABLE_Config.class);
      return new RelateImpl(targetTable);
    } catch (Exception e) {
      if (targetTable != null) {
        targetTable.disable("The relate to the table '" + targetTable.getDisplayName()
            + "' has been disabled, because the table is not available.", e, LOG_ERROR_CODE.INVALID_CONFIG);
      }
      return null;
    }

  }

  /**
   * Reads the selected field of the result field referenced by the relation's source key.
   */
  public static String sourceFieldOf(RELATION tableRelation) {
    return ((RESULTFIELD_Config) tableRelation.getKEY_SOURCE().getRef_Resultfield()).getSelfield();
  }

  @Override
  public String getSourceField() {
    return sourceFieldOf(relation);
  }

  /**
   * Both column lookups need a current user's view of the table and throw when none is found.
   */
  @Override
  public DataColumn getKeyColumn() {
    String fieldName = getSourceField();
    JdbcTableView container = getQueryContainer();
    requireContainer(container);
    return container.getColumn(fieldName);
  }

  @Override
  public DataColumn getTargetColumn() {
    String FieldName = ((RESULTFIELD_Config) relation.getKEY_TARGET().getRef_Resultfield()).getSelfield();
    JdbcTableView container = getQueryContainer();
    requireContainer(container);
    return container.getColumn(FieldName);
  }

  private void requireContainer(JdbcTableView jdbcTableView) {
    if (jdbcTableView == null)
      throw ThrowableUtil
          .create("Related query container (JDBC table) not available. Check availability or permissions on this configured resource: "
              + table);
  }

  @Override
  public boolean isEnabled() {
    return true; // ensured by the creating factory, that no disabled tables are contained in
                 // domain model
  }

  @Override
  public RELATION getRelation() {
    return relation;
  }

  @Override
  public TABLE_Config getTableConfig() {
    return table;
  }

  /**
   * Read straight from the shared reference, without needing a current session user.
   */
  @Override
  public DataTable getRelatedSource() {
    return container.getResource();
  }

  @Override
  public Queryable getQueryLayer() {
    JdbcTableView container = getQueryContainer();
    requireContainer(container);
    return container.getDbSource();
  }

  /**
   * Scans the user's views in order and returns the first match, or null if none refers to this
   * table. getCurrentOrThrow requires a current session user.
   */
  @Override
  public JdbcTableView getQueryContainer() {
    for (JdbcTableView jdbcTable : SessionUsers.getCurrentOrThrow().getTableViews()) {
      if (jdbcTable.getDbSource().refersTo(container))
        return jdbcTable;
    }
    return null;
  }

  @Override
  public QUERYRESULT_Config getQueryResult(ResultDisplayTarget displayTarget) {
    // Chooses among the table's QUERY configs according to the given display target.
    return QueryResultResolver.resolve(table.getQUERY(), displayTarget);
  }

  /**
   * Returns null for a null relation or a relation without a target key.
   */
  public static RESULTFIELD_Config getTargetResultField(final RELATION tableRelation) {
    Key_Target target = null;
    if (tableRelation != null)
      target = tableRelation.getKEY_TARGET();
    if (target == null)
      return null;
    return (RESULTFIELD_Config) target.getRef_Resultfield();
  }

  @Override
  public boolean isValid() {

    // The hasWarning check adds the missing-name warning only once rather than on every call.
    // Validity itself is then decided by RelationQuery.
    if (relation.getDisplayName() == null && !relation.hasWarning(LOG_ERROR_CODE.I18N_MISSING_TRANSLATION)) {
      DataTable relatedSource = getRelatedSource();
      String name = relatedSource != null ? relatedSource.getName() : "<unknown>";
      relation.addWarning(
          "The configured relate with ROWID '" + relation.getRowID() + "' on the resource '" + name
              + "' does not have a name. Please fix the project configuration.",
          null, LOG_ERROR_CODE.I18N_MISSING_TRANSLATION);
    }

    return RelationQuery.isValid(relation);
  }

  @Override
  public boolean isRelatedToQuery() {
    RESULTFIELD_Config targetResultField = getTargetResultField(relation);
    // True only if the query result enclosing the target result field has at least one relate
    // configured.
    return targetResultField != null && !targetResultField.getAncestor(QUERYRESULT_Config.class).getRELATES().isEmpty();
  }

  @Override
  public String getRowId() {
    return String.valueOf(relation.getIdentifier());
  }

  @Override
  public String getRelateName() {
    // Returns the name's default-language value; the cast requires the relation to be a
    // RELATE_Config.
    return ResourceLookup.getDefaultValue(((RELATE_Config) relation).getRelate_Name());
  }
}
