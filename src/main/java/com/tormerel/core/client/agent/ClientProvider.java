/*
 * Returns the client of the current subsession, or the shared UnknownClient when there is no
 * current subsession or it gives a null client.
 */
package com.tormerel.core.client.agent;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

import java.util.Optional;

public class ClientProvider {
  private ClientProvider() {
  }

  public static Client getCurrentClient() {
    return Optional.ofNullable(SubsessionManager.getCurrent())
          .map(WebSession::getClient)
          .orElseGet(UnknownClient::getInstance);
  }
}
