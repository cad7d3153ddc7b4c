package com.tormerel.functions.impl.filtering.user.filter;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.filter.condition.LayerConditionFilter;
import com.tormerel.functions.impl.filtering.user.filter.layer.LayerFilter;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

import java.util.Optional;

import org.apache.log4j.Level;

/** A factory for the filters of a layer. */
public class LayerFilterFactory
{
  private final AuthorizableUserLayer layer;

  public LayerFilterFactory(AuthorizableUserLayer l)
  { layer = l; }

  /** Analyzes a {@link UserQuery} and its settings and produces
   * a {@link LayerConditionFilter} for the layer if the query is to be used as a filter.
   *
   * @param query The user {@link UserQuery} to get a filter for.
   * @return A (maybe empty) {@link LayerConditionFilter}. */
  public Optional<LayerConditionFilter> resolveFilter(UserQuery query)
  { if (query == null)
      return Optional.empty();
    // Search-as-filter takes precedence over everything else, including an existing external
    // filter.
    if (query.getQueryConfig().isUse_Search_As_Filter())
      return searchFilter();
    // Stored-query filters are considered only when no external filter is set; otherwise the
    // result is empty.
    if (layer.getFilters().getExtFilter() == null)
      return storedQueryFilter(query);
    return Optional.empty(); }

  /** @returns a (non-empty) {@link Optional} wrapping a new
   * {@link LayerConditionFilter} for the layer. */
  private Optional<LayerConditionFilter> searchFilter()
  { return Optional.of(FilterFactory.createLayerFilter(layer)); }

  /** If any visible stored query is flagged to be used as a filter, we filter against it. */
  private Optional<LayerConditionFilter> storedQueryFilter(UserQuery query)
  { for (UserStoredQuery q : query.getVisibleStoredQueries())
      if (q.isUsedAsFilter())
        return searchFilter();
    return Optional.empty(); }

  /** @returns a filter for the external call from {@link LAYER_Config#getEXT_FILTER()}
   * "wrapped" within a {@link Optional}, or an empty {@link Optional} if there's
   * no such filter or the layer has no extcallid. */
  public Optional<LayerFilter> externalFilter()
  { if (layer.getConfig() != null
        && layer.getConfig().getEXT_FILTER() != null)
    { if (Objects.isVoid(LayerFilter.queryIdOf(layer)))
      { if (Logs.CONFIG.isEnabledFor(Level.WARN))
          ThrowableUtil.logWarn(Logs.CONFIG, "disabling configured external call filter on layer "
            + "(" + layer.getName() + ") because the layer's query has no "
            + "extcallid configured.", null); }
      else
        return Optional.of(FilterFactory.createExtFilter(
            layer.getConfig().getEXT_FILTER(), layer)); }
    return Optional.empty(); }
}
