/*
 * Builds an UPLOAD_LICENSE_Client whose allowed list holds a single TXT entry. It takes the upload
 * name from the upload_name parameter.
 */
package com.tormerel.core.connectivity.upload;

import com.tormerel.comm.beans.wocomm_cs.UPLOAD_LICENSE_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Maps generic request parameters to the License client object
 */

public class LicenseRequestFactory {

  private LicenseRequestFactory() {
  }

  public static UPLOAD_LICENSE_Client buildRequest(ParameterList parameters) {

    UPLOAD_LICENSE_Client request = new UPLOAD_LICENSE_Client();
    fillAllowedMimes(parameters, request);
    fillParameters(parameters, request);
    return request;
  }

  private static void fillParameters(ParameterList parameters, UPLOAD_LICENSE_Client licenseRequest) {
    // Other names are ignored. When upload_name repeats, the last value is kept, copied untrimmed.
    for (NvParameter param : parameters) {
      if ("upload_name".equals(param.getName())) {
        licenseRequest.setUpload_Name(param.getValue());
      }
    }
  }

  private static void fillAllowedMimes(ParameterList parameters, UPLOAD_LICENSE_Client licenseRequest) {

    // The only entry this factory adds to the allowed list.
    licenseRequest.getALLOWED_MIMES().add(Upload_Mime_List.TXT);
  }

}
