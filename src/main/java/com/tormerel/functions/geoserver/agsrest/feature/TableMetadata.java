/*
 * Fetches the metadata of one feature table by id and copies a subset of its properties into a
 * Table bean that getTable returns. It uses a CommTableFeature client built on first use from the
 * connection endpoint, the token and the table id. buildRest and getLow share that client, and
 * prepareRetry clears it so a retry builds a new one.
 */
package com.tormerel.functions.geoserver.agsrest.feature;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommTableFeature;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.feat.Type_Response_Feature_Table;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

public class TableMetadata extends AuthRestOperation<CommTableFeature> {

  private final String tableId;

  private CommTableFeature commTable;

  private Table table;

  public TableMetadata(FeatureService service, String tableId) {
    super(service);
    this.tableId = tableId;
  }

  @Override
  protected RestOperation2 isInclusive() {
    // Tables report the Layer kind, as LayerMetadata does.
    return RestOperation2.Layer;
  }

  @Override
  protected void prepareRetry() {
    commTable = null;
  }

  protected CommTableFeature getHigh() {
    if (this.commTable == null) {
      // The connection must be an AbstractRestService, or the cast fails.
      this.commTable = new CommTableFeature(RequestContext.getInstance(), ((AbstractRestService<?>) getConnection()).getEndpoint(), findToken(), tableId);
    }

    return commTable;
  }

  @Override
  protected CommTableFeature buildRest() {
    return getHigh();
  }

  @Override
  protected void getLow() {
    // This local variable hides the field; the field is assigned explicitly through this.table
    // below.
    Type_Response_Feature_Table table = getHigh().getResponseREST();

    // conversion to same or robust bean
    this.table = new Table();
    // Only the properties listed here are carried over; any other property of the response is not
    // copied. List properties are appended to the new bean's lists.
    this.table.setId(table.getId());
    this.table.setName(table.getName());
    this.table.setType(table.getType());
    this.table.setDisplayField(table.getDisplayField());
    this.table.setDescription(table.getDescription());
    this.table.getRelationships().addAll(table.getRelationships());
    this.table.setSupportsStatistics(table.isSupportsStatistics());
    this.table.setSupportsAdvancedQueries(table.isSupportsAdvancedQueries());
    this.table.setHasAttachments(table.isHasAttachments());
    this.table.setTypeIdField(table.getTypeIdField());
    this.table.getFields().addAll(table.getFields());
    this.table.getTypes().addAll(table.getTypes());
    this.table.setMaxRecordCount(table.getMaxRecordCount());
    this.table.setSupportedQueryFormats(table.getSupportedQueryFormats());
    this.table.getCapabilities().addAll(table.getCapabilities());
  }

  public Table getTable() {
    return table;
  }
}
