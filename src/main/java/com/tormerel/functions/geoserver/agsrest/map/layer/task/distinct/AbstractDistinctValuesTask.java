/*
 * Base for REST tasks that fetch the distinct values of one field of a layer, or only their count.
 * The constructor takes the endpoint, the record limit and a where condition from the data store
 * and filter. A subclass runs the request inside execute and stores its answer with
 * setValuesWithConcreteTypes or setCount. loadValues and loadCount run execute and then return
 * what was stored. The values are wrapped with the field and the primary sort of the result
 * description, and prepare clears both results before another run.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRestService;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.List;

/**
 * Find the different values of a column.
 */
public abstract class AbstractDistinctValuesTask<C extends ACommRestService<?,?,?>> extends AuthRestOperation<C> {
  private final AbstractRestService<? extends AEndpointEsriService> endpointService;
  private final AbstractField layer;
  private final ResultDescription query;
  private final Condition condition;
  private ValueList values;
  /**
   * Stays 0 until a subclass calls setCount, and is reset to 0 by prepare.
   */
  private long count;
  /**
   * Read once from the store, so later changes to the store's limit do not reach this task.
   */
  private final long maxRecords;
  /**
   * Subclasses read this flag to choose between a count request and a value request.
   */
  protected boolean returnCountOnly;

  protected AbstractDistinctValuesTask(final AgsRestDataStore<?> store,
      final AbstractField layer, final ResultDescription query, final Filter2 fil,
      final boolean returnCountOnly) {
    super(store.getMetadata());
    this.layer = layer;
    this.query = query;
    endpointService = store.getEsriEndpoint();
    // If isFilterValid(fil) is true, fil's own condition is not used: an OID field gets an
    // always-true condition, and any other field gets a null test built for that field. Otherwise
    // fil's condition is used through copy().
    if (DataSetQuery.isFilterValid(fil)) {
      if (layer.getFieldType() == EConcreteType.OID) {
        this.condition = CompConstant.alwaysTrue();
      }
      else {
        this.condition = CompNull.forField(layer);
      }
    }
    else {
      this.condition = fil.getCondition().copy();
    }
    this.returnCountOnly = returnCountOnly;
    maxRecords = store.getMaxRecordCount();
  }

  public final ValueList loadValues() {
    // Whatever the subclass stored during execute is returned; it is null if nothing was set.
    execute();
    return getValues();
  }

  public final ValueList getValues() {
    return values;
  }

  public final long loadCount() {
    execute();
    return getCount();
  }

  public final long getCount() {
    return count;
  }

  public final void setCount(final long count) {
    this.count = count;
  }

  @Deprecated
  protected final void setValues(final String[] values) {
    // Builds the list from text values only, unlike setValuesWithConcreteTypes, which also takes
    // the raw values.
    this.values = ValueList.of(getLayerInfo(), values, getDataSource());
  }


  protected final void setValuesWithConcreteTypes(final String[] textValues, final List<RawValuePair> rawValues) {
    // textValues and rawValues are handed to ValueList.create together, along with the field and
    // the primary sort.
    values = ValueList.create(getLayerInfo(), textValues, rawValues, getDataSource());
  }

  protected AEndpointEsriService getEndpoint() {
    return endpointService.getEndpoint();
  }

  protected final String getLayerId() {
    return layer.getName();
  }

  protected final AbstractField getLayerInfo() {
    return layer;
  }

  protected final QueryableLayer<?> getLayer() {
    return layer.getLayer();
  }

  private RecordComparator getDataSource() {
    // The query's primary sort serves as the comparator that orders the ValueList.
    return query.getPrimarySort();
  }

  @Override
  protected final RestOperation2 getOperation() {
    return RestOperation2.DistinctValues;
  }

  protected final String getWhereClause() {
    // The condition is rendered in the layer's SQL syntax on every call, so a layer with a
    // different syntax gets a different where string.
    return this.condition.toString(getLayer().getSqlSyntax());
  }

  protected static boolean isDynamicLayer(final QueryableLayer<?> layer) {
    // Any layer that is not a SpatialLayer counts as not dynamic.
    return layer instanceof SpatialLayer && ((SpatialLayer) layer).isDynamicLayer();
  }

  /**
   * Whether the layer is a dynamic layer of its service, as {@link #isDynamicLayer(QueryableLayer)}.
   */
  protected static boolean isDynamic(final QueryableLayer<?> layer) {
    return isDynamicLayer(layer);
  }

  protected long getMaxRecordCount() {
    // The value comes from the store at construction, through store.getMaxRecordCount().
    return maxRecords;
  }

  @Override
  protected RestOperationType isInclusive() {
    return getOperation();
  }

  /**
   * Clears the values and count of an earlier run, so the next execute starts from no result.
   */
  public void prepare() {
    // Without this reset, a run that stores nothing would leave the previous values and count
    // readable.
    this.values = null;
    this.count = 0;
  }

  /**
   * The values of the last run, as {@link #getValues()}.
   */
  public final ValueList getResult() {
    return getValues();
  }

  /**
   * Runs the request and returns the distinct values found, as {@link #loadValues()}.
   */
  public final ValueList getHigh() {
    // Each call runs a full request through execute; it does not return a cached result.
    return loadValues();
  }

  /**
   * Runs the request and returns the number of distinct values found, as {@link #loadCount()}.
   */
  public final long onSuccess() {
    // Like getHigh, this runs a full request, but it returns the stored count.
    return loadCount();
  }
}
