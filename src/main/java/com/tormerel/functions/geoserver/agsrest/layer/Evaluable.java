/*
 * Reports whether a capability check has run and whether it passed.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

interface Evaluable {

    boolean isEvaluated();

    boolean isTrue();
}
