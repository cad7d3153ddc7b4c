/*
 * Answers a request for the attachment list of one feature. It runs the same key parsing,
 * recordset lookup and shared layer and service resolution as the single-attachment controller. It
 * then wraps every info the handler returns in an ATTACHMENT_INFO_Client for the response.
 */
package com.tormerel.functions.controller.attachment;

import com.tormerel.comm.beans.wocomm_cs.ATTACHMENT_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ATTACHMENT_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;

import java.util.List;

public class GetAttachmentInfoController extends AbstractAttachmentController {

  @Override
  public void process(Request request, RES_Client res) {
    // The cast has no type check, so any request other than GET_ATTACHMENT_INFO_Client throws
    // ClassCastException here.
    fillAttachmentInfo((GET_ATTACHMENT_INFO_Client) request, res);
  }

  public void fillAttachmentInfo(GET_ATTACHMENT_INFO_Client get, RES_Client res) {
    String recordKeyString = get.getFeature_Identifier();
    FeatureRecordKey featureRecordKey = RecordKeys.parse(recordKeyString);
    AbstractSelectionLayer as = ClientRecords.get().findRecordset(featureRecordKey);
    FeatureIdentifier featureIdentifier = getAttachmentSource(as, featureRecordKey);
    Layer2 layer = getAttachmentLayer(as);
    SpatialQueryService spatialQueryService = getAttachmentService(as);
    // The list is raw, so no element type is checked, and every element is later added to the
    // wrapper's attachment list.
    List infos = spatialQueryService.getAttachmentHandler().getAttachmentInfos(layer, featureIdentifier);
    ATTACHMENT_INFO_Client wrappedInfos = new ATTACHMENT_INFO_Client();
    // The response carries the exact identifier string from the request, not a text rebuilt from
    // the parsed key.
    wrappedInfos.setFeature_Id(recordKeyString);
    // An empty info list gives a wrapper that has the feature id but no attachments, not an error.
    wrappedInfos.getAttachments().addAll(infos);
    res.setATTACHMENT_INFO(wrappedInfos);
  }

}
