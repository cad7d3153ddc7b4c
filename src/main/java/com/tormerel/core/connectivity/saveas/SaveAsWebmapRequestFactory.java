/*
 * Copies seven known string parameters from a generic parameter list onto a
 * SAVEAS_AGOL_WEBMAP_Client and trims each value. The list is walked once in order. Parameters
 * with other names are ignored. When a name repeats, each occurrence calls the same setter again,
 * so the last one wins.
 */
package com.tormerel.core.connectivity.saveas;

import com.tormerel.comm.beans.wocomm_cs.SAVEAS_AGOL_WEBMAP_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Maps generic request parameters to the SaveAsWebMap client object
 * 
 */
public class SaveAsWebmapRequestFactory {

  /**
   * Parameter names that buildRequest recognises. Each maps to exactly one client setter.
   */
  private static final String PORTAL_PASSWORD_KEY = "portal_password";
  private static final String PORTAL_USERNAME_KEY = "portal_username";
  private static final String PORTAL_URL_KEY = "portal_url";
  private static final String FOLDER_KEY = "folder";
  private static final String SUMMARY_KEY = "summary";
  private static final String TAGS_KEY = "tags";
  private static final String TITLE_KEY = "title";

  private SaveAsWebmapRequestFactory() {
  }

  public static SAVEAS_AGOL_WEBMAP_Client buildRequest(ParameterList parameters) {
    
    // A null list is rejected up front. An empty list yields a client with no fields set.
    if(parameters == null) {
      throw new IllegalArgumentException("Parameters are missing");
    }

    SAVEAS_AGOL_WEBMAP_Client client = new SAVEAS_AGOL_WEBMAP_Client();
    // Names are matched exactly and are case-sensitive. Each matched value is trimmed, so its
    // value must not be null.
    for (NvParameter param : parameters) {
      if (TITLE_KEY.equals(param.getName())) {
        client.setTitle(param.getValue().trim());
      }
      else if (TAGS_KEY.equals(param.getName())) {
        client.setTags(param.getValue().trim());
      }
      else if (SUMMARY_KEY.equals(param.getName())) {
        client.setSummary(param.getValue().trim());
      }
      else if (FOLDER_KEY.equals(param.getName())) {
        client.setFolder(param.getValue().trim());
      }
      else if (PORTAL_URL_KEY.equals(param.getName())) {
        client.setPortal_Url(param.getValue().trim());
      }
      else if (PORTAL_USERNAME_KEY.equals(param.getName())) {
        client.setPortal_Username(param.getValue().trim());
      }
      else if (PORTAL_PASSWORD_KEY.equals(param.getName())) {
        client.setPortal_Password(param.getValue().trim());
      }
    }
    return client;
  }

}
