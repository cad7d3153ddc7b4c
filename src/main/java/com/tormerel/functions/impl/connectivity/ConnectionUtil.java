/*
 * Turns snap layers into Connection objects and builds a pipe-separated identifier string from a
 * collection of layers, with the layer that SnapLayerUtils.findEnabled picks placed first.
 */
package com.tormerel.functions.impl.connectivity;

import com.tormerel.core.connectivity.model.Connection;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerUtils;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Utility class to convert snap layers into connections and to join their identifiers.
 */
public class ConnectionUtil
{
  
  private ConnectionUtil()
  {
  }
  
  
  public static List<Connection> toConnections(final Collection<SnapLayer> snapLayers)
  {
    return snapLayers.stream()
      .map(Connection::new)
      .collect(Collectors.toList());
  }


  public static String joinIdentifiers(final Collection<SnapLayer> connectedLayers)
  {
    // Example: for layers A, B and C with B picked, the result is "B|A|C". With none picked the
    // collection order is kept, giving "A|B|C", and an empty collection gives an empty string.
    final SnapLayer preferred = SnapLayerUtils.findEnabled(connectedLayers).orElseGet(() -> null);
    
    final StringBuilder returnValue = new StringBuilder();
    String separator = "";
    
    if (preferred != null) {
      returnValue.append(preferred.getIdentifier());
      separator = "|";
    }
    
    for (SnapLayer snapLayer : connectedLayers) {
      if (snapLayer != preferred) {
        returnValue.append(separator);
        returnValue.append(snapLayer.getIdentifier());
        separator = "|";
      }
    }
    
    return returnValue.toString();
  }
  
}
