/*
 * Contract for one relate from a result to a related table: the relation and table configuration,
 * the key and target columns that link them, the per-user query view and layer, and validity
 * checks. RelateImpl implements it.
 */
package com.tormerel.functions.data.relate;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATION;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Queryable;

public interface RelateSource {

  RELATION getRelation();

  TABLE_Config getTableConfig();

  JdbcTableView getQueryContainer();

  QUERYRESULT_Config getQueryResult(final ResultDisplayTarget displayTarget);

  DataColumn getKeyColumn();

  String getSourceField();

  DataColumn getTargetColumn();

  boolean isEnabled();

  DataTable getRelatedSource();

  Queryable getQueryLayer();

  boolean isValid();

  boolean isRelatedToQuery();

  String getRowId();

  String getRelateName();
}
