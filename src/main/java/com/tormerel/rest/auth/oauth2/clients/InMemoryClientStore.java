/*
 * Keeps OAuth clients in a map keyed by client id, and every read and write locks on that map. As
 * a result, the check-then-act steps in findClient, register and unregister happen as one unit
 * across threads. Registration refuses a duplicate id instead of replacing the existing client.
 */
package com.tormerel.rest.auth.oauth2.clients;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class InMemoryClientStore implements ClientStore {

    private final Map<String, OAuthClient> clients = new HashMap<>();

    @Override
    public boolean isRegistered(String clientId) {
        synchronized (clients) {
            return clients.containsKey(clientId);
        }
    }

    @Override
    public Optional<OAuthClient> findClient(String clientId) {
        synchronized (clients) {
            if (clients.containsKey(clientId)) {
                return Optional.of(clients.get(clientId));
            } else {
                return Optional.empty();
            }
        }
    }

    @Override
    public List<OAuthClient> listClients() {
        synchronized (clients) {
            // Copies the values while holding the lock, so later registrations do not change the
            // returned list.
            return clients.values().stream()
                    .collect(Collectors.toList());
        }
    }

    /**
     * Throws for a null client or an id already in use; an existing entry is never overwritten.
     */
    public final void register(OAuthClient client) {
        if (client == null) {
            throw new IllegalArgumentException("client cannot be null");
        }
        synchronized (clients) {
            if (clients.containsKey(client.getClientId())) {
                throw new IllegalArgumentException("a client with given client id is already registered");
            } else {
                clients.put(client.getClientId(), client);
            }
        }
    }

    /**
     * Returns true only if an entry was actually removed, and false for an unknown id.
     */
    public final boolean unregister(String clientId) {
        synchronized (clients) {
            if (clients.containsKey(clientId)) {
                clients.remove(clientId);
                return true;
            } else {
                return false;
            }
        }
    }

}
