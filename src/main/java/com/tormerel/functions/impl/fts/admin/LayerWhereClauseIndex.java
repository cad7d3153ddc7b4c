/*
 * Builds, once per instance, an in-memory map from a case-insensitive service and layer key to the
 * where clauses of every attributive filter the user manager returns, then answers lookups from
 * that map only. When no user manager instance exists, the map stays empty and every lookup yields
 * an empty set.
 */
package com.tormerel.functions.impl.fts.admin;

import at.co.synergis.usermgmt.itf.IGeoQueryFilterWithServiceAndLayer;
import com.tormerel.core.authorization.usermgmt.UserManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Index of attributive filters is kept in a local map for fast access. */
public class LayerWhereClauseIndex {

  private static final String SEPARATOR = "#";

  private Map<String, Set<String>> whereClausesByLayer;

  public LayerWhereClauseIndex() {
    loadWhereClauses();
  }

  private void loadWhereClauses() {
    whereClausesByLayer = new HashMap<>();
    UserManager userManager = UserManager.getInstance();
    if (null != userManager) {
      for (IGeoQueryFilterWithServiceAndLayer filter : userManager.getAttributiveFilters()) {
        String key = layerKey(filter);
        // Filters that share a service and layer collect under one key, and identical clauses
        // collapse into a single set entry.
        whereClausesByLayer.computeIfAbsent(key, k -> new HashSet<>()).add(filter.getWhereClause());
      }
    }
  }

  public Set<String> getWhereClauses(String serviceName, String layerName) {
    // A miss returns a newly created empty set, while a hit returns the set held in the map
    // itself.
    return whereClausesByLayer.getOrDefault(makeKey(serviceName, layerName), new HashSet<>());
  }

  private static String layerKey(IGeoQueryFilterWithServiceAndLayer filter) {
    return makeKey(filter.getServiceName(), filter.getLayerName());
  }

  private static String makeKey(String serviceName, String layerName) {
    // Lowercasing with a fixed locale makes "Roads" and "ROADS" give the same key, so lookups
    // ignore case on both names.
    return serviceName.toLowerCase(Locale.ENGLISH)
        + SEPARATOR
        + layerName.toLowerCase(Locale.ENGLISH);
  }
}
