package com.tormerel.rest.auth.oauth2.clients;

import java.util.List;
import java.util.Optional;

/**
 * Lookup of OAuth clients by their client id.
 */
public interface ClientStore {

    /**
     * Returns whether the client with given client id is registered.
     */
    boolean isRegistered(String clientId);

    Optional<OAuthClient> findClient(String clientId);

    List<OAuthClient> listClients();

}
