/*
 * Two constants, SYNCHRONOUS and ASYNCHRONOUS, selecting how a GP execution is run.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

public enum ExecutionMode {
   SYNCHRONOUS, ASYNCHRONOUS;
}
