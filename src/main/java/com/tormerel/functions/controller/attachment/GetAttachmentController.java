/*
 * Answers a request for one attachment. It parses the feature id into a record key and finds the
 * client recordset that holds it. The shared lookups then give the feature, layer and service, and
 * the attachment fetched by its attachment id goes on the response. A failed lookup throws before
 * the response is changed.
 */
package com.tormerel.functions.controller.attachment;

import com.tormerel.comm.beans.wocomm_cs.GET_ATTACHMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;

public class GetAttachmentController extends AbstractAttachmentController {

  public void fillAttachment(GET_ATTACHMENT_Client get, RES_Client res) {
    FeatureRecordKey featureRecordKey = RecordKeys.parse(get.getFeature_Id());
    AbstractSelectionLayer as = ClientRecords.get().findRecordset(featureRecordKey);
    FeatureIdentifier featureIdentifier = getAttachmentSource(as, featureRecordKey);
    Layer2 layer2 = getAttachmentLayer(as);
    SpatialQueryService spatialQueryService = getAttachmentService(as);
    String attachmentId = get.getAttachment_Id();
    // The handler gets the layer, the feature and the raw attachment id string, and its result is
    // set on the response as it is.
    res.setATTACHMENT(spatialQueryService.getAttachmentHandler().getAttachment(layer2, featureIdentifier, attachmentId));
  }


  @Override
  public void process(Request request, RES_Client res) {
    // The cast has no type check, so any request other than GET_ATTACHMENT_Client throws
    // ClassCastException here.
    fillAttachment((GET_ATTACHMENT_Client) request, res);
  }

}
