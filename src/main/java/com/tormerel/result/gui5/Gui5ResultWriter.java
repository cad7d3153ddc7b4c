/*
 * Fills a RESULTS_Client for the GUI5 client from a selection layer. The header and body come from
 * a QueryResultBuilder, the display flags from the layer definition, and the popup position from
 * the query result config.
 */
package com.tormerel.result.gui5;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.gui5.result.AbstractResultsBuilder;
import com.tormerel.result.popup.PopupPositionMapper;
import com.tormerel.result.builder.QueryResultBuilder;
import com.tormerel.result.builder.ResultBuilder;

public class Gui5ResultWriter extends AbstractResultsBuilder {

  @Override
  public void fillResults(AbstractSelectionLayer layer, RESULTS_Client client) {
    ResultBuilder builder = QueryResultBuilder.create(layer);
    client.setHeader(builder.getHeader());
    client.setBody(builder.getBody());
    client.setShow_Object_Name(layer.getDefinition().isRoutingEnabled());
    client.setShow_Query_Result_Name(layer.getDefinition().isShowQueryresultName());
  }

  @Override
  public void fillExtras(AbstractSelectionLayer layer, RESULTS_Client client) {
    // Adds to the body already on the client rather than replacing it, so a body must have been
    // set before, for example by fillResults.
    client.getBody().getRecords().addAll(QueryResultBuilder.create(layer).getBody().getRecords());
  }

  @Override
  public void fillQueryConfig(QUERYRESULT_Config config, RESULTS_Client client) {
    client.setPopup_Position(PopupPositionMapper.map(config));
  }
}
