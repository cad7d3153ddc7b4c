/*
 * Queries one relationship of an ArcGIS-style map layer for the related records of the given
 * object ids, and turns the answer into a ResultTable. The constructor builds the request once,
 * asking only for the non-calculated, non-shape columns of the query context's field set. getHigh
 * creates the comm query lazily with the current token, and prepareRetry drops it so that a retry
 * builds it again. handleResponse, reached through getLow, either rejects a truncated answer with
 * TOO_MANY_FEATURES_FOUND or merges every related-record group into one feature list for
 * FeatureQueries. The converted table is then read through getResult.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommQueryRelatedRecords;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Related_Record_Group;
import com.tormerel.comm.beans.feat.Type_Request_Query_Related_Records;
import com.tormerel.comm.beans.feat.Type_Response_Query_Related_Records;
import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.query.FeatureQueries;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.results.ResultsQuery;
import com.tormerel.functions.impl.visibility.ProcessingSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Queries the related records of features of an Ags Layer.
 */
public class RelatedRecordsTask extends AuthRestOperation {
  /**
   * Not read by this class except to pass it unchanged to CommQueryRelatedRecords.
   */
  private final int queryMode;
  private final Type_Request_Query_Related_Records request;
  /**
   * Cached comm object: null before the first getHigh call and again after prepareRetry.
   */
  private CommQueryRelatedRecords query;
  private final Query2<?> context;

  /**
   * Stays null until handleResponse has converted a response.
   */
  private ResultTable result;

  public RelatedRecordsTask(final PingableRestService service, final int queryMode, final int id,
      final String oids, final ResultsQuery query) {
    super(service);
    context = query;
    this.queryMode = queryMode;
    request = new Type_Request_Query_Related_Records();
    request.setRelationshipId(id);
    request.setObjectIds(oids);
    final AbstractResultColumn<?> table = getTable();
    StringBuilder outFields = null;
    for (final DataColumn col : table.getColumns()) {
      // Lower-casing with Locale.ENGLISH keeps the match independent of the default locale. For
      // columns OBJECTID, Shape_Length and NAME, only "OBJECTID,NAME" is requested.
      if (col.isCalculated() || col.getName().toLowerCase(Locale.ENGLISH).startsWith("shape")) {
        continue;
      }
      // The builder is created on the first kept column, so no comma comes before it; a null
      // builder after the loop means no column qualified.
      if (outFields == null) {
        outFields = new StringBuilder();
      }
      else {
        outFields.append(",");
      }
      outFields.append(col.getName());
    }
    final String fields = outFields != null ? outFields.toString() : "no fields; all are 'synthetic' only";
    request.setOutFields(fields);
  }

  @Override
  protected void prepareRetry() {
    // With the cache cleared, the next getHigh builds a new request and calls findToken again.
    query = null;
  }

  protected CommQueryRelatedRecords getHigh() {
    if (query == null) {
      // The connection is cast to MapServerService, so any other connection type fails here with a
      // ClassCastException.
      query = new CommQueryRelatedRecords(RequestContext.getInstance(),
          ((MapServerService) getConnection()).buildIdentifier(), findToken(), request, this.queryMode);
    }
    return query;
  }

  @Override
  protected RestOperation2 getOperation() {
    return RestOperation2.QueryRelatedRecords;
  }

  @Override
  protected void handleResponse() {
    final Type_Response_Query_Related_Records response = getHigh().getResponseREST();
    // A missing flag counts as false.
    final boolean exceededTransferLimit = Boolean.TRUE.equals(response.isExceededTransferLimit());
    final ResultDescription resultQuery = getContext().getQuery();
    // The context query is marked distinct before either branch, so the mark is set even when the
    // limit exception is thrown.
    resultQuery.setDistinct();
    // A read-only query with a truncated answer is not rejected; it goes on with the partial
    // features and passes exceededTransferLimit on to the conversion.
    if (exceededTransferLimit && !resultQuery.isReadOnly()) {
      final RelationshipLayer layer = onSuccess();
      final MapServiceRest serviceName = layer.getQueryableLayer();
      // The count covers only the features actually returned. For example, two groups with 500 and
      // 300 features report 800.
      int numFeatures = 0;
      for (final Related_Record_Group relatedRecordGroup : response.getRelatedRecordGroups()
          .getRelatedRecordGroups()) {
        numFeatures += relatedRecordGroup.getRelatedRecords().getFeatures().size();
      }
      throw new UncheckedException(
          "The service " + serviceName.toString() + " has more than than " + numFeatures
              + " <" + layer.toString() + "> features",
          null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, numFeatures);
    }
    List<Feature> groupArray = new ArrayList<>();
    // The features of all related-record groups are converted.
    for (final Related_Record_Group relatedRecordGroup : response.getRelatedRecordGroups()
        .getRelatedRecordGroups()) {
      // Group boundaries are dropped, and features are kept in group order.
      groupArray.addAll(relatedRecordGroup.getRelatedRecords().getFeatures());
    }
    // The same field set that chose the out fields drives the conversion, so requested and
    // converted columns agree.
    this.result = FeatureQueries.queryFeatures(onSuccess(), getTable(), resultQuery, groupArray,
        exceededTransferLimit, GeometryMode.EXACT_GEOMETRY);
    checkProcessingFields();
    getLog().add(result.getFeatureCount() + " feature(s) found");
  }

  private void checkProcessingFields() {
    // Only contexts that carry an M processing mode are checked.
    if (!(getContext() instanceof ProcessingSource)) {
      return;
    }
    final DataColumn colFrom = getTable().getColumn(FakeFieldConstants.FROM_FIELD.getFieldName());
    final DataColumn colTo = getTable().getColumn(FakeFieldConstants.TO_FIELD.getFieldName());
    final DataColumn colMin = getTable().getColumn(FakeFieldConstants.MIN_FIELD.getFieldName());
    final DataColumn colMax = getTable().getColumn(FakeFieldConstants.MAX_FIELD.getFieldName());
    M_Processing processing = ((ProcessingSource)getContext()).getProcessing();
    // Any M mode other than NONE needs all four synthetic M columns (from, to, min and max) to be
    // in the field set.
    if (processing != M_Processing.NONE
        && (colFrom == null || colTo == null || colMin == null || colMax == null)) {
      ThrowableUtil.logWarn(Logs.GEOSERVER, "resetting mProcessing (" + processing
          + ") to NONE because either m-from (" + colFrom + ") or m-to (" + colTo
          + ") or m-min (" + colMin + ") or m-max (" + colMax + ") is not in the result fields",
          null);
      processing = M_Processing.NONE;
    }
  }

  public ResultTable getResult() {
    return result;
  }

  private Query2<?> getContext() {
    return context;
  }

  private AbstractResultColumn<?> getTable() {
    // The field set is read from the context on every call, not cached.
    return context.getFieldSet();
  }

  protected RelationshipLayer onSuccess() {
    // The context's container is cast to RelationshipLayer, so any other container type fails
    // here.
    return (RelationshipLayer) context.getContainer();
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  @Override
  protected void getLow() {
    // The response is converted at this step of the operation, after the request built by
    // buildRest has run.
    handleResponse();
  }

    @Override
    protected RestOperationType isInclusive() {
        return getOperation();
    }
}
