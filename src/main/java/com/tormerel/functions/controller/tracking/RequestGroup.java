package com.tormerel.functions.controller.tracking;

import com.tormerel.functions.controller.AbstractRequestHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Group of requests of the same concrete type, stored by their key. Keys are compared as integers when older requests are
 * aborted.
 */
public class RequestGroup<T extends AbstractRequestHandler<?>> {

    // requests with the same key replace each other in the map
    private Map<String, T> requests = new HashMap<String, T>();

    /**
     * Package-private; groups are created only by RequestTracker.register.
     */
    RequestGroup() {
    }

    public void add(String key, T request) {
        synchronized (requests) {
            requests.put(key, request);
        }
    }

    public void remove(String key) {
        synchronized (requests) {
            requests.remove(key);
        }
    }

    /**
     * Returns null for an empty group. The class name is written once before the first entry, e.g.
     * "class X: 3 --> S,5 --> S".
     */
    public String describeRequests() {
        synchronized (requests) {
            if (requests.size() > 0) {
                StringBuilder desc = new StringBuilder();
                for (Map.Entry<String, T> e : requests.entrySet()) {
                    if (desc.length() == 0)
                        desc.append(e.getValue().getClass()).append(": ");
                    else
                        desc.append(",");
                    desc.append(e.getKey()).append(" --> ").append(e.getValue().getHandlerState());
                }
                return desc.toString();
            }
            return null;
        }
    }

    /**
     * If the request is registered, only requests with a lower key are aborted; if it is not
     * found, every request of the group is aborted.
     */
    public void cancel(T request) {
        String key = findKey(request);
        if (key != null) {
            abortOlder(key);
        } else {
            abortAll();
        }
    }

    /**
     * Aborts all requests whose key is numerically lower than the given key.
     */
    private void abortOlder(String key) {
        // Keys must parse as int; a non-numeric key throws NumberFormatException here or in the
        // loop. The request with the given key itself is not aborted (eid < id, not <=).
        int id = Integer.parseInt(key);
        synchronized (requests) {
            for (Map.Entry<String, T> e : requests.entrySet()) {
                int eid = Integer.parseInt(e.getKey());
                // only abort older requests, but leave newer requests untouched.
                if (eid < id) {
                    e.getValue().abort();
                }
            }
        }
    }

    private void abortAll() {
        synchronized (requests) {
            for (T r : requests.values()) {
                r.abort();
            }
        }
    }

    /**
     * Matches by equals and returns the first key found; with a HashMap, the order is unspecified
     * if one request is stored under several keys.
     */
    private String findKey(T request) {
        synchronized (requests) {
            for (Map.Entry<String, T> e : requests.entrySet()) {
                if (e.getValue().equals(request))
                    return e.getKey();
            }
            return null;
        }
    }
}
