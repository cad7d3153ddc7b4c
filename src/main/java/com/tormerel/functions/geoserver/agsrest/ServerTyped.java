package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;

/** Marks an object to represent an ESRI server of certain type. */
public interface ServerTyped {

  /**
   * Returns the server type; DefaultServiceFactory rejects map configurations whose type is not
   * MAP_SERVER.
   */
  Enum_Server getServerType();
}
