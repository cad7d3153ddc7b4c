/*
 * Builds an UPLOAD_GEOTAGGEDIMAGES_Client that allows ZIP, JPG, JPEG and PNG entries and carries
 * custom name/value pairs from the request. The public buildKeyValueParameters turns each adjacent
 * keyname/keyvalue pair into a PARAMETER_Client. fillCustParameters appends these pairs to the
 * client's parameter list.
 */
package com.tormerel.core.connectivity.upload;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOTAGGEDIMAGES_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps generic request parameters to the GeoTaggedImages client object
 * 
 */
public class GeotaggedImagesRequestFactory {

  private GeotaggedImagesRequestFactory() {
  }

  public static UPLOAD_GEOTAGGEDIMAGES_Client buildRequest(ParameterList parameters) {

    UPLOAD_GEOTAGGEDIMAGES_Client request = new UPLOAD_GEOTAGGEDIMAGES_Client();
    fillAllowedMimes(parameters, request);
    fillCustParameters(parameters, request);
    return request;
  }

  private static void fillAllowedMimes(ParameterList parameters, UPLOAD_GEOTAGGEDIMAGES_Client geotaggedRequest) {

    geotaggedRequest.getALLOWED_MIMES().add(Upload_Mime_List.ZIP);
    geotaggedRequest.getALLOWED_MIMES().add(Upload_Mime_List.JPG);
    geotaggedRequest.getALLOWED_MIMES().add(Upload_Mime_List.JPEG);
    geotaggedRequest.getALLOWED_MIMES().add(Upload_Mime_List.PNG);
  }

  private static void fillCustParameters(ParameterList parameters, UPLOAD_GEOTAGGEDIMAGES_Client geotaggedRequest) {
    geotaggedRequest.getPARAMETERS().addAll(buildKeyValueParameters(parameters));
  }

  /**
   * For [keyname=a, keyvalue=1, other=x, keyname=b, keyvalue=2], the result is a=1 then b=2 in
   * request order. The other=x parameter is skipped.
   */
  public static List<PARAMETER_Client> buildKeyValueParameters(ParameterList parameters) {
    // Collects any number of 'keyname'/'keyvalue' pairs; each keyname
    // must be directly followed by its keyvalue parameter
    List<PARAMETER_Client> keyValuePairs = new ArrayList<PARAMETER_Client>();
    for (int i = 0; i < parameters.size(); i++) {
      NvParameter param = parameters.get(i);
      // Gracefully ignore the other parameter
      if (!"keyname".equals(param.getName())) {
        continue;
      }

      // A keyname at the last index has no partner, so the whole request fails instead of dropping
      // that keyname.
      if (i >= parameters.size() - 1) {
        throw ThrowableUtil.wrap("keyname can not be the last parameter in a request", null);
      }

      NvParameter nextParam = parameters.get(i + 1);
      // Pairing is by position, not by search. For [keyname=a, other=x, keyvalue=1], the check
      // fails on other=x.
      if (!"keyvalue".equals(nextParam.getName())) {
        throw ThrowableUtil.wrap("keyname must always be followed by a keyvalue parameter", null);
      }

      PARAMETER_Client parameterClient = new PARAMETER_Client();
      // The keyname's value becomes the pair's name, and the following keyvalue's value becomes
      // its value.
      parameterClient.setName(param.getValue());
      parameterClient.setValue(nextParam.getValue());
      keyValuePairs.add(parameterClient);
      // Skip the keyvalue parameter
      i += 1;
    }
    return keyValuePairs;
  }

}
