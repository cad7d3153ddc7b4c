package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.filtering.user.filter.condition.LayerConditionFilter;
import com.tormerel.functions.impl.filtering.user.filter.layer.LayerFilter;
import com.tormerel.functions.impl.filtering.user.filter.query.LazyQueryHolder;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.user.layer.RasterPolyfcFilterBuilder;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/** Container for storing available filter options.
 * There are three "filter slots":
 *  <ol>
 *  <li>A lazily initialized {@link QueryFilter} ({@link #getFilter()}).</li>
 *  <li>A {@link LayerFilter} ({@link #getSearchFilter()}).</li>
 *  <li>A {@link LayerConditionFilter} ({@link #getExtFilter()}).</li>
 *  </ol> */
public class FilterHolder
{
  /**
   * Null until one of the two setters runs; each setter replaces the initializer, so a previously
   * built query filter is discarded.
   */
  private LazyInitializer<QueryFilter> lazyFilter;
  private LayerFilter searchFilter;
  private LayerConditionFilter extFilter;

  public FilterHolder() {}

  /** @return the (lazily initialized) "Rasterchoice" query filter, or {@code null}
   * if none was set or it could not be initialized. */
  public QueryFilter getFilter()
  { try { return lazyFilter != null ? lazyFilter.get() : null; }
    catch (ConcurrentException ce)
    { ThrowableUtil.logWarn(Logs.USER, "Rasterchoice filter can not be initialized", ce);
      return null; } }

  public LayerFilter getSearchFilter() { return searchFilter; }

  public LayerConditionFilter getExtFilter() { return extFilter; }

  public void setSearchFilter(LayerFilter lFilter) { searchFilter = lFilter; }

  /**
   * Both setters wrap their argument in a LazyQueryHolder, so the filter is only built on the
   * first getFilter() call.
   */
  public void setFilter(RasterPolyfcFilterBuilder lFilter)
  { lazyFilter = new LazyQueryHolder(lFilter); }

  public void setQueryFilter(QueryFilter lFilter)
  { lazyFilter = new LazyQueryHolder(lFilter); }

  public void setExtFilter(LayerConditionFilter extFilter)
  { this.extFilter = extFilter; }

  /** The external (condition) filter; same as {@link #getExtFilter()}. */
  public LayerConditionFilter getConditionFilter() { return getExtFilter(); }

  /** The user filter of the layer; same as {@link #getSearchFilter()}. */
  public LayerFilter getLayerFilter() { return getSearchFilter(); }

  /** Same as {@link #getSearchFilter()}. */
  public LayerFilter getUserFilter() { return getSearchFilter(); }

  /** The query (raster choice) filter; same as {@link #getFilter()}. */
  public QueryFilter getQueryFilter() { return getFilter(); }

  /** Same as {@link #setFilter(RasterPolyfcFilterBuilder)}. */
  public void setFilterBuilder(RasterPolyfcFilterBuilder lFilter) { setFilter(lFilter); }

  /** Sets the query (raster choice) filter; same as {@link #setQueryFilter(QueryFilter)}. */
  public void setExtFilter(QueryFilter lFilter) { setQueryFilter(lFilter); }

  /** Sets the user filter of the layer; same as {@link #setSearchFilter(LayerFilter)}. */
  public void setExtFilter(LayerFilter lFilter) { setSearchFilter(lFilter); }

  /** Sets the condition filter of the layer; same as {@link #setExtFilter(LayerConditionFilter)}. */
  public void setFilter(LayerConditionFilter lFilter) { setExtFilter(lFilter); }
}
