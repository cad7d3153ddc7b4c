/*
 * Builds an UPLOAD_GEOPROCESSING_Client whose allowed list holds only the wildcard MIME entry. It
 * then copies the id_tool and keyname parameters onto that client.
 */
package com.tormerel.core.connectivity.upload;

import com.tormerel.comm.beans.wocomm_cs.Request_Multipart;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Maps generic request parameters to the Geoprocessing client object
 */

public class GeoprocessingRequestFactory {

  private GeoprocessingRequestFactory() {
  }

  public static UPLOAD_GEOPROCESSING_Client buildRequest(ParameterList parameters) {

    UPLOAD_GEOPROCESSING_Client request = new UPLOAD_GEOPROCESSING_Client();
    allowAllMimes(request);
    fillParameters(parameters, request);
    return request;
  }

  /**
   * Takes a Request_Multipart, so it accepts any request of that type, not only the geoprocessing
   * client.
   */
  private static void allowAllMimes(Request_Multipart request) {

    request.getALLOWED_MIMES().add(Upload_Mime_List.WILDCARD);
  }

  private static void fillParameters(ParameterList parameters, UPLOAD_GEOPROCESSING_Client geoprocessingRequest) {
    // Values are copied as they are. Other names are ignored, and when a name repeats, the last
    // occurrence wins.
    for (NvParameter param : parameters) {
      if ("id_tool".equals(param.getName())) {
        geoprocessingRequest.setId_Tool(param.getValue());
      }
      else if ("keyname".equals(param.getName())) {
        geoprocessingRequest.setKeyname(param.getValue());
      }
    }
  }
}
