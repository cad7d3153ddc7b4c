/*
 * Marker interface with no methods, implemented by the user, role and set model types.
 */
package com.tormerel.functions.impl.ldap.model;

public interface Principal2 {

}
