/*
 * Gives implementers a single accessor for a Type_Map_Reference.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool;

import com.tormerel.comm.beans.ssc.Type_Map_Reference;

/**
 * OutputAssembly.
 */
public interface OutputAssembly {

    Type_Map_Reference getMapReference();
}
