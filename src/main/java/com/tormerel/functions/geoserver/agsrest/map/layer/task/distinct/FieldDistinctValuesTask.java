/*
 * Fetches the distinct values of one field, or only their count, with a layer query that names the
 * field and the task's where clause. getCommQuery builds and caches the comm object, picking the
 * count-only or the value variant by returnCountOnly, and prepareRetry drops it. The base
 * operation sends it through buildRest and hands the reply to getLow, which calls handleResponse.
 * Value replies become the task's ValueList through DistinctValueUtil, and count replies set the
 * count.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct;

import com.tormerel.comm.ACommQuery;
import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommFieldDistinctValues;
import com.tormerel.comm.CommFieldDistinctValuesCountOnly;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.feat.Type_Request_Query_Distinct_Values;
import com.tormerel.comm.beans.feat.Type_Response_Query_Distinct_Values;
import com.tormerel.comm.beans.feat.Type_Response_Query_Layer_Count;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Gets the distinct values of a column.
 */
public class FieldDistinctValuesTask extends AbstractDistinctValuesTask {
  /**
   * Null until getCommQuery first runs and again after prepareRetry, so a retry rebuilds the
   * request with a newly found token.
   */
  private ACommQuery<Type_Request_Query_Distinct_Values, ? extends Type_Response_Base> commQuery;
  private final boolean useJsonConnector;

  public FieldDistinctValuesTask(final AgsRestDataStore<?> store, final AbstractField layer,
      final ResultDescription query, final Filter2 fil, final boolean returnCountOnly, final boolean useJsonConnector) {
    super(store, layer, query, fil, returnCountOnly);
    this.useJsonConnector = useJsonConnector;
  }

  /**
   * With useJsonConnector, the JSON connector is used with the settings of the DistinctValues
   * connection level; otherwise the inherited configuration applies.
   */
  @Override
  protected ConnectionConfig getConnectionConfig() {
    if (useJsonConnector) {
      return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, getOperation().getConnectionLevel().getSettings());
    } else
      return super.getConnectionConfig();
  }

  @Override
  protected void prepareRetry() {
    commQuery = null;
  }

  @SuppressWarnings({"unchecked"})
  protected ACommQuery<Type_Request_Query_Distinct_Values, ? extends Type_Response_Base> getCommQuery() {
    if (commQuery == null) {
      final QueryableLayer layer = getLayer();
      // The native query id addresses the layer in the request, while the identifier is only
      // logged.
      final String layerOrTableId = layer.getNativeQueryID();
      getLog().add("Layer/table " + layer.toString() + ", id " + layer.getIdentifier());
      final Type_Request_Query_Distinct_Values request = new Type_Request_Query_Distinct_Values();
      final String whereClause = getWhereClause();
      request.setWhere(whereClause);
      // getLayerId returns the field's name, so only that field is requested.
      final String outFields = getLayerId();
      request.setOutFields(outFields);
      request.setReturnCountOnly(returnCountOnly);
      getLog().add("return count only " + returnCountOnly);
      getLog().add("count distinct " + outFields + " values where " + whereClause);
      getLog().add("retrieving (using the query method with returnDistinctValues) the distinct values of field " + outFields + " where " + whereClause);
      // Both variants get the same request, which also carries the count-only flag.
      if (returnCountOnly) {
        commQuery = new CommFieldDistinctValuesCountOnly(RequestContext.getInstance(), getEndpoint(), layerOrTableId, isDynamicLayer(layer), findToken(), request);
      } else {
        commQuery = new CommFieldDistinctValues(RequestContext.getInstance(), getEndpoint(), layerOrTableId, isDynamicLayer(layer), findToken(), request);
      }
    }
    return commQuery;
  }

  @Override
  protected void handleResponse() {
    final Type_Response_Base response = (Type_Response_Base) getCommQuery().getResponseREST();
    // The reply's runtime type decides the branch. A reply of neither type leaves the values and
    // count as they were.
    if (response instanceof Type_Response_Query_Distinct_Values) {
      final Type_Response_Query_Distinct_Values concreteResponse = (Type_Response_Query_Distinct_Values) response;
      // A null flag counts as not exceeded. Otherwise the run fails, naming the maximum record
      // count read from the store and the service.
      if (BooleanUtils.isTrue(concreteResponse.isExceededTransferLimit())) {
        final String msg = String.format("The Rest request to evaluate '%s' exceeded the transfer limit %s defined by the AGS administrator - please adjust the value at the service '%s'",
            "MaxRecordCount", getMaxRecordCount(), getService().getIdentifier());
        throw new UncheckedException(msg, null, CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES);
      }
      // Text and typed values are derived separately. The text drops null attributes, and the
      // typed list is empty when resolution fails, so the two lists need not have equal length.
      final List<String> textValues = DistinctValueUtil.attributeStrings((concreteResponse).getFeatures(), getLayerInfo().getName());
      getLog().add("found " + textValues.size() + " distinct values");
      setValuesWithConcreteTypes(textValues.toArray(new String[textValues.size()]),
          DistinctValueUtil.concreteValues(concreteResponse.getFeatures(), getLayerInfo()));
    }
    else if (response instanceof Type_Response_Query_Layer_Count) {
      setCount(((Type_Response_Query_Layer_Count) response).getCount());
    }
  }

  @Override
  protected ACommRest buildRest() {
    return getCommQuery();
  }

  @Override
  protected void getLow() {
    handleResponse();
  }
}
