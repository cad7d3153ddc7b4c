/*
 * Builds a GET_JDBC_METADATA_Client from a connection URL, a user name and a password; the
 * password is set exactly as passed, with no encryption done here.
 */
package com.tormerel.rest.api.webauthor.services.jdbc;

import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;

public class JdbcClientFactory {
  private JdbcClientFactory() {
  }

  public static GET_JDBC_METADATA_Client createClient(String connectionUrl, String userName, String encryptedPwd) {
    GET_JDBC_METADATA_Client localSupportClient = new GET_JDBC_METADATA_Client();
    localSupportClient.setUrl(connectionUrl);
    localSupportClient.setPwd(encryptedPwd);
    localSupportClient.setUser(userName);
    return localSupportClient;
  }
}
