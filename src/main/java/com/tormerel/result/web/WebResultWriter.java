/*
 * Fills maptip results for the web client. Empty columns are hidden on each record selection, and
 * the header and body come from a QueryResultBuilder. The scale, record set name and name flag
 * come from the session project and the selection's definition. The popup position comes from the
 * query result config.
 */
package com.tormerel.result.web;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.controller.maptip3.AbstractMaptipProvider;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.gui.result.meta.ResultFieldFilter;
import com.tormerel.result.popup.PopupPositionMapper;
import com.tormerel.result.builder.QueryResultBuilder;
import com.tormerel.result.builder.ResultBuilder;

public class WebResultWriter extends AbstractMaptipProvider {

  @Override
  public void onRecord(MaptipSelection selection) {
    ResultFieldFilter.hideEmptyColumns(selection);
  }

  @Override
  public void onRecordResults(MaptipSelection selection, RESULTS_Client client) {
    ResultBuilder builder = QueryResultBuilder.create(selection);
    client.setHeader(builder.getHeader());
    client.setBody(builder.getBody());

    // Needs a group project in the current session. The scale is looked up for the selection's
    // layer configuration.
    client.setScale(GroupProjectSession.requireGroupProject().getProject().getScale(selection.getLayerConfig()));
    client.setRecordset_Name(selection.getDefinition().getDisplayName());
    client.setShow_Query_Result_Name(selection.getDefinition().isShowQueryresultName());
  }

  @Override
  public void onRecordConfig(MaptipSelection selection, MAPTIP_Config config, RESULTS_Client client) {
    // nothing to configure for maptip records
  }

  @Override
  public void onQueryResults(QUERYRESULT_Config config, RESULTS_Client client) {
    client.setPopup_Position(PopupPositionMapper.map(config));
  }
}
