/*
 * Join variant that collects joined rows in memory instead of issuing its own key query.
 * initContainer must run first to create the JoinCursor; each linked source record, with its
 * matching target record or none, is then appended to it, and getOutput hands that cursor back.
 * createQuery builds and keeps the relation query that getResultField later reads, so
 * getResultField needs createQuery or query to have been called first.
 */
package com.tormerel.functions.data.links.join.kind.query;

import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.join.AbstractJoin;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.data.join2.JoinCursor;
import com.tormerel.functions.data.join2.JoinedSource;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.Query2;

import java.util.Set;

public class JoinQuery extends AbstractJoin {

  private JoinCursor<JoinedSource> rows;
  private com.tormerel.functions.impl.querying.relation.join.JoinQuery queryResult;

  public JoinQuery(final JOIN_Config config, final ConfigurableColumn<RESULTFIELD_Config> resultFields) {
    super(config, resultFields, config.isOuter_Join());
  }

  public com.tormerel.functions.impl.querying.relation.join.JoinQuery createQuery(RowIterator resultList, ResultDisplayTarget displayTarget) {
    queryResult = new com.tormerel.functions.impl.querying.relation.join.JoinQuery(config, resultFields, resultList, displayTarget);
    return queryResult;
  }

  @Override
  public void initContainer(DisplayableColumnSet source, DisplayableColumnSet target) {
    rows = new JoinCursor<>(source, target);
  }

  @Override
  public JoinCursor<JoinedSource> getOutput() {
    return rows;
  }

  @Override
  public void addResult(final RowIterator result) {
    /* intentionally empty */
  }

  @Override
  public void linkRecord(final ValueSource srcRec) {
    linkRecords(srcRec, null);
  }

  @Override
  public void linkRecords(final ValueSource srcRec, final ValueSource tgtRec) {
    // Links made before initContainer, and null source records, are dropped; the source must be a
    // ValueReader or the cast throws.
    if (rows != null) {
      if (srcRec != null) {
        rows.addJoin(new JoinedSource((ValueReader) srcRec, tgtRec));
      }
    }
  }

  @Override
  public JoinKey buildQuery(String targetClause, String inClause, DataColumn targetCol, Set<String> distinctKeys) {
    return null;
  }

  /**
   * Never returns; every error is rethrown wrapped.
   */
  @Override
  public RowIterator toError(Exception e) {
    throw ThrowableUtil.wrap("Failed to join a table with a table", e);
  }

  @Override
  public RESULTFIELD_Config getResultField() {
    return queryResult.getResultField();
  }

  @Override
  public Query2<?> query(RowIterator result, ResultDisplayTarget targetResult) {
    return createQuery(result, targetResult);
  }
}
