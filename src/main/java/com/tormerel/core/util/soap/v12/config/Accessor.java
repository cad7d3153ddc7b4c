/*
 * Empty final class with no members, in the SOAP 1.2 package.
 */
package com.tormerel.core.util.soap.v12.config;

@SuppressWarnings({"unused"})
public final class Accessor {
  
}
