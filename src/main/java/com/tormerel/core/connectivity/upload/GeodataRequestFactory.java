/*
 * Builds an UPLOAD_GEODATA_Client from a parameter list. fillParameters copies the upload_name
 * value, and fillAllowedMimes adds a fixed list of eight allowed MIME entries. The two steps touch
 * different fields, so their order does not matter.
 */
package com.tormerel.core.connectivity.upload;

import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Maps generic request parameters to the GeoData client object
 */

public class GeodataRequestFactory {

  private GeodataRequestFactory() {
  }

  public static UPLOAD_GEODATA_Client buildRequest(ParameterList parameters) {

    UPLOAD_GEODATA_Client request = new UPLOAD_GEODATA_Client();
    // The list is not checked for null here; the loop in fillParameters needs a non-null list.
    fillParameters(parameters, request);
    fillAllowedMimes(parameters, request);
    return request;
  }

  private static void fillParameters(ParameterList parameters, UPLOAD_GEODATA_Client geodataRequest) {
    for (NvParameter param : parameters) {
      // Only upload_name is read. Its value is copied untrimmed, and when the name repeats, the
      // last value wins.
      if ("upload_name".equals(param.getName())) {
        geodataRequest.setUpload_Name(param.getValue());
      }
    }
  }

  /**
   * Appends to the client's own list. The allowed set is the same for every request built here,
   * whatever the parameters hold.
   */
  private static void fillAllowedMimes(ParameterList parameters, UPLOAD_GEODATA_Client geodataRequest) {

    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.ZIP);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.LPK);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.GPX___1___0);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.GPX___1___1);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.DWG);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.DXF);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.KML);
    geodataRequest.getALLOWED_MIMES().add(Upload_Mime_List.KMZ);
  }

}
