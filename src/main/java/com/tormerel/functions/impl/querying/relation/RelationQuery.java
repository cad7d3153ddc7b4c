package com.tormerel.functions.impl.querying.relation;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATION;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.result.ResultQueryFactory;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.Optional;

/**
 * Base class for queries which are using a {@link RELATION}.
 *
 */
public abstract class RelationQuery extends AbstractQuery<AbstractQueryResult> {

  /**
   * Built by initQuery or initResults; null until a subclass constructor has called one of them.
   */
  private ResultDescription query;
  /**
   * Created by initRelateResults or initResults; initQuery reads it, so it must be set first.
   */
  private AbstractQueryResult results;
  /**
   * Most getters here dereference the relate, so subclasses must call setRelate before any init
   * method runs.
   */
  private RelateSource relate;
  private ResultDisplayTarget purpose;

  public RelationQuery(ResultDisplayTarget purpose) {
    this.purpose = purpose;
  }

  @Override
  public ResultDisplayTarget getSourceType() {
    return purpose;
  }

  @Override
  public MapService<?> getGroupKey() {
    // no map groups with related queries
    return null;
  }

  /**
   * Returns the associated {@link RelateSource}.
   *
   */
  public RelateSource getRelate() {
    return relate;
  }

  @Override
  public ConfigParameter getConfigParameter() {
    return getRelate().getTableConfig();
  }

  protected final void setRelate(RelateSource relate) {
    this.relate = relate;
  }

  public JdbcTableView getDataSource() {
    return getRelate().getQueryContainer();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ResultDescription getQuery() {
    return query;
  }

  public AbstractQueryResult getResults() {
    return results;
  }

  public RESULTFIELD_Config getResultField() {
    return findResultField(getRelate());
  }

  /**
   * Returns the result field used to make the target query.
   *
   */
  protected static RESULTFIELD_Config findResultField(RelateSource relate) {
    return RelateImpl.getTargetResultField(relate.getRelation());
  }

  /**
   * Find the column of the target which is used to make the target query (the other end of the relation).
   *
   */
  protected static DataColumn findColumn(RelateSource relate) {
    return relate.getRelatedSource().getColumn(findResultField(relate).getSelfield());
  }

  /**
   * Get column, which is used to make the target query.
   *
   */
  protected final DataColumn getRelateColumn() {
    return findColumn(getRelate());
  }

  /**
   * Creates the {@link #results} for the result configuration of the relate.
   */
  protected final void initRelateResults() {
    // Uses the result configuration of the relate for the current target, with visibility rules
    // turned off.
    results = ResultQueryFactory.create(getResultConfig(), null, getSourceTable(), getSourceType(), false, VisibilityMode.DONT_USE);

    final RESULTFIELD_Config resultField = getResultField();
    // The related column must be present in the results so the target condition can be evaluated,
    // even when the configuration does not list it as a display field.
    if (resultField != null) {
      // ensure that the related column is hidden and forced to be searchable
      getResults().getOrCreateColumn(resultField.getSelfield(), !resultField.isDispfield()).setSearchable(true);
    }
  }

  protected DataTable getSourceTable() {
    return getRelate().getRelatedSource();
  }

  protected QUERYRESULT_Config getResultConfig() {
    return getRelate().getQueryResult(getSourceType());
  }

  /**
   * Initializes the query based on the given results.
   *
   */
  protected final void initQuery(AbstractQueryResult results) {
    // Needs a group project in the current session; requireGroupProject is expected to fail
    // otherwise.
    query = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
        .setQueryable(getQueryLayer()).setResult(results).setCount(this.getMaxFeatures()).build();
  }

  protected int getMaxFeatures() {
    // Zero is returned when there is no data source or no query configuration.
    if (this.getDataSource() == null) {
      return 0;
    }
    // get max features from data source otherwise
    return Optional.ofNullable(this.getDataSource().getQueryConfig()).map(c -> c.getMaxfeaturesreturned().intValue()).orElseGet(() -> 0);
  }

  /**
   * Initializes the variant of this query which is used directly for queries on the catalog (without a source
   * condition).
   *
   * @param qrc    The configuration of the query.
   * @param source The data source of the query.
   */
  protected void initResults(QUERYRESULT_Config qrc, final DataTable source) {
    // Used for catalog queries: the results always target RESULTS and the query is bound to the
    // given layer, not to the queryable of the relate.
    results = ResultQueryFactory.create(qrc, null, source, ResultDisplayTarget.RESULTS, false, VisibilityMode.DONT_USE);
    query = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(source).setResult(results)
        .build();
  }

  public static boolean isRelationAvailable(RELATION relation) {
    return findRelationLayer(relation) != null;
  }

  private static JdbcTableView findRelationLayer(RELATION relation) {
    final ProjectConfigParameter resultField = RelateImpl.getTargetResultField(relation);
    if (resultField == null) {
      return null;
    }
    final TABLE_Config table = resultField.getAncestor(TABLE_Config.class);
    // Looks the layer up among the layers of the current session user, so a relation counts as
    // available only if that user can see its target table.
    return (JdbcTableView) SessionUsers.getCurrentOrThrow()
                       .findLayerById(JdbcTableView.getTableIdString(table))
                       .orElseGet(() -> null);
  }

  /**
   * Returns true only for an enabled relation whose target layer, data source and related column
   * can all be resolved.
   */
  public static boolean initRelation(RELATION relation) {
    boolean result = false;
    JdbcTableView layer = null;
    try {
      if ((relation != null) && !relation.isDisabled()) {
        layer = findRelationLayer(relation);
        if (layer != null) {
          // we will just check the data source
          final JdbcTable source = layer
                  .getDataSourceRef()
                  .getTable();
          if (source != null && source.isAvailable()) {
            // Called only for its side effect: it throws if the related column is missing, which
            // ends up disabling the relation in the catch below.
            source.getColumn(RelateImpl.getTargetResultField(relation).getSelfield());
            result = true;
          }
        }
      }
    } catch (Exception ex) {//NOSONAR
      // Any failure while checking disables the relation for later use instead of being passed on
      // to the caller.
      disableRelation(ex, relation);
    } finally {
      // The user is told only when a target layer was found but could not be used; a relation that
      // is null, disabled or has no layer fails without a message.
      if (!result && layer != null) {
        final StatusTracker messages = StatusTracker.getInstanceFromSession();
        messages.setUserMessage(CLIENT_ERROR_CODE.JOIN_RELATE_FAILED);
      }
    }
    return result;
  }

  private static void disableRelation(Exception ex, RELATION relation) {
    // The message says "Join" for join configurations and "Relate" for every other relation type.
    relation.disable(((relation instanceof JOIN_Config) ? "Join" : "Relate").concat(" not available"), ex,
      CLIENT_ERROR_CODE.JOIN_RELATE_FAILED);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserQuerySource getAuthorizedUser() {
    return getDataSource();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractQueryResult getFieldSet() {
    return getResults();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DataTable getContainer() {
    return getQueryLayer();
  }

  /**
   * Returns the queryable layer of the relate.
   *
   */
  public Queryable getQueryLayer() {
    return getRelate().getQueryLayer();
  }

  /**
   * Same as {@link #getQueryLayer()}.
   */
  public Queryable getQueryable() {
    return getQueryLayer();
  }

  /**
   * True if the target layer of the join is available to the current user; same as
   * {@link #isRelationAvailable(RELATION)}.
   */
  public static boolean isJoinActive(JOIN_Config join) {
    return isRelationAvailable(join);
  }

  /**
   * True if the join can be used (see {@link #initRelation(RELATION)}); an unusable join is disabled.
   */
  public static boolean isJoinUsable(JOIN_Config join) {
    return initRelation(join);
  }

  /**
   * True if the relation can be used (see {@link #initRelation(RELATION)}); an unusable relation is disabled.
   */
  public static boolean isValid(RELATION relation) {
    return initRelation(relation);
  }

  /**
   * Builds the query of the results; same as {@link #initQuery(AbstractQueryResult)}.
   */
  protected final void applyResults(AbstractQueryResult results) {
    initQuery(results);
  }
}
