/*
 * Holds the server URL and optional credentials that each concrete service-info operation reads
 * through the protected getters when its run() builds a client chain for one service type.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.rest.api.IRestOperation;

import java.util.Optional;

public abstract class AGetServiceInfoOperation implements IRestOperation {

  private final String serverUrl;
  private final Optional<Credentials> credentials;

  public AGetServiceInfoOperation(String serverUrl, Optional<Credentials> optCredentials) {
    this.serverUrl = serverUrl;
    this.credentials = optCredentials;
  }

  protected String getServerUrl() {
    return serverUrl;
  }

  protected Optional<Credentials> getCredentials() {
    return credentials;
  }
}
